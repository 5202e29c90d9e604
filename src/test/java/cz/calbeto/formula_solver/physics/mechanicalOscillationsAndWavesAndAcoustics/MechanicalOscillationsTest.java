/*
 * Robolectric tests for the mechanical oscillations, waves and acoustics list. Each test opens
 * this list once and opens calculators from it. Because some rows share a shown name,
 * openCalculator picks the nth matching row instead of matching by name alone.
 * everyFormulaComputes can set input units before solving and, where the result dialog offers a
 * procedure button, checks that the steps screen opens. The other tests check the values put into
 * the steps, search filtering, and the alerts for an empty field or a missing unknown.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class MechanicalOscillationsTest {

    /**
     * π², used for expected values such as k = 4π²·f²·m = 4π² when f = 1 Hz and m = 1 kg.
     */
    private static final double PI2 = Math.PI * Math.PI;

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    private Activity mowa() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.MechanicalOscillationsAndWavesAndAcoustics));
    }

    /** Opens the n-th row (0-based) that shows the name; codes 0/1 and 6/7 share a name. */
    private Activity openCalculator(Activity list, int name, int nth) {
        ListView view = list.findViewById(R.id.list_view);
        String text = list.getString(name);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // The post-decrement runs only for rows whose text matches, because && stops at a
            // false left side, so nth counts matching rows only. With nth = 1 the first match
            // compares 1 (then nth becomes 0) and the second match compares 0 and opens.
            if (view.getAdapter().getItem(i).toString().equals(text) && nth-- == 0) {
                return open(clickRow(list, R.id.list_view, i));
            }
        }
        // fail throws an AssertionError, so the return after it only satisfies the compiler.
        fail("no row " + text);
        return null;
    }

    /**
     * Every MOWA formula and every unknown from its row: name, which of the rows with that name,
     * unknown, inputs, input unit positions (or null), expected result in the base unit.
     */
    @Test
    public void everyFormulaComputes() {
        // Column c[1] is 0 for the first row with that name and 1 for the second. c[4] lists one
        // unit position per field, starting at field 1. In the T = 1 min case, {0, 1} puts field 2
        // into unit position 1, so 1 is read as 60 s and ω = 2π/60 = π/30.
        Object[][] cases = {
                // 0: ω = 2π/T
                {R.string.oscillation_angular_frequency, 0, 1, new String[]{"", "2"}, null, Math.PI},
                {R.string.oscillation_angular_frequency, 0, 2, new String[]{"3.14159265", ""}, null, 2.0},
                // T = 1 min = 60 s: ω = 2π/60
                {R.string.oscillation_angular_frequency, 0, 1, new String[]{"", "1"}, new int[]{0, 1}, Math.PI / 30},
                // 1: ω = 2π·f
                {R.string.oscillation_angular_frequency, 1, 1, new String[]{"", "1"}, null, 2 * Math.PI},
                {R.string.oscillation_angular_frequency, 1, 2, new String[]{"6.28318531", ""}, null, 1.0},
                // 2: F = −k·y
                {R.string.oscillator_force, 0, 1, new String[]{"", "100", "0.05"}, null, -5.0},
                {R.string.oscillator_force, 0, 2, new String[]{"-5", "", "0.05"}, null, 100.0},
                {R.string.oscillator_force, 0, 3, new String[]{"-5", "100", ""}, null, 0.05},
                // 3: ω = √(k/m)
                {R.string.oscillator_angular_frequency, 0, 1, new String[]{"", "8", "2"}, null, 2.0},
                {R.string.oscillator_angular_frequency, 0, 2, new String[]{"2", "", "3"}, null, 12.0},
                {R.string.oscillator_angular_frequency, 0, 3, new String[]{"2", "12", ""}, null, 3.0},
                // 4: f = √(k/m)/(2π): √(8/2)/(2π) = 1/π; k = 4π²·f²·m; m = k/(4π²·f²)
                {R.string.oscillator_frequency, 0, 1, new String[]{"", "8", "2"}, null, 1 / Math.PI},
                {R.string.oscillator_frequency, 0, 2, new String[]{"1", "", "1"}, null, 4 * PI2},
                {R.string.oscillator_frequency, 0, 3, new String[]{"0.5", "9.8696044", ""}, null, 1.0},
                // 5: T = 2π·√(l/g); l = T²·g/(4π²); g = 4π²·l/T²
                {R.string.mass_of_a_simple_pendulum, 0, 1, new String[]{"", "9.81", "9.81"}, null, 2 * Math.PI},
                {R.string.mass_of_a_simple_pendulum, 0, 2, new String[]{"2", "", "9.8696044"}, null, 1.0},
                {R.string.mass_of_a_simple_pendulum, 0, 3, new String[]{"2", "1", ""}, null, PI2},
                // 6: v = λ·f; λ = 200 cm = 2 m
                {R.string.phase_velocity, 0, 1, new String[]{"", "2", "170"}, null, 340.0},
                {R.string.phase_velocity, 0, 1, new String[]{"", "200", "170"}, new int[]{0, 2, 0}, 340.0},
                {R.string.phase_velocity, 0, 2, new String[]{"340", "", "170"}, null, 2.0},
                {R.string.phase_velocity, 0, 3, new String[]{"340", "2", ""}, null, 170.0},
                // 7: v = λ/T
                {R.string.phase_velocity, 1, 1, new String[]{"", "2", "0.5"}, null, 4.0},
                {R.string.phase_velocity, 1, 2, new String[]{"4", "", "0.5"}, null, 2.0},
                {R.string.phase_velocity, 1, 3, new String[]{"4", "2", ""}, null, 0.5},
                // 8: f = k·v/(2·l)
                {R.string.frequency_of_vibration, 0, 1, new String[]{"", "1", "340", "0.5"}, null, 340.0},
                {R.string.frequency_of_vibration, 0, 2, new String[]{"340", "", "340", "0.5"}, null, 1.0},
                {R.string.frequency_of_vibration, 0, 3, new String[]{"340", "1", "", "0.5"}, null, 340.0},
                {R.string.frequency_of_vibration, 0, 4, new String[]{"340", "1", "340", ""}, null, 0.5},
                // 9: sin α / sin β = v1/v2: sin α = 1·340/680 → 30°; sin β = 1·340/680 → 30°
                {R.string.snells_law, 0, 1, new String[]{"", "90", "340", "680"}, null, 30.0},
                {R.string.snells_law, 0, 2, new String[]{"90", "", "680", "340"}, null, 30.0},
                {R.string.snells_law, 0, 3, new String[]{"30", "90", "", "680"}, null, 340.0},
                {R.string.snells_law, 0, 4, new String[]{"30", "90", "340", ""}, null, 680.0},
                // 10: I = P/S
                {R.string.sound_intensity, 0, 1, new String[]{"", "10", "2"}, null, 5.0},
                {R.string.sound_intensity, 0, 2, new String[]{"5", "", "2"}, null, 10.0},
                {R.string.sound_intensity, 0, 3, new String[]{"5", "10", ""}, null, 2.0},
        };
        // Unlike the other category tests, one list screen is reused for every case, and each
        // calculator is opened from it.
        Activity list = mowa();
        for (Object[] c : cases) {
            Activity calculator = openCalculator(list, (Integer) c[0], (Integer) c[1]);
            if (c[4] != null) {
                int[] units = (int[]) c[4];
                for (int i = 0; i < units.length; i++) {
                    // Fields are numbered from 1, as the unknown index is, hence i + 1. Units are
                    // set before solve, so the typed values are read in them: {0, 2, 0} puts λ
                    // into unit position 2, and 200 is read as 2 m.
                    unit(calculator, i + 1, units[i]);
                }
            }
            solve(calculator, (Integer) c[2], (String[]) c[3]);
            double expected = (Double) c[5];
            String text = resultText();
            // Math.abs keeps the delta positive for the negative force case: -5.0 gets ±5e-4.
            assertEquals(list.getString((Integer) c[0]) + ": " + text, expected, result(), Math.abs(expected) * 1e-4);
            // where the dialog offers the steps, they open
            View procedure = ShadowDialog.getLatestDialog().findViewById(R.id.btn_procedure);
            // findViewById gives null when the latest dialog has no procedure button, so
            // calculators without steps are skipped rather than failing.
            if (procedure != null) {
                procedure.performClick();
                assertNotNull(text, open(shadowOf(calculator).getNextStartedActivity()));
            }
        }
    }

    /** Frequency of vibration f = k·v/(2·l): the steps put the given values into the solved form. */
    @Test
    public void vibrationStepsSubstituteTheGivenValues() {
        // Each case gives the unknown, the inputs, and the expected text of the third numerator
        // and denominator lines of the steps. l = 0.5 m is shown there as 500 x 10^-3.
        Object[][] cases = {
                // k = 2fl/v, v = 2fl/k, l = kv/(2f)
                {2, new String[]{"340", "", "340", "0.5"}, "2 x 340 x 500 x 10^-3", "340"},
                {3, new String[]{"340", "1", "", "0.5"}, "2 x 340 x 500 x 10^-3", "1"},
                {4, new String[]{"340", "1", "340", ""}, "1 x 340", "2 x 340"},
        };
        Activity list = mowa();
        for (Object[] c : cases) {
            Activity calculator = openCalculator(list, R.string.frequency_of_vibration, 0);
            solve(calculator, (Integer) c[0], (String[]) c[1]);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_procedure).performClick();
            Activity steps = open(shadowOf(calculator).getNextStartedActivity());
            assertEquals(c[2], text(steps, R.id.elements_up3));
            assertEquals(c[3], text(steps, R.id.elements_down3));
        }
    }

    private static String text(Activity activity, int id) {
        // Runs of whitespace collapse to one space and the ends are trimmed, so line breaks or
        // padding inside the view do not change the compared text.
        return ((TextView) activity.findViewById(id)).getText().toString().replaceAll("\\s+", " ").trim();
    }

    @Test
    public void searchFiltersTheList() {
        Activity list = mowa();
        // Eleven rows, one for each formula code 0 to 10 listed in everyFormulaComputes, and
        // clearing the search brings all of them back.
        assertEquals(11, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("velocity");
        assertEquals(2, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("");
        assertEquals(11, rowCount(list, R.id.list_view));
    }

    @Test
    public void emptyFieldShowsTheAlert() {
        Activity list = mowa();
        // The second phase-velocity row is v = λ/T. Only two strings are given, so T is missing
        // and the alert names it.
        solve(openCalculator(list, R.string.phase_velocity, 1), 1, "", "2");
        assertEquals("Enter T", alert());
        // the old-version calculators too
        solve(openCalculator(list, R.string.snells_law, 0), 3, "30", "", "", "680");
        assertEquals("Enter ß", alert());
    }

    @Test
    public void oldCalculatorWithNoUnknownAsksForOne() {
        Activity list = mowa();
        Activity calculator = openCalculator(list, R.string.oscillator_frequency, 0);
        // Pressing calculate without choosing any unknown must show the generic alert_message
        // text.
        calculator.findViewById(R.id.btn_calculate).performClick();
        assertEquals(list.getString(R.string.alert_message), alert());
    }
}
