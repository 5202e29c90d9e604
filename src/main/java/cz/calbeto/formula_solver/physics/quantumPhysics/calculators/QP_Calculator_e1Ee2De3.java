/*
 * Solves a three-quantity relation in which the first quantity equals the second divided by the
 * third. The user checks a radio button for the unknown and enters the other two values with
 * units. calculate() parses those values, passes each through Units.calculateQ with its spinner
 * position, and computes the unknown as a quotient or a product. The answer appears in a dialog
 * whose spinner re-expresses it through Units.ConvertToSelected. The dialog's procedure button
 * formats the inputs into shared String fields and hands them to one of three step-by-step screens
 * through procedure1, procedure2 or procedure3. Labels, base units, description and formula image
 * all come from the launching Intent, so onCreate must have run before calculate.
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
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Inputs, converted values and display strings are all fields, because the result dialog's
 * listeners read and overwrite them after calculate() has returned.
 */
public class QP_Calculator_e1Ee2De3 extends AppCompatActivity {

    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    TextView tvDescription;
    ImageView formula_view;
    Units units = new Units();

    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * description and name come from the "Description" and "Name" extras in onCreate and label the
     * screen.
     */
    String description, name;
    /**
     * Quantity labels and base-unit strings are read once from the Intent; the base units are the
     * keys passed to every Units call and the unit text shown beside results.
     */
    String element1, element1BaseUnit,element2, element2BaseUnit, element3, element3BaseUnit;

    String Elements;
    /**
     * Pieces of the step-by-step text, filled by a procedure button just before the matching
     * procedureN call reads them; procedure2 reads only some of them, so values left by an earlier
     * run in another branch can remain here unsent.
     */
    String sElements, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsUp2, formula, sElementsDown2, sElementsMain, sElementsMain2, sFinalFormula;
    /**
     * Final answer line sent to the procedure screens, built from the value and unit label last
     * shown in the result dialog.
     */
    String sResult;

    /**
     * strResult is shared: the result spinner listener rewrites it on every selection, so the
     * procedure screens get the number in the unit last displayed, not necessarily the base unit.
     */
    String strDQ1, strDQ2, strDQ3, strResult;

    /**
     * dQ1..dQ3 hold the values returned by Units.calculateQ, not the typed text; dResult stays in
     * the solved quantity's base unit and is the source for every later conversion.
     */
    double dQ1, dQ2, dQ3, dResult;

    /**
     * Positions in the unit spinners, read only after both inputs of a branch have passed
     * validation.
     */
    int spPosition1, spPosition2, spPosition3;

    RadioButton rbElement1, rbElement2, rbElement3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, and the title is the
        // "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);
        // Any exception from setting the navigation bar colour is swallowed, so a failure there
        // does not stop the screen from opening.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" extra is absent, and that 0 is passed straight
        // to setImageResource.
        int resId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(resId);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // Each radio button is labelled with its quantity's name; the checked one decides which
        // quantity calculate() solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        // Each spinner gets its own listener instance.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The four energy units for spUnit1 and spUnit2; their positions 0 to 3 are what
        // calculateQ receives for the first and second quantities.
        List<String> list = new ArrayList<>();
        list.add("J");
        list.add("kJ");
        list.add("MJ");
        list.add("GJ");
        // A single blank entry, so spUnit3 can only report position 0 and the third quantity has
        // no unit choice.
        List<String> list2 = new ArrayList<>();
        list2.add(" ");

        // One adapter backs both energy spinners, so they always show the same unit list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        spUnit2.setAdapter(dataAdapter);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter2);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that passes the length and dot checks but is not a number, such as "-" or
                // "1e", makes parseDouble throw NumberFormatException, which lands here as the
                // wrong-value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(QP_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }
    /**
     * Branches on the checked radio button. Each branch validates its two inputs in order and
     * returns at the first empty one, converts both values, computes the unknown, formats it and
     * shows a fresh result dialog. With nothing checked it only shows an alert.
     */
    public void calculate() {
        // Solving for the first quantity needs the second and third fields.
        if (rbElement1.isChecked()) {
            // Rejects empty text and text that both starts and ends with a dot, so "." alone gets
            // the enter-value alert instead of a parse error; ".5" and "5." still pass and parse
            // as 0.5 and 5.0.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The alert names the quantity whose field is missing, and the return stops the
                // branch before any conversion or result dialog.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            // Same check for the third field; it runs only after the second field parsed.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            // spUnit3 always gives position 0 because its adapter holds one blank entry.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Each raw value is replaced by what Units.calculateQ returns for its base unit and
            // spinner position; the procedure screens later show these returned values, not the
            // typed ones.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // First = second / third; for example, returned values 6000 and 3 give 2000. A zero
            // divisor yields an infinite or NaN double, which DecimalFormat prints with its own
            // symbol rather than throwing.
            dResult = dQ2 / dQ3;

            // "##0.####E0" is engineering notation: the exponent is a multiple of 3, with up to
            // five significant digits. 2000 gives "2E3", 12345 gives "12.345E3" and 0.05 gives
            // "50E-3"; the replace then turns "2E3" into "2 x 10^3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // Only an exponent of exactly zero matches: 5 formats as "5E0", becomes "5 x 10^0",
            // and is cut to "5 " with its trailing space kept.
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0","");
            }

            // A new dialog is built on each calculation, so its listeners capture this run's text
            // view and spinner.
            Dialog dialog = new Dialog(this);
            // SET CONTENT VIEW
            dialog.setContentView(R.layout.activity_result_dialog);
            // SET DIALOG TITLE
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit, before any spinner choice.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The spinner items come from units.getList for the same base unit, and
            // ConvertToSelected takes a position in that list, so the two must list units in the
            // same order.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double newResult;
                    // Converts from dResult each time rather than from the last shown value, so
                    // switching units back and forth never compounds rounding.
                    newResult = units.ConvertToSelected(element1BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(newResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0","");
                    }
                    // The unit text is the selected spinner label rather than the base unit.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // btn_ok only closes the dialog; the computed fields stay as they are.
            Button dialogButtonCancel = dialog.findViewById(R.id.btn_ok);
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button dialogButtonProcedure = dialog.findViewById(R.id.btn_procedure);
            dialogButtonProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The converted inputs are formatted with the same engineering pattern and "x
                    // 10^0" trimming as the result.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0","");
                    }
                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ3 = df2.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0","");
                    }
                    // Lists the known quantities with base units and marks the unknown with "?".
                    sElements = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // procedure_division_1 receives the numeric numerator and denominator as
                    // formatted text.
                    sElementsUpN = strDQ2;
                    sElementsDownN = strDQ3;
                    // Uses strResult as last shown, paired with the selected spinner label, and
                    // falls back to the base unit when nothing is selected so the unit is never
                    // "null".
                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // The fields above must be assigned before this call, because procedure1 reads
                    // them rather than taking arguments.
                    procedure1();
                }
            });
            dialog.show();
        } else if (rbElement2.isChecked()) {
            // Same empty and dot checks, applied to the first field.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            // Third field check, reached only after the first field parsed.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // As in the first branch, the values returned by calculateQ replace the typed ones.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Second = first × third, the first relation rearranged; for example, 4 and 5 give 20.
            dResult = dQ1 * dQ3;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0","");
            }

            Dialog dialog = new Dialog(this);
            // SET CONTENT VIEW
            dialog.setContentView(R.layout.activity_result_dialog);
            // SET DIALOG TITLE
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The initial text uses the second quantity's base unit.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The spinner list and the conversions now use element2BaseUnit.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double newResult;
                    // Converts from the unchanged dResult on every selection.
                    newResult = units.ConvertToSelected(element2BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(newResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0","");
                    }
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button dialogButtonCancel = dialog.findViewById(R.id.btn_ok);
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button dialogButtonProcedure = dialog.findViewById(R.id.btn_procedure);
            dialogButtonProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0","");
                    }
                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ3 = df2.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0","");
                    }
                    // The second quantity is the one marked "?".
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // Two lines, symbolic then numeric, for example "e2 = e1 e3" followed by "e2 =
                    // 4 x 5"; no numerator or denominator numbers are set because procedure2 sends
                    // this string instead.
                    sFinalFormula = element2 + " = " + element1 + " " + element3 + "\n" + element2 + " = " + strDQ1 + " x " + strDQ3;
                    // Unit label from the spinner, falling back to element2BaseUnit.
                    sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    procedure2();
                }
            });
            dialog.show();
        } else if(rbElement3.isChecked()) {
            // Same validation, applied to the first field.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            // Second field check, reached only after the first field parsed.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                // Get value from EditText
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            // spUnit3 is not read here because the third quantity is the output.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // Third = second / first, the relation rearranged; for example, 20 and 4 give 5. A
            // zero first value gives an infinite or NaN result, as in the first branch.
            dResult = dQ2 / dQ1;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0","");
            }

            Dialog dialog = new Dialog(this);
            // SET CONTENT VIEW
            dialog.setContentView(R.layout.activity_result_dialog);
            // SET DIALOG TITLE
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The initial text uses the third quantity's base unit.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double newResult;
                    // Converts from the unchanged dResult with element3BaseUnit.
                    newResult = units.ConvertToSelected(element3BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(newResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0","");
                    }
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button dialogButtonCancel = dialog.findViewById(R.id.btn_ok);
            dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button dialogButtonProcedure = dialog.findViewById(R.id.btn_procedure);
            dialogButtonProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0","");
                    }
                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ2 = df2.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0","");
                    }
                    // The third quantity is the one marked "?".
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // The numerator is the second value and the denominator the first, matching
                    // the division that produced dResult.
                    sElementsUpN = "" + strDQ2;
                    sElementsDownN = "" + strDQ1;
                    // The original relation with both sides multiplied out, as "e1 e3 = e2".
                    formula = element1 + " " + element3 + " = " + element2;
                    // The rearranged relation for the unknown: element3 over the second quantity
                    // divided by the first, so procedure_division_3 receives both forms.
                    sElementsMain2 = element3;
                    sElementsUp2 = element2;
                    sElementsDown2 = element1;
                    // Unit label from the spinner, falling back to element3BaseUnit.
                    sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                    procedure3();
                }
            });
            dialog.show();
        } else {
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
        }
    }
    /**
     * Copies the shared fields as they are at call time into extras for procedure_division_1; it
     * relies on the first branch's procedure button having just set them.
     */
    public void procedure1() {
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
     * Sends the two-line FinalFormula in place of numeric numerator and denominator extras.
     */
    public void procedure2() {
        Intent intent = new Intent(this, procedure_division_2.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("FinalFormula", sFinalFormula);
        startActivity(intent);
    }
    /**
     * Sends the original relation, its rearranged form and the numbers, all set by the third
     * branch's procedure button.
     */
    public void procedure3() {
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
     * The home arrow enabled in onCreate acts like Back; any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
