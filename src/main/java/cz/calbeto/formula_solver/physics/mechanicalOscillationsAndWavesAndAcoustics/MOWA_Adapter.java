/*
 * Stores formula records for mechanical oscillations, waves and acoustics in a local SQLite table
 * and reads them back as cursors. A caller builds the adapter with a Context, calls open() to get
 * a writable database, and may then seed rows with insertFormula(), clear them, or query them.
 * Each row holds a name, a code, a description and up to four variable symbols, each paired with
 * its unit. The nested helper creates the table on first use and recreates it, emptied, when the
 * schema version changes.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class MOWA_Adapter
{
    private static final String TAG = "MOWA_Adapter";

    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ELEMENT1 = "element1";
    public static final String KEY_ELEMENT1_Base_Unit = "element1_base_unit";
    public static final String KEY_ELEMENT2 = "element2";
    public static final String KEY_ELEMENT2_Base_Unit = "element2_base_unit";
    public static final String KEY_ELEMENT3 = "element3";
    public static final String KEY_ELEMENT3_Base_Unit = "element3_base_unit";
    public static final String KEY_ELEMENT4 = "element4";
    public static final String KEY_ELEMENT4_Base_Unit = "element4_base_unit";

    private final Context mCtx;

    private static final String SQLITE_TABLE = "MOWA";

    /**
     * Columns other than the id have no declared type, so SQLite keeps each value with whatever
     * type it was inserted as; "if not exists" keeps a repeated run from failing.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists "
                    + SQLITE_TABLE + " (" +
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
                    KEY_ELEMENT4_Base_Unit + ");";

    private static final String DATABASE_NAME = "Mechanical_oscillation_and_waves_and_acoustic";

    /**
     * Changing this number makes the helper call onUpgrade on an existing database, which drops
     * every stored row.
     */
    private static final int DATABASE_VERSION = 3;

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Opens the named database file and lets SQLiteOpenHelper decide between onCreate and
     * onUpgrade by comparing stored and requested versions.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {

        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Keeps no old data: the table is dropped and rebuilt empty, so rows must be inserted
         * again, for example through insertFormula().
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }

    public MOWA_Adapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    /**
     * Must run before any insert, delete or query, since mDb is assigned only here; returns this
     * so it can be chained after the constructor.
     */
    public MOWA_Adapter open() throws SQLException
    {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }


    public void close()
    {
        // Guards the case where open() was never called and the helper is still null.
        if (mDbHelper != null)
        {
            mDbHelper.close();
        }
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; no uniqueness is enforced apart
     * from the generated _id, so equal inputs produce duplicate rows.
     */
    public long createFormula(String name, String code, String description, String elementName1, String elementUnit1, String elementName2, String elementUnit2, String elementName3, String elementUnit3, String elementName4, String elementUnit4)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_CODE, code);
        initialValues.put(KEY_ELEMENT1, elementName1);
        initialValues.put(KEY_ELEMENT1_Base_Unit, elementUnit1);
        initialValues.put(KEY_ELEMENT2, elementName2);
        initialValues.put(KEY_ELEMENT2_Base_Unit, elementUnit2);
        initialValues.put(KEY_ELEMENT3, elementName3);
        initialValues.put(KEY_ELEMENT3_Base_Unit, elementUnit3);
        initialValues.put(KEY_ELEMENT4, elementName4);
        initialValues.put(KEY_ELEMENT4_Base_Unit, elementUnit4);
        initialValues.put(KEY_DESCRIPTION, description);

        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }

    public boolean deleteAllFormula()
    {
        // A null where clause deletes every row; the return is false when the table was already
        // empty.
        int doneDelete = mDb.delete(SQLITE_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;
    }

    public Cursor fetchFormulaByName(String inputText) throws SQLException
    {
        Log.w(TAG, String.valueOf(inputText));
        Cursor mCursor;
        // Null or empty input falls back to an unfiltered query of all rows, the same result as
        // fetchAllFormula().
        if (inputText == null || inputText.length() == 0)
        {
            mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit},
                    null, null, null, null, null);
        }
        else
            {
            // Uses DISTINCT and wraps the input in % wildcards for a substring match: "freq"
            // matches any name containing "freq". A % or _ typed by the user also acts as a
            // wildcard.
            mCursor = mDb.query(true, SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit},
                    KEY_NAME + " like ?", new String[]{"%" + inputText + "%"},
                    null, null, null, null);
        }
        if (mCursor != null)
        {
            // Places the cursor on the first row so callers can read it at once; with no matches
            // the cursor is empty and stays before the first row.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor fetchAllFormula()
    {
        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                        KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit},
                null, null, null, null, null);

        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Seeds eleven rows with codes "0" to "10"; names and descriptions come from string resources,
     * so they follow the device language. Unused variable slots are filled with empty strings, and
     * calling this twice doubles the rows.
     */
    public void insertFormula()
    {
        createFormula(mCtx.getString(R.string.oscillation_angular_frequency), "0", mCtx.getString(R.string.oscillation_angular_frequency_description1),
                "ω", "s^-1", "T", "s", "", "", "", ""
        );
        // Shares its name with code "0" but has a different description and second variable, so
        // rows are told apart by code, not by name.
        createFormula(mCtx.getString(R.string.oscillation_angular_frequency), "1", mCtx.getString(R.string.oscillation_angular_frequency_description2),
                "ω", "s^-1", "f", "Hz", "", "", "", ""
        );
        createFormula(mCtx.getString(R.string.oscillator_force), "2", mCtx.getString(R.string.oscillator_force_description),
                "F", "N", "k", "N/m", "y", "m", "", ""
        );
        createFormula(mCtx.getString(R.string.oscillator_angular_frequency), "3", mCtx.getString(R.string.oscillator_angular_frequency_description),
                "ω", "s^-1", "k", "N/M", "m", "kg", "", ""
        );
        createFormula(mCtx.getString(R.string.oscillator_frequency), "4", mCtx.getString(R.string.oscillator_frequency_description),
                "f", "Hz", "k", "N/m", "m", "kg", "", ""
        );
        createFormula(mCtx.getString(R.string.mass_of_a_simple_pendulum), "5", mCtx.getString(R.string.mass_of_a_simple_pendulum_description),
                "T", "s", "l", "m", "g", "m/s^2", "", ""
        );
        createFormula(mCtx.getString(R.string.phase_velocity), "6", mCtx.getString(R.string.phase_velocity_description1),
                "v", "m/s", "λ", "m", "f", "Hz", "", ""
        );
        createFormula(mCtx.getString(R.string.phase_velocity), "7", mCtx.getString(R.string.phase_velocity_description2),
                "v", "m/s", "λ", "m", "T", "s", "", ""
        );
        // Uses all four variable slots; the unit of k is a single space rather than an empty
        // string.
        createFormula(mCtx.getString(R.string.frequency_of_vibration), "8", mCtx.getString(R.string.frequency_of_vibration_description),
                "f", "Hz", "k", " ", "v", "m/s", "l", "m"
        );
        createFormula(mCtx.getString(R.string.snells_law), "9", mCtx.getString(R.string.snells_law_description),
                "α", "°", "ß", "°", "v1", "m/s", "v2", "m/s"
        );
        createFormula(mCtx.getString(R.string.sound_intensity), "10", mCtx.getString(R.string.sound_intensity_description),
                "I", "W/m^2", "P", "W", "S", "m^2", "", ""
        );
    }
}
