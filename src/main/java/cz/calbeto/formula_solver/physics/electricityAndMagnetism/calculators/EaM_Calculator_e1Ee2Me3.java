/*
 * Solves the relation element1 = element2 · element3 for whichever of the three quantities the
 * user marks with a radio button. The labels, base units, description and formula image all come
 * from extras of the launching Intent. Inputs are rescaled through a shared Units object by the
 * selected spinner position, then multiplied or divided, and the result is written in engineering
 * notation such as "12.345 x 10^3". The result dialog can redisplay the value in another unit and
 * can open a step-by-step screen. The procedure button first fills the shared string fields, and
 * procedure1 or procedure2 then forwards them as extras.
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

public class EaM_Calculator_e1Ee2Me3 extends AppCompatActivity {

    /**
     * Widgets are bound once in onCreate and then read by calculate on every button press.
     */
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;

    /**
     * These values are copied from Intent extras in onCreate and stay fixed for the life of the
     * activity.
     */
    String description;
    String name;
    String element1, element2, element3;
    /**
     * Base-unit keys passed to Units.getList, calculateQ and ConvertToSelected, and also printed
     * after numbers in the result and procedure texts.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;
    /**
     * Shared between the result dialog's spinner listener and the procedure button. The listener
     * overwrites it whenever a unit is picked, so the procedure's Result text shows the number in
     * the unit last selected.
     */
    String strResult;
    int spPosition1, spPosition2, spPosition3;
    /**
     * After calculate runs, dQ1..dQ3 hold the values already rescaled by Units.calculateQ, not the
     * typed numbers. dResult holds the answer before any conversion to a display unit.
     */
    double dQ1, dQ2, dQ3, dResult;
    String strDQ1, strDQ2, strDQ3;
    /**
     * Outputs filled by the procedure button just before procedure1 or procedure2 reads them. Only
     * the second and third branches set the sElements* fields.
     */
    String text;
    String result;
    String basicFormula;
    String sElementsMain;
    String sElementsUp, sElementsDown;
    String sElementsUpN, sElementsDownN;

    /**
     * A single Units instance serves all unit lists and conversions on this screen.
     */
    Units units = new Units();
    ImageView formula_view;
    RadioButton rbElement1, rbElement2, rbElement3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Must come before any findViewById call, because every view looked up below belongs to
        // this layout.
        setContentView(R.layout.c_3);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" extra is missing.
        int extras = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(extras);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // Each radio button is labelled with its quantity's symbol, and the checked one chooses
        // which quantity calculate solves for.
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

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units Units.getList returns for that quantity's base unit.
        // The selected index is later handed to calculateQ, so the list order must match what
        // calculateQ expects.
        ArrayAdapter<String> adapter_unit1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter_unit1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter_unit1);

        ArrayAdapter<String> adapter_unit2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter_unit2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter_unit2);

        ArrayAdapter<String> adapter_unit3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter_unit3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter_unit3);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Double.parseDouble inside calculate throws NumberFormatException for text
                    // that passes the emptiness and dot checks but is still not a number, for
                    // example "1.2.3". That exception is caught here and shown as the wrong_value
                    // alert.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        // Tints the system navigation bar with the app's primary colour. Any exception is
        // swallowed so the screen still opens without the tint.
        try {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }
    }

    /**
     * Reads the checked radio button, validates and parses the two other inputs, computes the
     * missing quantity, and shows a result dialog. When an input is missing, an alert names the
     * missing quantity instead; when no radio button is checked, a generic alert appears.
     */
    public void calculate() {
        // Solving for element1 needs element2 and element3.
        if (rbElement1.isChecked()) {
            // Rejects an empty field and a lone "." (text that both starts and ends with a dot).
            // ".5" and "5." pass and parse as 0.5 and 5.0.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Spinner positions are read only after both inputs have parsed, so a parse
                    // failure leaves them unchanged.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Overwrites the parsed inputs with their rescaled values. The procedure
                    // button later formats these rescaled values, not the typed ones.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Direct product. For example, 2 and 3 after rescaling give dResult = 6, shown
                    // as "6" once the "x 10^0" suffix is removed.
                    dResult = dQ2 * dQ3;

                    // With up to three integer digits, the exponent is kept a multiple of 3 and at
                    // most five significant digits are shown. 12345 becomes "12.345E3", which
                    // turns into "12.345 x 10^3", and 0.00123 becomes "1.23 x 10^-3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    // A zero exponent is dropped, so 6 formats as "6E0", then "6 x 10^0", then
                    // just the mantissa.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A new dialog is built on each calculation. Its views are looked up from the
                    // dialog, not from the activity.
                    final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2Me3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first display uses the base unit, before any conversion through the
                    // spinner.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner lists the units of the quantity being solved for, here
                    // element1.
                    ArrayAdapter<String> adapter_res = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter_res.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter_res);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from the unchanged base-unit dResult on every selection, so
                            // choosing units one after another never compounds conversions.
                            double d = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(d);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The unit label comes from the spinner item, not from the base unit.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // OK only closes the dialog. The computed fields stay set until the next
                    // calculation.
                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Builds the texts for the multiplication walkthrough and opens it through
                    // procedure1.
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("##0.####E0");

                            // Formats the rescaled inputs with the same notation and zero-exponent
                            // trimming used for the result.
                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }

                            // Lists the given values, with element1 marked as the unknown, in base
                            // units.
                            text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            // The formula line, followed by the same formula with the numbers
                            // substituted.
                            basicFormula = element1 + " = " + element2 + element3 + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3;
                            // Uses strResult, which holds the value in the unit chosen last in the
                            // dialog. The null check falls back to the base-unit name when the
                            // spinner has no selected item.
                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            procedure1();
                        }
                    });
                    dialog.show();
                } else {
                    // Shown when element3 is empty or a lone dot, after element2 was accepted.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
                // Shown when element2 is empty or a lone dot. element3 is not checked in this
                // case.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranges element1 = element2 · element3 into element2 = element1 /
                    // element3, so 12 and 4 give 3. A zero divisor gives Infinity or NaN in double
                    // arithmetic, not an exception, and that value is formatted as it is.
                    dResult = dQ1 / dQ3;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2Me3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Shows element2 in its base unit at first. The spinner below reconverts it.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The units offered belong to element2, the quantity being solved.
                    ArrayAdapter<String> adapter_res = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter_res.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter_res);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from dResult each time, never from the previously displayed
                            // number.
                            double d = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(d);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Prepares the data for the fraction-style walkthrough and opens it through
                    // procedure2.
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("##0.####E0");

                            strDQ1 = df.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }

                            // Given values come first, with element2 marked as the unknown.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            basicFormula = element1 + " = " + element2 + element3;
                            // Describes the division for procedure2: the unknown, the numerator
                            // symbol and value (element1), and the denominator symbol and value
                            // (element3).
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = element3;
                            sElementsDownN = strDQ3;
                            sElementsUpN = strDQ1;
                            // Uses the value in the unit last picked in the dialog, or the
                            // base-unit name when nothing is selected.
                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            procedure2();
                        }
                    });
                    dialog.show();
                } else {
                    // Shown when element3 is missing, after element1 was accepted.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
                // Shown when element1 is empty or a lone dot.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    // Both positions are read before conversion. The order of these two reads does
                    // not affect the result.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition1 = spUnit1.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // element3 = element1 / element2, so 12 and 4 give 3. A zero element2 gives
                    // Infinity or NaN, not an exception.
                    dResult = dQ1 / dQ2;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2Me3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Shows element3 in its base unit at first.
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The units offered belong to element3.
                    ArrayAdapter<String> adapter_res = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter_res.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter_res);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from the base-unit dResult, so repeated selections never
                            // stack.
                            double d = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(d);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Same flow as the element2 case, but with element2 as the denominator.
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("##0.####E0");

                            strDQ1 = df.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            // Given values come first, with element3 marked as the unknown.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                            basicFormula = element1 + " = " + element2 + element3;
                            // Numerator is element1, denominator is element2, and the unknown is
                            // element3.
                            sElementsMain = element3;
                            sElementsUp = element1;
                            sElementsDown = element2;
                            sElementsDownN = strDQ2;
                            sElementsUpN = strDQ1;
                            // Uses the value in the unit last picked in the dialog, or the
                            // base-unit name when nothing is selected.
                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure2();
                        }
                    });
                    dialog.show();
                } else {
                    // Shown when element2 is missing, after element1 was accepted.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
                // Shown when element1 is empty or a lone dot.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
            // Reached when none of the three radio buttons is checked. No input is read in this
            // case.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1Ee2Me3.this).create();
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
     * Opens the multiplication walkthrough. It must run after text, basicFormula and result have
     * been filled, as the procedure button does just before calling it.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Opens the division walkthrough with the given values under the key "Elements" (not "Text")
     * and the numerator and denominator symbols and values. It relies on the sElements* fields
     * that only the second and third branches set.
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
     * Routes the action bar's up arrow to the back action and passes every other item to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }
}
