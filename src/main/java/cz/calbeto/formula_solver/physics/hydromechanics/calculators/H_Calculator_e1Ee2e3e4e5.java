/*
 * Computes one of five quantities linked by the rule that the first equals the product of the
 * other four, with the user choosing which one is unknown. onCreate reads labels, base-unit keys,
 * a description and a formula image from the launching Intent's extras, fills the radio buttons
 * and unit spinners from them, and wires the Calculate button to calculate(). calculate() uses the
 * checked radio button to pick the unknown, parses the other four text fields, converts each
 * through units.calculateQ with its spinner position, and then either multiplies all four or
 * divides the first by the product of the remaining three. The result is kept in dResult and shown
 * in a dialog whose own spinner reconverts it through units.ConvertToSelected each time a unit is
 * selected.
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
 * Activity that keeps every view, parsed number and label in fields, so the button's click handler
 * and the result dialog's spinner listener, which run after onCreate or calculate have returned,
 * can still reach them.
 */
public class H_Calculator_e1Ee2e3e4e5 extends AppCompatActivity {

    TextView tvDescription;
    /**
     * Shows the drawable whose resource id arrives as the int extra "image".
     */
    ImageView formula_view;
    /**
     * Input field n holds the value for element n; calculate reads only the four fields whose
     * quantity is not the checked unknown, so the fifth field's text is ignored.
     */
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    EditText etQ4;
    EditText etQ5;
    /**
     * The checked button decides which quantity is solved for; each is labelled with its element
     * name from the Intent, and when none is checked calculate shows alert_message and computes
     * nothing.
     */
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    RadioButton rbElement4;
    RadioButton rbElement5;
    Button btnCalculate;
    /**
     * One Units instance serves the spinner lists (getList) and both conversions (calculateQ for
     * inputs, ConvertToSelected for the result), each looked up by the same base-unit key string,
     * so a spinner index always refers to the list built for that key.
     */
    Units units = new Units();
    /**
     * Display label and base-unit key for each quantity, taken from Intent extras; getStringExtra
     * yields null for an absent extra, and the key is passed to every Units call for that
     * quantity.
     */
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;
    String element4, element4BaseUnit;
    String element5, element5BaseUnit;
    /**
     * Text shown in tvDescription, read from the "Description" extra.
     */
    String description;
    String powerUnit;
    String resultUnit;
    boolean powerResultEnd;
    /**
     * Copy of the "Name" extra, which is also used as the action bar title.
     */
    String name;
    /**
     * Parsed inputs; in each branch they are overwritten in place by the value calculateQ returns,
     * so after conversion they no longer hold the number the user typed.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5;
    /**
     * Spinner n lists the units for element n; its selected index is what calculateQ receives for
     * that input.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    /**
     * Spinner indices captured in each branch only after all four inputs have parsed, immediately
     * before conversion.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    /**
     * Latest computed result before any display conversion; it is a field rather than a local so
     * the result spinner's listener can read it after calculate has returned.
     */
    double dResult;

    /**
     * Sets up the screen from Intent extras; the base-unit keys must be read before the spinner
     * adapters are built, since each adapter's list comes from units.getList for that key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow in the action bar; pressing it reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById below, because c_5 supplies the five
        // radio buttons, five text fields and five spinners looked up afterwards.
        setContentView(R.layout.c_5);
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
        // If the "image" extra is absent, Bundle.getInt returns 0, which is then passed to
        // setImageResource as the resource id.
        Bundle extras = getIntent().getExtras();
        int value = extras.getInt("image");
        formula_view.setImageResource(value);
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);
        // Radio button captions are the element labels, so the buttons name the quantity that will
        // be solved for.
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
        // Each spinner gets its own listener instance before its adapter is attached.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists units.getList for its element's base-unit key, so a position
        // selected here indexes the same list that calculateQ later interprets with that key; the
        // adapters are independent, so building them in the order 1, 4, 2, 3, 5 has no effect.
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
        // Runs calculate on each click; text that passes calculate's length and dot check but is
        // still not a number, such as "1.2.3" or "-", makes Double.parseDouble throw
        // NumberFormatException, which is caught here and shown as the wrong_value alert instead
        // of ending the activity.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(H_Calculator_e1Ee2e3e4e5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });

        // Any Exception raised while tinting the navigation bar with colorPrimary is swallowed, so
        // the screen still opens with the default bar colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(H_Calculator_e1Ee2e3e4e5.this, R.color.colorPrimary));
        } catch (Exception e) {
            //Do nothing
        }

    }

    /**
     * Solves for the quantity whose radio button is checked; exactly one branch runs. Each branch
     * checks its four inputs in ascending element order and returns at the first empty one, so the
     * prompt names the lowest-numbered missing quantity and no result dialog appears. Only after
     * all four parse does it read spinner positions, convert, compute, and show the result dialog.
     */
    public void calculate() {

        // Unknown is element1, which equals the product of the other four quantities.
        if (rbElement1.isChecked()) {

            // Accepts any non-empty text except one that both starts and ends with a dot: "."
            // alone or ".5." is rejected, while "5." and ".5" parse as 5.0 and 0.5.
            // Double.parseDouble always expects "." as the decimal separator, whatever the device
            // locale.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // Prompt text is the enter string followed directly by the element's label, shown
                // in an alert whose single OK button only dismisses it.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // Returning here stops before later fields are read, so at most one prompt appears
                // per click; fields parsed earlier in this call keep their new values, but no
                // result is computed.
                return;
            }
            // Same check as above, for element3.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same check, for element4.
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same check, for element5, the last input this branch needs.
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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

            // Only the four input spinners are read; spUnit1 is ignored because element1's unit is
            // chosen in the result dialog instead.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Each value goes through calculateQ with its own base-unit key and spinner index, and
            // the returned number replaces the parsed one, so the product below combines converted
            // figures.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // Worked example with converted values 2, 3, 4 and 5: the result is 2 × 3 × 4 × 5 =
            // 120.
            dResult = dQ2 * dQ3 * dQ4 * dQ5;

            // Pattern "##0.####E0" gives engineering notation: the exponent is a multiple of 3,
            // the mantissa has one to three integer digits, and at most five significant digits
            // are kept. For example 120 formats as "120E0", 12345 as "12.345E3" and 0.0025 as
            // "2.5E-3"; the decimal separator follows the device's default locale.
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            // Turns the exponent marker into readable text, so "12.345E3" becomes "12.345 x 10^3"
            // and "2.5E-3" becomes "2.5 x 10^-3".
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            // Only a zero exponent is dropped: "120 x 10^0" becomes "120 ", keeping the space that
            // preceded the x, before " " and the unit are appended.
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            // A new dialog is built on every successful calculation; it is local, and the
            // listeners below keep their own references to it and to its views.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            // Declared final so the spinner listener below can rewrite this text after calculate
            // has returned.
            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Initial text uses the base-unit key as the unit, for example "element1 = 120  key";
            // the spinner listener replaces it with the selected unit's label whenever a selection
            // is reported.
            tvResult.setText(element1 + " = " + sResult + " " + element1BaseUnit);

            // The spinner inside the result dialog chooses the unit in which dResult is displayed.
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Lists the same units as element1's input spinner, because the result shares
            // element1's base-unit key.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            // On each selection, converts the stored base result through units.ConvertToSelected
            // with the chosen index, formats it with the same engineering pattern, and labels it
            // with the selected item's text instead of the base-unit key.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field dResult, not a copy, so it shows the value from the most
                    // recent calculation; the position comes from the spinner itself, which here
                    // matches the position parameter.
                    double sel = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    // Formatting repeats the outer steps: for a converted value of 0.5 the text is
                    // "500 x 10^-3".
                    DecimalFormat mFormat = new DecimalFormat("##0.####E0");
                    String sResult = mFormat.format(sel).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0"))
                        sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

                    // The unit label is the spinner's selected entry, so the number and its label
                    // always come from the same selection.
                    tvResult.setText(element1 + " = " + sResult + " " + resSpinner.getSelectedItem().toString());
                }

                // Nothing is cleared when the selection is lost, so the previous text stays
                // visible.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // OK only dismisses the result dialog; dResult and the input fields keep their values
            // for the next calculation.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            // if button is clicked, close the custom dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Showing the dialog lets the result spinner lay out and report its selection to the
            // listener above.
            dialog.show();
        } else if (rbElement2.isChecked()) {

            // Unknown is element2, obtained as element1 divided by the product of elements 3, 4
            // and 5; inputs are checked in the order 1, 3, 4, 5.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element3.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element4.
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element5.
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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

            // spUnit2 is skipped because element2 is the output, and its unit is picked in the
            // result dialog.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Converts the dividend and the three divisors with their own keys and spinner
            // positions before dividing.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // The parentheses make the three values one divisor: with 120, 3, 4 and 5 the result
            // is 120 / 60 = 2, whereas 120 / 3 * 4 * 5 would give 800. A zero divisor does not
            // throw in double arithmetic; it yields Infinity, or NaN when the dividend is also
            // zero, and that value is formatted and shown.
            dResult = dQ1 / (dQ3 * dQ4 * dQ5);

            // For the result 2 the formatted text is "2E0", then "2 x 10^0", then "2 " once the
            // zero exponent is removed.
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            // Same result dialog layout as the other branches, now for element2.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Initial label is element2 with its base-unit key, until the result spinner reports a
            // selection.
            tvResult.setText(element2 + " = " + sResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner lists element2's units, matching the key passed to
            // ConvertToSelected below.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the base result into element2's selected unit.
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

            // Shows the dialog for element2's result.
            dialog.show();
        } else if (rbElement3.isChecked()) {

            // Unknown is element3, obtained as element1 divided by the product of elements 2, 4
            // and 5; inputs are checked in the order 1, 2, 4, 5.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element2.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element4.
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element5.
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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

            // spUnit3 is skipped because element3 is the value being solved for.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Each input is converted with its own base-unit key and spinner index; the in-place
            // overwrite means these fields now hold converted figures.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // Worked example: with element1 = 120, element2 = 2, element4 = 4 and element5 = 5,
            // the result is 120 / 40 = 3.
            dResult = dQ1 / (dQ2 * dQ4 * dQ5);

            // A result of 0.3 would format as "300E-3" and appear as "300 x 10^-3".
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Initial label uses element3 and its base-unit key.
            tvResult.setText(element3 + " = " + sResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner lists element3's units.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored base result into element3's selected unit.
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

            // Shows the dialog for element3's result.
            dialog.show();
        } else if (rbElement4.isChecked()) {

            // Unknown is element4, obtained as element1 divided by the product of elements 2, 3
            // and 5; inputs are checked in the order 1, 2, 3, 5.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element2.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element3.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element5.
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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

            // spUnit4 is skipped because element4 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Converts the four inputs before dividing.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

            // Worked example: with element1 = 120, element2 = 2, element3 = 3 and element5 = 5,
            // the result is 120 / 30 = 4.
            dResult = dQ1 / (dQ2 * dQ3 * dQ5);

            // The same engineering formatting as the other branches.
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Initial label uses element4 and its base-unit key.
            tvResult.setText(element4 + " = " + sResult + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner lists element4's units.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored base result into element4's selected unit.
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

            // Shows the dialog for element4's result.
            dialog.show();
        } else if (rbElement5.isChecked()) {

            // Unknown is element5, obtained as element1 divided by the product of elements 2, 3
            // and 4; inputs are checked in the order 1, 2, 3, 4.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element2.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element3.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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
            // Same validation, for element4.
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        H_Calculator_e1Ee2e3e4e5.this).create();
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

            // spUnit5 is skipped because element5 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Converts the four inputs before dividing.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Worked example: with element1 = 120, element2 = 2, element3 = 3 and element4 = 4,
            // the result is 120 / 24 = 5; with 1000000, 10, 10 and 10 it is 1000, shown as "1 x
            // 10^3".
            dResult = dQ1 / (dQ2 * dQ3 * dQ4);

            // The same engineering formatting as the other branches.
            DecimalFormat mFormat = new DecimalFormat("##0.####E0");
            String sResult = mFormat.format(dResult).replace("E", " x 10^");
            if (sResult.endsWith("x 10^0"))
                sResult = sResult.replace("x 10^0", ""); //remove ...x10^0

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);

            // Initial label uses element5 and its base-unit key.
            tvResult.setText(element5 + " = " + sResult + " " + element5BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner lists element5's units.
            ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
            adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterResSpinner);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored base result into element5's selected unit.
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

            // Shows the dialog for element5's result.
            dialog.show();
        } else {
            // With no radio button checked there is no unknown to solve for, so no field is read,
            // dResult keeps its previous value, and only alert_message is shown.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    H_Calculator_e1Ee2e3e4e5.this).create();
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
     * Handles the action bar's up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow acts like the back button and ends this screen the same way.
            onBackPressed();
            return true;
        }
        // Any other menu item is left to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

}
