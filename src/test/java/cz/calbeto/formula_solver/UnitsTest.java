package cz.calbeto.formula_solver;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Units' conversions, through calculators that the program opens from their list screens. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /**
     * Section and formula are string ids whose text must equal the row text.
     */
    private Activity calculator(int section, int formula) {
        MainActivity main = start();
        Activity list = openRow(main, R.id.list_view, main.getString(section));
        return openRow(list, R.id.list_view, list.getString(formula));
    }

    @Test
    public void hectopascalsMetresPerMinuteAndDegreesPerSecondConvertBothWays() {
        // 1 hPa = 100 Pa: F = p·S with p = 1 hPa, S = 1 m² is 100 N
        Activity force = calculator(R.string.Hydromechanics, R.string.compressive_force);
        // Field 2 (pressure) at position 3 is hPa.
        unit(force, 2, 3);
        // Unknown 1 with "" in field 1 leaves the force field empty.
        solve(force, 1, "", "1", "1");
        assertEquals(100.0, result(), 1e-9);
        // p = F/S = 10 N / 2 m² = 5 Pa = 0.05 hPa
        Activity pressure = calculator(R.string.Hydromechanics, R.string.pressure);
        solve(pressure, 1, "", "10", "2");
        // Position 3 of the result spinner is hPa, so 5 Pa reads 0.05.
        String text = resultIn(3);
        assertTrue(text, text.endsWith("hPa"));
        assertEquals(0.05, number(text), 1e-12);

        // 1 m/min = 1/60 m/s: v = 60 m/min = 1 m/s, g = 9.81 m/s² gives h = v²/2g = 0.050968 m
        Activity velocity = calculator(R.string.Hydromechanics, R.string.liquid_velocity);
        // Field 1 (velocity) at position 2 is m/min.
        unit(velocity, 1, 2);
        solve(velocity, 2, "60", "", "9.81");
        // 1²/(2·9.81) = 1/19.62 m.
        assertEquals(1 / 19.62, result(), 1e-6);
        // v = √(2·5 m·9.81 m/s²) = 9.9045 m/s = 594.27 m/min
        velocity = calculator(R.string.Hydromechanics, R.string.liquid_velocity);
        solve(velocity, 1, "", "5", "9.81");
        text = resultIn(2);
        assertTrue(text, text.endsWith("m/min"));
        // The tolerance is 1e-2, because 60·√98.1 = 594.27 shows rounding.
        assertEquals(60 * Math.sqrt(98.1), number(text), 1e-2);

        // 1 °/s = π/180 rad/s: v = ω·r with ω = 180 °/s, r = 1 m is π m/s
        Activity velocity3 = openRow(calculator(R.string.Mechanics, R.string.uniformly_circular_motion), R.id.list_view,
                velocity.getString(R.string._velocity3_ucm));
        // Field 2 (angular velocity) at position 1 is °/s.
        unit(velocity3, 2, 1);
        solve(velocity3, 1, "", "180", "1");
        assertEquals(Math.PI, result(), 1e-4);
        // ω = 2π·f with f = 1 Hz is 2π rad/s = 360 °/s
        Activity angular = openRow(calculator(R.string.Mechanics, R.string.uniformly_circular_motion), R.id.list_view,
                velocity.getString(R.string._angular_velocity2));
        solve(angular, 1, "", "1");
        text = resultIn(1);
        assertTrue(text, text.endsWith("°/s"));
        assertEquals(360.0, number(text), 1e-9);
    }

    /** 1 km/h = 1/3.6 m/s both ways, and the steps name the unit that the result dialog shows. */
    @Test
    public void kilometresPerHourAndTheStepsUnit() {
        // v = 36 km/h = 10 m/s, g = 10 m/s² gives h = v²/2g = 5 m
        Activity velocity = calculator(R.string.Hydromechanics, R.string.liquid_velocity);
        // Field 1 (velocity) at position 1 is km/h.
        unit(velocity, 1, 1);
        solve(velocity, 2, "36", "", "10");
        assertEquals(5.0, result(), 1e-9);
        // v = √(2·5 m·10 m/s²) = 10 m/s = 36 km/h
        velocity = calculator(R.string.Hydromechanics, R.string.liquid_velocity);
        solve(velocity, 1, "", "5", "10");
        assertEquals(36.0, number(resultIn(1)), 1e-9);
        // p = F/S = 10 N / 2 m² = 0.05 hPa, and the steps end on that
        Activity pressure = calculator(R.string.Hydromechanics, R.string.pressure);
        solve(pressure, 1, "", "10", "2");
        // hPa is picked before the steps open, so the steps use that unit.
        resultIn(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_procedure).performClick();
        // 0.05 hPa is written as 50 x 10^-3 in the "Result" extra of the steps intent.
        assertEquals("p = 50 x 10^-3 hPa", shadowOf(pressure).getNextStartedActivity().getStringExtra("Result"));
    }
}
