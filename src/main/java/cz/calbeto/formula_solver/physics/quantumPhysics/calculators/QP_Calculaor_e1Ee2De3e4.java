/*
 * Solves the relation e1 = e2 / (e3 · e4) for whichever quantity's radio button is checked. e2 is
 * Planck's constant, and e4 is either fixed at c or typed in. onCreate labels the four inputs from
 * Intent extras, fills each unit spinner from Units and wires the Calculate button, whose handler
 * loads Planck's constant into dQ2 (and c into dQ4 when e4 is c) before calling calculate.
 * calculate converts the needed inputs to base units, computes dResult and shows it in a dialog;
 * the dialog's spinner reconverts the result, and its procedure button fills the s* fields before
 * procedure1 or procedure3 starts a step-by-step activity. The d*, str* and s* fields are the
 * state shared by these steps, so the click handler must run before calculate, and the procedure
 * button before procedure1 or procedure3.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QP_Calculaor_e1Ee2De3e4 extends AppCompatActivity {

    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    /**
     * Labels and Units keys taken from the Intent; element4 also picks between the fixed-c mode
     * and the typed-v mode throughout the class.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            element4, element4BaseUnit;
    /**
     * Formatted numbers; strResult is rewritten both by calculate and by the result spinner, and
     * the procedure buttons read whatever it holds last.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, strResult;
    /**
     * Strings assembled by the procedure buttons and sent by procedure1 or procedure3; the *2
     * fields (and formula) are written only in the e3 and e4 branches.
     */
    String sElements, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sResult, sElementsMain2,
            sElementsUp2, sElementsDown2;
    ImageView formula_view;
    /**
     * Values in base units after Units.calculateQ; dResult stays in the base unit of the unknown,
     * so the result spinner can reconvert it any number of times.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    int spPosition1, spPosition3;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    Units units = new Units();
    String formula;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow, which onOptionsItemSelected turns into a back press; the title
        // comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);
        // Any exception from colouring the navigation bar is swallowed so the rest of the setup
        // still runs.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignore) {
        }
        // All labels and base-unit keys come from the launching Intent; element4 must not be null,
        // since equals is called on it below and in calculate.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        // Formula Image view
        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int imagePath = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imagePath);

        // RadioButtons and EditTexts
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ2.setText("6.626070040 * 10^-34");
        // Photon mass fixes e4 = c; De Broglie's v is typed like the other inputs
        if (element4.equals("c")) {
            // The spaced text is for display only: for c, readElement4 never parses etQ4 and
            // onClick sets dQ4 directly.
            etQ4.setText("299 792 458");
        }
        // Description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        // SpinnerUnit
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // A single-entry list, so when e4 is c the position of spUnit4 is always 0.
        List<String> listMperS = new ArrayList<>();
        listMperS.add("m/s");

        ArrayAdapter<String> dataWavelengthAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataWavelengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataWavelengthAdapter);

        ArrayAdapter<String> dataNexnergyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataNexnergyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataNexnergyAdapter);

        // c only offers "m/s"; v offers the units of its base unit.
        ArrayAdapter<String> dataFrequencyAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, element4.equals("c") ? listMperS : units.getList(element4BaseUnit));
        dataFrequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataFrequencyAdapter);

        ArrayAdapter<String> dataRefractiveIndexAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataRefractiveIndexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataRefractiveIndexAdapter);
        // onClick never reads etQ2 and sets dQ2 from a literal, so this field only displays the
        // constant.
        etQ2.setText("6,626070040 x 10^-34");

        // Button Calculate
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Planck constant and speed of light are fixed; v is read in calculate()
                dQ2 = 6.62607004 * Math.pow(10, -34);
                if (element4.equals("c")) {
                    dQ4 = 299792458;
                }
                // Any NumberFormatException from parseDouble in calculate or readElement4 lands
                // here and becomes a wrong-value alert instead of a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(QP_Calculaor_e1Ee2De3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }


    /**
     * Branches on the checked radio button. Each solving branch validates and converts its inputs,
     * computes dResult, and builds a result dialog whose listeners close over that dialog's
     * spinner and text view but read the shared fields.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Only text that both starts and ends with a dot, such as ".", is turned away here.
            // ".5" parses to 0.5, while "1,5" or "abc" passes this check and makes parseDouble
            // throw, which the click handler catches.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                spPosition3 = spUnit3.getSelectedItemPosition();
                // Converts the typed value from the unit chosen in spUnit3 to e3's base unit, so
                // the division below works only on base-unit values.
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                // Loads dQ4 from its field unless e4 is c. When the field is empty, readElement4
                // has already shown its alert, so this branch stops without a result dialog.
                if (!readElement4()) {
                    return;
                }
                // Example with e4 = c and e3 = 9.109 x 10^-31: 6.62607004e-34 / (9.109e-31 ·
                // 299792458) ≈ 2.4264e-12 in e1's base unit. A zero e3 or e4 makes the double
                // division give Infinity rather than throw.
                dResult = dQ2 / (dQ3 * dQ4);

                // Engineering notation keeps the exponent a multiple of 3 and at most five
                // significant digits. So 2.4264e-12 prints "2.4264E-12" and then "2.4264 x
                // 10^-12", and 12345.6 prints "12.346E3".
                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                strResult = decimalFormat.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                // An exponent of zero adds nothing, so "5 x 10^0" is cut to "5 ", keeping the
                // space that stood before the x.
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);
                final TextView tv_result = dialog.findViewById(R.id.tv_result);
                // The first text shows the result in e1's base unit; the spinner listener below
                // replaces it once a unit is selected.
                final String result1 = element1 + " = " + strResult + " " + element1BaseUnit;
                tv_result.setText(result1);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                // Each selection converts dResult, still in base units, to the chosen unit. It
                // writes the formatted text into the shared strResult as well as the dialog, and
                // the procedure button later reads that strResult.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        double dResultPostCalc1 = units.ConvertToSelected(element1BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResultPostCalc1);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        String result = element1 + " = " + strResult + " " + spinner.getSelectedItem().toString();
                        tv_result.setText(result);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                // Builds the inputs for procedure_division_1 at click time from the current field
                // values.
                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Inputs are formatted like the result and stay in base units, so Planck's
                        // constant appears as "662.61 x 10^-36" whatever units were typed.
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strDQ2 = decimalFormat.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        decimalFormat = new DecimalFormat("##0.####E0");
                        strDQ3 = decimalFormat.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if (strDQ3.endsWith("x 10^0")) {
                            strDQ3 = strDQ3.replace("x 10^0", "");
                        }

                        strDQ4 = decimalFormat.format(dQ4);
                        strDQ4 = strDQ4.replace("E", " x 10^");
                        if (strDQ4.endsWith("x 10^0")) {
                            strDQ4 = strDQ4.replace("x 10^0", "");
                        }

                        // One line per quantity, with the unknown marked "= ?"; each number is in
                        // base units, matching the base-unit label beside it.
                        sElements = element1 + " = ?\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                element4 + " = " + strDQ4 + " " + element4BaseUnit;
                        sElementsMain = element1;
                        sElementsUp = element2;
                        // Names of the fraction's numerator and denominator; their numbers go in
                        // sElementsUpN and sElementsDownN, for example "910.9 x 10^-33 x 299.79 x
                        // 10^6" for e3 = 9.109e-31 and c.
                        sElementsDown = element3 + element4;
                        sElementsUpN = strDQ2;
                        sElementsDownN = strDQ3 + " x " + strDQ4;
                        // strResult is a field, and the result spinner listener writes over it.
                        // After the user picks another unit, this line pairs that converted number
                        // with the unit selected in the result spinner.
                        sResult = element1 + " = " + strResult + " " + (spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : element1BaseUnit);
                        // procedure1 sends only seven of the s* fields, so this branch needs no
                        // formula or *2 fields.
                        procedure1();
                    }
                });
                dialog.show();

            } else {
                // Reached when e3's field is empty or fails the dot check, so no result is
                // computed.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // Planck's constant is fixed, so choosing e2 as the unknown only brings up this alert.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.planc_value));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (rbElement3.isChecked()) {
            // Solving for e3 needs e1 and e4. e1 is checked and converted first, so when both are
            // missing the e1 alert is the one shown.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                if (!readElement4()) {
                    return;
                }
                // The same relation rearranged as e3 = e2 / (e1 · e4). For example, e1 =
                // 2.4264e-12 with e4 = c gives 6.62607004e-34 / (2.4264e-12 · 299792458) ≈
                // 9.109e-31 in e3's base unit.
                dResult = dQ2 / (dQ1 * dQ4);

                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                strResult = decimalFormat.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);
                final TextView tv_result = dialog.findViewById(R.id.tv_result);
                // The result is labelled with e3's name and base unit, and the spinner below lists
                // e3's units for reconversion.
                final String result1 = element3 + " = " + strResult + " " + element3BaseUnit;
                tv_result.setText(result1);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        double dResultPostCalc1 = units.ConvertToSelected(element3BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResultPostCalc1);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        String result = element3 + " = " + strResult + " " + spinner.getSelectedItem().toString();
                        tv_result.setText(result);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strDQ1 = decimalFormat.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        strDQ2 = decimalFormat.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        strDQ4 = decimalFormat.format(dQ4);
                        strDQ4 = strDQ4.replace("E", " x 10^");
                        if (strDQ4.endsWith("x 10^0")) {
                            strDQ4 = strDQ4.replace("x 10^0", "");
                        }
                        sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                element3 + " = ?\n" +
                                element4 + " = " + strDQ4 + " " + element4BaseUnit;
                        sElementsMain = element1;
                        sElementsUp = element2;
                        sElementsDown = element3 + element4;
                        sElementsUpN = strDQ2;
                        sElementsDownN = strDQ1 + " x " + strDQ4;
                        // procedure3 gets two layouts: the base form e1 = e2 / (e3 e4) through the
                        // first s* fields, and the form for the unknown, e3 = e2 / (e1 e4),
                        // through the *2 fields. sElementsDownN already holds the numbers of e1
                        // and e4.
                        formula = element1 + element3 + element4 + " = " + element2;
                        sElementsMain2 = element3;
                        sElementsUp2 = element2;
                        sElementsDown2 = element1 + element4;
                        // As in the e1 branch, strResult may already hold a value converted by the
                        // spinner, so the unit shown here is the one selected in the spinner.
                        sResult = element3 + " = " + strResult + " " + (spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : element3BaseUnit);
                        procedure3();
                    }
                });
                dialog.show();

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked() && !element4.equals("c")) {
            // Only reached when e4 is typed in; with e4 as c, this condition fails and the light
            // alert further down is shown instead.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                // e3 is read inline here and readElement4 is not called, because e4 is the unknown
                // and dQ4 is not needed.
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = units.calculateQ(element3BaseUnit, Double.parseDouble(etQ3.getText().toString()), spUnit3.getSelectedItemPosition());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    // Returning here skips the result dialog, leaving dResult and the other fields
                    // from any earlier run as they were.
                    return;
                }
                // Same relation solved for v: v = h / (λ · m), in element4BaseUnit.
                dResult = dQ2 / (dQ1 * dQ3);

                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                strResult = decimalFormat.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);
                final TextView tv_result = dialog.findViewById(R.id.tv_result);
                // The result is given in e4's base unit, and the spinner offers the same unit list
                // that spUnit4 shows when e4 is typed in.
                final String result1 = element4 + " = " + strResult + " " + element4BaseUnit;
                tv_result.setText(result1);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        double dResultPostCalc1 = units.ConvertToSelected(element4BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResultPostCalc1);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        String result = element4 + " = " + strResult + " " + spinner.getSelectedItem().toString();
                        tv_result.setText(result);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strDQ1 = decimalFormat.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        strDQ2 = decimalFormat.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        strDQ3 = decimalFormat.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if (strDQ3.endsWith("x 10^0")) {
                            strDQ3 = strDQ3.replace("x 10^0", "");
                        }
                        sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                element4 + " = ?";
                        sElementsMain = element1;
                        sElementsUp = element2;
                        sElementsDown = element3 + element4;
                        sElementsUpN = strDQ2;
                        // Numbers of the rearranged denominator e1 · e3, whose names go in
                        // sElementsDown2.
                        sElementsDownN = strDQ1 + " x " + strDQ3;
                        formula = element1 + element3 + element4 + " = " + element2;
                        sElementsMain2 = element4;
                        sElementsUp2 = element2;
                        sElementsDown2 = element1 + element3;
                        sResult = element4 + " = " + strResult + " " + (spinner.getSelectedItem() != null ? spinner.getSelectedItem().toString() : element4BaseUnit);
                        // Both rearranged branches set all eleven fields that procedure3 sends
                        // before this call.
                        procedure3();
                    }
                });
                dialog.show();

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked()) {
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            // No radio button is checked, so there is no unknown to solve for.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Reads v from its field and unit into dQ4; c is fixed and needs no reading. Shows the alert
     * and returns false when v is empty.
     */
    private boolean readElement4() {
        if (element4.equals("c")) {
            return true;
        }
        // The same check as for the other fields: text like "299 792 458" or "abc" passes it, then
        // parseDouble throws, and the exception reaches the click handler's catch.
        if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
            dQ4 = units.calculateQ(element4BaseUnit, Double.parseDouble(etQ4.getText().toString()), spUnit4.getSelectedItemPosition());
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert);
        alertDialog.setMessage(getString(R.string.enter) + element4);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        return false;
    }

    public void procedure1() {
        // Starts procedure_division_1 with the strings that the e1 branch's procedure button has
        // just built; the values sent are whatever the fields held at that moment.
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);

    }

    public void procedure3() {
        // Like procedure1, but also sends formula and the *2 fields for the rearranged form that
        // the e3 and e4 branches solve.
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        intent.putExtra("ElementsUp2", sElementsUp2);
        intent.putExtra("Formula", formula);
        intent.putExtra("ElementsDown2", sElementsDown2);
        intent.putExtra("ElementsMain2", sElementsMain2);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // key; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
