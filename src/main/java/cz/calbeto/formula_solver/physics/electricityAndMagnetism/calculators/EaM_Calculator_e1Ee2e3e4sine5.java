/*
 * Solves the relation e1 = e2 · e3 · e4 · sin e5 for whichever of its five quantities the user
 * marks with a radio button. The symbols, base units, description and formula image all come from
 * the launching intent's extras. onCreate fills the views and picks a unit list for each input
 * spinner from those base units. The calculate button then runs calculate, which validates and
 * parses the other four fields, passes each through Units, evaluates the rearranged formula and
 * shows the result. Parsed values, the formatted result and the procedure strings are kept in
 * fields that procedure1 and procedure2 read later, so those fields must be set before either
 * method is called.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EaM_Calculator_e1Ee2e3e4sine5 extends AppCompatActivity {
    /**
     * The five input boxes belong to e1 to e5 by position. The checked radio button decides which
     * four of them calculate reads, and the box of the unknown is ignored.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * Parsed inputs and the last result. A branch of calculate overwrites only the four values it
     * reads, so the fifth keeps whatever an earlier run left in it. Each value read is then
     * replaced by what units.calculateQ returns, so the formula and the procedure screens work
     * with those returned numbers, not with the typed text.
     */
    double dResult, dQ1 = 0, dQ2 = 0, dQ3 = 0, dQ4 = 0, dQ5 = 0;
    /**
     * Strings shared between calculate's listeners and the procedure methods. strResult holds the
     * result text currently displayed. text, basicFormula, result and the sElements fields are
     * assembled inside a procedure button's click handler just before procedure1 or procedure2
     * sends them. description holds the intent's description extra.
     */
    String strResult, strDQ1, strDQ2, strDQ3, strDQ4, strDQ5, basicFormula, text, description, result, sElementsMain, sElementsUp, sElementsDown;
    /**
     * Symbol and base unit for each of the five quantities, read once in onCreate. The base units
     * choose the unit list of the e2, e3 and e4 spinners and are passed to every Units call.
     * equals is called on the base units of elements 2, 3 and 4 during onCreate, so those three
     * extras must be present.
     */
    String sElementsUpN, sElementsDownN,element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, element5, element5BaseUnit;
    /**
     * calculate tests these in order from e1 to e5 and acts on the first one that is checked. If
     * none is checked, it shows the alert_message dialog instead.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    TextView tvDescription;
    ImageView formula_view;
    /**
     * One Units instance serves three jobs: converting inputs with calculateQ, re-converting the
     * result with ConvertToSelected, and supplying the result dialog's unit list with getList.
     */
    Units units = new Units();
    Button btnCalculate;
    /**
     * Units receives the selected index of each spinner, not its label. An index therefore only
     * has meaning relative to the list that onCreate gave that spinner.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    /**
     * Captured in calculate just before conversion. A branch refreshes only the four positions of
     * its known quantities, so the unknown's entry keeps an older value.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The up arrow enabled here is handled in onOptionsItemSelected as a back press. The
        // action bar title comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // The c_5 layout supplies every view id looked up below. findViewById on the activity
        // returns null before the content view is set, so those lookups must stay after this call.
        setContentView(R.layout.c_5);

        //Receiving description, symbols and base units from the intent
        Intent intent = getIntent();
        // Each getIntent call returns the same intent that started the activity, so these six
        // variables all refer to one object.
        Intent intent_1 = getIntent();
        Intent intent_2 = getIntent();
        Intent intent_3 = getIntent();
        Intent intent_4 = getIntent();
        Intent intent_5 = getIntent();
        // getStringExtra returns null for a missing key. A missing description or symbol then
        // shows as empty text, but a missing base unit for element 2, 3 or 4 makes the equals
        // checks further down throw.
        description = intent.getStringExtra("Description");
        element1 = intent_1.getStringExtra("Element1");
        element1BaseUnit = intent_1.getStringExtra("Element1_Base_Unit");
        element2 = intent_2.getStringExtra("Element2");
        element2BaseUnit = intent_2.getStringExtra("Element2_Base_Unit");
        element3 = intent_3.getStringExtra("Element3");
        element3BaseUnit = intent_3.getStringExtra("Element3_Base_Unit");
        element4 = intent_4.getStringExtra("Element4");
        element4BaseUnit = intent_4.getStringExtra("Element4_Base_Unit");
        element5 = intent_5.getStringExtra("Element5");
        element5BaseUnit = intent_5.getStringExtra("Element5_Base_Unit");

        //Get photo for formula
        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when the "image" key is absent, and that value goes straight to
        // setImageResource.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        //Define radio buttons & setup their names
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        // The labels follow whatever symbols the caller passes, so the same layout shows the
        // symbols of the formula being solved.
        rbElement1.setText(element1);  //radio button labels from received symbols
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);


        //Define edit text boxes
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        //Define TextView of description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Define Spinners
        spUnit1 = findViewById(R.id.sp_unit1) ;
        spUnit2 = findViewById(R.id.sp_unit2) ;
        spUnit3 = findViewById(R.id.sp_unit3) ;
        spUnit4 = findViewById(R.id.sp_unit4) ;
        spUnit5 = findViewById(R.id.sp_unit5) ;

        // Each input spinner gets its own CustomOnItemSelectedListener. calculate does not depend
        // on these listeners: it reads positions directly with getSelectedItemPosition.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        //Add to Spinner objects available units
        List<String > list = new ArrayList<String>();   //Magnetic inductance, B: T, mT, µT, nT, pT, kT, MT
        // The order of each list fixes the index of each unit, and units.calculateQ receives that
        // index rather than the label. Reordering a list, or inserting a unit, changes which index
        // a given label sends to Units for that base unit.
        list.add("T"); list.add("mT"); list.add("\u03bcT"); list.add("nT"); list.add("pT");
        list.add("kT");  list.add("MT");

        List <String> list1 = new ArrayList<String>();  //Length: m, mm, cm, dm, km
        // "m" sits at index 0, so a length spinner left at its default selection sends 0.
        list1.add("m"); list1.add("mm"); list1.add("cm"); list1.add("dm"); list1.add("km");

        List <String> list2 = new ArrayList<String>();  //Current strength, I: A, mA, µA, nA, pA, kA, MA
        list2.add("A"); list2.add("mA"); list2.add("\u03bcA"); list2.add("nA"); list2.add("pA");
        list2.add("kA"); list2.add("MA");

        List <String> list3 = new ArrayList<String>();  //Force, F: N, kN, MN, GN
        // Force units. This list is always bound to the e1 spinner, whatever element1BaseUnit
        // says.
        list3.add("N"); list3.add("kN"); list3.add("MN"); list3.add("GN");

        List <String> list4 = new ArrayList<String>();  //Angle α: degree
        // The list has a single entry, so the angle spinner always reports index 0. After
        // calculateQ, the e5 value goes through Math.toRadians, so the formula treats it as
        // degrees.
        list4.add("°");

        List <String> list5 = new ArrayList<String>();  //Charge: C, mC, µC, nC, pC, kC, MC
        // Charge units, bound to the e2 spinner only when element2BaseUnit is "C".
        list5.add("C"); list5.add("mC"); list5.add("\u00b5C"); list5.add("nC"); list5.add("pC"); list5.add("kC");
        list5.add("MC");

        List <String> list6 = new ArrayList<String>();  //Speed, v: m/s, km/h, m/min
        // Speed units, bound to the e3 spinner only when element3BaseUnit is "m/s".
        list6.add("m/s");
        list6.add("km/h");
        list6.add("m/min");


        //Define a default ArrayAdapter for referred Spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list3);
        // The constructor's layout draws the closed spinner, and setDropDownViewResource sets how
        // rows look in the opened list. The same pairing is used for every adapter in this file.
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        // This adapter is built once and may be attached to both spUnit2 and spUnit4 below. When
        // both base units are "T", the two spinners share this one adapter object.
        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The e2 spinner's list follows its base unit: "T" gives the magnetic induction list and
        // "C" gives the charge list. Any other base unit leaves spUnit2 with no adapter and no
        // items to choose from.
        if (element2BaseUnit.equals("T")) {
            spUnit2.setAdapter(dataAdapter10);}
        else if(element2BaseUnit.equals("C")) {
            ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list5);
            dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter13);
        }

        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The same choice is made for e3: "A" gives the current list and "m/s" gives the speed
        // list. Other base units leave spUnit3 with no adapter.
        if (element3BaseUnit.equals("A")) {
            spUnit3.setAdapter(dataAdapter11);}
        else if(element3BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter15 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list6);
            dataAdapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter15);
        }

        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
        dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // For e4, "m" selects the length list and "T" reuses the magnetic induction adapter. Base
        // units other than these two leave spUnit4 with no adapter.
        if (element4BaseUnit.equals("m")) {
            spUnit4.setAdapter(dataAdapter12);}
        else if(element4BaseUnit.equals("T")) {
            spUnit4.setAdapter(dataAdapter10);
        }

        ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list4);
        dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The angle spinner always gets the degree-only list, whatever element5BaseUnit holds.
        spUnit5.setAdapter(dataAdapter13);


        btnCalculate = findViewById(R.id.btn_calculate);
        // The handler catches only NumberFormatException. Double.parseDouble throws it for text
        // that passes calculate's checks but is not a number, such as "-" or "1.2.3". The user
        // then sees the wrong_value alert, and fields parsed before the failing one keep their new
        // raw values. Other exceptions from calculate are not caught here.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4sine5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        //Changing colors of navigation bar
        try {
            // Any Exception thrown while setting the colour is ignored and the default colour
            // stays. This is the last step of onCreate, so nothing after it is skipped.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Dispatches on the first checked radio button. The first four branches open a result dialog
     * with a unit spinner and a procedure button. The e5 branch shows a plain AlertDialog holding
     * the angle. Every branch reads four fields with the same checks, converts them through
     * units.calculateQ and then evaluates the formula rearranged for the unknown.
     */
    public void calculate() {

        //Calculate e1 = e2 * e3 * e4 * sin e5
        if (rbElement1.isChecked()) {

            // The check rejects an empty field, and a field whose text both starts and ends with a
            // dot; a lone "." is one such case. Text such as "1." or ".5" passes and parses
            // normally, to 1.0 and 0.5. Other non-numeric text reaches parseDouble and throws.
            if ((etQ2.length() > 0) && (!((etQ2.getText().toString()).startsWith(".") && (etQ2.getText().toString()).endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The alert names the missing quantity by appending its symbol to the "enter"
                // string. Returning here leaves any field parsed earlier in this branch holding
                // its raw, unconverted value, and no result is computed.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ3.length() > 0) && (!((etQ3.getText().toString()).startsWith(".") && (etQ3.getText().toString()).endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ4.length() > 0) && (!((etQ4.getText().toString()).startsWith(".") && (etQ4.getText().toString()).endsWith(".")))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ5.length() > 0) && (!((etQ5.getText().toString()).startsWith(".") && (etQ5.getText().toString()).endsWith(".")))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Positions are read only after all four fields have passed, so an early return never
            // changes the spPosition fields. The e1 spinner is not read, because e1 is the
            // unknown.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();


            // Each call replaces the typed value with what units.calculateQ returns for that base
            // unit and spinner index. From here on, the dQ fields hold those returned numbers, and
            // both the formula and the procedure strings use them.
            dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //Calculate e1 = e2 * e3 * e4 * sin e5 - filling to the calculation
            dResult = dQ2 * dQ3 * dQ4 * (Math.sin(Math.toRadians(dQ5)));

            //Formatting of result to Engineering Notation
            strResult = new DecimalFormat("##0.####E0").format(dResult);
            // The pattern "##0.####E0" gives engineering notation: the exponent is a multiple of
            // 3, with one to three integer digits and at most five significant digits. For
            // example, 0.5 · 2 · 3 · sin 30° evaluates to about 1.4999999999999998, which formats
            // as "1.5E0". 12345 would format as "12.345E3", and this replace turns it into "12.345
            // x 10^3".
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is removed, so "1.5 x 10^0" becomes "1.5 " with its trailing space
            // kept. A nonzero exponent, as in "500 x 10^-3", does not end in "x 10^0" and stays as
            // it is.
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            //Define results dialog box
            final Dialog dialog = new Dialog(this );
            // The dialog's TextView, spinner and both buttons come from activity_result_dialog, so
            // the lookups below are made on the dialog, not on the activity.
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            // tvResult and resSpinner are final because the anonymous listeners below capture
            // them.
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // This first text uses the base unit. When the result spinner reports a selection, its
            // listener replaces the text with the converted value and the chosen unit's label.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            //Define Spinner in the results dialog box
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            //Add to Spinner objects available units
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            // The result spinner's entries come from units.getList for the unknown's base unit.
            // The position it reports is an index into that list, and ConvertToSelected receives
            // it.
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Every selection converts from dResult, which this listener never changes.
                    // Switching units back and forth therefore never compounds conversions: each
                    // one starts from the same computed value.
                    double convertedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    // This overwrites the strResult field. The procedure texts built later use
                    // whatever unit was last selected, together with that unit's symbol.
                    strResult = decimalFormat.format(convertedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //Setting of text to results dialog box
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //OK button
            final Button btnOK = dialog.findViewById(R.id.btn_ok);
            // OK only dismisses. The dialog and all of its listeners are built anew on every run
            // of calculate.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //View procedure button using multiplication
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // The procedure strings are built at click time. They use strResult as the result
            // spinner last left it, together with this run's converted dQ values.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    // Inputs are formatted with the same engineering pattern as the result, so the
                    // procedure shows the converted magnitudes, not the typed digits. For example,
                    // a converted 0.5 appears as "500 x 10^-3".
                    strDQ2 = decimalFormat.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = decimalFormat.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = decimalFormat.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    strDQ5 = decimalFormat.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")) {
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }


                    // There is one line per quantity, and "?" marks the unknown e1. The known
                    // quantities show their converted values followed by their base units.
                    text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n"
                            + element5 + " = " + strDQ5 + element5BaseUnit;

                    // In this multiplication case, basicFormula holds two lines: the symbolic
                    // formula, and the same product with the formatted numbers put in. procedure1
                    // receives both lines in a single extra.
                    basicFormula = element1 + " = " + element2 + element3 + element4 + "sin" + element5 + "\n" +
                            element1 + " = " + strDQ2 + " x " + strDQ3 + " x " + strDQ4 + " x sin" + strDQ5 + element5BaseUnit;

                    // The unit label is the result spinner's current item, or the base unit when
                    // the spinner has no selected item. In both cases it matches the unit
                    // strResult was last formatted for.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                    // procedure1 reads text, basicFormula and result from fields, so it must run
                    // after they are assigned above.
                    procedure1();

                }});
            // The dialog appears only here, after its text, spinner adapter and all three
            // listeners are in place.
            dialog.show();
        }

        //Calculate e2 = e1 / (e3 * e4 * sin e5)
        else if (rbElement2.isChecked()) {

            // Same validation as the e1 branch, but this branch needs e1, e3, e4 and e5; etQ2 is
            // never read here.
            if ((etQ1.length() > 0) && (!((etQ1.getText().toString()).startsWith(".") && (etQ1.getText().toString()).endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ3.length() > 0) && (!((etQ3.getText().toString()).startsWith(".") && (etQ3.getText().toString()).endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ4.length() > 0) && (!((etQ4.getText().toString()).startsWith(".") && (etQ4.getText().toString()).endsWith(".")))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ5.length() > 0) && (!((etQ5.getText().toString()).startsWith(".") && (etQ5.getText().toString()).endsWith(".")))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            // spUnit2 is not read in this branch. The unit of the e2 result is chosen afterwards
            // in the dialog's own spinner.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Each known value is replaced by its units.calculateQ result before the division, as
            // in the e1 branch.
            dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //Calculate e2 = e1 / (e3 * e4 * sin e5)
            dResult = dQ1 / (dQ3 * dQ4 * (Math.sin(Math.toRadians(dQ5))));

            // Example: e1 = 1.5, e3 = 2, e4 = 3 and e5 = 30 give 1.5 / (2 · 3 · 0.5), about
            // 0.5000000000000001. This formats as "500E-3" and shows as "500 x 10^-3". An angle of
            // 0 makes the divisor 0, and double division then gives Infinity, or NaN when e1 is
            // also 0, instead of throwing.
            strResult = new DecimalFormat("##0.####E0").format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            //Define results dialog box
            final Dialog dialog = new Dialog(this );
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses e2's base unit until the result spinner's listener replaces it.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            //Define Spinner in the results dialog box
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            //Add to Spinner objects available units
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The unit choices come from units.getList for element2BaseUnit, so positions index
            // into e2's list.
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The conversion again starts from dResult, not from the value currently
                    // shown, so repeated selections do not stack.
                    double convertedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strResult = decimalFormat.format(convertedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //Setting of text to results dialog box
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            //OK button
            final Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //View procedure button using division
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // The division forms go to procedure2, which also needs the numerator and denominator
            // strings that this handler sets below.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    // e1 is formatted after conversion, so its string matches the value that was
                    // actually divided.
                    strDQ1 = decimalFormat.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    decimalFormat = new DecimalFormat("##0.####E0");
                    strDQ3 = decimalFormat.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = decimalFormat.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    strDQ5 = decimalFormat.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")) {
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }

                    // The unknown e2 is marked with "?", and each known quantity shows its
                    // converted value with its base unit.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n"
                            + element5 + " = " + strDQ5 + element5BaseUnit;

                    // Unlike the e1 branch, basicFormula holds only the symbolic product. The
                    // rearranged numeric form travels in the sElements fields instead.
                    basicFormula = element1 + " = " + element2 + element3 + element4 + "sin" + element5;

                    //for procedure activity
                    sElementsMain = element2;
                    // sElementsUp and sElementsDown hold the numerator and denominator of e2 = e1
                    // / (e3 · e4 · sin e5) as symbols. sElementsUpN and sElementsDownN hold the
                    // same parts as formatted numbers.
                    sElementsUp = element1;
                    // The symbols are joined with no separator: with symbols "e3", "e4" and "e5"
                    // this gives "e3e4sine5".
                    sElementsDown = element3 + element4 + "sin" + element5;
                    // Formatted values keep the trailing space left when a zero exponent is
                    // removed. With e3 = 2, e4 = 3 and e5 = 30, this string starts "2  x 3  x
                    // sin30 ", followed by element5's base unit.
                    sElementsDownN =   strDQ3 + " x " + strDQ4 + " x sin" + strDQ5 + element5BaseUnit;
                    sElementsUpN = strDQ1;

                    // The unit label is the result spinner's selection, or e2's base unit when
                    // nothing is selected, matching the current strResult.
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    // procedure2 reads the eight fields assigned just above, so this call has to
                    // come after all of them.
                    procedure2();
                }});

            dialog.show();
        }

        //Calculate e3 = e1 / (e2 * e4 * sin e5)
        else if (rbElement3.isChecked()) {

            // This branch needs e1, e2, e4 and e5; etQ3 is not read.
            if ((etQ1.length() > 0) && (!((etQ1.getText().toString()).startsWith(".") && (etQ1.getText().toString()).endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ2.length() > 0) && (!((etQ2.getText().toString()).startsWith(".") && (etQ2.getText().toString()).endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ4.length() > 0) && (!((etQ4.getText().toString()).startsWith(".") && (etQ4.getText().toString()).endsWith(".")))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ5.length() > 0) && (!((etQ5.getText().toString()).startsWith(".") && (etQ5.getText().toString()).endsWith(".")))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            // spUnit3 is not read, because e3 is the unknown and its unit is picked in the result
            // dialog.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // The known values are replaced by their units.calculateQ results before they reach
            // the division.
            dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //Calculate e3 = e1 / (e2 * e4 * sin e5)
            dResult = dQ1 / (dQ2 * dQ4 * (Math.sin(Math.toRadians(dQ5))));

            // Example: e1 = 1.5, e2 = 0.5, e4 = 3 and e5 = 30 give 1.5 / (0.5 · 3 · 0.5), about
            // 2.0000000000000004. This formats as "2E0" and, once the zero exponent is removed,
            // shows as "2 ".
            strResult = new DecimalFormat("##0.####E0").format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            //Define results dialog box
            final Dialog dialog = new Dialog(this );
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text carries e3's base unit until a spinner selection replaces it.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            //Define Spinner in the results dialog box
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            //Add to Spinner objects available units
                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                // The choices come from units.getList for element3BaseUnit, so positions index
                // into e3's list.
                dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapter2);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The conversion starts from dResult each time, so repeated unit changes
                        // do not stack.
                        double convertedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        //Formatting of result string to Engineering notation
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(convertedResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        //Setting of text to results dialog box
                        tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });



            //OK button
            final Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //View procedure button using division
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // The procedure strings are rebuilt at click time from this run's converted values and
            // the current strResult.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strDQ1 = decimalFormat.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    decimalFormat = new DecimalFormat("##0.####E0");
                    strDQ2 = decimalFormat.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ4 = decimalFormat.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    strDQ5 = decimalFormat.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")){
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }

                    // The unknown e3 is marked with "?", and the four known quantities show their
                    // converted values.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                            + element3 + " = ?\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n"
                            + element5 + " = " + strDQ5 + element5BaseUnit;

                    basicFormula = element1 + " = " + element2 + element3 + element4 + "sin" + element5;

                    //for procedure activity
                    sElementsMain = element3;
                    sElementsUp = element1;
                    // The denominator for e3 = e1 / (e2 · e4 · sin e5), with the symbols joined
                    // without separators.
                    sElementsDown = element2 + element4 + "sin" + element5;
                    // The same denominator with formatted numbers, including any trailing space
                    // left by a removed zero exponent.
                    sElementsDownN = strDQ2 + " x " + strDQ4 + " x sin" + strDQ5 + element5BaseUnit;
                    sElementsUpN =  strDQ1;

                    // The unit label falls back to e3's base unit when the result spinner has no
                    // selected item.
                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                    // procedure2 reads the fields assigned just above, so it must be called after
                    // them.
                    procedure2();
                }});

            dialog.show();

        }

        //Calculate e4 = e1 / (e2 * e3 * sin e5)
        else if (rbElement4.isChecked()) {

            // This branch needs e1, e2, e3 and e5; etQ4 is not read.
            if ((etQ1.length() > 0) && (!((etQ1.getText().toString()).startsWith(".") && (etQ1.getText().toString()).endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ2.length() > 0) && (!((etQ2.getText().toString()).startsWith(".") && (etQ2.getText().toString()).endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ3.length() > 0) && (!((etQ3.getText().toString()).startsWith(".") && (etQ3.getText().toString()).endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ5.length() > 0) && (!((etQ5.getText().toString()).startsWith(".") && (etQ5.getText().toString()).endsWith(".")))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit4 is not read here, because the unit of e4 is chosen in the result dialog.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();


            // The known values are replaced by their units.calculateQ results before the division.
            dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //Calculate e4 = e1 / (e2 * e3 * sin e5)
            dResult = dQ1 / (dQ3 * dQ2 * (Math.sin(Math.toRadians(dQ5))));

            // Example: e1 = 1.5, e2 = 0.5, e3 = 2 and e5 = 90 give 1.5 / (2 · 0.5 · 1) = 1.5,
            // shown as "1.5 ". The product is written e3 · e2 here, and the order of the factors
            // does not change the value.
            strResult = new DecimalFormat("##0.####E0").format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            //Define results dialog box
            final Dialog dialog = new Dialog(this );
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text carries e4's base unit until a spinner selection replaces it.
            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

            //Define Spinner in the results dialog box
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            //Add to Spinner objects available units
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            // The choices come from units.getList for element4BaseUnit, so positions index into
            // e4's list.
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter2);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Converts from dResult each time, not from the last value shown.
                    double convertedResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strResult = decimalFormat.format(convertedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //Setting of text to results dialog box
                    tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            //OK button
            final Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //View procedure button using division
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // The procedure strings are built at click time from this run's converted values and
            // the current strResult.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Formatting of result string to Engineering notation
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strDQ1 = decimalFormat.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    decimalFormat = new DecimalFormat("##0.####E0");
                    strDQ2 = decimalFormat.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = decimalFormat.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ5 = decimalFormat.format(dQ5);
                    strDQ5 = strDQ5.replace("E", " x 10^");
                    if (strDQ5.endsWith("x 10^0")){
                        strDQ5 = strDQ5.replace("x 10^0", "");
                    }

                    // The unknown e4 is marked with "?", and the other four quantities show their
                    // converted values.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?\n"
                            + element5 + " = " + strDQ5 + element5BaseUnit;

                    basicFormula = element1 + " = " + element2 + element3 + element4 + "sin" + element5;

                    //for procedure activity
                    sElementsMain = element4;
                    sElementsUp = element1;
                    // The denominator for e4 = e1 / (e2 · e3 · sin e5), as symbols joined without
                    // separators.
                    sElementsDown =  element2 + element3 + "sin" + element5;
                    // The same denominator with formatted numbers.
                    sElementsDownN = strDQ2 + " x " + strDQ3 + " x sin" + strDQ5 + element5BaseUnit;
                    sElementsUpN = strDQ1;

                    // The unit label falls back to e4's base unit when the result spinner has no
                    // selected item.
                    result  = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                    // procedure2 receives the eight fields set in this handler.
                    procedure2();
                }});

            dialog.show();

        } else if (rbElement5.isChecked()) {

            // This branch needs e1 to e4; etQ5 and the angle spinner are not read.
            if ((etQ1.length() > 0) && (!((etQ1.getText().toString()).startsWith(".") && (etQ1.getText().toString()).endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;}

            if ((etQ2.length() > 0) && (!((etQ2.getText().toString()).startsWith(".") && (etQ2.getText().toString()).endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;}

            if ((etQ3.length() > 0) && (!((etQ3.getText().toString()).startsWith(".") && (etQ3.getText().toString()).endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;}

            if ((etQ4.length() > 0) && (!((etQ4.getText().toString()).startsWith(".") && (etQ4.getText().toString()).endsWith(".")))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;}


        // spPosition5 is not refreshed, because the angle is the result and is not converted.
        spPosition1 = spUnit1.getSelectedItemPosition();
        spPosition2 = spUnit2.getSelectedItemPosition();
        spPosition3 = spUnit3.getSelectedItemPosition();
        spPosition4 = spUnit4.getSelectedItemPosition();


        // The four known values are replaced by their units.calculateQ results before the arcsine.
        dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
        dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
        dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
        dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);

        //Calculate e5 = arcsin(e1 / (e2 * e3 * e4)) in degrees
        dResult = Math.toDegrees(Math.asin( dQ1 / (dQ2 * dQ3 * dQ4)));

        // Math.asin returns angles from −90 to 90 degrees once converted. Example: e1 = 1.5, e2 =
        // 0.5, e3 = 2 and e4 = 3 give a ratio of 0.5 and about 30.000000000000004 degrees, which
        // shows as "30 ". A ratio beyond ±1, including the infinite ratio from a zero product,
        // makes Math.asin return NaN, and DecimalFormat then prints its NaN symbol.
        String angleResult = new DecimalFormat("##0.####E0").format(dResult);
        angleResult = angleResult.replace("E", " x 10^");
        if (angleResult.endsWith("x 10^0")){
            angleResult = angleResult.replace("x 10^0", "");
        }

        //Displaying result
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // This result has no unit spinner and no procedure button, and strResult and the procedure
        // fields are left unchanged.
        alertDialog.setTitle(R.string.result);
        // The angle is always in degrees, because of Math.toDegrees above; element5BaseUnit is
        // only appended as a label.
        alertDialog.setMessage(element5 + " = " + angleResult + " " + element5BaseUnit);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();

        } else {

            //Show alert dialog if no radio button is checked
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // No radio button is checked, so nothing is parsed and no field changes.
            // BUTTON_NEUTRAL comes from DialogInterface, so the android.app constant also works
            // with this androidx dialog.
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    }

    // Procedure method with using Multiplication
    public void procedure1() {
        // Only the e1 branch's procedure button calls this method. It forwards text, basicFormula
        // and result under the keys "Text", "BasicFormula" and "Result", and takes all three from
        // fields.
        Intent myIntent = new Intent(this, procedure_multiplication_1.class);

        myIntent.putExtra("Text", text);
        myIntent.putExtra("BasicFormula", basicFormula);
        myIntent.putExtra("Result", result);
        this.startActivity(myIntent);
    }

    // Procedure method with using Division
    public void  procedure2() {
        // Called from the procedure buttons of the e2, e3 and e4 branches. It sends the quantity
        // list under "Elements" rather than "Text", along with the unknown's symbol and the
        // numerator and denominator in both symbolic and numeric form. Every caller sets all eight
        // fields just before calling.
        Intent myIntent2 = new Intent(this, procedure_multiplication_2.class);

        myIntent2.putExtra("Elements", text);
        myIntent2.putExtra("BasicFormula", basicFormula);
        myIntent2.putExtra("Result", result);
        myIntent2.putExtra("ElementsMain", sElementsMain);
        myIntent2.putExtra("ElementsUp", sElementsUp);
        myIntent2.putExtra("ElementsDown", sElementsDown);
        myIntent2.putExtra("ElementsUpN", sElementsUpN);
        myIntent2.putExtra("ElementsDownN", sElementsDownN);
        this.startActivity(myIntent2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. It is handled as a back press and
        // consumed by returning true; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
