package cz.calbeto.formula_solver.Math;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class MathTest {

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /** Opens a Math screen from the start screen's row. */
    private Activity screen(int row) {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(row));
    }

    /** Types the values into the fields in order, clicks Calculate and returns tv_result. */
    private String calculate(Activity screen, int[] fields, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        screen.findViewById(R.id.btn_calculate).performClick();
        idle();
        return ((TextView) screen.findViewById(R.id.tv_result)).getText().toString();
    }

    private static final int[] TRIANGLE = {R.id.edit_text1, R.id.edit_text2, R.id.edit_text3};
    private static final int[] QUADRATIC = {R.id.et_a, R.id.et_b, R.id.et_c};
    private static final int[] COMBINATORICS = {R.id.et_number_of_elements, R.id.et_choosing_elements};

    private String triangle(Activity screen, int mode, String... values) {
        ((Spinner) screen.findViewById(R.id.sp_choose)).setSelection(mode);
        return calculate(screen, TRIANGLE, values);
    }

    private String combinatorics(Activity screen, int order, int repeat, String n, String k) {
        ((Spinner) screen.findViewById(R.id.sp_sequence)).setSelection(order);
        ((Spinner) screen.findViewById(R.id.sp_repeat_elements)).setSelection(repeat);
        return calculate(screen, COMBINATORICS, n, k);
    }

    /** Every triangle mode: spinner position, fields in label order, texts the result must hold. */
    @Test
    public void triangleSolvesEveryMode() {
        Object[][] cases = {
                // SSS 3, 4, 5: cos α = 0.8 → 36.87°, γ = 90°; area 3·4/2 = 6; h_c = 12/5 = 2.4;
                // m_a = ½√(32 + 50 − 9) = 4.272; r = area/p = 6/6 = 1; R = 60/24 = 2.5
                {0, new String[]{"3", "4", "5"}, new String[]{"α = 36.87°", "γ = 90°", "Area: 6\n", "Perimeter: 12\n",
                        "hc = 2.4\n", "ma = 4.272\n", "r = 1\n", "R = 2.5"}},
                // SAS a = 3, γ = 90°, b = 4: c = √(9 + 16) = 5, β = 53.13°
                {1, new String[]{"3", "90", "4"}, new String[]{" c = 5\n", "β = 53.13°"}},
                // SSA a = b = 2, β = 60°: equilateral, α = 60°, c = 2
                {2, new String[]{"2", "2", "60"}, new String[]{"α = 60°", " c = 2\n"}},
                // ASA α = 60°, c = 2, β = 60°: a = b = 2
                {3, new String[]{"60", "2", "60"}, new String[]{" a = 2\n", " b = 2\n"}},
                // AAS α = 30°, β = 60°, a = 1: c = 1/sin 30° = 2, b = sin 60°/sin 30° = √3
                {4, new String[]{"30", "60", "1"}, new String[]{" b = 1.732\n", " c = 2\n"}},
        };
        Activity screen = screen(R.string.calculation_of_triangle);
        for (Object[] c : cases) {
            String result = triangle(screen, (Integer) c[0], (String[]) c[1]);
            for (String expected : (String[]) c[2]) {
                assertTrue(expected + " in " + result, result.contains(expected));
            }
        }
    }

    /** SSS with an obtuse angle: cos β = (9 + 9 − 25)/18 = −7/18 → β = 112.885°, γ = α = 33.557°. */
    @Test
    public void triangleFindsAnObtuseAngle() {
        String result = triangle(screen(R.string.calculation_of_triangle), 0, "3", "5", "3");
        assertTrue(result, result.contains("β = 112.885°"));
        assertTrue(result, result.contains("γ = 33.557°"));
    }

    @Test
    public void quadraticSolvesEveryCase() {
        String[][] cases = {
                // x² − 3x + 2: D = 1, x = (3 ∓ 1)/2
                {"1", "-3", "2", "x1 = 1\nx2 = 2"},
                // x² + 2x + 1: D = 0, x = −1
                {"1", "2", "1", "x = -1"},
                // 2x − 6 = 0
                {"0", "2", "-6", "x = 3\nLinear equation"},
                // decimals are read and shown: 1.5x² − 6 = 0; 2x − 5 = 0; 2x² − x − 1 = (2x + 1)(x − 1)
                {"1.5", "0", "-6", "x1 = -2\nx2 = 2"},
                {"0", "2", "-5", "x = 2.5\nLinear equation"},
                {"2", "-1", "-1", "x1 = -0.5\nx2 = 1"},
                // x² + 1: D = −4
                {"1", "0", "1", "No real solution"},
                {"0", "0", "5", "Not an equation"},
                {"0", "0", "0", "Not a quadratic equation"},
        };
        Activity screen = screen(R.string.quadratic_equations);
        for (String[] c : cases) {
            assertEquals(c[3], calculate(screen, QUADRATIC, c[0], c[1], c[2]));
        }
    }

    @Test
    public void combinatoricsComputesEveryFormula() {
        Object[][] cases = {
                // order, repetition, n, k, shown: C(5,2) = 10; C'(3,2) = C(4,2) = 6; V(5,2) = 5·4; V'(3,2) = 3²
                {0, 0, "5", "2", "Combinations: 10.0"},
                {0, 1, "3", "2", "Combinations with repetition: 6"},
                {1, 0, "5", "2", "Variations: 20"},
                {1, 1, "3", "2", "Variations with repetition: 9"},
        };
        Activity screen = screen(R.string.combinatorics);
        for (Object[] c : cases) {
            assertEquals(c[4], combinatorics(screen, (Integer) c[0], (Integer) c[1], (String) c[2], (String) c[3]));
        }
    }

    /**
     * 13! no longer fits an int: V(13,2) = 13·12, C'(13,2) = C(14,2) = 14·13/2. Nor do the counts
     * V(20,10) = 20!/10!, V'(20,10) = 20¹⁰ and C'(30,15) = C(44,15).
     */
    @Test
    public void combinatoricsCountsPastTwelveFactorial() {
        Activity screen = screen(R.string.combinatorics);
        assertEquals("Variations: 156", combinatorics(screen, 1, 0, "13", "2"));
        assertEquals("Combinations with repetition: 91", combinatorics(screen, 0, 1, "13", "2"));
        assertEquals("Variations: 670442572800", combinatorics(screen, 1, 0, "20", "10"));
        assertEquals("Variations with repetition: 10240000000000", combinatorics(screen, 1, 1, "20", "10"));
        assertEquals("Combinations with repetition: 229911617056", combinatorics(screen, 0, 1, "30", "15"));
    }

    /** n!/(k!(n−k)!) in doubles lands just below the whole number: C(24,1) = 24, C(28,2) = 28·27/2 = 378. */
    @Test
    public void combinationsAreWholeNumbers() {
        Activity screen = screen(R.string.combinatorics);
        assertEquals("Combinations: 24.0", combinatorics(screen, 0, 0, "24", "1"));
        assertEquals("Combinations: 378.0", combinatorics(screen, 0, 0, "28", "2"));
    }

    @Test
    public void emptyFieldsShowTheirMessage() {
        assertEquals("Wrong value", triangle(screen(R.string.calculation_of_triangle), 0, "3", "", "5"));
        assertEquals("Wrong value", triangle(screen(R.string.calculation_of_triangle), 0, "3", ".", "5"));
        assertEquals("Wrong value", calculate(screen(R.string.quadratic_equations), QUADRATIC, "1", "", "2"));
        Activity combinatorics = screen(R.string.combinatorics);
        combinatorics(combinatorics, 0, 0, "", "2");
        assertEquals("Enter the number of elements.", alert());
        combinatorics(combinatorics, 0, 0, "5", "");
        assertEquals("Enter the number of chosen elements.", alert());
        combinatorics(combinatorics, 0, 0, "2", "2");
        assertEquals("The number of elements must be greater than the number chosen.", alert());
    }
}
