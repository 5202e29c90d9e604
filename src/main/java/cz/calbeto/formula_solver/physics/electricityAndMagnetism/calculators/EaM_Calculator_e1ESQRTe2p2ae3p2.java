/*
 * Runs a calculator screen for the relation first = √(second² + third²). The user picks one of
 * three radio buttons to choose the quantity to solve for, enters the other two values, and picks
 * a unit for each. onCreate reads the quantity names, base units, description and formula image
 * from the launching Intent and wires up the views. The Calculate button then calls calculate,
 * which validates and parses the two known inputs, converts them through Units, applies the
 * matching rearrangement of the formula and shows the value in a dialog. The fields hold state
 * across these steps, and dResult stays readable by the dialog's unit spinner after calculate has
 * returned.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity state lives in package-visible fields set up in onCreate and reused by each calculate
 * call. The anonymous listeners below read these fields when they fire, not when they are created.
 */
public class EaM_Calculator_e1ESQRTe2p2ae3p2 extends AppCompatActivity {

    /**
     * Display strings copied from Intent extras in onCreate; element1 to element3 label the radio
     * buttons and prefix each result line and missing-value message.
     */
    String description;
    String name;
    String element1;
    String element2;
    String element3;
    /**
     * Base-unit keys passed to Units both when converting inputs and when building the result
     * dialog's unit list; each must be a key Units accepts.
     */
    String element1BaseUnit;
    String element2BaseUnit;
    String element3BaseUnit;
    /**
     * Input fields in the same order as the elements: etQ1 holds element1's value, and so on.
     */
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    /**
     * Each holds the parsed input and is then overwritten in place by its converted value; every
     * branch parses both of its inputs before using them, so a value left from an earlier call is
     * never reused.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * Written by calculate and read later by the result spinner listener, which converts whatever
     * value this field holds at the moment a unit is picked.
     */
    double dResult;
    TextView tvDescription;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    Button btnCalculate;
    /**
     * One Units instance shared by input conversion (calculateQ) and result display (getList,
     * ConvertToSelected).
     */
    Units units = new Units();
    /**
     * Spinner indexes captured just before conversion; Units receives the index, not the label
     * text.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;
    ImageView formula_view;
    /**
     * strLine is built in onCreate from line and is not read anywhere else in this class.
     */
    String strLine;
    int line;

    /**
     * Reads all Intent extras, binds views, fills the unit spinners and attaches the Calculate
     * handler; calculate depends on every field set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the action bar's up arrow, whose press arrives as android.R.id.home in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Set action bar title to the name of formula
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));


        // The layout must come before any findViewById call below, or those lookups return null.
        setContentView(R.layout.c_3);

        // Extras that are absent come back as null. Element2 and Element3 must be present, because
        // their lengths are read a few lines below.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        //Formula image
        formula_view = findViewById(R.id.formula_image);

        // Bundle.getInt returns 0 when the "image" key is absent. getExtras itself must be
        // non-null, so the launching Intent has to carry extras.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        //Radio Button Elements
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        //Radio button labels
        rbElement1.setText(element1);
        // Radio button labels follow the element order, so checking rbElement2 means "solve for
        // element2".
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        // Bound in the same order as the elements so that each branch of calculate reads the two
        // fields it needs.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        //Description TextView
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Build a line whose length depends on the element name lengths
        line = element2.length() + element3.length() + 7;

        // Runs from 0 through line inclusive, so it appends line + 1 underscores. For names of
        // length 5 and 3, line is 15 and 16 underscores are added.
        for(int i = 0; i <= line; i ++){
            strLine += "_";
        }

        //Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // Each spinner gets its own listener instance, while all three share the single adapter
        // set below.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Seven unit labels in a fixed order. Only the selected position is passed to
        // Units.calculateQ, so reordering this list changes which multiplier an index stands for.
        List <String> list = new ArrayList<String>();
        list.add("\u03a9");
        list.add("m\u03a9");
        list.add("\u03bc\u03a9");
        list.add("n\u03a9");
        list.add("p\u03a9");
        list.add("k\u03a9");
        list.add("M\u03a9");


        //Creating list for spinner dropdown
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        // One adapter backs all three spinners; changing this list changes all three at once.
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spinnerAdapter);
        spUnit2.setAdapter(spinnerAdapter);
        spUnit3.setAdapter(spinnerAdapter);

        //Calculate button
        btnCalculate = findViewById(R.id.btn_calculate);
        // The click handler is the only shown caller of calculate.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Double.parseDouble inside calculate throws NumberFormatException for text such
                // as "1.2.3" or "-"; that text passes the lone-dot check, and this catch turns the
                // exception into the wrong-value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1ESQRTe2p2ae3p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });

        // update the navigation bar color to match with the actionbar
        try {
            // Any exception here is ignored, so failing to color the navigation bar leaves the
            // default color and does not stop the screen from opening.
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e){
        }
    }

    /**
     * Picks the formula branch from whichever radio button is checked. It parses the other two
     * inputs, converting each to base units with its spinner's index, and computes dResult. It
     * then shows the result in a dialog whose spinner can re-express the value in other units. Any
     * missing input shows an alert naming that element and returns before any conversion. With no
     * radio button checked it only shows a generic alert.
     */
    public void calculate(){
        //Handling radio buttons
        if(rbElement1.isChecked()){

            //Checking if edit text is empty first
            if(etQ2.length() > 0) {
                //Checking if edit text contains only symbol "."
                if(!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    // An empty field is caught by the length test and a text that both starts and
                    // ends with "." (such as ".") by the test above; any other text is handed to
                    // parseDouble.
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                }
                else{
                    // Shown when the field holds only a lone "."; the message joins the localized
                    // "enter" string with the element name.
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    // Returning here skips the rest of the branch, so no conversion or result
                    // dialog happens with a half-read input.
                    return;
                }


            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            //Checking if edit text is empty first
            if(etQ3.length() > 0) {
                //Checking if edit text contains only "."
                if(!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                }
                else{
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }

            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element3);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            // Unit indexes are read only after both inputs parse, just before they are used.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            //Convert values to base units values
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Solving for element1 sums the squares. For 3 and 4 already in base units, this gives
            // √(9 + 16) = 5.
            dResult = Math.sqrt(Math.pow(dQ2, 2) +  Math.pow(dQ3, 2));

            //Handle showing result
            String formattedResult = new DecimalFormat("##0.####E0").format(dResult);
            // DecimalFormat with pattern ##0.####E0 puts the exponent at a multiple of 3 and keeps
            // up to five significant digits. 12345 becomes "12.345E3" and then "12.345 x 10^3",
            // and 0.5 becomes "500E-3" and then "500 x 10^-3".
            String result = formattedResult.replace("E", " x 10^");
            // An exponent of 0 adds nothing, so it is dropped. 7 formats as "7E0", then "7 x
            // 10^0", and ends as "7 " with the trailing space kept.
            if(result.endsWith("x 10^0")){
                result = result.replace("x 10^0", "");
            }


            //Show result in Dialog window
            final Dialog dialog = new Dialog(this);
            // A plain Dialog with its own layout, used because the result needs a unit spinner and
            // an OK button.
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

            //set title
            dialog.setTitle(R.string.result);

            //Show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first line shown is always in the base unit, since dResult is already in base
            // units.
            tvResult.setText(element1 + " = " + result  + " " + element1BaseUnit);

            //Spinner with units
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result unit choices come from Units for the solved element's base unit; they are
            // not the seven-item list used for the inputs.
            final ArrayAdapter<String> resSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            resSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resSpinnerAdapter);

            // Each pick reformats dResult in the chosen unit using the same engineering-notation
            // steps as the first display.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The spinner's current position is passed to ConvertToSelected, which is
                    // given the base-unit value in dResult.
                    double dTmpResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Handle showing result
                    String formattedResult = new DecimalFormat("##0.####E0").format(dTmpResult);
                    String result = formattedResult.replace("E", " x 10^");
                    if(result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }
                    // The label comes from the selected spinner item instead of the base unit, so
                    // the text matches the chosen unit.
                    tvResult.setText(element1 + " = " + result + " " + resSpinner.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            //OK button
            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            // Closing the dialog only dismisses it; the fields and dResult keep their last values.
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The dialog stays attached to this activity, and its listeners keep reading dResult
            // after calculate returns.
            dialog.show();

        }
        else if(rbElement2.isChecked()){

            //Checking if edit text is empty first
            if(etQ1.length() > 0) {
                //Checking if edit text contains only symbol "."
                if(!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                    // Same validation as in the first branch, applied to element1's field because
                    // element2 is now the unknown.
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                }
                else{
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element1);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }


            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            //Checking if edit text is empty first
            if(etQ3.length() > 0) {
                //Checking if edit text contains only "."
                if(!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                }
                else{
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }

            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element3);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            //Convert values to base units values
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Solving for element2 subtracts: √(q1² − q3²). For 5 and 4, this gives √(25 − 16) =
            // 3. If the converted third value is larger than the first, the difference is negative
            // and Math.sqrt returns NaN.
            dResult = Math.sqrt(Math.pow(dQ1, 2) - Math.pow(dQ3, 2));

            //Handle showing result
            String formattedResult = new DecimalFormat("##0.####E0").format(dResult);
            String result = formattedResult.replace("E", " x 10^");
            if(result.endsWith("x 10^0")){
                result = result.replace("x 10^0", "");
            }


            //Show result in Dialog window
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

            //set title
            dialog.setTitle(R.string.result);

            //Show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labels the result with element2 and its base unit; the spinner below re-expresses it
            // in the units Units lists for element2BaseUnit.
            tvResult.setText(element2 + " = " + result  + " " + element2BaseUnit);

            //Spinner with units
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            final ArrayAdapter<String> resSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            resSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resSpinnerAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts from element2's base unit; each branch passes its own solved
                    // element's key here.
                    double dTmpResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Handle showing result
                    String formattedResult = new DecimalFormat("##0.####E0").format(dTmpResult);
                    String result = formattedResult.replace("E", " x 10^");
                    if(result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + result + " " + resSpinner.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            //OK button
            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
        else if(rbElement3.isChecked()){

            //Checking if edit text is empty first
            if(etQ1.length() > 0) {
                //Checking if edit text contains only symbol "."
                if(!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                }
                else{
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element1);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }


            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            //Checking if edit text is empty first
            if(etQ2.length() > 0) {
                //Checking if edit text contains only "."
                if(!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                }
                else{
                    AlertDialog dialog;
                    dialog = new AlertDialog.Builder(this).create();

                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }

            }
            else{
                AlertDialog dialog;
                dialog = new AlertDialog.Builder(this).create();

                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            //Convert values to base units values
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Solving for element3 mirrors the element2 case: √(q1² − q2²). For 5 and 3, this
            // gives √(25 − 9) = 4, and a larger second value gives NaN.
            dResult = Math.sqrt(Math.pow(dQ1, 2) - Math.pow(dQ2, 2));

            //Handle showing result
            String formattedResult = new DecimalFormat("##0.####E0").format(dResult);
            String result = formattedResult.replace("E", " x 10^");
            if(result.endsWith("x 10^0")){
                result = result.replace("x 10^0", "");
            }


            //Show result in Dialog window
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

            //set title
            dialog.setTitle(R.string.result);

            //Show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labels the result with element3 and its base unit; the spinner below uses
            // element3BaseUnit's list.
            tvResult.setText(element3 + " = " + result  + " " + element3BaseUnit);

            //Spinner with units
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            final ArrayAdapter<String> resSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            resSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resSpinnerAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    double dTmpResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Handle showing result
                    String formattedResult = new DecimalFormat("##0.####E0").format(dTmpResult);
                    String result = formattedResult.replace("E", " x 10^");
                    if(result.endsWith("x 10^0")){
                        result = result.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + result + " " + resSpinner.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            //OK button
            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
        else{
            // Reached when no radio button is checked, so no unknown is chosen; only an alert is
            // shown and no fields change.
            androidx.appcompat.app.AlertDialog dialog;
            dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();

            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_message));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }




    }

    /**
     * Handles only the home (up) item and passes every other menu item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Back button can be pressed on action bar if touch icon
        if (item.getItemId() == android.R.id.home)
        {
            // Treats the action bar's up arrow like the system back button, leaving this screen
            // the same way.
            onBackPressed();
            return true;
        }
        // Any item other than home gets the default handling.
        return super.onOptionsItemSelected(item);

    }
}
