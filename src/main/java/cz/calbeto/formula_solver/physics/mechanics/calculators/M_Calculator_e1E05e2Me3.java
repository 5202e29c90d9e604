/*
 * Solves a three-quantity relation in which the first quantity equals half the product of the
 * other two, for whichever quantity the user marks as unknown with a radio button. onCreate reads
 * the labels, base units, description and formula image from the launching intent, fills three
 * unit spinners from Units, and wires the calculate button to calculate. calculate parses the two
 * known fields and passes each through units.calculateQ with its spinner position. It then applies
 * the matching rearrangement and shows the result in a dialog whose own spinner converts it again
 * through units.ConvertToSelected. The fields dQ1 to dQ3 and dResult carry values between these
 * steps and the dialog listener.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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
 * Each field below is assigned in onCreate or in calculate, so calculate must only run after
 * onCreate has set up the views and intent values.
 */
public class M_Calculator_e1E05e2Me3 extends AppCompatActivity {

    /**
     * Shows the drawable whose resource id arrives in the "image" extra.
     */
    ImageView formula_view;

    /**
     * The checked button marks the unknown quantity, and its input field is then ignored; if none
     * is checked, calculate shows the alert_message dialog and computes nothing.
     */
    RadioButton rbElement1, rbElement2, rbElement3;

    /**
     * The n-th field holds the value of the n-th quantity, read as text and parsed with
     * Double.parseDouble.
     */
    EditText etQ1, etQ2, etQ3;

    TextView tvDescription;

    /**
     * The n-th spinner lists units for the n-th quantity's base unit, and its selected position is
     * what calculateQ receives for that input.
     */
    Spinner spUnit1, spUnit2, spUnit3;

    Button btnCalculate;

    /**
     * The element names label the radio buttons, follow the "enter" text in missing-value alerts,
     * and prefix the result line.
     */
    String description, element1, element2 , element3, element4;

    /**
     * These base unit keys select the unit lists from Units and are passed to calculateQ and
     * ConvertToSelected; the unknown's key is also printed after the first result.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, powerUnit, resultUnit;

    /**
     * dQ1 to dQ3 first hold the parsed text and are then overwritten by the converted value;
     * dResult stays a field because the result spinner listener reads it after calculate has
     * returned.
     */
    double dQ1, dQ2, dQ3, dResult;

    /**
     * Read only when calculate runs, so changing an input unit after a calculation has no effect
     * until the button is pressed again.
     */
    int spPosition1, spPosition2, spPosition3;

    /**
     * One shared helper supplies every unit list and conversion on this screen.
     */
    Units units = new Units();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.c_3);

        // Any exception while colouring the navigation bar is discarded so the screen still opens
        // with the default colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ignored) {};

        //Taking references from other activity - topic
        formula_view = findViewById(R.id.formula_image);
        // Read as an int drawable resource id; getInt yields 0 when the bundle has no "image" key.
        int imageId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageId);

        //Setting references
        description = getIntent().getStringExtra("Description");
        // Each element name pairs with its base unit key; the spinners set up below depend on
        // these keys already being read.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        //radio buttons
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        //Setting elements
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        //Edit Text
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        //Text View
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner drop down elements
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);
        // Spinner drop down elements
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);
        // Spinner drop down elements
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);


        // Button calculate and calculating
        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException is caught here: text such as "1..2" passes the dot check in
        // calculate but makes Double.parseDouble throw, which shows the wrong_value alert. Empty
        // fields are handled inside calculate with their own alert instead.
        btnCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });


    }

    /**
     * Branches on the checked radio button. Each branch checks the two known fields in order and
     * returns at the first missing one, so at most one alert appears. It then converts both
     * inputs, applies the rearranged relation, formats the result and opens the result dialog.
     */
    public void calculate(){

         if (rbElement1.isChecked()) {

            //Checking edit text
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

            }else{


                // The message is the "enter" string followed by the missing quantity's name.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

                // Returning here leaves every field unchanged and opens no result dialog.
                return;
            }

             //Checking edit text
             if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                 dQ3 = Double.parseDouble(etQ3.getText().toString());

             }else{


                 AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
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

             //Getting position values from spinners
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();


            //Calling methods to transform
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // First quantity as half the product of the other two, for example 4 and 3 giving 6.
            dResult = 0.5 * dQ2 * dQ3;

            //Switching result to CIT format
            DecimalFormat df2 = new DecimalFormat("##0.####E0");
            String sResult = df2.format(dResult);
            sResult = sResult.replace("E", " x 10^");

            //Removing unnecessary zeros
            if (sResult.endsWith("x 10^0")){
                sResult = sResult.replace("x 10^0", "");
            }

            //Result dialog
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // The first text shows the unformatted base unit key; the spinner listener replaces it
            // with the selected unit's name once a selection is reported.
            tvResult.setText(element1+ " = " + sResult + " " + element1BaseUnit);

            //Result spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Spinner drop down elements
            ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);

            // The listener reads the dResult field each time it fires, so the conversion always
            // starts from the last computed value rather than from the converted input.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                    // Converts the base-unit result to the unit at the selected position, then
                    // formats it with the same engineering pattern as above.
                    double dConv = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Switching result to CIT format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result= df.format(dConv);
                    result = result.replace("E", " x 10^");

                    //Removing unnecessary zeros
                    if (result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }

                    // Uses the spinner's item text as the unit label, unlike the first display.
                    tvResult.setText(element1+ " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            // The OK button only dismisses the dialog; the computed values stay in the fields.
            Button btnOk = dialog.findViewById(R.id.btn_ok);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();



        }
        else if (rbElement2.isChecked()) {

            //Checking edit text
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

            }else{


                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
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

            //Checking edit text
            if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());

            }else{


                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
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

            //Getting position values from spinners
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();


            //Calling methods to transform
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Rearranged relation, for example a first value of 6 and a third of 3 giving 4. A
            // third value of zero makes the double division produce infinity or NaN instead of
            // throwing, so no alert appears and DecimalFormat prints its symbol for that value.
            dResult = 2 * dQ1 / dQ3;

            //Switching result to CIT format
            DecimalFormat df2 = new DecimalFormat("##0.####E0");
            String sResult = df2.format(dResult);
            sResult = sResult.replace("E", " x 10^");

            //Removing unnecessary zeros
            if (sResult.endsWith("x 10^0")){
                sResult = sResult.replace("x 10^0", "");
            }

            //Result dialog
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Labelled with the second quantity's name and base unit key until the spinner
            // listener reports a selection.
            tvResult.setText(element2+ " = " + sResult + " " + element2BaseUnit);

            //Result spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Spinner drop down elements
            ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                    // Same conversion as in the first branch, but keyed to the second quantity's
                    // base unit.
                    double dConv = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Switching result to CIT format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result= df.format(dConv);
                    result = result.replace("E", " x 10^");

                    //Removing unnecessary zeros
                    if (result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }

                    tvResult.setText(element2+ " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();



        }
        else if (rbElement3.isChecked()) {

            //Checking edit text
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

            }else{


                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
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

            //Checking edit text
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

            }else{


                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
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

            //Getting position values from spinners
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();


            //Calling methods to transform
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Rearranged relation, for example a first value of 6 and a second of 4 giving 3. A
            // second value of zero gives infinity or NaN rather than an exception.
            dResult = 2*dQ1 / dQ2;

            //Switching result to CIT format
            DecimalFormat df2 = new DecimalFormat("##0.####E0");
            String sResult = df2.format(dResult);
            sResult = sResult.replace("E", " x 10^");

            //Removing unnecessary zeros
            if (sResult.endsWith("x 10^0")){
                sResult = sResult.replace("x 10^0", "");
            }

            //Result dialog
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Labelled with the third quantity's name and base unit key until the spinner listener
            // reports a selection.
            tvResult.setText(element3+ " = " + sResult + " " + element3BaseUnit);

            //Result spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Spinner drop down elements
            ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                    // Same conversion as in the other branches, keyed to the third quantity's base
                    // unit.
                    double dConv = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Switching result to CIT format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result= df.format(dConv);
                    result = result.replace("E", " x 10^");

                    //Removing unnecessary zeros
                    if (result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }

                    tvResult.setText(element3+ " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }

            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();



        }
        else{

            // Reached only when no radio button is checked, so nothing is parsed or computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E05e2Me3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            alertDialog.show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate leads here and is handled as a back press; other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
