package cz.calbeto.formula_solver.physics.electricityAndMagnetism;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cz.calbeto.formula_solver.R;

/**
 * Wraps the SQLite table of electricity and magnetism formulas. Call open() before any other
 * method and close() when finished, because every query and insert uses the database opened there.
 */
public class EaMAdapter {

	private DatabaseHelper mDbHelper;

	private SQLiteDatabase mDb;

	// Database name
	private static final String DATABASE_NAME = "Electricity_and_magnetism";
	// Name of table
	private static final String SQLITE_TABLE = "EaM";
	// Version of database
	private static final int DATABASE_VERSION = 2;

	private final Context mCtx;

	// Special column name "_id"
	public static final String KEY_ROWID = "_id";

	// Name of Columns
	public static final String KEY_NAME = "name";							// Name of formula
	/**
	 * Stored as text. Callers pass "0", "1", ... so each formula has its own code string.
	 */
	public static final String KEY_CODE = "code";							// Code of formula
	public static final String KEY_DESCRIPTION = "description";				// The formula description

	/**
	 * Six element slots, each paired with its base unit. A formula with fewer variables fills the
	 * unused pairs with empty strings.
	 */
	public static final String KEY_ELEMENT1 = "element1";					// Elements in formula
	public static final String KEY_ELEMENT1_Base_Unit = "element1_base_unit";
	public static final String KEY_ELEMENT2 = "element2";
	public static final String KEY_ELEMENT2_Base_Unit = "element2_base_unit";
	public static final String KEY_ELEMENT3 = "element3";
	public static final String KEY_ELEMENT3_Base_Unit = "element3_base_unit";
	public static final String KEY_ELEMENT4 = "element4";
	public static final String KEY_ELEMENT4_Base_Unit = "element4_base_unit";
	public static final String KEY_ELEMENT5 = "element5";
	public static final String KEY_ELEMENT5_Base_Unit = "element5_base_unit";
	public static final String KEY_ELEMENT6 = "element6";
	public static final String KEY_ELEMENT6_Base_Unit = "element6_base_unit";

	private static final String TAG = "EaMAdapter";

	/**
	 * Database creation sql statement
	 */
	private static final String DATABASE_CREATE =
			"CREATE TABLE if not exists " +
					// Name of table
					SQLITE_TABLE +
					// Special column where will be id
					" (" + KEY_ROWID + " integer PRIMARY KEY " +
					"autoincrement," +

					// Create columns with names
					KEY_NAME + ","+
					KEY_CODE + ","+
					KEY_DESCRIPTION + "," +
					KEY_ELEMENT1 + "," +
					KEY_ELEMENT1_Base_Unit +"," +
					KEY_ELEMENT2 + "," +
					KEY_ELEMENT2_Base_Unit +"," +
					KEY_ELEMENT3 + "," +
					KEY_ELEMENT3_Base_Unit +"," +
					KEY_ELEMENT4 + "," +
					KEY_ELEMENT4_Base_Unit +"," +
					KEY_ELEMENT5 + "," +
					KEY_ELEMENT5_Base_Unit +"," +
					KEY_ELEMENT6 + "," +
					KEY_ELEMENT6_Base_Unit +
					");";

	/**
	 * Constructor - take the context to allow the database to be opened/created
	 * @param ctx
	 *           the Context within which to work
	 */
	public EaMAdapter(Context ctx)
	{
		// The context is kept so that open() can build the helper and insertFormula can resolve
		// string resources.
		this.mCtx = ctx;
	}

	/**
	 * Open the database. If it cannot be opened, try to create a new instance of
	 * the database. If it cannot be created, throw an exception to signal the
	 * failure
	 *
	 * @return this (self reference, allowing this to be chained in an
	 *         initialisation call)
	 * @throws android.database.SQLException
	 *            if the database could be neither opened or created
	 */
	public EaMAdapter open() throws SQLException
	{
		// A new helper is created on every call. onCreate or onUpgrade runs here when the file is
		// missing or has an older version.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		// Safe to call even if open() was never called. It closes the helper, which also closes
		// mDb.
		if (mDbHelper != null)
		{
			mDbHelper.close();
		}
	}

	/**
	 * Create a new formula using the data and base units provided. If the formula is
	 * successfully created return the new rowId for that formula, otherwise return
	 * a -1 to indicate failure.
	 */
	public long createFormula(String name, String code, String description,
							  String element1, String element1_base_unit,
							  String element2, String element2_base_unit,
							  String element3, String element3_base_unit,
							  String element4, String element4_base_unit,
							  String element5, String element5_base_unit,
							  String element6, String element6_base_unit)
	{
		// The table has no constraints besides _id, so calling this twice with the same data
		// stores two rows.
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
		initialValues.put(KEY_ELEMENT6, element6);
		initialValues.put(KEY_ELEMENT6_Base_Unit, element6_base_unit);
		initialValues.put(KEY_DESCRIPTION, description);

		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return mDb.insert(SQLITE_TABLE, null, initialValues);
	}

	/**
	 * Delete all formulas
	 *
	 * @return true if anything was deleted, false otherwise
	 */
	public boolean deleteAllFormula() {

		// Passing a null where clause deletes every row. The count is logged and returned as a
		// boolean.
		int doneDelete = mDb.delete(SQLITE_TABLE, null, null);
		Log.w(TAG, Integer.toString(doneDelete));
		return doneDelete > 0;
	}

	/**
	 * Search for formulas whose name contains the given text. An empty text
	 * returns all formulas.
	 *
	 * @return Return cursor over all formula that matches
	 */
	public Cursor fetchFormulaByName(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor = null;
		// A null or empty search text returns every row, the same result as fetchAllFormula.
		if (inputText == null || inputText.length() == 0) {
			mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID, KEY_NAME,
							KEY_CODE, KEY_DESCRIPTION,
							KEY_ELEMENT1,
							KEY_ELEMENT1_Base_Unit,
							KEY_ELEMENT2,
							KEY_ELEMENT2_Base_Unit,
							KEY_ELEMENT3,
							KEY_ELEMENT3_Base_Unit,
							KEY_ELEMENT4,
							KEY_ELEMENT4_Base_Unit,
							KEY_ELEMENT5,
							KEY_ELEMENT5_Base_Unit,
							KEY_ELEMENT6,
							KEY_ELEMENT6_Base_Unit
					},
					null, null, null, null, null);
		}
		else {
			// The first argument, true, selects DISTINCT rows. Because _id is among the selected
			// columns, every row stays distinct anyway.
			mCursor = mDb.query(true, SQLITE_TABLE, new String[] {KEY_ROWID,
							KEY_NAME,
							KEY_CODE,
							KEY_DESCRIPTION,
							KEY_ELEMENT1,
							KEY_ELEMENT1_Base_Unit,
							KEY_ELEMENT2,
							KEY_ELEMENT2_Base_Unit,
							KEY_ELEMENT3,
							KEY_ELEMENT3_Base_Unit,
							KEY_ELEMENT4,
							KEY_ELEMENT4_Base_Unit,
							KEY_ELEMENT5,
							KEY_ELEMENT5_Base_Unit,
							KEY_ELEMENT6,
							KEY_ELEMENT6_Base_Unit
					},
					KEY_NAME + " like ?", new String[] {"%" + inputText + "%"},
					null, null, null, null);
		}
		if (mCursor != null) {
			// The cursor is positioned on the first row before it is returned. On an empty result
			// moveToFirst returns false and the cursor stays unpositioned.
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

		// Unfiltered query with the same column list and order as fetchFormulaByName, so callers
		// can read both cursors by the same column indexes.
		Cursor mCursor = mDb.query(SQLITE_TABLE, new String[] {KEY_ROWID, KEY_NAME,
						KEY_CODE,
						KEY_DESCRIPTION,
						KEY_ELEMENT1,
						KEY_ELEMENT1_Base_Unit,
						KEY_ELEMENT2,
						KEY_ELEMENT2_Base_Unit,
						KEY_ELEMENT3,
						KEY_ELEMENT3_Base_Unit,
						KEY_ELEMENT4,
						KEY_ELEMENT4_Base_Unit,
						KEY_ELEMENT5,
						KEY_ELEMENT5_Base_Unit,
						KEY_ELEMENT6,
						KEY_ELEMENT6_Base_Unit
				},
				null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// Vloží do databáze vzorce
	public void insertFormula() {

		// Coulomb's law
		createFormula(mCtx.getString(R.string.coulombs_law), "0",
				mCtx.getString(R.string.coulombs_law_description),
				"F", "N",
				"ε", "F/m",
				"Q1", "C",
				"Q2", "C",
				"r", "m",
				"", "");

		// Electric intensity
		createFormula(mCtx.getString(R.string.electric_intensity1), "1",
				mCtx.getString(R.string.electric_intensity1_description),
				"E", "N/C",
				"F", "N",
				"Q", "C",
				"", "",
				"", "",
				"", "");
		// Formulas for the same quantity have separate resources and separate codes ("1" and "2"),
		// so a code identifies one entry rather than one quantity.
		createFormula(mCtx.getString(R.string.electric_intensity2), "2",
				mCtx.getString(R.string.electric_intensity2_description),
				"E", "N/C",
				"ε", "F/m",
				"Q", "C",
				"r", "m",
				"", "",
				"", "");

		// Charge density
		createFormula(mCtx.getString(R.string.charge_density), "3",
				mCtx.getString(R.string.charge_density_description),
				"σ", "C/m^2",
				"Q", "C",
				"S", "m^2",
				"", "",
				"", "",
				"", "");

		// Electric potential
		createFormula(mCtx.getString(R.string.electric_potential1), "4",
				mCtx.getString(R.string.electric_potential1_description),
				"φ", "V",
				"E", "N/C",
				"Q", "C",
				"", "",
				"", "",
				"", "");
		createFormula(mCtx.getString(R.string.electric_potential2), "5",
				mCtx.getString(R.string.electric_potential2_description),
				"φ", "V",
				"W", "J",
				"Q", "C",
				"", "",
				"", "",
				"", "");

		// Electrical work
		createFormula(mCtx.getString(R.string.electrical_work), "6",
				mCtx.getString(R.string.electrical_work_description),
				"W", "J",
				"Q", "C",
				"U", "V",
				"", "",
				"", "",
				"", "");

		// Capacity of a conductor
		createFormula(mCtx.getString(R.string.capacitance_of_conductor), "7",
				mCtx.getString(R.string.capacitance_of_conductor_description),
				"C", "F",
				"Q", "C",
				"U", "V",
				"", "",
				"", "",
				"", "");

		// Capacity of a capacitor
		createFormula(mCtx.getString(R.string.capacitance_of_capacitor), "8",
				mCtx.getString(R.string.capacitance_of_capacitor_description),
				"C", "F",
				"ε", "F/m",
				"S", "m^2",
				"d", "m",
				"", "",
				"", "");

		// Work of a capacitor
		createFormula(mCtx.getString(R.string.work_of_capacitor), "9",
				mCtx.getString(R.string.work_of_capacitor_description),
				"W", "J",
				"C", "F",
				"U", "V",
				"", "",
				"", "",
				"", "");

		// Electric current
		createFormula(mCtx.getString(R.string.electric_current), "10",
				mCtx.getString(R.string.electric_current_description),
				"I", "A",
				"Q", "C",
				"t", "s",
				"", "",
				"", "",
				"", "");

		// Ohm's law
		createFormula(mCtx.getString(R.string.ohms_law), "11",
				mCtx.getString(R.string.ohms_law_description),
				"I", "A",
				"U", "V",
				"R", "Ω",
				"", "",
				"", "",
				"", "");

		// Ohm's law for a closed circuit
		createFormula(mCtx.getString(R.string.ohms_law_for_closed_circuit), "12",
				mCtx.getString(R.string.ohms_law_for_closed_circuit_description),
				"I", "A",
				"U", "V",
				"R1", "Ω",	// R1 - resistance
				"R", "Ω",	// R - inner resistance
				"", "",
				"", "");

		// Electrical conductance
		createFormula(mCtx.getString(R.string.conductance), "13",
				mCtx.getString(R.string.conductance_description),
				"G", "Ω^-1",
				"R", "Ω",
				"", "",
				"", "",
				"", "",
				"", "");

		// Electrical resistivity
		createFormula(mCtx.getString(R.string.electrical_resistivity), "14",
				mCtx.getString(R.string.electrical_resistivity_description),
				"ρ", "Ωm",
				"R", "Ω",
				"S", "m^2",
				"l", "m",
				"", "",
				"", "");

		// Resistance of homogeneous wire
		createFormula(mCtx.getString(R.string.resistance_wire), "15",
				mCtx.getString(R.string.resistance_wire_description),
				"R", "Ω",
				"ρ", "Ωm",
				"l", "m",
				"d", "m",
				"", "",
				"", "");

		// Terminal voltage
		createFormula(mCtx.getString(R.string.terminal_voltage), "16",
				mCtx.getString(R.string.terminal_voltage_description),
				"U", "V",
				"Ue", "V",
				"R", "Ω",
				"I", "A",
				"", "",
				"", "");

		// Electrical work with constant current
		createFormula(mCtx.getString(R.string.electrical_work_with_constant_current), "17",
				mCtx.getString(R.string.electrical_work_with_constant_current_description),
				"W", "J",
				"U", "V",
				"I", "A",
				"t", "s",
				"", "",
				"", "");

		// Electric power
		createFormula(mCtx.getString(R.string.electric_power), "18",
				mCtx.getString(R.string.electric_power_description),
				"P", "W",
				"U", "V",
				"I", "A",
				"", "",
				"", "",
				"", "");

		// Faraday's law
		createFormula(mCtx.getString(R.string.faradays_law), "19",
				mCtx.getString(R.string.faradays_law_description),
				"m", "kg",
				"A", "kg/C",
				"Q", "C",
				"", "",
				"", "",
				"", "");

		// Ampère's force law
		createFormula(mCtx.getString(R.string.ampères_force_law), "20",
				mCtx.getString(R.string.ampères_force_law_description),
				"F", "N",
				"B", "T",
				"I", "A",
				"l", "m",
				"α", "°",
				"", "");
		// Unlike the other entries, the description argument here repeats the name resource.
		createFormula(mCtx.getString(R.string.ampères_force_law_on_a_charged_particle), "21",
				mCtx.getString(R.string.ampères_force_law_on_a_charged_particle),
				"F", "N",
				"Q", "C",
				"v", "m/s",
				"B", "T",
				"α", "°",
				"", "");

		// Force F between two straight parallel conductors
		createFormula(mCtx.getString(R.string.force_between_two_straight_parallel_conductors), "22",
				mCtx.getString(R.string.force_between_two_straight_parallel_conductors_description),
				"F", "N",
				"μ", "H/m",
				"I1", "A",
				"I2", "A",
				"l", "m",
				"d", "m");

		// Magnetic induction
		createFormula(mCtx.getString(R.string.magnetic_induction), "23",
				"",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "");


		// Magnetic field intensity
		createFormula(mCtx.getString(R.string.magnetic_field_intensity), "24",
				mCtx.getString(R.string.magnetic_field_intensity_description),
				"H", "A/m",
				"B", "T",
				"μ", "H/m",
				"", "",
				"", "",
				"", "");

		// Magnetic flux
		createFormula(mCtx.getString(R.string.magnetic_flux), "25",
				mCtx.getString(R.string.magnetic_flux_description),
				"Φ", "Wb",
				"B", "T",
				"S", "m^2",
				"α", "°",
				"", "",
				"", "");


		// Faradays law of induction
		createFormula(mCtx.getString(R.string.faradays_law_of_induction), "26",
				mCtx.getString(R.string.faradays_law_of_induction_description),
				"U", "V",
				"ΔΦ", "Wb",
				"Δt", "s",
				"", "",
				"", "",
				"", "");

		// Inductance, inductivity
		createFormula(mCtx.getString(R.string.inductance), "27",
				mCtx.getString(R.string.inductance_description),
				"L", "H",
				"Φ", "Wb",
				"I", "A",
				"", "",
				"", "",
				"", "");

		// Electromotive force in inductor
		createFormula(mCtx.getString(R.string.electromotive_force_in_solenoid), "28",
				mCtx.getString(R.string.electromotive_force_in_solenoid_description),
				"U", "V",
				"L", "H",
				"ΔI", "A",
				"Δt", "s",
				"", "",
				"", "");

		// Magnetic energy stored in an inductor
		createFormula(mCtx.getString(R.string.magnetic_energy_in_inductor), "29",
				mCtx.getString(R.string.magnetic_energy_in_inductor_description),
				"E", "J",
				"L", "H",
				"I", "A",
				"", "",
				"", "",
				"", "");

		// Voltage RMS
		createFormula(mCtx.getString(R.string.effective_value_of_voltage), "30",
				mCtx.getString(R.string.effective_value_of_voltage_description),
				"U", "V",
				"Um", "V",
				"", "",
				"", "",
				"", "",
				"", "");

		// Current RMS
		createFormula(mCtx.getString(R.string.effective_value_of_current), "31",
				mCtx.getString(R.string.effective_value_of_current_description),
				"I", "A",
				"Im", "A",
				"", "",
				"", "",
				"", "",
				"", "");


		// Electrical impedance
		createFormula(mCtx.getString(R.string.electrical_impedance), "32",
				mCtx.getString(R.string.electrical_impedance_description),
				"Z", "Ω",
				"R", "Ω",
				"X", "Ω",
				"", "",
				"", "",
				"", "");


		// Phase shift
		createFormula(mCtx.getString(R.string.phase_shift), "33",
				mCtx.getString(R.string.phase_shift_description),
				"φ", "°",
				"X", "Ω",
				"R", "Ω",
				"", "",
				"", "",
				"", "");

		// Circuit inductance
		createFormula(mCtx.getString(R.string.circuit_inductance), "34",
				mCtx.getString(R.string.circuit_inductance_description),
				"X", "Ω",
				"ω", "s^-1",
				"L", "H",
				"", "",
				"", "",
				"", "");

		// Resonance effect
		createFormula(mCtx.getString(R.string.resonance_effect), "35",
				mCtx.getString(R.string.resonance_effect_description),
				"ω", "s^-1",
				"L", "H",
				"C", "F",
				"", "",
				"", "",
				"", "");


		// Alternating current power
		createFormula(mCtx.getString(R.string.alternating_current_power), "36",
				"",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "");


		// The Speed of propagation of electromagnetic waves
		createFormula(mCtx.getString(R.string.the_speed_of_propagation_of_electromagnetic_waves), "37",
				"",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "",
				"", "");
	}

	// Create database
	private static class DatabaseHelper extends SQLiteOpenHelper
	{

		/**
		 * Binds the helper to the fixed file name and version. SQLiteOpenHelper compares the
		 * version with the one stored in the file to decide whether to call onCreate or onUpgrade.
		 */
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.w(TAG, DATABASE_CREATE);
			// "if not exists" lets the statement run again without failing, which onUpgrade relies
			// on after dropping the table.
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			// Upgrades do not migrate data: the table is dropped and recreated empty, so rows must
			// be inserted again afterwards.
			db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
			onCreate(db);
		}
	}
}
