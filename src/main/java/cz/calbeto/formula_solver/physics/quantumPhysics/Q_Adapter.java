/*
 * Stores quantum physics formulas in a local SQLite table and reads them back as cursors. A caller
 * builds the adapter with a Context and calls open() to get the writable handle mDb. It may then
 * seed rows through createFormula or insertElements, read them with fetchAllFormula or
 * fetchFormulaByName, and finally call close(). Every data method uses mDb, so each needs open()
 * to have run first. The nested helper creates the table on first use and drops and recreates it
 * whenever DATABASE_VERSION rises, which discards every stored row.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class Q_Adapter {

    /**
     * Each KEY constant is both a column name in DATABASE_CREATE and the key used in ContentValues
     * and query projections, so renaming one changes the schema and every query at once.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_DESCRIPTION = "description";
    /**
     * A formula has up to five symbol/unit slots, elementN holding the symbol and
     * elementN_base_unit its unit; unused slots are passed as empty strings rather than left out.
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
    private static final String TAG = "Q_Adapter";
    private static final String DATABASE_NAME = "Quantum_physics";
    private static final String SQLITE_TABLE = "Q";
    /**
     * Raising this number makes the helper run onUpgrade on devices with an older database, which
     * drops the whole table.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Only _id has a declared type; SQLite gives the other columns no affinity, so they keep the
     * strings exactly as inserted, and "if not exists" keeps the statement from failing if the
     * table is already present.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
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
                    KEY_ELEMENT5_Base_Unit +
                    ");";
    /**
     * mDbHelper and mDb stay null until open() assigns them.
     */
    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public Q_Adapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * getWritableDatabase creates the database file and runs onCreate on first use, or onUpgrade
     * when the stored version is lower, and throws SQLException if the database cannot be opened;
     * returning this lets a caller chain new Q_Adapter(ctx).open().
     */
    public Q_Adapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it handed out; the null check makes this do
     * nothing when open() was never called.
     */
    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Returns the row id that SQLite assigns to the new row, or -1 when the insert fails. Every
     * argument is stored unchanged, and a null argument is stored as SQL NULL.
     */
    public long createFormula(String name, String code, String description,
                              String element1, String element1_base_unit,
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
        initialValues.put(KEY_DESCRIPTION, description);

        // The null nullColumnHack is fine here because initialValues always holds thirteen
        // entries, so the insert is never empty.
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }

    /**
     * A null where clause deletes every row and returns how many went; the result is false when
     * the table was already empty.
     */
    public boolean deleteAllFormula() {

        int doneDelete = mDb.delete(SQLITE_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;

    }

    /**
     * An empty inputText returns every row; any other text is matched as a substring of name. For
     * example, "photon" becomes the pattern %photon% and matches a name such as "Photon energy",
     * because SQLite's LIKE ignores ASCII case by default. A % or _ typed by the user still acts
     * as a wildcard.
     */
    public Cursor fetchFormulaByName(String inputText) throws SQLException {
        Log.w(TAG, inputText);
        Cursor mCursor;
        if (inputText == null || inputText.length() == 0) {
            mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                            KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
                            KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
                    null, null, null, null, null);

        } else {
            // The first argument true asks for DISTINCT rows, and the pattern is bound through the
            // ? placeholder, so the text never becomes part of the SQL string.
            mCursor = mDb.query(true, SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit,
                            KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
                            KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
                    KEY_NAME + " like ?", new String[]{"%" + inputText + "%"}, null, null, null, null);
        }
        // moveToFirst puts the cursor on the first row so a caller can read columns at once; on an
        // empty result it stays before the first row, so callers should check getCount() before
        // reading.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the same columns and rows as fetchFormulaByName with an empty string, again
     * positioned on the first row.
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

    //Unit
    //SI
    //Fundamental:
    // l -> m (metre)
    // m -> kg (kilogram)
    // t -> s (second)
    // I -> A (ampere)
    // Temp -> K (kelvin)
    //Derived:
    // N -> newton ~ Fyzikální jednotka síly odvozená ze základních jednotek SI
    // Pa -> pascal ~ Tlak
    // J -> joule ~ Základní jednotka energie
    // C -> coulomb ~ Základní jednotka elektrického náboje
    // V -> volt ~ Odvozená jednotka el. napětí
    // W -> watt ~ Výkon
    //Special:
    // rpm -> revolutions per minute

    public void insertElements() {

        // Photon energy
        createFormula(mCtx.getString(R.string.photon_energy),
                "0",
                mCtx.getString(R.string.photon_energy_description),
                "E", "J",
                "h", "Js",
                "f", "Hz",
                "", "",
                "", "");

        // Photon momentum
        createFormula(mCtx.getString(R.string.photon_momentum),
                "1",
                mCtx.getString(R.string.photon_momentum_description),
                "p", "kgm/s",
                "h", "Js",
                "f", "Hz",
                "c", "m/s",
                "", "");

        // Photon mass
        createFormula(mCtx.getString(R.string.photon_mass),
                "2",
                mCtx.getString(R.string.photon_weight_description),
                "m", "kg",
                "h", "Js",
                "λ", "m",
                "c", "m/s",
                "", "");

        // Einstein equation
        createFormula(mCtx.getString(R.string.einstein_equation),
                "3",
                mCtx.getString(R.string.einstein_equation_description),
                "h", "Js",
                "f", "Hz",
                "Wv", "J",
                "m", "kg",
                "v", "m/s");

        // De-Broglie wavelength relationship
        createFormula(mCtx.getString(R.string.De_Broglie_wavelength_relationship),
                "4",
                mCtx.getString(R.string.De_Broglie_wavelength_relationship_description),
                "λ", "m",
                "h", "Js",
                "m", "kg",
                "v", "m/s",
                "", "");

        // Binding energy
        createFormula(mCtx.getString(R.string.binding_energy),
                "5",
                mCtx.getString(R.string.binding_energy_description),
                "Wb", "J",
                "B", "kg",
                "c", "m/s",
                "", "",
                "", "");

        // Nuclear binding energy
        createFormula(mCtx.getString(R.string.nuclear_binding_energy),
                "6",
                mCtx.getString(R.string.nuclear_binding_energy_description),
                "wb", "J",
                "Wb", "J",
                "A", " ",
                "", "",
                "", "");

        // Expansion velocity of galaxies
        createFormula(mCtx.getString(R.string.expansion_velocity_of_galaxies),
                "7",
                mCtx.getString(R.string.expansion_velocity_of_galaxies_description),
                "v", "m/s",
                "H", "km/sMPC",
                "r", "m",
                "", "",
                "", "");

        // Cutoff wavelength of X-rays
        createFormula(mCtx.getString(R.string.cutoff_wavelength_of_X_rays),
                "8",
                mCtx.getString(R.string.cutoff_wavelength_of_X_rays_description),
                "λ", "m",
                "h", "Js",
                "c", "m/s",
                "e", "C",
                "U", "V");
    }

    /**
     * Being static, the helper holds no reference to an adapter and reaches only the outer class's
     * static constants.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The null factory gives the default cursor type, and DATABASE_VERSION is the number
            // compared with the version stored in the file.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database has no stored version yet, which is on the first
         * getWritableDatabase call for this name.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Every upgrade, whatever oldVersion is, throws away all formulas, including rows seeded
         * by insertElements, so the table is empty afterwards until something inserts again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            // Recreating through onCreate keeps the new table identical to DATABASE_CREATE.
            onCreate(db);
        }
    }
}
