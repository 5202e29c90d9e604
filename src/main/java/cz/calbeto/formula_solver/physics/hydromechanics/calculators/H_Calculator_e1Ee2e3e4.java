/*
 * Solves element1 = element2 × element3 × element4 for whichever quantity the user marks with a
 * radio button, taking names, base units and the formula image from the launching Intent. onCreate
 * wires the views and fills each unit spinner from Units. The Calculate button runs calculate,
 * which parses the other three fields, converts them by the chosen spinner positions, computes the
 * unknown and shows it in a dialog whose own spinner re-expresses it in other units. That dialog's
 * Procedure button fills shared string fields, and procedure1 or procedure2 then passes them to a
 * step-by-step screen.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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

/**
 * An activity whose working state lives in fields, so that the anonymous listeners created inside
 * calculate can still read and update it after calculate has returned.
 */
public class H_Calculator_e1Ee2e3e4 extends AppCompatActivity {

    /**
     * One Units instance serves every spinner list and both conversions used here: calculateQ for
     * the typed inputs and ConvertToSelected for the result, each keyed by a base-unit string plus
     * a spinner position.
     */
    Units units = new Units();

    /**
     * Split form of the solved quotient, filled only when element2, element3 or element4 is the
     * unknown: Main is the unknown's name, Up is always element1, Down runs the two remaining
     * names together, and the N variants hold the matching numbers as formatted text; procedure2
     * forwards all five.
     */
    String sElementsMain;
    String sElementsUp;
    String sElementsDown;
    String sElementsUpN;
    String sElementsDownN;

    ImageView formula_view;

    /**
     * Read once in onCreate from Intent extras; elementN labels radio button N and the dialogs,
     * while elementNBaseUnit picks that quantity's unit list and drives both conversions.
     */
    String description, name, element1, element1BaseUnit, element2, element2BaseUnit,
            element3, element3BaseUnit, element4, element4BaseUnit;

    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;

    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;

    /**
     * dQ1 to dQ4 first take the parsed field text and are then overwritten with converted values,
     * which the Procedure button formats later; dResult is the unknown in its base unit and never
     * changes when the result spinner moves, so each reconversion starts from it.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * strResult is the result text currently shown; the result spinner's listener rewrites it, so
     * the Procedure button picks up the last unit the user chose. The strDQ strings are built only
     * when the Procedure button is pressed.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, strResult;
    /**
     * Written by a Procedure button just before procedure1 or procedure2 runs, which copy them
     * into Intent extras; calling either method before these are set would send stale or null
     * values.
     */
    String result;
    String text, basicFormula;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Read at the moment calculate runs rather than tracked live, then passed with the base unit
     * to Units.calculateQ.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        setContentView(R.layout.c_4);

        // get info from Intent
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

        // loading formula image
        formula_view = findViewById(R.id.formula_image);
        // getExtras() is used without a null check, so the launching Intent must carry extras;
        // getInt returns 0 when the "image" key is absent.
        int imgResourceID = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imgResourceID);

        // rb element1
        rbElement1 = findViewById(R.id.rb_element1);
        // rb element2
        rbElement2 = findViewById(R.id.rb_element2);
        // rb element3
        rbElement3 = findViewById(R.id.rb_element3);
        // rb element4
        rbElement4 = findViewById(R.id.rb_element4);

        // Which of these is checked decides the unknown in calculate; the labels come straight
        // from the Intent.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        // input fields for the values
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        // description formula
        tvDescription = findViewById(R.id.tv_description);
        // The description only feeds this view and plays no part in the calculation.
        tvDescription.setText(description);

        // units
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // load into spinner units for elements
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                units.getList(element1BaseUnit));
        // Each spinner gets its own adapter built from its element's base-unit list, so the
        // position it reports indexes that same list when handed back to Units.calculateQ.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        // Spinners 2 to 4 follow the same pattern, each bound to its own element's base unit.
        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<CharSequence> adapter4 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        // calculate button
        btnCalculate = findViewById(R.id.btn_calculate);

        // set listener for calculate button
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // calculate deals with empty fields itself; only text that Double.parseDouble
                // rejects, such as "1.2.3" or "abc", reaches this catch and brings up the
                // wrong-value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Its OK button only closes the alert; any dQ value parsed before the failing
                    // field keeps its raw, unconverted number until the next successful run.
                    new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Set navigation bar color
        try {

            // Any Exception thrown while colouring the navigation bar is swallowed so the screen
            // still opens.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

    }

    /**
     * Dispatches on the checked radio button. Each branch validates and parses the three known
     * fields in a fixed order, stopping at the first empty one with an alert naming it, then
     * converts, computes, formats and opens the result dialog. The four branches repeat one shape,
     * so a change to one usually needs the same change in the other three. A NumberFormatException
     * from parsing propagates to the caller.
     */
    public void calculate() {

        // Unknown is element1, the plain product of the other three.
        if (rbElement1.isChecked()) {

            // A field passes when it is non-empty and is not text that both starts and ends with
            // ".", which sends a lone "." to the enter-value alert instead of a parse failure;
            // "5." and ".5" still pass.
            if ((etQ2.length() > 0) && !((etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) {

                // parseDouble trims surrounding whitespace and accepts forms such as "1e3"; other
                // text makes it throw out of calculate to the button listener.
                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                // Appends the missing quantity's name to the localized prompt; OK only dismisses
                // the alert and leaves the typed values untouched.
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

                // Stops at the first missing value, so later fields go unchecked and no dialog is
                // built.
                return;
            }

            if ((etQ3.length() > 0) && !((etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ4.length() > 0) && !((etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            // Read only after all three fields have parsed; each position indexes the list its
            // spinner was filled with in onCreate.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // From here on, including the Procedure text, the returned numbers are treated as
            // values in each element's base unit.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            dResult = dQ2 * dQ3 * dQ4;
            // The inverse branches multiply by 1000 instead, so the pair round-trips. With
            // base-unit inputs element2 = 2, element3 = 3 and element4 = 4 the product is 24, and
            // divided by 1000 gives 0.024. Solving back for element2 from 0.024, 3 and 4 gives
            // 0.002, and times 1000 gives 2.
            if (element2BaseUnit.equals("l")) dResult = dResult / 1000; //l -> m^3

            // A ##0 integer part with an exponent gives engineering notation: exponents are
            // multiples of 3 and up to five significant digits show, so 12345 becomes 12.345E3 and
            // 0.00123 becomes 1.23E-3. The decimal separator follows the default locale.
            DecimalFormat resultFormat = new DecimalFormat("##0.####E0");
            strResult = resultFormat.format(dResult);
            // Turns 12.345E3 into 12.345 x 10^3 for display.
            strResult = strResult.replace("E", " x 10^");

            // A zero exponent is dropped: 2.5E0 becomes 2.5 x 10^0 and then just the mantissa
            // followed by a space.
            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");
            }

            // Create dialog
            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3e4.this);
            // A new dialog for each calculation; its views are looked up on the dialog rather than
            // the activity and captured as finals for the listeners below.
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Starts out in element1's base unit, which is the unit dResult is in.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            // spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists element1's units, so its positions match what
            // Units.ConvertToSelected expects for that base unit.
            ArrayAdapter<CharSequence> adapterRes = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                    units.getList(element1BaseUnit));
            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterRes);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Always converts from the unchanged dResult, so switching units back and
                    // forth does not compound; the new text overwrites the shared strResult that
                    // the Procedure button reads.
                    double dRes = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat resD = new DecimalFormat("##0.####E0");
                    strResult = resD.format(dRes);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");
                    }
                    // Labels the value with the spinner's visible item text, so the shown unit is
                    // the list entry the conversion used.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            // OK only closes this dialog; the dQ values and dResult stay in their fields.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            // Builds the step-by-step strings from the converted dQ values at click time, so they
            // show base-unit numbers whatever units were typed.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DecimalFormat resultD = new DecimalFormat("##0.####E0");

                    // Same engineering-notation formatting as the result, applied to each known
                    // value.
                    strDQ2 = resultD.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");

                    if (strDQ2.endsWith("x 10^0")) {

                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = resultD.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");

                    if (strDQ3.endsWith("x 10^0")) {

                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = resultD.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");

                    if (strDQ4.endsWith("x 10^0")) {

                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // Lists the unknown as "?" and each known value with its base unit, one per
                    // line.
                    text = element1 + " = ?\n" + element2 + " = " + strDQ2
                            + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit
                            + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;

                    // Because element1 is a plain product, basicFormula carries both the symbolic
                    // line and the numeric line, and procedure1 needs no split fields.
                    basicFormula = element1 + " = " + element2 + element3 + element4 + "\n"
                            + element1 + " = " + strDQ2 + " x " + strDQ3 + " x " + strDQ4;

                    // The result line is labelled with the unit currently chosen in the spinner,
                    // which is the unit strResult was produced for.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                    procedure1();
                }
            });

            // Showing the dialog ends this branch; the listeners attached above do the rest on
            // user action.
            dialog.show();
        }

        else if (rbElement2.isChecked()) {

            // Unknown is element2, element1 divided by element3 times element4; fields are checked
            // in the order element1, element3, element4.
            if ((etQ1.length() > 0) && !((etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ3.length() > 0) && !((etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ4.length() > 0) && !((etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            // spUnit2 is not read because element2 is the result, whose unit is picked in the
            // result dialog instead.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // A zero product makes the double division give Infinity or NaN rather than throw, and
            // that value is formatted and displayed like any other.
            dResult = dQ1 / (dQ3 * dQ4);
            // Multiplies by 1000 when element2 is in litres, the inverse of the division in the
            // element1 branch.
            if (element2BaseUnit.equals("l")) dResult = dResult * 1000; //m^3 -> l

            DecimalFormat resultFormat = new DecimalFormat("##0.####E0");
            strResult = resultFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");

            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");
            }

            // Create dialog
            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3e4.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with element2's base unit until the result spinner reports a selection.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
            // spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<CharSequence> adapterRes = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                    units.getList(element2BaseUnit));
            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterRes);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Converts for element2's base unit, since element2 is the quantity solved
                    // here.
                    double dRes = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat resD = new DecimalFormat("##0.####E0");
                    strResult = resD.format(dRes);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            // Goes through procedure2, which takes the quotient split into numerator and
            // denominator parts.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DecimalFormat resultD = new DecimalFormat("##0.####E0");

                    strDQ1 = resultD.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");

                    if (strDQ1.endsWith("x 10^0")) {

                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ3 = resultD.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");

                    if (strDQ3.endsWith("x 10^0")) {

                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = resultD.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");

                    if (strDQ4.endsWith("x 10^0")) {

                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;

                    // Only the symbolic relation goes in basicFormula here; the numbers travel in
                    // the split fields below.
                    basicFormula = element1 + " = " + element2 + element3 + element4;

                    // element1 is the numerator and element3 with element4 the denominator; the
                    // denominator names are run together, while their numbers are joined with " x
                    // ".
                    sElementsMain = element2;
                    sElementsUp = element1;
                    sElementsDown = element3 + element4;
                    sElementsDownN = strDQ3 + " x " + strDQ4;
                    sElementsUpN = strDQ1;

                    // Falls back to element2's base unit when the spinner has nothing selected.
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);


                    procedure2();
                }
            });

            dialog.show();
        }

        else if (rbElement3.isChecked()) {

            // Unknown is element3, element1 divided by element2 times element4; checks run
            // element2, element1, element4, so the alert names the first one missing in that
            // order.
            if ((etQ2.length() > 0) && !((etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ1.length() > 0) && !((etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ4.length() > 0) && !((etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            // spUnit3 is skipped because element3 is the result.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            dResult = dQ1 / (dQ2 * dQ4);
            // Scaled like the element2 branch so it undoes the element1 division: from base-unit
            // values element1 = 0.024, element2 = 2 and element4 = 4, 0.024 / 8 = 0.003, and times
            // 1000 gives 3.
            if (element2BaseUnit.equals("l")) dResult = dResult * 1000; //per l -> per m^3

            DecimalFormat resultFormat = new DecimalFormat("##0.####E0");
            strResult = resultFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");

            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");
            }

            // Create dialog
            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3e4.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with element3's base unit; the spinner below lists element3's units.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
            // spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<CharSequence> adapterRes = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                    units.getList(element3BaseUnit));
            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterRes);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Reconverts from dResult for element3's base unit each time the selection
                    // changes.
                    double dRes = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat resD = new DecimalFormat("##0.####E0");
                    strResult = resD.format(dRes);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // Same split as the element2 branch with element3 as the unknown: element1 over
            // element2 and element4.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DecimalFormat resultD = new DecimalFormat("##0.####E0");

                    strDQ1 = resultD.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");

                    if (strDQ1.endsWith("x 10^0")) {

                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = resultD.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");

                    if (strDQ2.endsWith("x 10^0")) {

                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ4 = resultD.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");

                    if (strDQ4.endsWith("x 10^0")) {

                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2
                            + " " + element2BaseUnit + "\n" + element3 + " = ?\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;

                    basicFormula = element1 + " = " + element2 + element3 + element4;

                    // Denominator names element2 and element4 are joined with no separator, while
                    // their numbers are joined with " x ".
                    sElementsMain = element3;
                    sElementsUp = element1;
                    sElementsDown = element2 + element4;
                    sElementsDownN = strDQ2 + " x " + strDQ4;
                    sElementsUpN = strDQ1;

                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                    procedure2();
                }
            });

            dialog.show();
        }

        else if (rbElement4.isChecked()) {

            // Unknown is element4, element1 divided by element2 times element3; checks run
            // element2, element1, element3.
            if ((etQ2.length() > 0) && !((etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ1.length() > 0) && !((etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            if ((etQ3.length() > 0) && !((etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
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

            // spUnit4 is skipped because element4 is the result.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            dResult = dQ1 / (dQ2 * dQ3);
            // The litre test still looks at element2, here an input in the denominator. From
            // 0.024, 2 and 3 in base units, 0.024 / 6 = 0.004, and times 1000 gives 4, undoing the
            // element1 division.
            if (element2BaseUnit.equals("l")) dResult = dResult * 1000; //per l -> per m^3

            DecimalFormat resultFormat = new DecimalFormat("##0.####E0");
            strResult = resultFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");

            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");
            }

            // Create dialog
            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3e4.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labelled with element4's base unit until the result spinner reports a selection.
            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
            // spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<CharSequence> adapterRes = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
                    units.getList(element4BaseUnit));
            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterRes);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // Reconverts from dResult for element4's base unit each time the selection
                    // changes.
                    double dRes = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat resD = new DecimalFormat("##0.####E0");
                    strResult = resD.format(dRes);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // Packs element1 as numerator and element2 with element3 as denominator for
            // procedure2.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DecimalFormat resultD = new DecimalFormat("##0.####E0");

                    strDQ1 = resultD.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");

                    if (strDQ1.endsWith("x 10^0")) {

                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = resultD.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");

                    if (strDQ2.endsWith("x 10^0")) {

                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = resultD.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");

                    if (strDQ3.endsWith("x 10^0")) {

                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2
                            + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?";

                    basicFormula = element1 + " = " + element2 + element3 + element4;

                    sElementsMain = element4;
                    sElementsUp = element1;
                    sElementsDown = element2 + element3;
                    sElementsDownN = strDQ2 + " x " + strDQ3;
                    sElementsUpN = strDQ1;

                    result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                    procedure2();
                }
            });

            dialog.show();
        }

        // no rb are checked
        if (!rbElement1.isChecked() && !rbElement2.isChecked() && !rbElement3.isChecked() && !rbElement4.isChecked()) {

            // Create Alert Dialog
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(H_Calculator_e1Ee2e3e4.this).create();
            // Reached after the dispatch chain and only when none of the four is checked; it uses
            // the AppCompat AlertDialog, while the branches above use the platform one.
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
     * Starts the multiplication procedure screen with text, basicFormula and result, all of which
     * the element1 Procedure button must have set first.
     */
    public void procedure1() {

        Intent myIntent = new Intent(this, procedure_multiplication_1.class);

        myIntent.putExtra("Text", text);
        myIntent.putExtra("BasicFormula", basicFormula);
        myIntent.putExtra("Result", result);

        startActivity(myIntent);
    }

    /**
     * text is sent under the "Elements" key here rather than "Text", and the five split fields
     * must already be filled, which only the element2, element3 and element4 Procedure buttons do.
     */
    public void procedure2() {

        Intent myIntent = new Intent(this, procedure_multiplication_2.class);

        myIntent.putExtra("Elements", text);
        myIntent.putExtra("BasicFormula", basicFormula);
        myIntent.putExtra("Result", result);
        myIntent.putExtra("ElementsMain", sElementsMain);
        myIntent.putExtra("ElementsUp", sElementsUp);
        myIntent.putExtra("ElementsDown", sElementsDown);
        myIntent.putExtra("ElementsUpN", sElementsUpN);
        myIntent.putExtra("ElementsDownN", sElementsDownN);

        startActivity(myIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow enabled in onCreate acts as back; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
