/*
 * Runs a calculator screen for a six-quantity relation, Q1·Q2 + Q3·Q4 = Q5·Q6, and solves for
 * whichever quantity the user marks as unknown. onCreate reads the element names, their base
 * units, a description and a formula image from the launching Intent, labels the radio buttons,
 * and fills each unit spinner according to its base unit. Pressing the button runs calculate. It
 * validates the other five inputs in a fixed order, converts each one to its base unit through
 * calculateQ, applies the rearranged formula and shows the result in a dialog. All intermediate
 * values live in shared instance fields, and each run overwrites them.
 */
package cz.calbeto.formula_solver.chemistry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The Activity is driven entirely by Intent extras. The same class can serve any formula of the
 * shape Q1·Q2 + Q3·Q4 = Q5·Q6, and the caller supplies the labels, units, description and image
 * resource.
 */
public class ChemistryCalculatorA5 extends AppCompatActivity {

    /**
     * Shows the free-text description passed in the "Chemistry_Description" extra.
     */
    TextView tvDescription;
    Button btnCalculate;
    /**
     * Six radio buttons, one per quantity. The checked button picks which quantity calculate
     * solves for, and every other field must then be filled. Each button's label is the element
     * name from the Intent.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5, rbElement6;
    /**
     * Text inputs for the six quantities. The input of the checked (unknown) quantity is never
     * read by calculate, so whatever it holds is ignored.
     */
    EditText etQuantityE1, etQuantityE2, etQuantityE3, etQuantityE4, etQuantityE5, etQuantityE6;
    /**
     * Unit pickers for the six quantities. The item list depends on the base unit: a mass list for
     * "kg", a blank/percent pair for "%", or no adapter at all. calculateQ reads the selected
     * position as the key for scaling the typed value.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5, spUnit6;
    /**
     * Element names label the radio buttons and appear in the prompt and result dialogs. The base
     * units choose the spinner contents, pick the branch in calculateQ and decide whether a result
     * is multiplied by 100. The unit strings are compared with equals, so every base-unit extra
     * must be present in the Intent.
     */
    String strElement1, strElement2, strElement3, strElement4, strElement5, strElement6,
            strUnit1, strUnit2, strUnit3, strUnit4, strUnit5, strUnit6;
    /**
     * Scratch values for one calculation. Each holds the parsed number and is then replaced in
     * place by its converted base-unit value. They are re-parsed on every press, so a conversion
     * never carries over into the next run.
     */
    double dQuantity1, dQuantity2, dQuantity3, dQuantity4, dQuantity5, dQuantity6, dResult;
    /**
     * Spinner positions captured just before conversion. They are passed straight to calculateQ,
     * which treats position 0 as the base unit itself.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5, spPosition6;

    /**
     * Displays the formula picture whose drawable resource id arrives in the "image" extra.
     */
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, so that the AppCompat delegate exists before
        // getSupportActionBar is called on the next line.
        super.onCreate(savedInstanceState);
        // Turns on the up arrow. onOptionsItemSelected maps that arrow (android.R.id.home) to a
        // back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The screen title comes from the caller. If the extra is absent, getStringExtra returns
        // null and the action bar simply shows no custom title text.
        String application_name = getIntent().getStringExtra("Chemistry_Name");
        getSupportActionBar().setTitle(application_name);

        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.c_6);

        tvDescription = findViewById(R.id.tv_description);
        btnCalculate = findViewById(R.id.btn_calculate);
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);
        rbElement6 = findViewById(R.id.rb_element6);
        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" key is missing, so the value passed to
        // setImageResource is whatever the caller stored or 0.
        Bundle extras = getIntent().getExtras();
        int formula_extra=extras.getInt("image");
        formula_view.setImageResource(formula_extra);

        // The inputs are looked up once here and stay bound for the Activity's lifetime. calculate
        // reads their text fresh on every press.
        etQuantityE1 = findViewById(R.id.et_q1);
        etQuantityE2 = findViewById(R.id.et_q2);
        etQuantityE3 = findViewById(R.id.et_q3);
        etQuantityE4 = findViewById(R.id.et_q4);
        etQuantityE5 = findViewById(R.id.et_q5);
        etQuantityE6 = findViewById(R.id.et_q6);

        // One spinner per quantity, in the same index order as the radio buttons and inputs. The
        // index pairing (spUnitN with strUnitN) is what calculateQ relies on.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);
        spUnit6 = findViewById(R.id.sp_unit6);

        // Every spinner gets its own listener instance. What that listener does is defined outside
        // this class, and calculate reads the selected positions directly rather than depending on
        // it.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit6.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Element names label the radio buttons and are appended to the "enter" prompt when a
        // required field is empty. They are also printed before the result.
        strElement1 = getIntent().getStringExtra("Chemistry_Element1");
        strElement2 = getIntent().getStringExtra("Chemistry_Element2");
        strElement3 = getIntent().getStringExtra("Chemistry_Element3");
        strElement4 = getIntent().getStringExtra("Chemistry_Element4");
        strElement5 = getIntent().getStringExtra("Chemistry_Element5");
        strElement6 = getIntent().getStringExtra("Chemistry_Element6");
        // Base units drive three decisions: the spinner list built below, the scaling chosen in
        // calculateQ, and whether the solved value is multiplied by 100 for display.
        strUnit1 = getIntent().getStringExtra("Chemistry_Element1_Base_Unit");
        strUnit2 = getIntent().getStringExtra("Chemistry_Element2_Base_Unit");
        strUnit3 = getIntent().getStringExtra("Chemistry_Element3_Base_Unit");
        strUnit4 = getIntent().getStringExtra("Chemistry_Element4_Base_Unit");
        strUnit5 = getIntent().getStringExtra("Chemistry_Element5_Base_Unit");
        strUnit6 = getIntent().getStringExtra("Chemistry_Element6_Base_Unit");

        // The description and the six labels are applied once. Nothing later in this class changes
        // them.
        tvDescription.setText(getIntent().getStringExtra("Chemistry_Description"));
        rbElement1.setText(strElement1);
        rbElement2.setText(strElement2);
        rbElement3.setText(strElement3);
        rbElement4.setText(strElement4);
        rbElement5.setText(strElement5);
        rbElement6.setText(strElement6);

        // Mass units in spinner order. The index of each entry is the contract with calculateQ: 0
        // kg is unchanged, 1 mg is divided by 1,000,000, 2 g by 1000, 3 dkg by 100, and 4 t is
        // multiplied by 1000. Reordering this list without changing calculateQ would silently
        // mis-scale values.
        List<String> list = new ArrayList<String>();
        list.add("kg");
        list.add("mg");
        list.add("g");
        list.add("dkg");
        list.add("t");

        // Percent choices: position 0 is a blank entry that leaves the number as typed, and
        // position 1 ("%") makes calculateQ divide by 100. Typing 25 with "%" therefore becomes
        // 0.25.
        List<String> list_percent = new ArrayList<String>();
        list_percent.add(" ");
        list_percent.add("%");

        // Spinner 1 is filled according to its base unit. Any base unit other than "kg" or "%"
        // leaves the spinner without an adapter. getSelectedItemPosition then returns
        // AdapterView.INVALID_POSITION (-1), which calculateQ treats as "no scaling".
        if (strUnit1.equals("kg")) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter1);
        } else if (strUnit1.equals("%")) {
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter1);
            strUnit1 = "%";
        }

        // Same selection for quantity 2: the mass list for "kg", the blank/percent pair for "%",
        // otherwise no adapter.
        if (strUnit2.equals("kg")) {
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter2);
        } else if (strUnit2.equals("%")) {
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter2);
        }

        // Same selection for quantity 3. The two lists are shared objects, but each spinner gets
        // its own adapter, so selections stay independent.
        if (strUnit3.equals("kg")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter3);
        } else if (strUnit3.equals("%")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter3);
        }

        // Same selection for quantity 4.
        if (strUnit4.equals("kg")) {
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapter4);
        } else if (strUnit4.equals("%")) {
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapter4);
        }

        // Same selection for quantity 5.
        if (strUnit5.equals("kg")) {
            ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(dataAdapter5);
        } else if (strUnit5.equals("%")) {
            ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(dataAdapter5);
        }

        // Same selection for quantity 6, the last spinner. All six must be configured before the
        // user can press Calculate, because calculate reads their positions directly.
        if (strUnit6.equals("kg")) {
            ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit6.setAdapter(dataAdapter6);
        } else if (strUnit6.equals("%")) {
            ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list_percent);
            dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit6.setAdapter(dataAdapter6);
        }

        // The click handler is the only entry point to calculate in this class. Validation of
        // empty fields happens inside calculate, and this wrapper handles text that passes those
        // checks but is not a number.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Double.parseDouble inside calculate throws NumberFormatException for text
                    // such as "-", "1.2.3" or "e". Catching it here turns any such input into the
                    // generic wrong-value dialog instead of crashing the Activity. Fields parsed
                    // before the bad one keep their new values, but they are re-parsed on the next
                    // press anyway.
                    ChemistryCalculatorA5.this.calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(ChemistryCalculatorA5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Colours the system navigation bar. Any exception is swallowed, so a failure here never
        // prevents the screen from opening.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. Every other item is passed to the
        // superclass unchanged.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up behaves exactly like the system back button, closing this screen and returning to
            // whatever started it. Returning true marks the event as handled.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the checked radio button. Each branch checks its five inputs one at a time and
     * stops at the first empty one with a prompt naming that element. It then converts all five to
     * base units, solves Q1·Q2 + Q3·Q4 = Q5·Q6 for the unknown and formats the value. When no
     * button is checked, it shows a generic alert instead.
     */
    public void calculate() {

        // Unknown Q1: requires Q2..Q6, in that order, and computes Q1 = (Q5·Q6 − Q3·Q4) / Q2.
        if (rbElement1.isChecked()) {
            // Because && binds tighter than ||, this rejects only an empty field or text that both
            // starts and ends with "." (for example a lone "."). ".5" and "5." pass and parse as
            // 0.5 and 5.0. Other non-numeric text reaches parseDouble and throws
            // NumberFormatException, which the click handler catches.
            if (etQuantityE2.length() <= 0 || etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // The parsed number is stored before the next field is checked. If a later field
                // is empty, the method returns through the prompt dialog and this value is simply
                // overwritten on the next press.
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

                if (etQuantityE3.length() <= 0 || etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

                    if (etQuantityE4.length() <= 0 || etQuantityE4.getText().toString().startsWith(".") && etQuantityE4.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

                        if (etQuantityE5.length() <= 0 || etQuantityE5.getText().toString().startsWith(".") && etQuantityE5.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

                            // This is the last required field for this branch. Only when all five
                            // inputs are present does the code go on to read spinners and convert.
                            if (etQuantityE6.length() <= 0 || etQuantityE6.getText().toString().startsWith(".") && etQuantityE6.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity6 = Double.parseDouble(etQuantityE6.getText().toString());

                                // Positions are read here, after validation, so the units reflect
                                // the spinners at the moment of the press. Spinner 1 is not read
                                // because Q1 is the unknown.
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();

                                // Each input is replaced by its base-unit value, so the formula
                                // below only ever mixes kg with kg and fractions with fractions.
                                // The call order does not matter because each conversion touches a
                                // single field.
                                dQuantity6 = ChemistryCalculatorA5.this.calculateQ(strUnit6, dQuantity6, spPosition6);
                                dQuantity2 = ChemistryCalculatorA5.this.calculateQ(strUnit2, dQuantity2, spPosition2);
                                dQuantity3 = ChemistryCalculatorA5.this.calculateQ(strUnit3, dQuantity3, spPosition3);
                                dQuantity4 = ChemistryCalculatorA5.this.calculateQ(strUnit4, dQuantity4, spPosition4);
                                dQuantity5 = ChemistryCalculatorA5.this.calculateQ(strUnit5, dQuantity5, spPosition5);

                                // If the unknown's base unit is "%", the solved value is a
                                // fraction and is multiplied by 100 for display. For example, Q2 =
                                // 4, Q3 = 2, Q4 = 3, Q5 = 5, Q6 = 2 gives (10 − 6) / 4 = 1, shown
                                // as 100 for a "%" unknown and as 1 otherwise.
                                if (strUnit1.equals("%")) {
                                    // A zero divisor is not checked, so it yields an infinite or
                                    // NaN double, which DecimalFormat renders with its own
                                    // symbols. A negative value is possible when Q5·Q6 < Q3·Q4 and
                                    // is shown as is.
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity3 * dQuantity4)) / dQuantity2 * 100;
                                } else {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity3 * dQuantity4)) / dQuantity2;
                                }

                                // The pattern "##0.####E0" gives engineering notation: the
                                // exponent is always a multiple of 3 and at most five significant
                                // digits are kept. For example 12345 → "12.345E3", 0.025 → "25E-3"
                                // and 1 → "1E0". DecimalFormat uses the default locale's symbols,
                                // so the decimal separator can differ from the "." that
                                // parseDouble accepts.
                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                // Rewrites the exponent marker for display, so "12.345E3" becomes
                                // "12.345 x 10^3" and "25E-3" becomes "25 x 10^-3".
                                show_result = show_result.replace("E", " x 10^");
                                // A zero exponent adds nothing, so it is dropped. "1 x 10^0"
                                // becomes "1" followed by two spaces, and the unit is then
                                // appended after a further space. Only a trailing "^0" matches, so
                                // an exponent such as 30 is left untouched.
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                // The result line reads "name = value unit", using the unknown's
                                // element name and base unit. The spinner of the unknown quantity
                                // plays no part in the output.
                                alertDialog.setMessage(strElement1 + " = " + show_result + " " + strUnit1);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else if (rbElement2.isChecked()) {
            // Unknown Q2: requires Q1, Q3, Q4, Q5 and Q6, in that order, and computes Q2 = (Q5·Q6
            // − Q3·Q4) / Q1, mirroring the Q1 branch with the divisor swapped.
            if (etQuantityE1.length() <= 0 || etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

                if (etQuantityE3.length() <= 0 || etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

                    if (etQuantityE4.length() <= 0 || etQuantityE4.getText().toString().startsWith(".") && etQuantityE4.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

                        if (etQuantityE5.length() <= 0 || etQuantityE5.getText().toString().startsWith(".") && etQuantityE5.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

                            if (etQuantityE6.length() <= 0 || etQuantityE6.getText().toString().startsWith(".") && etQuantityE6.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity6 = Double.parseDouble(etQuantityE6.getText().toString());

                                // Spinner 2 is skipped because Q2 is the unknown. The other five
                                // positions are captured before conversion.
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();

                                // Converts the five known inputs to base units in place. Q1 is the
                                // divisor here, so a zero Q1 after conversion produces an infinite
                                // or NaN result rather than an exception.
                                dQuantity1 = ChemistryCalculatorA5.this.calculateQ(strUnit1, dQuantity1, spPosition1);
                                dQuantity6 = ChemistryCalculatorA5.this.calculateQ(strUnit6, dQuantity6, spPosition6);
                                dQuantity3 = ChemistryCalculatorA5.this.calculateQ(strUnit3, dQuantity3, spPosition3);
                                dQuantity4 = ChemistryCalculatorA5.this.calculateQ(strUnit4, dQuantity4, spPosition4);
                                dQuantity5 = ChemistryCalculatorA5.this.calculateQ(strUnit5, dQuantity5, spPosition5);

                                // The factor of 100 is applied only when Q2's base unit is "%".
                                // For example, Q1 = 2, Q3 = 1, Q4 = 1, Q5 = 3, Q6 = 1 gives (3 −
                                // 1) / 2 = 1, shown as 100 with "%".
                                if (strUnit2.equals("%")) {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity3 * dQuantity4)) / dQuantity1 * 100;
                                } else {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity3 * dQuantity4)) / dQuantity1;
                                }

                                // Same engineering-notation formatting and "x 10^" rewrite as in
                                // the Q1 branch, so every branch displays results identically.
                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                show_result = show_result.replace("E", " x 10^");
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                alertDialog.setMessage(strElement2 + " = " + show_result + " " + strUnit2);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else if (rbElement3.isChecked()) {
            // Unknown Q3: requires Q1, Q2, Q4, Q5 and Q6 and computes Q3 = (Q5·Q6 − Q1·Q2) / Q4.
            // Q3 and Q4 form the product being isolated, so Q4 is the divisor.
            if (etQuantityE1.length() <= 0 || etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

                if (etQuantityE2.length() <= 0 || etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

                    if (etQuantityE4.length() <= 0 || etQuantityE4.getText().toString().startsWith(".") && etQuantityE4.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

                        if (etQuantityE5.length() <= 0 || etQuantityE5.getText().toString().startsWith(".") && etQuantityE5.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

                            if (etQuantityE6.length() <= 0 || etQuantityE6.getText().toString().startsWith(".") && etQuantityE6.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity6 = Double.parseDouble(etQuantityE6.getText().toString());

                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();

                                // The five known inputs are converted in place before use. Q3's
                                // own spinner and input are ignored in this branch.
                                dQuantity1 = ChemistryCalculatorA5.this.calculateQ(strUnit1, dQuantity1, spPosition1);
                                dQuantity2 = ChemistryCalculatorA5.this.calculateQ(strUnit2, dQuantity2, spPosition2);
                                dQuantity6 = ChemistryCalculatorA5.this.calculateQ(strUnit6, dQuantity6, spPosition6);
                                dQuantity4 = ChemistryCalculatorA5.this.calculateQ(strUnit4, dQuantity4, spPosition4);
                                dQuantity5 = ChemistryCalculatorA5.this.calculateQ(strUnit5, dQuantity5, spPosition5);

                                // For example, Q1 = 1, Q2 = 2, Q4 = 4, Q5 = 5, Q6 = 2 gives (10 −
                                // 2) / 4 = 2, or 200 if Q3's base unit is "%".
                                if (strUnit3.equals("%")) {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity1 * dQuantity2)) / dQuantity4 * 100;
                                } else {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity1 * dQuantity2)) / dQuantity4;
                                }

                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                show_result = show_result.replace("E", " x 10^");
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                alertDialog.setMessage(strElement3 + " = " + show_result + " " + strUnit3);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else if (rbElement4.isChecked()) {
            // Unknown Q4: requires Q1, Q2, Q3, Q5 and Q6 and computes Q4 = (Q5·Q6 − Q1·Q2) / Q3,
            // the partner of the Q3 branch with the divisor swapped.
            if (etQuantityE1.length() <= 0 || etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

                if (etQuantityE2.length() <= 0 || etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

                    if (etQuantityE3.length() <= 0 || etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

                        if (etQuantityE5.length() <= 0 || etQuantityE5.getText().toString().startsWith(".") && etQuantityE5.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

                            if (etQuantityE6.length() <= 0 || etQuantityE6.getText().toString().startsWith(".") && etQuantityE6.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity6 = Double.parseDouble(etQuantityE6.getText().toString());

                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();

                                // Same conversion step. Q3, the divisor below, is scaled by its
                                // own spinner before the division.
                                dQuantity1 = ChemistryCalculatorA5.this.calculateQ(strUnit1, dQuantity1, spPosition1);
                                dQuantity2 = ChemistryCalculatorA5.this.calculateQ(strUnit2, dQuantity2, spPosition2);
                                dQuantity3 = ChemistryCalculatorA5.this.calculateQ(strUnit3, dQuantity3, spPosition3);
                                dQuantity6 = ChemistryCalculatorA5.this.calculateQ(strUnit6, dQuantity6, spPosition6);
                                dQuantity5 = ChemistryCalculatorA5.this.calculateQ(strUnit5, dQuantity5, spPosition5);

                                // For example, Q1 = 1, Q2 = 2, Q3 = 4, Q5 = 5, Q6 = 2 gives (10 −
                                // 2) / 4 = 2, multiplied to 200 only when Q4's base unit is "%".
                                if (strUnit4.equals("%")) {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity1 * dQuantity2)) / dQuantity3 * 100;
                                } else {
                                    dResult = ((dQuantity5 * dQuantity6) - (dQuantity1 * dQuantity2)) / dQuantity3;
                                }

                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                show_result = show_result.replace("E", " x 10^");
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                alertDialog.setMessage(strElement4 + " = " + show_result + " " + strUnit4);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else if (rbElement5.isChecked()) {
            // Unknown Q5: requires Q1, Q2, Q3, Q4 and Q6 and computes Q5 = (Q1·Q2 + Q3·Q4) / Q6.
            // The two known products are added here, not subtracted, because Q5 sits on the other
            // side of the relation.
            if (etQuantityE1.length() <= 0 || etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

                if (etQuantityE2.length() <= 0 || etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

                    if (etQuantityE3.length() <= 0 || etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

                        if (etQuantityE4.length() <= 0 || etQuantityE4.getText().toString().startsWith(".") && etQuantityE4.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement4);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

                            if (etQuantityE6.length() <= 0 || etQuantityE6.getText().toString().startsWith(".") && etQuantityE6.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity6 = Double.parseDouble(etQuantityE6.getText().toString());

                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();

                                // Converts the five known inputs. Two percentages entered as 10
                                // and 20 with "%" selected become 0.10 and 0.20 before the
                                // products are formed.
                                dQuantity1 = ChemistryCalculatorA5.this.calculateQ(strUnit1, dQuantity1, spPosition1);
                                dQuantity2 = ChemistryCalculatorA5.this.calculateQ(strUnit2, dQuantity2, spPosition2);
                                dQuantity3 = ChemistryCalculatorA5.this.calculateQ(strUnit3, dQuantity3, spPosition3);
                                dQuantity4 = ChemistryCalculatorA5.this.calculateQ(strUnit4, dQuantity4, spPosition4);
                                dQuantity6 = ChemistryCalculatorA5.this.calculateQ(strUnit6, dQuantity6, spPosition6);

                                // For example, Q1 = 2 kg, Q2 = 10 %, Q3 = 3 kg, Q4 = 20 %, Q6 = 5
                                // kg gives (0.2 + 0.6) / 5 = 0.16, shown as 16 when Q5's base unit
                                // is "%".
                                if (strUnit5.equals("%")) {
                                    dResult = ((dQuantity1 * dQuantity2) + (dQuantity3 * dQuantity4)) / dQuantity6 * 100;
                                } else {
                                    dResult = ((dQuantity1 * dQuantity2) + (dQuantity3 * dQuantity4)) / dQuantity6;
                                }

                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                show_result = show_result.replace("E", " x 10^");
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                alertDialog.setMessage(strElement5 + " = " + show_result + " " + strUnit5);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else if (rbElement6.isChecked()) {
            // Unknown Q6: requires Q1 to Q5 and computes Q6 = (Q1·Q2 + Q3·Q4) / Q5, the partner of
            // the Q5 branch with the divisor swapped.
            if (etQuantityE1.length() <= 0 || etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")) {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

                if (etQuantityE2.length() <= 0 || etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

                    if (etQuantityE3.length() <= 0 || etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

                        if (etQuantityE4.length() <= 0 || etQuantityE4.getText().toString().startsWith(".") && etQuantityE4.getText().toString().endsWith(".")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement4);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

                            if (etQuantityE5.length() <= 0 || etQuantityE5.getText().toString().startsWith(".") && etQuantityE5.getText().toString().endsWith(".")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.enter) + strElement5);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            } else {
                                dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();

                                // The five known inputs, including the divisor Q5, are converted
                                // to base units before the formula runs.
                                dQuantity1 = ChemistryCalculatorA5.this.calculateQ(strUnit1, dQuantity1, spPosition1);
                                dQuantity2 = ChemistryCalculatorA5.this.calculateQ(strUnit2, dQuantity2, spPosition2);
                                dQuantity3 = ChemistryCalculatorA5.this.calculateQ(strUnit3, dQuantity3, spPosition3);
                                dQuantity4 = ChemistryCalculatorA5.this.calculateQ(strUnit4, dQuantity4, spPosition4);
                                dQuantity5 = ChemistryCalculatorA5.this.calculateQ(strUnit5, dQuantity5, spPosition5);

                                // For example, Q1 = 2, Q2 = 3, Q3 = 1, Q4 = 4, Q5 = 5 gives (6 +
                                // 4) / 5 = 2, shown as 200 only when Q6's base unit is "%".
                                if (strUnit6.equals("%")) {
                                    dResult = ((dQuantity1 * dQuantity2) + (dQuantity3 * dQuantity4)) / dQuantity5 * 100;
                                } else {
                                    dResult = ((dQuantity1 * dQuantity2) + (dQuantity3 * dQuantity4)) / dQuantity5;
                                }

                                // Formatting is the same as in every other branch: engineering
                                // notation, "E" rewritten as " x 10^", and a zero exponent
                                // dropped.
                                String show_result = new DecimalFormat("##0.####E0").format(dResult);
                                show_result = show_result.replace("E", " x 10^");
                                if (show_result.endsWith("x 10^0")) {
                                    show_result = show_result.replace("x 10^0"," ");
                                }

                                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorA5.this).create();
                                alertDialog.setTitle(R.string.result);
                                alertDialog.setMessage(strElement6 + " = " + show_result + " " + strUnit6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when no radio button is checked, so there is no unknown to solve for. This
            // dialog comes from the AppCompat AlertDialog class, while the prompts above use the
            // framework one. Both simply show a message with an OK button.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ChemistryCalculatorA5.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(ChemistryCalculatorA5.this.getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    // Converts a value in the selected spinner unit to the base unit (kg, or a fraction for %)
    public double calculateQ(String unit, double q, int spPos) {

        // Mass branch: each spinner position maps to a divisor or multiplier that yields
        // kilograms. Entering 500 with position 2 (g) returns 0.5, and 2 with position 4 (t)
        // returns 2000. Position 0 (kg) and any other position, including -1 from a spinner with
        // no selection, leave the value unchanged.
        if (unit.equals("kg")) {
            if (spPos == 1) {
                q = q / 1000000;
            } else if (spPos == 2) {
                q = q / 1000;
            } else if (spPos == 3) {
                q = q / 100;
            } else if (spPos == 4) {
                q = q * 1000;
            }
        } else if (unit.equals("%")) {
            // Percent branch: only position 1 ("%") scales, so 25 becomes 0.25. Position 0, the
            // blank entry, keeps the number as typed, which lets a user enter a fraction such as
            // 0.25 directly.
            if (spPos == 1) {
                q = q / 100;
            }
        }
        // Base units other than "kg" and "%" fall through both branches, so their values are
        // returned exactly as parsed.
        return q;
    }
}
