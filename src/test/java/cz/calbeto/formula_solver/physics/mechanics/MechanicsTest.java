/*
 * Robolectric tests for the mechanics list. Each case opens a formula from the Mechanics list and,
 * for rows that lead to a further list, a second row by name. It then solves one unknown and
 * checks both the number and the unit at the end of the shown result. Expected values are worked
 * out by hand in the case table. A null input leaves a prefilled constant, such as the
 * gravitational constant, in its field. Further tests check the row count and search, the
 * empty-field alert, the wrong-value alert for a lone sign, and that a constant cannot be chosen
 * as the unknown.
 */
package cz.calbeto.formula_solver.physics.mechanics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class MechanicsTest {

    private static final double PI = Math.PI;

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    private Activity mechanics() {
        // Each call starts a new MainActivity, so every calculator comes from a fresh list.
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.Mechanics));
    }

    /** Opens a formula of the list, or (row != 0) a row of the category the formula opens. */
    private Activity calculator(int formula, int row) {
        Activity list = mechanics();
        Activity opened = openRow(list, R.id.list_view, list.getString(formula));
        // Both names are resolved through the first list's getString. The category screen is
        // searched with the same list_view id as the main list.
        return row == 0 ? opened : openRow(opened, R.id.list_view, list.getString(row));
    }

    /**
     * Every M formula and every M_Category row: formula, category row (0: none), unknown, inputs
     * (null leaves a prefilled constant), result, unit shown (worked out by hand).
     */
    @Test
    public void everyFormulaComputes() {
        // The unit column must follow a single space at the end of the shown text, so the
        // efficiency rows, whose unit is " ", require the text to end in two spaces. In the
        // gravitation rows, the null field keeps the prefilled constant: 6.67408e-11 · 1000 · 1000
        // / 1² = 6.67408e-5 N.
        Object[][] cases = {
                // ρ = m/V: 1 kg in 1 l = 1000 kg/m³ = 10^6 g/m³ (slip: was 1 g/m³); back: V = 1 kg / 10^6 g/m³ = 1 l
                {R.string.density_, 0, 1, new String[]{"", "1", "1"}, 1e6, "g/m^3"},
                {R.string.density_, 0, 2, new String[]{"1000000", "", "2"}, 2.0, "kg"},
                {R.string.density_, 0, 3, new String[]{"1000000", "1", ""}, 1.0, "l"},
                {R.string.momentum, 0, 1, new String[]{"", "2", "3"}, 6.0, "kg*m/s"},
                {R.string.impulse_of_force, 0, 1, new String[]{"", "4", "2.5"}, 10.0, "Ns"},
                {R.string.second_law_of_motion1, 0, 1, new String[]{"", "10", "4"}, 2.5, "N"},
                {R.string.second_law_of_motion2, 0, 1, new String[]{"", "3", "4"}, 12.0, "N"},
                {R.string.gravitational_force, 0, 1, new String[]{"", "2", "9.81"}, 19.62, "N"},
                // F = m·ω²·r = 2·9·0.5
                {R.string.centripetal_force1, 0, 1, new String[]{"", "2", "3", "0.5"}, 9.0, "N"},
                // F = m·v²/r = 2·9/6
                {R.string.centripetal_force2, 0, 1, new String[]{"", "2", "3", "6"}, 3.0, "N"},
                // tan α = v²/(g·r) = 100/100
                {R.string.the_inclination_of_the_road_in_a_curve, 0, 1, new String[]{"", "10", "10", "10"}, 45.0, "°"},
                {R.string.moment_of_force, 0, 1, new String[]{"", "2", "5"}, 10.0, "Nm"},
                // r1·F1 = r2·F2: r1 = 2·5/10
                {R.string.balance_the_two_forces, 0, 1, new String[]{"", "10", "2", "5"}, 1.0, "m"},
                {R.string.simple_couple, 0, 1, new String[]{"", "5", "0.2"}, 1.0, "Nm"},
                // W = F·s·cos α = 10·2·0.5
                {R.string.mechanical_work1, 0, 1, new String[]{"", "10", "2", "60"}, 10.0, "J"},
                {R.string.mechanical_work2, 0, 1, new String[]{"", "100", "60"}, 6000.0, "J"},
                {R.string.mechanical_work3, 0, 1, new String[]{"", "5", "3"}, 15.0, "J"},
                {R.string.kinetic_energy, 0, 1, new String[]{"", "2", "3"}, 9.0, "J"},
                {R.string.potential_energy, 0, 1, new String[]{"", "2", "10", "3"}, 60.0, "J"},
                {R.string.energy_conservation1, 0, 1, new String[]{"", "3", "10"}, 7.0, "J"},
                // E = m·g·h + ½·m·v² = 60 + 16
                {R.string.energy_conservation2, 0, 5, new String[]{"2", "10", "3", "4", ""}, 76.0, "J"},
                {R.string.power, 0, 1, new String[]{"", "100", "4"}, 25.0, "W"},
                {R.string.power_with_f, 0, 1, new String[]{"", "10", "3"}, 30.0, "W"},
                {R.string.efficiency_of_work, 0, 1, new String[]{"", "50", "200"}, 0.25, " "},
                {R.string.efficiency_of_power, 0, 1, new String[]{"", "30", "60"}, 0.5, " "},
                // E = ½·I·ω² = ½·2·9 (slip: was 18); ω = √(2E/I) = 3
                {R.string.angular_kinetic_energy, 0, 1, new String[]{"", "2", "3"}, 9.0, "J"},
                {R.string.angular_kinetic_energy, 0, 3, new String[]{"9", "2", ""}, 3.0, "rad/s"},
                {R.string.friction, 0, 1, new String[]{"", "0.3", "100"}, 30.0, "N"},
                // F = ξ·Fn/r = 0.002·1000/0.5
                {R.string.rolling_resistance, 0, 1, new String[]{"", "0.002", "0.5", "1000"}, 4.0, "N"},
                {R.string.weighing, 0, 1, new String[]{"", "4", "9"}, 6.0, "kg"},
                // Fg = ϰ·m1·m2/r² = 6.67408e-11·10^6/1
                {R.string.newtons_law_of_universal_gravitation, 0, 1, new String[]{"", null, "1000", "1000", "1"}, 6.67408e-5, "N"},
                // W = m·K·(h1 − h2) = 2·10·3
                {R.string.work_done_by_gravitational_field, 0, 1, new String[]{"", "2", "10", "5", "2"}, 60.0, "J"},
                {R.string.gravitational_potential_energy, 0, 1, new String[]{"", "2", "10", "3"}, 60.0, "J"},

                {R.string.uniform_motion, R.string._velocity, 1, new String[]{"", "100", "20"}, 5.0, "m/s"},
                {R.string.uniform_motion, R.string._path, 1, new String[]{"", "5", "20"}, 100.0, "m"},
                // a = (v − v0)/t = 6/3
                {R.string.linear_motion, R.string._acceleration1, 1, new String[]{"", "10", "4", "3"}, 2.0, "m/s^2"},
                {R.string.linear_motion, R.string._acceleration2, 1, new String[]{"", "10", "4"}, 2.5, "m/s^2"},
                {R.string.linear_motion, R.string._velocity1, 1, new String[]{"", "4", "2", "3"}, 10.0, "m/s"},
                {R.string.linear_motion, R.string._velocity2, 1, new String[]{"", "2", "5"}, 10.0, "m/s"},
                // v = √(2·a·s) = √100
                {R.string.linear_motion, R.string._velocity3, 1, new String[]{"", "2", "25"}, 10.0, "m/s"},
                {R.string.linear_motion, R.string._path1, 1, new String[]{"", "2", "3"}, 9.0, "m"},
                {R.string.linear_motion, R.string._path2, 1, new String[]{"", "10", "3"}, 15.0, "m"},
                {R.string.free_fall, R.string._impact_velocity_from_given_height, 1, new String[]{"", "10", "5"}, 10.0, "m/s"},
                {R.string.free_fall, R.string._velocity_ff, 1, new String[]{"", "10", "2"}, 20.0, "m/s"},
                {R.string.free_fall, R.string._path_ff, 1, new String[]{"", "10", "2"}, 20.0, "m"},
                // v = v0 − g·t = 30 − 20
                {R.string.projectile_motion_up, R.string._velocity_pmu, 1, new String[]{"", "30", "10", "2"}, 10.0, "m/s"},
                {R.string.projectile_motion_up, R.string._time_of_rise, 1, new String[]{"", "30", "10"}, 3.0, "s"},
                // H = v²/(2g) = 400/20
                {R.string.projectile_motion_up, R.string._height_of_projectile, 1, new String[]{"", "20", "10"}, 20.0, "m"},
                // φ = s/r in radians (slip: was labelled °)
                {R.string.uniformly_circular_motion, R.string._circular_path, 1, new String[]{"", "3", "2"}, 1.5, "rad"},
                // ω = Δφ/Δt = 90° / 1 s = π/2 rad/s (slip: Δt was in Hz, Δφ not turned into rad); back: Δφ = 90°, Δt = 1 s
                {R.string.uniformly_circular_motion, R.string._angular_velocity1, 1, new String[]{"", "90", "1"}, PI / 2, "rad/s"},
                {R.string.uniformly_circular_motion, R.string._angular_velocity1, 2, new String[]{"1.5707963", "", "1"}, 90.0, "°"},
                {R.string.uniformly_circular_motion, R.string._angular_velocity1, 3, new String[]{"1.5707963", "90", ""}, 1.0, "s"},
                {R.string.uniformly_circular_motion, R.string._angular_velocity2, 1, new String[]{"", "1"}, 2 * PI, "rad/s"},
                {R.string.uniformly_circular_motion, R.string._velocity1_ucm, 1, new String[]{"", "10", "2"}, 5.0, "m/s"},
                {R.string.uniformly_circular_motion, R.string._velocity2_ucm, 1, new String[]{"", "1", "1"}, 2 * PI, "m/s"},
                {R.string.uniformly_circular_motion, R.string._velocity3_ucm, 1, new String[]{"", "2", "3"}, 6.0, "m/s"},
                {R.string.uniformly_circular_motion, R.string._period_of_motion, 1, new String[]{"", "6.283185307"}, 1.0, "s"},
                {R.string.uniformly_circular_motion, R.string._frequency_of_motion, 1, new String[]{"", "4"}, 0.25, "Hz"},
                // a = r·ω² = 2·9; ω = √(a/r) = 3 (slip: was √(r/a) = 0.333)
                {R.string.uniformly_circular_motion, R.string._acceleration1_ucm, 1, new String[]{"", "2", "3"}, 18.0, "m/s^2"},
                {R.string.uniformly_circular_motion, R.string._acceleration1_ucm, 3, new String[]{"18", "2", ""}, 3.0, "rad/s"},
                // I = m·r² = 18; r = √(I/m) = 3 (slip: was √(m/I))
                {R.string.moment_of_inertia, R.string._fixed_point, 1, new String[]{"", "2", "3"}, 18.0, "kgm^2"},
                {R.string.moment_of_inertia, R.string._fixed_point, 3, new String[]{"18", "2", ""}, 3.0, "m"},
                {R.string.moment_of_inertia, R.string._solid_cylinder, 1, new String[]{"", "2", "3"}, 9.0, "kgm^2"},
                // I = 0.4·m·r² = 0.4·5·4
                {R.string.moment_of_inertia, R.string._solid_sphere, 1, new String[]{"", "5", "2"}, 8.0, "kgm^2"},
                // F1·a = F2·b: F1 = 10·1/2
                {R.string.simple_machine, R.string._lever, 1, new String[]{"", "2", "10", "1"}, 5.0, "N"},
                {R.string.simple_machine, R.string._pulley, 1, new String[]{"", "10"}, 5.0, "N"},
                // F1·R = F2·r: F1 = 10·0.1/0.5
                {R.string.simple_machine, R.string._wheel_and_axle, 1, new String[]{"", "0.5", "10", "0.1"}, 2.0, "N"},
                // F = m·g·sin 30° = 50, F = m·g·cos 60° = 50
                {R.string.simple_machine, R.string._inclined_plane1, 1, new String[]{"", "10", "10", "30"}, 50.0, "N"},
                {R.string.simple_machine, R.string._inclined_plane2, 1, new String[]{"", "10", "10", "60"}, 50.0, "N"},
                // the sub-list was empty (slip): K = ϰ·M/(R + h)² = 6.67408e-11·10^11/1, K = ϰ·M/R²
                {R.string.gravitational_field_intensity, R.string._above_planets_surface, 1, new String[]{"", null, "1e11", "0.5", "0.5"}, 6.67408, "N/kg"},
                {R.string.gravitational_field_intensity, R.string._on_planets_surface, 1, new String[]{"", null, "1e11", "1"}, 6.67408, "N/kg"},
        };
        // Every case opens a fresh calculator through calculator, so no values are left over from
        // the case before.
        for (Object[] c : cases) {
            Activity calculator = calculator((Integer) c[0], (Integer) c[1]);
            solve(calculator, (Integer) c[2], (String[]) c[3]);
            double expected = (Double) c[4];
            String text = resultText();
            // The label is the formula name, a slash, and the sub-row name (empty when there is
            // none), followed by the shown text, so a failure points to the exact row.
            String what = calculator.getString((Integer) c[0]) + " / " + ((Integer) c[1] == 0 ? "" : calculator.getString((Integer) c[1])) + ": " + text;
            // The number is parsed from the same text whose unit is checked next. The delta is
            // relative, for example 6.67408e-5 ± 6.67408e-9.
            assertEquals(what, expected, number(text), Math.abs(expected) * 1e-4);
            assertTrue(what, text.endsWith(" " + c[5]));
        }
    }

    @Test
    public void listShowsEveryFormulaAndSearchFilters() {
        Activity list = mechanics();
        // 38 rows in all, and "gravitational" matches 4 of them.
        assertEquals(38, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("gravitational");
        assertEquals(4, rowCount(list, R.id.list_view));
        // the click opens the filtered row
        Activity category = openRow(list, R.id.list_view, list.getString(R.string.gravitational_field_intensity));
        // The gravitational field intensity row, opened from the filtered list, leads to a
        // category with its 2 sub-rows (above and on the surface).
        assertEquals(2, rowCount(category, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("");
        assertEquals(38, rowCount(list, R.id.list_view));
    }

    @Test
    public void emptyFieldShowsTheAlert() {
        Activity calculator = calculator(R.string.density_, 0);
        // The third field (V) is left empty while solving for unknown 1, so the alert must name V.
        solve(calculator, 1, "", "1", "");
        assertEquals("Enter V", alert());
    }

    /** "-" starts a negative number but is none yet: the calculator warns instead of closing. */
    @Test
    public void signAloneShowsTheWrongValueAlert() {
        Activity calculator = calculator(R.string.density_, 0);
        // The third value is valid, so only the lone "-" in the second field can trigger the
        // alert.
        solve(calculator, 1, "", "-", "1");
        assertEquals("Wrong value", alert());
    }

    @Test
    public void constantIsNotSolved() {
        Activity calculator = calculator(R.string.newtons_law_of_universal_gravitation, 0);
        // Field 2 holds the prefilled constant (null keeps it). Choosing it as the unknown must
        // raise the gravity-constant alert instead of computing.
        solve(calculator, 2, "1", null, "1", "1", "1");
        assertEquals(calculator.getString(R.string.alert_newton_gravity_constant), alert());
    }
}
