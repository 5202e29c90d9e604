/*
 * Solves one five-quantity relation, Q5 = Q1·Q2·Q3 + 0.5·Q1·Q4², for whichever quantity the user
 * marks with a radio button. onCreate reads the labels, base-unit keys, description and formula
 * image from the launching intent, and it fills five unit spinners from Units.getList. The
 * calculate button then runs calculate. That method parses the four other text fields, converts
 * each one through Units.calculateQ using its spinner position, evaluates the rearranged formula
 * and shows the result in a dialog. The quantity fields and dResult are shared instance state:
 * calculate writes them, and the result dialog's spinner listener reads dResult again to show it
 * in another unit. Selecting the second quantity never computes anything and only shows a message.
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
 * Each quantity n is tied by its number across a RadioButton, an EditText, a Spinner and the
 * intent strings Element<n> and Element<n>_Base_Unit. The n-th input is converted and labelled
 * correctly only while that numbering stays aligned everywhere, including in the copied branches
 * of calculate.
 */
public class M_Calculator_e1e2e3A05e1e4p2Ee5 extends AppCompatActivity {

    //UI elements:
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    /**
     * Shows the Description extra below the formula image and is never changed after onCreate.
     */
    TextView tvDescription;
    /**
     * The raw inputs, read only inside calculate. Their text must be accepted by
     * Double.parseDouble, so "5." and ".5" parse to 5.0 and 0.5, while "1.2.3" throws and ends up
     * in the wrong_value alert.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * Input unit pickers. A selected position is an index into the list that units.getList
     * returned for the same quantity's base-unit key, and calculateQ interprets it against that
     * same key.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    Button btnCalculate;
    /**
     * Displays the drawable resource id passed in the "image" extra.
     */
    ImageView formula_view;

    /**
     * The dQ fields hold each parsed value and then the converted value, and they keep it between
     * presses. A branch never reads the field of the quantity it solves for. dResult outlives
     * calculate because the result dialog's spinner listener reads it again on every selection.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;
    /**
     * Written immediately before the conversions in calculate, so they always reflect the spinners
     * at the moment of the press and are not updated by the spinner listeners.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    /**
     * elementN strings are the display labels used on radio buttons, in missing-input alerts and
     * in result text. The elementNBaseUnit strings are the keys passed to Units for unit lists and
     * conversions.
     */
    String description, element1, element2, element3, element4, element5, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, element5BaseUnit;
    /**
     * One Units instance serves every unit list and every conversion in the activity, both on
     * input and in the result dialog.
     */
    Units units = new Units();

    /**
     * Sets up the screen from the intent that started it: action bar title from "Name", layout
     * c_5, then views, labels and unit lists. Every view lookup depends on the layout set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow. Its taps arrive as android.R.id.home in onOptionsItemSelected, which
        // turns them into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Must run before any findViewById below. Before the layout is set, those lookups find no
        // views and the later setText calls would fail.
        setContentView(R.layout.c_5);

        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
            // keep the default navigation bar color
        }

        //formula image from the intent
        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" key is absent, so the formula image depends on
        // the caller supplying a real resource id.
        Bundle extras = getIntent().getExtras();
        int i = extras.getInt("image");
        formula_view.setImageResource(i);

        //description and elements from the intent
        description = getIntent().getStringExtra("Description");
        // Labels and base-unit keys arrive in pairs. The key drives both the spinner list built
        // below and the conversions in calculate, so each pair must describe the same quantity for
        // the input units to make sense.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        element5 = getIntent().getStringExtra("Element5");
        element5BaseUnit = getIntent().getStringExtra("Element5_Base_Unit");

        //RadioButton
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        // The radio buttons carry the quantity labels. Whichever one is checked decides which
        // quantity calculate solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        //EditText
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);
        //TextView
        tvDescription = findViewById(R.id.tv_description);
        // The description text comes straight from the intent and is not formatted or checked.
        tvDescription.setText(description);
        //Spinner Unit
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The list returned for element1BaseUnit fixes the order of spinner entries. Position 0 is
        // the first entry, and that index is what calculateQ later receives for this quantity. The
        // same pattern repeats for the other four spinners with their own keys.
        ArrayAdapter<String> unit1Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        unit1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(unit1Adapter);

        ArrayAdapter<String> unit2Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        unit2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(unit2Adapter);

        ArrayAdapter<String> unit3Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        unit3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(unit3Adapter);

        ArrayAdapter<String> unit4Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        unit4Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(unit4Adapter);

        ArrayAdapter<String> unit5Adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
        unit5Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(unit5Adapter);

        // The single entry point to the calculation. Nothing is computed until this button is
        // pressed.
        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate runs on the UI thread inside this handler. It either shows a result dialog,
        // shows an alert naming the first empty input, or throws NumberFormatException from
        // parseDouble.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Reached when an input passes the emptiness and dot check but is not a valid
                    // number, for example "-" or "1.2.3". The throw happens before any result
                    // dialog is built, so the only thing shown is this alert.
                    new AlertDialog.Builder(M_Calculator_e1e2e3A05e1e4p2Ee5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Dispatches on the first checked radio button in the order 1, 3, 4, 5, with 2 handled
     * separately. In each solvable branch it checks and parses the other four inputs in a fixed
     * nested order. It then converts them, evaluates that branch's rearrangement, formats the
     * number and opens a result dialog with a unit spinner. The first input that fails the check
     * stops the chain with an alert naming that input, so earlier fields may already hold fresh
     * values.
     */
    public void calculate() {

        //Quantity to compute, chosen by radio button
        //Q1
        if (rbElement1.isChecked()) {

            //Q2
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                //Q3
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    //Q4
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Q5
                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            //Units

                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // Each value is replaced by calculateQ's result for its key and
                            // selected position, and only these returned values enter the formula.
                            // Example with results of 10, 3, 4 and 76 for Q2 to Q5: the
                            // denominator is 10·3 + 0.5·16 = 38, so Q1 = 76 / 38 = 2. A zero
                            // denominator gives an infinite or NaN double, not an exception.
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);


                            //Result  =  Q5 / (Q2 * Q3 + 0.5 * Q4^2)

                            dResult = (dQ5) / (dQ2*dQ3 + Math.pow(dQ4, 2)*0.5);


                            // With at most three integer digits and four fraction digits, this
                            // pattern gives engineering notation: the exponent is a multiple of 3,
                            // with up to five significant digits. For example, 12345 becomes
                            // "12.345E3" and then "12.345 x 10^3" after the replacement.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            String sv = df2.format(dResult).replace("E", " x 10^");

                            // An exponent of 0 is dropped. For 2 the formatter gives "2E0", which
                            // becomes "2 x 10^0" and then "2 " with the space before the removed
                            // part kept. Other exponents, such as "x 10^3" or "x 10^-3", do not
                            // end with this text and stay as they are.
                            if (sv.endsWith("x 10^0")) {
                                sv = sv.replace("x 10^0", "");
                            }


                            //Dialog

                            final Dialog dialog = new Dialog(this);
                            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                            dialog.setTitle(R.string.result);

                            //Elements in Dialog
                            final TextView tvResult;
                            Button btnOK;
                            final Spinner resSpinner;

                            tvResult = dialog.findViewById(R.id.tv_result);

                            // The first text uses the base-unit key as the unit. It is overwritten
                            // whenever the spinner below reports a selection.
                            tvResult.setText(element1 + " = " + sv + " " + element1BaseUnit);

                            resSpinner = dialog.findViewById(R.id.res_spinner);

                            // Built from the same key as the input spinner for this quantity, so a
                            // result position means the same unit that ConvertToSelected expects
                            // for element1BaseUnit.
                            final ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(unitAdapter);
                            // The listener reads the field dResult at selection time rather than a
                            // copied value, and it uses the selected position rather than the
                            // position argument. Both refer to the same entry here.
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts the stored result into the unit at the chosen
                                    // position, then formats it with the same engineering pattern
                                    // and exponent-0 trimming as the first text.
                                    double formated = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                                    String converted = df3.format(formated).replace("E", " x 10^");
                                    if (converted.endsWith("x 10^0")) {
                                        converted = converted.replace("x 10^0", "");
                                    }
                                    // From now on, the unit shown is the spinner's entry text
                                    // rather than the base-unit key.
                                    tvResult.setText(element1 + " = " + converted + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            //OK button
                            btnOK = dialog.findViewById(R.id.btn_ok);
                            // The OK button only dismisses the dialog. The computed value stays in
                            // dResult until the next calculation replaces it.
                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            // Reached when the fifth input fails the check after the other three
                            // have parsed. The message is the "enter" string followed directly by
                            // that quantity's label.
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);

                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);

                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);

                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setTitle(R.string.alert);
                // The second input is checked first in this branch, so an empty second field is
                // reported even when later fields are also empty.
                dialog.setMessage(getString(R.string.enter) + element2);

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        //Q2
        else if (rbElement2.isChecked()) {
            // Choosing the second quantity never reads any input or computes a result. This branch
            // only shows the alert_gravity_constant message.
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_gravity_constant));

            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        //Q3
        else if (rbElement3.isChecked()) {

            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Solves for the third quantity. It needs inputs 1, 2, 4 and 5, checked and parsed
                // in that order.
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                //Q2
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    //Q4
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Q5
                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            //Units

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // With results of 2, 10, 4 and 76 for Q1, Q2, Q4 and Q5, the formula
                            // gives (76 − 0.5·2·16) / (2·10) = 60 / 20 = 3. A zero Q1 or Q2 makes
                            // the division give an infinite or NaN double instead of throwing.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            //Result  =  (Q5 - 0.5 * Q1 * Q4^2) / (Q1 * Q2)

                            dResult = (dQ5 - 0.5*dQ1*Math.pow(dQ4, 2)) / (dQ1*dQ2);


                            // Same formatting as in the other branches. For example, 0.00123
                            // becomes "1.23E-3" and then "1.23 x 10^-3". A negative result keeps
                            // its leading minus sign.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            String sv = df2.format(dResult).replace("E", " x 10^");

                            if (sv.endsWith("x 10^0")) {
                                sv = sv.replace("x 10^0", "");
                            }


                            //Dialog

                            final Dialog dialog = new Dialog(this);
                            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                            dialog.setTitle(R.string.result);

                            //Elements in Dialog
                            final TextView tvResult;
                            Button btnOK;
                            final Spinner resSpinner;

                            tvResult = dialog.findViewById(R.id.tv_result);
                            // The result is labelled with the third quantity and its base-unit key
                            // until the spinner reports a selection.
                            tvResult.setText(element3 + " = " + sv + " " + element3BaseUnit);

                            resSpinner = dialog.findViewById(R.id.res_spinner);

                            // The third key supplies the result unit list, so positions match what
                            // ConvertToSelected receives for element3BaseUnit.
                            final ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(unitAdapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Uses the third quantity's key for the conversion, matching
                                    // the list the spinner was built from.
                                    double formated = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                                    String converted = df3.format(formated).replace("E", " x 10^");
                                    if (converted.endsWith("x 10^0")) {
                                        converted = converted.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element3 + " = " + converted + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            //OK button
                            btnOK = dialog.findViewById(R.id.btn_ok);
                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);

                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);

                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);

                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setTitle(R.string.alert);
                // The first input is checked first in this branch, so this alert appears whenever
                // field 1 fails, whatever the state of the others.
                dialog.setMessage(getString(R.string.enter) + element1);

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        //Q4
        else if (rbElement4.isChecked()) {

            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Solves for the fourth quantity. It needs inputs 1, 2, 3 and 5, checked and
                // parsed in that order.
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                //Q2
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    //Q3
                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        //Q5
                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            //Units

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // With results of 2, 10, 3 and 76 for Q1, Q2, Q3 and Q5, the square
                            // root is taken of (76 − 60) / (0.5·2) = 16, which gives 4. Only the
                            // non-negative root is produced. A negative radicand gives NaN, and Q1
                            // = 0 gives an infinite or NaN quotient. In neither case is an
                            // exception thrown, so the dialog still opens.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            //Result  =  sqrt((Q5 - Q1 * Q2 * Q3) / (0.5 * Q1))

                            dResult = Math.sqrt((dQ5 - dQ1*dQ2*dQ3) / (0.5*dQ1));


                            // A NaN or infinite result is formatted as the formatter's symbol
                            // without an exponent part. The 'E' replacement and the exponent-0
                            // trimming then leave that symbol unchanged.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            String sv = df2.format(dResult).replace("E", " x 10^");

                            if (sv.endsWith("x 10^0")) {
                                sv = sv.replace("x 10^0", "");
                            }


                            //Dialog

                            final Dialog dialog = new Dialog(this);
                            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                            dialog.setTitle(R.string.result);

                            //Elements in Dialog
                            final TextView tvResult;
                            Button btnOK;
                            final Spinner resSpinner;

                            tvResult = dialog.findViewById(R.id.tv_result);

                            // The result is labelled with the fourth quantity. When the value is
                            // NaN, every unit selected in the dialog converts and shows that NaN.
                            tvResult.setText(element4 + " = " + sv + " " + element4BaseUnit);

                            resSpinner = dialog.findViewById(R.id.res_spinner);

                            // The fourth key supplies the result unit list, so positions match the
                            // ConvertToSelected call below.
                            final ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(unitAdapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    double formated = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                                    String converted = df3.format(formated).replace("E", " x 10^");
                                    if (converted.endsWith("x 10^0")) {
                                        converted = converted.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element4 + " = " + converted + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            //OK button
                            btnOK = dialog.findViewById(R.id.btn_ok);
                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);

                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element3);

                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);

                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        //Q5
        else if (rbElement5.isChecked()) {

            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Solves for the fifth quantity directly from the others. It needs inputs 1, 2, 3
                // and 4, checked and parsed in that order.
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                //Q2
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    //Q3
                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        //Q4
                        if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                            dQ4 = Double.parseDouble(etQ4.getText().toString());

                            //Units

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();

                            // With results of 2, 10, 3 and 4 for Q1 to Q4, the formula gives
                            // 2·10·3 + 0.5·2·16 = 60 + 16 = 76. This branch only multiplies and
                            // adds, so finite inputs never cause a division by zero here.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                            //Result  =  Q1 * Q2 * Q3 + 0.5 * Q1 * Q4^2

                            dResult = (dQ1*dQ2*dQ3 + 0.5*dQ1*Math.pow(dQ4, 2));


                            // 76 is formatted as "76E0", which becomes "76 x 10^0" and is trimmed
                            // to "76 " before the label and unit are added.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            String sv = df2.format(dResult).replace("E", " x 10^");

                            if (sv.endsWith("x 10^0")) {
                                sv = sv.replace("x 10^0", "");
                            }


                            //Dialog

                            final Dialog dialog = new Dialog(this);
                            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                            dialog.setTitle(R.string.result);

                            //Elements in Dialog
                            final TextView tvResult;
                            Button btnOK;
                            final Spinner resSpinner;

                            tvResult = dialog.findViewById(R.id.tv_result);

                            // The result is labelled with the fifth quantity and its base-unit key
                            // until the spinner reports a selection.
                            tvResult.setText(element5 + " = " + sv + " " + element5BaseUnit);

                            resSpinner = dialog.findViewById(R.id.res_spinner);

                            // The fifth key supplies the result unit list, so positions match the
                            // ConvertToSelected call for element5BaseUnit.
                            final ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
                            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(unitAdapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts the stored result into the selected unit for the
                                    // fifth quantity, then formats it the same way as the first
                                    // text.
                                    double formated = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                                    String converted = df3.format(formated).replace("E", " x 10^");
                                    if (converted.endsWith("x 10^0")) {
                                        converted = converted.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element5 + " = " + converted + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            //OK button
                            btnOK = dialog.findViewById(R.id.btn_ok);
                            btnOK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element4);

                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this)
                                .create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element3);

                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }

                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);

                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);

                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else {
            // Reached when no radio button is checked. This alert comes from the androidx dialog
            // builder, while the other alerts use the framework builder, and it shows the
            // alert_message string.
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_message));

            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. It is handled as a back press, and
        // returning true marks the item as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
