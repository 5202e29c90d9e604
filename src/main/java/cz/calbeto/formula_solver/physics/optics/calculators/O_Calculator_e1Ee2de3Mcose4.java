/*
 * Solves the formula Q1 = Q2 / Q3² · cos(Q4) for whichever of its four quantities is chosen by
 * radio button, with Q4 taken in degrees. The spinners offer the unit labels lx, cd, a set of
 * lengths and °. onCreate fills the screen from the launching Intent's extras, namely the labels,
 * base unit names, description and formula image, then wires the Calculate button to calculate().
 * calculate() parses the three known fields and passes each through units.calculateQ with its
 * spinner position. It then evaluates the rearranged formula into the field dResult and shows it
 * in a dialog. That dialog's spinner later re-renders dResult through units.ConvertToSelected.
 * Missing, dot-only or unparseable input ends in an alert instead of a result.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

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
 * Inputs and the last result live in fields rather than locals because the result dialog's spinner
 * listener reads dResult after calculate() has returned.
 */
public class O_Calculator_e1Ee2de3Mcose4 extends AppCompatActivity {

    /**
     * Every value here comes from an Intent extra and is null when that extra is absent. The
     * element names label the radio buttons, the alerts and the result text. The base unit strings
     * are the only unit identifiers handed to the Units methods, and they also label the result
     * before any spinner selection.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    TextView tvDescription;
    /**
     * Each calculate() branch reads these from the spinners only for its three known quantities,
     * so the unknown quantity's position keeps whatever value it had last and is not used.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4; // Spinner position of unit
    /**
     * dQ1–dQ4 are written twice per use: once with the parsed text and once with the value
     * units.calculateQ returns. dResult holds the most recent computed answer until the next
     * successful calculation overwrites it.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * A single Units instance serves input conversion, the result-unit list and output conversion.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled by onOptionsItemSelected, which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Layout c_4 must contain every id looked up below, because findViewById returns null for
        // a missing id and the setText and setAdapter calls that follow would then throw.
        setContentView(R.layout.c_4);

        // Any Exception from recoloring the navigation bar is swallowed so the rest of setup still
        // runs.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }


        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced without a check, so the launching Intent must carry extras.
        // "image" is read as an int and used as a drawable resource id for the formula picture.
        Bundle extras = getIntent().getExtras();
        int value = extras.getInt("image");
        formula_view.setImageResource(value);

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        // Element1
        rbElement1 = findViewById(R.id.rb_element1);
        // Element2
        rbElement2 = findViewById(R.id.rb_element2);
        // Element3
        rbElement3 = findViewById(R.id.rb_element3);
        // Element4
        rbElement4 = findViewById(R.id.rb_element4);
        // The checked radio button at the moment Calculate is pressed picks the unknown.
        // calculate() tests them in order 1 to 4, so the lowest checked index wins.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        // Element1 EditText
        etQ1 = findViewById(R.id.et_q1);
        // Element2 EditText
        etQ2 = findViewById(R.id.et_q2);
        // Element3 EditText
        etQ3 = findViewById(R.id.et_q3);
        // Element4 EditText
        etQ4 = findViewById(R.id.et_q4);
        // Description TextView
        tvDescription = findViewById(R.id.tv_description);
        // The description extra is shown as given, with no formatting.
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        // Each spinner gets its own listener instance; the values calculate() uses come from
        // getSelectedItemPosition, not from these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each list is the unit choice for one spinner. Only the selected index is passed on to
        // units.calculateQ, so the order of entries is what a position means there.
        List<String> list4 = new ArrayList<String>();
        list4.add("°");
        List<String> list2 = new ArrayList<String>();
        list2.add("cd");
        List<String> list1 = new ArrayList<String>();
        list1.add("lx");
        // The length list is the only one with more than one choice: position 0 is "m", and then
        // "mm", "cm", "dm" and "km" are positions 1 to 4. Reordering it changes what each position
        // passed to calculateQ stands for.
        List<String> list3 = new ArrayList<String>();
        list3.add("m");
        list3.add("mm");
        list3.add("cm");
        list3.add("dm");
        list3.add("km");
        // With one-entry lists, spUnit1, spUnit2 and spUnit4 can only report position 0.
        ArrayAdapter<String> lx = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
        lx.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(lx);
        ArrayAdapter<String> cd = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        cd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(cd);
        ArrayAdapter<String> m = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list3);
        m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(m);
        ArrayAdapter<String> degMM = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list4);
        degMM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(degMM);
        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException from calculate() is turned into an alert here; any other
        // exception thrown inside it propagates.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Reached when a field passes the dot check in calculate() but still cannot be
                    // parsed. For example, "-" or "1.2.3" neither starts and ends with "." yet
                    // makes Double.parseDouble throw.
                    new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Within a branch, the three known fields are checked and parsed one after another. The first
     * one that fails the check gets an alert naming that element. Values parsed before a failure
     * stay in the dQ fields but are never used, because every branch re-parses before computing.
     * The field of the unknown quantity is never read.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Passes a non-empty field unless its text both starts and ends with ".", so a lone
            // "." goes to the "enter" alert. ".5" and "5." pass and parse to 0.5 and 5.0.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Spinner positions are read only after all three fields have parsed, so a
                        // failed parse above leaves them untouched.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // The value calculateQ returns, given the base unit name, the parsed
                        // number and the spinner index, replaces the parsed number. The formula
                        // uses only these returned values.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4); // cos(60°) = 0,5 -> 60° -> RAD!!
                        // Example with returned values 100, 2 and 60: 100 / 4 · 0.5 = 12.5. A Q3
                        // of 0 divides by zero in double arithmetic and yields an infinite or NaN
                        // result rather than an exception.
                        dResult = (dQ2 / Math.pow(dQ3, 2)) * Math.cos(Math.toRadians(dQ4)); //result in lx
                        // One minimum and three maximum integer digits make this engineering
                        // notation: the exponent is a multiple of three and at most five
                        // significant digits are kept. For example, 12345 gives "12.345E3" and 0.5
                        // gives "500E-3". Symbols follow the default locale, so the decimal
                        // separator may be a comma.
                        String resultString = new DecimalFormat("##0.####E0").format(dResult);
                        // "12.345E3" becomes "12.345 x 10^3" and "500E-3" becomes "500 x 10^-3".
                        resultString = resultString.replace("E", " x 10^");
                        // A zero exponent is dropped: 12.5 gives "12.5E0", then "12.5 x 10^0",
                        // then "12.5 ". An exponent such as 30 ends in "10^30", not "x 10^0", so
                        // it is kept.
                        if (resultString.endsWith("x 10^0")){
                            resultString = resultString.replace("x 10^0", "");
                        }
                        // A new result dialog is built for each calculation. Its layout must
                        // provide tv_result, res_spinner and btn_ok.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text pairs the formatted dResult with the base unit name, not
                        // with a spinner entry.
                        tvResult.setText(element1 + " = " + resultString + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result-unit choices come from units.getList for this quantity's base
                        // unit. The chosen index is later handed to ConvertToSelected with the
                        // same base unit name.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        // Android normally reports a spinner's initial selection once it is laid
                        // out, so the text set above can be replaced as soon as the dialog
                        // appears.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = "";
                                // Reads the field dResult at selection time, not a copy taken when
                                // the dialog was built. The shown number is whatever
                                // ConvertToSelected returns for the selected index, formatted and
                                // rewritten as in the lines above, and labelled with the selected
                                // entry's text.
                                double d = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                str = new DecimalFormat("##0.####E0").format(d);
                                str = str.replace("E", " x 10^");
                                if (str.endsWith("x 10^0")){
                                    str = str.replace("x 10^0", "");
                                }
                                tvResult.setText(element1 + " = " + str + " " + resSpinner.getSelectedItem().toString());
                            }

                            // With nothing selected, the last text written stays in place.
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // OK only dismisses the dialog. The inputs and dResult remain in their
                        // fields until the next calculation.
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Reached when the fourth field is empty or dot-only; the message is the
                        // "enter" string followed by element4's name.
                        AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Reached when the third field fails the check, after the second field has
                    // already parsed into dQ2.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // The second field is the first one checked in this branch, so an empty or
                // dot-only value there is reported before the others are looked at.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // Solving for Q2 needs Q1, Q3 and Q4, checked in that order.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Example with returned values 12.5, 2 and 60: 12.5 · 4 / 0.5 = 100. At
                        // 90° Math.cos returns about 6.1e-17, not 0, so the result is huge but
                        // finite. Past 90° the cosine is negative and so is the result.
                        dResult = (dQ1 * Math.pow(dQ3, 2)) / (Math.cos(Math.toRadians(dQ4)));
                        String resultString = new DecimalFormat("##0.####E0").format(dResult);
                        resultString = resultString.replace("E", " x 10^");
                        if (resultString.endsWith("x 10^0")){
                            resultString = resultString.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Same display rules as the first branch, labelled with element2's base
                        // unit until the result spinner reports a selection.
                        tvResult.setText(element2 + " = " + resultString + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = "";
                                // Conversion is keyed by element2's base unit, the same string
                                // used to build this spinner's list.
                                double d = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                str = new DecimalFormat("##0.####E0").format(d);
                                str = str.replace("E", " x 10^");
                                if (str.endsWith("x 10^0")){
                                    str = str.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + str + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Fourth field missing while solving for Q2.
                        AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Third field missing while solving for Q2; dQ1 already holds the parsed first
                    // field.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // In this branch the first field is checked first, so an empty or dot-only Q1 is
                // reported before Q3 or Q4.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {
            // Solving for Q3 needs Q1, Q2 and Q4, checked in that order.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Example with returned values 12.5, 100 and 60: sqrt(100 / 12.5 · 0.5) =
                        // sqrt(4) = 2. Only the non-negative root is returned. A negative product,
                        // from an angle past 90° or from Q1 and Q2 of opposite sign, gives NaN. A
                        // Q1 of 0 divides by zero.
                        dResult = Math.sqrt((dQ2 / dQ1) * Math.cos(Math.toRadians(dQ4)));
                        String resultString = new DecimalFormat("##0.####E0").format(dResult);
                        resultString = resultString.replace("E", " x 10^");
                        if (resultString.endsWith("x 10^0")){
                            resultString = resultString.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The result starts in element3's base unit regardless of which length
                        // unit the input spinner showed for Q3 in other branches.
                        tvResult.setText(element3 + " = " + resultString + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = "";
                                // The length result is converted by index into
                                // units.getList(element3BaseUnit), which is a different list from
                                // the spUnit3 entries built in onCreate.
                                double d = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                str = new DecimalFormat("##0.####E0").format(d);
                                str = str.replace("E", " x 10^");
                                if (str.endsWith("x 10^0")){
                                    str = str.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + str + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Fourth field missing while solving for Q3.
                        AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Second field missing while solving for Q3; dQ1 already holds the parsed
                    // first field.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // First field missing while solving for Q3.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked()) {
            // Solving for Q4 needs Q1, Q2 and Q3, checked in that order.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Example with returned values 12.5, 100 and 2: 12.5 · 4 / 100 = 0.5, and
                        // acos gives about 60.00000000000001°, which the five-digit format shows
                        // as "60". Math.acos returns values from 0 to π, so results lie between 0°
                        // and 180°. A ratio outside −1 to 1 gives NaN, and a Q2 of 0 divides by
                        // zero.
                        dResult = Math.toDegrees(Math.acos((dQ1 * Math.pow(dQ3, 2)) / dQ2)); // result in degrees
                        String resultString = new DecimalFormat("##0.####E0").format(dResult);
                        resultString = resultString.replace("E", " x 10^");
                        if (resultString.endsWith("x 10^0")){
                            resultString = resultString.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The angle is labelled with element4's base unit until the spinner
                        // reports a selection.
                        tvResult.setText(element4 + " = " + resultString + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String str = "";
                                // The stored dResult is in degrees here, and that is the value
                                // passed for conversion.
                                double d = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                str = new DecimalFormat("##0.####E0").format(d);
                                str = str.replace("E", " x 10^");
                                if (str.endsWith("x 10^0")){
                                    str = str.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + str + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Third field missing while solving for the angle.
                        AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Second field missing while solving for the angle.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // First field missing while solving for the angle.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // Reached when no radio button is checked, and a generic alert_message is shown
            // instead of a field name. This branch builds the androidx dialog while the others
            // build the framework one. BUTTON_NEUTRAL is the DialogInterface constant both classes
            // use, so the button behaves the same.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_e1Ee2de3Mcose4.this).create();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, and it behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            // Every other menu item is left to the superclass.
            return super.onOptionsItemSelected(item);
        }
    }

}
