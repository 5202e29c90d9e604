/*
 * Stores special-relativity formulas in a SQLite table. Each row holds a display name, a code
 * string, a description and up to four symbol/unit pairs. Callers build the adapter with a Context
 * and call open() before any other method, because mDb stays null until then. After that they can
 * seed, insert, query or wipe rows, and finally call close(). The nested helper creates the table
 * on first access and drops and recreates it when DATABASE_VERSION rises. The fetch methods return
 * cursors already moved to their first row.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class STR_Adapter {
    public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_ELEMENT1 = "element1";
    public static final String KEY_ELEMENT1_Base_Unit = "element1_base_unit";
    public static final String KEY_ELEMENT2 = "element2";
    public static final String KEY_ELEMENT2_Base_Unit = "element2_base_unit";
    public static final String KEY_ELEMENT3 = "element3";
    public static final String KEY_ELEMENT3_Base_Unit = "element3_base_unit";
    public static final String KEY_ELEMENT4 = "element4";
    public static final String KEY_ELEMENT4_Base_Unit = "element4_base_unit";
    public static final String KEY_DESCRIPTION = "description";
    private static final String TAG = "STR_Adapter";
    private static final String DATABASE_NAME = "Special_theory_od_relativity";
    private static final String SQLITE_TABLE = "STR";
    private static final int DATABASE_VERSION = 2;
    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    /**
     * Every column except _id is declared without a type, so SQLite gives it no affinity and keeps
     * values exactly as inserted. The column order here does not matter to createFormula, which
     * puts values by column name.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
                    KEY_ROWID +" integer PRIMARY KEY autoincrement," + KEY_NAME + "," + KEY_CODE +
                    "," + KEY_DESCRIPTION + "," + KEY_ELEMENT1 + "," + KEY_ELEMENT1_Base_Unit +
                    "," + KEY_ELEMENT2 + "," + KEY_ELEMENT2_Base_Unit + "," + KEY_ELEMENT3 +
                    "," + KEY_ELEMENT3_Base_Unit + "," + KEY_ELEMENT4 + "," + KEY_ELEMENT4_Base_Unit + ");";

    public STR_Adapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * getWritableDatabase runs onCreate or onUpgrade when needed. Returning this lets a caller
     * chain new STR_Adapter(ctx).open().
     */
    public STR_Adapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it opened. If open() never ran, mDbHelper is
     * null and nothing happens.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Returns the new row's _id, or -1 if SQLiteDatabase.insert fails. Empty strings are stored as
     * given; insertElements uses them for unused symbol/unit slots.
     */
    public long createFormula(String name, String code, String description, String element1, String element1_base_unit,
                              String element2, String element2_base_unit, String element3, String element3_base_unit,
                              String element4, String element4_base_unit) {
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
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }

    public boolean deleteAllFormula() {
        // A null where-clause deletes every row and returns how many were removed. On an already
        // empty table this gives 0, so the method returns false.
        int doneDelete = mDb.delete(SQLITE_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }

    public Cursor fetchFormulaByName(String inputText) throws SQLException {
        Log.w(TAG, inputText);
        Cursor mCursor;
        // A null or empty filter falls through to an unfiltered query, which gives the same rows
        // as fetchAllFormula.
        if (inputText == null || inputText.length() == 0) {
            mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME,KEY_CODE,KEY_DESCRIPTION,KEY_ELEMENT1,KEY_ELEMENT1_Base_Unit,KEY_ELEMENT2,
                            KEY_ELEMENT2_Base_Unit,KEY_ELEMENT3,KEY_ELEMENT3_Base_Unit,KEY_ELEMENT4,KEY_ELEMENT4_Base_Unit},
                    null, null, null, null, null);
        }
        else {
            // The filter becomes a bound substring pattern. For example, "mass" becomes "%mass%"
            // and matches any name containing it, ignoring ASCII case as SQLite's LIKE does.
            // distinct is true, but _id is in the projection, so no rows are merged.
            mCursor = mDb.query(true, SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME,KEY_CODE,KEY_DESCRIPTION,KEY_ELEMENT1,KEY_ELEMENT1_Base_Unit,KEY_ELEMENT2,
                            KEY_ELEMENT2_Base_Unit,KEY_ELEMENT3,KEY_ELEMENT3_Base_Unit,KEY_ELEMENT4,KEY_ELEMENT4_Base_Unit},
                    KEY_NAME + " like ?", new String[]{"%" + inputText + "%"},
                    null, null, null, null);
        }
        // On an empty result, moveToFirst returns false and the cursor stays before the first row.
        // Callers should check getCount before reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor fetchAllFormula() {
        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                        KEY_NAME,KEY_CODE,KEY_DESCRIPTION,KEY_ELEMENT1,KEY_ELEMENT1_Base_Unit,KEY_ELEMENT2,
                        KEY_ELEMENT2_Base_Unit,KEY_ELEMENT3,KEY_ELEMENT3_Base_Unit,KEY_ELEMENT4,KEY_ELEMENT4_Base_Unit},
                null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Seeds eight rows with codes "0" to "7". Names and descriptions come from string resources,
     * so they follow the device locale. Rows 4, 5 and 7 leave the fourth pair empty. Rows 4, 5 and
     * 6 share one name and differ only by code and description. Existing rows are not checked, so
     * a second call inserts duplicates.
     */
    public void insertElements(){
        createFormula(mCtx.getString(R.string.time_dilation),"0", mCtx.getString(R.string.time_dilation_description),"Δt","s",
                "Δt0","s","v","m/s","c","m/s");//0
        createFormula(mCtx.getString(R.string.length_contraction),"1", mCtx.getString(R.string.length_contraction_description),"l","m",
                "l0","m","v","m/s","c","m/s");//1
        createFormula(mCtx.getString(R.string.composition_law_for_velocities),"2", mCtx.getString(R.string.composition_law_for_velocities_description),"u","m/s",
                "u´","m/s","v","m/s","c","m/s");//2
        createFormula(mCtx.getString(R.string.relativistic_mass),"3", mCtx.getString(R.string.relativistic_mass_description),"m","kg",
                "m0","kg","v","m/s","c","m/s");//3
        createFormula(mCtx.getString(R.string.mass_energy_equivalence),"4", mCtx.getString(R.string.mass_energy_equivalence_description1),"E","J",
                "E0","J","Ek","J","","");//4
        createFormula(mCtx.getString(R.string.mass_energy_equivalence),"5", mCtx.getString(R.string.mass_energy_equivalence_description2),"E","J",
                "m","kg","c","m/s","","");//5
        createFormula(mCtx.getString(R.string.mass_energy_equivalence),"6", mCtx.getString(R.string.mass_energy_equivalence_description3),"E","J",
                "m","kg","v","m/s","c","m/s");//6
        createFormula(mCtx.getString(R.string.increment_of_energy),"7", mCtx.getString(R.string.increment_of_energy_description),"E","J",
                "m","kg","c","m/s","","");//7
    }

    /**
     * Opens the database file named DATABASE_NAME at DATABASE_VERSION. It only creates the empty
     * table and never seeds it.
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
            // An upgrade drops the table and recreates it empty. All stored rows are lost,
            // including the seeded formulas, until insertElements runs again.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }
}
