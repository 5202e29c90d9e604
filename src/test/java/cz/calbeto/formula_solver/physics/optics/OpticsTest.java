/*
 * Robolectric tests for the optics list. Each case opens a calculator by row name from a fresh
 * Optics list, solves one unknown, and checks the number and the trailing unit of the shown text.
 * Some calculators report their result in a dialog holding tv_result and others in an alert, so
 * shown reads whichever the latest dialog is. Other tests cover search, the empty-field alert, and
 * the refusal to solve for Wien's constant.
 */
package cz.calbeto.formula_solver.physics.optics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class OpticsTest {

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    private Activity optics() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.Optics));
    }

    private Activity calculator(int name) {
        // A new main screen and Optics list for every calculator opened.
        Activity list = optics();
        return openRow(list, R.id.list_view, list.getString(name));
    }

    /** The result text, from the result dialog or from the result alert some calculators use. */
    private static String shown() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles first, then reads the latest dialog. If it has no tv_result view, its text is read
        // as an alert instead.
        return dialog.findViewById(R.id.tv_result) != null ? resultText() : alert();
    }

    /** Every seeded O formula from its row: name, unknown, inputs, expected result (worked out by hand). */
    @Test
    public void everyFormulaComputes() {
        // The null in the refractive index row keeps the prefilled speed of light: 299792458 / 2e8
        // = 1.49896229. A unit of "" matches every text, because any string ends with "", so the
        // dimensionless rows check only the number.
        Object[][] cases = {
                // n = c/v, c is filled in: 299792458 / 2e8
                {R.string.refractive_index, 1, new String[]{"", null, "200000000"}, 1.49896229, ""},
                {R.string.law_of_reflection, 1, new String[]{"", "30"}, 30.0, "°"},
                // sin α = n2/n1 = 1/1.5
                {R.string.critical_angle, 1, new String[]{"", "1", "1.5"}, 41.81, "°"},
                // 1/a + 1/a' = 2/r: 1/3 + 1/6 = 1/2, r = 4
                {R.string.the_mirror_equation_concave_mirrors, 3, new String[]{"3", "6", ""}, 4.0, "m"},
                // 1/a + 1/a' = 1/f: f = 2
                {R.string.the_mirror_equation_lens, 3, new String[]{"3", "6", ""}, 2.0, "m"},
                // f = r/2
                {R.string.focal_length_of_mirror, 1, new String[]{"", "0.5"}, 0.25, "m"},
                {R.string.linear_magnification, 1, new String[]{"", "6", "2"}, 3.0, ""},
                {R.string.angular_magnification, 1, new String[]{"", "0.3", "0.1"}, 3.0, ""},
                // Z = -a'/a
                {R.string.magnification_of_mirror_lens1, 1, new String[]{"", "6", "2"}, -3.0, ""},
                // Z = -(a' - f)/f = -(6 - 2)/2
                {R.string.magnification_of_mirror_lens2, 1, new String[]{"", "6", "2"}, -2.0, ""},
                {R.string.angular_magnification_of_magnifier, 1, new String[]{"", "0.25", "0.05"}, 5.0, ""},
                // γ = Δ·d/(f1·f2) = 0.16·0.25/(0.004·0.02) = 0.04/0.00008 = 500, and back for each element
                {R.string.angular_magnification_of_microscope, 1, new String[]{"", "0.16", "0.004", "0.25", "0.02"}, 500.0, ""},
                {R.string.angular_magnification_of_microscope, 2, new String[]{"500", "", "0.004", "0.25", "0.02"}, 0.16, "m"},
                {R.string.angular_magnification_of_microscope, 3, new String[]{"500", "0.16", "", "0.25", "0.02"}, 0.004, "m"},
                {R.string.angular_magnification_of_microscope, 4, new String[]{"500", "0.16", "0.004", "", "0.02"}, 0.25, "m"},
                {R.string.angular_magnification_of_microscope, 5, new String[]{"500", "0.16", "0.004", "0.25", ""}, 0.02, "m"},
                {R.string.angular_magnification_of_telescope, 1, new String[]{"", "1", "0.05"}, 20.0, ""},
                // λ0 = λ·n = 4e-7 · 1.5
                {R.string.wavelength_in_vacuum, 1, new String[]{"", "0.0000004", "1.5"}, 6e-7, "m"},
                {R.string.optical_path, 1, new String[]{"", "1.5", "2"}, 3.0, "m"},
                {R.string.luminosity, 1, new String[]{"", "100", "4"}, 25.0, "cd"},
                {R.string.illuminance1, 1, new String[]{"", "100", "4"}, 25.0, "lx"},
                // E = I·cos α/r² = 100·0.5/4; I back in cd, not A
                {R.string.illuminance2, 1, new String[]{"", "100", "2", "60"}, 12.5, "lx"},
                {R.string.illuminance2, 2, new String[]{"12.5", "", "2", "60"}, 100.0, "cd"},
                // λ = b/T = 2.898 mm·K / 5800 K = 4.9966e-7 m; T = 2.898e-3 m·K / 5e-7 m = 5796 K
                {R.string.wiens_displacement_law, 1, new String[]{"", "5800"}, 4.9966e-7, "m"},
                {R.string.wiens_displacement_law, 2, new String[]{"0.0000005", ""}, 5796.0, "K"},
                // I = σ·T⁴ = 5.6704e-8 · 1000⁴
                {R.string.Stefan_Boltzmann_law, 1, new String[]{"", null, "1000"}, 56704.0, "W/m^2"},
        };
        for (Object[] c : cases) {
            Activity calculator = calculator((Integer) c[0]);
            solve(calculator, (Integer) c[1], (String[]) c[2]);
            String text = shown();
            double expected = (Double) c[3];
            // The delta is relative to the expected value, so tiny results such as 6e-7 m get
            // ±6e-11 rather than a fixed margin that would hide errors.
            assertEquals(calculator.getString((Integer) c[0]) + ": " + text, expected, number(text), Math.abs(expected) * 1e-4);
            // The text is trimmed before the unit check, so trailing spaces after the unit do not
            // fail it.
            assertTrue(calculator.getString((Integer) c[0]) + ": " + text, text.trim().endsWith((String) c[4]));
        }
    }

    @Test
    public void searchFiltersTheList() {
        Activity list = optics();
        // 20 rows, and "microscope" leaves exactly one.
        assertEquals(20, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("microscope");
        assertEquals(1, rowCount(list, R.id.list_view));
        Activity calculator = openRow(list, R.id.list_view, list.getString(R.string.angular_magnification_of_microscope));
        // Solving from the filtered list gives 0.16 · 0.25 / (0.004 · 0.02) = 500, within 0.01.
        solve(calculator, 1, "", "0.16", "0.004", "0.25", "0.02");
        assertEquals(500.0, result(), 0.01);
    }

    @Test
    public void emptyFieldShowsTheAlert() {
        Activity calculator = calculator(R.string.angular_magnification_of_microscope);
        // The fourth field (d) is empty alongside the unknown, so the alert must name d.
        solve(calculator, 1, "", "0.16", "0.004", "", "0.02");
        assertEquals("Enter d", alert());
    }

    @Test
    public void wienConstantCannotBeSolvedFor() {
        Activity calculator = calculator(R.string.wiens_displacement_law);
        // Unknown 3 on the Wien row is the constant b. Choosing it must show the weins_constant
        // text as an alert instead of a result.
        solve(calculator, 3, "0.0000005", "5800");
        assertEquals(calculator.getString(R.string.weins_constant), alert());
    }
}
