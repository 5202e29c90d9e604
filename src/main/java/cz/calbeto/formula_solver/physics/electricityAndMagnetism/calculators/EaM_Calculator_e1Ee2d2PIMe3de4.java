/*
 * Solves one four-quantity relation for whichever quantity the user picks: the first equals the
 * second divided by 2π, times the third divided by the fourth. onCreate reads labels, base units,
 * a description and an image resource from the launching Intent, fills four unit spinners, and
 * wires the Calculate button to calculate(). calculate() branches on the checked radio button,
 * parses the three other fields, scales each to its base unit through calculateQ, solves, and
 * shows the result in a dialog whose spinner re-expresses it through Units. Parsed values and the
 * result live in fields that every calculation overwrites.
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
import java.util.ArrayList;
import java.util.List;

/**
 * One formula screen whose labels, units, description and image all come from Intent extras, while
 * the arithmetic in calculate() is fixed for this relation.
 */
public class EaM_Calculator_e1Ee2d2PIMe3de4 extends AppCompatActivity {

    /**
     * Field n is read only when quantity n is an input, that is, when its radio button is not the
     * checked one.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * The checked button names the unknown; with none checked, calculate() reads no field and only
     * shows a prompt.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    /**
     * Each spinner's list order must match the position cases in calculateQ for the base unit it
     * is converted against.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * spPositionN holds the index last read from spUnitN; calculateQ interprets it against the
     * base unit of quantity N.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * dQ1 to dQ4 first hold the raw parsed numbers, then are overwritten with base-unit values;
     * dResult keeps the latest answer in base units and is read later by the result dialog's
     * spinner listener.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;

    /**
     * Display names used on the radio buttons and in alert and result text; a null name shows as
     * "null" wherever it is concatenated into a string.
     */
    String element1, element2, element3, element4;
    /**
     * These strings select the conversion branch in calculateQ and the list from Units.getList;
     * calculateQ switches on them, so a null value throws NullPointerException there.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    Button btnCalculate;
    TextView tvDescription;
    String description;
    /**
     * Used only by the result dialog; input fields are converted by calculateQ in this class
     * instead.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, which would make
        // these calls throw; the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);
        // getStringExtra returns null for a missing key, so every label and unit below may be null
        // if the caller omits it.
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
        // Labelling the radio buttons with the quantity names lets the user choose the unknown by
        // name.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        formula_view = findViewById(R.id.formula_image);
        // Unlike getStringExtra, getExtras() returns null when the Intent carries no extras, so
        // this line needs a bundle; a bundle without the "image" key gives 0.
        int img_source = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(img_source);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Tesla prefixes in the order 0 base, 1 milli, 2 micro, 3 nano, 4 pico, 5 kilo, 6 mega,
        // which is the order the "T" case of calculateQ expects.
        List<String> units1 = new ArrayList<String>();
        units1.add("T");
        units1.add("mT");
        // The escape is the Greek letter μ used as the micro prefix.
        units1.add("\u03BCT");
        units1.add("nT");
        units1.add("pT");
        units1.add("kT");
        units1.add("MT");

        // A single entry, so spUnit2 always reports position 0 and calculateQ hands the value back
        // unchanged whatever its base unit is.
        List<String> units2 = new ArrayList<String>();
        units2.add("H/m");

        // Length entries at positions 0 to 4 are m, mm, cm, dm and km, matching cases 0 to 4 of
        // the "m" branch in calculateQ.
        List<String> units3 = new ArrayList<String>();
        units3.add("m");
        units3.add("mm");
        units3.add("cm");
        units3.add("dm");
        units3.add("km");

        // Same prefix order as the tesla list, so amperes share the combined "T"/"A" branch of
        // calculateQ.
        List<String> units4 = new ArrayList<String>();
        units4.add("A");
        units4.add("mA");
        units4.add("\u03BCA");
        units4.add("nA");
        units4.add("pA");
        units4.add("kA");
        units4.add("MA");


        // Each adapter wraps its list as given; the spinner position is simply the index into that
        // list.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        // This current-unit adapter is attached to spUnit3, and the length adapter below to
        // spUnit4, so spPosition3 indexes the ampere list and spPosition4 the length list.
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units4);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter4);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units3);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate() can throw NumberFormatException from parseDouble; catching it here turns
        // text that passes the field checks but is not a number, such as "1.2.3" or "-", into the
        // wrong_value alert instead of a crash.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // A null listener on the neutral button is enough, because clicking an
                    // AlertDialog button dismisses it.
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Navigation bar tinting is best effort; any exception is swallowed so the screen still
        // opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}
    }

    /**
     * Each branch validates and parses the three input fields in order and returns at the first
     * rejected one after an "enter" alert naming it, so later fields are not read. It then reads
     * spinner positions, converts inputs to base units, applies the formula rearranged for the
     * unknown, formats dResult and opens the result dialog. Double division never throws: a zero
     * divisor yields Infinity or NaN, which is formatted and shown like any other result.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Rejects only empty text and text that both starts and ends with ".", such as a lone
            // "." or ".5."; "5." and ".5" pass and parse to 5.0 and 0.5.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // Built with create() and an explicit dismissing neutral button, then shown; the
                // return below ends the calculation without touching dResult.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            // Positions are read only after all three fields parse; spPosition1 keeps whatever an
            // earlier run left, since quantity 1 is the output here.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Each value is replaced by its base-unit equivalent; for example 500 at position 1
            // under a "T" or "A" base becomes 0.5.
            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Worked example: Q2 = 2, Q3 = 3 and Q4 = 6, all at position 0, give (2 / 2π) × (3 /
            // 6) = 0.5 / π ≈ 0.159155.
            dResult = (dQ2 / (2 * Math.PI)) * (dQ3 / dQ4);

            // "##0.####E0" is engineering notation: up to three integer digits force exponents
            // that are multiples of 3, and mantissas carry five significant digits, one minimum
            // integer digit plus four fraction digits. Continuing the example, 0.159155 formats as
            // "159.15E-3" and the replace turns it into "159.15 x 10^-3".
            final DecimalFormat df = new DecimalFormat("##0.####E0");
            String output = df.format(dResult).replace("E", " x 10^");
            // A zero exponent is dropped: 5 formats as "5E0", becomes "5 x 10^0", then "5 " with
            // its trailing space; exponents being multiples of 3, "x 10^0" can only occur at the
            // end.
            if (output.endsWith("x 10^0"))
                output = output.replace("x 10^0", "");

            final String output2 = output;

            // A plain Dialog on the custom layout; tv_result, res_spinner and btn_ok are looked up
            // on the dialog, not on the activity.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first line uses the base unit from the Intent; the spinner listener later
            // relabels it with the selected entry's text.
            tvResult.setText(element1 + " = " + output2 + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // Units.getList decides the entries by base unit, and their positions are what
            // ConvertToSelected receives below.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            // The anonymous listener reads the dResult field when it fires rather than a copy
            // taken now, so it converts whatever result was calculated last.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // dResult is in base units; the selected position tells Units which unit to
                    // express it in.
                    double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    // Same formatting and zero-exponent trimming as the first line, so switching
                    // units keeps the engineering-notation style.
                    final DecimalFormat df = new DecimalFormat("##0.####E0");
                    String output = df.format(result).replace("E", " x 10^");
                    if (output.endsWith("x 10^0"))
                        output = output.replace("x 10^0", "");

                    tvResult.setText(element1 + " = " + output + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // OK only dismisses; inputs, positions and dResult stay as they are for the next
            // calculation.
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement2.isChecked()) {
            // Solving for quantity 2, fields 1, 3 and 4 are checked in that order under the same
            // rules as the first branch.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            // spPosition2 is not read here because quantity 2 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged as Q2 = 2π·Q1·Q4 / Q3. Example: Q1 = 0.5, Q3 = 3 and Q4 = 6 give 2π ≈
            // 6.28319, shown as "6.2832 " after the zero exponent is trimmed.
            dResult = (2 * dQ1 * Math.PI * dQ4) / dQ3;

            final DecimalFormat df = new DecimalFormat("##0.####E0");
            String output = df.format(dResult).replace("E", " x 10^");
            if (output.endsWith("x 10^0"))
                output = output.replace("x 10^0", "");

            final String output2 = output;

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with quantity 2's name and base unit until the spinner relabels it.
            tvResult.setText(element2 + " = " + output2 + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // Conversion choices now follow element2BaseUnit, matching the unknown being shown.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts the result of this branch, stored in dResult, to the chosen unit of
                    // quantity 2.
                    double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    final DecimalFormat df = new DecimalFormat("##0.####E0");
                    String output = df.format(result).replace("E", " x 10^");
                    if (output.endsWith("x 10^0"))
                        output = output.replace("x 10^0", "");

                    tvResult.setText(element2 + " = " + output + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Same single-action OK as in the first branch.
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement3.isChecked()) {
            // Solving for quantity 3, fields 1, 2 and 4 are checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            // spPosition3 is not read because quantity 3 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged as Q3 = 2π·Q1·Q4 / Q2; a zero Q2 gives Infinity, or NaN when the
            // numerator is zero too, and that is displayed as the answer.
            dResult = (2 * dQ1 * Math.PI * dQ4) / dQ2;

            final DecimalFormat df = new DecimalFormat("##0.####E0");
            String output = df.format(dResult).replace("E", " x 10^");
            if (output.endsWith("x 10^0"))
                output = output.replace("x 10^0", "");

            final String output2 = output;

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with quantity 3's name and base unit until the spinner relabels it.
            tvResult.setText(element3 + " = " + output2 + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts dResult against element3BaseUnit, the unknown of this branch.
                    double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    final DecimalFormat df = new DecimalFormat("##0.####E0");
                    String output = df.format(result).replace("E", " x 10^");
                    if (output.endsWith("x 10^0"))
                        output = output.replace("x 10^0", "");

                    tvResult.setText(element3 + " = " + output + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Same single-action OK as in the other branches.
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement4.isChecked()) {
            // Solving for quantity 4, fields 1, 2 and 3 are checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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
            // spPosition4 is not read because quantity 4 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Rearranged as Q4 = Q2·Q3 / (2π·Q1). Example: Q1 = 0.5, Q2 = 2 and Q3 = 3 give 6 / π
            // ≈ 1.90986, shown as "1.9099 ".
            dResult = (dQ2 * dQ3) / (dQ1 * (2 * Math.PI));

            final DecimalFormat df = new DecimalFormat("##0.####E0");
            String output = df.format(dResult).replace("E", " x 10^");
            if (output.endsWith("x 10^0"))
                output = output.replace("x 10^0", "");

            final String output2 = output;

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with quantity 4's name and base unit until the spinner relabels it.
            tvResult.setText(element4 + " = " + output2 + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts dResult against element4BaseUnit, the unknown of this branch.
                    double result = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    final DecimalFormat df = new DecimalFormat("##0.####E0");
                    String output = df.format(result).replace("E", " x 10^");
                    if (output.endsWith("x 10^0"))
                        output = output.replace("x 10^0", "");

                    tvResult.setText(element4 + " = " + output + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Same single-action OK as in the other branches.
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
                // Reached when no radio button is checked: no field is read and dResult keeps its
                // previous value.
                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1Ee2d2PIMe3de4.this).create();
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

    /**
     * Scales val from the unit at position to the base unit named by element, so callers must pass
     * the position from a spinner whose list follows that base unit's case order. Positions
     * without a case break out, and any other base unit skips the switch; both return val
     * unchanged. A null element throws NullPointerException, because a switch on a String calls
     * hashCode.
     */
    public double calculateQ(String element, double val, int position) {
        switch (element) {
            // Both units share one prefix order. Example: 250 at position 2 (micro) becomes
            // 0.00025, and 3 at position 5 (kilo) becomes 3000.
            case "T":
            case "A":
                switch (position) {
                    case 0:
                        return val;
                    case 1:
                        val = val / 1000;
                        return val;
                    case 2:
                        val = val / 1000000;
                        return val;
                    case 3:
                        val = val / 1000000000;
                        return val;
                    case 4:
                        // The (double) cast makes the product a double equal to 1e12; as an int
                        // multiplication, 1000000000 * 1000 would overflow before the division.
                        val = val / (1000000000 * (double) 1000);
                        return val;
                    case 5:
                        val = val * 1000;
                        return val;
                    case 6:
                        val = val * 1000000;
                        return val;
                }
                // break rather than return, so positions without a case reach the final return and
                // keep their value.
                break;
            // Positions 0 to 4 follow the m, mm, cm, dm, km order of the length list; for example
            // 25 at position 2 gives 0.25.
            case "m":
                switch (position) {
                    case 0:
                        return val;
                    case 1:
                        val = val / 1000;
                        return val;
                    case 2:
                        val = val / 100;
                        return val;
                    case 3:
                        val = val / 10;
                        return val;
                    case 4:
                        // Kilometres are the only length prefix here that multiplies: 1.5 at
                        // position 4 gives 1500.
                        val = val * 1000;
                        return val;
                    case 5:
                        val = val / 40;
                        return val;
                    case 6:
                        val = val / 3;
                        return val;
                    case 7:
                        val = val * (double) 1609;
                        return val;
                    case 8:
                        val = val / 1;
                        return val;
                }
                break;
        }
        // Any base unit not matched above returns val as given, treating the input as already in
        // base units.
        return val;
    }

    /**
     * Makes the up arrow enabled in onCreate act as Back; returning true marks the item handled,
     * and every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
