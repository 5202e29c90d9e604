package cz.calbeto.formula_solver.UnitConverter;

import static cz.calbeto.formula_solver.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.calbeto.formula_solver.MainActivity;
import cz.calbeto.formula_solver.R;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterTest {

    /**
     * The database is dropped after every test, so that cases never share stored state.
     */
    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    /** Start screen → "Unit converter" row → the category of that name in the chooser. */
    private Activity converter(String category) {
        MainActivity main = start();
        clickRow(main, R.id.list_view, main.getString(R.string.unit_converter));
        // The "Unit converter" row shows a chooser dialog instead of starting an activity, so the
        // latest alert dialog is that chooser.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = chooser.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(category)) {
                shadowOf(chooser).clickOnItem(i);
                // The converter is started from the main activity, so the intent is taken from
                // main's shadow.
                return open(shadowOf(main).getNextStartedActivity());
            }
        }
        throw new AssertionError("no category " + category + " among " + items.getCount());
    }

    /** Types the value in unit position from and reads it back in unit position to. */
    private static double convert(Activity converter, int from, int to, String value) {
        ((Spinner) converter.findViewById(R.id.sp_from)).setSelection(from);
        ((Spinner) converter.findViewById(R.id.sp_to)).setSelection(to);
        // Idling lets the spinners' selection callbacks run before the value is typed.
        idle();
        ((EditText) converter.findViewById(R.id.et_from)).setText(value);
        // Idling lets the output field be rewritten from the new input.
        idle();
        // An empty output field would make parseDouble throw NumberFormatException.
        return Double.parseDouble(((EditText) converter.findViewById(R.id.et_to)).getText().toString());
    }

    @Test
    public void rowOpensChooserAndCategoryOpensConverterWithItsUnits() {
        Activity converter = converter("Pressure");
        assertEquals(UnitConverter.class, converter.getClass());
        assertEquals("pressure", converter.getIntent().getStringExtra("Category"));
        assertEquals("Pressure", ((TextView) converter.findViewById(R.id.tv_name)).getText().toString());
        Spinner units = converter.findViewById(R.id.sp_from);
        // Pressure has 8 units, with Pa at position 0 and nbar at position 7. The positions in
        // convertsInEachCategory rely on this order.
        assertEquals(8, units.getAdapter().getCount());
        assertEquals("Pa", units.getAdapter().getItem(0));
        assertEquals("nbar", units.getAdapter().getItem(7));
        // The chooser lists 28 categories, so adding or removing one changes this count.
        assertEquals(28, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    /** category, from position, to position, input, expected (by hand). */
    @Test
    public void convertsInEachCategory() {
        // From and to are spinner positions, so reordering a category's units breaks these rows.
        Object[][] cases = {
                {"Length", 4, 2, "2", 200000.0},           // 2 km = 2000 m = 200000 cm
                {"Impulse of force", 4, 0, "1", 3600000.0}, // 1 kNh = 1000 N * 3600 s
                {"Pressure", 1, 0, "1", 100.0},            // 1 hPa = 100 Pa (not the force branch's 1000)
                {"Pressure", 4, 1, "2", 2000.0},           // 2 bar = 200000 Pa = 2000 hPa
                {"Pressure", 0, 7, "1", 10000.0},          // 1 nbar = 1e-9 bar = 1e-4 Pa
                {"Acceleration", 0, 1, "1", 12960.0},      // 1 m/s² = 1 m/s² * 3600² s²/h² / 1000 m/km
                {"Angular speed", 0, 1, "1", 57.2958},     // 1 rad = 180/π °
                {"Temperature", 1, 0, "0", 273.15},        // 0 °C = 273.15 K
                {"Temperature", 0, 1, "300", 26.85},       // 300 K = 26.85 °C
                {"Speed", 0, 2, "1", 60.0},                // 1 m/s = 60 m/min
                {"Speed", 2, 0, "120", 2.0},               // 120 m/min = 2 m/s
                {"Speed", 1, 0, "36", 10.0},               // 36 km/h = 36000 m / 3600 s
                {"Speed", 0, 6, "1852", 3600.0},           // 1 kn = 1852 m/h
                {"Length", 8, 0, "1", 0.9144},             // 1 yd = 0.9144 m
        };
        for (Object[] c : cases) {
            Activity converter = converter((String) c[0]);
            // The tolerance is an absolute 1e-4, which is why 57.2958 (180/π = 57.29578) passes.
            assertEquals(c[0] + " " + c[1] + "→" + c[2], (Double) c[4],
                    convert(converter, (Integer) c[1], (Integer) c[2], (String) c[3]), 1e-4);
        }
    }

    /** Typed key by key, "-" and "." are not numbers yet and show 0 like an empty field. */
    @Test
    public void negativeNumberTypedKeyByKey() {
        Activity converter = converter("Temperature");
        // A delta of 0 means exactly 0 is shown, as for an empty field.
        assertEquals(0, convert(converter, 1, 0, "-"), 0);
        assertEquals(233.15, convert(converter, 1, 0, "-40"), 1e-9);   // -40 °C
        assertEquals(0, convert(converter, 1, 0, "."), 0);
    }

    @Test
    public void emptyInputShowsZero() {
        Activity converter = converter("Length");
        // A nonzero result is shown first, so that "0" after clearing is a change and not the
        // starting text.
        convert(converter, 4, 2, "2");
        ((EditText) converter.findViewById(R.id.et_from)).setText("");
        // There is no idle() before this read, so the output has to be updated while setText runs.
        assertEquals("0", ((EditText) converter.findViewById(R.id.et_to)).getText().toString());
    }
}
