/*
 * Robolectric tests that drive the molecular physics and thermodynamics area from the start screen
 * through the static helpers of Screens. area() opens the area's list afresh from a new
 * MainActivity. The tests then check the list class, its row count and search filter, open each
 * formula by row position (through a sub-list for some rows) and solve for one field. Each test
 * ends by closing the database.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.physics.optics.O_ListView;

@RunWith(RobolectricTestRunner.class)
public class MolecularPhysicsAndThermodynamicsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, even a failed one, since JUnit calls @After methods either way.
        closeDatabase();
    }

    private Activity area() {
        MainActivity main = start();
        // The row is found by its shown text, so this depends on the start screen's label for the
        // area.
        return openRow(main, R.id.list_view, main.getString(R.string.MolecularPhysicsAndThermodynamics));
    }

    /** The code of the formula in a row of the cursor list. */
    private static String code(Activity list, int position) {
        // The list's item is the cursor moved to that row; getColumnIndexOrThrow throws
        // IllegalArgumentException if the query has no "code" column.
        Cursor cursor = (Cursor) ((ListView) list.findViewById(R.id.list_view)).getItemAtPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("code"));
    }

    @Test
    public void listShowsAndFiltersTheRows() throws InterruptedException {
        Activity list = area();
        assertEquals(MPT_ListView.class, list.getClass());
        // Fifteen rows, matching the codes 0 to 14 used in everyFormulaComputes.
        assertEquals(15, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.search)).setText("humid");
        // the cursor filter runs on a worker thread
        for (int i = 0; i < 200 && rowCount(list, R.id.list_view) == 15; i++) {
            // Polls at most 200 times at 20 ms, about 4 s, until the count leaves 15; idle() lets
            // the filtered cursor reach the list.
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, rowCount(list, R.id.list_view));
        // Only the humidity row matches, and it carries code 14.
        assertEquals("14", code(list, 0));
    }

    /** Every code by its row (position = code), and the sub-list rows; values worked out by hand. */
    @Test
    public void everyFormulaComputes() {
        // Each case holds the row position, the sub-list row or −1 for none, the index of the
        // solved field, the field texts with the unknown left empty, and the expected number; e.g.
        // row 3, field 3: ΔV = 100/100000 = 10⁻³ m³ = 1 l.
        Object[][] cases = {
                {0, -1, 1, new String[]{"", "100", "20"}, 5.0},              // C = Q/ΔT
                {1, -1, 1, new String[]{"", "4180", "1", "1"}, 4180.0},      // c = Q/(m·ΔT)
                {2, -1, 1, new String[]{"", "1005", "718"}, 1005 / 718.0},  // γ = cp/cv
                {3, -1, 1, new String[]{"", "100000", "1"}, 100.0},          // W = p·ΔV, 1 l = 10⁻³ m³
                {3, -1, 3, new String[]{"100", "100000", ""}, 1.0},          // ΔV = W/p in l
                {4, -1, 1, new String[]{"", "200", "1000"}, 0.2},            // η = W/Q
                {5, -1, 1, new String[]{"", "600", "1000"}, 0.4},            // η = 1 − Q2/Q1
                {6, -1, 1, new String[]{"", "300", "500"}, 0.4},             // η = 1 − T2/T
                {7, -1, 1, new String[]{"", "300", "600"}, 0.5},
                {8, -1, 1, new String[]{"", "0.001", "2e11"}, 2e8},          // σ = ε·E
                {9, 0, 1, new String[]{"", "1", "1.2e-5", "100"}, 1.0012},   // l = l0·(1 + α·ΔT)
                {9, 1, 1, new String[]{"", "2", "1e-4", "50"}, 2.01},        // V = V0·(1 + β·ΔT)
                {10, -1, 1, new String[]{"", "2", "1e-4", "50"}, 2.01},
                {11, -1, 1, new String[]{"", "0.5", "2"}, 0.25},             // σ = F/l
                {12, -1, 1, new String[]{"", "0.07", "0.001"}, 140.0},       // p = 2σ/r
                {13, -1, 1, new String[]{"", "334000", "2"}, 167000.0},      // l = L/m
                // humidity: row 0 "relative" φ = Φ/Φm, row 1 "absolute" Φ = m/V (10 g in 1 l = 10⁴ g/m³)
                {14, 0, 1, new String[]{"", "8", "16"}, 0.5},
                {14, 1, 1, new String[]{"", "0.01", "1"}, 1e4},
                {14, 1, 3, new String[]{"1e4", "0.01", ""}, 1.0},
        };
        for (Object[] c : cases) {
            Activity list = area();
            int position = (Integer) c[0];
            // Ties the list order to the codes, so a row's position equals its code.
            assertEquals(String.valueOf(position), code(list, position));
            Activity screen = open(clickRow(list, R.id.list_view, position));
            // Rows 9 and 14 open a category list first; the others open their calculator directly.
            if ((Integer) c[1] >= 0) {
                screen = open(clickRow(screen, R.id.category_listview, (Integer) c[1]));
            }
            solve(screen, (Integer) c[2], (String[]) c[3]);
            double expected = (Double) c[4];
            // Tolerance is 10⁻⁴ of the expected value, e.g. ±16.7 for 167000.
            assertEquals("code " + position + ": " + resultText(), expected, result(), Math.abs(expected) * 1e-4);
        }
    }

    /** Codes 6 and 7 take their temperatures in kelvin, and a solved T2 reads in K. */
    @Test
    public void cyclicProcessTemperaturesAreInKelvin() {
        for (int position = 6; position <= 7; position++) {
            Activity calculator = open(clickRow(area(), R.id.list_view, position));
            // The third field's unit spinner lists kelvin first.
            assertEquals("K", ((Spinner) calculator.findViewById(R.id.sp_unit3)).getItemAtPosition(0));
            // η = 1 − T2/T: 0.5 at T = 600 K gives T2 = 300 K
            solve(calculator, 2, "0.5", "", "600");
            // T2 = T·(1 − η) = 600·(1 − 0.5) = 300.
            assertEquals(300.0, result(), 1e-9);
            // Trimmed so trailing whitespace does not hide the unit suffix.
            assertTrue(resultText(), resultText().trim().endsWith("K"));
        }
    }

    @Test
    public void humidityRowsOpenTheirOwnFormulas() {
        Activity category = open(clickRow(area(), R.id.list_view, 14));
        Activity relative = open(clickRow(category, R.id.category_listview, 0));
        // The sub-list row must open the relative-humidity formula, shown by the action bar title.
        assertEquals(relative.getString(R.string.humidityrelative),
                ((AppCompatActivity) relative).getSupportActionBar().getTitle().toString());
        solve(relative, 1, "", "8", "16");
        // The result names the relative humidity φ, not the absolute value.
        assertTrue(resultText(), resultText().startsWith("φ = "));
    }

    @Test
    public void capillaryPressureShowsItsOwnDescription() {
        Activity calculator = open(clickRow(area(), R.id.list_view, 12));
        // The description must be the capillary pressure text rather than another formula's.
        assertEquals(calculator.getString(R.string.capillary_pressure),
                ((TextView) calculator.findViewById(R.id.tv_description)).getText().toString());
    }

    @Test
    public void drawerRowOpensAnotherArea() {
        Activity list = area();
        // The drawer's physics list switches to the Optics area, whose list must not be empty.
        Activity optics = open(clickRow(list, R.id.physics_list_view, list.getString(R.string.Optics)));
        assertEquals(O_ListView.class, optics.getClass());
        assertTrue(rowCount(optics, R.id.list_view) > 0);
    }
}
