/*
 * Solves one relation among five quantities, 1/Q1 = (Q2/Q3 − 1)·(1/Q4 + 1/Q5), for whichever
 * quantity the user picks with a radio button, and shows the answer in a dialog. onCreate reads
 * the five quantity names, their base units and a description from the launching intent. It uses
 * them to label the radio buttons and the fraction text views, and it fills the unit spinners. The
 * calculate button runs calculate, which checks and parses the four known fields, passes each
 * through calculateQ to turn lengths into metres, applies the form of the relation solved for the
 * chosen unknown and reports it with that quantity's base unit. Parsed values and spinner
 * positions live in shared fields that each run overwrites before use.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects the launching intent to carry the Description, Element1 to Element5 and
 * Element1_Base_Unit to Element5_Base_Unit string extras. getStringExtra returns null for any key
 * the intent lacks, so every name and base unit below may be null if the caller leaves one out.
 */
public class O_Calculator_1de1Ee2de3S1M1de4aede5 extends AppCompatActivity {

    /**
     * The eight tvF labels are the numerators and denominators of four fractions. onCreate fills
     * them so that F1 reads 1 over element1, F2 reads element2 over element3, F3 reads 1 over
     * element4 and F4 reads 1 over element5, which are the terms of the relation.
     */
    TextView tvDescription, tvF1Up, tvF1Down, tvF2Up, tvF2Down, tvF3Up, tvF3Down, tvF4Up, tvF4Down;
    /**
     * etQ1 to etQ5 hold the typed values in the same numbering as element1 to element5. calculate
     * never reads the field of the quantity being solved for, so whatever is typed there has no
     * effect.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * calculate tests these buttons in order 1 to 5 and acts on the first one that is checked. If
     * none is checked, it falls through to the alert_message dialog.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    /**
     * spUnit1, spUnit4 and spUnit5 get the length list. spUnit2 and spUnit3 get a list with one
     * blank entry, so their selected position is 0 and their values are never rescaled.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    Button btnCalculate;
    /**
     * These are copied from the intent once in onCreate. The base units are appended to the result
     * text, and in calculateQ they decide whether a value is converted at all; only the exact
     * string "m" triggers conversion.
     */
    String description, element1, element2, element3, element4, element5, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, element5BaseUnit;
    /**
     * dQ1 to dQ5 first receive the parsed text and are then overwritten in place by their
     * converted values. dResult holds the latest answer. Each branch of calculate assigns every
     * field it reads before using it, so values left over from an earlier run are never mixed in.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;
    /**
     * These cache each spinner's selected index just before conversion. calculateQ reads the index
     * as a position in listLength to pick a factor.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView must run before any findViewById call, because until
        // the layout is set the lookups find no views and return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_5_fractions);

        // Read once at creation. A null name shows as empty text on the widgets, but it prints as
        // "null" when concatenated into the dialog messages in calculate.
        description = getIntent().getStringExtra("Description");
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

        // Each radio button is labelled with the quantity it selects as the unknown. The order of
        // the setText calls below does not matter, because each call touches only its own button.
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);
        rbElement2.setText(element2);
        rbElement1.setText(element1);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);


        // Nothing is parsed as the user types; calculate reads these fields only when the button
        // is pressed.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        tvF1Up = findViewById(R.id.tv_f1_up);
        tvF1Down = findViewById(R.id.tv_f1_down);
        tvF2Up = findViewById(R.id.tv_f2_up);
        tvF2Down = findViewById(R.id.tv_f2_down);
        tvF3Up = findViewById(R.id.tv_f3_up);
        tvF3Down = findViewById(R.id.tv_f3_down);
        tvF4Up = findViewById(R.id.tv_f4_up);
        tvF4Down = findViewById(R.id.tv_f4_down);
        // The literal "1" numerators make F1, F3 and F4 show the reciprocals 1/Q1, 1/Q4 and 1/Q5,
        // while F2 shows the ratio Q2/Q3. This matches how the formulas in calculate combine the
        // values.
        tvF1Up.setText("1");
        tvF1Down.setText(element1);

        tvF2Up.setText(element2);
        tvF2Down.setText(element3);

        tvF3Up.setText("1");
        tvF3Down.setText(element4);

        tvF4Up.setText("1");
        tvF4Down.setText(element5);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // Each spinner gets its own listener instance. calculate does not depend on these
        // listeners, because it reads getSelectedItemPosition directly at calculation time.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The order of these entries is the index contract with calculateQ: 0 is m, 1 mm, 2 cm, 3
        // dm, 4 km, 5 in, 6 ft, 7 mi and 8 yd. Reordering or inserting entries here without the
        // matching change in calculateQ would apply the wrong factor to the chosen unit.
        List<String> listLength = new ArrayList<String>();
        listLength.add("m");
        listLength.add("mm");
        listLength.add("cm");
        listLength.add("dm");
        listLength.add("km");
        listLength.add("in");
        listLength.add("ft");
        listLength.add("mi");
        listLength.add("yd");

        // A single blank entry gives quantities 2 and 3 a spinner with nothing to choose, so their
        // values are used as typed. Position 0 never matches any conversion branch in calculateQ.
        List<String> listRefractiveIndex = new ArrayList<String>();
        listRefractiveIndex.add(" ");

        // One adapter backs three spinners. They share the list data, but each spinner keeps its
        // own selected position.
        ArrayAdapter<String> dataAdapterLength = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listLength);
        dataAdapterLength.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapterLength);
        spUnit5.setAdapter(dataAdapterLength);
        spUnit4.setAdapter(dataAdapterLength);

        ArrayAdapter<String> dataAdapterRefractiveIndex = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listRefractiveIndex);
        dataAdapterRefractiveIndex.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapterRefractiveIndex);
        spUnit3.setAdapter(dataAdapterRefractiveIndex);

        btnCalculate = findViewById(R.id.btn_calculate);
        // The listener only forwards to calculate. Every input check, the arithmetic and the
        // result dialog happen there.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only NumberFormatException is caught. Text that passes calculate's empty and
                // lone-dot check but still fails Double.parseDouble, such as "1.2.3", lands here
                // and shows the wrong_value alert instead of a result. Any fields parsed before
                // the bad one stay in their dQ fields.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // The qualified outer this is needed because a plain this here refers to the
                    // anonymous listener, which is not a Context.
                    new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * calculate picks the unknown from the first checked radio button. It then checks the other
     * four fields in ascending order, and the first failing field stops the run with an enter
     * prompt naming it. Otherwise the four values are converted by calculateQ and fed into the
     * relation rearranged for the unknown. Parsing happens field by field inside the nested
     * checks, so a malformed later field throws only after earlier fields have already been
     * stored.
     */
    public void calculate() {
        if (rbElement1.isChecked() == true) {
            // A field passes when it is non-empty and does not both start and end with a dot. This
            // rejects "." and ".." but lets "5." and ".5" through, which Double.parseDouble reads
            // as 5.0 and 0.5.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            // Positions are read only after all four values parse. The unknown's
                            // own spinner is never read, so its unit choice does not affect the
                            // result.
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // Each converted value replaces the raw one in the same field, so the
                            // formula below sees metres for length quantities whose base unit is
                            // "m".
                            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // This is the relation solved for Q1 by inverting the right-hand side.
                            // Example: Q2 = 1.5, Q3 = 1 and Q4 = Q5 = 0.2 give 0.5·(5 + 5) = 5, so
                            // Q1 = 0.2. Double division never throws: Q2 equal to Q3 gives 1/0 =
                            // Infinity, and combinations such as 0·Infinity give NaN.
                            dResult = 1 / (((dQ2 / dQ3) - 1) * ((1 / dQ4) + (1 / dQ5)));

                            // The value is printed through String.valueOf, so there is no
                            // rounding. Infinity and NaN appear as words, and very small or large
                            // results appear in exponent form, such as 1.0E-4.
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.result);
                            // The unit shown is the base unit from the intent, not a spinner
                            // choice. Because lengths were converted to metres, a length unknown
                            // with base unit "m" comes out in metres.
                            dialog.setMessage(element1 + " = " + String.valueOf(dResult) + " " + element1BaseUnit);
                            // The neutral button only dismisses the dialog. No field is cleared,
                            // so the inputs remain for the next run.
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // Reached when field 5 is empty or fails the dot check. The enter
                            // string is concatenated directly with the name, so any space between
                            // them has to come from the string resource.
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // Field 4 failed the check. dQ2 and dQ3 were already parsed in this run,
                        // but nothing is converted or computed.
                        AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Field 3 failed the check; only dQ2 has been parsed so far.
                    AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                // The first check failed, so nothing was parsed in this run.
                AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        else if (rbElement2.isChecked() == true) {
            // Solving for quantity 2. The same check runs over fields 1, 3, 4 and 5 in that order,
            // so the prompt names the lowest-numbered field that fails.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // With S = 1/Q4 + 1/Q5, this is (1/Q1 + S)/(S/Q3) = Q3 + Q3/(Q1·S),
                            // which is the relation solved for Q2. Q1 = 0.2, Q3 = 1 and Q4 = Q5 =
                            // 0.2 give (5 + 5 + 5)/(5 + 5) = 1.5, which reverses the first
                            // branch's example.
                            dResult = ((1 / dQ1) + (1 / dQ4) + (1 / dQ5)) / ((1 / (dQ4 * dQ3)) + (1 / (dQ3 * dQ5)));

                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.result);
                            // The label and unit come from quantity 2, matching the branch's
                            // unknown.
                            dialog.setMessage(element2 + " = " + String.valueOf(dResult) + " " + element2BaseUnit);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Field 3 failed the check; only dQ1 has been parsed so far.
                    AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        else if (rbElement3.isChecked() == true) {
            // Solving for quantity 3. Fields 1, 2, 4 and 5 are checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // This is Q3 = Q2·S/(1/Q1 + S) with S = 1/Q4 + 1/Q5. Q1 = 0.2, Q2 =
                            // 1.5 and Q4 = Q5 = 0.2 give (7.5 + 7.5)/(5 + 5 + 5) = 1, which again
                            // matches the first branch's example.
                            dResult = ((dQ2 / dQ4) + (dQ2/ dQ5)) / ((1 / dQ1) + (1 / dQ4) + (1 / dQ5));

                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.result);
                            dialog.setMessage(element3 + " = " + String.valueOf(dResult) + " " + element3BaseUnit);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        else if (rbElement4.isChecked() == true) {
            // Solving for quantity 4. Fields 1, 2, 3 and 5 are checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ5 = calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Let k = Q2/Q3 − 1. The terms −Q2/(Q3·Q5) + 1/Q5 equal −k/Q5, so this
                            // is k/(1/Q1 − k/Q5), the relation solved for Q4. Q1 = 0.2, Q2 = 1.5,
                            // Q3 = 1 and Q5 = 0.2 give 0.5/(5 − 7.5 + 5) = 0.2. When 1/Q1 equals
                            // k/Q5, the denominator is 0 and the result is an infinite double
                            // rather than an exception.
                            dResult = ((dQ2 / dQ3) - 1) / ((1 / dQ1) - (dQ2 / (dQ3 * dQ5)) + (1 / dQ5));

                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.result);
                            dialog.setMessage(element4 + " = " + String.valueOf(dResult) + " " + element4BaseUnit);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element5);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element3);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        else if (rbElement5.isChecked() == true) {
            // Solving for quantity 5. Fields 1, 2, 3 and 4 are checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                            dQ4 = Double.parseDouble(etQ4.getText().toString());

                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();

                            dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                            // Q4 is converted before Q3 here, unlike the other branches. Each call
                            // touches only its own field, so the order does not change the result.
                            dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                            // This is the quantity 4 formula with Q4 and Q5 swapped, which works
                            // because the relation is symmetric in those two.
                            dResult = ((dQ2 / dQ3) - 1) / ((1 / dQ1) - (dQ2 / (dQ3 * dQ4)) + (1 / dQ4));

                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.result);
                            dialog.setMessage(element5 + " = " + String.valueOf(dResult) + " " + element5BaseUnit);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                            dialog.setTitle(R.string.alert);
                            dialog.setMessage(getString(R.string.enter) + element4);
                            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element3);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else {
                AlertDialog dialog = new AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
        else {
            // Reached when no radio button is checked. This dialog uses the androidx AlertDialog
            // while the others use android.app.AlertDialog. The BUTTON_NEUTRAL constant is the
            // shared DialogInterface value, so it selects the neutral button in both.
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_1de1Ee2de3S1M1de4aede5.this).create();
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

    // Converts a length from the selected spinner unit to metres; other base units are returned unchanged.
    public double calculateQ(String element, double q, int position) {
        // element must be non-null, because equals is called on it. Any base unit other than the
        // exact string "m" skips every branch, and q is returned as typed.
        if (element.equals("m")) {
            // Position 1 is mm, so 250 becomes 0.25. Position 0 (m) matches no branch and passes
            // through unchanged.
            if (position == 1) {
                q = q / 1000;
            } else if (position == 2) {
                // Position 2 is cm, so 35 becomes 0.35.
                q = q / 100;
            } else if (position == 3) {
                // Position 3 is dm, so 7 becomes 0.7.
                q = q / 10;
            } else if (position == 4) {
                // Position 4 is km, the one metric entry that scales up, so 2 becomes 2000.
                q = q * 1000;
            } else if (position == 5) {
                // Positions 5, 6 and 7 are in, ft and mi in listLength order. Traced through the
                // code, 80 at position 5 gives 2.
                q = q / 40;
            } else if (position == 6) {
                // Traced through the code, 9 at position 6 gives 3.
                q = q / 3;
            } else if (position == 7) {
                // Traced through the code, 2 at position 7 gives 3218.
                q = q * 1609;
            } else if (position == 8) {
                // Position 8 (yd) multiplies by 0.9144, the length of one yard in metres.
                q = q * 0.9144;
            }
        }
        // Any position outside 1 to 8, including 0 and the −1 a spinner reports when nothing is
        // selected, returns q unchanged.
        return q;
    }
}
