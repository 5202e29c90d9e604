/*
 * Robolectric tests for the hydromechanics list. Each test starts the main screen, opens the
 * Hydromechanics row and drives the list and calculator screens through the static helpers
 * imported from Screens. A calculator is picked by its shown row name. solve gets the 1-based
 * index of the unknown and one string per field. The result or alert is then read back, and
 * tearDown closes the database after every test.
 */
package cz.calbeto.formula_solver.physics.hydromechanics;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.database.AppDatabase;
import cz.calbeto.formula_solver.database.entities.Formula;
import cz.calbeto.formula_solver.other.FormulaType;
import cz.calbeto.formula_solver.procedure.procedure_division_1;

@RunWith(RobolectricTestRunner.class)
public class HydromechanicsTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, so the database opened through start does not stay open into the
        // next test.
        closeDatabase();
    }

    /**
     * Starts a new MainActivity on every call, so each caller gets a list screen that no earlier
     * case has touched.
     */
    private Activity hydromechanics() {
        MainActivity main = start();
        return openRow(main, R.id.list_view, main.getString(R.string.Hydromechanics));
    }

    @Test
    public void startSeedsTheTableAndOpensHydromechanics() {
        Activity list = hydromechanics();
        // The Hydromechanics row must open HListView with 8 H formulas, while the table seeded by
        // start holds more than 100 formulas of all types together.
        assertEquals(HListView.class, list.getClass());
        assertEquals(8, rowCount(list, R.id.list_view));
        List<Formula> all = AppDatabase.getAppDatabase(list).formulaDao().getAll();
        assertTrue(all.size() > 100);
    }

    @Test
    public void daoReadsByTypeAndSearches() {
        start();
        // The database is fetched with the application context, after start has run.
        AppDatabase database = AppDatabase.getAppDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        List<Formula> h = database.formulaDao().getAll(FormulaType.H);
        assertEquals(8, h.size());
        for (Formula formula : h) {
            assertEquals(FormulaType.H, formula.getFormulaType());
        }
        // search takes a SQL LIKE pattern (the % signs match any text) plus a type, and returns
        // only buoyancy, whose code is "5". The same pattern under type M returns nothing, so the
        // type limits the search.
        List<Formula> found = database.formulaDao().search("%buoyancy%", FormulaType.H);
        assertEquals(1, found.size());
        assertEquals("5", found.get(0).getCode());
        assertEquals(0, database.formulaDao().search("%buoyancy%", FormulaType.M).size());
    }

    /** Every H formula from its row: name, unknown, inputs, expected result (worked out by hand). */
    @Test
    public void everyFormulaComputes() {
        // An empty string marks the unknown's field; the other strings are typed into the
        // remaining fields in order. The buoyancy rows solve each of three unknowns in turn: 1 l
        // gives 9.81 N, and 9.81 N gives back 1 l and 1000 kg/m³.
        Object[][] cases = {
                {R.string.pressure, 1, new String[]{"", "10", "2"}, 5.0},
                {R.string.compressive_force, 1, new String[]{"", "3", "4"}, 12.0},
                // F1/S1 = F2/S2: F2 = 100 N, S1 = 1 m², S2 = 2 m²
                {R.string.hydraulic_press, 1, new String[]{"", "100", "1", "2"}, 50.0},
                {R.string.hydraulic_pressure, 1, new String[]{"", "1000", "9.81", "2"}, 19620.0},
                {R.string.hydrostatic_strength, 1, new String[]{"", "1000", "10", "2", "3"}, 60000.0},
                // 1 l of water: 9.81 N, and back
                {R.string.hydrostatic_buoyancy, 1, new String[]{"", "1", "1000", "9.81"}, 9.81},
                {R.string.hydrostatic_buoyancy, 2, new String[]{"9.81", "", "1000", "9.81"}, 1.0},
                {R.string.hydrostatic_buoyancy, 3, new String[]{"9.81", "1", "", "9.81"}, 1000.0},
                {R.string.liquid_velocity, 1, new String[]{"", "5", "9.81"}, Math.sqrt(98.1)},
                // F = ½·C·ρ·S·v²
                {R.string.resistance_force, 1, new String[]{"", "0.5", "1.2", "2", "10"}, 60.0},
                {R.string.resistance_force, 2, new String[]{"60", "", "1.2", "2", "10"}, 0.5},
                {R.string.resistance_force, 5, new String[]{"60", "0.5", "1.2", "2", ""}, 10.0},
        };
        for (Object[] c : cases) {
            // The list is reopened for every case, so each calculator starts from its own fresh
            // main screen.
            Activity list = hydromechanics();
            Activity calculator = openRow(list, R.id.list_view, list.getString((Integer) c[0]));
            solve(calculator, (Integer) c[1], (String[]) c[2]);
            double expected = (Double) c[3];
            // The tolerance is relative, for example 19620 ± 1.962. The message carries the row
            // name and the shown text, so a failure names the formula. All expected values here
            // are positive, so expected * 1e-4 is a valid delta.
            assertEquals(list.getString((Integer) c[0]) + ": " + resultText(), expected, result(), expected * 1e-4);
        }
    }

    @Test
    public void searchFiltersTheList() {
        Activity list = hydromechanics();
        ((EditText) list.findViewById(R.id.et_search)).setText("press");
        // "press" matches 4 of the 8 rows, "buoyancy" 1, and clearing the field shows all 8 again.
        assertEquals(4, rowCount(list, R.id.list_view));
        ((EditText) list.findViewById(R.id.et_search)).setText("buoyancy");
        assertEquals(1, rowCount(list, R.id.list_view));
        // the click opens the filtered row
        Activity calculator = openRow(list, R.id.list_view, list.getString(R.string.hydrostatic_buoyancy));
        // The opened calculator's action-bar title must be the buoyancy name, which shows that the
        // click on the filtered list maps to the filtered row rather than to the row at that
        // position in the full list.
        assertEquals(list.getString(R.string.hydrostatic_buoyancy), ((AppCompatActivity) calculator).getSupportActionBar().getTitle().toString());
        ((EditText) list.findViewById(R.id.et_search)).setText("");
        assertEquals(8, rowCount(list, R.id.list_view));
    }

    @Test
    public void emptyFieldShowsTheAlert() {
        Activity list = hydromechanics();
        Activity calculator = openRow(list, R.id.list_view, list.getString(R.string.pressure));
        // Only two strings are passed, so the third field (S) has no value and solving for unknown
        // 1 must stop with an alert naming it.
        solve(calculator, 1, "", "10");
        assertEquals("Enter S", alert());
    }

    @Test
    public void procedureButtonOpensTheSteps() {
        Activity list = hydromechanics();
        Activity calculator = openRow(list, R.id.list_view, list.getString(R.string.pressure));
        solve(calculator, 1, "", "10", "2");
        // The result dialog of the solve (10 / 2) holds the procedure button. Its click starts the
        // steps activity, which is then opened from the recorded intent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_procedure).performClick();
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        Activity steps = open(intent);
        assertEquals(procedure_division_1.class, steps.getClass());
        // The steps screen must be the division procedure and show the result 5.
        assertTrue(((TextView) steps.findViewById(R.id.result)).getText().toString().contains("5"));
    }
}
