/*
 * Wraps a SQLite database holding a single table of formulas. Each row has a name, a text code, a
 * description and up to four symbol and unit pairs. open must be called before any other method
 * except close, since it obtains the writable database that every insert, delete and query uses.
 * The nested DatabaseHelper creates the table on first open, and drops and recreates it when the
 * stored version is lower than DATABASE_VERSION. insertFormula seeds the built-in rows through
 * createFormula. fetchAllFormula and fetchFormulaByName return cursors over the same twelve
 * columns, so either one can back the same list adapter.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class MPaT_Adapter {

    /**
     * The row id column is named _id because CursorAdapter, and so SimpleCursorAdapter, requires a
     * column with that name.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    /**
     * Stored as text. The list activity switches on this string value to choose the screen to
     * open.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ELEMENT1 = "element1";
    public static final String KEY_ELEMENT1_Base_Unit = "element1_base_unit";
    public static final String KEY_ELEMENT2 = "element2";
    public static final String KEY_ELEMENT2_Base_Unit = "element2_base_unit";
    public static final String KEY_ELEMENT3 = "element3";
    public static final String KEY_ELEMENT3_Base_Unit = "element3_base_unit";
    public static final String KEY_ELEMENT4 = "element4";
    public static final String KEY_ELEMENT4_Base_Unit = "element4_base_unit";
    private static final String TAG = "MPaT_Adapter";
    private static final String DATABASE_NAME = "Molecular_physics_and_thermodynamics";
    private static final String SQLITE_TABLE = "MPaT";
    /**
     * Raising this number makes the next open call onUpgrade, which drops and rebuilds the table.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Used to open the database file and to read localized strings for the seed rows.
     */
    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    /**
     * Null until open runs; createFormula, deleteAllFormula and both fetch methods read it without
     * a check.
     */
    private SQLiteDatabase mDb;
    // SQL Create Statement
    private static final String DATABASE_CREATE = "CREATE TABLE if not exists " +
            SQLITE_TABLE + " (" +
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
            KEY_ELEMENT4_Base_Unit +
            ");";

    /**
     * Constructor - Takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public MPaT_Adapter(Context ctx) {
        // Only stores the context. No database is touched until open.
        this.mCtx = ctx;
    }

    /**
     * Open the database. If it can not be opened, try to create a new
     * instance of the database. If it can not be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     * initialisation call)
     * @throws SQLException if the database could be neither opened or created
     */
    public MPaT_Adapter open() throws SQLException {
        // Each call builds a new helper. getWritableDatabase creates the file, or upgrades its
        // schema, as needed, and throws if the database cannot be opened.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Close the database
     */
    public void close() {
        // Before open has run, mDbHelper is null and the call does nothing.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Create a new formula from the given values. If the formula
     * is successfully created return the new row id, otherwise return a -1 to
     * indicate failure.
     *
     * @return rowId or -1 if failed
     */
    public long createFormula(String name, String code, String description, String element1, String element1_base_unit,
                              String element2, String element2_base_unit, String element3, String element3_base_unit,
                              String element4, String element4_base_unit) {
        // Keys are the column names, so the order of the put calls does not matter.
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
        initialValues.put(KEY_DESCRIPTION, description);
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing.
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }


    /**
     * Delete all formulas
     *
     * @return true if anything was deleted, false otherwise
     */
    public boolean deleteAllFormula() {

        int doneDelete = 0;
        // A null where clause deletes every row and returns how many were removed.
        doneDelete = mDb.delete(SQLITE_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        // Returns false on an already empty table, as on the first launch after the table is
        // created.
        return doneDelete > 0;

    }

    /**
     * Return a Cursor over the formulas whose name contains the given text,
     * or over all formulas if the text is empty
     *
     * @return Cursor over the matching formulas
     */
    public Cursor fetchFormulaByName(String inputText) throws SQLException {
        Log.w(TAG, inputText);
        Cursor mCursor = null;
        // Null or empty text falls back to every row, with the same columns as fetchAllFormula.
        if (inputText == null || inputText.length() == 0) {
            mCursor = mDb.query(SQLITE_TABLE,
                    new String[]{KEY_ROWID, KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                            KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4,
                            KEY_ELEMENT4_Base_Unit},
                    null, null, null, null, null);
        } else {
            // The text goes in as a bound argument wrapped in percent signs, so "cap" becomes
            // "%cap%" and matches any name containing it. Quotes in the text cannot change the
            // SQL, but % and _ typed by the user still act as LIKE wildcards. SQLite's LIKE
            // ignores case only for ASCII letters, and distinct is true.
            mCursor = mDb.query(true, SQLITE_TABLE,
                    new String[]{KEY_ROWID, KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                            KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4,
                            KEY_ELEMENT4_Base_Unit},
                    KEY_NAME + " like ?", new String[]{"%" + inputText + "%"}, null, null, null, null);
        }
        if (mCursor != null) {
            // Moves to the first row. With no matches the cursor is empty and the adapter shows no
            // rows.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Return a Cursor over the list of all formulas in the database
     *
     * @return Cursor over all formulas
     */
    public Cursor fetchAllFormula() {

        // Same twelve columns as fetchFormulaByName, so the click handler's getColumnIndexOrThrow
        // reads work on either cursor.
        Cursor mCursor = mDb.query(SQLITE_TABLE,
                new String[]{KEY_ROWID, KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                        KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4,
                        KEY_ELEMENT4_Base_Unit},
                null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Insert the built-in formulas
     */
    public void insertFormula() {

        // Each call adds one row with its own code, "0" to "14" in order. Formulas with only three
        // quantities leave the fourth symbol and unit as empty strings. Some dimensionless
        // quantities use a single space as their unit.
        createFormula(
                mCtx.getString(R.string.heat_capacity),
                "0",
                mCtx.getString(R.string.heat_capacity_description),
                "C",
                "J/K",
                "Q",
                "J",
                "\u0394T",
                "K",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.specific_heat_capacity),
                "1",
                mCtx.getString(R.string.specific_heat_capacity_description),
                "c",
                "Jkg^-1K^-1",
                "Q",
                "J",
                "m",
                "kg",
                "\u0394T",
                "K");

        createFormula(
                mCtx.getString(R.string.heat_capacity_ratio),
                "2",
                mCtx.getString(R.string.heat_capacity_ratio_description),
                "\u03b3",
                " ",
                "cp",
                "Jkg^-1K^-1",
                "cv",
                "Jkg^-1K^-1",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.isobaric_process),
                "3",
                mCtx.getString(R.string.isobaric_process_description),
                "W´",
                "J",
                "p",
                "Pa",
                "\u0394V",
                "l",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.cyclic_process),
                "4",
                mCtx.getString(R.string.cyclic_process_description1),
                "\u03b7",
                " ",
                "W´",
                "J",
                "Q",
                "J",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.cyclic_process),
                "5",
                mCtx.getString(R.string.cyclic_process_description2),
                "\u03b7",
                " ",
                "Q2",
                "J",
                "Q1",
                "J",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.cyclic_process),
                "6",
                mCtx.getString(R.string.cyclic_process_description3),
                "\u03b7",
                " ",
                "T2",
                "K",
                "T",
                "K",
                "",
                "");

        // Reuses the third cyclic process description and the same quantities as code "6". Only
        // the name and code differ.
        createFormula(
                mCtx.getString(R.string.heat_engine),
                "7",
                mCtx.getString(R.string.cyclic_process_description3),
                "\u03b7",
                " ",
                "T2",
                "K",
                "T",
                "K",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.hookes_law),
                "8",
                mCtx.getString(R.string.hookes_law_description),
                "\u03c3",
                "Pa",
                "\u03b5",
                " ",
                "E",
                "Pa",
                "",
                "");

        // Category row: it carries only a name and code, with every other column empty. The list
        // activity opens a category screen for it instead of a calculator.
        createFormula(
                mCtx.getString(R.string.thermal_expansion_in_solids),
                "9",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.thermal_expansion_volume),
                "10",
                mCtx.getString(R.string.thermal_expansion_volume_description),
                "V",
                "l",
                "V0",
                "l",
                "\u00df",
                "K^-1",
                "\u0394T",
                "K");

        createFormula(
                mCtx.getString(R.string.surface_tension),
                "11",
                mCtx.getString(R.string.surface_tension_description),
                "\u03c3",
                "N/m",
                "F",
                "N",
                "l",
                "m",
                "",
                "");

        // The capillary pressure name string is also stored as this row's description.
        createFormula(
                mCtx.getString(R.string.capillary_pressure),
                "12",
                mCtx.getString(R.string.capillary_pressure),
                "p",
                "Pa",
                "\u03c3",
                "N/m",
                "r",
                "m",
                "",
                "");

        createFormula(
                mCtx.getString(R.string.specific_latent_heat),
                "13",
                mCtx.getString(R.string.specific_latent_heat_description),
                "l",
                "J/kg",
                "L",
                "J",
                "m",
                "kg",
                "",
                "");

        // Second category row, handled by the list activity like code "9".
        createFormula(
                mCtx.getString(R.string.humidity),
                "14",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "");

    }

    /**
     * SQLiteOpenHelper calls onCreate when the file has no schema yet, and onUpgrade when the
     * stored version is lower than the one passed to super.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            // DATABASE_CREATE gives a type only to _id. The other columns have no declared type,
            // so SQLite keeps each value as stored, which here is always text.
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Every existing row is lost and the table is recreated empty. The list activity
            // reseeds it each time it is created.
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }
}
