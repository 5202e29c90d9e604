/*
 * Keeps a list of optics formulas in a local SQLite table and hands them out as cursors. A caller
 * builds the adapter with a Context and calls open() before anything else, because every other
 * method uses the handle that open() sets. The caller may then seed rows with insertElements(),
 * read them with fetchAllFormula or fetchFormulaByName, and finally call close(). Each row holds a
 * name, a code string, a description and five symbol/unit pairs, with unused pairs stored as empty
 * strings. The nested helper creates the table on first open and, when the version rises, drops
 * and recreates it, losing all stored rows.
 */
package cz.calbeto.formula_solver.physics.optics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

public class O_Adapter {

	/**
	 * These column names are used by the create statement, by createFormula and by both query
	 * projections. Renaming one on an installed database only takes effect if DATABASE_VERSION is
	 * also raised, since the table is rebuilt only in onUpgrade.
	 */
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
	public static final String KEY_ELEMENT5 = "element5";
	public static final String KEY_ELEMENT5_Base_Unit = "element5_base_unit";
	public static final String KEY_DESCRIPTION = "description";
	/**
	 * Android's CursorAdapter classes expect the row id column to be named _id.
	 */
	public static final String KEY_ROWID = "_id";

	private static final String TAG = "O_Adapter";

	/**
	 * Both handles stay null until open() runs, so calling an insert, delete or query method first
	 * throws a NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	
	private static final String DATABASE_NAME = "Optics";
	private static final String SQLITE_TABLE = "O";
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, which wipes the
	 * table.
	 */
	private static final int DATABASE_VERSION = 3;
	
	/**
	 * Only _id has a declared type; the other columns have none, so SQLite keeps whatever value is
	 * stored, which is always a String here. The "if not exists" clause makes a repeated run
	 * harmless.
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE if not exists " + SQLITE_TABLE + " ("+
					KEY_ROWID +" integer PRIMARY KEY autoincrement,"+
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

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// Passing a null cursor factory selects SQLite's default cursor.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// The table comes back empty after being dropped; it is filled again only when a
			// caller runs insertElements().
			db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
			onCreate(db);
		}
	}	
      
	/**
	 * Only the Context is stored here, and no database work happens until open().
	 */
	public O_Adapter(Context ctx) {
		this.mCtx = ctx;
	}
    
	/**
	 * getWritableDatabase is the call that triggers onCreate or onUpgrade on first use. Returning
	 * this allows chaining, as in new O_Adapter(ctx).open().
	 */
	public O_Adapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closing the helper also closes mDb. The null check makes close() harmless when open() was
	 * never called.
	 */
	public void close() {
		if (mDbHelper != null) {
			mDbHelper.close();
		}
	}

	/**
	 * Returns the new row id, or -1 if SQLite reports a failure. The parameter order puts
	 * description third, which differs from the column order in the create statement. Nothing
	 * prevents duplicate rows, so each call adds another row.
	 */
	public long createFormula(String name, String code, String description, String element1, String element1_base_unit, String element2, String element2_base_unit, String element3, String element3_base_unit, String element4, String element4_base_unit, String element5, String element5_base_unit) {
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

		return mDb.insert(SQLITE_TABLE, null, initialValues);
	}

	public boolean deleteAllFormula() {
		int doneDelete;
		// Null selection arguments delete every row in the table.
		doneDelete = mDb.delete(SQLITE_TABLE, null , null);
		Log.w(TAG, Integer.toString(doneDelete));
		// An empty table, with a reported count of 0, yields false.
		return doneDelete > 0;
	}

	public Cursor fetchFormulaByName(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor;
		// A null or empty search returns every row, the same as fetchAllFormula.
		if (inputText == null || inputText.length() == 0)  {
			mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID,
					KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
					null, null, null, null, null);

		}
		else {
			// The first argument requests DISTINCT, but _id is unique, so no rows are merged. The
			// input is bound through "?" and is not parsed as SQL, but any % or _ it contains
			// still acts as a LIKE wildcard. For example, "lens" becomes "%lens%" and matches any
			// name containing it, ignoring ASCII case.
			mCursor = mDb.query(true, SQLITE_TABLE, new String[] {KEY_ROWID,
					KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
					KEY_NAME + " like ?", new String[] {"%" + inputText + "%"},
					null, null, null, null);
		}

		// moveToFirst places the cursor on the first row. On an empty result it returns false and
		// leaves the cursor before the first row, so callers should check getCount before reading.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	

	public Cursor fetchAllFormula() {
		Cursor mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID,
				KEY_NAME, KEY_CODE, KEY_DESCRIPTION, KEY_ELEMENT1, KEY_ELEMENT1_Base_Unit, KEY_ELEMENT2, KEY_ELEMENT2_Base_Unit, KEY_ELEMENT3, KEY_ELEMENT3_Base_Unit, KEY_ELEMENT4, KEY_ELEMENT4_Base_Unit, KEY_ELEMENT5, KEY_ELEMENT5_Base_Unit},
				null, null, null, null, null);
		// This positions the cursor the same way fetchFormulaByName does, so callers of either
		// method see the same starting state.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	/**
	 * Appends 21 formulas with codes "0" to "20" and does not check for rows already present, so a
	 * second call duplicates all of them. Names and descriptions come from string resources and
	 * are stored in whatever locale is active at call time. A unit of " " marks a quantity with no
	 * unit, while "" marks an unused symbol/unit slot. For example, code "12" fills all five
	 * pairs, and code "1" fills only two.
	 */
	public void insertElements() {

//0
		createFormula(mCtx.getString(R.string.refractive_index), "0", mCtx.getString(R.string.refractive_index_description), "n", " ", "c", "m/s", "v", "m/s", "", "", "", "");
//1
		createFormula(mCtx.getString(R.string.law_of_reflection), "1", mCtx.getString(R.string.law_of_reflection_description), "α", "°", "α'", "°", "", "", "", "", "", "");
//2
		createFormula(mCtx.getString(R.string.critical_angle), "2", mCtx.getString(R.string.critical_angle_description), "α", "°", "n2", " ", "n1", " ", "", "", "", "");
//3
		createFormula(mCtx.getString(R.string.the_mirror_equation_concave_mirrors), "3", mCtx.getString(R.string.the_mirror_equation_concave_mirrors_description), "a", "m", "a'", "m", "r", "m", "", "", "", "");
//4
		createFormula(mCtx.getString(R.string.the_mirror_equation_lens), "4", mCtx.getString(R.string.the_mirror_equation_lens_description), "a", "m", "a'", "m", "f", "m", "", "", "", "");
//5
		createFormula(mCtx.getString(R.string.focal_length_of_mirror), "5", mCtx.getString(R.string.focal_length_of_mirror_description), "f", "m", "r", "m", "", "", "", "", "", "");
//6
		createFormula(mCtx.getString(R.string.optical_power), "6", mCtx.getString(R.string.optical_power_description), mCtx.getString(R.string.optical_power_), "m^-1", "r", "m", "", "", "", "", "", "");
//7
		createFormula(mCtx.getString(R.string.linear_magnification), "7", mCtx.getString(R.string.linear_magnification_description), "Z", " ", "y'", "m", "y", "m", "", "", "", "");
//8
		createFormula(mCtx.getString(R.string.angular_magnification), "8", mCtx.getString(R.string.angular_magnification_description), "γ", " ", "τ'", "m", "τ", "m", "", "", "", "");
//9
		createFormula(mCtx.getString(R.string.magnification_of_mirror_lens1), "9", mCtx.getString(R.string.magnification_of_mirror_lens1_description), "Z", " ", "a'", "m", "a", "m", "", "", "", "");
//10
		createFormula(mCtx.getString(R.string.magnification_of_mirror_lens2), "10", mCtx.getString(R.string.magnification_of_mirror_lens2_description), "Z", " ", "a'", "m", "f", "m", "", "", "", "");
//11
		createFormula(mCtx.getString(R.string.angular_magnification_of_magnifier), "11", mCtx.getString(R.string.angular_magnification_of_magnifier_description), "γ", " ", "d", "m", "a", "m", "", "", "", "");
//12
		createFormula(mCtx.getString(R.string.angular_magnification_of_microscope), "12", mCtx.getString(R.string.angular_magnification_of_microscope_description), "γ", " ", "Δ", "m", "f1", "m", "d", "m", "f2", "m");
//13
		createFormula(mCtx.getString(R.string.angular_magnification_of_telescope), "13", mCtx.getString(R.string.angular_magnification_of_telescope_description), "γ", " ", "f1", "m", "f2", "m", "", "", "", "");
//14
		createFormula(mCtx.getString(R.string.wavelength_in_vacuum), "14", mCtx.getString(R.string.wavelength_in_vacuum_description), "λ0", "m", "λ", "m", "n", " ", "", "", "", "");
//15
		createFormula(mCtx.getString(R.string.optical_path), "15", mCtx.getString(R.string.optical_path_description), "l", "m", "n", " ", "s", "m", "", "", "", "");
//16
		createFormula(mCtx.getString(R.string.luminosity), "16", mCtx.getString(R.string.luminosity_description), "I", "cd", "ΔΦ", "lm", "ΔΩ", "sr", "", "", "", "");
//17
		createFormula(mCtx.getString(R.string.illuminance1), "17", mCtx.getString(R.string.illuminance1_description), "E", "lx", "ΔΦ", "lm", "ΔS", "m^2", "", "", "", "");
//18
		createFormula(mCtx.getString(R.string.illuminance2), "18", mCtx.getString(R.string.illuminance2_description), "E", "lx", "I", "A", "r", "m", "α", "°", "", "");
//19
		createFormula(mCtx.getString(R.string.wiens_displacement_law), "19", mCtx.getString(R.string.wiens_displacement_law_description), "λ", "m", "T", "K", "b", "mmK", "", "", "", "");
//20
		createFormula(mCtx.getString(R.string.Stefan_Boltzmann_law), "20", mCtx.getString(R.string.Stefan_Boltzmann_law_description), "I", "W/m^2", "σ", "Wm^-2K^-4", "T", "K", "", "", "", "");

	}
}
