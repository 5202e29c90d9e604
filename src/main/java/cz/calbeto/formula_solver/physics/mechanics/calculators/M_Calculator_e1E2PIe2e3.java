/*
 * Solves element1 = 2π × element2 × element3 for whichever of the three quantities the user marks
 * with a radio button; the element symbols and base units come from the launching Intent. onCreate
 * labels the radio buttons, fills each input's unit spinner from Units and wires the calculate
 * button. calculate() parses the two known inputs, passes each through units.calculateQ with its
 * spinner position, evaluates the product or a quotient, and opens a result dialog whose spinner
 * re-expresses the answer in another unit. The dialog's procedure button stores display strings in
 * fields and hands them to procedure1 (product case) or procedure2 (quotient cases), which start
 * the step-by-step screens.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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
 * Nearly all working values live in fields rather than locals, because the dialog listeners
 * created inside calculate() read and overwrite them after calculate() has returned.
 */
public class M_Calculator_e1E2PIe2e3 extends AppCompatActivity {

    ImageView formula_view;

    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2,etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    TextView tvDescription;
    Button btnCalculate;

    /**
     * One Units instance serves three roles: unit lists for the spinners, input adjustment via
     * calculateQ, and output conversion via ConvertToSelected, each keyed by a base-unit string.
     */
    Units units = new Units();
    /**
     * Filled once in onCreate from Intent extras; the element strings are both the radio button
     * labels and the symbols written into result and procedure text.
     */
    String description,
            name,
            element1, element2, element3,
            element1BaseUnit, element2BaseUnit, element3BaseUnit;
    /**
     * Inputs after calculateQ, not the raw typed numbers; the procedure buttons format these
     * values, so the step-by-step screen shows the adjusted figures.
     */
    double dQ1,dQ2,dQ3;
    String strDQ1,strDQ2,strDQ3;
    /**
     * Result of the formula before any spinner conversion; every result-spinner selection converts
     * from this value, so switching units several times never compounds conversions.
     */
    double dResult;
    int spPosition1, spPosition2, spPosition3;
    /**
     * Formatted result text, rewritten first by calculate() and then by each result-spinner
     * selection; the procedure buttons copy whatever it holds at click time.
     */
    String strResult;
    /**
     * Step text for the procedure screens, built only inside the procedure button listeners just
     * before procedure1 or procedure2 reads it.
     */
    String text;
    String basicFormula;
    String result;

    //procedure 2
    String sElementsMain,sElementsUp,sElementsDown;
    /**
     * Parts of the fraction element1 / (2π × other element) used by procedure2: symbolic numerator
     * and denominator, plus the same with numbers substituted.
     */
    String sElementsUpN,sElementsDownN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result of getSupportActionBar is used without a null check, so the activity theme
        // must provide an action bar; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));


        //setting NavigationBar color
        setContentView(R.layout.c_3);
        // Any exception while colouring the navigation bar is swallowed so that setup continues
        // with the default colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

        //getting values from intent - name, description, image and elements
        formula_view = findViewById(R.id.formula_image);

        // getExtras() is dereferenced directly, so the Intent must carry extras; "image" is a
        // drawable resource id showing the formula.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");

        // Each base-unit string selects the unit list for its spinner and labels the default
        // result, so element and base unit must be passed as matching pairs.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        //setting radiobuttons with elements
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // Which radio button is checked decides the unknown in calculate(); with none checked it
        // shows the alert_message alert.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        //everything else
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        // The spinner position chosen here is later passed to units.calculateQ with the same base
        // unit, so the list and the conversion must both be built from element1BaseUnit (likewise
        // for 2 and 3).
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only NumberFormatException from Double.parseDouble is caught; text such as "-"
                // or "1e" that passes the emptiness check lands here and shows the wrong_value
                // alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1E2PIe2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Three branches, one per radio button, follow the same shape: validate and parse the two
     * knowns, adjust them with calculateQ, compute, format, then build the result dialog and its
     * listeners; a missing input shows an "enter" alert naming that element.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // The check rejects an empty field and any text that both starts and ends with ".";
            // ".5" and "5." pass to parseDouble, while "." alone is refused and produces the
            // "enter" alert for element2.
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") == false || etQ2.getText().toString().endsWith(".") == false)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") == false || etQ3.getText().toString().endsWith(".") == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // Positions are read at calculation time, so changing an input spinner later
                    // does not affect a result dialog that is already open.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Product case: with adjusted inputs 3 and 2, dResult = 2π × 3 × 2 ≈ 37.699.
                    dResult = 2 * Math.PI * dQ2 * dQ3;

                    // The pattern gives engineering notation: three integer digits allow exponents
                    // in multiples of 3, with at most five significant digits, so 37.699 formats
                    // as "37.699E0" and 12345.6 as "12.346E3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    // An exponent of zero is dropped, so "37.699 x 10^0" becomes "37.699 " while
                    // "12.346 x 10^3" stays as it is.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //setting result
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + strResult + " "+element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // The result spinner offers the units of the solved element, and the text set
                    // just above labels the value with the base unit until the first selection
                    // rewrites it.
                    ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(resAdapter);

                    // The spinner fires onItemSelected once when the adapter is set and the dialog
                    // shows, so the text is rewritten with position 0 right away. Each call also
                    // overwrites the shared field strResult. The procedure screen therefore shows
                    // the last converted value, labelled with the selected unit.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            int selectedItemPosition = resSpinner.getSelectedItemPosition();
                            // Converts from dResult each time; for example, selecting position 0
                            // and then another unit still starts from the unconverted value.
                            double res = units.ConvertToSelected(element1BaseUnit, dResult, selectedItemPosition);

                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            strResult = dec.format(res);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element1 + " = " + strResult+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    final Button btn_ok = dialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    final Button btn_prodecure = dialog.findViewById(R.id.btn_procedure);
                    // All procedure strings are built only when this button is pressed, using the
                    // dQ fields and the current strResult, so they reflect the unit last chosen in
                    // the result spinner.
                    btn_prodecure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //convert numbers
                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            // Inputs are formatted with the same engineering pattern and
                            // zero-exponent removal as the result, keeping the procedure screen
                            // consistent with the dialog.
                            strDQ2 = dec.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            dec = new DecimalFormat("##0.####E0");
                            strDQ3 = dec.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            //editing values
                            text = element1 + " = ?" + "\n" +
                                    element2 + " = " + strDQ2 + " "+element2BaseUnit+  "\n" +
                                    element3 + " = " + strDQ3 + " "+element3BaseUnit+  "\n";

                            // Two lines: the symbolic formula, then the same formula with numbers
                            // substituted, for example "2π x 3 x 2".
                            basicFormula = element1 + " = 2" + '\u03C0' + element2 + "" + element3 + "\n" +
                                    element1 + " = 2" + '\u03C0' + " x " + strDQ2 + " x " + strDQ3;
                            // If the result spinner has no selected item (an empty unit list), the
                            // label falls back to the base unit.
                            result = element1 + " = " + strResult + " "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                            //procedure 1
                            procedure1();
                        }
                    });

                    dialog.show();
                } else {
                    // Reached when the second required field is empty or only a dot; the message
                    // names the element to enter.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // Solving for element2 needs element1 and element3, so those are validated in that
            // order; an empty element1 is reported first.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") == false || etQ1.getText().toString().endsWith(".") == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") == false || etQ3.getText().toString().endsWith(".") == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Rearranged formula element2 = element1 / (2π × element3); with 12 and 2 this
                    // is about 0.95493, formatted as "954.93 x 10^-3". An element3 of 0 gives an
                    // infinite or NaN double rather than an exception, so no alert appears.
                    dResult = dQ1/(dQ3*2*Math.PI);

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //setting result
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " "+element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // Units for the result come from element2's base unit, matching what
                    // ConvertToSelected is given below.
                    ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(resAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            int selectedItemPosition = resSpinner.getSelectedItemPosition();
                            double res = units.ConvertToSelected(element2BaseUnit, dResult, selectedItemPosition);

                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            strResult = dec.format(res);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element2 + " = " + strResult+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    final Button btn_ok = dialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    final Button btn_prodecure = dialog.findViewById(R.id.btn_procedure);
                    btn_prodecure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //convert numbers
                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            // Here element1 and element3 are the knowns, so only their adjusted
                            // values are formatted.
                            strDQ1 = dec.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            dec = new DecimalFormat("##0.####E0");
                            strDQ3 = dec.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            //editing values
                            text = element1 + " = " + strDQ1 + element1BaseUnit+"\n"+
                                    element2 + " = ?"+"\n" +
                                    element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                            // Single symbolic line; procedure2 gets the rearranged fraction
                            // separately through the sElements fields.
                            basicFormula = element1 + " = 2" + '\u03C0' + element2 + element3;
                            // The solved element is the main term, element1 is the numerator and
                            // 2π × element3 the denominator, exactly the expression computed for
                            // dResult.
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = "2"+'\u03C0' + element3;
                            sElementsDownN = "2"+'\u03C0' + " x " + strDQ3;
                            sElementsUpN = strDQ1+"";
                            // Same fallback as in the product case: the base unit labels the
                            // result when the spinner has no selection.
                            result = element2 + " = " + strResult + " "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            //procedure 2
                            procedure2();
                        }
                    });

                    dialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else if(rbElement3.isChecked()){
            // Solving for element3 mirrors the element2 branch with the roles of element2 and
            // element3 swapped.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") == false || etQ1.getText().toString().endsWith(".") == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") == false || etQ2.getText().toString().endsWith(".") == false)) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // element3 = element1 / (2π × element2); the same rules for a zero divisor
                    // apply as in the element2 case.
                    dResult = dQ1/(dQ2*2*Math.PI);

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //setting result
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " "+element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // Result units come from element3's base unit, matching the conversion in the
                    // listener below.
                    ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(resAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            int selectedItemPosition = resSpinner.getSelectedItemPosition();
                            double res = units.ConvertToSelected(element3BaseUnit, dResult, selectedItemPosition);

                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            strResult = dec.format(res);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element3 + " = " + strResult+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    final Button btn_ok = dialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    final Button btn_prodecure = dialog.findViewById(R.id.btn_procedure);
                    btn_prodecure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //convert numbers
                            DecimalFormat dec = new DecimalFormat("##0.####E0");
                            strDQ1 = dec.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            dec = new DecimalFormat("##0.####E0");
                            strDQ2 = dec.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            //editing values
                            text = element1 + " = " + strDQ1 + element1BaseUnit+"\n"+
                                    element2 + " = "+ strDQ2 + " "+element2BaseUnit+"\n" +
                                    element3 + " = ?" ;

                            // Same symbolic formula as the element2 case; only the fraction parts
                            // below differ.
                            basicFormula = element1 + " = 2" + '\u03C0' + element2 + element3;
                            // Numerator element1, denominator 2π × element2, matching the quotient
                            // computed for dResult in this branch.
                            sElementsMain = element3;
                            sElementsUp = element1;
                            sElementsDown = "2"+'\u03C0' + element2;
                            sElementsDownN = "2"+'\u03C0' + " x " + strDQ2;
                            sElementsUpN = strDQ1+"";
                            // Result label uses the selected result unit, or element3's base unit
                            // if none is selected.
                            result = element3 + " = " + strResult + " "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            //procedure 2
                            procedure2();
                        }
                    });

                    dialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else{
            // No radio button is checked, so there is no unknown to solve for; nothing is parsed
            // and only the alert_message alert is shown.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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
     * Used only for the product case; it passes the text under the key "Text" along with the
     * formula and result, so the fields must be set before this is called.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);

        startActivity(intent);
    }

    /**
     * Used for the two quotient cases; the same step text goes under the key "Elements" here, plus
     * the symbolic and numeric numerator and denominator that the fraction screen needs.
     */
    public void procedure2() {
        Intent intent = new Intent(this, procedure_multiplication_2.class);
        intent.putExtra("Elements", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow enabled in onCreate arrives as android.R.id.home and behaves like the back
        // button; other menu items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
