/*
 * Solves the relation first = second + third × fourth for whichever of the four quantities the
 * user marks as unknown. Labels, unit names and a formula image come from the launching intent.
 * onCreate wires the layout and fills each unit spinner from Units; the Calculate button then runs
 * calculate, which reads the other three fields, passes each through units.calculateQ with its
 * spinner position, evaluates the rearranged formula and shows the answer in a dialog. The
 * dialog's spinner re-expresses the stored answer through units.ConvertToSelected, and its
 * procedure button fills shared string fields and opens a step-by-step screen through procedure1
 * or procedure2. Values pass between these steps only through instance fields, so calculate must
 * run before any dialog listener reads them.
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
 * One activity instance holds all state for its current calculation; every calculate call
 * overwrites the fields below instead of keeping a copy per dialog.
 */
public class M_Calculator_e1Ee2Ce3Me4 extends AppCompatActivity {

    /**
     * dQ1 to dQ4 hold entries after units.calculateQ, not the raw typed numbers, and dResult holds
     * the answer before any result-spinner conversion; the dialog listeners read these fields when
     * they fire, not when they were created.
     */
    double dResult, dQ1, dQ2, dQ3, dQ4;
    /**
     * strResult is rewritten both by calculate and by the result spinner listener, so the
     * procedure screen receives whichever text was formatted last; text, basicFormula, result and
     * the sElements strings are filled only by a procedure button click and then read by
     * procedure1 or procedure2.
     */
    String strResult, strDQ1, strDQ2, strDQ3, strDQ4, description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, text, result, basicFormula, sElementsMain, sElementsUp, sElementsUpN, sElementsDown, sElementsDownN;
    /**
     * Each position indexes the list that units.getList returned for that quantity's base unit, so
     * it only has meaning together with the same base unit string passed to units.calculateQ.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * Single helper shared by the spinner adapters in onCreate and by every conversion in
     * calculate and its dialog listeners.
     */
    Units units = new Units();
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    Button btnCalculate;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the "Name" extra; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // The layout must provide every view id looked up below; findViewById returns null for an
        // id it lacks, and the later setText or setAdapter calls would then throw.
        setContentView(R.layout.c_4);

        // Any Exception raised while colouring the navigation bar is swallowed so the screen still
        // opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }catch (Exception ignore){}


        formula_view = findViewById(R.id.formula_image);
        // The launcher must put an int drawable resource id under "image"; getInt returns 0 when
        // the key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        // Each element label names a quantity on its radio button, in alert messages and in the
        // procedure text, and each base unit string picks that quantity's unit list in Units; the
        // launcher is expected to supply all eight plus the description.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        // Radio button N, field etQN and spinner spUnitN always refer to the same quantity N;
        // calculate relies on this pairing when it decides which fields to read.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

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
        // Each spinner's list is built from its own quantity's base unit, the same key calculate
        // later passes to units.calculateQ with that spinner's position, so list and key must stay
        // paired.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(arrayAdapter);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                units.getList(element2BaseUnit));
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(arrayAdapter2);
        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                units.getList(element1BaseUnit));
        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(arrayAdapter3);
        ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                units.getList(element4BaseUnit));
        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(arrayAdapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for text such as "-" or "1.2.3"
                // that passes calculate's emptiness checks; catching it here shows the wrong_value
                // alert instead of crashing, though fields parsed before the failing one keep
                // their new values.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2Ce3Me4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button to choose the unknown, then checks the other three
     * fields in a fixed order and stops at the first unusable one with an alert naming that
     * quantity. When all three are usable it converts them, solves the rearranged formula and
     * builds a result dialog whose listeners capture its TextView and spinner. With no radio
     * button checked it only shows the alert_message dialog. The unknown's own field and spinner
     * are never read.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // A field passes when it is non-empty and does not both start and end with a dot: "."
            // alone is rejected because it starts and ends with ".", while ".5" passes and parses
            // as 0.5. Other malformed text still reaches parseDouble and throws.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                // Each field is parsed before the next one is checked, so a malformed second value
                // throws before the third is even looked at.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Positions are read at click time, so changing an input spinner after the
                        // dialog opens does not alter this result.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Each entry is replaced in place by units.calculateQ's return for its
                        // base unit and selected position, and that replaced value is what both
                        // the formula and the procedure text use.
                        dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                        // Unknown is the first quantity: result = second + third × fourth. With
                        // calculated values 2, 3 and 4, dResult = 2 + 3 × 4 = 14.
                        dResult = dQ2 + (dQ3*dQ4);
                        // The pattern ##0.####E0 gives engineering notation: the exponent is a
                        // multiple of 3, with up to three integer digits and five significant
                        // digits in total. For 12345 this yields "12.345E3", and 0.0025 gives
                        // "2.5E-3".
                        DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                        strResult = sciFormat.format(dResult);
                        // Turns "12.345E3" into "12.345 x 10^3" for display.
                        strResult = strResult.replace("E", " x 10^");
                        // A zero exponent is dropped: 14 formats as "14E0", becomes "14 x 10^0",
                        // and ends as "14 " with the space before x left in place.
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        // The dialog reads dResult, the dQ values and the element strings through
                        // the activity's fields, so a later calculate call changes what an already
                        // built dialog would show or send.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses the base unit label, because dResult has not yet
                        // been passed through ConvertToSelected.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        Button btnOk, btnProcedure;
                        btnOk = dialog.findViewById(R.id.btn_ok);
                        Spinner spinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner is built from the same base unit key that its
                        // listener later passes to ConvertToSelected along with a position in this
                        // list.
                        ArrayAdapter<String> arrayAdapterResult = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                                units.getList(element1BaseUnit));
                        arrayAdapterResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapterResult);
                        final Spinner finalSpinner = spinner;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Always converts from the stored dResult, never from the
                                // previously shown value, so switching units back and forth does
                                // not compound; the returned number is then labelled with the
                                // selected item's text.
                                double newResult = units.ConvertToSelected(element1BaseUnit, dResult, finalSpinner.getSelectedItemPosition());
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strResult = sciFormat.format(newResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                // strResult keeps this converted text, and the procedure button
                                // later reuses it as the result line.
                                tvResult.setText(element1 + " = " + strResult + " " + finalSpinner.getSelectedItem().toString());
                            }

                            // Nothing to update when the selection clears; the shown text keeps
                            // its last value.
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Formats the three known values the same way as the result, fills text,
                        // basicFormula and result, and opens the procedure screen; addition and
                        // subtraction cases use procedure1, which receives no numerator or
                        // denominator.
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                // dQ2 here is calculateQ's output, which is why the text below
                                // pairs it with the base unit label rather than the unit the user
                                // picked.
                                strDQ2 = sciFormat.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat2 = new DecimalFormat("##0.####E0");
                                strDQ3 = sciFormat2.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat3 = new DecimalFormat("##0.####E0");
                                strDQ4 = sciFormat3.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }
                                // Lists the known quantities one per line and marks the unknown
                                // with "= ?"; procedure1 sends this string under the "Text" extra.
                                text = element1 + " = ?" + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                // The first line shows the relation symbolically, with third and
                                // fourth written side by side to mean a product; the second
                                // substitutes the formatted numbers, using "x" for that product.
                                basicFormula = element1 + " = " + element2 + " + " + element3 + element4 + "\n" +
                                        element1 + " = " + strDQ2 + " + " + strDQ3 + " x " + strDQ4;
                                // strResult is whichever text was formatted last, so it is the
                                // converted value once the result spinner listener has run, and
                                // the selected item supplies the unit; when the spinner has no
                                // item, for example an empty unit list, the base unit is used
                                // instead.
                                result = element1 + " = " + strResult + " " + (finalSpinner.getSelectedItem() != null ? finalSpinner.getSelectedItem().toString() : element1BaseUnit);
                                procedure1();
                            }
                        });
                        // show comes last, so every listener is attached before the user can touch
                        // the dialog.
                        dialog.show();
                    } else {
                        // The fourth value failed the check; the alert names that quantity and
                        // nothing is computed.
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    // Reached when the third field fails, whatever the fourth holds, because
                    // fields are checked second, third, fourth in turn.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Second quantity unknown: fields are checked in the order first, third, fourth, so
            // the alert names the first one that fails.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                        // Rearranged as second = first − third × fourth; with calculated values
                        // 14, 3 and 4 this gives 14 − 12 = 2.
                        dResult = dQ1 - (dQ3*dQ4);
                        DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                        strResult = sciFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Each branch builds its own copy of this dialog, so a change to the
                        // dialog must be repeated in all four branches.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                        Button btnOk, btnProcedure;
                        btnOk = dialog.findViewById(R.id.btn_ok);
                        Spinner spinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapterResult = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                                units.getList(element2BaseUnit));
                        arrayAdapterResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapterResult);
                        final Spinner finalSpinner = spinner;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Uses the second quantity's base unit key, matching the list this
                                // spinner was filled from.
                                double newResult = units.ConvertToSelected(element2BaseUnit, dResult, finalSpinner.getSelectedItemPosition());
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strResult = sciFormat.format(newResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + strResult + " " + finalSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = sciFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat2 = new DecimalFormat("##0.####E0");
                                strDQ3 = sciFormat2.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat3 = new DecimalFormat("##0.####E0");
                                strDQ4 = sciFormat3.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }
                                text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                        element2 + " = ?" + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                // Three lines: the original relation, its rearrangement for the
                                // second quantity, and the substitution with formatted numbers.
                                basicFormula = element1 + " = " + element2 + " + " + element3 + element4 + "\n" +
                                        element2 + " = " + element1 + " - " + element3 + element4 + "\n" +
                                        element2 + " = " + strDQ1 + " - " + strDQ3 + " x " + strDQ4;
                                result = element2 + " = " + strResult + " " + (finalSpinner.getSelectedItem() != null ? finalSpinner.getSelectedItem().toString() : element2BaseUnit);
                                procedure1();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Third quantity unknown: checks first, second, then fourth; the third field is never
            // read here.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Same conversion step as in the first branch: each known value is
                        // replaced by calculateQ's output before the formula uses it.
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                        // Rearranged as third = (first − second) / fourth; with 14, 2 and 4 this
                        // gives 3. A fourth value of 0 does not throw: double division yields an
                        // infinity, or NaN when first equals second, and that is what gets
                        // formatted.
                        dResult = (dQ1 - dQ2) / dQ4;
                        DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                        strResult = sciFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                        Button btnOk, btnProcedure;
                        btnOk = dialog.findViewById(R.id.btn_ok);
                        Spinner spinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapterResult = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                                units.getList(element3BaseUnit));
                        arrayAdapterResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapterResult);
                        final Spinner finalSpinner = spinner;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Uses the third quantity's base unit key, matching the list this
                                // spinner was filled from.
                                double newResult = units.ConvertToSelected(element3BaseUnit, dResult, finalSpinner.getSelectedItemPosition());
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strResult = sciFormat.format(newResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + strResult + " " + finalSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = sciFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat2 = new DecimalFormat("##0.####E0");
                                strDQ2 = sciFormat2.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat3 = new DecimalFormat("##0.####E0");
                                strDQ4 = sciFormat3.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }
                                // Known values for the division case; procedure2 sends this string
                                // under the "Elements" extra rather than "Text".
                                text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = ?" + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n";
                                basicFormula = element1 + " = " + element2 + " + " + element3 + element4 + "\n" +
                                        element1 + " - " + element2 + " = " + element3 + element4;
                                // Fraction pieces for procedure2: the unknown's name, the
                                // numerator and denominator as names (Up, Down) and as formatted
                                // numbers (UpN, DownN), built from strDQ1, strDQ2 and strDQ4 just
                                // formatted above.
                                sElementsMain = element3;
                                sElementsUp = element1 + " - " + element2;
                                sElementsDown = element4;
                                sElementsDownN = strDQ4 + "";
                                sElementsUpN = strDQ1 + " - " + strDQ2;
                                result = element3 + " = " + strResult + " " + (finalSpinner.getSelectedItem() != null ? finalSpinner.getSelectedItem().toString() : element3BaseUnit);
                                // Division cases use procedure2, which also receives the numerator
                                // and denominator pieces.
                                procedure2();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Fourth quantity unknown: mirrors the third-quantity branch with the roles of third
            // and fourth swapped; the fourth field is never read here.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                        // Rearranged as fourth = (first − second) / third; with 14, 2 and 3 this
                        // gives 4. A third value of 0 gives an infinity or NaN rather than an
                        // exception.
                        dResult = (dQ1 - dQ2) / dQ3;
                        DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                        strResult = sciFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                        Button btnOk, btnProcedure;
                        btnOk = dialog.findViewById(R.id.btn_ok);
                        Spinner spinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> arrayAdapterResult = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                                units.getList(element4BaseUnit));
                        arrayAdapterResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapterResult);
                        final Spinner finalSpinner = spinner;
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Uses the fourth quantity's base unit key, matching the list this
                                // spinner was filled from.
                                double newResult = units.ConvertToSelected(element4BaseUnit, dResult, finalSpinner.getSelectedItemPosition());
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strResult = sciFormat.format(newResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + strResult + " " + finalSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat sciFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = sciFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat2 = new DecimalFormat("##0.####E0");
                                strDQ2 = sciFormat2.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }
                                DecimalFormat sciFormat3 = new DecimalFormat("##0.####E0");
                                strDQ3 = sciFormat3.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }
                                text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = ?";
                                basicFormula = element1 + " = " + element2 + " + " + element3 + element4 + "\n" +
                                        element1 + " - " + element2 + " = " + element3 + element4;
                                // Same fraction layout as the third-quantity case, with the third
                                // quantity as denominator.
                                sElementsMain = element4;
                                sElementsUp = element1 + " - " + element2;
                                sElementsDown = element3;
                                sElementsDownN = strDQ3 + "";
                                sElementsUpN = strDQ1 + " - " + strDQ2;
                                result = element4 + " = " + strResult + " " + (finalSpinner.getSelectedItem() != null ? finalSpinner.getSelectedItem().toString() : element4BaseUnit);
                                procedure2();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Reached when no radio button is checked, so there is no unknown to solve for and
            // only a general alert is shown.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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
     * Opens the addition and subtraction procedure screen with the strings a procedure button
     * prepared; the keys "Text", "BasicFormula" and "Result" are the contract with that screen.
     */
    public void procedure1() {

        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Division counterpart of procedure1: the known values go under "Elements" instead of "Text",
     * plus the five fraction strings. It reads fields, so it only sends meaningful values after a
     * procedure button has filled them.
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

    /**
     * Handles the up arrow enabled in onCreate by acting like Back; returning true marks the event
     * as consumed, and any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
