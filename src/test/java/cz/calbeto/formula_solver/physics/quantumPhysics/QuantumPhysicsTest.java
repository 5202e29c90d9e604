package cz.calbeto.formula_solver.physics.quantumPhysics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class QuantumPhysicsTest {

    // the constants the calculators fix
    private static final double H = 6.62607004e-34, C = 299792458;

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    private Activity quantumPhysics() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.QuantumPhysics));
    }

    private Activity calculator(int name) {
        Activity list = quantumPhysics();
        return openRow(list, R.id.list_view, list.getString(name));
    }

    /** Solves and reads the number shown: a result dialog, or the plain alert of QP 0 and 7. */
    private static String solved(Activity calculator, int unknown, String... values) {
        // Clearing first stops a dialog from an earlier solve on the same calculator being read as
        // this one's result.
        ShadowDialog.reset();
        solve(calculator, unknown, values);
        // An AlertDialog here means the result came as plain alert text, not in the result dialog.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? alert() : resultText();
    }

    private static void pick(Activity calculator, int spinner, String unit) {
        Spinner sp = calculator.findViewById(spinner);
        // Units are matched by their shown label. An unknown label fails the test rather than
        // leaving the default unit selected.
        for (int i = 0; i < sp.getCount(); i++) {
            if (sp.getItemAtPosition(i).toString().equals(unit)) {
                sp.setSelection(i);
                return;
            }
        }
        fail("no unit " + unit);
    }

    /** Every QP formula from its row, each unknown that can be solved; h and c are fixed. */
    @Test
    public void everyFormulaComputes() {
        // Each row holds: name string id, 1-based unknown, inputs, expected value. Fields that are
        // h or c are never chosen as the unknown.
        Object[][] cases = {
                // 0: E = h·f
                {R.string.photon_energy, 1, new String[]{"", "", "1e15"}, H * 1e15},
                {R.string.photon_energy, 3, new String[]{"6.62607004e-19", "", ""}, 1e15},
                // 1: p = h·f/c; f = c gives p = h
                {R.string.photon_momentum, 1, new String[]{"", "", "299792458"}, H},
                {R.string.photon_momentum, 3, new String[]{"6.62607004e-34", "", ""}, C},
                // 2: m = h/(λ·c)
                {R.string.photon_mass, 1, new String[]{"", "", "1e-9"}, H / (1e-9 * C)},
                {R.string.photon_mass, 3, new String[]{"1e-30", "", ""}, H / (1e-30 * C)},
                // 3: h·f = Wv + ½·m·v²; ½·2e-30·(1e6)² = 1e-18 J, h·1e16 = 6.62607004e-18 J
                {R.string.einstein_equation, 2, new String[]{"", "", "1e-18", "2e-30", "1e6"}, 2e-18 / H},
                {R.string.einstein_equation, 3, new String[]{"", "1e16", "", "2e-30", "1e6"}, 5.62607004e-18},
                {R.string.einstein_equation, 4, new String[]{"", "1e16", "5.62607004e-18", "", "1e6"}, 2e-30},
                {R.string.einstein_equation, 5, new String[]{"", "1e16", "5.62607004e-18", "2e-30", ""}, 1e6},
                // 4: λ = h/(m·v), v typed: an electron at 10^6 m/s has λ = 7.2742 x 10^-10 m
                {R.string.De_Broglie_wavelength_relationship, 1, new String[]{"", "", "9.109e-31", "1e6"}, 7.2742e-10},
                {R.string.De_Broglie_wavelength_relationship, 3, new String[]{"7.2742e-10", "", "", "1e6"}, 9.109e-31},
                {R.string.De_Broglie_wavelength_relationship, 4, new String[]{"7.2742e-10", "", "9.109e-31", ""}, 1e6},
                // 5: Wb = B·c²; 1 g gives 8.987551787e13 J
                {R.string.binding_energy, 1, new String[]{"", "0.001", ""}, 0.001 * C * C},
                {R.string.binding_energy, 2, new String[]{"8.987551787e13", "", ""}, 0.001},
                // 6: wb = Wb/A
                {R.string.nuclear_binding_energy, 1, new String[]{"", "100", "4"}, 25.0},
                {R.string.nuclear_binding_energy, 2, new String[]{"25", "", "4"}, 100.0},
                {R.string.nuclear_binding_energy, 3, new String[]{"25", "100", ""}, 4.0},
                // 7: v = H·r, H = 67.15 km/s/Mpc
                {R.string.expansion_velocity_of_galaxies, 1, new String[]{"", "", "2"}, 134.3},
                {R.string.expansion_velocity_of_galaxies, 3, new String[]{"134.3", "", ""}, 2.0},
                // 8: λ = h·c/(e·U); h·c = 1.98644582e-25 J·m
                {R.string.cutoff_wavelength_of_X_rays, 1, new String[]{"", "", "", "1", "1"}, H * C},
                {R.string.cutoff_wavelength_of_X_rays, 4, new String[]{"1e-10", "", "", "", "1e4"}, H * C / 1e-6},
                {R.string.cutoff_wavelength_of_X_rays, 5, new String[]{"1e-10", "", "", "1e-19", ""}, H * C / 1e-29},
        };
        for (Object[] c : cases) {
            Activity calculator = calculator((Integer) c[0]);
            String text = solved(calculator, (Integer) c[1], (String[]) c[2]);
            double expected = (Double) c[3];
            // The delta is expected·1e-4, so every expected value here must be positive. A
            // negative delta always fails.
            assertEquals(calculator.getString((Integer) c[0]) + ": " + text, expected, number(text), expected * 1e-4);
        }
    }

    /** QP 7: r in Mpc gives v in km/s, and r in metres is turned into Mpc. */
    @Test
    public void hubbleLawWorksInKmPerSecondAndMegaparsecs() {
        Activity calculator = calculator(R.string.expansion_velocity_of_galaxies);
        String text = solved(calculator, 1, "", "", "1");
        // With the default Mpc unit, r = 1 gives H itself, 67.15 km/s.
        assertEquals(67.15, number(text), 1e-9);
        assertTrue(text, text.endsWith("km/s"));
        // 1 Mpc = 3.086 x 10^22 m
        pick(calculator, R.id.sp_unit3, "m");
        // 3.086e22 m must turn into 1 Mpc. The 1e-6 tolerance pins the conversion factor to that
        // value.
        assertEquals(67.15, number(solved(calculator, 1, "", "", "3.086e22")), 1e-6);
    }

    /** QP 8: a charge in nC is taken as nC (the list is in the order Units converts). */
    @Test
    public void cutoffWavelengthTakesNanocoulombs() {
        Activity calculator = calculator(R.string.cutoff_wavelength_of_X_rays);
        // With nC, the input 1 means 1e-9 C, so λ is 1e9 times larger than with coulombs.
        pick(calculator, R.id.sp_unit4, "nC");
        // λ = h·c/(1e-9 C · 1 V)
        assertEquals(H * C / 1e-9, number(solved(calculator, 1, "", "", "", "1", "1")), H * C / 1e-9 * 1e-4);
    }

    @Test
    public void listSearchAndAlerts() {
        Activity list = quantumPhysics();
        // There are 9 QP rows; "photon" leaves energy, momentum and mass.
        assertEquals(9, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("photon");
        assertEquals(3, rowCount(list, R.id.list_view));

        Activity calculator = calculator(R.string.cutoff_wavelength_of_X_rays);
        solve(calculator, 1, "", "", "", "1", "");
        // Only U is empty besides the unknown, so the alert names U.
        assertEquals("Enter U", alert());
        // Unknowns 2 and 3 are h and c, which are fixed, so each shows its own message instead of
        // a result.
        solve(calculator, 2);
        assertEquals(calculator.getString(R.string.planc_value), alert());
        solve(calculator, 3);
        assertEquals(calculator.getString(R.string.light), alert());
    }
}
