/*
 * Robolectric tests that drive the special-relativity calculators through the app's screens, using
 * the Screens helpers to start the main activity, open the relativity list and then one calculator
 * row. Each check fills the input fields, solves for a chosen unknown and reads back either the
 * numeric result or the alert text. Rows are found by their shown name and, where names repeat, by
 * their position among matching rows. closeDatabase runs after every test.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class SpecialTheoryOfRelativityTest {

    // the speed of light the calculators fix; 0.6·c gives √(1 − v²/c²) = 0.8
    private static final double C = 299792458, C2 = C * C;

    /**
     * Runs after each test, so every test opens its screens against a freshly closed database.
     */
    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * Opens the category by matching the SpecialTheoryOfRelativity label among the main list's
     * rows.
     */
    private Activity relativity() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.SpecialTheoryOfRelativity));
    }

    /** Opens the n-th row (0-based) that shows the name: three rows are "mass energy equivalence". */
    private Activity calculator(int name, int nth) {
        Activity list = relativity();
        ListView rows = list.findViewById(R.id.list_view);
        // seen counts only rows whose label matches, because && skips seen++ for the others. The
        // post-increment compares before counting, so for nth = 2 the first two matches are passed
        // over and the third one is opened.
        for (int i = 0, seen = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).toString().equals(list.getString(name)) && seen++ == nth) {
                return open(clickRow(list, R.id.list_view, i));
            }
        }
        // fail throws an AssertionError, so the return below is never reached, but Java still
        // requires it.
        fail("no row " + list.getString(name));
        return null;
    }

    private static double solved(Activity calculator, int unknown, String... values) {
        // Clears the dialogs recorded so far before solving, so the dialogs that follow come only
        // from this solve.
        ShadowDialog.reset();
        solve(calculator, unknown, values);
        return result();
    }

    private static void pick(Activity calculator, int spinner, String unit) {
        // Selects a unit by its visible label and fails the test if the spinner lists no such
        // label.
        Spinner sp = calculator.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().equals(unit)) {
                sp.setSelection(i);
                return;
            }
        }
        fail("no unit " + unit);
    }

    /** Every STR formula from its row, each unknown but c (fixed). */
    @Test
    public void everyFormulaComputes() {
        // The speeds are typed as strings because they go straight into the text fields.
        String v = "179875474.8", u = "239833966.4", half = "149896229"; // 0.6·c, 0.8·c, 0.5·c
        Object[][] cases = {
                // 0: Δt = Δt0/√(1 − v²/c²)
                {R.string.time_dilation, 0, 1, new String[]{"", "8", v}, 10.0},
                {R.string.time_dilation, 0, 2, new String[]{"10", "", v}, 8.0},
                {R.string.time_dilation, 0, 3, new String[]{"10", "8", ""}, 0.6 * C},
                // 1: l = l0·√(1 − v²/c²)
                {R.string.length_contraction, 0, 1, new String[]{"", "10", v}, 8.0},
                {R.string.length_contraction, 0, 2, new String[]{"8", "", v}, 10.0},
                {R.string.length_contraction, 0, 3, new String[]{"8", "10", ""}, 0.6 * C},
                // 2: u = (u´ + v)/(1 + u´·v/c²); 0.5c with 0.5c gives c/1.25 = 0.8c
                {R.string.composition_law_for_velocities, 0, 1, new String[]{"", half, half}, 0.8 * C},
                {R.string.composition_law_for_velocities, 0, 2, new String[]{u, "", half}, 0.5 * C},
                {R.string.composition_law_for_velocities, 0, 3, new String[]{u, half, ""}, 0.5 * C},
                // 3: m = m0/√(1 − v²/c²)
                {R.string.relativistic_mass, 0, 1, new String[]{"", "8", v}, 10.0},
                {R.string.relativistic_mass, 0, 2, new String[]{"10", "", v}, 8.0},
                {R.string.relativistic_mass, 0, 3, new String[]{"10", "8", ""}, 0.6 * C},
                // 4: E = E0 + Ek
                {R.string.mass_energy_equivalence, 0, 1, new String[]{"", "3", "4"}, 7.0},
                {R.string.mass_energy_equivalence, 0, 2, new String[]{"7", "", "4"}, 3.0},
                {R.string.mass_energy_equivalence, 0, 3, new String[]{"7", "3", ""}, 4.0},
                // 5: E = m·c²; 1 kg gives 8.987551787e16 J
                {R.string.mass_energy_equivalence, 1, 1, new String[]{"", "1"}, C2},
                {R.string.mass_energy_equivalence, 1, 2, new String[]{"8.987551787e16", ""}, 1.0},
                // 6: E = m·c²/√(1 − v²/c²); 1 kg at 0.6c gives 1.25·c² J
                {R.string.mass_energy_equivalence, 2, 1, new String[]{"", "1", v}, 1.25 * C2},
                {R.string.mass_energy_equivalence, 2, 2, new String[]{"1.1234439734e17", "", v}, 1.0},
                {R.string.mass_energy_equivalence, 2, 3, new String[]{"1.1234439734e17", "1", ""}, 0.6 * C},
                // 7: ΔE = Δm·c²
                {R.string.increment_of_energy, 0, 1, new String[]{"", "2"}, 2 * C2},
                {R.string.increment_of_energy, 0, 2, new String[]{"1.797510357e17", ""}, 2.0},
        };
        // Each case opens a fresh calculator from the main screen. The tolerance is relative, at
        // 1e-4 of the expected value, so results as large as c² are compared to the same precision
        // as results like 8.
        for (Object[] c : cases) {
            Activity calculator = calculator((Integer) c[0], (Integer) c[1]);
            double expected = (Double) c[4];
            // The message names the row, which of the same-named rows was opened, and the unknown,
            // so a failing case can be located in the table.
            assertEquals(calculator.getString((Integer) c[0]) + " " + c[1] + "/" + c[2], expected,
                    solved(calculator, (Integer) c[2], (String[]) c[3]), expected * 1e-4);
        }
    }

    /** STR 1 and 6: a speed in km/s is multiplied by 1000 (0.6·c = 179875.4748 km/s). */
    @Test
    public void speedInKilometresPerSecond() {
        Activity contraction = calculator(R.string.length_contraction, 0);
        pick(contraction, R.id.sp_unit3, "km/s");
        // 179875.4748 km/s × 1000 gives 0.6·c, so l = 10 · 0.8 = 8.
        assertEquals(8.0, solved(contraction, 1, "", "10", "179875.4748"), 1e-4);
        assertEquals(10.0, solved(contraction, 2, "8", "", "179875.4748"), 1e-4);

        Activity energy = calculator(R.string.mass_energy_equivalence, 2);
        pick(energy, R.id.sp_unit3, "km/s");
        // 1 kg at 0.6·c gives m·c²/0.8 = 1.25·c².
        assertEquals(1.25 * C2, solved(energy, 1, "", "1", "179875.4748"), 1.25 * C2 * 1e-4);
        assertEquals(1.0, solved(energy, 2, "1.1234439734e17", "", "179875.4748"), 1e-4);
    }

    @Test
    public void listSearchAndAlerts() {
        Activity list = relativity();
        // There are eight rows. Searching "mass" leaves four: the three "mass energy equivalence"
        // rows plus "relativistic mass".
        assertEquals(8, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("mass");
        assertEquals(4, rowCount(list, R.id.list_view));

        Activity calculator = calculator(R.string.time_dilation, 0);
        // Δt0 is left empty while solving for Δt, so the calculator asks for it in an alert.
        solve(calculator, 1, "", "", "1");
        assertEquals("Enter Δt0", alert());
        // Unknown 4 is the fixed speed of light, so the calculator shows the light string in an
        // alert instead of a result.
        solve(calculator, 4);
        assertEquals(calculator.getString(R.string.light), alert());
    }
}
