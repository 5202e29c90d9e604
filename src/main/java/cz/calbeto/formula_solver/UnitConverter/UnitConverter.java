/*
 * Runs a single screen that converts a typed number between units of one physical quantity, chosen
 * by the launching intent. onCreate reads the "Category" extra and builds one unit list per
 * quantity. It binds the matching list to both spinners and stores that list's first entry in the
 * unit field as the base unit. Every edit of the source field and every spinner change calls
 * calculate. calculate parses the text, passes it through ConvertToBasic to reach the base unit,
 * then through ConvertToSelected to reach the target unit, and writes the result into the target
 * field. Both converters pick a branch by the base-unit string and a factor by spinner position,
 * so each list's order must match the position numbers in those branches.
 */
package cz.calbeto.formula_solver.UnitConverter;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cz.calbeto.formula_solver.R;

import java.util.ArrayList;
import java.util.List;

public class UnitConverter extends AppCompatActivity {
    /**
     * Source field the user types into, and target field that receives the converted number as
     * text.
     */
    EditText etFrom, etTo;
    TextView tvName;
    /**
     * Both spinners get the same adapter, so a position names the same unit in either one.
     */
    Spinner spFrom, spTo;
    /**
     * unit holds the base-unit string that selects the branch in both converters and is set only
     * in the category chain of onCreate; category is the raw "Category" extra compared against the
     * quantity names there.
     */
    String unit, category;

    /**
     * Sets up the screen in three steps: views and extras, then unit lists bound to the spinners,
     * then listeners. The listeners come last, after unit and the adapters are set, because each
     * one calls calculate, which reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_unit_converter);

        etFrom = findViewById(R.id.et_from);
        tvName = findViewById(R.id.tv_name);
        etTo = findViewById(R.id.et_to);

        spFrom = findViewById(R.id.sp_from);
        spTo = findViewById(R.id.sp_to);

        // Name is only displayed; Category decides which unit list and base unit the chain below
        // picks.
        tvName.setText(getIntent().getStringExtra("Name"));
        category = getIntent().getStringExtra("Category");

        // In every list below, position 0 is the base unit later stored in unit, and no converter
        // branch tests position 0, so it passes through unchanged. Later entries are matched by
        // index, so inserting or reordering entries requires renumbering the matching branches in
        // both converters.
        List<String> length = new ArrayList<>();
        length.add("m");
        length.add("mm");
        length.add("cm");
        length.add("dm");
        length.add("km");
        length.add("in");
        length.add("ft");
        length.add("mi");
        length.add("yd");

        List<String> volume = new ArrayList<>();
        volume.add("l");
        volume.add("ml");
        volume.add("cl");
        volume.add("dl");
        volume.add("hl");
        volume.add("dm3");
        volume.add("m3");

        List<String> density = new ArrayList<>();
        density.add("kg/m^3");
        density.add("g/m^3");

        List<String> charge = new ArrayList<>();
        charge.add("C");
        charge.add("mC");
        // Display text only; the converters read spinner positions, not these strings, so the
        // choice of symbol does not affect results.
        charge.add("\u00b5C");
        charge.add("nC");
        charge.add("pC");
        charge.add("kC");
        charge.add("MC");

        List<String> thermal_capacity = new ArrayList<>();
        thermal_capacity.add("J/K");
        thermal_capacity.add("kJ/K");

        List<String> heat = new ArrayList<>();
        heat.add("K");
        heat.add("\u00b0C");

        List<String> Wm2 = new ArrayList<>();
        Wm2.add("W/m^2");
        Wm2.add("kW/m^2");
        Wm2.add("MW/m^2");
        Wm2.add("GW/m^2");

        List<String> force = new ArrayList<>();
        force.add("N");
        force.add("kN");
        force.add("MN");
        force.add("GN");

        List<String> resistance = new ArrayList<>();
        resistance.add("\u03a9");
        resistance.add("m\u03a9");
        resistance.add("\u03bc\u03a9");
        resistance.add("n\u03a9");
        resistance.add("p\u03a9");
        resistance.add("k\u03a9");
        resistance.add("M\u03a9");

        List<String> inductance = new ArrayList<>();
        inductance.add("H");
        inductance.add("mH");
        inductance.add("\u03bcH");
        inductance.add("nH");
        inductance.add("pH");
        inductance.add("kH");
        inductance.add("MH");

        List<String> capacity = new ArrayList<>();
        capacity.add("F");
        capacity.add("mF");
        capacity.add("\u03bcF");
        capacity.add("nF");
        capacity.add("pF");
        capacity.add("kF");
        capacity.add("MF");

        List<String> frequency = new ArrayList<>();
        frequency.add("Hz");
        frequency.add("kHz");
        frequency.add("MHz");
        frequency.add("GHz");

        List<String> speed = new ArrayList<>();
        speed.add("m/s");
        speed.add("km/h");
        speed.add("m/min");
        speed.add("MPH");
        speed.add("ft/hour");
        speed.add("ft/s");
        speed.add("kn");

        List<String> weight = new ArrayList<>();
        weight.add("kg");
        weight.add("mg");
        weight.add("g");
        weight.add("dkg");
        weight.add("t");

        List<String> work = new ArrayList<>();
        work.add("J");
        work.add("kJ");
        work.add("MJ");
        work.add("GJ");

        List<String> acceleration = new ArrayList<>();
        acceleration.add("m/s^2");
        acceleration.add("km/h^2");

        List<String> angular_speed = new ArrayList<>();
        angular_speed.add("rad/s");
        angular_speed.add("\u00b0/s");

        List<String> impuls_of_force = new ArrayList<>();
        impuls_of_force.add("Ns");
        impuls_of_force.add("kNs");
        impuls_of_force.add("MNs");
        impuls_of_force.add("Nh");
        impuls_of_force.add("kNh");
        impuls_of_force.add("MNh");

        List<String> moment = new ArrayList<>();
        moment.add("Nm");
        moment.add("Nkm");
        moment.add("kNm");
        moment.add("kNkm");
        moment.add("MNm");
        moment.add("MNkm");
        moment.add("GNm");
        moment.add("GNkm");

        List<String> voltage = new ArrayList<>();
        voltage.add("V");
        voltage.add("mV");
        voltage.add("\u03bcV");
        voltage.add("nV");
        voltage.add("pV");
        voltage.add("kV");
        voltage.add("MV");

        List<String> current = new ArrayList<>();
        current.add("A");
        current.add("mA");
        current.add("\u03bcA");
        current.add("nA");
        current.add("pA");
        current.add("kA");
        current.add("MA");

        List<String> magnetic_induction = new ArrayList<>();
        magnetic_induction.add("T");
        magnetic_induction.add("mT");
        magnetic_induction.add("\u03bcT");
        magnetic_induction.add("nT");
        magnetic_induction.add("pT");
        magnetic_induction.add("kT");
        magnetic_induction.add("MT");

        List<String> content = new ArrayList<>();
        content.add("m^2");
        content.add("mm^2");
        content.add("cm^2");
        content.add("dm^2");
        content.add("km^2");
        content.add("ha");

        List<String> time = new ArrayList<>();
        time.add("s");
        time.add("min");
        time.add("h");

        List<String> magnetic_flux = new ArrayList<>();
        magnetic_flux.add("Wb");
        magnetic_flux.add("mWb");
        magnetic_flux.add("\u03bcWb");
        magnetic_flux.add("nWb");
        magnetic_flux.add("pWb");
        magnetic_flux.add("kWb");
        magnetic_flux.add("MWb");

        List<String> pressure = new ArrayList<>();
        pressure.add("Pa");
        pressure.add("hPa");
        pressure.add("kPa");
        pressure.add("MPa");
        pressure.add("bar");
        pressure.add("atm");
        pressure.add("mbar");
        pressure.add("nbar");

        List<String> performance = new ArrayList<>();
        performance.add("W");
        performance.add("mW");
        performance.add("kW");
        performance.add("MW");
        performance.add("GW");
        performance.add("TW");

        List<String> substance_amount = new ArrayList<>();
        substance_amount.add("mol");
        substance_amount.add("kmol");

        List<String> molar_weight = new ArrayList<>();
        molar_weight.add("g/mol");
        molar_weight.add("kg/mol");

        // Picks one list by category. Each branch stores the list's first entry in unit and gives
        // one adapter to both spinners. The intent must carry a Category extra, since equals on a
        // null category throws NullPointerException. A string that matches no branch leaves unit
        // null and the spinners without an adapter.
        if (category.equals("length")) {
            unit = "m";
            // simple_spinner_item draws the closed spinner and simple_spinner_dropdown_item draws
            // the rows of the open list; both are platform layouts.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, length);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("volume")){
            unit = "l";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, volume);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("density")){
            unit = "kg/m^3";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, density);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("molar_weight")){
            unit = "g/mol";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, molar_weight);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("substance_amount")){
            unit = "mol";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, substance_amount);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("performance")){
            unit = "W";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, performance);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("pressure")){
            unit = "Pa";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pressure);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("magnetic_flux")){
            unit = "Wb";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, magnetic_flux);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("time")){
            unit = "s";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, time);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("content")){
            unit = "m^2";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, content);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("magnetic_induction")){
            unit = "T";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, magnetic_induction);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("current")){
            unit = "A";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, current);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("moment")){
            unit = "Nm";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, moment);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("voltage")){
            unit = "V";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, voltage);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("impuls_of_force")){
            unit = "Ns";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, impuls_of_force);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("angular_speed")){
            unit = "rad/s";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, angular_speed);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("acceleration")){
            unit = "m/s^2";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, acceleration);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("work")){
            unit = "J";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, work);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("weight")){
            unit = "kg";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, weight);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("speed")){
            unit = "m/s";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, speed);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("frequency")){
            unit = "Hz";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, frequency);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("capacity")){
            unit = "F";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, capacity);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("inductance")){
            unit = "H";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, inductance);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("resistance")){
            // The base unit here is the same escaped string that ConvertToBasic and
            // ConvertToSelected test for, and it equals the first entry of the resistance list.
            unit = "\u03a9";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, resistance);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("force")){
            unit = "N";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, force);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("heat")){
            // K is the base, so the converters treat °C at position 1 as an offset of 273.15
            // rather than a scale factor.
            unit = "K";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, heat);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("thermal_capacity")){
            unit = "J/K";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, thermal_capacity);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }
        else if (category.equals("charge")){
            unit = "C";
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, charge);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spFrom.setAdapter(adapter);
            spTo.setAdapter(adapter);
        }

        // afterTextChanged fires after every edit, including deletions, so the target field
        // follows the source on each keystroke; the other two callbacks are only required by the
        // interface.
        etFrom.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                              //do nothing
                                          }

                                          @Override
                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                              //do nothing
                                          }

                                          @Override
                                          public void afterTextChanged(Editable s) {
                                              calculate();
                                          }
                                      });

        // A different source unit changes how the same typed number is read, so the whole
        // conversion is recomputed.
        spFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, getSelectedItemPosition returns
                // AdapterView.INVALID_POSITION (-1); no branch matches -1, so that side of the
                // conversion leaves the value unchanged.
                calculate();
            }
        });

        // Changing the target unit re-runs the conversion from the source text instead of
        // rescaling the shown result, so rounding does not build up across repeated switches.
        spTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                calculate();
            }
        });
    }

    /**
     * Converts the source text into the target field. Input without a digit yet (empty, "-", "."
     * or "-.") shows "0" instead of parsing.
     */
    public void calculate(){
        if (etFrom.getText().toString().matches(".*\\d.*")) {
            // Converts in two hops through the base unit, so any pair in a list works without a
            // table per pair. For example, in length, 2 with km at position 4 and cm at position 2
            // becomes 2000 m, then 200000 cm. The leading "" + turns the double into text by
            // Double.toString, so whole values keep a trailing .0 (200000.0), and magnitudes from
            // 10^7 upward or below 10^-3 show in E notation, such as 1.0E-6.
            etTo.setText("" + ConvertToSelected(unit, ConvertToBasic(unit, Double.parseDouble(etFrom.getText().toString()), spFrom.getSelectedItemPosition()), spTo.getSelectedItemPosition()));
        }
        else etTo.setText("0");
    }

    /**
     * Turns dQ, given in the unit at spPosition of the list for elementBaseUnit, into that base
     * unit by one multiply, divide or offset picked from an if-else chain. Only the first branch
     * whose string test matches runs, so a unit string tested in more than one branch is handled
     * by the earliest one. Positions with no case, including 0 and -1, return dQ unchanged. Each
     * case is reversed by the case at the same position in ConvertToSelected.
     */
    public double ConvertToBasic(String elementBaseUnit, double dQ, int spPosition) {
        if (elementBaseUnit.equals("m")) {
            // Length positions 1 to 8 are mm, cm, dm, km, in, ft, mi and yd. For example, 2 km at
            // position 4 becomes 2000 m, and 1 yd at position 8 becomes 0.9144 m.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 100;
            else if (spPosition == 3) dQ /= 10;
            else if (spPosition ==4) dQ *= 1000;
            else if (spPosition == 5) dQ /= 40;
            else if (spPosition ==6) dQ /= 3;
            else if (spPosition == 7) dQ *= 1609;
            else if (spPosition ==8) dQ *= 0.9144;
        }
        else if (elementBaseUnit.equals("C")){
            // Charge positions 1 to 6 are mC, µC, nC, pC, kC and MC; smaller prefixes divide by
            // powers of 1000 and larger ones multiply, so 5 µC becomes 0.000005 C. 1000000000000L
            // is written as a long because 10^12 is beyond the int range and would not compile as
            // an int literal; dividing the double by it still gives a double.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
            else if (spPosition ==4) dQ /= 1000000000000L;
            else if (spPosition == 5) dQ *= 1000;
            else if (spPosition ==6) dQ *= 1000000;
        }
        else if (elementBaseUnit.equals("N")){
            // Force positions 1 to 3 are kN, MN and GN, each another factor of 1000. 10^9 still
            // fits in an int, so it needs no suffix, and multiplying the double by it is done in
            // double.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
        }
        else if (elementBaseUnit.equals("\u03a9") || elementBaseUnit.equals("\u03a9^-1")){
            // Resistance uses the same prefix order as charge, so the same six factors apply; 3 kΩ
            // at position 5 becomes 3000 Ω.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
            else if (spPosition ==4) dQ /= 1000000000000L;
            else if (spPosition == 5) dQ *= 1000;
            else if (spPosition ==6) dQ *= 1000000;
        }
        else if (elementBaseUnit.equals("m/s")){
            // Speed positions 1 to 6 are km/h, m/min, MPH, ft/hour, ft/s and kn; 36 km/h divided
            // by 3.6 gives 10 m/s. The knot factor writes 1852.0 so the division happens in
            // floating point, because 1852 / 3600 as ints would be 0.
            if (spPosition == 1) /*km/h*/ dQ /= 3.6;
            else if (spPosition ==2) /*m/min*/ dQ /= 60;
            else if (spPosition == 3) /*MPH*/ dQ /= 2;
            else if (spPosition ==4) /*ft/hour*/ dQ /= 11810;
            else if (spPosition == 5) /*ft/s*/ dQ /= 3;
            else if (spPosition ==6) /*kn*/ dQ *= 1852.0 / 3600;
        }
        else if (elementBaseUnit.equals("F") || elementBaseUnit.equals("H")){
            // Capacity and inductance lists share the charge prefix order, so one branch serves
            // both; 470 nF at position 3 becomes about 4.7e-7 F.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
            else if (spPosition ==4) dQ /= 1000000000000L;
            else if (spPosition == 5) dQ *= 1000;
            else if (spPosition ==6) dQ *= 1000000;
        }
        else if (elementBaseUnit.equals("Hz")){
            // Frequency positions 1 to 3 are kHz, MHz and GHz, each another factor of 1000; 2.4
            // GHz becomes 2.4e9 Hz.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
        }
        else if (elementBaseUnit.equals("N")){
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
        }
        else if (elementBaseUnit.equals("s")){
            // Time positions are min and h; 1.5 h at position 2 becomes 5400 s.
            if (spPosition == 1) dQ *= 60;
            else if (spPosition ==2) dQ *= 3600;
        }
        else if (elementBaseUnit.equals("F") || elementBaseUnit.equals("V") || elementBaseUnit.equals("A") || elementBaseUnit.equals("\u03a9") || elementBaseUnit.equals("C") || elementBaseUnit.equals("H") || elementBaseUnit.equals("Wb") || elementBaseUnit.equals("T")){
            // Earlier branches already match F, H, Ω and C, so this branch is reached by V, A, Wb
            // and T. Their lists share the prefix order m, µ, n, p, k, M at positions 1 to 6, so
            // 250 mA becomes 0.25 A.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
            else if (spPosition ==4) dQ /= 1000000000000L;
            else if (spPosition == 5) dQ *= 1000;
            else if (spPosition ==6) dQ *= 1000000;
        }
        else if (elementBaseUnit.equals("m^2")){
            // Area positions 1 to 5 are mm^2, cm^2, dm^2, km^2 and ha. Area factors are the square
            // of the length factor, so cm^2 divides by 100^2 = 10000, and 3 ha becomes 30000 m^2.
            if (spPosition == 1) dQ /= 1000000;
            else if (spPosition ==2) dQ /= 10000;
            else if (spPosition == 3) dQ /= 100;
            else if (spPosition ==4) dQ *= 1000000;
            else if (spPosition == 5) dQ *= 10000;
        }
        else if (elementBaseUnit.equals("J")){
            // Work positions 1 to 3 are kJ, MJ and GJ; 2 MJ becomes 2000000 J.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
        }
        else if (elementBaseUnit.equals("T") || elementBaseUnit.equals("A")){
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
            else if (spPosition ==4) dQ /= 1000000000000L;
            else if (spPosition == 5) dQ *= 1000;
            else if (spPosition ==6) dQ *= 1000000;
        }
        else if (elementBaseUnit.equals("l")){
            // Volume positions 1 to 6 are ml, cl, dl, hl, dm3 and m3. Position 5 has no case
            // because 1 dm3 equals 1 l, so the value passes through; 0.5 m3 becomes 500 l.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 100;
            else if (spPosition == 3) dQ /= 10;
            else if (spPosition ==4) dQ *= 100;
            else if (spPosition == 6) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("kg/m^3")){
            // Only g/m^3 at position 1 needs scaling; 1 kg is 1000 g, so 2500 g/m^3 becomes 2.5
            // kg/m^3.
            if (spPosition == 1) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("kg")){
            // Weight positions 1 to 4 are mg, g, dkg and t; 250 g becomes 0.25 kg and 2 t becomes
            // 2000 kg.
            if (spPosition == 1) dQ /= 1000000;
            else if (spPosition ==2) dQ /= 1000;
            else if (spPosition == 3) dQ /= 100;
            else if (spPosition ==4) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("W")){
            // Power positions 1 to 5 are mW, kW, MW, GW and TW; mW is the only one below W and
            // divides, while 1.5 kW becomes 1500 W.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ *= 1000;
            else if (spPosition == 3) dQ *= 1000000;
            else if (spPosition ==4) dQ *= 1000000000;
            else if (spPosition ==5) dQ *= 1000000000000L;
        }
        else if (elementBaseUnit.equals("Ns")){
            // Impulse positions 1 to 5 are kNs, MNs, Nh, kNh and MNh, and the hour units multiply
            // by 3600 on top of the prefix: 2 kNh becomes 2 * 1000 * 3600 = 7200000 Ns. With dQ
            // first, each product is computed in double from the start, so 1000 * 1000 * 3600,
            // which is beyond the int range, never forms as an int.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ = dQ*1000*1000;
            else if (spPosition == 3) dQ = 1*dQ*3600;
            else if (spPosition ==4) dQ = dQ*1000*3600;
            else if (spPosition ==5) dQ = dQ*1000*1000*3600;
        }
        else if (elementBaseUnit.equals("Nm")){
            // Torque positions 1 to 7 are Nkm, kNm, kNkm, MNm, MNkm, GNm and GNkm. A km lever
            // counts as 1000 m, so Nkm and kNm share the factor 1000, and kNkm and MNm share 10^6.
            // Putting dQ first again keeps the chained products in double.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000;
            else if (spPosition == 3) dQ = dQ*1000*1000;
            else if (spPosition ==4) dQ = dQ*1000*1000;
            else if (spPosition == 5) dQ = dQ*1000*1000*1000;
            else if (spPosition ==6) dQ = dQ*1000*1000*1000;
            else if (spPosition == 7) dQ = dQ*1000*1000*1000*1000;
        }
        else if (elementBaseUnit.equals("m/s^2")){
            // 1 h^2 is 3600^2 s^2, so 1 km/h^2 is 1000 / 12960000 m/s^2.
            if (spPosition == 1) dQ = dQ*1000/Math.pow(3600, 2);
        }
        else if (elementBaseUnit.equals("rad/s")){
            // Multiplies by PI / 180, so 57.2958 °/s gives about 1 rad/s.
            if (spPosition == 1) dQ = Math.PI*dQ / 180;
        }
        else if (elementBaseUnit.equals("J/K")){
            // kJ/K at position 1 is 1000 J/K; 0.5 kJ/K becomes 500 J/K.
            if (spPosition == 1) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("mol")){
            // kmol at position 1; 0.2 kmol becomes 200 mol.
            if (spPosition == 1) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("g/mol")){
            // kg/mol at position 1; 0.018 kg/mol becomes 18 g/mol.
            if (spPosition == 1) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("K")){
            // Celsius is an offset rather than a scale, so it is added; 0 °C becomes 273.15 K and
            // 25 °C becomes 298.15 K.
            if (spPosition == 1) dQ += 273.15; //°C
        }
        else if (elementBaseUnit.equals("Pa")){
            // Pressure positions 1 to 7 are hPa, kPa, MPa, bar, atm, mbar and nbar; 1.2 bar
            // becomes 120000 Pa. nbar divides because one nanobar is 10^-4 Pa.
            if (spPosition == 1) dQ *= 100; //hPa
            else if (spPosition ==2) dQ *= 1000; //kPa
            else if (spPosition ==3) dQ *= 1000000; //MPa
            else if (spPosition ==4) dQ *= 100000; //bar
            else if (spPosition ==5) dQ *= 100000; //atm
            else if (spPosition ==6) dQ *= 100; //mbar
            else if (spPosition ==7) dQ /= 10000; //nbar
        }
        // The branches only change the local parameter, which Java passes by value, so the
        // caller's double is never altered.
        return dQ;
    }

    /**
     * Mirrors ConvertToBasic: takes dQ in the base unit and expresses it in the unit at
     * spPosition, using the inverse operation at each position, in the same branch order.
     * calculate pairs the two methods for the same base unit, so they must be changed together
     * whenever a unit or list entry is added.
     */
    public double ConvertToSelected(String elementBaseUnit, double dQ, int spPosition){

        if (elementBaseUnit.equals("m")) {
            // Length inverse: 2000 m at position 2 (cm) becomes 200000, and at position 4 (km)
            // becomes 2.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 100;
            else if (spPosition == 3) dQ *= 10;
            else if (spPosition ==4) dQ /= 1000;
            else if (spPosition == 5) dQ *= 40;
            else if (spPosition ==6) dQ *= 3;
            else if (spPosition == 7) dQ /= 1609;
            else if (spPosition ==8) dQ /= 0.9144;
        }
        else if (elementBaseUnit.equals("C")){
            // Charge inverse: a coulomb is 1000 mC, so positions 1 to 4 multiply while kC and MC
            // divide; 2500 C shows as 2.5 kC.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
            else if (spPosition ==4) dQ *= 1000000000000L;
            else if (spPosition == 5) dQ /= 1000;
            else if (spPosition ==6) dQ /= 1000000;
        }
        else if (elementBaseUnit.equals("N")){
            // Force inverse: 3000 N at position 1 becomes 3 kN.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
        }
        else if (elementBaseUnit.equals("\u03a9") || elementBaseUnit.equals("\u03a9^-1")){
            // Resistance inverse, with the same string tests as the matching branch in
            // ConvertToBasic: 3000 Ω at position 5 becomes 3 kΩ.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
            else if (spPosition ==4) dQ *= 1000000000000L;
            else if (spPosition == 5) dQ /= 1000;
            else if (spPosition ==6) dQ /= 1000000;
        }
        else if (elementBaseUnit.equals("m/s")){
            // Speed inverse: multiplying by 3.6 turns 10 m/s into 36 km/h. The knot case uses 3600
            // / 1852.0 so the quotient stays fractional, and 1 m/s gives about 1.944 kn.
            if (spPosition == 1) /*km/h*/ dQ *= 3.6;
            else if (spPosition ==2) /*m/min*/ dQ *= 60;
            else if (spPosition == 3) /*MPH*/ dQ *= 2;
            else if (spPosition ==4) /*ft/hour*/ dQ *= 11810;
            else if (spPosition == 5) /*ft/s*/ dQ *= 3;
            else if (spPosition ==6) /*kn*/ dQ *= 3600 / 1852.0;
        }
        else if (elementBaseUnit.equals("F") || elementBaseUnit.equals("H")){
            // Capacity and inductance inverse: 4.7e-7 F at position 3 becomes about 470 nF.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
            else if (spPosition ==4) dQ *= 1000000000000L;
            else if (spPosition == 5) dQ /= 1000;
            else if (spPosition ==6) dQ /= 1000000;
        }
        else if (elementBaseUnit.equals("Hz")){
            // Frequency inverse: 2.4e9 Hz at position 3 becomes 2.4 GHz.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
        }
        else if (elementBaseUnit.equals("N")){
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
        }
        else if (elementBaseUnit.equals("s")){
            // Time inverse: 5400 s at position 2 becomes 1.5 h.
            if (spPosition == 1) dQ /= 60;
            else if (spPosition ==2) dQ /= 3600;
        }
        else if (elementBaseUnit.equals("F") || elementBaseUnit.equals("V") || elementBaseUnit.equals("A") || elementBaseUnit.equals("\u03a9") || elementBaseUnit.equals("C") || elementBaseUnit.equals("H") || elementBaseUnit.equals("Wb") || elementBaseUnit.equals("T")){
            // Inverse for V, A, Wb and T, the same units that reach the matching branch in
            // ConvertToBasic: 0.25 A at position 1 becomes 250 mA.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
            else if (spPosition ==4) dQ *= 1000000000000L;
            else if (spPosition == 5) dQ /= 1000;
            else if (spPosition ==6) dQ /= 1000000;
        }
        else if (elementBaseUnit.equals("m^2")){
            // Area inverse: 30000 m^2 at position 5 becomes 3 ha, and 1 m^2 at position 2 becomes
            // 10000 cm^2.
            if (spPosition == 1) dQ *= 1000000;
            else if (spPosition ==2) dQ *= 10000;
            else if (spPosition == 3) dQ *= 100;
            else if (spPosition ==4) dQ /= 1000000;
            else if (spPosition == 5) dQ /= 10000;
        }
        else if (elementBaseUnit.equals("J")){
            // Work inverse: 2000000 J at position 2 becomes 2 MJ.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 1000000000;
        }
        else if (elementBaseUnit.equals("T") || elementBaseUnit.equals("A")){
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 1000000;
            else if (spPosition == 3) dQ *= 1000000000;
            else if (spPosition ==4) dQ *= 1000000000000L;
            else if (spPosition == 5) dQ /= 1000;
            else if (spPosition ==6) dQ /= 1000000;
        }
        else if (elementBaseUnit.equals("l")){
            // Volume inverse: position 5 (dm3) again passes through unchanged, and 500 l at
            // position 6 becomes 0.5 m3.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition ==2) dQ *= 100;
            else if (spPosition == 3) dQ *= 10;
            else if (spPosition ==4) dQ /= 100;
            else if (spPosition ==6) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("kg")){
            // Weight inverse: 0.25 kg at position 2 becomes 250 g, and 2000 kg at position 4
            // becomes 2 t.
            if (spPosition == 1) dQ *= 1000000;
            else if (spPosition ==2) dQ *= 1000;
            else if (spPosition == 3) dQ *= 100;
            else if (spPosition ==4) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("kg/m^3")){
            // Density inverse: 2.5 kg/m^3 becomes 2500 g/m^3.
            if (spPosition == 1) dQ *= 1000;
        }
        else if (elementBaseUnit.equals("W")){
            // Power inverse: 1500 W at position 2 becomes 1.5 kW; mW at position 1 is the only
            // case that multiplies.
            if (spPosition == 1) dQ *= 1000;
            else if (spPosition == 2) dQ /= 1000;
            else if (spPosition == 3) dQ /= 1000000;
            else if (spPosition == 4) dQ /= 1000000000;
            else if (spPosition == 5) dQ /= 1000000000000L;
        }
        else if (elementBaseUnit.equals("Ns")){
            // Impulse inverse: 7200000 Ns at position 4 becomes 2 kNh; position 5 divides in three
            // steps, which equals one division by 3.6e9.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000000;
            else if (spPosition == 3) dQ /= 3600;
            else if (spPosition ==4) dQ /= 3600000;
            else if (spPosition ==5) dQ = dQ /1000 /1000 /3600;
        }
        else if (elementBaseUnit.equals("Nm")){
            // Torque inverse: divisors come in the same pairs as in ConvertToBasic, and the 10^12
            // divisor needs the long suffix to compile.
            if (spPosition == 1) dQ /= 1000;
            else if (spPosition ==2) dQ /= 1000;
            else if (spPosition == 3) dQ /= 1000000;
            else if (spPosition ==4) dQ /= 1000000;
            else if (spPosition == 5) dQ /= 1000000000;
            else if (spPosition ==6) dQ /= 1000000000;
            else if (spPosition == 7) dQ /= 1000000000000L;
        }
        else if (elementBaseUnit.equals("m/s^2")){
            // Dividing by 1000 / 3600^2 reverses the multiplication in ConvertToBasic, so 1 m/s^2
            // becomes 12960 km/h^2.
            if (spPosition == 1) dQ /= 1000/Math.pow(3600, 2);
        }
        else if (elementBaseUnit.equals("rad/s")){
            // Dividing by PI / 180 gives degrees from radians, so 1 rad/s becomes about 57.2958.
            if (spPosition == 1) dQ /= Math.PI / 180;
        }
        else if (elementBaseUnit.equals("J/K")){
            // kJ/K, kmol and kg/mol each divide by 1000 here, undoing the factor used in
            // ConvertToBasic.
            if (spPosition == 1) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("mol")){
            if (spPosition == 1) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("g/mol")){
            if (spPosition == 1) dQ /= 1000;
        }
        else if (elementBaseUnit.equals("K")){
            // Celsius offset reversed: 298.15 K becomes 25 °C, and 0 K becomes -273.15 °C.
            if (spPosition == 1) dQ -= 273.15; //°C
        }
        else if (elementBaseUnit.equals("Pa")){
            // Pressure inverse: 120000 Pa at position 4 becomes 1.2 bar; nbar multiplies because
            // one pascal is 10000 nbar.
            if (spPosition == 1) dQ /= 100; //hPa
            else if (spPosition ==2) dQ /= 1000; //kPa
            else if (spPosition ==3) dQ /= 1000000; //MPa
            else if (spPosition ==4) dQ /= 100000; //bar
            else if (spPosition ==5) dQ /= 100000; //atm
            else if (spPosition ==6) dQ /= 100; //mbar
            else if (spPosition ==7) dQ *= 10000; //nbar
        }
        return dQ;
    }
}
