/*
 * Drives a five-quantity calculator screen for the relation stated on the class. onCreate copies
 * the symbols, base units, title, description and formula image from the launching Intent's extras
 * into fields and binds them to five radio buttons, text fields and unit spinners. Tapping
 * Calculate runs calculate(), which takes the first checked radio button as the unknown, parses
 * the other four inputs and converts them with units.calculateQ. It then computes the unknown in
 * its base unit and opens a result dialog. That dialog's own spinner re-expresses the stored
 * dResult through units.ConvertToSelected, and an empty input stops the run with a prompt naming
 * its symbol.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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
 * Solves the resistance force formula, element1 = 0.5 × element2 × element3 × element4 × element5²,
 * for whichever quantity's radio button is checked.
 */
public class H_Calculator_e1Ee205e3e4e5 extends AppCompatActivity {

    TextView tvDescription;
    ImageView formula_view;
    /**
     * Inputs for the five quantities. In each branch the field of the quantity being solved is
     * neither validated nor read, so it may stay empty.
     */
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    EditText etQ4;
    EditText etQ5;
    /**
     * calculate() tests these in order 1 to 5 and uses the first checked one, so if several were
     * checked the lowest-numbered wins; with none checked it only shows an alert.
     */
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    RadioButton rbElement4;
    RadioButton rbElement5;
    Button btnCalculate;
    /**
     * A single Units instance supplies every unit list, for the five input spinners and for each
     * result spinner. It also performs every conversion made in calculate() and in the result
     * listeners.
     */
    Units units = new Units();
    /**
     * Each symbol labels its radio button and heads the prompts and the result text. Its base unit
     * chooses the unit list for its spinner and is passed to calculateQ and ConvertToSelected. It
     * is also printed beside a result until a unit is picked in the dialog.
     */
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;
    String element4, element4BaseUnit;
    String element5, element5BaseUnit;
    String description;
    String powerUnit;
    String resultUnit;
    boolean powerResultEnd;
    /**
     * Set from the Name extra, the same value the action bar title takes in onCreate.
     */
    String name;
    /**
     * Inputs of the current tap: each branch overwrites the four fields it reads, first with the
     * parsed text and then with the converted value. The unknown's field keeps whatever an earlier
     * tap left in it and is not read in that branch.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5;
    /**
     * One unit picker per quantity; their selections are read only when calculate() runs.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    /**
     * Copied from the spinners at calculation time; in each branch the position of the unknown's
     * own spinner is not copied.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    /**
     * Last computed unknown, in its base unit. It is a field rather than a local because the
     * result spinner's listener reads it when a unit is picked, so that listener converts whatever
     * the most recent calculation stored.
     */
    double dResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, which
        // turns it into onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // c_5 has to contain every id looked up below, from formula_image to btn_calculate.
        setContentView(R.layout.c_5);
        // All extras read here are plain strings set by the screen that starts this calculator;
        // none is checked for null.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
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
        formula_view = findViewById(R.id.formula_image);
        // The launcher has to put the formula drawable's resource id under image. Bundle.getInt
        // yields 0 for a missing key, and getExtras() returns null when the Intent carries no
        // extras at all.
        Bundle extras = getIntent().getExtras();
        int value = extras.getInt("image");
        formula_view.setImageResource(value);
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);
        // With these labels, the checked button's text is the symbol being solved for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);
        // These listeners do nothing, so choosing a unit neither recalculates nor validates
        // anything; the positions matter only at the next tap on Calculate.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists units.getList for its own base unit. The position picked there
        // is passed unchanged to calculateQ with that same base unit, so the list order and the
        // conversion's position indexing have to agree for each base unit.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(adapter5);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a NumberFormatException from the Double.parseDouble calls in calculate()
                // becomes the wrong_value alert; other exceptions pass through. Texts such as
                // "1,5", "-" or ".5." pass the emptiness check and end up here, so calculate()
                // stops without opening a result dialog.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // The OK button gets a null listener, so tapping it simply closes the alert.
                    new AlertDialog.Builder(H_Calculator_e1Ee205e3e4e5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });

        // Colouring the navigation bar is optional styling; any Exception it throws is swallowed
        // so the screen still opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(H_Calculator_e1Ee205e3e4e5.this, R.color.colorPrimary));
        } catch (Exception e) {
            //Do nothing
        }

    }

    /**
     * Dispatches on the first checked radio button. Every branch checks the other four fields in
     * ascending order and stops at the first unusable one. It then reads the unit positions,
     * converts the four inputs, solves for the unknown, formats the result and builds a new result
     * dialog. With no button checked, only the alert_message alert appears.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {

            // A field is accepted when it is non-empty and does not both start and end with a dot.
            // A lone "." is refused here and gets the prompt, while "5", ".5" and "5." pass and
            // parse to 5.0, 0.5 and 5.0. ".5." passes this test but makes parseDouble throw, which
            // the Calculate listener turns into the wrong_value alert.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The prompt is the enter string with the missing symbol appended. Returning here
                // skips all conversion and the result dialog, but fields already parsed during
                // this tap keep their raw numbers.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
            // Fields are checked in ascending order, so with fields 3 and 5 both empty only field
            // 3 is named; the next tap then stops at field 5.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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

            // Positions are read only after all four fields have passed, so a unit changed between
            // taps applies to the next tap, and a result dialog that is already open keeps its
            // value.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Each converted value replaces the raw one in the same field. Because every branch
            // parses fresh text before converting, a value is never converted twice, and the
            // formula below works on exactly what calculateQ returned for this tap.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // Worked example with values already in base units: e2 = 1.2, e3 = 0.5, e4 = 2 and e5
            // = 10 give 0.5 × 1.2 × 0.5 × 2 × 10 × 10 = 60. No input range is checked, so zero or
            // negative inputs go straight into the product.
            dResult = 0.5 * dQ2 * dQ3 * dQ4 * dQ5 * dQ5;

            // With at most three integer digits and one required, the pattern writes engineering
            // notation: the exponent is a multiple of 3 and the mantissa keeps up to five
            // significant digits. So 94000 becomes "94E3" and then "94 x 10^3", and 0.00125
            // becomes "1.25E-3" and then "1.25 x 10^-3".
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            // The exponent is 0 for magnitudes from 1 up to below 1000, and for 0 itself. For
            // example, 60 gives "60 x 10^0", and the replace leaves "60 " with its trailing space,
            // so the text shows two spaces before the unit.
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            // A new dialog is built on every successful tap; earlier result dialogs are not
            // reused.
            final Dialog dialog = new Dialog(this);
            // activity_result_dialog_without_procedure must hold tv_result, res_spinner and
            // btn_ok, which are looked up on the dialog rather than on the activity.
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // The first text uses element1BaseUnit, the unit dResult is computed in.
            tvResult.setText(element1 + " = " + sResult + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner gets the same base unit's list as spUnit1, so its positions stand
            // for the same units as that input spinner's positions.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            // On each selection, the listener converts the stored dResult from element1BaseUnit to
            // the chosen position and prints that item's text as the unit, replacing the text set
            // above instead of appending to it.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double sel = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    // Same formatting as the first result, so a converted value of 0.06 reads "60
                    // x 10^-3".
                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    tvResult.setText(element1 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Apart from the dialog text, the result is kept only in dResult, which the next
            // successful tap overwrites.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (rbElement2.isChecked()) {

            // Branch 2 solves for element2, so field 1 becomes required and field 2 is skipped;
            // the same empty and lone-dot rule applies to fields 1, 3, 4 and 5 in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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

            // spUnit2 is not read: element2 comes out in element2BaseUnit, and only the result
            // dialog's spinner re-expresses it.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Field 1 is an input here, so it is converted with element1BaseUnit just like the
            // other factors.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // Rearranged form e2 = 2 × e1 / (e3 × e4 × e5²). With e1 = 60, e3 = 0.5, e4 = 2 and e5
            // = 10 it gives 120 / 100 = 1.2, undoing the branch-1 example. A zero in the
            // denominator produces an infinite or NaN double rather than an exception, so no alert
            // is raised.
            dResult = 2 * dQ1 / (dQ3 * dQ4 * dQ5 * dQ5);

            // The formatting, dialog and result spinner below repeat branch 1 for element2.
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Shown in element2BaseUnit until a unit is chosen in the dialog.
            tvResult.setText(element2 + " = " + sResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts from element2BaseUnit, the base unit whose list the adapter above
                    // was built from.
                    double sel = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    tvResult.setText(element2 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (rbElement3.isChecked()) {

            // Branch 3 solves for element3 and requires fields 1, 2, 4 and 5.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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

            // Only the four input positions are read; spUnit3 matters here only through its unit
            // list, which the result spinner repeats.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // dQ3 is neither parsed nor converted in this branch and is replaced only by the
            // computed result in dResult.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // e3 = 2 × e1 / (e2 × e4 × e5²). The values 60, 1.2, 2 and 10 give 120 / 240 = 0.5. As
            // in branch 2, a zero factor in the denominator yields an infinite or NaN value.
            dResult = 2 * dQ1 / (dQ2 * dQ4 * dQ5 * dQ5);

            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Labelled with element3 and element3BaseUnit.
            tvResult.setText(element3 + " = " + sResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored result from element3BaseUnit to the picked unit.
                    double sel = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    tvResult.setText(element3 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (rbElement4.isChecked()) {

            // Branch 4 solves for element4 and requires fields 1, 2, 3 and 5.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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

            // spUnit4 is skipped here because field 4 is the unknown.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // e4 = 2 × e1 / (e2 × e3 × e5²). The values 60, 1.2, 0.5 and 10 give 120 / 60 = 2.
            dResult = 2 * dQ1 / (dQ2 * dQ3 * dQ5 * dQ5);

            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Labelled with element4 and its base unit.
            tvResult.setText(element4 + " = " + sResult + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored result from element4BaseUnit to the picked unit.
                    double sel = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    tvResult.setText(element4 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (rbElement5.isChecked()) {

            // Branch 5 solves for element5 and requires fields 1 to 4.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee205e3e4e5.this).create();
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

            // Positions 1 to 4 only; spUnit5's selection plays no part in this calculation.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Only four conversions run; whatever dQ5 holds from an earlier tap is left there and
            // not used.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // e5 = √(2 × e1 / (e2 × e3 × e4)). The values 60, 1.2, 0.5 and 2 give √(120 / 1.2) =
            // √100 = 10. Math.sqrt returns only the non-negative root. A negative quotient, from
            // inputs of mixed sign, gives NaN, which is formatted like any other value rather than
            // raising an alert.
            dResult = Math.sqrt(2 * dQ1 / (dQ2 * dQ3 * dQ4));

            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Labelled with element5 and its base unit.
            tvResult.setText(element5 + " = " + sResult + " " + element5BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored root from element5BaseUnit to the chosen unit.
                    double sel = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    tvResult.setText(element5 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else {
            // Reached only when none of the five radio buttons is checked; no field is read and
            // nothing is computed. This alert uses the androidx AlertDialog, while the prompts in
            // the branches use android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    H_Calculator_e1Ee205e3e4e5.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            return;
        }

    }

    /**
     * Handles the up arrow enabled in onCreate by going back; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
