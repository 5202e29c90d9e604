/*
 * Runs a calculator screen for four related quantities. The launching intent supplies the title,
 * description, formula image, and each quantity's name and base-unit string, and a radio button
 * picks which quantity to solve for. Pressing calculate reads the other three text fields and
 * passes each through units.calculateQ with its base-unit string and its spinner position. It then
 * evaluates one rearrangement of Q1 = Q3 / (4π·Q2·Q4²). The result is stored in the shared dResult
 * field and shown in a dialog whose own unit spinner reformats it through units.ConvertToSelected.
 * An empty input leads to an alert naming that quantity, and text that cannot be parsed is caught
 * in the button handler and reported as a wrong value.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;

/**
 * Extends AppCompatActivity so that getSupportActionBar is available. onCreate must run before
 * calculate, because every view field stays null until it is looked up there.
 */
public class EaM_Calculator_e1E1D4PIe2Me3de4P2 extends AppCompatActivity {

    ImageView formula_view;
    TextView tvDescription;
    /**
     * Filled once from intent string extras in onCreate. getStringExtra yields null for an absent
     * key, and the string concatenations in labels and alert messages would then print the text
     * "null".
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    /**
     * Spinner N holds the unit list for quantity N. Its selected position is the index handed to
     * units.calculateQ for that quantity when it is an input.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * The text field that belongs to the checked radio button is never read, so anything typed
     * into it is ignored for that calculation.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    Button btnCalculate;
    /**
     * Parsed inputs and the last result are fields rather than locals, so they keep their values
     * between presses. dResult is read later by the result spinner's listener, so that listener
     * works from the most recent calculation.
     */
    double dQ1, dQ2, dQ3, dQ4,dResult;
    /**
     * Cached spinner positions, refreshed just before conversion. Each branch updates only the
     * three positions of its inputs.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * One Units instance serves both the unit lists built in onCreate and the conversions done in
     * calculate and in the result listeners.
     */
    Units units = new Units();


    /**
     * Builds the screen. The action bar is configured before setContentView, so the activity theme
     * must supply a support action bar; otherwise getSupportActionBar returns null and these calls
     * throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);
        // Each quantity has a display name and a base-unit string. The name labels its radio
        // button and appears in messages, while the base unit is passed to the conversions and to
        // the result label.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        // The radio buttons show the intent's quantity names, and their checked state alone
        // decides which formula branch calculate takes.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);



        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced directly, so the intent must carry extras. getInt returns 0
        // when the "image" key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        // The same listener type is attached to all four input spinners. calculate reads positions
        // itself with getSelectedItemPosition and does not depend on that listener.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //задаем массив
        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList("m"));
        // The spinners are wired out of order, but each gets the list for its own quantity: "m"
        // for spinner 4, "N/C" for 1, "C" for 3 and "F/m" for 2. These literal strings fix the
        // lists, while calculateQ later interprets the chosen position using the intent's
        // base-unit string instead.
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(spAdapter);

        ArrayAdapter<String> spAdapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList("N/C"));
        spAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spAdapter1);

        ArrayAdapter<String> spAdapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList("C"));
        spAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(spAdapter2);

        ArrayAdapter<String> spAdapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList("F/m"));
        spAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Every calculation starts from this click. The handler is the only place where a parse
        // failure from calculate is caught.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for text such as "1.2.3" or a
                // lone "-". That exception is caught here and becomes the wrong_value alert, and
                // no other exception type is caught.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E1D4PIe2Me3de4P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });


        // Для смены цвета панели навигации Android
        try {
            // Any exception from setting the navigation bar colour is swallowed, so the calculator
            // still opens.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }
    }
    /**
     * Branches on the checked radio button. Inside each branch it checks the three other fields in
     * a fixed order and stops at the first that is empty or both starts and ends with "."; that
     * quantity's name is appended to R.string.enter in the alert. A fresh result dialog is built
     * only when all three pass. With no button checked, the last branch shows the generic alert.
     */
    public void calculate(){
        if (rbElement1.isChecked()){
            // The guard rejects empty text and text that both begins and ends with ".". A lone "."
            // fails it, while ".5" and "5." pass and parse as 0.5 and 5.0. Other bad text gets
            // past the guard and throws in parseDouble.
            if(etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".")|| !etQ2.getText().toString().endsWith("."))) {
                // Parsed before the next field is checked, so if a later field fails, this value
                // has already replaced the old dQ2.
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if(etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".")|| !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());


                    if(etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".")|| !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        // Positions are read only after all three inputs have parsed, so an
                        // incomplete press never reaches the conversion step.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Each input is replaced in place by units.calculateQ, using its base-unit
                        // string and spinner position. The formula below works only on these
                        // returned values.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Solves for quantity 1 as 1/(4π·Q2)·Q3/Q4². Example: Q2 = 1, Q3 = 4π and
                        // Q4 = 2 give 1/(4π)·4π/4 = 0.25, which is displayed as "250 x 10^-3". A
                        // zero Q2 or Q4 divides by zero and yields an infinite or NaN double
                        // instead of an exception.
                        dResult=1/(4*Math.PI*dQ2) * (dQ3/Math.pow(dQ4,2)) ;
                        // The pattern "##0.####E0" gives engineering notation: the exponent is a
                        // multiple of 3, with one to three integer digits and at most five
                        // significant digits. Example: 0.00123456 formats as "1.2346E-3", and the
                        // replace turns that into "1.2346 x 10^-3".
                        String resultPFormated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        // A zero exponent is dropped from the display. For example, 42 formats as
                        // "42E0", becomes "42 x 10^0", and then "42 " with a trailing space, so
                        // the label shows two spaces before the unit.
                        if (resultPFormated.endsWith("x 10^0")) {
                            resultPFormated = resultPFormated.replace("x 10^0", "");
                        }

                        // A new Dialog is created on every successful press. It is closed through
                        // its OK button, and nothing else here keeps a reference to it.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first display uses the intent's base-unit string for quantity 1,
                        // which is also the string used to build the result spinner's list.
                        tvResult.setText(element1 + " = " + resultPFormated+" "+element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner's list comes from element1BaseUnit, so its positions
                        // are the indexes that ConvertToSelected receives below.
                        ArrayAdapter<String> spAdapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        spAdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(spAdapterR);
                        // Whenever this spinner reports a selection, the listener reformats from
                        // the dResult field and labels the value with the selected entry's text
                        // instead of the base-unit string.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Always converts from dResult rather than from the last displayed
                                // value, so switching units back and forth does not build up
                                // rounding from earlier displays.
                                double d = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                // The same format-and-strip steps are repeated eight times across
                                // the four branches. Changing the display format means editing
                                // every copy.
                                String resultFormated = new DecimalFormat("##0.####E0").format(d).replace("E", " x 10^");
                                if (resultFormated.endsWith("x 10^0")) {
                                    resultFormated = resultFormated.replace("x 10^0", "");
                                }
                                tvResult.setText(element1 + " = " + resultFormated+" "+resSpinner.getSelectedItem().toString());
                            }
                            // A missing selection leaves the label as it was.
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // OK only dismisses the dialog. dResult and the input fields stay as they
                        // are for the next press.
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // The dialog is shown last, after the label, spinner adapter, listener and
                        // OK button are all set up.
                        dialog.show();
                    }else{
                        // define the alert dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                        // set the title for alert dialog
                        alertDialog.setTitle(R.string.alert);

                        // set the message to display
                        alertDialog.setMessage(getString(R.string.enter)+element4);


                        // set the neutral button
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            // Reached when quantity 4 fails the guard while solving quantity 1;
                            // dQ2 and dQ3 have already been parsed. Dismissing clears nothing, so
                            // the user can fill in the named field and press calculate again.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // display alert dialog
                        alertDialog.show();
                    }
                }else{
                    // define the alert dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                    // set the title for alert dialog
                    alertDialog.setTitle(R.string.alert);

                    // set the message to display
                    alertDialog.setMessage(getString(R.string.enter)+element3);


                    // set the neutral button
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        // Reached when quantity 3 fails the guard. By then only dQ2 has been
                        // overwritten on this press.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // display alert dialog
                    alertDialog.show();
                }

            }else{
                // define the alert dialog
                AlertDialog alertDialog = new AlertDialog.Builder(
                        EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                // set the title for alert dialog
                alertDialog.setTitle(R.string.alert);

                // set the message to display
                alertDialog.setMessage(getString(R.string.enter)+element2);


                // set the neutral button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    // The first check failed, so nothing was parsed on this press and the dQ
                    // fields keep their values from earlier presses.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // display alert dialog
                alertDialog.show();
            }
        }else if (rbElement2.isChecked()){
            // Solving for quantity 2 checks fields 1, 3 and 4, in that order.
            if(etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".")|| !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".")|| !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());


                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        // Spinner 2 is not read here, because its quantity is the output and its
                        // unit comes from the result dialog's spinner instead.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Rearranged as Q2 = Q3/(4π·Q1·Q4²). Example: Q1 = 1, Q3 = 8π and Q4 = 2
                        // give 8π/(16π) = 0.5, displayed as "500 x 10^-3". A zero Q1 or Q4
                        // produces an infinite or NaN result rather than an exception.
                        dResult=(dQ3/(4*Math.PI*dQ1*Math.pow(dQ4,2)));
                        String resultPFormated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (resultPFormated.endsWith("x 10^0")) {
                            resultPFormated = resultPFormated.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The label starts in quantity 2's base unit. The spinner below may
                        // replace that unit text with its selected entry.
                        tvResult.setText(element2 + " = " + resultPFormated+" "+element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> spAdapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        spAdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(spAdapterR);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts with element2BaseUnit, the same string that built this
                                // spinner's list, so the position and the list agree.
                                double d = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String resultFormated = new DecimalFormat("##0.####E0").format(d).replace("E", " x 10^");
                                if (resultFormated.endsWith("x 10^0")) {
                                    resultFormated = resultFormated.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + resultFormated+" "+resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Shown only after all three of fields 1, 3 and 4 have parsed and been
                        // converted.
                        dialog.show();
                    } else {
                        // define the alert dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                        // set the title for alert dialog
                        alertDialog.setTitle(R.string.alert);

                        // set the message to display
                        alertDialog.setMessage(getString(R.string.enter) + element4);


                        // set the neutral button
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Quantity 4 failed the guard after fields 1 and 3 were parsed
                                // into dQ1 and dQ3.
                                dialog.dismiss();
                            }
                        });

                        // display alert dialog
                        alertDialog.show();
                    }
                }else{
                    // define the alert dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                    // set the title for alert dialog
                    alertDialog.setTitle(R.string.alert);

                    // set the message to display
                    alertDialog.setMessage(getString(R.string.enter)+element3);


                    // set the neutral button
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Quantity 3 failed the guard; only dQ1 has been overwritten on this
                            // press.
                            dialog.dismiss();
                        }
                    });

                    // display alert dialog
                    alertDialog.show();
                }
            }else{
                // define the alert dialog
                AlertDialog alertDialog = new AlertDialog.Builder(
                        EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                // set the title for alert dialog
                alertDialog.setTitle(R.string.alert);

                // set the message to display
                alertDialog.setMessage(getString(R.string.enter)+element1);


                // set the neutral button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Field 1 is the first one checked in this branch, so its failure leaves
                        // all stored inputs untouched.
                        dialog.dismiss();
                    }
                });

                // display alert dialog
                alertDialog.show();
            }
        }else if (rbElement3.isChecked()){
            // Solving for quantity 3 checks fields 1, 2 and 4, in that order.
            if(etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".")|| !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".")|| !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());


                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Q3 = 4π·Q1·Q2·Q4², the only branch without a division, so zero inputs
                        // give 0 instead of infinity. Example: Q1 = 2, Q2 = 1 and Q4 = 0.5 give
                        // 4π·2·0.25 = 2π ≈ 6.2832. That formats as "6.2832 x 10^0" and is
                        // displayed as "6.2832 " once the zero-exponent suffix is stripped.
                        dResult=(4*Math.PI*dQ1*dQ2*Math.pow(dQ4,2));
                        String resultPFormated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (resultPFormated.endsWith("x 10^0")) {
                            resultPFormated = resultPFormated.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The initial label pairs the formatted value with element3BaseUnit, the
                        // unit the result is in before any spinner selection.
                        tvResult.setText(element3 + " = " + resultPFormated+" "+element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> spAdapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        spAdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(spAdapterR);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Re-derives the displayed value from dResult in quantity 3's base
                                // unit each time, using the newly selected position.
                                double d = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String resultFormated = new DecimalFormat("##0.####E0").format(d).replace("E", " x 10^");
                                if (resultFormated.endsWith("x 10^0")) {
                                    resultFormated = resultFormated.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + resultFormated+" "+resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Shown only when fields 1, 2 and 4 all passed the guard and parsed.
                        dialog.show();
                    }else{
                        // define the alert dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                        // set the title for alert dialog
                        alertDialog.setTitle(R.string.alert);

                        // set the message to display
                        alertDialog.setMessage(getString(R.string.enter)+element4);


                        // set the neutral button
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Quantity 4 failed the guard after dQ1 and dQ2 were already
                                // parsed.
                                dialog.dismiss();
                            }
                        });

                        // display alert dialog
                        alertDialog.show();
                    }
                }else{
                    // define the alert dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                    // set the title for alert dialog
                    alertDialog.setTitle(R.string.alert);

                    // set the message to display
                    alertDialog.setMessage(getString(R.string.enter)+element2);


                    // set the neutral button
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Quantity 2 failed the guard; dQ1 already holds the newly parsed
                            // field 1.
                            dialog.dismiss();
                        }
                    });

                    // display alert dialog
                    alertDialog.show();
                }
            }else{
                // define the alert dialog
                AlertDialog alertDialog = new AlertDialog.Builder(
                        EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                // set the title for alert dialog
                alertDialog.setTitle(R.string.alert);

                // set the message to display
                alertDialog.setMessage(getString(R.string.enter)+element1);


                // set the neutral button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The first check failed, so no input changed on this press.
                        dialog.dismiss();
                    }
                });

                // display alert dialog
                alertDialog.show();
            }
        }else if (rbElement4.isChecked()){
            // Solving for quantity 4 checks fields 1, 2 and 3, in that order.
            if(etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".")|| !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".")|| !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());


                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        // Q4 = √(Q3/(4π·Q2·Q1)). Example: Q1 = 1, Q2 = 1 and Q3 = 16π give √4 = 2,
                        // displayed as "2 ". A negative ratio, possible because parseDouble
                        // accepts a leading "-", makes Math.sqrt return NaN, which DecimalFormat
                        // prints as its NaN symbol without throwing.
                        dResult = Math.sqrt(dQ3 / (4 * Math.PI * dQ2*dQ1));
                        String resultPFormated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (resultPFormated.endsWith("x 10^0")) {
                            resultPFormated = resultPFormated.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The label starts in element4BaseUnit, which is also the string used for
                        // this dialog's unit list.
                        tvResult.setText(element4 + " = " + resultPFormated+" "+element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> spAdapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        spAdapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(spAdapterR);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts the square-root result from its base unit using the
                                // position chosen in this dialog's spinner.
                                double d = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String resultFormated = new DecimalFormat("##0.####E0").format(d).replace("E", " x 10^");
                                if (resultFormated.endsWith("x 10^0")) {
                                    resultFormated = resultFormated.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + resultFormated+" "+resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Shown only after fields 1, 2 and 3 have passed the guard and been
                        // converted.
                        dialog.show();
                    }else{
                        // define the alert dialog
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                        // set the title for alert dialog
                        alertDialog.setTitle(R.string.alert);

                        // set the message to display
                        alertDialog.setMessage(getString(R.string.enter)+element3);


                        // set the neutral button
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Quantity 3 failed the guard; dQ1 and dQ2 were already
                                // overwritten.
                                dialog.dismiss();
                            }
                        });

                        // display alert dialog
                        alertDialog.show();
                    }
                }else{
                    // define the alert dialog
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                    // set the title for alert dialog
                    alertDialog.setTitle(R.string.alert);

                    // set the message to display
                    alertDialog.setMessage(getString(R.string.enter)+element2);


                    // set the neutral button
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Quantity 2 failed the guard after field 1 was parsed into dQ1.
                            dialog.dismiss();
                        }
                    });

                    // display alert dialog
                    alertDialog.show();
                }
            }else{
                // define the alert dialog
                AlertDialog alertDialog = new AlertDialog.Builder(
                        EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

                // set the title for alert dialog
                alertDialog.setTitle(R.string.alert);

                // set the message to display
                alertDialog.setMessage(getString(R.string.enter)+element1);


                // set the neutral button
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Field 1 failed first, so nothing was parsed on this press.
                        dialog.dismiss();
                    }
                });

                // display alert dialog
                alertDialog.show();
            }
        }else{
            // Reached only when no radio button is checked. Unlike the per-field alerts, this one
            // uses the androidx AlertDialog builder and shows the generic alert_message text.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    EaM_Calculator_e1E1D4PIe2Me3de4P2.this).create();

            // set the title for alert dialog
            alertDialog.setTitle(R.string.alert);

            // set the message to display
            alertDialog.setMessage(getString(R.string.alert_message));


            // set the neutral button
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                // Dismissing returns to the form unchanged, so the user can pick a quantity and
                // press calculate again.
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // display alert dialog
            alertDialog.show();
        }
    }
    /**
     * The home arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
     * press. All other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
