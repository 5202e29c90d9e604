/*
 * Stores a catalogue of hydromechanics formulas in a local SQLite table, one row per formula with
 * a name, a code, a description and up to five symbol and unit pairs. A caller constructs the
 * adapter and calls open to get the writable database. It may then seed rows with insertFormula,
 * read them with fetchAllFormula or fetchFormulaByName, or clear them with deleteAllFormula, and
 * finally calls close. Every data method uses the mDb field set by open, so calling one before
 * open fails on a null database. The nested helper creates the table on first use and rebuilds it
 * empty when the schema version changes.
 */
package cz.calbeto.formula_solver.physics.hydromechanics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class HAdapter {
	private static final String TAG = "HAdapter";
	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	/**
	 * Stays null until open runs; all queries, inserts and deletes go through it.
	 */
	private SQLiteDatabase mDb;

	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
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
	
	public static final String KEY_ELEMENT5 = "element5";
	public static final String KEY_ELEMENT5_Base_Unit = "element5_base_unit";

	private static final String DATABASE_NAME = "Hydromechanics";
	private static final String SQLITE_TABLE = "H";

	/**
	 * Raising this number makes onUpgrade drop and recreate the table on the next open, which
	 * loses all rows.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Apart from the row id, the columns are declared without a type, which SQLite accepts; every
	 * value this class inserts is a String, so it is stored as text.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists " + SQLITE_TABLE
			+ " (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + 
			KEY_NAME + "," + KEY_CODE + "," + KEY_DESCRIPTION + "," + KEY_ELEMENT1 + "," + KEY_ELEMENT1_Base_Unit + "," + KEY_ELEMENT2 
			+ "," + KEY_ELEMENT2_Base_Unit+ "," + KEY_ELEMENT3 + "," + KEY_ELEMENT3_Base_Unit+ "," + KEY_ELEMENT4+ "," 
			+ KEY_ELEMENT4_Base_Unit+ "," + KEY_ELEMENT5 + "," + KEY_ELEMENT5_Base_Unit + ");";

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(TAG, DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE);
		}

		/**
		 * The table is dropped and recreated rather than migrated, and onCreate adds no rows, so
		 * the table stays empty until insertFormula is called again.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
			onCreate(db);
		}
	}

	public HAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * getWritableDatabase runs onCreate or onUpgrade when needed; returning this allows new
	 * HAdapter(ctx).open() to be chained.
	 */
	public HAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Does nothing if open was never called.
	 */
	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	/**
	 * Each elN holds a variable symbol and elNMU holds its base unit; slots a formula does not use
	 * are passed as empty strings. Returns the new row id, or -1 when SQLite reports that the
	 * insert failed.
	 */
	public long createFormula(String name, String code, String description,
			String el1, String el1MU, String el2, String el2MU, String el3,
			String el3MU, String el4, String el4MU, String el5, String el5MU) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_CODE, code);
		initialValues.put(KEY_ELEMENT1, el1);
		initialValues.put(KEY_ELEMENT1_Base_Unit, el1MU);
		initialValues.put(KEY_ELEMENT2, el2);
		initialValues.put(KEY_ELEMENT2_Base_Unit, el2MU);
		initialValues.put(KEY_ELEMENT3, el3);
		initialValues.put(KEY_ELEMENT3_Base_Unit, el3MU);
		initialValues.put(KEY_ELEMENT4, el4);
		initialValues.put(KEY_ELEMENT4_Base_Unit, el4MU);
		initialValues.put(KEY_ELEMENT5, el5);
		initialValues.put(KEY_ELEMENT5_Base_Unit, el5MU);
		initialValues.put(KEY_DESCRIPTION, description);

		return mDb.insert(SQLITE_TABLE, null, initialValues);
	}

	/**
	 * A null where clause removes every row; the result is false when the table was already empty.
	 */
	public boolean deleteAllFormula() {
		int deletedRows = mDb.delete(SQLITE_TABLE, null, null);
		Log.w(TAG, Integer.toString(deletedRows));

		return deletedRows > 0;
	}

	/**
	 * A null or empty search returns all rows, as fetchAllFormula does. Otherwise it selects
	 * distinct rows whose name contains the text anywhere, so "press" matches a name containing
	 * "pressure". The text is bound as a parameter, but % and _ inside it still act as LIKE
	 * wildcards.
	 */
	public Cursor fetchFormulaByName(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor = null;
		if (inputText == null || inputText.length() == 0) {
			mCursor = mDb.query(SQLITE_TABLE, new String[] { KEY_ROWID,
					KEY_NAME, KEY_CODE, KEY_DESCRIPTION,
					KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
					KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit}, null, null,
					null, null, null);

		} else {
			mCursor = mDb.query(true, SQLITE_TABLE, new String[] { KEY_ROWID,
					KEY_NAME, KEY_CODE, KEY_DESCRIPTION,
					KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
					KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit}, KEY_NAME + " like ?",
					new String[] { "%" + inputText + "%" }, null, null, null, null);
		}
		// moveToFirst puts the cursor on the first row so callers can read it at once; on an empty
		// result it returns false, and the cursor is still returned with no current row.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor fetchAllFormula() {

		Cursor mCursor = mDb.query(SQLITE_TABLE, new String[] { KEY_ROWID,
				KEY_NAME, KEY_CODE, KEY_DESCRIPTION,
				KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit,
				KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit}, null, null, null,
				null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Seeds eight formulas with codes "0" through "7" and does not check for existing rows, so
	 * calling it twice inserts duplicates under new ids. For pressure, p [Pa], F [N] and S [m^2]
	 * fill three slots, and the last two stay empty. Names and descriptions come from string
	 * resources, so they follow the device locale.
	 */
	public void insertFormula() {
		createFormula(mCtx.getString(R.string.pressure), "0", mCtx.getString(R.string.pressure_description), "p", "Pa",
				"F", "N", "S", "m^2", "", "", "", "");
		createFormula(mCtx.getString(R.string.compressive_force), "1", mCtx.getString(R.string.compressive_force_description),
				"F", "N", "p", "Pa", "S", "m^2", "", "", "", "");
		createFormula(mCtx.getString(R.string.hydraulic_press), "2", mCtx.getString(R.string.hydraulic_press_description), "F1", "N",
				"F2", "N", "S2", "m^2", "S1", "m^2", "", "");
		createFormula(mCtx.getString(R.string.hydraulic_pressure), "3",	mCtx.getString(R.string.hydraulic_pressure),
				"p", "Pa", "ρ", "kg/m^3", "g", "m/s^2",	"h", "m", "", "");
		createFormula(mCtx.getString(R.string.hydrostatic_strength), "4", mCtx.getString(R.string.hydrostatic_strength_description), "F", "N",
				"ρ", "kg/m^3", "g", "m/s^2", "h", "m", "S", "m^2");
		// Here the first symbol is a localized resource string rather than a literal, and the
		// volume V is given in litres.
		createFormula(mCtx.getString(R.string.hydrostatic_buoyancy), "5", mCtx.getString(R.string.hydrostatic_buoyancy_description), 
				mCtx.getString(R.string.buoyancy), "N", "V", "l", "ρ", "kg/m^3", "g", "m/s^2", "", "");
		createFormula(mCtx.getString(R.string.liquid_velocity), "6", mCtx.getString(R.string.liquid_velocity_description), "v", "m/s",
				"h", "m", "g", "m/s^2", "", "", "", "");
		// The coefficient C has a single space as its unit rather than an empty string.
		createFormula(mCtx.getString(R.string.resistance_force), "7", mCtx.getString(R.string.resistance_force_description), "F", "N",
				"C", " ", "ρ", "kg/m^3", "S", "m^2", "v", "m/s");
	}

}
