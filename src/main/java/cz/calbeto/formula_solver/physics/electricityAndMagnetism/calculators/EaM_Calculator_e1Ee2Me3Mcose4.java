/*
 * Solves the relation element1 = element2 × element3 × cos(element4) for whichever of the four
 * quantities has its radio button checked. onCreate fills labels, the formula image and the unit
 * spinners from the launching intent. The Calculate button runs calculate, which validates and
 * parses the three known fields, converts them with Units, computes the unknown and shows it in a
 * result dialog. In that dialog, a unit spinner can re-express the result, and a procedure button
 * builds explanation strings into shared fields and starts one of two procedure activities through
 * procedure1 or procedure2. Those fields, the parsed values and dResult are shared state between
 * calculate and the dialog listeners, which read them later, at click time.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//Calculator for the formula element1 = element2 * element3 * cos(element4)
public class EaM_Calculator_e1Ee2Me3Mcose4 extends AppCompatActivity {

    //Declaring variables
    Button btnCalculate;
    /**
     * Parsed inputs, overwritten in place by the Units conversion in calculate; the procedure
     * button handlers read them later, so they always see the converted values rather than the
     * typed ones.
     */
    double dQ1, dQ2, dQ3, dQ4;
    /**
     * Last computed unknown, labelled with the base unit in the result dialog; the result spinner
     * listener converts from this field on every selection, so switching units repeatedly never
     * compounds conversions.
     */
    double dResult;


    /**
     * Exactly which button is checked selects the unknown; calculate tests them in the order 1, 2,
     * 3, 4, and the first checked one decides the branch.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * The field belonging to the checked (unknown) quantity is never read by calculate.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * strResult is written by calculate, rewritten by the result spinner listener and read by the
     * procedure handlers; text, basicFormula and result are filled by a procedure handler just
     * before procedure1 or procedure2 copies them into an intent.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, result, basicFormula, text, strResult;
    /**
     * Labels and base-unit strings from the intent; each base-unit string both picks the unit list
     * from Units and labels values that are in that unit.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            element4, element4BaseUnit;
    /**
     * Shows the "Description" extra unchanged.
     */
    TextView tvDescription;
    /**
     * Displays the drawable whose id arrives in the "image" int extra.
     */
    ImageView formula_view;
    /**
     * Spinner N is paired with elementNBaseUnit: its adapter comes from that unit's list and its
     * selected position is converted with that same unit.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Read from the spinners just before conversion, so they reflect the choice at the moment
     * Calculate is pressed.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * Used only on the procedure2 path: Main names the unknown, Up and Down hold the dividend and
     * divisor of the solving division, and the N variants hold the same in numbers.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;

    //Instance of Units class for unit conversion
    Units units = new Units();


    /**
     * Everything calculate and the dialogs rely on (views, labels, base units, adapters) is set up
     * here, so it must complete before the Calculate button can be used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Shows back button and title on the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title comes from the "Name" extra; the back arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        //Sets the layout for this calculator
        setContentView(R.layout.c_4);

        //Receives information from the previous activity
        description = getIntent().getStringExtra("Description");
        // Each label is also the prefix of alerts and result lines, e.g. getString(R.string.enter)
        // + element2 when that field is empty.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when the "image" key is absent from the extras bundle.
        int i = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(i);

        //Finds radio buttons in the calculator layout
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        //Adds text to radio buttons
        rbElement1.setText(element1);
        // Radio labels are the quantity names from the intent, so the same layout serves any
        // formula of this shape.
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        //Finds EditText in the calculator layout
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        //Finds Description in the calculator layout and shows it
        tvDescription = findViewById(R.id.tv_description);
        // The description text is shown as received.
        tvDescription.setText(description);

        //Finds Spinners in the calculator layout
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);


        //Adds item selection listener to each spinner
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Every spinner gets its own listener instance.
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //Creating of lists with corresponding units
        // The angle spinner offers only degrees, so spPosition4 is always 0. The calculation
        // converts the angle with Math.toRadians on that basis.
        List<String> listDegreesOnly = new ArrayList<String>();
        listDegreesOnly.add("\u00B0");

        //Data adapter for the spinners
        ArrayAdapter<String> area_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        // Adapter contents come from units.getList(element3BaseUnit); the position the user picks
        // is later passed back to units.calculateQ with the same base unit, so list order and
        // conversion table must agree.
        area_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> mag_induction_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        // Same pairing for element2: list from element2BaseUnit, converted with element2BaseUnit.
        mag_induction_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> mag_induction_flux_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        // Same pairing for element1; this list is also rebuilt for the result dialog when element1
        // is the unknown.
        mag_induction_flux_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> degree_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listDegreesOnly);
        // A one-entry list, so spUnit4 can only report position 0.
        degree_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Adds data adapters to the spinners
        spUnit3.setAdapter(area_adapter);
        // Assignment order is free, but each spinner must get the adapter built from its own
        // element's base unit, otherwise calculate converts with the wrong table.
        spUnit2.setAdapter(mag_induction_adapter);
        spUnit1.setAdapter(mag_induction_flux_adapter);
        spUnit4.setAdapter(degree_adapter);

        //Finds Calculate Button in the calculator layout and adds the calculate method onClick
        btnCalculate = findViewById(R.id.btn_calculate);
        // Double.parseDouble inside calculate throws NumberFormatException on text the emptiness
        // check lets through, e.g. "-" or "1.2.3"; it is caught here and shown as the wrong_value
        // alert. Other exception types are not caught.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3Mcose4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });


        //Changes the color of Navigation bar where supported
        try {
            // Any Exception while colouring the navigation bar is swallowed, so the screen still
            // opens.
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } catch (Exception ignored){

        }
    }

    //Calculate function
    public void calculate(){
        // In each branch the three known fields are checked in a fixed order, and each one is
        // parsed before the next is checked; a field that fails to parse therefore throws before a
        // later empty field can be reported.
        if (rbElement1.isChecked()){

            // Rejects an empty field or text that both starts and ends with a dot: "." and ".5."
            // give the alert, while ".5" (0.5) and "5." (5.0) pass and parse normally.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }else{
                // May throw NumberFormatException, which leaves calculate and reaches the click
                // handler.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                //Some fields can be blank and we should consider this
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }else{

                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }else{

                        // Angle value in the unit shown by spUnit4, the only entry of which is
                        // degrees.
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                    //Unit conversion to their base units and calculation
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    spPosition4 = spUnit4.getSelectedItemPosition();

                        // Each value is converted using its own base unit and its spinner
                        // position; the results replace the typed values in the fields, and the
                        // result below is labelled with element1BaseUnit.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                    //Calculation for rounding
                    dResult = dQ2*dQ3*Math.cos(Math.toRadians(dQ4));
                    // Example: dQ2 = 2, dQ3 = 3, dQ4 = 60 gives cos(π/3) ≈ 0.5 and dResult ≈ 3.
                    // The pattern gives engineering notation: exponent a multiple of three and at
                    // most five significant digits (one minimum integer digit plus four fraction
                    // digits), e.g. 12345.6 becomes "12.346E3".
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    strResult = format.format(dResult);
                    // "12.346E3" becomes "12.346 x 10^3". For exponent zero, "3E0" becomes "3 x
                    // 10^0", and the following line strips "x 10^0", leaving "3 " with a trailing
                    // space.
                    strResult = strResult.replace("E", " x 10^");
                    //Removes 0 exponent
                    if (strResult.endsWith("x 10^0"))  strResult = strResult.replace("x 10^0", "");

                    //Creates result dialog
                    final Dialog dialog = new Dialog(this);
                    // The layout must provide tv_result, res_spinner, btn_ok and btn_procedure,
                    // which are looked up below.
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                        TextView tv_dialog_result = dialog.findViewById(R.id.tv_result);
                        // The first text shows the base unit; the spinner listener replaces it
                        // with the selected unit.
                        tv_dialog_result.setText(element1 + " = " + strResult + " " +element1BaseUnit);


                        //Creates spinner for result dialog
                        final Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                        // The list is built from element1BaseUnit, the same unit ConvertToSelected
                        // receives, so a spinner position means the same unit in both places.
                        ArrayAdapter<String> result_adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        result_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // The adapter is set before the listener, so the listener sees every
                        // selection made after this point.
                        res_spinner.setAdapter(result_adapter);
                        //Spinner listener for unit selection
                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Each selection recomputes from dResult (base unit) rather than from
                            // the displayed text; the formatted text goes into strResult, which
                            // the procedure button later reads.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                                //Converts result from base unit to selected one
                                double dResultConverted = units.ConvertToSelected(element1BaseUnit,dResult,res_spinner.getSelectedItemPosition());
                                //Rounding of result
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strResult = format.format(dResultConverted);
                                strResult = strResult.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                                // The unit label is the selected item's text, so text and unit
                                // stay in step.
                                tv_dialog_result.setText(element1 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        //OK Button in result dialog

                        Button btnOkDialog = dialog.findViewById(R.id.btn_ok);
                        // Only closes the dialog; the shared fields keep their values until the
                        // next calculation.
                        btnOkDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        //Procedure button in result dialog

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        // Runs when tapped, not when the dialog is built, so it reads dQ2–dQ4 and
                        // strResult as they are at that moment.
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //TEXT AND FORMULAS FOR PROCEDURE
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // The same format and exponent trimming as the result is applied
                                // to each known value, so the procedure shows numbers the way the
                                // dialog does.
                                strDQ2 = format.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0", "");

                                strDQ3 = format.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0", "");

                                strDQ4 = format.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ4.endsWith("x 10^0")) strDQ4 = strDQ4.replace("x 10^0", "");


                                // With labels X, Y, Z, W, this gives lines like "X = ?", "Y = 2
                                // T", "Z = 3 m²", "W = 60°"; the angle's unit follows its number
                                // with no space.
                                text = element1 +" = ?\n" + element2 + " = " + strDQ2 + " "+ element2BaseUnit+ "\n" +
                                        element3 + " = " + strDQ3 + " "+element3BaseUnit+"\n" + element4 + " = " + strDQ4 + element4BaseUnit;

                                // Two lines: the symbolic form with names run together ("X =
                                // YZcosW") and the numeric form ("X = 2 x 3 x cos60°").
                                basicFormula = element1 +" = " + element2 +element3 + "cos"+element4 +"\n" +
                                        element1 + " = " + strDQ2 + " x " + strDQ3 + " x cos" +strDQ4 + element4BaseUnit;

                                // strResult may already have been overwritten by the spinner
                                // listener with a value in a different unit. It is paired here
                                // with the unit selected in the result spinner.
                                result = element1 +" = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element1BaseUnit);


                                // procedure1 only copies fields, so text, basicFormula and result
                                // must be assigned before this call, as done above.
                                procedure1();
                            }
                        });


                        // Nothing is shown until every listener is attached.
                        dialog.show();

            }


                }
            }

        }   else if (rbElement2.isChecked()){
            //Some fields can be blank and we should consider this
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }else {
                // Element1 is the dividend in this branch; parsing failures propagate to the click
                // handler.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                //Some fields can be blank and we should consider this
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }else {

                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }else {

                        // Angle input, parsed after the other two have passed their checks.
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Unit conversion to their base units and calculation
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // spPosition2 is not read here, since element2 is the unknown.
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        //Calculation for rounding
                        dResult = dQ1 / (dQ3*Math.cos(Math.toRadians(dQ4)));
                        // Example: dQ1 = 3, dQ3 = 2, dQ4 = 60 gives 3 / (2 × 0.5) ≈ 3. Double
                        // division does not throw: dQ3 = 0 yields Infinity or NaN, and at 90° the
                        // cosine is about 6.1 × 10^-17 rather than exactly zero, giving a very
                        // large value.
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        strResult = format.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        //Removes 0 exponent
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                        //Creates result dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        TextView tv_dialog_result = dialog.findViewById(R.id.tv_result);
                        // Labelled with element2's base unit, the unit in which dResult is taken
                        // to be.
                        tv_dialog_result.setText(element2 + " = " + strResult + " " + element2BaseUnit);


                        //Creates spinner for result dialog
                        final Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                        // The list follows element2BaseUnit, matching the unit passed to
                        // ConvertToSelected below.
                        ArrayAdapter<String> result_adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        result_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        res_spinner.setAdapter(result_adapter);
                        //Spinner listener for unit selection
                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Same recompute-from-dResult logic as in the element1 branch, with
                            // element2's unit table.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                                //Converts result from base unit to selected one
                                double dResultConverted = units.ConvertToSelected(element2BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                //Rounding of result
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strResult = format.format(dResultConverted);
                                strResult = strResult.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");

                                // Keeps strResult and the displayed unit consistent for the
                                // procedure handler.
                                tv_dialog_result.setText(element2 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        //OK Button in result dialog

                        Button btnOkDialog = dialog.findViewById(R.id.btn_ok);
                        btnOkDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        //Procedure button in result dialog

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        // Builds the inputs for procedure2, which needs the division split into
                        // numerator and denominator.
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //TEXT AND FORMULAS FOR PROCEDURE
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // dQ1 here holds the value after conversion to element1's base
                                // unit.
                                strDQ1 = format.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0", "");

                                strDQ3 = format.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0", "");

                                strDQ4 = format.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0", "");


                                // The element1 line joins value and base unit with no space, while
                                // element3 gets one; element2 is marked as the unknown with "= ?".
                                text = element1 + " = " + strDQ1 +element1BaseUnit+"\n"+ element2 + " = ?\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + element4BaseUnit;

                                // Only the symbolic line is built here; the numeric part is passed
                                // through sElementsUpN and sElementsDownN.
                                basicFormula = element1 +" = " + element2 +element3 + "cos"+element4;

                                // Mirrors the computation dResult = dQ1 / (dQ3 · cos dQ4): Up is
                                // the dividend, Down the divisor.
                                sElementsMain = element2;
                                sElementsUp = element1;
                                sElementsDown = element3 +"cos" + element4;

                                // Numeric divisor text, e.g. "2 x cos60°".
                                sElementsDownN = strDQ3 + " x cos" +strDQ4 +element4BaseUnit;
                                sElementsUpN = strDQ1;


                                // Pairs the latest strResult with the spinner's selected unit,
                                // falling back to element2's base unit when nothing is selected.
                                result = element2 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element2BaseUnit);


                                // procedure2 copies the fields set above, so it must come after
                                // them.
                                procedure2();
                            }
                        });


                        // The dialog opens only after its listeners are attached.
                        dialog.show();

                    }
                }
            }

        }else if (rbElement3.isChecked()){
            //Some fields can be blank and we should consider this
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }else {
                // Parsed before element2's field is checked, so an unparsable element1 is reported
                // first.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                //Some fields can be blank and we should consider this
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }else {

                    // Element2 becomes part of the divisor in this branch.
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }else {

                        // Angle input for the cosine in the divisor.
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Unit conversion to their base units and calculation
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // spPosition3 is not read, since element3 is the unknown.
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //Calculation for rounding
                        dResult = dQ1 / (dQ2*Math.cos(Math.toRadians(dQ4)));
                        // Example: dQ1 = 6, dQ2 = 2, dQ4 = 0 gives 6 / (2 × 1) = 3; the same
                        // zero-divisor and near-90° behaviour as the element2 branch applies.
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        strResult = format.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        //Removes 0 exponent
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                        //Creates result dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        TextView tv_dialog_result = dialog.findViewById(R.id.tv_result);
                        // Initial line uses element3's base unit.
                        tv_dialog_result.setText(element3 + " = " + strResult + " " + element3BaseUnit);


                        //Creates spinner for result dialog
                        final Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                        // The list matches element3BaseUnit, the unit passed to ConvertToSelected.
                        ArrayAdapter<String> result_adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        result_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        res_spinner.setAdapter(result_adapter);
                        //Spinner listener for unit selection
                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                                //Converts result from base unit to selected one
                                double dResultConverted = units.ConvertToSelected(element3BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                //Rounding of result
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strResult = format.format(dResultConverted);
                                strResult = strResult.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");

                                // Unit label taken from the spinner item that produced strResult.
                                tv_dialog_result.setText(element3 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        //OK Button in result dialog

                        Button btnOkDialog = dialog.findViewById(R.id.btn_ok);
                        btnOkDialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        //Procedure button in result dialog

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                //TEXT AND FORMULAS FOR PROCEDURE
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strDQ1 = format.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0", "");

                                strDQ2 = format.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0", "");

                                strDQ4 = format.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                //Removes 0 exponent
                                if (strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0", "");


                                // Element3 is the line marked "= ?"; element1 again has no space
                                // before its unit.
                                text = element1 + " = " + strDQ1 +element1BaseUnit+"\n"+ element2 + " = "+strDQ2 +" " + element2BaseUnit + "\n" +
                                        element3 + " = ?\n" + element4 + " = " + strDQ4 + element4BaseUnit;

                                basicFormula = element1 +" = " + element2 +element3 + "cos"+element4;

                                // Main is element3; the divisor text combines element2 and the
                                // cosine of element4, matching dQ1 / (dQ2 · cos dQ4).
                                sElementsMain = element3;
                                sElementsUp = element1;
                                sElementsDown = element2 +"cos" + element4;

                                sElementsDownN = strDQ2 + " x cos" +strDQ4 +element4BaseUnit;
                                sElementsUpN = strDQ1;


                                // Uses the most recent spinner-converted text with its unit, or
                                // element3's base unit if no item is selected.
                                result = element3 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element3BaseUnit);


                                // Uses the same procedure2 screen as the element2 branch.
                                procedure2();
                            }
                        });


                        dialog.show();

                    }
                }
            }


        }else if (rbElement4.isChecked()){
            //Some fields can be blank and we should consider this
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

            }else {
                // Element1 value for the cosine ratio.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                //Some fields can be blank and we should consider this
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();

                }else {

                    // Element2 value, part of the ratio's denominator.
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }else {

                        // Element3 value, the other factor of the denominator.
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        //Unit conversion to their base units and calculation
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        // spPosition4 is not read; the angle is produced directly in degrees.
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        //Calculation for rounding
                        dResult = dQ1 / (dQ2*dQ3);
                        // Example: dQ1 = 5, dQ2 = 2, dQ3 = 5 gives a ratio of 0.5, acos gives
                        // about 1.0472 rad, shown as 60 degrees. A negative ratio gives an angle
                        // between 90 and 180; a ratio outside [-1, 1] makes acos return NaN, and a
                        // zero denominator gives Infinity or NaN first.
                        dResult = Math.toDegrees(Math.acos(dResult));
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        // A local string is used, so the shared strResult is left as it was.
                        String strResultAngle = format.format(dResult);
                        strResultAngle = strResultAngle.replace("E", " x 10^");
                        //Removes 0 exponent
                        if (strResultAngle.endsWith("x 10^0"))
                            strResultAngle = strResultAngle.replace("x 10^0", "");

                        // Only a plain alert is shown for the angle, with no unit spinner and no
                        // procedure button, so element4 has no procedure path.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.result);
                        alertDialog.setMessage(element4 + " = " + strResultAngle + " "+element4BaseUnit);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
        }

        }else{
            // Reached when none of the four radio buttons is checked; it asks the user to choose
            // the unknown instead of computing anything.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();


        }
    }


    //Opens the first procedure activity
    public void procedure1(){

        // Copies the fields filled by the element1 branch's procedure handler; calling this
        // earlier would send whatever an earlier calculation left behind.
        Intent procedure1 = new Intent(this, procedure_multiplication_1.class);
        procedure1.putExtra("Text", text);
        procedure1.putExtra("BasicFormula", basicFormula);
        procedure1.putExtra("Result", result);

        startActivity(procedure1);
    }

    //Opens the second procedure activity
    public void procedure2(){

        // The explanatory text travels under "Elements" here, not "Text" as in procedure1, and the
        // split numerator and denominator go as separate extras.
        Intent procedure2 = new Intent(this, procedure_multiplication_2.class);
        procedure2.putExtra("Elements", text);
        procedure2.putExtra("BasicFormula", basicFormula);
        procedure2.putExtra("Result", result);
        procedure2.putExtra("ElementsMain", sElementsMain);
        procedure2.putExtra("ElementsUp", sElementsUp);
        procedure2.putExtra("ElementsDown", sElementsDown);

        procedure2.putExtra("ElementsUpN", sElementsUpN);
        procedure2.putExtra("ElementsDownN", sElementsDownN);


        startActivity(procedure2);
    }


    //Return to previous activity listener
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home item is handled here; every other item goes to the
        // superclass.
        int id = item.getItemId();

        if (id == android.R.id.home){
            // The back arrow behaves like the system back button and returns to the previous
            // screen.
            onBackPressed();
            return true;
        }

        // Returning the superclass result keeps default handling for other items.
        return super.onOptionsItemSelected(item);
    }
}
