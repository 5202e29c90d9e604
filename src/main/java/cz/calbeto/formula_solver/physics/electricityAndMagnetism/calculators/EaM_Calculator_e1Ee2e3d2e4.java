/*
 * Solves e1 = e2·e3 / (2·e4) for whichever of four quantities the user picks with a radio button.
 * The input spinners offer tesla units for the first, H/m for the second, ampere units for the
 * third and metre units for the fourth. onCreate fills labels, the formula image and the
 * description from Intent extras and builds the unit spinners. The Calculate button runs
 * calculate, which checks and parses the three known fields, converts each with its spinner index
 * through units.calculateQ, computes the unknown and shows it in a result dialog. That dialog can
 * re-express the result in another unit, and its procedure button fills the shared s* fields and
 * opens a worked-steps screen through procedure1 (for e1) or procedure3 (for the other three).
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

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

/**
 * Activity that keeps its inputs, results and procedure strings in instance fields, so the dialog
 * callbacks created inside calculate read the values current when they are clicked, not copies
 * taken when the dialog was built.
 */
public class EaM_Calculator_e1Ee2e3d2e4 extends AppCompatActivity {

    /**
     * Screen text taken from Intent extras in onCreate: the description shown under the formula
     * and the four quantity labels used on the radio buttons, alerts and result lines.
     */
    String description;
    String element1, element2, element3, element4;
    /**
     * Base-unit labels from the Intent. They are passed to units.calculateQ, units.getList and
     * units.ConvertToSelected, and are printed after values that have already been converted.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;

    /**
     * Exactly one checked radio button selects which quantity calculate solves for; if none is
     * checked, calculate shows the alert_message dialog.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    /**
     * Input fields for the four quantities; whichever one is being solved for is ignored by
     * calculate.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * Unit pickers paired by number with the input fields; only their selected index is read,
     * never the label.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;

    TextView tvDescription;

    Button btnCalculate;

    /**
     * Shared helper for unit handling, used for input conversion, result unit lists and result
     * re-conversion.
     */
    Units units = new Units();

    /**
     * Result of the last calculation in the unknown's base unit; the result dialog's spinner
     * always converts from this value, so switching units repeatedly never compounds rounding.
     */
    double dResult;
    /**
     * Display string of the result. It is first set from dResult and then overwritten each time
     * the result spinner reports a selection, so the procedure button sends whichever unit was
     * shown last.
     */
    String strResult;
    String strLine;

    /**
     * Text handed to the procedure screens: sElements lists the known values, sResult is the final
     * result line and formula is the rearranged relation used by procedure3.
     */
    String sElements, sResult, formula;
    /**
     * Formatted copies of the converted inputs, built only when the procedure button is pressed.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4;
    /**
     * Second-stage fraction for procedure3 after rearranging: the unknown and its numerator and
     * denominator symbols.
     */
    String sElementsUp2, sElementsDown2, sElementsMain2;
    /**
     * Original fraction e1 = e2e3 / 2e4 as symbols (Main, Up, Down) and as substituted numbers
     * (UpN, DownN).
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;
    /**
     * Known inputs after units.calculateQ has replaced the typed numbers, so the procedure screens
     * show converted values labelled with the base unit.
     */
    double dQ1, dQ2, dQ3, dQ4;
    /**
     * Selected spinner indexes, read just before conversion; only the three known quantities are
     * refreshed in each branch.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;

    /**
     * Reads the screen's content from Intent extras ("Name", "Description", the four "ElementN"
     * and "ElementN_Base_Unit" strings and the int "image") and wires up the views.
     * getSupportActionBar is used without a null check, so the activity needs a theme that
     * provides an action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow; pressing it is routed to onBackPressed by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById call below, or they would return null.
        setContentView(R.layout.c_4);

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit =  getIntent().getStringExtra("Element1_Base_Unit");
        element2 =  getIntent().getStringExtra("Element2");
        element2BaseUnit =  getIntent().getStringExtra("Element2_Base_Unit");
        element3 =  getIntent().getStringExtra("Element3");
        element3BaseUnit =  getIntent().getStringExtra("Element3_Base_Unit");
        element4 =  getIntent().getStringExtra("Element4");
        element4BaseUnit =  getIntent().getStringExtra("Element4_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        formula_view = findViewById(R.id.formula_image);
        // The "image" extra must be a drawable resource id; getExtras() is dereferenced directly,
        // so the Intent has to carry extras.
        int nImgResource = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(nImgResource);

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

        // Spinner item selection Listener
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Each unit spinner gets its own listener instance; calculate still reads the selection
        // directly with getSelectedItemPosition.
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner Drop down elements
        List<String> unitList = new ArrayList<String>();
        // Tesla prefixes for the first spinner. calculate passes only the selected index to
        // units.calculateQ, so the order of entries here is part of what that index means.
        unitList.add("T");
        unitList.add("mT");
        unitList.add("\u03BCT");
        unitList.add("nT");
        unitList.add("pT");
        unitList.add("kT");
        unitList.add("MT");
        List<String> unitList2 = new ArrayList<String>();
        // A single entry, so spinner 2 always reports index 0.
        unitList2.add("H/m");
        List<String> unitList3 = new ArrayList<String>();
        // Metre list; despite its number it feeds spinner 4, matching the fourth quantity.
        unitList3.add("m");
        unitList3.add("mm");
        unitList3.add("cm");
        unitList3.add("dm");
        unitList3.add("km");
        List<String> unitList4 = new ArrayList<String>();
        // Ampere list; it feeds spinner 3, matching the third quantity.
        unitList4.add("A");
        unitList4.add("mA");
        unitList4.add("\u03BCA");
        unitList4.add("nA");
        unitList4.add("pA");
        unitList4.add("kA");
        unitList4.add("MA");

        // Creating adapters for the unit spinners
        ArrayAdapter<String> unit1Data = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, unitList);
        unit1Data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(unit1Data);

        ArrayAdapter<String> unit2Data = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, unitList2);
        unit2Data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(unit2Data);

        // Spinner 3 takes the ampere list and spinner 4 the metre list, crossing the list
        // numbering so each spinner matches its quantity's unit.
        ArrayAdapter<String> unit3Data = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, unitList4);
        unit3Data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(unit3Data);

        ArrayAdapter<String> unit4Data = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, unitList3);
        unit4Data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(unit4Data);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            // calculate validates empty fields itself, but text such as "-" or "1.2.3" passes its
            // check and makes Double.parseDouble throw. That NumberFormatException is caught here
            // and shown as the wrong_value alert instead of crashing the activity.
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Colouring the navigation bar is only cosmetic, so any Exception from it is swallowed and
        // the screen still opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(EaM_Calculator_e1Ee2e3d2e4.this, R.color.colorPrimary));
        }
        catch (Exception e) {

        }
    }

    /**
     * Branches on the checked radio button. Each branch checks the three known fields in a fixed
     * order and alerts on the first empty one, converts the inputs, computes the unknown and
     * builds the result dialog. A NumberFormatException from parsing propagates to the Calculate
     * button's handler.
     */
    public void calculate() {
        // Solving for e1: the inputs are e2, e3 and e4, and the result is shown directly as e2e3 /
        // 2e4, so the procedure uses procedure1.
        if(rbElement1.isChecked()) {
            // A field is accepted when it is non-empty and does not both start and end with "." A
            // lone "." is rejected here, while ".5" passes.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Get selected position of unit
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        // Each parsed value goes to units.calculateQ with its quantity's base unit
                        // and spinner index, and the returned value replaces the typed one in the
                        // shared dQ field.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        /* CALCULATE */
                        dResult = (dQ2 * dQ3) / (2 * dQ4);

                        //Format new result
                        DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                        // dResult = e2·e3 / (2·e4). For example, 4e-7, 10 and 0.05 give 4e-6 / 0.1
                        // = 4e-5. A zero divisor yields Infinity or NaN rather than an exception.
                        // The pattern "##0.####E0" (the substring keeps four '#') gives
                        // engineering notation with an exponent that is a multiple of 3 and up to
                        // five significant digits, so 4e-5 becomes "40E-6" and 12345.678 becomes
                        // "12.346E3".
                        strResult = df.format(dResult);
                        // "40E-6" becomes "40 x 10^-6". A zero exponent is then dropped below, so
                        // 10 appears as "10 " with its trailing space kept.
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        // Plain Dialog with its own layout holding the result text, a unit spinner
                        // and the OK and procedure buttons.
                        final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3d2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView resTV = dialog.findViewById(R.id.tv_result);
                        // First shown in the base unit, because dResult has not been converted
                        // yet.
                        resTV.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // The result spinner lists the units units.getList gives for the unknown's
                        // base unit; its positions are what ConvertToSelected receives.
                        ArrayAdapter<String> resAdapter = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Re-expresses the stored base-unit dResult in the newly selected unit
                            // and rewrites both the text and the shared strResult. The label comes
                            // from the spinner item, not from the base-unit string.
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts from dResult every time, not from the value shown last,
                                // so going from unit A to B and back to A returns the original
                                // text.
                                double newVal = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Format new result
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strResult = df.format(newVal);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                resTV.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            // Nothing to update when the selection is cleared; the last text
                            // stays.
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Builds the procedure strings only when pressed, reading the dQ fields
                        // and strResult as they are at that moment.
                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                /*Create Elements*/
                                //  Format Q2
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                // The same engineering format and " x 10^" rewrite are applied to
                                // each converted input, so the procedure shows base-unit values
                                // such as "400 x 10^-9".
                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                //  Format Q3
                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                //  Format Q4
                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // The unknown is listed as "?", and each known value is followed
                                // by its base-unit label, because the dQ values were already
                                // converted.
                                sElements = element1 + " = ?\n";
                                sElements += element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n";
                                sElements += element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                                sElements += element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                // Symbolic fraction e1 = e2e3 / 2e4; symbols are joined without
                                // separators, so labels "B", "μ", "I" and "r" would give "μI" and
                                // "2r".
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // The same fraction with the formatted numbers substituted, such
                                // as "4 x 10^-7 x 10" over "2 x 50 x 10^-3".
                                sElementsUpN = strDQ2 + " x " + strDQ3;
                                sElementsDownN = "2 x " + strDQ4;
                                // Uses the unit label the result spinner currently shows, falling
                                // back to the base unit when nothing is selected, so the text
                                // matches strResult as last rewritten by the listener.
                                sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                                // procedure1 sends only the single-fraction extras, so formula and
                                // the *2 fields are not set in this branch.
                                procedure1();
                            }
                        });

                        // The dialog is shown last, after all of its listeners are attached.
                        dialog.show();

                    } else {
                        // The alert message is the "enter" string followed by the missing
                        // quantity's label; empty fields are checked in order e2, e3, e4, so only
                        // the first one missing is named.
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        } else if(rbElement2.isChecked()) {
            // Solving for e2: e1, e3 and e4 are required, checked in that order, and the result
            // comes from the rearranged form 2e1e4 = e2e3.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Get selected position of unit
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Spinner 2 is not read here because e2 is the unknown; its unit is
                        // handled by the result dialog's own spinner.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        /* CALCULATE */
                        dResult = (2 * dQ1 * dQ4) / dQ3;

                        //Format new result
                        DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                        // dResult = 2·e1·e4 / e3. For example, e1 = 4e-5, e4 = 0.05 and e3 = 10
                        // give 4e-6 / 10 = 4e-7, formatted as "400 x 10^-9".
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3d2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView resTV = dialog.findViewById(R.id.tv_result);
                        // Same result-dialog setup as the e1 branch, but labelled and converted
                        // with e2's base unit.
                        resTV.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> resAdapter = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts from the base-unit dResult with e2's unit list; the
                                // selected index must match the list built from
                                // units.getList(element2BaseUnit).
                                double newVal = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Format new result
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strResult = df.format(newVal);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                resTV.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                /*Create Elements*/
                                //  Format Q1
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                // df is created once and reused for the three known inputs, all of
                                // them already converted to base units.
                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                //  Format Q3
                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }
                                //  Format Q4
                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // e2 is marked "?" in the list while the other three show
                                // converted values.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n";
                                sElements += element2 + " = ?\n";
                                sElements += element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                                sElements += element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                // Main, Up and Down still describe the original e1 fraction; the
                                // numeric strings below follow the rearranged fraction.
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // Numbers for e2 = 2e1e4 / e3, the factor 2 written out, such as
                                // "2 x 40 x 10^-6 x 50 x 10^-3" over "10".
                                sElementsUpN = "2 x " + strDQ1 + " x " + strDQ4;
                                sElementsDownN = strDQ3;

                                // Cross-multiplied step shown by procedure3 before isolating the
                                // unknown; Main2, Up2 and Down2 give the resulting fraction for
                                // e2.
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element2;
                                sElementsDown2 = element3;
                                sElementsUp2 = "2" + element1 + element4;
                                // Same unit fallback as in the e1 branch, using e2's base unit.
                                sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                                // procedure3 carries both the original fraction and the rearranged
                                // one for the two-stage procedure.
                                procedure3();
                            }
                        });

                        dialog.show();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        } else if(rbElement3.isChecked()) {
            // Solving for e3: the required order is e1, e2, e4, and the same cross-multiplied form
            // is used as for e2.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        //Get selected position of unit
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        /* CALCULATE */
                        dResult = (2 * dQ1 * dQ4) / dQ2;

                        //Format new result
                        DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                        // dResult = 2·e1·e4 / e2. For example, e1 = 4e-5, e4 = 0.05 and e2 = 4e-7
                        // give 4e-6 / 4e-7 = 10, shown as "10 " after the zero exponent is
                        // removed.
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3d2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView resTV = dialog.findViewById(R.id.tv_result);
                        // Result shown first in e3's base unit, with e3's own unit list below.
                        resTV.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> resAdapter = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The index refers to the list from
                                // units.getList(element3BaseUnit).
                                double newVal = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Format new result
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strResult = df.format(newVal);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                resTV.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                /*Create Elements*/
                                //  Format Q1
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                //  Format Q2
                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }
                                //  Format Q4
                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n";
                                sElements += element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n";
                                sElements += element3 + " = ?\n";
                                sElements += element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // Numbers for e3 = 2e1e4 / e2; the denominator is the formatted e2
                                // alone.
                                sElementsUpN = "2 x " + strDQ1 + " x " + strDQ4;
                                sElementsDownN = strDQ2;

                                // Same cross-multiplied form as the e2 branch, now isolating e3
                                // with e2 as the denominator.
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element3;
                                sElementsDown2 = element2;
                                sElementsUp2 = "2" + element1 + element4;
                                // Result line uses e3's label and falls back to its base unit.
                                sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                                procedure3();
                            }
                        });

                        dialog.show();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

        } else if(rbElement4.isChecked()) {
            // Solving for e4: the required order is e1, e2, e3, and e4 = e2e3 / 2e1 comes from the
            // same rearrangement.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        //Get selected position of unit
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        /* CALCULATE */
                        dResult = (dQ2 * dQ3) / (2 * dQ1);

                        //Format new result
                        DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                        // dResult = e2·e3 / (2·e1). For example, e2 = 2, e3 = 3 and e1 = 0.5 give
                        // 6 / 1 = 6, shown as "6 ".
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3d2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView resTV = dialog.findViewById(R.id.tv_result);
                        // Result text and later conversions use e4's base unit.
                        resTV.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> resAdapter = new ArrayAdapter<>(EaM_Calculator_e1Ee2e3d2e4.this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The index refers to the list from
                                // units.getList(element4BaseUnit).
                                double newVal = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Format new result
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strResult = df.format(newVal);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                resTV.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                /*Create Elements*/
                                //  Format Q1
                                DecimalFormat df = new DecimalFormat("##0." + "#############".substring(0, 4) + "E0");
                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                //  Format Q2
                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }
                                //  Format Q3
                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n";
                                sElements += element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n";
                                sElements += element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                                sElements += element4 + " = ?";

                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // Numbers for e4 = e2e3 / 2e1: the denominator is set before the
                                // numerator, but only the final values matter to the Intent.
                                sElementsDownN = "2 x " + strDQ1;
                                sElementsUpN = strDQ2 + " x " + strDQ3;

                                // Rearranged form for e4: the numerator keeps e2e3 and the
                                // denominator becomes 2e1.
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element4;
                                sElementsUp2 = element2 + element3;
                                sElementsDown2 = "2" + element1;
                                // Result line uses e4's label and falls back to its base unit.
                                sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                                procedure3();
                            }
                        });

                        dialog.show();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else {
            // Reached when no radio button is checked; this dialog is the AndroidX variant, while
            // the others use the framework AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1Ee2e3d2e4.this).create();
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
     * Opens the single-fraction procedure screen with seven string extras whose keys must match
     * those the procedure_division_1 activity reads; each value is whatever the procedure button
     * last stored in the fields.
     */
    public void procedure1(){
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

    /**
     * Opens the two-stage procedure screen with the seven single-fraction extras plus Formula and
     * the three *2 extras; all eleven are set by the e2, e3 and e4 branches just before this call.
     */
    public void procedure3(){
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

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and behaves like the back
     * button; every other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home press as handled so the superclass does not process it
            // again.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
