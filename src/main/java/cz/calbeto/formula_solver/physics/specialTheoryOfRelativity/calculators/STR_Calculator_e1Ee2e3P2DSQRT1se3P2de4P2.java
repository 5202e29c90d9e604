/*
 * Solves a relation of four quantities in which Q1 = Q2·Q4² / √(1 − Q3²/Q4²), with Q4 fixed at
 * 299792458 m/s, for whichever of Q1, Q2 or Q3 the user picks with a radio button. onCreate fills
 * the title, labels, formula image and unit spinners from intent extras. The calculate button
 * stores the fixed Q4 and then calls calculate, which parses the two other inputs and converts
 * them through Units using their spinner positions. It then evaluates the rearranged formula and
 * shows the value in a dialog, whose own unit spinner reformats the stored result. Empty input and
 * NumberFormatException both end in alert dialogs instead of a result.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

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
 * Parsed inputs and the last result live in fields shared by the button listener, calculate and
 * the result dialog's spinner listener; the numbered fields, edit texts, spinners and radio
 * buttons line up by index 1 to 4.
 */
public class STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2 extends AppCompatActivity {

    /**
     * Labels and base-unit names taken from the intent; the base units choose each input spinner's
     * list in onCreate and name the unit shown with an unconverted result.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            element4, element4BaseUnit;
    /**
     * Spinner positions are read just before conversion, so the value is converted with whatever
     * unit is selected at the moment of the click.
     */
    int spPosition1, spPosition2, spPosition3;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Units units = new Units();
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Inputs after unit conversion, plus the last result. dQ4 is set only by the calculate button
     * listener and is 0.0 until the first click. dResult is read again later by the result spinner
     * listener.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    Button btnCalculate;
    TextView tvDescription;
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title comes from the "Name" extra; a missing extra leaves the title null.
        String cName = getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(cName);
        // The c_4 layout must contain every view id looked up below, because findViewById would
        // return null and the following setText and listener calls would fail.
        setContentView(R.layout.c_4);

        //Change navigation bar color
        try {
            // Any Exception thrown while tinting the navigation bar is swallowed, so the colour is
            // not required for the screen to open.
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) { }

        //Load data from intent
        description = getIntent().getStringExtra("Description");
        // All four base-unit extras must be present: each one is compared with equals further
        // down, so a missing extra (null) throws NullPointerException in onCreate.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        //Show formula image
        formula_view = findViewById(R.id.formula_image);
        // getExtras must not be null here; when the "image" key is absent getInt returns 0.
        int formula = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(formula);

        //Find radio buttons and set text
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        //Find EditText
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        // This field only displays the constant with grouping spaces; calculate never parses etQ4
        // and uses dQ4, set in the click listener, instead.
        etQ4.setText("299 792 458");
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Find Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        //Create item selection listener
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //Energy units
        List<String> energy = new ArrayList<>();
        // The selected position, not the unit text, is passed to Units, so reordering any of these
        // lists changes which conversion is applied to a value.
        energy.add("J");
        energy.add("kJ");
        energy.add("MJ");
        energy.add("GJ");

        //Speed units
        List<String> speed = new ArrayList<>();
        // km/s sits at index 2, the position that calculate converts inline by multiplying by 1000
        // instead of calling Units.
        speed.add("m/s");
        speed.add("km/h");
        speed.add("km/s");

        List<String> speed_one = new ArrayList<>();
        // A single-entry list, so the fourth quantity can only be shown in m/s.
        speed_one.add("m/s");

        //Mass units
        List<String> mass = new ArrayList<>();
        // Index order here (kg, mg, g, dkg, t) is the position handed to Units.calculateQ for the
        // second quantity.
        mass.add("kg");
        mass.add("mg");
        mass.add("g");
        mass.add("dkg");
        mass.add("t");

        //Show correct selection of units in spinners

        //Energy units
        if (element1BaseUnit.equals("J")) {
            // A spinner receives a list only when its base-unit extra matches the expected unit;
            // with any other base unit it keeps no adapter and has nothing to select.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, energy);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        }

        //Mass units
        if (element2BaseUnit.equals("kg")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mass);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        }

        //Speed three units
        if (element3BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, speed);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        }

        //Speed four units
        if (element4BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, speed_one);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapter);
        }

        btnCalculate =  findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Load value of light speed
                dQ4 = 299792458;
                //Calculate result
                try {
                    // Double.parseDouble throws NumberFormatException for text such as "abc" or
                    // "1,5"; the exception leaves calculate and is reported here with the
                    // wrong_value alert, and any input parsed before it keeps its new value.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    } //End onCreate

    //Calculation method
    public void calculate() {
        //Check RadioButton
        if (rbElement1.isChecked()) {
            // Input goes to parsing only when non-empty and not both starting and ending with a
            // dot, so "." alone is stopped here with an alert naming the field, while "5." and
            // ".5" pass and parse; other malformed text is left to parseDouble.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // Returning here skips the calculation; fields not yet parsed keep the values from
                // the previous run.
                return;
            }
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            // Only spinners 2 and 3 are read in this case; spinner 1 is ignored because the first
            // quantity is the unknown.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // Position 2 of the speed list is km/s and is converted inline, e.g. 3 km/s becomes
            // 3000; positions 0 and 1 go through Units.calculateQ with the base unit.
            dQ3 = spPosition3 == 2 ? dQ3 * 1000 : units.calculateQ(element3BaseUnit, dQ3, spPosition3); // km/s

            // Example: Q2 = 1 and Q3 = 0 give 299792458², about 8.98755e16. When Q3 equals Q4 the
            // root is 0 and the division yields Infinity; when Q3 exceeds Q4 the radicand is
            // negative and Math.sqrt yields NaN.
            dResult = dQ2 * Math.pow(dQ4, 2) / Math.sqrt(1 - Math.pow(dQ3, 2) / Math.pow(dQ4, 2));

            // The ##0 integer part makes DecimalFormat use exponents that are multiples of three,
            // so 1500 formats as 1.5E3 and after the replace reads "1.5 x 10^3".
            String result = new DecimalFormat("##0.####E0").format(dResult)
                    .replace("E", " x 10^");
            // An exponent of zero is dropped: 12 formats as "12 x 10^0" and becomes "12 " with its
            // trailing space kept.
            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }
            String finalResult = result;

            // A new plain Dialog is built on every calculation; it holds the text view and a unit
            // spinner for converting the displayed result.
            final Dialog dialog = new Dialog(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit, before any selection on the result spinner has
            // converted the value.
            tvResult.setText(element1 + " = " + finalResult + " " + element1BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists Units.getList for the base unit, and its positions are what
            // ConvertToSelected receives.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the dResult field at selection time rather than a copy, so each
                    // selection converts from the base-unit value stored by the latest
                    // calculation; the label then takes the spinner item's text.
                    double Result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String result = new DecimalFormat("##0.####E0").format(Result)
                            .replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    String finalResult = result;
                    tvResult.setText(element1 + " = " + finalResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The OK button is the only explicit way out of the result dialog; it dismisses
            // without touching any stored field.
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (rbElement2.isChecked()) {
            // Solving for the second quantity needs the first and third inputs; the same
            // validation rule and alerts as the first case apply.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            // Same km/s rule as in the first case: position 2 multiplies by 1000, other positions
            // go through Units.
            dQ3 = spPosition3 == 2 ? dQ3 * 1000 : units.calculateQ(element3BaseUnit, dQ3, spPosition3); // km/s

            // Inverse of the first case: Q2 = Q1·√(1 − Q3²/Q4²)/Q4². For example, Q1 = 8.98755e16
            // with Q3 = 0 gives about 1; Q3 above Q4 gives NaN.
            dResult = dQ1 * Math.sqrt(1 - Math.pow(dQ3, 2) / Math.pow(dQ4, 2)) / Math.pow(dQ4, 2) ;

            String result = new DecimalFormat("##0.####E0").format(dResult)
                    .replace("E", " x 10^");
            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }
            String finalResult = result;

            final Dialog dialog = new Dialog(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The unconverted value is labelled with the second base unit, and the result spinner
            // below lists that unit's family.
            tvResult.setText(element2 + " = " + finalResult + " " + element2BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double Result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String result = new DecimalFormat("##0.####E0").format(Result)
                            .replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    String finalResult = result;
                    tvResult.setText(element2 + " = " + finalResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement3.isChecked()) {
            // Solving for the third quantity reads only the first and second inputs; spinner 3 and
            // the km/s rule play no part in this case.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Solves the first formula for Q3 as Q4·√(1 − (Q2·Q4²/Q1)²), written as a single root.
            // Example: Q2 = 1 and Q1 = 2·Q4² give Q4·√0.75, about 2.596e8. When Q1 < Q2·Q4², or Q1
            // is 0, the radicand is negative or undefined and the result is NaN.
            dResult = Math.sqrt((Math.pow(dQ1, 2) - Math.pow(dQ2, 2) * Math.pow(dQ4, 4)) * Math.pow(dQ4, 2) / Math.pow(dQ1, 2));

            String result = new DecimalFormat("##0.####E0").format(dResult)
                    .replace("E", " x 10^");
            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }
            String finalResult = result;

            final Dialog dialog = new Dialog(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The speed result is first shown in the third base unit; the result spinner then
            // converts it through Units.
            tvResult.setText(element3 + " = " + finalResult + " " + element3BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts from the third base unit using the result spinner's position,
                    // exactly like the listeners of the other two cases.
                    double Result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String result = new DecimalFormat("##0.####E0").format(Result)
                            .replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    String finalResult = result;
                    tvResult.setText(element3 + " = " + finalResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement4.isChecked()) {
            // The fourth quantity is the fixed constant, so choosing it only shows the light
            // message and nothing is computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else {
            // Reached when no radio button is checked; the user is asked to choose the quantity to
            // solve for.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * The action bar's up arrow, enabled in onCreate, acts as the back button; other menu items go
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
