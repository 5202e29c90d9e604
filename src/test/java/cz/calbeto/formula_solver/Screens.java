package cz.calbeto.formula_solver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.calbeto.formula_solver.database.AppDatabase;

/** What a user does on the screens: start the app, click rows, type, pick, calculate, read. */
public final class Screens {

    private static final int[] FIELDS = {R.id.et_q1, R.id.et_q2, R.id.et_q3, R.id.et_q4, R.id.et_q5, R.id.et_q6};
    private static final int[] RADIOS = {R.id.rb_element1, R.id.rb_element2, R.id.rb_element3, R.id.rb_element4, R.id.rb_element5, R.id.rb_element6};
    private static final int[] UNITS = {R.id.sp_unit1, R.id.sp_unit2, R.id.sp_unit3, R.id.sp_unit4, R.id.sp_unit5, R.id.sp_unit6};
    /**
     * Group 1 is the number (digits and dots, NaN, or ∞ with an optional minus), group 2 the
     * optional power of ten after "x 10^", group 3 the unit. For example, "p = 50 x 10^-3 hPa"
     * gives 50, -3 and "hPa". find() is used, so text before "=" is allowed.
     */
    private static final Pattern RESULT = Pattern.compile("= (-?[0-9.]+|NaN|-?∞)\\s*(?:x 10\\^(-?\\d+))?\\s*(.*)$");

    private Screens() {
    }

    /** Starts the launcher activity, as the program starts. */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the activity that an intent names, with that intent. */
    public static Activity open(Intent intent) {
        assertNotNull("nothing was started", intent);
        try {
            // The intent must be explicit, because the activity class is loaded from the name of
            // its component.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Clicks the first row of the list that shows the text, and returns what the click started. */
    public static Intent clickRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        // The first match wins. Rows are compared by the toString() of the adapter item, so that
        // must equal the shown text exactly.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(text)) {
                return clickRow(activity, listId, i);
            }
        }
        // fail() always throws, so the return below is only there for the compiler.
        fail("no row \"" + text + "\" in " + activity.getClass().getSimpleName());
        return null;
    }

    /** Clicks the row at a position of the list, and returns what the click started. */
    public static Intent clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // A row view is built fresh, with no view to recycle, and the click goes to the list's
        // item listener with this position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        // Posted work runs before the started activity is read. getNextStartedActivity() consumes
        // the intent and gives null if nothing was started.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens a row of a list screen: the started screen. */
    public static Activity openRow(Activity activity, int listId, String text) {
        return open(clickRow(activity, listId, text));
    }

    public static int rowCount(Activity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getAdapter().getCount();
    }

    /**
     * Solves a calculator: checks the radio button of the unknown (1-based), types the values into
     * the fields in order ("" or null leaves one empty), clicks Calculate.
     */
    public static void solve(Activity calculator, int unknown, String... values) {
        ((RadioButton) calculator.findViewById(RADIOS[unknown - 1])).performClick();
        // A null skips the field and keeps any prefilled text, while "" clears it. More than six
        // values overflow FIELDS, and an unknown of 0 overflows RADIOS.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ((EditText) calculator.findViewById(FIELDS[i])).setText(values[i]);
            }
        }
        calculator.findViewById(R.id.btn_calculate).performClick();
        // Idling lets the click post and show its dialog before anything reads it.
        idle();
    }

    /** Picks the unit at a position in the spinner of a field (1-based). */
    public static void unit(Activity calculator, int field, int position) {
        ((Spinner) calculator.findViewById(UNITS[field - 1])).setSelection(position);
    }

    /** The text of the result dialog that is showing. */
    public static String resultText() {
        // Idling first makes a dialog posted by the last click exist. Only the latest dialog is
        // read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no result dialog", dialog);
        return ((TextView) dialog.findViewById(R.id.tv_result)).getText().toString();
    }

    /** The number shown in the result dialog, in the unit shown there. */
    public static double result() {
        return number(resultText());
    }

    /** The number in a result text "X = 12.5 x 10^3 unit". */
    public static double number(String text) {
        // Trimmed, so trailing whitespace does not end up in the unit group.
        Matcher m = RESULT.matcher(text.trim());
        if (!m.find()) {
            throw new AssertionError("no result in \"" + text + "\"");
        }
        // "∞" becomes "Infinity" (or "-Infinity") for Double.parseDouble, which reads "NaN" as it
        // is.
        double value = Double.parseDouble(m.group(1).replace("∞", "Infinity"));
        // For example, 50 with exponent -3 gives 50 × 10^-3 = 0.05.
        return m.group(2) == null ? value : value * Math.pow(10, Integer.parseInt(m.group(2)));
    }

    /** Picks a unit in the result dialog's spinner and returns the new text. */
    public static String resultIn(int position) {
        // No idle before the selection. resultText() idles afterwards, so the spinner's listener
        // has rewritten the text before it is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.res_spinner)).setSelection(position);
        return resultText();
    }

    /** The message of the alert that is showing. */
    public static String alert() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no alert", dialog);
        // For an AlertDialog the message comes from the shadow. Any other dialog must hold a
        // TextView with android.R.id.message.
        if (dialog instanceof AlertDialog) {
            return shadowOf((AlertDialog) dialog).getMessage().toString();
        }
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void idle() {
        // Runs every task queued on the main looper up to now, including delayed ones that are
        // already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the database instance, so that the next test starts with its own database. */
    public static void closeDatabase() throws Exception {
        // Reads the private static INSTANCE by reflection. Renaming that field makes this throw
        // NoSuchFieldException.
        Field field = AppDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        AppDatabase database = (AppDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        // The field is cleared even when it was null, so no test inherits an instance.
        field.set(null, null);
    }
}
