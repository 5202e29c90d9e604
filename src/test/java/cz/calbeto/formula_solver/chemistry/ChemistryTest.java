/*
 * Robolectric tests that use each chemistry calculator the way a user would: start the main
 * screen, open the formula's row, pick units, check the unknown, type values, click Calculate,
 * then read the alert the calculator shows. The answer is parsed out of the alert text with
 * Screens.number and checked against a relative tolerance and its unit suffix. After each test the
 * database instance is closed and cleared so that the next test gets its own.
 */
package cz.calbeto.formula_solver.chemistry;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class ChemistryTest {

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * Starts a new MainActivity on every call, so each case gets a new calculator with default
     * units and prefilled fields. The row is found by its displayed text.
     */
    private Activity open(int row) {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(row));
    }

    /** Each chemistry row: unknown, inputs (null keeps a prefilled field), unit picks {field, position}, result, unit. */
    @Test
    public void everyCalculatorComputes() {
        // Each case holds the row's string resource, the 1-based unknown, the inputs, pairs of
        // {1-based field, spinner position} flattened into one array, the expected number and the
        // unit text. For example, {1, 4} sets field 1's spinner to position 4 before the values
        // are typed.
        Object[][] cases = {
                // m = n·M: 2 mol × 18 g/mol = 36 g = 0.036 kg (not 36 kg)
                {R.string.molar_mass, 1, new String[]{"", "2", "18"}, new int[]{}, 0.036, "kg"},
                {R.string.molar_mass, 2, new String[]{"0.036", "", "18"}, new int[]{}, 2.0, "mol"},
                // M = m/n: 36 g / 2 mol = 18 g/mol
                {R.string.molar_mass, 3, new String[]{"36", "2", ""}, new int[]{1, 2}, 18.0, "g/mol"},
                // n = c·V: c = 2 mol / 0.5 l = 4 mol/l; n = 2 mol/l × 500 ml = 1 mol
                {R.string.molar_concentration, 1, new String[]{"", "2", "0.5"}, new int[]{}, 4.0, "mol/l"},
                {R.string.molar_concentration, 2, new String[]{"2", "", "500"}, new int[]{3, 1}, 1.0, "mol"},
                // 2 kg × 0.1 + 3 kg × 0.5 = 5 kg × w: w = 1.7 / 5 = 0.34 = 34 %
                {R.string.mixing_equation, 6, new String[]{"2", "0.1", "3", "0.5", "5", ""}, new int[]{}, 34.0, "%"},
                // m2 = (5 kg × 34 % − 2 kg × 10 %) / 50 % = 3 kg
                {R.string.mixing_equation, 3, new String[]{"2", "10", "", "50", "5", "34"}, new int[]{2, 1, 4, 1, 6, 1}, 3.0, "kg"},
                // p = nRT/V = 1 × 8.315 × 273.15 / 0.0224 m³ = 101 394.7 Pa (R prefilled)
                {R.string.ideal_gas_law, 1, new String[]{"", "22.4", "1", null, "273.15"}, new int[]{}, 101394.7, "Pa"},
                // 1 bar = 100 000 Pa: T = pV/(nR) = 100 000 × 0.0224 / 8.315 = 269.39 K
                {R.string.ideal_gas_law, 5, new String[]{"1", "22.4", "1", null, ""}, new int[]{1, 4}, 269.393, "K"},
                // 10^9 nbar = 100 000 Pa: n = pV/(RT) = 2240 / (8.315 × 300) = 0.89797 mol
                {R.string.ideal_gas_law, 3, new String[]{"1000000000", "22.4", "", null, "300"}, new int[]{1, 7}, 0.89797, "mol"},
        };
        for (Object[] c : cases) {
            Activity calculator = open((Integer) c[0]);
            int[] units = (int[]) c[3];
            // Steps by two because the field and position pairs are flattened. An empty array
            // picks nothing, so every field keeps its default unit.
            for (int i = 0; i < units.length; i += 2) {
                unit(calculator, units[i], units[i + 1]);
            }
            // The String[] is passed as the varargs array, so a null entry leaves that field
            // untouched. This keeps the prefilled R in the ideal gas law.
            solve(calculator, (Integer) c[1], (String[]) c[2]);
            String text = alert();
            double expected = (Double) c[4];
            // The delta is relative: for 101394.7 Pa it allows ±10.14, and for 0.036 kg
            // ±0.0000036.
            assertEquals(text, expected, number(text), expected * 1e-4);
            // The leading space makes "mol" fail against "g/mol", because the text must end in "
            // mol".
            assertTrue(text, text.endsWith(" " + c[5]));
        }
    }

    @Test
    public void emptyFieldShowsTheAlert() {
        int[] rows = {R.string.molar_mass, R.string.molar_concentration, R.string.mixing_equation, R.string.ideal_gas_law};
        for (int row : rows) {
            Activity calculator = open(row);
            // Element 1 is the unknown and fields 1 and 2 are empty, so the expected alert names
            // element 2. It is built from the "enter" string and that radio button's label.
            solve(calculator, 1, "", "");
            assertEquals(calculator.getString(R.string.enter) + ((RadioButton) calculator.findViewById(R.id.rb_element2)).getText(), alert());
        }
    }

    @Test
    public void gasConstantIsNotSolved() {
        Activity calculator = open(R.string.ideal_gas_law);
        // Element 4 is the gas constant. Its field is passed as null so that it keeps its
        // prefilled value, and the alert refuses to solve for it.
        solve(calculator, 4, "100000", "22.4", "1", null, "300");
        assertEquals(calculator.getString(R.string.alert_message_constant), alert());
    }
}
