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

/**
 * M_Calculator_tge1Ee2P2De3e4
 *
 * Q1 = arctg((Q2^2) / (Q3 * Q4))
 *
 * Q2 = sqrt(tg(Q1) * Q3 * Q4)
 *
 * Q4 = (Q2^2) / (tg(Q1) * Q3)
 */
public class M_Calculator_tge1Ee2P2De3e4 extends AppCompatActivity {

    /**
     * ImageView with the formula image
     */
    ImageView formula_view;

    /**
     * Declaration of TextViews and EditTexts values
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription, tvName;

    /**
     * Declaration of checked elements
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;

    /**
     * Declaration of variables
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, strLine;
    /**
     * These fields keep values across calls; after a calculation the input fields hold the values
     * already converted into base units.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;

    /**
     * Declaration of Spinners
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    int spPosition1, spPosition2, spPosition3, spPosition4;

    /**
     * Declaration of Buttons
     */
    Button btnCalculate;

    /**
     * Unit lists and conversions
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; Android rejects window features
        // requested after the content is set.
        super.onCreate(savedInstanceState);

        // Hiding the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Load a layout
        setContentView(R.layout.c_4);

        // Find a formula image
        formula_view = findViewById(R.id.formula_image);

        // Load an image corresponding with formula and set it as image on formula_view
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        // Set description, elements and their base units from the intent extras
        description = getIntent().getStringExtra("Description");
        // The Element and base unit extras decide the radio labels, the unit lists and the
        // conversions. A base unit string must be one that Units.getList and Units.calculateQ both
        // handle.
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

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        // Find EditTexts from layout
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description); // Finds TextView of formula's description
        tvName = findViewById(R.id.tv_name); // Finds TextView of formula's name

        tvName.setText(getIntent().getStringExtra("Name")); // Sets the name from the intent extra "Name" into TextView
        tvDescription.setText(description); // Sets the description from the intent into TextView

        // Find Spinners from layout
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Each spinner gets its own listener instance; calculate reads the selected positions
        // directly rather than through these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Create an ArrayAdapter with the unit list of element 4 (from Units.getList)
        ArrayAdapter<String> spUnit4_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));

        // Specify the layout to use when the list of choices appears
        spUnit4_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spUnit4 Spinner
        spUnit4.setAdapter(spUnit4_adapter);

        // Create an ArrayAdapter with the unit list of element 3 (from Units.getList)
        ArrayAdapter<String> spUnit3_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));

        // Specify the layout to use when the list of choices appears
        spUnit3_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spUnit3 Spinner
        spUnit3.setAdapter(spUnit3_adapter);

        // Create an ArrayAdapter with the unit list of element 1 (from Units.getList)
        ArrayAdapter<String> spUnit1_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));

        // Specify the layout to use when the list of choices appears
        spUnit1_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spUnit1 Spinner
        spUnit1.setAdapter(spUnit1_adapter);

        // Create an ArrayAdapter with the unit list of element 2 (from Units.getList)
        ArrayAdapter<String> spUnit2_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));

        // Specify the layout to use when the list of choices appears
        spUnit2_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spUnit2 Spinner
        spUnit2.setAdapter(spUnit2_adapter);

        // Calculate button
        btnCalculate = findViewById(R.id.btn_calculate);
        // Calculate button listener
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All parsing, validation and conversion happens on a click, not as the user
                // types.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_tge1Ee2P2De3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Reads the filled values, calculates the selected element and shows the result
     */
    public void calculate() {

        /** Result 1 **/
        if (rbElement1.isChecked()) {
            // A field is accepted only if it is non-empty and does not both start and end with
            // "."; this turns away a lone "." before Double.parseDouble sees it. The fields are
            // checked in order Q2, Q3, Q4, so only the first missing one is reported.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                /** Get Q3 value from user EditText input **/
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    /** Get Q4 value from user EditText input **/
                    if(etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        /** Save selected positions of the unit Spinners **/
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        /** Convert input values into SI units **/
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2,  spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3,  spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4,  spPosition4);

                        /**Result Formula */
                        dResult = Math.toDegrees(Math.atan(Math.pow(dQ2,2) / (dQ3 * dQ4)));

                        /** Declaration of decimal formatting **/
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        /** Declaration of string result variable **/
                        String strResult;
                        /** Get string result format **/
                        strResult = df.format(dResult).replace("E", " x 10^");
                        /** Drop the exponent when it is 0 **/
                        if(strResult.endsWith("x 10^0"))
                        {
                            // The pattern "##0.####E0" gives engineering notation, with the
                            // exponent a multiple of three. 12345 becomes "12.345E3" and then
                            // "12.345 x 10^3". 45 becomes "45 x 10^0", and this step cuts it to
                            // "45 ", leaving the trailing space.
                            strResult = strResult.replace("x 10^0", "");
                        }
                        /** Show dialog with result **/
                        final Dialog dialog = new Dialog(this);
                        // Every calculate call builds a new dialog with its own result spinner and
                        // listener; nothing from an earlier dialog is reused.
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        /** Result text view **/
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        /** Set result text with string result **/
                        tvResult.setText(element1 + " " + "=" + " " + strResult + " " +element1BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // This list must come from the same base unit that ConvertToSelected gets
                        // below, or positions would point at the wrong units.
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));

                        // Specify the layout to use when the list of choices appears
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Apply the adapter to the result Spinner
                        resSpinner.setAdapter(spinnerArrayAdapter);

                        resSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                /** Manipulation with result string **/
                                double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String strResult;
                                /** Declaration of decimal formatting **/
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                /** Get string result format **/
                                strResult = df.format(r).replace("E", " x 10^");
                                /** Drop the exponent when it is 0 **/
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                // The unit label now comes from the selected spinner item, in
                                // place of the base unit used in the first text. A Spinner usually
                                // reports its first selection once it is laid out, so this text
                                // normally replaces the first one.
                                tvResult.setText(element1 + " " + "=" + " " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View dialog1) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }else{
                        /** Alert Dialog **/
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert); // Alert Title
                        // The message is the "enter" string with the missing element's name joined
                        // on with no separator.
                        alertDialog.setMessage(this.getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }else{
                    /** Alert Dialog **/
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert); // Alert Title
                    alertDialog.setMessage(this.getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else{
                /** Alert Dialog **/
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert); // Alert Title
                alertDialog.setMessage(this.getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        /** Result 2 **/
        else if(rbElement2.isChecked()) {
            // The fields are checked in order Q1, Q3, Q4, so only the first missing one is
            // reported. Q2 is the unknown and is not read.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                /** Get Q3 value from user EditText input **/
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    /** Get Q4 value from user EditText input **/
                    if(etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        /** Save selected positions of the unit Spinners **/
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        /** Convert input values into SI units **/
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1,  spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3,  spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4,  spPosition4);

                        /**Result Formula */
                        dResult = Math.sqrt(Math.tan(Math.toRadians(dQ1)) * dQ3 * dQ4);

                        /** Declaration of decimal formatting **/
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        /** Declaration of string result variable **/
                        String strResult;
                        /** Get string result format **/
                        strResult = df.format(dResult).replace("E", " x 10^");
                        /** Drop the exponent when it is 0 **/
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        /** Show dialog with result **/
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        /** Result text view **/
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        /** Set result text with string result **/
                        tvResult.setText(element2 + " " + "=" + " " + strResult + " " +element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));

                        // Specify the layout to use when the list of choices appears
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Apply the adapter to the result Spinner
                        resSpinner.setAdapter(spinnerArrayAdapter);

                        resSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                /** Manipulation with result string **/
                                double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String strResult;
                                /** Declaration of decimal formatting **/
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                /** Get string result format **/
                                strResult = df.format(r).replace("E", " x 10^");
                                /** Drop the exponent when it is 0 **/
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " " + "=" + " " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View dialog1) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }else{
                        /** Alert Dialog **/
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert); // Alert Title
                        alertDialog.setMessage(this.getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }else{
                    /** Alert Dialog **/
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert); // Alert Title
                    alertDialog.setMessage(this.getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else{
                /** Alert Dialog **/
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert); // Alert Title
                alertDialog.setMessage(this.getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        /** Result 3 **/
        else if(rbElement3.isChecked()) {
            /** Alert Dialog **/
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert); // Alert Title
            // Q3 is never solved for; picking it only shows the alert_gravity_constant message.
            alertDialog.setMessage(this.getString(R.string.alert_gravity_constant));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
        /** Result 4 **/
        else if(rbElement4.isChecked()) {
            // The fields are checked in order Q1, Q2, Q3, so only the first missing one is
            // reported. Q4 is the unknown and is not read.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                /** Get Q2 value from user EditText input **/
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    /** Get Q3 value from user EditText input **/
                    if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        /** Save selected positions of the unit Spinners **/
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        /** Convert input values into SI units **/
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1,  spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2,  spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3,  spPosition3);

                        /**Result Formula */
                        dResult = Math.pow(dQ2,2) / (Math.tan(Math.toRadians(dQ1))*dQ3);

                        /** Declaration of decimal formatting **/
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        /** Declaration of string result variable **/
                        String strResult;
                        /** Get string result format **/
                        strResult = df.format(dResult).replace("E", " x 10^");
                        /** Drop the exponent when it is 0 **/
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        /** Show dialog with result **/
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        /** Result text view **/
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        /** Set result text with string result **/
                        tvResult.setText(element4 + " " + "=" + " " + strResult + " " +element4BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));

                        // Specify the layout to use when the list of choices appears
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        // Apply the adapter to the result Spinner
                        resSpinner.setAdapter(spinnerArrayAdapter);

                        resSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                                /** Manipulation with result string **/
                                double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                String strResult;
                                /** Declaration of decimal formatting **/
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                /** Get string result format **/
                                strResult = df.format(r).replace("E", " x 10^");
                                /** Drop the exponent when it is 0 **/
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " " + "=" + " " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View dialog1) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }else{
                        /** Alert Dialog **/
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert); // Alert Title
                        alertDialog.setMessage(this.getString(R.string.enter) + element3);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }else{
                    /** Alert Dialog **/
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert); // Alert Title
                    alertDialog.setMessage(this.getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else{
                /** Alert Dialog **/
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert); // Alert Title
                alertDialog.setMessage(this.getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }else{
            /** Alert Dialog **/
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert); // Alert Title
            alertDialog.setMessage(this.getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

}
