/*
 * Solves a four-quantity relation in which the first value equals the negated product of the
 * second and third divided by the fourth, for whichever quantity the user marks with a radio
 * button. onCreate fills the screen from intent extras and fills the four unit spinners. It also
 * wires the Calculate button to calculate. calculate parses the three known inputs and converts
 * each through Units using its intent-supplied base unit and the selected spinner index. It then
 * applies the rearranged formula and shows a dialog in which a spinner re-expresses the stored
 * result in another unit. The state the steps share lives in instance fields: parsed values,
 * spinner positions and the last result.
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
 * One activity covers all four unknowns; the radio button checked when Calculate is pressed
 * decides which quantity is computed and which three inputs are read.
 */
public class EaM_Calculator_e1EMe2e3de4 extends AppCompatActivity {

    Button btnCalculate;
    /**
     * Input box N holds the value of element N; the same index links it to rbElementN, spUnitN and
     * elementNBaseUnit.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * The dQ fields first hold the raw parsed number and are then overwritten with the
     * Units-converted value within the same calculate run. dResult keeps the last computed answer
     * in the unknown's base unit and is read again later by the result dialog's spinner listener.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    TextView tvDescription;
    /**
     * Filled once in onCreate from intent extras. The element names label the radio buttons,
     * prefix the alert messages and the result line; the base-unit strings are the keys handed to
     * Units for both input conversion and result conversion.
     */
    String description, element1, element2, element3, element4, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Selected spinner indices, captured only after all three inputs of a branch have parsed, so a
     * rejected input leaves the previous positions in place.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    /**
     * Single Units instance shared by input conversion (calculateQ), result unit lists (getList)
     * and result re-conversion (ConvertToSelected).
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the "Name" extra; getStringExtra returns null when the caller
        // supplied no such key.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById call below, otherwise those lookups have
        // no view tree to search.
        setContentView(R.layout.c_4);

        // All nine string extras are read here; any key the caller left out gives null, which then
        // reaches the labels and the messages built from these fields.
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
        formula_view = findViewById(R.id.formula_image);
        // The formula picture is a drawable resource id passed as the int extra "image";
        // Bundle.getInt yields 0 when that key is absent.
        Bundle extras = getIntent().getExtras();
        int image = extras.getInt("image");
        formula_view.setImageResource(image);
        // Radio labels are the element names, so the radio for element N matches input box N and
        // spinner N.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Each unit spinner gets its own listener instance; the unit choice itself is read later
        // through getSelectedItemPosition in calculate, not from these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The position of a symbol in each list is the index later passed to Units.calculateQ, so
        // reordering or inserting symbols changes which conversion a given selection triggers.
        List<String> voltage = new ArrayList<String>();
        voltage.add("V");
        voltage.add("mV");
        voltage.add("\u03BCV");
        voltage.add("nV");
        voltage.add("pV");
        voltage.add("kV");
        voltage.add("MV");

        List<String> current = new ArrayList<String>();
        current.add("A");
        current.add("mA");
        current.add("\u03BCA");
        current.add("nA");
        current.add("pA");
        current.add("kA");
        current.add("MA");

        List<String> time = new ArrayList<String>();
        time.add("s");
        time.add("min");
        time.add("h");

        List<String> inductance = new ArrayList<String>();
        inductance.add("H");
        inductance.add("mH");
        inductance.add("\u03BCH");
        inductance.add("nH");
        inductance.add("pH");
        inductance.add("kH");
        inductance.add("MH");

        // Adapters are attached out of list order but pair spinner 1 with voltage, 2 with
        // inductance, 3 with current and 4 with time. Each index is later interpreted against
        // elementNBaseUnit from the intent, so these lists must line up with the base units the
        // caller sends.
        ArrayAdapter<String> current_data_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, current);
        current_data_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(current_data_adapter);
        ArrayAdapter<String> voltage_data_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, voltage);
        voltage_data_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(voltage_data_adapter);
        ArrayAdapter<String> inductance_data_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, inductance);
        inductance_data_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(inductance_data_adapter);
        ArrayAdapter<String> time_data_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, time);
        time_data_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(time_data_adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        // The button only delegates; every validation, computation and dialog happens in
        // calculate.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });

        // Any Exception thrown while colouring the navigation bar is swallowed so that onCreate
        // still finishes and the screen stays usable.
        try {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
    }

    /**
     * Finds the checked radio button and runs the matching branch. Each branch parses the three
     * other inputs in index order and stops at the first bad one with an alert. It then reads the
     * three spinner positions and converts the values. Next it applies the rearranged formula,
     * stores the answer in dResult and opens a result dialog. When no radio is checked, only an
     * alert is shown.
     */
    public void calculate() {
        // Unknown is element 1: reads boxes 2, 3 and 4 and computes -(Q2 x Q3 / Q4).
        if (rbElement1.isChecked()) {
            // The check rejects empty input, any text that both starts and ends with a dot, such
            // as ".", and any other text that Double.parseDouble cannot read, like "-" or "1.2.3".
            // Each of the twelve input guards follows this same rule.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) && isNumber(etQ2)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // On a rejected box the method returns at once, so later boxes are not read.
                // Values parsed before the failing one stay in their dQ fields unconverted, but
                // every run parses them again before use, so they never reach the formula.
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element2);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")) && isNumber(etQ3)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element3);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")) && isNumber(etQ4)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element4);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            // Only the three known quantities' spinners matter here; the unknown's spinner is
            // ignored because the answer is shown in its base unit and converted in the dialog.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Each value is replaced by Units.calculateQ's result for its base unit and selected
            // index, so the formula below works on the converted numbers rather than on the typed
            // ones.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: Q2 = 2, Q3 = 3, Q4 = 0.5 gives -(6 / 0.5) = -12. Because these are doubles,
            // Q4 = 0 does not throw: it yields an infinite value, or NaN when Q2 x Q3 is also 0.
            dResult = 0 - (dQ2 * dQ3 / dQ4);

            DecimalFormat format;
            // The pattern gives engineering notation: with up to three integer digits the exponent
            // is kept a multiple of three, and at most five significant digits appear. For example
            // 12345 becomes "12.345E3" and 0.00047 becomes "470E-6"; separators follow the
            // device's default locale.
            format = new DecimalFormat("##0.####E0");
            String result = format.format(dResult);
            // Turns the exponent marker into readable text, e.g. "12.345E3" into "12.345 x 10^3".
            result = result.replace("E", " x 10^");

            // A zero exponent is dropped: -12 formats as "-12E0", becomes "-12 x 10^0", and ends
            // as "-12 " with the space before the removed part kept.
            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            // A fresh dialog is built on every successful calculation; its views are looked up on
            // the dialog, not on the activity.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text shows the answer in element 1's base unit from the intent.
            tvResult.setText(element1 + " = " + result + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner's choices come from Units for element 1's base unit, so the
            // listener's positions refer to that list.
            List<String> list = units.getList(element1BaseUnit);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            // Android normally reports the initial selection once the spinner is laid out, so the
            // text set above is usually replaced by the converted form for the first listed unit.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Conversion always starts from the dResult field rather than the displayed
                    // text, so switching units back and forth does not compound rounding. It also
                    // means the value shown is whatever dResult holds when the selection changes.
                    double dResult1 = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult1).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    // The unit label is the spinner's selected text, so it matches the unit the
                    // value was converted to.
                    tvResult.setText(element1 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // OK only closes the dialog; dResult and the input fields keep their values for the
            // next calculation.
            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element1);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")) && isNumber(etQ3)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element3);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")) && isNumber(etQ4)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element4);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            // Spinner 2 is skipped here because element 2 is the unknown.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged for element 2: with Q1 = -12, Q3 = 3, Q4 = 0.5 it gives -(-12 x 0.5 / 3)
            // = 2, undoing the first branch's example. Q3 = 0 gives an infinite value or NaN, not
            // an exception.
            dResult = 0 - (dQ1 * dQ4 / dQ3);

            DecimalFormat format;
            format = new DecimalFormat("##0.####E0");
            String result = format.format(dResult);
            result = result.replace("E", " x 10^");

            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The initial line and the spinner list below are keyed to element 2's name and base
            // unit.
            tvResult.setText(element2 + " = " + result + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            List<String> list = units.getList(element2BaseUnit);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Re-converts from the stored base-unit result on each selection, as in the
                    // first branch.
                    double dResult1 = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult1).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement3.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element1);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) && isNumber(etQ2)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element2);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")) && isNumber(etQ4)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element4);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            // Spinner 3 is skipped because element 3 is the unknown.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged for element 3: with Q1 = -12, Q2 = 2, Q4 = 0.5 it gives -(0.5 x -12 / 2)
            // = 3, again matching the first branch's inputs.
            dResult = 0 - (dQ4 * dQ1 / dQ2);

            DecimalFormat format;
            format = new DecimalFormat("##0.####E0");
            String result = format.format(dResult);
            result = result.replace("E", " x 10^");

            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The result is labelled with element 3's name and base unit until the spinner reports
            // a selection.
            tvResult.setText(element3 + " = " + result + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            List<String> list = units.getList(element3BaseUnit);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Uses element 3's base unit both for the list shown and for this conversion,
                    // so the position indexes the same list.
                    double dResult1 = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult1).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement4.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element1);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) && isNumber(etQ2)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element2);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")) && isNumber(etQ3)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog1 = new AlertDialog.Builder(this).create();
                alertDialog1.setTitle(R.string.alert);
                alertDialog1.setMessage(getString(R.string.enter) + element3);
                alertDialog1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog1.show();
                return;
            }

            // Spinner 4 is skipped because element 4 is the unknown.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Rearranged for element 4: with Q1 = -12, Q2 = 2, Q3 = 3 it gives -(2 x 3 / -12) =
            // 0.5. Q1 = 0 gives an infinite value or NaN instead of throwing.
            dResult = 0 - (dQ2 * dQ3 / dQ1);

            DecimalFormat format;
            format = new DecimalFormat("##0.####E0");
            String result = format.format(dResult);
            result = result.replace("E", " x 10^");

            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Initial display uses element 4's base unit; the spinner below can re-express it in
            // the units Units lists for that base.
            tvResult.setText(element4 + " = " + result + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            List<String> list = units.getList(element4BaseUnit);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The same stored-result conversion as the other branches, keyed to element
                    // 4's base unit.
                    double dResult1 = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult1).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    tvResult.setText(element4 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            Button dialogButton = dialog.findViewById(R.id.btn_ok);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // This prompt uses the androidx AlertDialog, whereas the input alerts above use
            // android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow enabled in onCreate arrives as android.R.id.home and is treated
        // as Back; returning true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true exactly when Double.parseDouble accepts the box's text, so the parse that
     * follows in calculate, on the same text, cannot throw. parseDouble also accepts surrounding
     * whitespace and forms such as "1e3", "Infinity" or "NaN", so those pass as well.
     */
    private boolean isNumber(EditText et) {
        try {
            Double.parseDouble(et.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
