/*
 * Seeds the formula database with a built-in catalogue of physics formulas the first time the
 * table is found empty, and turns a list of Formula rows into their display names. controlFormulas
 * gets the FormulaDao from AppDatabase, keeps it in a static field and, only when getAll returns
 * no rows, runs eight insert methods, one per group. Each insert method resolves localized names
 * and descriptions through the Activity and passes them, with a code and literal symbol and unit
 * pairs, to a matching create method. That method fills a new Formula, tags it with a FormulaType
 * and inserts it through the shared DAO, so controlFormulas must run first.
 */
package cz.calbeto.formula_solver.other;

import android.app.Activity;

import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.database.AppDatabase;
import cz.calbeto.formula_solver.database.dao.FormulaDao;
import cz.calbeto.formula_solver.database.entities.Formula;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and is never instantiated here. Every value it writes comes from the
 * calls below, so adding, removing or reordering catalogue entries means editing the insert
 * methods. A change there reaches only installs whose formula table is still empty, because
 * seeding is skipped once any row exists.
 */
public class Formulas {
    /**
     * Shared between controlFormulas, which assigns it, and every create method, which reads it to
     * insert a row. It is set only inside controlFormulas, so a create method reached any other
     * way would call insert on a null field and throw a NullPointerException. The field keeps the
     * DAO from the most recent controlFormulas call, so a later call with another Activity
     * replaces it.
     */
    private static FormulaDao formulaDao;

    /**
     * Builds a list of display names in the same order as the input, one entry per Formula, so
     * index i of the result names formulas.get(i). Duplicates are kept rather than merged. This
     * catalogue repeats some names, for example the two oscillation_angular_frequency rows, so the
     * result can hold equal strings at different positions. An empty input gives an empty list. A
     * null list, or a null element, throws a NullPointerException from the loop or from getName.
     */
    public static List<String> getFormulasName(List<Formula> formulas){
        // A fresh list is returned on every call, so the caller may change it without touching the
        // Formula objects or the input list. For an input of three formulas the loop runs three
        // times and the list ends with three names.
        List<String> names = new ArrayList<>();
        for (Formula formula : formulas) {
            names.add(formula.getName());
        }
        return names;
    }

    /**
     * Seeding entry point, called with an Activity so that both the database lookup and the string
     * resources can be reached from one object. It does nothing beyond fetching the DAO when the
     * table already holds at least one row. A partly filled table is therefore never topped up or
     * repaired here, and calling it again on every start does not add duplicates once the first
     * seeding has written a row.
     */
    public static void controlFormulas(Activity activity){
        // Must run before any create method, because those methods insert through this static
        // field and have no DAO of their own.
        formulaDao = AppDatabase.getAppDatabase(activity).formulaDao();

        // Emptiness is decided by the size of the full list returned by getAll, so the branch is
        // taken only when the query returns zero rows. On a fresh table the eight calls below make
        // 147 insert calls in total: 38 from insertEaMFormula, 8 from insertHFormula, 38 from
        // insertMFormula, 11 from insertMOWAFormula, 20 from insertOElements, 9 from
        // insertQPElements, 8 from insertSTRElements and 15 from insertMPaTFormula.
        if(formulaDao.getAll().size() == 0){
            // The groups run one after another on the calling thread, and each insert is its own
            // DAO call with no surrounding transaction in this code. If one insert throws, the
            // rows already written stay, and the next call sees a non-empty table and does not
            // seed again.
            insertEaMFormula(activity);
            insertHFormula(activity);
            insertMFormula(activity);
            insertMOWAFormula(activity);
            insertOElements(activity);
            insertQPElements(activity);
            insertSTRElements(activity);
            insertMPaTFormula(activity);
        }
    }

    //Electricity and magnetism
    private static void insertEaMFormula(Activity activity){
        // Each createEaMFormula call passes the name, a code string, the description and then six
        // symbol and unit pairs. Names and descriptions come from string resources, so they are
        // stored in whatever locale the Activity has at seeding time and do not follow a later
        // language change. Symbols and units are literal text, with ^ for powers and ^-1 for
        // reciprocals, and an empty pair marks a slot the row does not use. Codes here run "0" to
        // "37" without repeats.
        createEaMFormula(activity.getString(R.string.coulombs_law),
                "0",
                activity.getString(R.string.coulombs_law_description),
                "F", "N",
                "ε", "F/m",
                "Q1", "C",
                "Q2", "C",
                "r", "m",
                "", "");
        // Two electric intensity rows share the result symbol E with unit N/C but differ in name,
        // description and inputs. The code string is what keeps them apart within the group, so
        // new rows need a code not already used under FormulaType.EaM.
        createEaMFormula(activity.getString(R.string.electric_intensity1),
                "1",
                activity.getString(R.string.electric_intensity1_description),
                "E", "N/C",
                "F", "N",
                "Q", "C",
                "", "",
                "", "",
                "", "");
        // Uses four slots and leaves the last two empty, the usual shape in this group. Only rows
        // that need more inputs fill slots five and six.
        createEaMFormula(activity.getString(R.string.electric_intensity2),
                "2",
                activity.getString(R.string.electric_intensity2_description),
                "E", "N/C",
                "ε", "F/m",
                "Q", "C",
                "r", "m",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.charge_density),
                "3",
                activity.getString(R.string.charge_density_description),
                "σ", "C/m^2",
                "Q", "C",
                "S", "m^2",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electric_potential1),
                "4",
                activity.getString(R.string.electric_potential1_description),
                "φ", "V",
                "E", "N/C",
                "Q", "C",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electric_potential2),
                "5",
                activity.getString(R.string.electric_potential2_description),
                "φ", "V",
                "W", "J",
                "Q", "C",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electrical_work),
                "6",
                activity.getString(R.string.electrical_work_description),
                "W", "J",
                "Q", "C",
                "U", "V",
                "", "",
                "", "",
                "", "");
        // Capacitance appears twice under different names and codes "7" and "8". The first relates
        // C to Q and U, the second to ε, S and d, so the same symbol C carries unit F in both
        // rows.
        createEaMFormula(activity.getString(R.string.capacitance_of_conductor),
                "7",
                activity.getString(R.string.capacitance_of_conductor_description),
                "C", "F",
                "Q", "C",
                "U", "V",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.capacitance_of_capacitor),
                "8",
                activity.getString(R.string.capacitance_of_capacitor_description),
                "C", "F",
                "ε", "F/m",
                "S", "m^2",
                "d", "m",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.work_of_capacitor),
                "9",
                activity.getString(R.string.work_of_capacitor_description),
                "W", "J",
                "C", "F",
                "U", "V",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electric_current),
                "10",
                activity.getString(R.string.electric_current_description),
                "I", "A",
                "Q", "C",
                "t", "s",
                "", "",
                "", "",
                "", "");
        // Ohm's law as code "11" stores three pairs, I, U and R. Code "12" adds R1 as a fourth
        // pair under a separate name, so a closed circuit is a separate row, not an optional extra
        // input.
        createEaMFormula(activity.getString(R.string.ohms_law),
                "11",
                activity.getString(R.string.ohms_law_description),
                "I", "A",
                "U", "V",
                "R", "Ω",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.ohms_law_for_closed_circuit),
                "12",
                activity.getString(R.string.ohms_law_for_closed_circuit_description),
                "I", "A",
                "U", "V",
                "R1", "Ω",
                "R", "Ω",
                "", "",
                "", "");
        // The smallest row in this group, with one input after the result: G in Ω^-1 and R in Ω.
        // Slots three to six are empty strings.
        createEaMFormula(activity.getString(R.string.conductance),
                "13",
                activity.getString(R.string.conductance_description),
                "G", "Ω^-1",
                "R", "Ω",
                "", "",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electrical_resistivity),
                "14",
                activity.getString(R.string.electrical_resistivity_description),
                "ρ", "Ωm",
                "R", "Ω",
                "S", "m^2",
                "l", "m",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.resistance_wire),
                "15",
                activity.getString(R.string.resistance_wire_description),
                "R", "Ω",
                "ρ", "Ωm",
                "l", "m",
                "d", "m",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.terminal_voltage),
                "16",
                activity.getString(R.string.terminal_voltage_description),
                "U", "V",
                "Ue", "V",
                "R", "Ω",
                "I", "A",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electrical_work_with_constant_current),
                "17",
                activity.getString(R.string.electrical_work_with_constant_current_description),
                "W", "J",
                "U", "V",
                "I", "A",
                "t", "s",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electric_power),
                "18",
                activity.getString(R.string.electric_power_description),
                "P", "W",
                "U", "V",
                "I", "A",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.faradays_law),
                "19",
                activity.getString(R.string.faradays_law_description),
                "m", "kg",
                "A", "kg/C",
                "Q", "C",
                "", "",
                "", "",
                "", "");
        // One of three rows in this group that fill the fifth slot. Here it holds the angle α with
        // the degree sign as its unit, the same way angles are written in the other groups.
        createEaMFormula(activity.getString(R.string.ampères_force_law),
                "20",
                activity.getString(R.string.ampères_force_law_description),
                "F", "N",
                "B", "T",
                "I", "A",
                "l", "m",
                "α", "°",
                "", "");
        // The name resource is read twice, once for the name and once for the description, so this
        // row's description is the same text as its name.
        createEaMFormula(activity.getString(R.string.ampères_force_law_on_a_charged_particle),
                "21",
                activity.getString(R.string.ampères_force_law_on_a_charged_particle),
                "F", "N",
                "Q", "C",
                "v", "m/s",
                "B", "T",
                "α", "°",
                "", "");
        // The only row in the file that fills the sixth slot, with d in m after l. It is the one
        // reason createEaMFormula takes six pairs while every other create method takes four or
        // five.
        createEaMFormula(activity.getString(R.string.force_between_two_straight_parallel_conductors),
                "22",
                activity.getString(R.string.force_between_two_straight_parallel_conductors_description),
                "F", "N",
                "μ", "H/m",
                "I1", "A",
                "I2", "A",
                "l", "m",
                "d", "m");
        // Stored with the name and code only. The description and all twelve symbol and unit
        // strings are empty, so any code that reads this row's slots gets empty strings rather
        // than a symbol.
        createEaMFormula(activity.getString(R.string.magnetic_induction),
                "23",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.magnetic_field_intensity),
                "24",
                activity.getString(R.string.magnetic_field_intensity_description),
                "H", "A/m",
                "B", "T",
                "μ", "H/m",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.magnetic_flux),
                "25",
                activity.getString(R.string.magnetic_flux_description),
                "Φ", "Wb",
                "B", "T",
                "S", "m^2",
                "α", "°",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.faradays_law_of_induction),
                "26",
                activity.getString(R.string.faradays_law_of_induction_description),
                "U", "V",
                "ΔΦ", "Wb",
                "Δt", "s",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.inductance),
                "27",
                activity.getString(R.string.inductance_description),
                "L", "H",
                "Φ", "Wb",
                "I", "A",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electromotive_force_in_solenoid),
                "28",
                activity.getString(R.string.electromotive_force_in_solenoid_description),
                "U", "V",
                "L", "H",
                "ΔI", "A",
                "Δt", "s",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.magnetic_energy_in_inductor),
                "29",
                activity.getString(R.string.magnetic_energy_in_inductor_description),
                "E", "J",
                "L", "H",
                "I", "A",
                "", "",
                "", "",
                "", "");
        // The two effective value rows, codes "30" and "31", have the same shape: a result and its
        // peak value with matching units, V for voltage and A for current.
        createEaMFormula(activity.getString(R.string.effective_value_of_voltage),
                "30",
                activity.getString(R.string.effective_value_of_voltage_description),
                "U", "V",
                "Um", "V",
                "", "",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.effective_value_of_current),
                "31",
                activity.getString(R.string.effective_value_of_current_description),
                "I", "A",
                "Im", "A",
                "", "",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.electrical_impedance),
                "32",
                activity.getString(R.string.electrical_impedance_description),
                "Z", "Ω",
                "R", "Ω",
                "X", "Ω",
                "", "",
                "", "",
                "", "");
        // φ appears earlier in this group with unit V as a potential and here with unit ° as an
        // angle. Symbols are not unique across rows, so the name and code identify a row, not its
        // symbol.
        createEaMFormula(activity.getString(R.string.phase_shift),
                "33",
                activity.getString(R.string.phase_shift_description),
                "φ", "°",
                "X", "Ω",
                "R", "Ω",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.circuit_inductance),
                "34",
                activity.getString(R.string.circuit_inductance_description),
                "X", "Ω",
                "ω", "s^-1",
                "L", "H",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.resonance_effect),
                "35",
                activity.getString(R.string.resonance_effect_description),
                "ω", "s^-1",
                "L", "H",
                "C", "F",
                "", "",
                "", "",
                "", "");
        // Codes "36" and "37" are inserted with only a name and code, like code "23", so both rows
        // keep empty description and slot strings.
        createEaMFormula(activity.getString(R.string.alternating_current_power),
                "36",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createEaMFormula(activity.getString(R.string.the_speed_of_propagation_of_electromagnetic_waves),
                "37",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
    }
    /**
     * Copies its arguments one-to-one into a new Formula and inserts it, with no checks on empty,
     * null or duplicate values. Slot order follows the argument order, so swapping two pairs in a
     * call swaps them in the stored row. This is the only create method that sets a sixth slot.
     */
    private static void createEaMFormula(String name, String code, String description,
                                         String element1, String element1BaseUnit,
                                         String element2, String element2BaseUnit,
                                         String element3, String element3BaseUnit,
                                         String element4, String element4BaseUnit,
                                         String element5, String element5BaseUnit,
                                         String element6, String element6BaseUnit){
        // A new entity per call, so no Formula object is shared between rows. Its id, if any, is
        // left to the DAO and entity, which this method does not set or read.
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setElement5(element5);
        formula.setElement5BaseUnit(element5BaseUnit);
        formula.setElement6(element6);
        formula.setElement6BaseUnit(element6BaseUnit);
        // The description is set after the slots. Order does not matter here because each setter
        // writes its own field before the single insert below.
        formula.setDescription(description);
        // The type is fixed by the method rather than passed in, so a row goes to the right group
        // only if the matching create method is called.
        formula.setFormulaType(FormulaType.EaM);

        // Reads the static DAO assigned in controlFormulas. Each call writes one row immediately,
        // and nothing here catches a failure, so an exception stops the rest of insertEaMFormula
        // and every group after it.
        formulaDao.insert(formula);
    }

    //Hydromechanics
    private static void insertHFormula(Activity activity){
        // Builds this group's rows through createHFormula with five symbol and unit pairs each,
        // codes "0" to "7". Most rows use three or four pairs, and the rest are filled with empty
        // strings.
        createHFormula(activity.getString(R.string.pressure),
                "0",
                activity.getString(R.string.pressure_description),
                "p", "Pa",
                "F", "N",
                "S", "m^2",
                "", "",
                "", "");
        createHFormula(activity.getString(R.string.compressive_force),
                "1",
                activity.getString(R.string.compressive_force_description),
                "F", "N",
                "p", "Pa",
                "S", "m^2",
                "", "",
                "", "");
        // Uses four pairs, F1, F2, S1 and S2, so the two forces and the two areas keep separate
        // symbols with units N and m^2.
        createHFormula(activity.getString(R.string.hydraulic_press),
                "2",
                activity.getString(R.string.hydraulic_press_description),
                "F1", "N",
                "F2", "N",
                "S1", "m^2",
                "S2", "m^2",
                "", "");
        // The description is read from the same resource as the name, so both fields hold the same
        // text.
        createHFormula(activity.getString(R.string.hydraulic_pressure),
                "3",
                activity.getString(R.string.hydraulic_pressure),
                "p", "Pa",
                "ρ", "kg/m^3",
                "g", "m/s^2",
                "h", "m",
                "", "");
        // Fills all five slots, the last being the area S. Codes "4" and "7" are the rows in this
        // group that need the fifth pair.
        createHFormula(activity.getString(R.string.hydrostatic_strength),
                "4",
                activity.getString(R.string.hydrostatic_strength_description),
                "F", "N",
                "ρ", "kg/m^3",
                "g", "m/s^2",
                "h", "m",
                "S", "m^2");
        // The first symbol is a resource string instead of a literal, so this one symbol is
        // localized and can differ between devices seeded in different languages. Every other
        // symbol in the file is fixed text. The volume here uses unit l.
        createHFormula(activity.getString(R.string.hydrostatic_buoyancy),
                "5",
                activity.getString(R.string.hydrostatic_buoyancy_description),
                activity.getString(R.string.buoyancy), "N",
                "V", "l",
                "ρ", "kg/m^3",
                "g", "m/s^2",
                "", "");
        createHFormula(activity.getString(R.string.liquid_velocity),
                "6",
                activity.getString(R.string.liquid_velocity_description),
                "v", "m/s",
                "h", "m",
                "g", "m/s^2",
                "", "",
                "", "");
        // The coefficient C gets a unit of one space, not an empty string. An empty pair marks an
        // unused slot, while a used slot with no unit gets " ", so a check for an empty unit does
        // not treat C as missing.
        createHFormula(activity.getString(R.string.resistance_force),
                "7",
                activity.getString(R.string.resistance_force_description),
                "F", "N",
                "C", " ",
                "ρ", "kg/m^3",
                "S", "m^2",
                "v", "m/s");
    }
    /**
     * Same shape as createEaMFormula but with five pairs, so slot six is never set for these rows
     * and keeps whatever new Formula() leaves in it. Every row it writes gets FormulaType.H.
     */
    private static void createHFormula(String name, String code, String description,
                                       String element1, String element1BaseUnit,
                                       String element2, String element2BaseUnit,
                                       String element3, String element3BaseUnit,
                                       String element4, String element4BaseUnit,
                                       String element5, String element5BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setElement5(element5);
        formula.setElement5BaseUnit(element5BaseUnit);
        formula.setDescription(description);
        // The one line that ties these rows to their group.
        formula.setFormulaType(FormulaType.H);

        // Uses the shared DAO, so insertHFormula depends on controlFormulas in the same way as the
        // other groups.
        formulaDao.insert(formula);
    }

    //Mechanical oscillations and the wave action
    private static void insertMOWAFormula(Activity activity){
        // Rows here pass four pairs. Codes "0" and "1" share the resource for their name, so the
        // stored names match, and only the code, description and second symbol (T in s versus f in
        // Hz) tell them apart. Codes run "0" to "10".
        createMOWAFormula(activity.getString(R.string.oscillation_angular_frequency),
                "0",
                activity.getString(R.string.oscillation_angular_frequency_description1),
                "ω", "s^-1",
                "T", "s",
                "", "",
                "", "");
        createMOWAFormula(activity.getString(R.string.oscillation_angular_frequency),
                "1",
                activity.getString(R.string.oscillation_angular_frequency_description2),
                "ω", "s^-1",
                "f", "Hz",
                "", "",
                "", "");
        // Three of the four slots are used, F, k and y. The empty fourth pair is passed explicitly
        // because createMOWAFormula has no shorter form.
        createMOWAFormula(activity.getString(R.string.oscillator_force),
                "2",
                activity.getString(R.string.oscillator_force_description),
                "F", "N",
                "k", "N/m",
                "y", "m",
                "", "");
        // The unit for k is written "N/M" here and "N/m" in the next row. Units are stored exactly
        // as typed, so these strings are not equal.
        createMOWAFormula(activity.getString(R.string.oscillator_angular_frequency),
                "3",
                activity.getString(R.string.oscillator_angular_frequency_description),
                "ω", "s^-1",
                "k", "N/M",
                "m", "kg",
                "", "");
        createMOWAFormula(activity.getString(R.string.oscillator_frequency),
                "4",
                activity.getString(R.string.oscillator_frequency_description),
                "f", "Hz",
                "k", "N/m",
                "m", "kg",
                "", "");
        createMOWAFormula(activity.getString(R.string.mass_of_a_simple_pendulum),
                "5",
                activity.getString(R.string.mass_of_a_simple_pendulum_description),
                "T", "s",
                "l", "m",
                "g", "m/s^2",
                "", "");
        // Codes "6" and "7" share the phase velocity name and differ in description and in the
        // third pair, f in Hz versus T in s.
        createMOWAFormula(activity.getString(R.string.phase_velocity),
                "6",
                activity.getString(R.string.phase_velocity_description1),
                "v", "m/s",
                "λ", "m",
                "f", "Hz",
                "", "");
        createMOWAFormula(activity.getString(R.string.phase_velocity),
                "7",
                activity.getString(R.string.phase_velocity_description2),
                "v", "m/s",
                "λ", "m",
                "T", "s",
                "", "");
        // Fills all four slots. k has the single-space unit used in this file for a used symbol
        // without a unit.
        createMOWAFormula(activity.getString(R.string.frequency_of_vibration),
                "8",
                activity.getString(R.string.frequency_of_vibration_description),
                "f", "Hz",
                "k", " ",
                "v", "m/s",
                "l", "m");
        // Fills all four slots with two angles in ° and two speeds in m/s. ß is a literal
        // character stored as written.
        createMOWAFormula(activity.getString(R.string.snells_law),
                "9",
                activity.getString(R.string.snells_law_description),
                "α", "°",
                "ß", "°",
                "v1", "m/s",
                "v2", "m/s");
        createMOWAFormula(activity.getString(R.string.sound_intensity),
                "10",
                activity.getString(R.string.sound_intensity_description),
                "I", "W/m^2",
                "P", "W",
                "S", "m^2",
                "", "");
    }
    /**
     * Copies four symbol and unit pairs into a new Formula and inserts it, tagged
     * FormulaType.MOWA. Slots five and six are not touched, so MOWA rows keep whatever defaults
     * Formula gives those fields.
     */
    private static void createMOWAFormula(String name, String code, String description,
                                          String element1, String element1BaseUnit,
                                          String element2, String element2BaseUnit,
                                          String element3, String element3BaseUnit,
                                          String element4, String element4BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setDescription(description);
        // The tag is what separates these rows from the other groups, whose codes also start at
        // "0".
        formula.setFormulaType(FormulaType.MOWA);

        formulaDao.insert(formula);
    }

    //Mechanics
    private static void insertMFormula(Activity activity){
        // Rows here pass five pairs, codes "0" to "37". The first row reads its name and
        // description from the same density_ resource, so both fields hold the same text. Its
        // volume unit is l.
        createMFormula(activity.getString(R.string.density_),
                "0",
                activity.getString(R.string.density_),
                "ρ", "g/m^3",
                "m", "kg",
                "V", "l",
                "", "",
                "", "");
        // Codes "1" to "5" are all written with only a name and code, leaving the description and
        // ten slot strings empty. Codes "28", "32" and "35" below have the same shape.
        createMFormula(activity.getString(R.string.uniform_motion),
                "1",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.linear_motion),
                "2",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.free_fall),
                "3",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.projectile_motion_up),
                "4",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.uniformly_circular_motion),
                "5",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        // From here most rows fill two or three inputs after the first symbol. Units with products
        // are written without separators, as in kg*m/s here and kgm/s for Δp in code "8".
        createMFormula(activity.getString(R.string.momentum),
                "6",
                activity.getString(R.string.momentum_description),
                "p", "kg*m/s",
                "m", "kg",
                "v", "m/s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.impulse_of_force),
                "7",
                activity.getString(R.string.impulse_of_force_description),
                "I", "Ns",
                "F", "N",
                "Δt", "s",
                "", "",
                "", "");
        // The two second-law rows share F in N as the first pair and differ in inputs: Δp and Δt
        // for code "8", m and a for code "9".
        createMFormula(activity.getString(R.string.second_law_of_motion1),
                "8",
                activity.getString(R.string.second_law_of_motion1_description),
                "F", "N",
                "Δp", "kgm/s",
                "Δt", "s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.second_law_of_motion2),
                "9",
                activity.getString(R.string.second_law_of_motion2_description),
                "F", "N",
                "m", "kg",
                "a", "m/s^2",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.gravitational_force),
                "10",
                activity.getString(R.string.gravitational_force1_description),
                "Fg", "N",
                "m", "kg",
                "g", "m/s^2",
                "", "",
                "", "");
        // Codes "11" and "12" share F, m and r and differ only in the third pair, ω in s^-1 versus
        // v in m/s.
        createMFormula(activity.getString(R.string.centripetal_force1),
                "11",
                activity.getString(R.string.centripetal_force1_description),
                "F", "N",
                "m", "kg",
                "ω", "s^-1",
                "r", "m",
                "", "");
        createMFormula(activity.getString(R.string.centripetal_force2),
                "12",
                activity.getString(R.string.centripetal_force2_description),
                "F", "N",
                "m", "kg",
                "v", "m/s",
                "r", "m",
                "", "");
        createMFormula(activity.getString(R.string.the_inclination_of_the_road_in_a_curve),
                "13",
                activity.getString(R.string.the_inclination_of_the_road_in_a_curve_description),
                "α", "°",
                "v", "m/s",
                "g", "m/s^2",
                "r", "m",
                "", "");
        createMFormula(activity.getString(R.string.moment_of_force),
                "14",
                activity.getString(R.string.moment_of_force_description),
                "M", "Nm",
                "r", "m",
                "F", "N",
                "", "",
                "", "");
        // The name resource is also used as the description. The four pairs alternate arm and
        // force, r1, F1, r2, F2.
        createMFormula(activity.getString(R.string.balance_the_two_forces),
                "15",
                activity.getString(R.string.balance_the_two_forces),
                "r1", "m",
                "F1", "N",
                "r2", "m",
                "F2", "N",
                "", "");
        createMFormula(activity.getString(R.string.simple_couple),
                "16",
                activity.getString(R.string.simple_couple_description),
                "D", "Nm",
                "F", "N",
                "d", "m",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.mechanical_work1),
                "17",
                activity.getString(R.string.mechanical_work1_description),
                "W", "J",
                "F", "N",
                "s", "m",
                "α", "°",
                "", "");
        createMFormula(activity.getString(R.string.mechanical_work2),
                "18",
                activity.getString(R.string.mechanical_work2_description),
                "W", "J",
                "P", "W",
                "t", "s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.mechanical_work3),
                "19",
                activity.getString(R.string.mechanical_work3_description),
                "W", "J",
                "F", "N",
                "s", "m",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.kinetic_energy),
                "20",
                activity.getString(R.string.kinetic_energy_description),
                "E", "J",
                "m", "kg",
                "v", "m/s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.potential_energy),
                "21",
                activity.getString(R.string.potential_energy_description),
                "E", "J",
                "m", "kg",
                "g", "m/s^2",
                "h", "m",
                "", "");
        // All three pairs use unit J: Ep, Ek and E.
        createMFormula(activity.getString(R.string.energy_conservation1),
                "22",
                activity.getString(R.string.energy_conservation1_description),
                "Ep", "J",
                "Ek", "J",
                "E", "J",
                "", "",
                "", "");
        // Uses all five slots, and the energy E comes last rather than first, unlike the row
        // above.
        createMFormula(activity.getString(R.string.energy_conservation2),
                "23",
                activity.getString(R.string.energy_conservation2_description),
                "m", "kg",
                "g", "m/s^2",
                "h", "m",
                "v", "m/s",
                "E", "J");
        createMFormula(activity.getString(R.string.power),
                "24",
                activity.getString(R.string.power_description),
                "P", "W",
                "W", "J",
                "t", "s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.power_with_f),
                "25",
                activity.getString(R.string.power_with_f_description),
                "P", "W",
                "F", "N",
                "v", "m/s",
                "", "",
                "", "");
        // Codes "26" and "27" give η the single-space unit and pair a primed and an unprimed
        // quantity of the same unit, J for work and W for power.
        createMFormula(activity.getString(R.string.efficiency_of_work),
                "26",
                activity.getString(R.string.efficiency_of_work_description),
                "η", " ",
                "W'", "J",
                "W", "J",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.efficiency_of_power),
                "27",
                activity.getString(R.string.efficiency_of_power_description),
                "η", " ",
                "P'", "W",
                "P", "W",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.moment_of_inertia),
                "28",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.angular_kinetic_energy),
                "29",
                activity.getString(R.string.angular_kinetic_energy_description),
                "E", "J",
                "I", "kgm^2",
                "ω", "rad/s",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.friction),
                "30",
                activity.getString(R.string.friction_description),
                "F", "N",
                "f", " ",
                "Fn", "N",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.rolling_resistance),
                "31",
                activity.getString(R.string.rolling_resistance_description),
                "F", "N",
                "ξ", "m",
                "r", "m",
                "Fn", "N",
                "", "");
        createMFormula(activity.getString(R.string.simple_machine),
                "32",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        createMFormula(activity.getString(R.string.weighing),
                "33",
                activity.getString(R.string.weighing_description),
                "M", "kg",
                "m1", "kg",
                "m2", "kg",
                "", "",
                "", "");
        // Fills all five slots. The constant ϰ is stored as a symbol with its compound unit
        // m^3kg^-1s^-2, so it is one of the stored pairs, not a value fixed in code.
        createMFormula(activity.getString(R.string.newtons_law_of_universal_gravitation),
                "34",
                activity.getString(R.string.newtons_law_of_universal_gravitation_description),
                "Fg", "N",
                "ϰ", "m^3kg^-1s^-2",
                "m1", "kg",
                "m2", "kg",
                "r", "m");
        createMFormula(activity.getString(R.string.gravitational_field_intensity),
                "35",
                "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "");
        // Fills five slots with two heights, h1 and h2. K has unit N/kg here and in the next row.
        createMFormula(activity.getString(R.string.work_done_by_gravitational_field),
                "36",
                activity.getString(R.string.work_done_by_gravitational_field_description),
                "W", "J",
                "m", "kg",
                "K", "N/kg",
                "h1", "m",
                "h2", "m");
        createMFormula(activity.getString(R.string.gravitational_potential_energy),
                "37",
                activity.getString(R.string.gravitational_potential_energy_description),
                "E", "J",
                "m", "kg",
                "K", "N/kg",
                "h", "m",
                "", "");
    }
    /**
     * Same five-pair copy as createHFormula, but every row gets FormulaType.M. Because each group
     * numbers codes from "0", a row is identified by its type and code together, not by its code
     * alone.
     */
    private static void createMFormula(String name, String code, String description,
                                          String element1, String element1BaseUnit,
                                          String element2, String element2BaseUnit,
                                          String element3, String element3BaseUnit,
                                          String element4, String element4BaseUnit,
                                          String element5, String element5BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setElement5(element5);
        formula.setElement5BaseUnit(element5BaseUnit);
        formula.setDescription(description);
        // Distinguishes these rows from the other groups whose codes also run from "0".
        formula.setFormulaType(FormulaType.M);

        formulaDao.insert(formula);
    }

    //Molecular physics and thermodynamics
    private static void insertMPaTFormula(Activity activity){
        // Runs last in controlFormulas, after the single-letter groups, so its rows are the last
        // ones inserted on a fresh table. Rows pass four pairs, codes "0" to "14".
        createMPaTFormula(activity.getString(R.string.heat_capacity),
                "0",
                activity.getString(R.string.heat_capacity_description),
                "C", "J/K",
                "Q", "J",
                "ΔT", "K",
                "", "");
        // Fills all four slots. The unit Jkg^-1K^-1 is stored as one string with no separators
        // between factors.
        createMPaTFormula(activity.getString(R.string.specific_heat_capacity),
                "1",
                activity.getString(R.string.specific_heat_capacity_description),
                "c", "Jkg^-1K^-1",
                "Q", "J",
                "m", "kg",
                "ΔT", "K");
        createMPaTFormula(activity.getString(R.string.heat_capacity_ratio),
                "2",
                activity.getString(R.string.heat_capacity_ratio_description),
                "γ", " ",
                "cp", "Jkg^-1K^-1",
                "cv", "Jkg^-1K^-1",
                "", "");
        // W´ uses a typographic prime character. Later rows use the plain apostrophe for primes,
        // so symbols that look alike can be different strings.
        createMPaTFormula(activity.getString(R.string.isobaric_process),
                "3",
                activity.getString(R.string.isobaric_process_description),
                "W´", "J",
                "p", "Pa",
                "ΔV", "l",
                "", "");
        // Codes "4", "5" and "6" share the cyclic process name and give η three different input
        // pairs with separate descriptions.
        createMPaTFormula(activity.getString(R.string.cyclic_process),
                "4",
                activity.getString(R.string.cyclic_process_description1),
                "η", " ",
                "W´", "J",
                "Q", "J",
                "", "");
        createMPaTFormula(activity.getString(R.string.cyclic_process),
                "5",
                activity.getString(R.string.cyclic_process_description2),
                "η", " ",
                "Q2", "J",
                "Q1", "J",
                "", "");
        createMPaTFormula(activity.getString(R.string.cyclic_process),
                "6",
                activity.getString(R.string.cyclic_process_description3),
                "η", " ",
                "T2", "J",
                "T", "J",
                "", "");
        createMPaTFormula(activity.getString(R.string.heat_engine),
                "7",
                activity.getString(R.string.cyclic_process_description3),
                "η", " ",
                "T2", "J",
                "T", "J",
                "", "");
        createMPaTFormula(activity.getString(R.string.hookes_law),
                "8",
                activity.getString(R.string.hookes_law_description),
                "σ", "Pa",
                "ε", " ",
                "E", "Pa",
                "", "");
        // Stored with only a name and code, like code "14" below, so all description and slot
        // strings are empty.
        createMPaTFormula(activity.getString(R.string.thermal_expansion_in_solids),
                "9",
                "",
                "", "",
                "", "",
                "", "",
                "", "");
        // Fills all four slots, V and V0 in l, ß in K^-1 and ΔT in K.
        createMPaTFormula(activity.getString(R.string.thermal_expansion_volume),
                "10",
                activity.getString(R.string.thermal_expansion_volume_description),
                "V", "l",
                "V0", "l",
                "ß", "K^-1",
                "ΔT", "K");
        createMPaTFormula(activity.getString(R.string.surface_tension),
                "11",
                activity.getString(R.string.surface_tension_description),
                "σ", "N/m",
                "F", "N",
                "l", "m",
                "", "");
        // The name resource is also used as the description.
        createMPaTFormula(activity.getString(R.string.capillary_pressure),
                "12",
                activity.getString(R.string.capillary_pressure),
                "p", "Pa",
                "σ", "N/m",
                "r", "m",
                "", "");
        createMPaTFormula(activity.getString(R.string.specific_latent_heat),
                "13",
                activity.getString(R.string.specific_latent_heat_description),
                "l", "J/kg",
                "L", "J",
                "m", "kg",
                "", "");
        createMPaTFormula(activity.getString(R.string.humidity),
                "14",
                "",
                "", "",
                "", "",
                "", "",
                "", "");
    }
    /**
     * Four-pair copy tagged FormulaType.MPaT. Slots five and six are not set, as in
     * createMOWAFormula and createSTRFormula.
     */
    private static void createMPaTFormula(String name, String code, String description,
                                       String element1, String element1BaseUnit,
                                       String element2, String element2BaseUnit,
                                       String element3, String element3BaseUnit,
                                       String element4, String element4BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setDescription(description);
        // The group tag is set last, just before the insert.
        formula.setFormulaType(FormulaType.MPaT);

        formulaDao.insert(formula);
    }

    //Optics
    private static void insertOElements(Activity activity){
        // Rows here pass five pairs through createOFormula. The group holds 20 rows, and no row is
        // written with code "6". Dimensionless symbols such as n get the single-space unit.
        createOFormula(activity.getString(R.string.refractive_index),
                "0",
                activity.getString(R.string.refractive_index_description),
                "n", " ",
                "c", "m/s",
                "v", "m/s",
                "", "",
                "", "");
        // Only two slots are used, α and α', both in °.
        createOFormula(activity.getString(R.string.law_of_reflection),
                "1",
                activity.getString(R.string.law_of_reflection_description),
                "α", "°",
                "α'", "°",
                "", "",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.critical_angle),
                "2",
                activity.getString(R.string.critical_angle_description),
                "α", "°",
                "n2", " ",
                "n1", " ",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.the_mirror_equation_concave_mirrors),
                "3",
                activity.getString(R.string.the_mirror_equation_concave_mirrors_description),
                "a", "m",
                "a'", "m",
                "r", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.the_mirror_equation_lens),
                "4",
                activity.getString(R.string.the_mirror_equation_lens_description),
                "a", "m",
                "a'", "m",
                "f", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.focal_length_of_mirror),
                "5",
                activity.getString(R.string.focal_length_of_mirror_description),
                "f", "m",
                "r", "m",
                "", "",
                "", "",
                "", "");
        // Codes "7", "9" and "10" share the symbol Z with a single-space unit and differ in their
        // inputs: y' and y, a' and a, or a' and f.
        createOFormula(activity.getString(R.string.linear_magnification),
                "7",
                activity.getString(R.string.linear_magnification_description),
                "Z", " ",
                "y'", "m",
                "y", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.angular_magnification),
                "8",
                activity.getString(R.string.angular_magnification_description),
                "γ", " ",
                "τ'", "m",
                "τ", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.magnification_of_mirror_lens1),
                "9",
                activity.getString(R.string.magnification_of_mirror_lens1_description),
                "Z", " ",
                "a'", "m",
                "a", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.magnification_of_mirror_lens2),
                "10",
                activity.getString(R.string.magnification_of_mirror_lens2_description),
                "Z", " ",
                "a'", "m",
                "f", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.angular_magnification_of_magnifier),
                "11",
                activity.getString(R.string.angular_magnification_of_magnifier_description),
                "γ", " ",
                "d", "m",
                "a", "m",
                "", "",
                "", "");
        // The only row in this group that fills all five slots, the fifth being f2 in m.
        createOFormula(activity.getString(R.string.angular_magnification_of_microscope),
                "12",
                activity.getString(R.string.angular_magnification_of_microscope_description),
                "γ", " ",
                "Δ", "m",
                "f1", "m",
                "d", "m",
                "f2", "m");
        createOFormula(activity.getString(R.string.angular_magnification_of_telescope),
                "13",
                activity.getString(R.string.angular_magnification_of_telescope_description),
                "γ", " ",
                "f1", "m",
                "f2", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.wavelength_in_vacuum),
                "14",
                activity.getString(R.string.wavelength_in_vacuum_description),
                "λ0", "m",
                "λ", "m",
                "n", " ",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.optical_path),
                "15",
                activity.getString(R.string.optical_path_description),
                "l", "m",
                "n", " ",
                "s", "m",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.luminosity),
                "16",
                activity.getString(R.string.luminosity_description),
                "I", "cd",
                "ΔΦ", "lm",
                "ΔΩ", "sr",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.illuminance1),
                "17",
                activity.getString(R.string.illuminance1_description),
                "E", "lx",
                "ΔΦ", "lm",
                "ΔS", "m^2",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.illuminance2),
                "18",
                activity.getString(R.string.illuminance2_description),
                "E", "lx",
                "I", "cd",
                "r", "m",
                "α", "°",
                "", "");
        // The constant b is stored as a symbol with unit mmK, so changing its value would not
        // involve this row.
        createOFormula(activity.getString(R.string.wiens_displacement_law),
                "19",
                activity.getString(R.string.wiens_displacement_law_description),
                "λ", "m",
                "T", "K",
                "b", "mmK",
                "", "",
                "", "");
        createOFormula(activity.getString(R.string.Stefan_Boltzmann_law),
                "20",
                activity.getString(R.string.Stefan_Boltzmann_law_description),
                "I", "W/m^2",
                "σ", "Wm^-2K^-4",
                "T", "K",
                "", "",
                "", "");
    }
    /**
     * Five-pair copy tagged FormulaType.O. Apart from the tag its body is the same as
     * createHFormula, createMFormula and createQPFormula.
     */
    private static void createOFormula(String name, String code, String description,
                                      String element1, String element1BaseUnit,
                                      String element2, String element2BaseUnit,
                                      String element3, String element3BaseUnit,
                                      String element4, String element4BaseUnit,
                                      String element5, String element5BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setElement5(element5);
        formula.setElement5BaseUnit(element5BaseUnit);
        formula.setDescription(description);
        // The tag is fixed inside the method, so insertOElements cannot place a row in another
        // group.
        formula.setFormulaType(FormulaType.O);

        formulaDao.insert(formula);
    }

    //Quantum physics
    private static void insertQPElements(Activity activity){
        // Rows here pass five pairs, codes "0" to "8". Several rows store constants such as h and
        // c as ordinary symbol and unit pairs.
        createQPFormula(activity.getString(R.string.photon_energy),
                "0",
                activity.getString(R.string.photon_energy_description),
                "E", "J",
                "h", "Js",
                "f", "Hz",
                "", "",
                "", "");
        createQPFormula(activity.getString(R.string.photon_momentum),
                "1",
                activity.getString(R.string.photon_momentum_description),
                "p", "kgm/s",
                "h", "Js",
                "f", "Hz",
                "c", "m/s",
                "", "");
        // The description comes from photon_weight_description while the name comes from
        // photon_mass, so the two fields are read from different resources.
        createQPFormula(activity.getString(R.string.photon_mass),
                "2",
                activity.getString(R.string.photon_weight_description),
                "m", "kg",
                "h", "Js",
                "λ", "m",
                "c", "m/s",
                "", "");
        // Fills all five slots, starting with h and ending with m and v.
        createQPFormula(activity.getString(R.string.einstein_equation),
                "3",
                activity.getString(R.string.einstein_equation_description),
                "h", "Js",
                "f", "Hz",
                "Wv", "J",
                "m", "kg",
                "v", "m/s");
        createQPFormula(activity.getString(R.string.De_Broglie_wavelength_relationship),
                "4",
                activity.getString(R.string.De_Broglie_wavelength_relationship_description),
                "λ", "m",
                "h", "Js",
                "m", "kg",
                "v", "m/s",
                "", "");
        createQPFormula(activity.getString(R.string.binding_energy),
                "5",
                activity.getString(R.string.binding_energy_description),
                "Wb", "J",
                "B", "kg",
                "c", "m/s",
                "", "",
                "", "");
        // Uses two symbols that differ only in case, wb and Wb, both in J. Symbols are
        // case-sensitive strings here.
        createQPFormula(activity.getString(R.string.nuclear_binding_energy),
                "6",
                activity.getString(R.string.nuclear_binding_energy_description),
                "wb", "J",
                "Wb", "J",
                "A", " ",
                "", "",
                "", "");
        // Units are km/s, km/sMPC and Mpc. The letter case differs between the last two, and each
        // is stored as written.
        createQPFormula(activity.getString(R.string.expansion_velocity_of_galaxies),
                "7",
                activity.getString(R.string.expansion_velocity_of_galaxies_description),
                "v", "km/s",
                "H", "km/sMPC",
                "r", "Mpc",
                "", "",
                "", "");
        createQPFormula(activity.getString(R.string.cutoff_wavelength_of_X_rays),
                "8",
                activity.getString(R.string.cutoff_wavelength_of_X_rays_description),
                "λ", "m",
                "h", "Js",
                "c", "m/s",
                "e", "C",
                "U", "V");
    }
    /**
     * Five-pair copy tagged FormulaType.QP. It is the last of the five-pair create methods and
     * reads the same static DAO.
     */
    private static void createQPFormula(String name, String code, String description,
                                       String element1, String element1BaseUnit,
                                       String element2, String element2BaseUnit,
                                       String element3, String element3BaseUnit,
                                       String element4, String element4BaseUnit,
                                       String element5, String element5BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setElement5(element5);
        formula.setElement5BaseUnit(element5BaseUnit);
        formula.setDescription(description);
        formula.setFormulaType(FormulaType.QP);

        formulaDao.insert(formula);
    }

    //Special theory of relativity
    private static void insertSTRElements(Activity activity){
        // Rows here pass four pairs, codes "0" to "7". Codes "0" to "3" and "6" fill all four
        // slots and end with c in m/s.
        createSTRFormula(activity.getString(R.string.time_dilation),
                "0",
                activity.getString(R.string.time_dilation_description),
                "Δt", "s",
                "Δt0", "s",
                "v", "m/s",
                "c", "m/s");
        createSTRFormula(activity.getString(R.string.length_contraction),
                "1",
                activity.getString(R.string.length_contraction_description),
                "l", "m",
                "l0", "m",
                "v", "m/s",
                "c", "m/s");
        // u´ uses the typographic prime, the same character as W´ in the thermodynamics rows.
        createSTRFormula(activity.getString(R.string.composition_law_for_velocities),
                "2",
                activity.getString(R.string.composition_law_for_velocities_description),
                "u", "m/s",
                "u´", "m/s",
                "v", "m/s",
                "c", "m/s");
        createSTRFormula(activity.getString(R.string.relativistic_mass),
                "3",
                activity.getString(R.string.relativistic_mass_description),
                "m", "kg",
                "m0", "kg",
                "v", "m/s",
                "c", "m/s");
        // Codes "4", "5" and "6" share the mass-energy name and differ in description and inputs:
        // E0 and Ek, m and c, or m, v and c.
        createSTRFormula(activity.getString(R.string.mass_energy_equivalence),
                "4",
                activity.getString(R.string.mass_energy_equivalence_description1),
                "E", "J",
                "E0", "J",
                "Ek", "J",
                "", "");
        createSTRFormula(activity.getString(R.string.mass_energy_equivalence),
                "5",
                activity.getString(R.string.mass_energy_equivalence_description2),
                "E", "J",
                "m", "kg",
                "c", "m/s",
                "", "");
        createSTRFormula(activity.getString(R.string.mass_energy_equivalence),
                "6",
                activity.getString(R.string.mass_energy_equivalence_description3),
                "E", "J",
                "m", "kg",
                "v", "m/s",
                "c", "m/s");
        createSTRFormula(activity.getString(R.string.increment_of_energy),
                "7",
                activity.getString(R.string.increment_of_energy_description),
                "E", "J",
                "m", "kg",
                "c", "m/s",
                "", "");
    }
    /**
     * Four-pair copy tagged FormulaType.STR. Like the other create methods it performs one insert
     * per call and depends on formulaDao having been assigned.
     */
    private static void createSTRFormula(String name, String code, String description,
                                        String element1, String element1BaseUnit,
                                        String element2, String element2BaseUnit,
                                        String element3, String element3BaseUnit,
                                        String element4, String element4BaseUnit){
        Formula formula = new Formula();

        formula.setName(name);
        formula.setCode(code);
        formula.setElement1(element1);
        formula.setElement1BaseUnit(element1BaseUnit);
        formula.setElement2(element2);
        formula.setElement2BaseUnit(element2BaseUnit);
        formula.setElement3(element3);
        formula.setElement3BaseUnit(element3BaseUnit);
        formula.setElement4(element4);
        formula.setElement4BaseUnit(element4BaseUnit);
        formula.setDescription(description);
        formula.setFormulaType(FormulaType.STR);

        // Last insert in insertSTRElements. insertMPaTFormula still runs after this group inside
        // controlFormulas.
        formulaDao.insert(formula);
    }

}
