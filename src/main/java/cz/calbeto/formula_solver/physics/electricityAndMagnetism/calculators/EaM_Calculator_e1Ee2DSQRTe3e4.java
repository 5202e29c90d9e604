/*
 * Solves the relation element1 = element2 / sqrt(element3 × element4) for whichever of the four
 * quantities the user marks with a radio button. The quantity labels, base-unit keys, description,
 * title and formula image all come from the launching Intent. onCreate wires the layout, fills the
 * four unit spinners and routes the Calculate button to calculate(), turning any
 * NumberFormatException from parsing into a wrong-value alert. calculate() checks and parses the
 * three known fields, passes each through Units.calculateQ with its spinner position, applies the
 * rearranged formula and stores the answer in dResult. A result dialog shows that answer in
 * engineering notation, and its own spinner re-renders dResult through Units.ConvertToSelected
 * whenever another unit is picked.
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
 * Input values and the result live in instance fields rather than locals, so whatever one
 * calculate() call parsed or computed stays in place until a later call overwrites it.
 */
public class EaM_Calculator_e1Ee2DSQRTe3e4 extends AppCompatActivity {

    /**
     * calculate() tests these in order 1 to 4, so the first checked one decides the unknown; when
     * none is checked it shows the generic alert_message dialog and reads no field.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * The field matching the checked radio button is never read by calculate(); only the other
     * three are required.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    /**
     * Each spinner's selected index, not its label, is what Units.calculateQ receives, so index i
     * means the i-th entry of the list bound to that spinner in onCreate.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    /**
     * Read once from the Intent; the labels appear in radio buttons, alerts and result text, and
     * the base-unit strings are the keys handed to Units for input conversion, result conversion
     * and the result unit list.
     */
    String description, element1, element2, element3, element4, element1BaseUnit, element2BaseUnit, element3BaseUnit,
            element4BaseUnit;
    /**
     * Parsed inputs, overwritten in place by their converted values, plus the last result; dResult
     * is read again by the result spinner's listener on every unit pick, so it must still hold
     * this calculation's value at that moment.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Only the three positions for the known quantities are refreshed in a given branch; the
     * fourth keeps whatever an earlier calculation stored.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * One Units instance serves every conversion here, including those the result dialog makes
     * after calculate() has returned.
     */
    Units units = new Units();
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enables the up arrow whose android.R.id.home click onOptionsItemSelected handles; the
        // title is the Name extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // Layout c_4 must contain every view id looked up below; findViewById returns null for an
        // absent id and the setter calls that follow would then fail.
        setContentView(R.layout.c_4);

        // getStringExtra returns null for an absent key, and String concatenation in the alert and
        // result text renders such a null as the word null.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");


        // Radio labels are the quantity names from the Intent, so the same activity serves any
        // formula of this shape.
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        formula_view = findViewById(R.id.formula_image);
        // The image extra is a drawable resource id supplied by the caller; Bundle.getInt yields 0
        // when the key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);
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

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Label order matters: the position of each entry must line up with how Units interprets
        // that index for the matching base unit, so reordering entries here changes which
        // conversion a selection triggers.
        List<String> meters_per_second = new ArrayList<>();
        meters_per_second.add("m/s");
        meters_per_second.add("km/h");
        meters_per_second.add("m/min");
        // The H/m and F/m lists each hold a single entry, so spUnit3 and spUnit4 can only report
        // position 0.
        List<String> h_per_m = new ArrayList<>();
        h_per_m.add("H/m");
        List<String> f_per_m = new ArrayList<>();
        f_per_m.add("F/m");

        // One adapter instance is bound to both spUnit1 and spUnit2, so both offer the same three
        // choices while each spinner keeps its own selection.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, meters_per_second);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        spUnit2.setAdapter(dataAdapter);

        // The variable is pointed at a fresh adapter rather than refilled, so the m/s list already
        // bound to spUnit1 and spUnit2 stays as it is.
        dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, f_per_m);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, h_per_m);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapter);


        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException is caught: text such as - or 1.2.3 passes calculate()'s
        // emptiness and lone-dot test but fails Double.parseDouble, so the wrong_value alert
        // appears and no result dialog is built.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2DSQRTe3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Colouring the navigation bar is cosmetic, so any Exception from it is swallowed and the
        // activity keeps the default colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat
                    .getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
    }

    /**
     * Each branch needs the three fields other than the unknown, checked in ascending order; the
     * first one that fails the fill test stops the work with an enter-plus-label alert, although
     * fields checked before it have already been parsed into their dQ fields. Parse failures
     * propagate to the button handler as NumberFormatException.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // A field counts as filled when it is non-empty and does not both start and end with a
            // dot, which rejects . and .. but lets .5 and 5. through; Double.parseDouble accepts
            // both of those.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        // Positions are read at click time, so changing a spinner after a result
                        // has no effect until Calculate is pressed again.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Each operand is replaced by what calculateQ returns for its base unit
                        // and chosen position, and the formula below works on those returned
                        // values only.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Direct form of the relation; converted operands Q2 = 300000000, Q3 = 1,
                        // Q4 = 1 give 3.0E8. Double arithmetic never throws here: a zero product
                        // under the root gives an infinite result, or NaN when Q2 is also 0, and a
                        // negative product gives NaN.
                        dResult = dQ2 / Math.sqrt(dQ3 * dQ4);
                        // The pattern ##0.####E0 yields engineering notation, an exponent that is
                        // a multiple of 3 with at most 5 significant digits: 3.0E8 formats as
                        // 300E6 and becomes 300 x 10^6, and 0.0025 becomes 2.5 x 10^-3.
                        String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        // A zero exponent is dropped: 12 formats as 12E0, becomes 12 x 10^0 and
                        // ends as 12 followed by a space; exponents such as -3 or 30 do not end in
                        // x 10^0 and are kept.
                        if (result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }

                        // A new dialog is built on each successful calculation; it is final so the
                        // listeners below can update its text and dismiss it.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        Button ok = dialog.findViewById(R.id.btn_ok);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Initial text uses the base unit; a Spinner normally reports its initial
                        // selection once laid out, so the listener below may replace this straight
                        // away with the position-0 conversion and that entry's label.
                        tvResult.setText(element1 + " = " + result + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result unit choices come from Units.getList for the unknown's base
                        // unit, and their positions are the indexes ConvertToSelected receives.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(arrayAdapter);

                        // Each pick converts the field dResult, not a copy taken when the dialog
                        // opened, and repeats the same formatting and zero-exponent trimming
                        // before showing the picked unit's label.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double dResultConverted = units.ConvertToSelected(element1BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());
                                String result = new DecimalFormat("##0.####E0").format(dResultConverted).replace("E", " x 10^");

                                if (result.endsWith("x 10^0")) {
                                    result = result.replace("x 10^0", "");
                                }

                                tvResult.setText(element1 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // OK only dismisses; inputs, dQ fields and dResult keep their values for
                        // the next calculation.
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        // Shown only after all three inputs parsed and converted; every failure
                        // path above returns through an alert instead.
                        dialog.show();
                    } else {
                        // Reached when the last of the three required fields fails the fill test,
                        // after the first two were parsed.
                        AlertDialog alertDialog4 = new AlertDialog.Builder(this).create();
                        alertDialog4.setTitle(R.string.alert);
                        alertDialog4.setMessage(getString(R.string.enter) + element4);
                        alertDialog4.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog4.show();
                    }
                } else {
                    AlertDialog alertDialog3 = new AlertDialog.Builder(this).create();
                    alertDialog3.setTitle(R.string.alert);
                    alertDialog3.setMessage(getString(R.string.enter) + element3);
                    alertDialog3.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog3.show();
                }

            } else {
                // Reached when the first required field fails, before anything in this branch is
                // parsed.
                AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.setTitle(R.string.alert);
                alertDialog2.setMessage(getString(R.string.enter) + element2);
                alertDialog2.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.show();
            }
        } else if (rbElement2.isChecked()) {
            // Solving for element2 requires Q1, Q3 and Q4, tested in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Equals |Q1| × sqrt(Q3 × Q4) because Q1 is squared inside the root, so
                        // the result is never negative: converted Q1 = 2, Q3 = 4, Q4 = 9 give
                        // sqrt(4 × 4 × 9) = 12, and Q1 = -2 also gives 12. A negative Q3 × Q4
                        // gives NaN.
                        dResult = Math.sqrt(Math.pow(dQ1, 2) * dQ3 * dQ4);
                        String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }

                        // Same dialog flow as the element1 branch, labelled and converted with
                        // element2's base unit and its Units list.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        Button ok = dialog.findViewById(R.id.btn_ok);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element2 + " = " + result + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(arrayAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double dResultConverted = units.ConvertToSelected(element2BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());
                                String result = new DecimalFormat("##0.####E0").format(dResultConverted).replace("E", " x 10^");

                                if (result.endsWith("x 10^0")) {
                                    result = result.replace("x 10^0", "");
                                }

                                tvResult.setText(element2 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        // Shown when Q4 fails the fill test; Q1 and Q3 are already parsed.
                        AlertDialog alertDialog4 = new AlertDialog.Builder(this).create();
                        alertDialog4.setTitle(R.string.alert);
                        alertDialog4.setMessage(getString(R.string.enter) + element4);
                        alertDialog4.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog4.show();
                    }
                } else {
                    AlertDialog alertDialog3 = new AlertDialog.Builder(this).create();
                    alertDialog3.setTitle(R.string.alert);
                    alertDialog3.setMessage(getString(R.string.enter) + element3);
                    alertDialog3.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog3.show();
                }

            } else {
                AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.setTitle(R.string.alert);
                // The first required field here is Q1, so the prompt names element1.
                alertDialog2.setMessage(getString(R.string.enter) + element1);
                alertDialog2.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.show();
            }
        } else if (rbElement3.isChecked()) {
            // Solving for element3 requires Q1, Q2 and Q4, tested in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // The relation squared and solved for element3 gives element3 = element2²
                        // / (element1² × element4); converted Q2 = 6, Q1 = 2, Q4 = 3 give 36 / (4
                        // × 3) = 3. A zero Q1 or Q4 makes the divisor zero, so the result is
                        // infinite, or NaN when Q2 is also zero.
                        dResult = Math.pow(dQ2, 2) / (Math.pow(dQ1, 2) * dQ4);
                        String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }

                        // Same dialog flow as the other branches, labelled and converted with
                        // element3's base unit.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        Button ok = dialog.findViewById(R.id.btn_ok);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element3 + " = " + result + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(arrayAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double dResultConverted = units.ConvertToSelected(element3BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());
                                String result = new DecimalFormat("##0.####E0").format(dResultConverted).replace("E", " x 10^");

                                if (result.endsWith("x 10^0")) {
                                    result = result.replace("x 10^0", "");
                                }

                                tvResult.setText(element3 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        AlertDialog alertDialog4 = new AlertDialog.Builder(this).create();
                        alertDialog4.setTitle(R.string.alert);
                        alertDialog4.setMessage(getString(R.string.enter) + element4);
                        alertDialog4.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog4.show();
                    }
                } else {
                    AlertDialog alertDialog3 = new AlertDialog.Builder(this).create();
                    alertDialog3.setTitle(R.string.alert);
                    // Q1 passed, so the missing second field Q2 is named here.
                    alertDialog3.setMessage(getString(R.string.enter) + element2);
                    alertDialog3.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog3.show();
                }

            } else {
                AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.setTitle(R.string.alert);
                alertDialog2.setMessage(getString(R.string.enter) + element1);
                alertDialog2.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.show();
            }
        } else if (rbElement4.isChecked()) {
            // Solving for element4 requires Q1, Q2 and Q3, tested in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Mirror of the element3 case with Q3 in the divisor: converted Q2 = 6, Q1
                        // = 3, Q3 = 2 give 36 / (9 × 2) = 2. A zero Q1 or Q3 gives an infinite
                        // result, or NaN when Q2 is also zero.
                        dResult = Math.pow(dQ2, 2) / (Math.pow(dQ1, 2) * dQ3);
                        String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                        if (result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }

                        // Same dialog flow as the other branches, labelled and converted with
                        // element4's base unit.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        Button ok = dialog.findViewById(R.id.btn_ok);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element4 + " = " + result + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                                android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(arrayAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double dResultConverted = units.ConvertToSelected(element4BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());
                                String result = new DecimalFormat("##0.####E0").format(dResultConverted).replace("E", " x 10^");

                                if (result.endsWith("x 10^0")) {
                                    result = result.replace("x 10^0", "");
                                }

                                tvResult.setText(element4 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        AlertDialog alertDialog4 = new AlertDialog.Builder(this).create();
                        alertDialog4.setTitle(R.string.alert);
                        // In this branch the last required field is Q3, so the prompt names
                        // element3.
                        alertDialog4.setMessage(getString(R.string.enter) + element3);
                        alertDialog4.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog4.show();
                    }
                } else {
                    AlertDialog alertDialog3 = new AlertDialog.Builder(this).create();
                    alertDialog3.setTitle(R.string.alert);
                    alertDialog3.setMessage(getString(R.string.enter) + element2);
                    alertDialog3.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog3.show();
                }

            } else {
                AlertDialog alertDialog2 = new AlertDialog.Builder(this).create();
                alertDialog2.setTitle(R.string.alert);
                alertDialog2.setMessage(getString(R.string.enter) + element1);
                alertDialog2.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog2.show();
            }
        } else {
            // Reached only when no radio button is checked; this alert uses the androidx
            // AlertDialog class, while the field prompts use android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Makes the action bar's up arrow behave like the Back key; any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //initializing the back button in action bar
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
