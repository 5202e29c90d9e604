/*
 * Robolectric tests for the electricity and magnetism section, reached from the main screen. The
 * list screen stays open while each formula row, or category row and sub-row, opens its own
 * calculator from the intent it started. Each calculator is solved for element 1, and the number
 * in its result dialog is compared with a value worked out by hand. Further tests cover the
 * default and chosen units of two category calculators, a factor for each charge unit, the search
 * filter and the alerts for missing input. The database instance is closed and cleared after each
 * test.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class ElectricityAndMagnetismTest {

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * Builds a new main screen each time, then opens the section row by its displayed text.
     */
    private Activity electricityAndMagnetism() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.ElectricityAndMagnetism));
    }

    /** Opens a formula row, or a category row and then its sub-row (sub = 0: none). */
    private static Activity calculator(Activity list, int row, int sub) {
        // The sub-row text comes from the list's string resources, and the same resources serve
        // every screen. A sub of 0 never matches a generated R id, so it works as the marker for
        // "no sub-row".
        Activity screen = openRow(list, R.id.list_view, list.getString(row));
        return sub == 0 ? screen : openRow(screen, R.id.list_view, list.getString(sub));
    }

    /**
     * Every EaM formula and Category row, solved for its first element: row, sub-row, inputs in
     * base units, expected result (worked out by hand).
     */
    @Test
    public void everyFormulaComputes() {
        double pi = Math.PI;
        // Each case holds the row, the sub-row (or 0), the inputs with "" in field 1 for the
        // unknown, and the expected value in the default units. For example, resistance_wire gives
        // 4·2·3/(π·0.5²) = 24/(0.25π) = 96/π ≈ 30.56.
        Object[][] cases = {
                // F = Q1·Q2/(4π·ε·r²) = 3·4/(4π·2·1.5²) = 12/(18π)
                {R.string.coulombs_law, 0, new String[]{"", "2", "3", "4", "1.5"}, 12 / (18 * pi)},
                {R.string.electric_intensity1, 0, new String[]{"", "12", "4"}, 3.0},          // E = F/Q
                // E = Q/(4π·ε·r²) = 3/(4π·2·1.5²) = 3/(18π)
                {R.string.electric_intensity2, 0, new String[]{"", "2", "3", "1.5"}, 3 / (18 * pi)},
                {R.string.charge_density, 0, new String[]{"", "12", "4"}, 3.0},               // σ = Q/S
                {R.string.electric_potential1, 0, new String[]{"", "12", "4"}, 3.0},          // φ = E/Q
                {R.string.electric_potential2, 0, new String[]{"", "12", "4"}, 3.0},          // φ = W/Q
                {R.string.electrical_work, 0, new String[]{"", "3", "4"}, 12.0},              // W = Q·U
                {R.string.capacitance_of_conductor, 0, new String[]{"", "12", "4"}, 3.0},     // C = Q/U
                {R.string.capacitance_of_capacitor, 0, new String[]{"", "2", "3", "4"}, 1.5}, // C = ε·S/d
                {R.string.work_of_capacitor, 0, new String[]{"", "2", "3"}, 9.0},             // W = ½·2·3²
                {R.string.electric_current, 0, new String[]{"", "12", "4"}, 3.0},             // I = Q/t
                {R.string.ohms_law, 0, new String[]{"", "12", "4"}, 3.0},                     // I = U/R
                {R.string.ohms_law_for_closed_circuit, 0, new String[]{"", "12", "4", "2"}, 2.0}, // 12/(4+2)
                {R.string.conductance, 0, new String[]{"", "4"}, 0.25},                       // G = 1/R
                {R.string.electrical_resistivity, 0, new String[]{"", "2", "3", "4"}, 1.5},   // ρ = R·S/l
                // R = 4ρl/(πd²) = 4·2·3/(π·0.25) = 96/π
                {R.string.resistance_wire, 0, new String[]{"", "2", "3", "0.5"}, 96 / pi},
                {R.string.terminal_voltage, 0, new String[]{"", "12", "2", "3"}, 6.0},        // 12 − 2·3
                {R.string.electrical_work_with_constant_current, 0, new String[]{"", "2", "3", "4"}, 24.0}, // U·I·t
                {R.string.electric_power, 0, new String[]{"", "3", "4"}, 12.0},               // P = U·I
                {R.string.faradays_law, 0, new String[]{"", "3", "4"}, 12.0},                 // m = A·Q
                {R.string.ampères_force_law, 0, new String[]{"", "2", "3", "4", "30"}, 12.0}, // 2·3·4·sin 30°
                {R.string.ampères_force_law_on_a_charged_particle, 0, new String[]{"", "2", "3", "4", "30"}, 12.0},
                // F = μ·I1·I2·l/(2π·d) = 2·3·4·5/(2π·6) = 10/π
                {R.string.force_between_two_straight_parallel_conductors, 0, new String[]{"", "2", "3", "4", "5", "6"}, 10 / pi},
                {R.string.magnetic_field_intensity, 0, new String[]{"", "12", "4"}, 3.0},     // H = B/μ
                {R.string.magnetic_flux, 0, new String[]{"", "2", "3", "60"}, 3.0},           // 2·3·cos 60°
                {R.string.faradays_law_of_induction, 0, new String[]{"", "12", "4"}, -3.0},   // U = −ΔΦ/Δt
                {R.string.inductance, 0, new String[]{"", "12", "4"}, 3.0},                   // L = Φ/I
                {R.string.electromotive_force_in_solenoid, 0, new String[]{"", "2", "3", "4"}, -1.5}, // −2·3/4
                {R.string.magnetic_energy_in_inductor, 0, new String[]{"", "2", "3"}, 9.0},   // E = ½·2·3²
                {R.string.effective_value_of_voltage, 0, new String[]{"", "10"}, 10 / Math.sqrt(2)},
                {R.string.effective_value_of_current, 0, new String[]{"", "10"}, 10 / Math.sqrt(2)},
                {R.string.electrical_impedance, 0, new String[]{"", "3", "4"}, 5.0},          // √(3² + 4²)
                {R.string.phase_shift, 0, new String[]{"", "3", "4"}, Math.toDegrees(Math.atan(0.75))}, // 36.87°
                {R.string.circuit_inductance, 0, new String[]{"", "3", "4"}, 12.0},           // X = ω·L
                {R.string.resonance_effect, 0, new String[]{"", "2", "8"}, 0.25},             // 1/√(2·8)
                // B = μ·I/(2π·d) = 2·3/(2π·4)
                {R.string.magnetic_induction, R.string._of_linear_wire, new String[]{"", "2", "3", "4"}, 6 / (8 * pi)},
                {R.string.magnetic_induction, R.string._of_circular_loop, new String[]{"", "2", "3", "4"}, 0.75}, // μ·I/(2r)
                {R.string.magnetic_induction, R.string._of_solenoid, new String[]{"", "2", "3", "4", "5"}, 4.8}, // μ·N·I/l
                {R.string.alternating_current_power, R.string._with_resistance, new String[]{"", "3", "4"}, 12.0}, // U·I
                {R.string.alternating_current_power, R.string._with_impedance, new String[]{"", "3", "4", "60"}, 6.0}, // U·I·cos 60°
                {R.string.the_speed_of_propagation_of_electromagnetic_waves, R.string._in_vacuum, new String[]{"", "2", "8"}, 0.25}, // 1/√(ε·μ)
                {R.string.the_speed_of_propagation_of_electromagnetic_waves, R.string._in_environment, new String[]{"", "3", "2", "8"}, 0.75}, // v/√(ε·μ)
        };
        // A single list activity serves every case. Each openRow builds a new activity while the
        // list stays where it is.
        Activity list = electricityAndMagnetism();
        // Checks the unfiltered count, where a category row counts once however many sub-rows it
        // has.
        assertEquals(38, rowCount(list, R.id.list_view));
        for (Object[] c : cases) {
            Activity calculator = calculator(list, (Integer) c[0], (Integer) c[1]);
            solve(calculator, 1, (String[]) c[2]);
            double expected = (Double) c[3];
            // Math.abs keeps the delta positive for the expected -3.0 and -1.5. With a negative
            // delta, JUnit fails any value that is not exactly equal. The message carries the row
            // name and the dialog text.
            assertEquals(list.getString((Integer) c[0]) + ": " + resultText(), expected, result(), Math.abs(expected) * 1e-4);
        }
    }

    /** The two Category calculators that showed the wrong letters or units. */
    @Test
    public void categoryCalculatorsNameTheirElementsAndUnits() {
        Activity list = electricityAndMagnetism();
        // in a medium: v = c/√(εr·μr); v is element 1, ε takes F/m and μ H/m
        Activity calculator = calculator(list, R.string.the_speed_of_propagation_of_electromagnetic_waves, R.string._in_environment);
        // Checks each spinner's default selection before any pick is made.
        assertEquals("F/m", ((Spinner) calculator.findViewById(R.id.sp_unit3)).getSelectedItem());
        assertEquals("H/m", ((Spinner) calculator.findViewById(R.id.sp_unit4)).getSelectedItem());
        // With c = 299792458, εr = 4 and μr = 1, v = 299792458/√4 = 149896229, which lies within
        // 1e3 of 1.49896e8.
        solve(calculator, 1, "", "299792458", "4", "1");
        assertTrue(resultText(), resultText().startsWith("v = "));
        assertEquals(1.49896e8, result(), 1e3);
        // with impedance: P = U·I·cos α, U in mV (its second unit)
        calculator = calculator(list, R.string.alternating_current_power, R.string._with_impedance);
        // Position 1 of the voltage spinner is mV.
        assertEquals("mV", ((Spinner) calculator.findViewById(R.id.sp_unit2)).getItemAtPosition(1));
        unit(calculator, 2, 1);
        // 230000 mV is 230 V, so P = 230·2·cos 60° = 230 W. The assertion compares the dialog text
        // exactly, spaces included.
        solve(calculator, 1, "", "230000", "2", "60");
        assertEquals("P = 230  W", resultText());
    }

    /** Code 21: each charge unit the spinner shows converts as that unit (pC used to convert as mC). */
    @Test
    public void chargeUnitsConvertAsShown() {
        String[] units = {"C", "mC", "\u00b5C", "nC", "pC", "kC", "MC"};
        double[] factors = {1, 1e-3, 1e-6, 1e-9, 1e-12, 1e3, 1e6};
        Activity list = electricityAndMagnetism();
        // Opens a new calculator for each unit so that no earlier spinner pick carries over.
        for (int i = 0; i < units.length; i++) {
            Activity calculator = calculator(list, R.string.ampères_force_law_on_a_charged_particle, 0);
            Spinner charge = calculator.findViewById(R.id.sp_unit2);
            // Finds the position by its label, not by a fixed index. If no label matches, the
            // spinner keeps its default unit.
            for (int p = 0; p < charge.getCount(); p++) {
                if (charge.getItemAtPosition(p).equals(units[i])) {
                    unit(calculator, 2, p);
                }
            }
            // F = Q·v·B·sin α = 2 [unit]·3·4·sin 30° = 12 [unit] N
            solve(calculator, 1, "", "2", "3", "4", "30");
            // The result is read in newtons. For pC the expected value is 12e-12, with a relative
            // delta of 1.2e-15.
            assertEquals(units[i], 12 * factors[i], result(), 12 * factors[i] * 1e-4);
        }
    }

    @Test
    public void searchFiltersTheListAndKeepsTheRouting() {
        Activity list = electricityAndMagnetism();
        ((EditText) list.findViewById(R.id.et_search)).setText("ohm");
        // "ohm" leaves two rows, so the adapter positions no longer match the full list.
        assertEquals(2, rowCount(list, R.id.list_view));
        // clickRow matches the text within the filtered adapter, so a filtered position has to
        // open the right formula. The action bar title confirms which one opened.
        Activity calculator = openRow(list, R.id.list_view, list.getString(R.string.ohms_law_for_closed_circuit));
        assertEquals(list.getString(R.string.ohms_law_for_closed_circuit), ((AppCompatActivity) calculator).getSupportActionBar().getTitle().toString());
        // a category row found by search still opens its sub-list
        ((EditText) list.findViewById(R.id.et_search)).setText("speed of propagation");
        // A category row found by search still opens its sub-list, which holds two rows.
        Activity category = openRow(list, R.id.list_view, list.getString(R.string.the_speed_of_propagation_of_electromagnetic_waves));
        assertEquals(2, rowCount(category, R.id.list_view));
    }

    @Test
    public void emptyFieldOrNoUnknownShowsTheAlert() {
        Activity list = electricityAndMagnetism();
        Activity calculator = calculator(list, R.string.coulombs_law, 0);
        // Element 1 is the unknown and field 2 is empty, so the alert names element 2, ε.
        solve(calculator, 1, "", "", "3", "4", "1.5");
        assertEquals("Enter ε", alert());
        calculator = calculator(list, R.string.magnetic_induction, R.string._of_solenoid);
        // The button is clicked with no unknown checked and no values typed. alert() idles the
        // looper before it reads the dialog.
        calculator.findViewById(R.id.btn_calculate).performClick();
        assertEquals(list.getString(R.string.alert_message), alert());
    }
}
