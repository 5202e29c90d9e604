/*
 * Stores mechanics formulas in a local SQLite table and reads them back as cursors. The nested
 * helper creates the table on first open. When the version on disk is lower than DATABASE_VERSION,
 * it drops the table and recreates it empty. A caller constructs the adapter and calls open()
 * before any insert, delete or query, because every data method uses the handle that open() sets;
 * close() releases it. insertFormula seeds the table through createFormula, one row per formula,
 * and both fetch methods return cursors already moved to their first row.
 */
package cz.calbeto.formula_solver.physics.mechanics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class M_Adapter {
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table with
     * every stored row.
     */
    private static final int DATABASE_VERSION = 3;
    // Database fields
    public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_DESCRIPTION = "description";
    /**
     * Each of the five element slots pairs a symbol column with its unit column; slots a formula
     * does not use hold empty strings in the seeded rows.
     */
    public static final String KEY_ELEMENT1 = "element1";
    public static final String KEY_ELEMENT1_Base_Unit = "element1_base_unit";
    public static final String KEY_ELEMENT2 = "element2";
    public static final String KEY_ELEMENT2_Base_Unit = "element2_base_unit";
    public static final String KEY_ELEMENT3 = "element3";
    public static final String KEY_ELEMENT3_Base_Unit = "element3_base_unit";
    public static final String KEY_ELEMENT4 = "element4";
    public static final String KEY_ELEMENT4_Base_Unit = "element4_base_unit";
    public static final String KEY_ELEMENT5 = "element5";
    public static final String KEY_ELEMENT5_Base_Unit = "element5_base_unit";
    private static final String TAG = "M_Adapter";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private static final String DATABASE_NAME = "Mechanics";
    private static final String SQLITE_TABLE = "M";
    private final Context mCtx;
    /**
     * The data columns are declared without a type, so SQLite gives them no type affinity and
     * keeps each value as it was bound; "if not exists" stops a repeated create from failing.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " ("+
                    KEY_ROWID + " integer PRIMARY KEY autoincrement," +
                    KEY_NAME + "," +
                    KEY_CODE + "," +
                    KEY_DESCRIPTION + "," +
                    KEY_ELEMENT1 + "," +
                    KEY_ELEMENT1_Base_Unit + "," +
                    KEY_ELEMENT2 + "," +
                    KEY_ELEMENT2_Base_Unit + "," +
                    KEY_ELEMENT3 + "," +
                    KEY_ELEMENT3_Base_Unit + "," +
                    KEY_ELEMENT4 + "," +
                    KEY_ELEMENT4_Base_Unit + "," +
                    KEY_ELEMENT5 + "," +
                    KEY_ELEMENT5_Base_Unit + ");";
    /**
     * Used only inside this adapter; the framework calls onCreate or onUpgrade the first time the
     * database is opened, depending on the stored version.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion + ", which will destroy all old data");
            // The drop must come first, because the create statement uses "if not exists" and
            // would otherwise leave the old table untouched.
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }
    /**
     * Only stores the context; nothing touches the database until open() is called.
     */
    public M_Adapter(Context ctx) {
        this.mCtx = ctx;
    }
    /**
     * getWritableDatabase may create or upgrade the file on this call, which runs the helper
     * callbacks and throws SQLException if the database cannot be opened. Returning this allows
     * new M_Adapter(ctx).open() in one expression.
     */
    public M_Adapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }
    /**
     * The null check covers a close() without a prior open(); mDb keeps pointing at the closed
     * database afterwards.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. Every value is
     * stored as a string, and a null argument becomes SQL NULL.
     */
    public long createFormula(String name, String code,
                        String description, String element1, String element1_base_unit,
                        String element2, String element2_base_unit,
                        String element3, String element3_base_unit,
                        String element4, String element4_base_unit,
                        String element5, String element5_base_unit) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_CODE, code);
        initialValues.put(KEY_ELEMENT1, element1);
        initialValues.put(KEY_ELEMENT1_Base_Unit, element1_base_unit);
        initialValues.put(KEY_ELEMENT2, element2);
        initialValues.put(KEY_ELEMENT2_Base_Unit, element2_base_unit);
        initialValues.put(KEY_ELEMENT3, element3);
        initialValues.put(KEY_ELEMENT3_Base_Unit, element3_base_unit);
        initialValues.put(KEY_ELEMENT4, element4);
        initialValues.put(KEY_ELEMENT4_Base_Unit, element4_base_unit);
        initialValues.put(KEY_ELEMENT5, element5);
        initialValues.put(KEY_ELEMENT5_Base_Unit, element5_base_unit);
        // The order of the puts has no effect, since ContentValues binds each value by its column
        // name.
        initialValues.put(KEY_DESCRIPTION, description);
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }
    /**
     * A null where clause deletes every row, and delete returns how many were removed; an already
     * empty table therefore yields false.
     */
    public boolean deleteAllFormula() {
        int doneDelete = mDb.delete(SQLITE_TABLE, null ,null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }
    /**
     * A null or empty filter lists every row. Any other text is matched as a substring of the
     * name, so "force" is bound as "%force%" and matches any name containing it. SQLite's LIKE
     * ignores case for ASCII letters by default, and a % or _ inside the input also acts as a
     * wildcard.
     */
    public Cursor fetchFormulaByName(String inputText) throws SQLException {
        Log.w(TAG, String.valueOf(inputText));
        Cursor mCursor;
        if (inputText == null  ||  inputText.length () == 0)  {
            mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                            KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit,
                            KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
                            KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit,
                            KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
                    null, null, null, null, null);

        } else {
            // The first argument asks for DISTINCT rows, but _id is unique per row, so no rows are
            // merged.
            mCursor = mDb.query(true, SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3,
                            KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
                    KEY_NAME + " like ?", new String[]{"%" + inputText + "%"},
                    null, null, null, null);
        }
        // Moving to the first row lets callers read at once; on an empty result moveToFirst
        // returns false, so callers must check getCount() before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }
    /**
     * Returns the same columns as the unfiltered branch of fetchFormulaByName, with no ORDER BY,
     * so row order is whatever SQLite returns.
     */
    public Cursor fetchAllFormula() {
        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                        KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                        KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
                        KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
                null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Inserts one row per formula, with code strings running from "0" to "37". It does not check
     * for existing rows, so a second call adds duplicates with new _id values. It must run after
     * open().
     */
    public void insertFormula() {
        // Each slot after the description is a symbol followed by its unit; here the row stores ρ
        // in g/m^3, m in kg and V in l, leaving slots four and five empty.
        createFormula(mCtx.getString(R.string.density_), "0", mCtx.getString(R.string.density_), "ρ", "g/m^3", "m", "kg", "V", "l", "", "", "", "");
        // Rows like this one carry only a name and a code; their description and all element
        // fields are empty strings.
        createFormula(mCtx.getString(R.string.uniform_motion), "1", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.linear_motion), "2", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.free_fall), "3", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.projectile_motion_up), "4", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.uniformly_circular_motion), "5", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.momentum), "6", mCtx.getString(R.string.momentum_description), "p", "kg*m/s", "m", "kg", "v", "m/s", "", "", "", "");
        createFormula(mCtx.getString(R.string.impulse_of_force),"7",  mCtx.getString(R.string.impulse_of_force_description), "I", "Ns", "F", "N", "Δt", "s", "", "", "", "");
        createFormula(mCtx.getString(R.string.second_law_of_motion1), "8", mCtx.getString(R.string.second_law_of_motion1_description), "F", "N", "Δp", "kgm/s", "Δt", "s", "", "", "", "");
        createFormula(mCtx.getString(R.string.second_law_of_motion2), "9", mCtx.getString(R.string.second_law_of_motion2_description), "F", "N", "m", "kg", "a", "m/s^2", "", "", "", "");
        createFormula(mCtx.getString(R.string.gravitational_force), "10", mCtx.getString(R.string.gravitational_force1_description), "Fg", "N", "m", "kg", "g", "m/s^2", "", "", "", "");
        createFormula(mCtx.getString(R.string.centripetal_force1), "11", mCtx.getString(R.string.centripetal_force1_description), "F", "N", "m", "kg", "ω", "s^-1", "r", "m", "", "");
        createFormula(mCtx.getString(R.string.centripetal_force2), "12", mCtx.getString(R.string.centripetal_force2_description), "F", "N", "m", "kg", "v", "m/s", "r", "m", "", "");
        createFormula(mCtx.getString(R.string.the_inclination_of_the_road_in_a_curve), "13", mCtx.getString(R.string.the_inclination_of_the_road_in_a_curve_description),"α", "°", "v", "m/s", "g", "m/s^2", "r", "m", "", "");
        createFormula(mCtx.getString(R.string.moment_of_force), "14", mCtx.getString(R.string.moment_of_force_description), "M", "Nm", "r", "m", "F", "N", "", "", "", "");
        // The description column reuses the name's string resource.
        createFormula(mCtx.getString(R.string.balance_the_two_forces), "15", mCtx.getString(R.string.balance_the_two_forces),"r1", "m", "F1", "N", "r2", "m", "F2", "N", "", "");
        createFormula(mCtx.getString(R.string.simple_couple), "16", mCtx.getString(R.string.simple_couple_description), "D", "Nm", "F", "N", "d", "m", "", "", "", "");
        createFormula(mCtx.getString(R.string.mechanical_work1), "17", mCtx.getString(R.string.mechanical_work1_description), "W", "J", "F", "N", "s", "m", "α", "°", "", "");
        createFormula(mCtx.getString(R.string.mechanical_work2), "18", mCtx.getString(R.string.mechanical_work2_description), "W", "J", "P", "W", "t", "s", "", "", "", "");
        createFormula(mCtx.getString(R.string.mechanical_work3), "19", mCtx.getString(R.string.mechanical_work3_description), "W", "J", "F", "N", "s", "m", "", "", "", "");
        createFormula(mCtx.getString(R.string.kinetic_energy), "20", mCtx.getString(R.string.kinetic_energy_description), "E", "J", "m", "kg", "v", "m/s", "", "", "", "");
        createFormula(mCtx.getString(R.string.potential_energy), "21", mCtx.getString(R.string.potential_energy_description), "E", "J", "m", "kg", "g", "m/s^2", "h", "m", "", "");
        createFormula(mCtx.getString(R.string.energy_conservation1), "22", mCtx.getString(R.string.energy_conservation1_description), "Ep", "J", "Ek", "J", "E", "J", "", "", "", "");
        // One of the rows that fills all five element slots.
        createFormula(mCtx.getString(R.string.energy_conservation2), "23", mCtx.getString(R.string.energy_conservation2_description), "m", "kg", "g", "m/s^2", "h", "m", "v", "m/s", "E", "J");
        createFormula(mCtx.getString(R.string.power), "24", mCtx.getString(R.string.power_description), "P", "W", "W", "J", "t", "s", "", "", "", "");
        createFormula(mCtx.getString(R.string.power_with_f), "25", mCtx.getString(R.string.power_with_f_description), "P", "W", "F", "N", "v", "m/s", "", "", "", "");
        // The unit for η is a single space rather than an empty string, so it differs from an
        // unused slot.
        createFormula(mCtx.getString(R.string.efficiency_of_work), "26", mCtx.getString(R.string.efficiency_of_work_description), "η", " ", "W'", "J", "W", "J", "", "", "", "");
        createFormula(mCtx.getString(R.string.efficiency_of_power), "27", mCtx.getString(R.string.efficiency_of_power_description), "η", " ", "P'", "W", "P", "W", "", "", "", "");
        createFormula(mCtx.getString(R.string.moment_of_inertia),"28", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.angular_kinetic_energy), "29", mCtx.getString(R.string.angular_kinetic_energy_description), "E", "J", "I", "kgm^2", "ω", "rad/s", "", "", "", "");
        // The unit for f is also a single space, not an empty string.
        createFormula(mCtx.getString(R.string.friction), "30", mCtx.getString(R.string.friction_description), "F", "N", "f", " ", "Fn", "N", "", "", "", "");
        createFormula(mCtx.getString(R.string.rolling_resistance), "31", mCtx.getString(R.string.rolling_resistance_description), "F", "N", "ξ", "m", "r", "m", "Fn", "N", "", "");
        createFormula(mCtx.getString(R.string.simple_machine),"32", "", "", "", "", "", "", "", "", "", "", "");
        createFormula(mCtx.getString(R.string.weighing), "33", mCtx.getString(R.string.weighing_description), "M", "kg", "m1", "kg", "m2", "kg", "", "", "", "");
        // Fills all five slots; the constant's unit is m^3kg^-1s^-2.
        createFormula(mCtx.getString(R.string.newtons_law_of_universal_gravitation), "34", mCtx.getString(R.string.newtons_law_of_universal_gravitation_description), "Fg", "N", "ϰ", "m^3kg^-1s^-2", "m1", "kg", "m2", "kg", "r", "m");
        createFormula(mCtx.getString(R.string.gravitational_field_intensity),"35", "", "", "", "", "", "", "", "", "", "", "");
        // Uses all five slots, with K given in N/kg and two heights, h1 and h2, in m.
        createFormula(mCtx.getString(R.string.work_done_by_gravitational_field),"36", mCtx.getString(R.string.work_done_by_gravitational_field_description), "W", "J", "m", "kg", "K", "N/kg", "h1", "m", "h2", "m");
        createFormula(mCtx.getString(R.string.gravitational_potential_energy),"37", mCtx.getString(R.string.gravitational_potential_energy_description),"E", "J", "m", "kg", "K", "N/kg", "h", "m", "", "");
    }
}
