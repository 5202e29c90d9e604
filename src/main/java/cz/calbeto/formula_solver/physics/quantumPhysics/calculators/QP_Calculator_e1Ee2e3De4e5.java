/*
 * Solves the relation Q1·Q4·Q5 = Q2·Q3 for whichever of Q1, Q4 or Q5 the user marks, with Q2 and
 * Q3 held at fixed constant values, and shows the answer in a dialog that can re-express it in
 * other units. onCreate reads the element names, base units, description and formula image from
 * the launching Intent and wires five inputs to unit spinners. The Calculate button resets the two
 * constants and calls calculate, which checks the two inputs it needs, converts them to base units
 * through Units, divides, and formats the result. The dialog's procedure button fills string
 * fields and hands them to procedure1 or procedure3, which start a step-by-step activity. Instance
 * fields carry values between calculate and the dialog callbacks, so those callbacks see whatever
 * the latest calculation left there.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QP_Calculator_e1Ee2e3De4e5 extends AppCompatActivity {

    /**
     * Labels and base-unit names copied from the launching Intent in onCreate; a missing extra
     * leaves the field null, which then appears as the text "null" wherever it is concatenated
     * into labels or procedure strings.
     */
    String Elements, description, formula, element1, element2, element3, element4, element5, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, element5BaseUnit;
    Button btnCalculate;
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    ImageView formula_view;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    /**
     * Strings built when the procedure button is pressed and read by procedure1 or procedure3.
     * strResult is also rewritten by the result spinner, so it holds the number last shown in the
     * dialog.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, strResult, strDQ1, sElementsMain2, sElementsUp2, sElementsDown2, sFinalFormula, strDQ2, strDQ3, strDQ4, strDQ5;
    /**
     * Selected spinner positions, read just before conversion; each branch reads only the spinners
     * of the two inputs it needs.
     */
    int spPosition1, spPosition4, spPosition5;
    /**
     * Working values: dQ1, dQ4 and dQ5 hold the parsed input and are then overwritten with the
     * base-unit value; dQ2 and dQ3 are set by the Calculate click; dResult stays in base units so
     * the result spinner can convert from it again on each pick.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;
    /**
     * One converter shared by input conversion (calculateQ), the result unit lists (getList) and
     * result re-expression (ConvertToSelected), each call keyed by a base-unit string.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home. The title
        // comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_5);
        // Any exception from this call is swallowed, so where it fails the navigation bar simply
        // keeps its default colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch(Exception e){}

        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int res = extras.getInt("image");
        formula_view.setImageResource(res);

        description = getIntent().getStringExtra("Description");

        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        element5 = getIntent().getStringExtra("Element5");
        element5BaseUnit = getIntent().getStringExtra("Element5_Base_Unit");

        // The radio labels take the element names, and the checked one decides which branch
        // calculate runs.
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);
        // Q2 and Q3 are filled with text for display only. calculate never parses these two
        // fields, because the Calculate click assigns dQ2 and dQ3 directly.
        String PlanckMsg = "6.626070040 * 10" + Html.fromHtml("<sup>-34</sup>");
        etQ2.setText(PlanckMsg);
        String LightMsg = "299 792 458";
        etQ3.setText(LightMsg);


        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        //C mC µC nC pC kC MC
        List<String> ListCharge = new ArrayList<>();
        // calculate passes only the chosen entry's position, not its label, to Units.calculateQ.
        // Each list's order must therefore line up with what Units does for that position, and
        // reordering here changes the conversion without raising any error.
        ListCharge.add("C");
        ListCharge.add("mC");
        ListCharge.add("\u00B5C");
        ListCharge.add("nC");
        ListCharge.add("pC");
        ListCharge.add("kC");
        ListCharge.add("MC");

        //V mV μV nV pV kV MV
        List<String> ListVoltage = new ArrayList<>();
        ListVoltage.add("V");
        ListVoltage.add("mV");
        ListVoltage.add("\u03BCV");
        ListVoltage.add("nV");
        ListVoltage.add("pV");
        ListVoltage.add("kV");
        ListVoltage.add("MV");

        //m mm cm dm km
        List<String> ListLength = new ArrayList<>();
        ListLength.add("m");
        ListLength.add("mm");
        ListLength.add("cm");
        ListLength.add("dm");
        ListLength.add("km");

        //J⋅s
        List<String> ListPlanck = new ArrayList<>();
        // Q2 and Q3 each offer a single unit, and calculate never reads spUnit2 or spUnit3.
        ListPlanck.add("Js");

        //m/s
        List<String> ListLight = new ArrayList<>();
        ListLight.add("m/s");

        //Set light adapter units for Q3
        ArrayAdapter<String> Light = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ListLight);
        Light.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(Light);

        //Set Length adapter units for Q1
        ArrayAdapter<String> Length = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ListLength);
        Length.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(Length);

        //Set Planck adapter units for Q2
        ArrayAdapter<String> Planck = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ListPlanck);
        Planck.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(Planck);

        //Set Charge adapter units for Q4
        ArrayAdapter<String> Charge = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ListCharge);
        Charge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(Charge);

        //Set Voltage adapter units for Q5
        ArrayAdapter<String> Voltage = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ListVoltage);
        Voltage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(Voltage);


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both constants are reset on every click, before calculate runs, so they hold
                // these values even in branches that do not use them. Their product, 6.62607004 ×
                // 10^-34 × 299792458 ≈ 1.98645 × 10^-25, is the numerator in every branch that
                // computes.
                dQ2 = 6.62607004 * Math.pow(10,-34);
                dQ3 = 299792458;
                calculate();
            }
        });

    }

    //Method to get selected value by check radiobtn and calculate
    public void calculate(){
        //Get selected value
        if (rbElement1.isChecked()){
            // Input is accepted unless it is empty, both starts and ends with "." (for example a
            // lone "."), or is text that parseDouble cannot read.
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")) && isNumber(etQ4.getText().toString())){
                // dQ4 holds the value in the unit picked on spUnit4 until the conversion below
                // replaces it.
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else{
                // A rejected input shows an alert naming that element, and the return means no
                // result dialog opens. Checks run in order, so a second bad field is only reported
                // on a later press.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element4;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // parseDouble also accepts forms such as "2e-3", "Infinity" or "NaN" and ignores
            // surrounding whitespace, so such text passes as a number here.
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith(".")) && isNumber(etQ5.getText().toString())){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element5;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Spinners are read at press time, so changing an input unit after a result is shown
            // only takes effect on the next press.
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            //Convert dQ5 to base unit (V)
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
            //Convert dQ4 to base unit (C)
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);


            //Calculate result
            dResult = (dQ2 * dQ3) / (dQ4 * dQ5);
            // The pattern gives engineering notation: the exponent is a multiple of 3 and the
            // mantissa keeps at most 5 significant digits, so 1500 becomes "1.5E3" and then "1.5 x
            // 10^3". With base-unit values Q4 = 2 and Q5 = 3, dResult ≈ 1.98645e-25 / 6 ≈
            // 3.31074e-26, printed as "33.107E-27" and then "33.107 x 10^-27". This is double
            // division, so a zero denominator gives an infinite or NaN result rather than an
            // exception.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is dropped: 12.5 formats as "12.5E0", becomes "12.5 x 10^0" and then
            // "12.5 ", keeping its trailing space.
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }


            //Show result
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Before any spinner pick, the heading uses the base-unit name as its unit label.
            String sMainElement = element1 + " = " + strResult + " " + element1BaseUnit;
            tvResult.setText(sMainElement);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The offered units come from Units.getList for the solved element's base unit, and
            // the position picked here is what ConvertToSelected receives.
            ArrayAdapter<String> resUnits = new ArrayAdapter<>(QP_Calculator_e1Ee2e3De4e5.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            resUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resUnits);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Conversion always starts from dResult in base units, not from the number
                    // last shown, so switching units back and forth does not pile up rounding.
                    // Because strResult is a field, this pick is also what the procedure screen
                    // later shows.
                    double Qt = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Qt);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // The label comes from the same spinner pick as the number, so value and unit
                    // stay matched.
                    String Main = element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(Main);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // OK only closes the dialog; the fields set by this run stay in place until the next
            // press overwrites them.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // The procedure strings are built when this button is pressed, not when the result is
            // computed, so they carry the unit last chosen on the result spinner.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    // dQ4 and dQ5 were converted before the division, so the givens listed here
                    // are base-unit values and match the base-unit labels in sElements, whatever
                    // units were typed.
                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = df.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = df.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    strDQ5 = df.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")){
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }

                    // sElements lists every element with the unknown marked "= ?". The Up and Down
                    // fields give the symbols, and the UpN and DownN fields the numbers, of the
                    // fraction's numerator and denominator.
                    sElements = element1 + " = ?\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                            element5 + " = " + strDQ5 + " " + element5BaseUnit;
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4 + element5;
                    sElementsUpN = strDQ2 + " x " + strDQ3;
                    sElementsDownN = strDQ4 + " x " + strDQ5;
                    // Falls back to the base-unit label when the spinner reports no selection, so
                    // the result line always carries a unit.
                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // procedure1 reads the fields assigned just above, so they must be set before
                    // this call.
                    procedure1();
                }
            });

            dialog.show();


        }else if (rbElement2.isChecked()){
            // Q2 and Q3 are fixed constants in this calculator, so choosing either as the unknown
            // only shows an explanatory alert and computes nothing.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            String message = getString(R.string.planc_value);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            return;
        }else if (rbElement3.isChecked()){
            // Same as the branch above, with the R.string.light message.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            String message = getString(R.string.light);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            return;
        }else if (rbElement4.isChecked()){
            // Solving for element4 needs Q1 and Q5. The Q4 field is not read in this branch, so
            // anything typed there is ignored.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1.getText().toString())){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element1;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith(".")) && isNumber(etQ5.getText().toString())){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element5;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit1 holds length units, and Q1 is converted with element1BaseUnit as the key.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            //Convert dQ1 to base unit
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            //Convert dQ5 to base unit (V)
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);


            //Calculate result
            dResult = (dQ2 * dQ3) / (dQ1 * dQ5);
            // Same formatting as the element1 branch. Here dResult = h·c/(Q1·Q5); with base-unit
            // values Q1 = 1 and Q5 = 1, dResult ≈ 1.98645e-25, shown as "198.64 x 10^-27".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }


            //Show result
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The heading names element4 with its base unit; later spinner picks replace that
            // label with the chosen unit.
            String sMainElement = element4 + " = " + strResult + " " + element4BaseUnit;
            tvResult.setText(sMainElement);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> resUnits = new ArrayAdapter<>(QP_Calculator_e1Ee2e3De4e5.this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            resUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resUnits);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Same base-unit reconversion as in the element1 dialog, keyed by
                    // element4BaseUnit so the spinner offers units of the solved element.
                    double Qt = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Qt);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    String Main = element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(Main);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // This branch goes to procedure3. Besides the original fraction, procedure3 gets the
            // rearranged form: formula states the whole equation, and Main2, Up2 and Down2 hold
            // the unknown and its fraction.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    // dQ1 and dQ5 were converted to base units above, so the listed givens match
                    // their base-unit labels.
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = df.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ5 = df.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")){
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }

                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = ?\n" +
                            element5 + " = " + strDQ5 + " " + element5BaseUnit;
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4 + element5;
                    sElementsUpN = strDQ2 + " x " + strDQ3;
                    sElementsDownN = strDQ1 + " x " + strDQ5;
                    // formula is assigned only in the element4 and element5 branches, because
                    // procedure1 does not send it.
                    formula = element1 + element4 + element5 + " = " + element2 + element3;
                    sElementsMain2 = element4;
                    sElementsUp2 = element2 + element3;
                    sElementsDown2 = element1 + element5;
                    sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                    // procedure3 sends eleven extras, and this listener assigns all eleven fields
                    // just before the call. The element1 branch sets only the seven that
                    // procedure1 sends.
                    procedure3();
                }
            });

            dialog.show();






        }else if (rbElement5.isChecked()){
            // Solving for element5 needs Q1 and Q4; the Q5 field is ignored in this branch.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1.getText().toString())){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element1;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")) && isNumber(etQ4.getText().toString())){
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element4;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            //Convert dQ1 to base unit
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            //Convert dQ4 to base unit (C)
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);


            //Calculate result
            dResult = (dQ2 * dQ3) / (dQ1 * dQ4);
            // dResult = h·c/(Q1·Q4): the same numerator as the other branches, with the two given
            // values in the denominator.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }


            //Show result
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            String sMainElement = element5 + " = " + strResult + " " + element5BaseUnit;
            tvResult.setText(sMainElement);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> resUnits = new ArrayAdapter<>(QP_Calculator_e1Ee2e3De4e5.this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
            resUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resUnits);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Keyed by element5BaseUnit, so the spinner offers units of the solved element
                    // rather than of the inputs.
                    double Qt = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Qt);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    String Main = element5 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(Main);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Builds the same set of strings as the element4 branch, with element5 as the unknown
            // and Q1, Q4 as the denominator numbers.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = df.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = df.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                            element5 + " = ?";
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4 + element5;
                    sElementsUpN = strDQ2 + " x " + strDQ3;
                    sElementsDownN = strDQ1 + " x " + strDQ4;
                    formula = element1 + element4 + element5 + " = " + element2 + element3;
                    sElementsMain2 = element5;
                    sElementsUp2 = element2 + element3;
                    sElementsDown2 = element1 + element4;
                    sResult = element5 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element5BaseUnit);
                    procedure3();
                }
            });

            dialog.show();


        }else{
            // Reached when none of the five radio buttons is checked; it shows the alert_message
            // text and computes nothing.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            String alert_message = getString(R.string.alert_message);
            alertDialog.setMessage(alert_message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            return;
        }
    }

    /**
     * Last test in each input check, after the empty and dot tests. It reports only whether
     * parseDouble accepts s, and callers then parse again to keep the value.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //Procedure method
    public void procedure1() {
        // Starts procedure_division_1 with the seven strings set by the element1 procedure button.
        // The extra keys are what that activity is given, so renaming one here breaks the
        // hand-off.
        Intent procedure = new Intent(this, procedure_division_1.class);
        procedure.putExtra("Elements",sElements);
        procedure.putExtra("Result",sResult);
        procedure.putExtra("ElementsMain",sElementsMain);
        procedure.putExtra("ElementsUp",sElementsUp);
        procedure.putExtra("ElementsDown",sElementsDown);
        procedure.putExtra("ElementsUpN",sElementsUpN);
        procedure.putExtra("ElementsDownN",sElementsDownN);
        startActivity(procedure);
    }

    //Procedure method
    public void procedure3() {
        // Starts procedure_division_3 with the base fraction strings plus the rearranged-formula
        // fields set by the element4 or element5 procedure button.
        Intent procedure = new Intent(this, procedure_division_3.class);
        procedure.putExtra("Elements",sElements);
        procedure.putExtra("Result",sResult);
        procedure.putExtra("ElementsMain",sElementsMain);
        procedure.putExtra("ElementsUp",sElementsUp);
        procedure.putExtra("ElementsDown",sElementsDown);
        procedure.putExtra("ElementsUpN",sElementsUpN);
        procedure.putExtra("ElementsDownN",sElementsDownN);
        procedure.putExtra("ElementsUp2", sElementsUp2);
        procedure.putExtra("Formula", formula);
        procedure.putExtra("ElementsDown2", sElementsDown2);
        procedure.putExtra("ElementsMain2", sElementsMain2);
        startActivity(procedure);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handles the up arrow enabled in onCreate by acting as back; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
