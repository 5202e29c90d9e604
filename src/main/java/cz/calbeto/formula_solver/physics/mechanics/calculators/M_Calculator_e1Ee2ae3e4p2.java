/*
 * Solves the relation element1 = element2 + element3 · element4² for whichever of the four
 * quantities the user marks with a radio button, using the other three typed values. onCreate
 * reads the labels, base-unit strings, description and formula image from the launching intent,
 * binds the layout views, fills the four unit spinners and routes the Calculate button to
 * calculate. calculate takes the branch for the checked button and checks and parses the three
 * other fields in a fixed order. It passes each value with its base-unit string and spinner
 * position through Units.calculateQ, then evaluates the rearranged relation into the shared field
 * dResult. A result dialog shows dResult, and its own spinner re-expresses the value through
 * Units.ConvertToSelected.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * State is kept in fields so the nested listeners and the four branches of calculate can share it.
 * Each field is overwritten on every run rather than reset, so values from an earlier calculation
 * stay until a later branch assigns them again.
 */
public class M_Calculator_e1Ee2ae3e4p2 extends AppCompatActivity {

    //Declaration of all variables
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * Radio button k marks quantity k as the unknown. calculate tests the buttons in the order 1,
     * 2, 3, 4 and acts on the first one checked. In that branch, text field k is never read.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * Spinner k gives the unit for field k. Only its selected position is read, and that index is
     * passed together with the base-unit string of the same field to Units.calculateQ.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    /**
     * Each of these comes from an intent extra and is not checked. A missing extra leaves the
     * field null, and string concatenation in the alert and result texts then prints it as "null".
     */
    String element1, element2, element3, element4, description, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    /**
     * The positions are copied from the spinners only after all three texts have parsed, so they
     * reflect the selection at the moment Calculate is pressed.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * dQ1 to dQ4 first hold the parsed text and are then overwritten in place by the converted
     * value. dResult keeps the last computed unknown, and the result spinner's listener reads it
     * again each time the user picks another unit.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    TextView tvDescription, tvName;
    ImageView formula_view;
    /**
     * One Units instance serves both the input conversions and the result conversions for the life
     * of the activity.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set; moving it below would throw during startup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout c_4 must contain every id looked up below. findViewById returns null for a
        // missing id, and the first setText or setAdapter on it would then throw.
        setContentView(R.layout.c_4);

        //Calls formula image
        formula_view = findViewById(R.id.formula_image);
        // getExtras returns null when the intent carries no extras, so this screen relies on its
        // launcher supplying them. getInt yields 0 when the "image" key is absent.
        Bundle extras = getIntent().getExtras();
        int pic = extras.getInt("image");
        formula_view.setImageResource(pic);

        //Sets strings from the intent
        description = getIntent().getStringExtra("Description");
        // Element k labels radio button k and is named in the "enter" alert and the result line.
        // Element k Base Unit is the string handed to Units for field k, and for the result when k
        // is the unknown.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        //Refferences on layout items
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        //Change text of radio buttons
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        // Field k feeds dQk. Any input restrictions come from the layout, so calculate still
        // guards against text that Double.parseDouble rejects.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        // The title text comes straight from the "Name" extra and is not used anywhere else.
        tvName = findViewById(R.id.tv_name);
        //Name of actual view
        tvName.setText(getIntent().getStringExtra("Name"));
        //Description
        tvDescription.setText(description);

        // Spinner k must line up with field k, because calculate pairs spUnitk only with etQk and
        // elementkBaseUnit.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // The same listener class is attached to all four spinners. calculate does not depend on
        // it, because it reads positions directly with getSelectedItemPosition.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

            //Spinner lists of units
            //Metr list
            List<String> metr = new ArrayList<>();
            // The order of each list sets which index the spinner reports, and that index is what
            // Units.calculateQ receives. Reordering or inserting entries changes which label pairs
            // with which index, so the order must stay in step with how Units reads the position.
            metr.add("m");
            metr.add("mm");
            metr.add("cm");
            metr.add("dm");
            metr.add("km");
            //Weight list
            List<String> weight = new ArrayList<>();
            // "kg" is at index 0, the spinner's default selection, so an untouched mass spinner
            // reports position 0.
            weight.add("kg");
            weight.add("mg");
            weight.add("g");
            weight.add("dkg");
            weight.add("t");
            //Moment of inertia
            List<String> moment_of_inertia = new ArrayList<>();
            // With a single entry, spinners 1 and 2 can only ever report position 0.
            moment_of_inertia.add("kgm^2");

        //Create adapter - first set : moment of inertia
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, moment_of_inertia);
            // The closed spinner uses simple_spinner_item and the open list uses the dropdown
            // layout. Each adapter sets this separately.
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //populat Spinner
            spUnit1.setAdapter(adapter1);
            spUnit2.setAdapter(adapter1);
        //Second set
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, weight);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //populat Spinner
            spUnit3.setAdapter(adapter2);
        //Third set
            ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, metr);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            //populat Spinner
            spUnit4.setAdapter(adapter3);

            //LISTENER on Calculate Button
            btnCalculate = findViewById(R.id.btn_calculate);
            // This click handler is the only caller of calculate. Wrapping the call turns a
            // NumberFormatException from any Double.parseDouble inside calculate into the
            // wrong_value alert; other exceptions are not caught here.
            btnCalculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        calculate();
                    } catch (NumberFormatException e) {
                        // For example, "1..2" passes the empty and dot checks in calculate but
                        // fails parsing. calculate stops at that field and this alert appears;
                        // fields after it are not examined.
                        new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).setTitle(R.string.alert)
                                .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                    }
                }
            });

    }

    /**
     * Each branch validates the other three fields one at a time, nesting the next check inside
     * the previous else. Only the first empty or dot-wrapped field is reported, and nothing is
     * computed. Each field is parsed as soon as its own check passes, before the next field is
     * looked at, so a malformed earlier field throws before later fields are checked.
     */
    public void calculate(){
        //CALCULATION OF FIRST RADIOBUTTON-element
        if (rbElement1.isChecked()) {

            //IF THERE IS NOTHING IN ANOTHER ET,ACCOUNT ALERT
            //SECOND ET - an empty field or one starting and ending with "." cannot be parsed - So this prevents it
            if ((etQ2.length() <= 0) || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                //Alert
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                // Reached when field 2 is empty or both starts and ends with ".", as in "." or
                // ".5.". Values such as "5." or ".5" pass this check and parse normally.
                alertDialog.setTitle(R.string.alert);
                // The message is the "enter" string followed directly by the quantity label; no
                // separator is added here.
                alertDialog.setMessage(getString(R.string.enter) + element2);

                // A neutral button that only dismisses. After show, calculate simply returns,
                // because the rest of the branch sits in the else.
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // show does not block. The three dialogs in this chain are mutually exclusive, so
                // at most one appears per press.
                alertDialog.show();
                //END alert
            } else {
                //Data to double
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                // Field 3 is checked only after field 2 has parsed. A value such as "1e" in field
                // 2 would already have thrown and ended the run.
                if ((etQ3.length() <= 0) || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    //Alert
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    // Same rule as for field 2, naming element 3.
                    alertDialog.setMessage(getString(R.string.enter) + element3);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    //END alert
                } else {
                    //Data to double
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Last of the three input checks for branch 1, covering field 4.
                    if ((etQ4.length() <= 0) || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        //Alert
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                        alertDialog.setTitle(R.string.alert);
                        // The alert names element 4.
                        alertDialog.setMessage(getString(R.string.enter) + element4);

                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        // The same dismissal pattern as the other alerts; no state is changed on
                        // this path.
                        alertDialog.show();
                        //END alert
                    } else {
                        //Data to double
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Selected positions of spinners = metric units
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        // Spinner 1 belongs to the unknown and is not read. The unit for the
                        // result is chosen later in the dialog.
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        //Value of metric units to base unit
                        dQ2 = units.calculateQ(element2BaseUnit,dQ2, spPosition2);
                        // Each raw value is replaced by what Units.calculateQ returns for that
                        // field's base-unit string and selected position. The formula works only
                        // on these returned values, and the result is first labelled with
                        // element1BaseUnit without further conversion.
                        dQ3 = units.calculateQ(element3BaseUnit,dQ3, spPosition3);
                        // After this, element 1 is computed as dQ2 + dQ3·dQ4². Example with
                        // returned values 2, 3 and 4: 2 + 3·16 = 50.
                        dQ4 = units.calculateQ(element4BaseUnit,dQ4, spPosition4);

                        //Result calculation
                        dResult = dQ2 + dQ3 * Math.pow(dQ4, 2);

                        // Formatting result with choosen unit abbreviation and conversion to scientific notation
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // Replace the standard "E" in calculating the Result with " x 10^"
                        String strResult = df.format(dResult).replace("E", " x 10^");
                        //Replace of "x10^0" for result comfortability
                        if(strResult.endsWith("x 10^0")){
                            // The pattern "##0.####E0" allows up to three integer digits, so the
                            // exponent is a multiple of 3, with at most five significant digits.
                            // For example, 50 formats as "50E0", becomes "50 x 10^0", and this
                            // step strips it to "50 " with a trailing space. 12345 gives "12.345 x
                            // 10^3" and is left unchanged.
                            strResult=strResult.replace("x 10^0","");
                        }
                        //result Dialog
                        final Dialog dialog = new Dialog(M_Calculator_e1Ee2ae3e4p2.this);
                        // A plain Dialog with a custom layout. tv_result, res_spinner and btn_ok
                        // must exist in it, or the lookups below return null.
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        // The layout holds the result itself; whether this title is drawn depends
                        // on the dialog theme.
                        dialog.setTitle(R.string.result);
                        // text
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text shows dResult as computed, labelled with the base-unit
                        // string of element 1.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        // result unit selection
                        Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        //Create adapter on return units string list, based on the argument
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        // Units.getList supplies the unit names for this base unit. The listener
                        // pairs the selected index of this list with Units.ConvertToSelected, so
                        // both calls must refer to the same ordering.
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //populat Spinner
                        resSpinner.setAdapter(adapter);
                        // Android normally reports the spinner's initial selection once it is laid
                        // out. The position-0 output therefore usually replaces the text set above
                        // right after the dialog shows.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Reads the field dResult at selection time, not a captured copy. The
                            // value is converted, formatted like the first display and labelled
                            // with the chosen item's text rather than a base-unit string.
                            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                                //Method call to convert result to the selected unit
                                double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Formatting result with choosen unit abbreviation and conversion to scientific notation
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                // Replace the standard "E" in calculating the Result with " x 10^"
                                String strResult = df.format(r).replace("E", " x 10^");
                                //Replace of "x10^0" for result comfortability
                                if(strResult.endsWith("x 10^0")){
                                    // Same suffix stripping as the first display. For example, a
                                    // converted 0.05 formats as "50E-3" and keeps " x 10^-3".
                                    strResult=strResult.replace("x 10^0","");
                                }
                                //Display result with selected unit
                                tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            // Nothing to update; the text keeps whatever the last selection
                            // produced.
                            public void onNothingSelected(AdapterView<?> adapter) {
                            }
                        });

                        // OK only closes the dialog. dResult stays set until the next calculation
                        // overwrites it.
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        //result Dialog show
                        dialog.show();

                    }//End Else
                }//End Else
            }//End Else
//END RADIOBUTTON 1
        } else
        //CALCULATION OF SECOND RADIOBUTTON-element
            if (rbElement2.isChecked()) {

                //IF THERE IS NOTHING IN ANOTHER ET,ACCOUNT ALERT
                //FIRST ET
                if ((etQ1.length() <= 0) || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                    //Alert
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                    // Branch 2 checks fields in the order 1, 3, 4. Element 2 is the unknown, so
                    // field 2 and spinner 2 are ignored.
                    alertDialog.setTitle(R.string.alert);
                    // The alert names element 1, the first field this branch needs.
                    alertDialog.setMessage(getString(R.string.enter) + element1);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog.show();
                    //END alert
                } else {
                    //Data to double
                    dQ1 = Double.parseDouble(etQ1.getText().toString());

                    // Field 3 is checked only after field 1 has parsed successfully.
                    if ((etQ3.length() <= 0) || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        //Alert
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                        alertDialog.setTitle(R.string.alert);
                        // The alert names element 3.
                        alertDialog.setMessage(getString(R.string.enter) + element3);

                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                        //END alert
                    } else {
                        //Data to double
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        // Final input check of branch 2.
                        if ((etQ4.length() <= 0) || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                            //Alert
                            AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                            alertDialog.setTitle(R.string.alert);
                            // The alert names element 4.
                            alertDialog.setMessage(getString(R.string.enter) + element4);

                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                            //END alert
                        } else {
                            //Data to double
                            dQ4 = Double.parseDouble(etQ4.getText().toString());

                            //Selected positions of spinners = metric units
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            // Spinner 1 holds only "kgm^2", so spPosition1 is always 0 here.
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();

                            //Value of metric units to base unit
                            dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                            // After these conversions, element 2 = dQ1 − dQ3·dQ4². Example: 50 −
                            // 3·16 = 2. A negative result is not rejected and is shown with its
                            // sign.
                            dQ3 = units.calculateQ(element3BaseUnit,dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit,dQ4, spPosition4);

                            //Result calculation
                            dResult = dQ1 - dQ3 * Math.pow(dQ4, 2);

                            // Formatting result with choosen unit abbreviation and conversion to scientific notation
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            // Replace the standard "E" in calculating the Result with " x 10^"
                            String strResult = df.format(dResult).replace("E", " x 10^");
                            //Replace of "x10^0" for result comfortability
                            if(strResult.endsWith("x 10^0")){
                                // Formatting is the same as in branch 1. For example, result 2
                                // gives "2E0", then "2 x 10^0", then "2 ".
                                strResult=strResult.replace("x 10^0","");
                            }
                            //result Dialog
                            final Dialog dialog = new Dialog(M_Calculator_e1Ee2ae3e4p2.this);
                            // The same result layout as branch 1, so the same three ids must be
                            // present.
                            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                            dialog.setTitle(R.string.result);
                            // text
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // The initial label uses element2BaseUnit because element 2 is the
                            // unknown here.
                            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                            // result unit selection
                            Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            //Create adapter on return units string list, based on the argument
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                            // The unit list comes from element 2's base unit, matching the
                            // conversion in the listener below.
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //populat Spinner
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                // Converts the shared dResult with element2BaseUnit and the
                                // selected index, then formats it as above.
                                public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                                    //Method call to convert result to the selected unit
                                    double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    //Formatting result with choosen unit abbreviation and conversion to scientific notation
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    // Replace the standard "E" in calculating the Result with " x 10^"
                                    String strResult = df.format(r).replace("E", " x 10^");
                                    //Replace of "x10^0" for result comfortability
                                    if(strResult.endsWith("x 10^0")){
                                        strResult=strResult.replace("x 10^0","");
                                    }
                                    //Display result with selected unit
                                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }

                                // No action; the last displayed text stays.
                                public void onNothingSelected(AdapterView<?> adapter) {
                                }
                            });

                            // Closing the dialog leaves every field as it is for the next press.
                            Button btnOk = dialog.findViewById(R.id.btn_ok);
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            //result Dialog show
                            dialog.show();

                        }//End Else
                    }//End Else
                }//End Else
//END RADIOBUTTON 2
            } else
            //CALCULATION OF THIRD RADIOBUTTON-element
                if (rbElement3.isChecked()) {

                    //IF THERE IS NOTHING IN ANOTHER ET,ACCOUNT ALERT
                    //FIRST ET
                    if ((etQ1.length() <= 0) || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                        //Alert
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                        // Branch 3 checks fields in the order 1, 2, 4, because element 3 is the
                        // unknown.
                        alertDialog.setTitle(R.string.alert);
                        // The alert names element 1.
                        alertDialog.setMessage(getString(R.string.enter) + element1);

                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                        //END alert
                    } else {
                        //Data to double
                        dQ1 = Double.parseDouble(etQ1.getText().toString());

                        // Reached only after field 1 has parsed.
                        if ((etQ2.length() <= 0) || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                            //Alert
                            AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                            alertDialog.setTitle(R.string.alert);
                            // The alert names element 2.
                            alertDialog.setMessage(getString(R.string.enter) + element2);

                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                            //END alert
                        } else {
                            //Data to double
                            dQ2 = Double.parseDouble(etQ2.getText().toString());

                            // Field 4 is the divisor's base, so it is read last in this branch.
                            if ((etQ4.length() <= 0) || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                                //Alert
                                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                                alertDialog.setTitle(R.string.alert);
                                // The alert names element 4.
                                alertDialog.setMessage(getString(R.string.enter) + element4);

                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                alertDialog.show();
                                //END alert
                            } else {
                                //Data to double
                                dQ4 = Double.parseDouble(etQ4.getText().toString());

                                //Selected positions of spinners = metric units
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                // Spinner 3 is skipped because element 3 is the unknown.
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();

                                //Value of metric units to base unit
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2, spPosition2);
                                // The conversions run in the order 2, 1, 4. The order does not
                                // matter, because each call writes only its own dQ.
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                                // After this, element 3 = (dQ1 − dQ2) / dQ4². Example: (50 − 2) /
                                // 16 = 3. A zero dQ4 gives a double division by zero, which yields
                                // Infinity or NaN rather than an exception, so the
                                // NumberFormatException handler does not see it.
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4, spPosition4);

                                //Result calculation
                                dResult = (dQ1 - dQ2) / Math.pow(dQ4, 2);

                                // Formatting result with choosen unit abbreviation and conversion to scientific notation
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                // Replace the standard "E" in calculating the Result with " x 10^"
                                String strResult = df.format(dResult).replace("E", " x 10^");
                                //Replace of "x10^0" for result comfortability
                                if(strResult.endsWith("x 10^0")){
                                    // The same engineering-notation cleanup. For example, 3
                                    // becomes "3 " after stripping the suffix.
                                    strResult=strResult.replace("x 10^0","");
                                }
                                //result Dialog
                                final Dialog dialog = new Dialog(M_Calculator_e1Ee2ae3e4p2.this);
                                // The same result layout and id requirements as in the other
                                // branches.
                                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                                dialog.setTitle(R.string.result);
                                // text
                                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                // The initial label uses element3BaseUnit.
                                tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                                // result unit selection
                                Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                                //Create adapter on return units string list, based on the argument
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                                // The unit list comes from element 3's base unit, the same string
                                // used for conversion in the listener.
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                //populat Spinner
                                resSpinner.setAdapter(adapter);
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    // Converts dResult for element 3 at the chosen index and
                                    // relabels it with the selected item text.
                                    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                                        //Method call to convert result to the selected unit
                                        double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                        //Formatting result with choosen unit abbreviation and conversion to scientific notation
                                        DecimalFormat df = new DecimalFormat("##0.####E0");
                                        // Replace the standard "E" in calculating the Result with " x 10^"
                                        String strResult = df.format(r).replace("E", " x 10^");
                                        //Replace of "x10^0" for result comfortability
                                        if(strResult.endsWith("x 10^0")){
                                            // The suffix is removed only when the exponent is
                                            // exactly 0.
                                            strResult=strResult.replace("x 10^0","");
                                        }
                                        //Display result with selected unit
                                        tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                    }

                                    // No action when nothing is selected.
                                    public void onNothingSelected(AdapterView<?> adapter) {
                                    }
                                });

                                // OK only dismisses the dialog.
                                Button btnOk = dialog.findViewById(R.id.btn_ok);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                //result Dialog show
                                dialog.show();

                            }//End Else
                        }//End Else
                    }//End Else
//END RADIOBUTTON 3
                } else
                //CALCULATION OF FORTH RADIOBUTTON-element
                    if (rbElement4.isChecked()) {

                        //IF THERE IS NOTHING IN ANOTHER ET,ACCOUNT ALERT
                        //FIRST ET
                        if ((etQ1.length() <= 0) || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                            //Alert
                            AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                            // Branch 4 checks fields in the order 1, 2, 3, because element 4 is
                            // the unknown.
                            alertDialog.setTitle(R.string.alert);
                            // The alert names element 1.
                            alertDialog.setMessage(getString(R.string.enter) + element1);

                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                            //END alert
                        } else {
                            //Data to double
                            dQ1 = Double.parseDouble(etQ1.getText().toString());

                            // Reached only after field 1 has parsed.
                            if ((etQ2.length() <= 0) || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                                //Alert
                                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                                alertDialog.setTitle(R.string.alert);
                                // The alert names element 2.
                                alertDialog.setMessage(getString(R.string.enter) + element2);

                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });

                                alertDialog.show();
                                //END alert
                            } else {
                                //Data to double
                                dQ2 = Double.parseDouble(etQ2.getText().toString());

                                // The last check; field 3 becomes the divisor below.
                                if ((etQ3.length() <= 0) || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                                    //Alert
                                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2ae3e4p2.this).create();
                                    alertDialog.setTitle(R.string.alert);
                                    // The alert names element 3.
                                    alertDialog.setMessage(getString(R.string.enter) + element3);

                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    alertDialog.show();
                                    //END alert
                                } else {
                                    //Data to double
                                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                                    //Selected positions of spinners = metric units
                                    spPosition1 = spUnit1.getSelectedItemPosition();
                                    // Spinner 4 is skipped because element 4 is the unknown.
                                    spPosition2 = spUnit2.getSelectedItemPosition();
                                    spPosition3 = spUnit3.getSelectedItemPosition();

                                    //Value of metric units to base unit
                                    dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                                    // Each converted value replaces its parsed text in dQ1, dQ2
                                    // and dQ3.
                                    dQ2 = units.calculateQ(element2BaseUnit,dQ2, spPosition2);
                                    // After this, element 4 = sqrt((dQ1 − dQ2) / dQ3). Example:
                                    // sqrt((50 − 2) / 3) = sqrt(16) = 4. Only the non-negative
                                    // root is produced. A negative quotient gives NaN, and a zero
                                    // dQ3 gives Infinity or NaN; none of these throws.
                                    dQ3 = units.calculateQ(element3BaseUnit,dQ3, spPosition3);

                                    //Result calculation
                                    dResult = Math.sqrt((dQ1 - dQ2) / dQ3);

                                    // Formatting result with choosen unit abbreviation and conversion to scientific notation
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    // Replace the standard "E" in calculating the Result with " x 10^"
                                    String strResult = df.format(dResult).replace("E", " x 10^");
                                    //Replace of "x10^0" for result comfortability
                                    if(strResult.endsWith("x 10^0")){
                                        // The same formatting as the other branches. For example,
                                        // 4 becomes "4 ".
                                        strResult=strResult.replace("x 10^0","");
                                    }
                                    //result Dialog
                                    final Dialog dialog = new Dialog(M_Calculator_e1Ee2ae3e4p2.this);
                                    // The same result layout as the other branches.
                                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                                    dialog.setTitle(R.string.result);
                                    // text
                                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                    // The initial label uses element4BaseUnit.
                                    tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                                    // result unit selection
                                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                                    //Create adapter on return units string list, based on the argument
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                                    // The unit list comes from element 4's base unit, matching the
                                    // conversion in the listener.
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    //populat Spinner
                                    resSpinner.setAdapter(adapter);
                                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        // Converts dResult for element 4 at the chosen index and
                                        // shows it with that unit's text.
                                        public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                                            //Method call to convert result to the selected unit
                                            double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                            //Formatting result with choosen unit abbreviation and conversion to scientific notation
                                            DecimalFormat df = new DecimalFormat("##0.####E0");
                                            // Replace the standard "E" in calculating the Result with " x 10^"
                                            String strResult = df.format(r).replace("E", " x 10^");
                                            //Replace of "x10^0" for result comfortability
                                            if(strResult.endsWith("x 10^0")){
                                                // Strips only an exponent of exactly 0.
                                                strResult=strResult.replace("x 10^0","");
                                            }
                                            //Display result with selected unit
                                            tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                        }

                                        // No action when nothing is selected.
                                        public void onNothingSelected(AdapterView<?> adapter) {
                                        }
                                    });

                                    // OK only dismisses the dialog; dResult is kept.
                                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    //result Dialog show
                                    dialog.show();

                                }//End Else
                            }//End Else
                        }//End Else
//END RADIOBUTTON 4
                    } else {
                        //AlertDialog

                        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                        // Reached when no radio button is checked. This alert uses the androidx
                        // AlertDialog, while the others use android.app.AlertDialog, and its
                        // message is alert_message rather than a quantity label.
                        alertDialog.setTitle(R.string.alert);
                        // Nothing is parsed or computed on this path, so all fields keep their
                        // previous values.
                        alertDialog.setMessage(getString(R.string.alert_message));
                        // BUTTON_NEUTRAL is the shared DialogInterface constant, so referring to
                        // it through android.app.AlertDialog works for the androidx dialog too.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        // calculate returns after this; the user must check a button and press
                        // Calculate again.
                        alertDialog.show();
                        //END alert Dialog
                    }//END ELSE
    }//END CALCULATE METHOD
}
