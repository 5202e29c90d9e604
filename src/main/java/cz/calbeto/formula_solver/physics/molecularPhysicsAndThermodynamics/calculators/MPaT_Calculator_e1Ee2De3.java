/*
 * Solves a relation among three quantities in which the first equals the second divided by the
 * third. The launching intent supplies the three names, their base units, a description and a
 * formula image, and a radio button picks which quantity is unknown. calculate() reads the other
 * two fields, passes each through Units with its spinner's selected position, computes the unknown
 * and shows it in a result dialog whose spinner re-expresses it in another unit. The dialog's
 * procedure button turns the stored values into text and hands them to one of three step-by-step
 * screens. Fields carry this state between calculate(), its listeners and the launchers.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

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

/**
 * One screen serves all three directions of the same formula; which branch of calculate() runs
 * depends only on the checked radio button at click time.
 */
public class MPaT_Calculator_e1Ee2De3 extends AppCompatActivity {
    TextView tvDescription;
    ImageView formula_view;
    RadioButton rbElement1, rbElement2, rbElement3;
    Spinner spUnit1, spUnit2, spUnit3;
    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    /**
     * Display strings shared between calculate(), the anonymous listeners it creates and
     * procedure1–3; the procedure launchers read them as fields, so each must be filled in by the
     * procedure button's handler before the matching launcher runs.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            strResult, strDQ1, strDQ2, strDQ3, sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUp2, sElementsDown2, Elements, sElementsUpN, sElementsDownN, sFinalFormula, formula, sElementsMain2;
    /**
     * Spinner indexes into the lists returned by units.getList for each base unit; the same index
     * is handed to units.calculateQ, so list order and calculateQ's handling of positions have to
     * agree.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * After calculate() these hold the values returned by units.calculateQ rather than the typed
     * numbers, and dResult is the unknown in its base unit; the dialog listeners read them later,
     * when the user acts.
     */
    double dResult, dQ1, dQ2, dQ3;

    /**
     * Single instance used both to fill the unit spinners and to convert inputs and results.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which maps it to back
        // navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);
        // Failure to colour the navigation bar is ignored, so the screen still opens; the colour
        // is purely cosmetic.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" extra is absent, and that value goes straight
        // to setImageResource.
        int imageres = extras.getInt("image");
        formula_view.setImageResource(imageres);
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");


        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // Radio labels come from the intent, so the same layout shows whatever three quantity
        // names the caller passed.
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

        // Each input spinner lists the units for its own quantity's base unit; the position chosen
        // here is what calculate() later passes to units.calculateQ for that quantity.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter2);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only NumberFormatException is caught here; it covers text that passes
                // calculate()'s own check but still cannot be parsed, such as "1..2", and produces
                // the generic wrong_value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        }); //Calculate button end
    }

    /**
     * Each branch validates the two known fields, stopping with an "enter …" alert at the first
     * one that is missing, then converts, computes, formats and opens the result dialog. Nothing
     * is computed until both inputs are accepted.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Accepts any non-empty text except text that both starts and ends with a dot, such as
            // a lone "."; anything else that is not a number reaches parseDouble and throws to the
            // click handler.
            if ((etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                // Returning here leaves the earlier fields unchanged, so nothing is shown and no
                // dialog is built.
                return;
            }
            if ((etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // The returned values replace the parsed inputs in the fields, so the procedure screen
            // later shows these values, not what was typed.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // With dQ3 equal to 0 the double division yields Infinity, or NaN when both are 0,
            // instead of throwing, and that value is what gets formatted. Example: dQ2 = 2, dQ3 =
            // 4 gives 0.5; with a third base unit of "l" the next line turns it into 500000.
            dResult = dQ2 / dQ3; //Result
            if (element3BaseUnit.equals("l")) dResult = dResult * Math.pow(10, 6); //kg/l -> g/m^3

            // The pattern gives engineering notation with up to five significant digits and an
            // exponent that is a multiple of three: 12345 becomes "12.345E3" and then "12.345 x
            // 10^3", while 0.5 becomes "500E-3" and then "500 x 10^-3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is dropped, so 5 shows as "5 " rather than "5 x 10^0".
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }
            // The dialog's views are captured as finals so the listeners below can update the same
            // text view after the user changes the unit.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // The result spinner lists units for the unknown's base unit, matching the base unit
            // shown in the initial text.
            ArrayAdapter<String> adapterdialog = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapterdialog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterdialog);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Conversion always starts from dResult in the base unit, not from the
                    // previously shown text, so switching units back and forth never compounds. It
                    // also overwrites strResult, which the procedure button reads later.
                    double convertedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(convertedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // The label becomes the selected unit's text instead of the base unit written
                    // at first display.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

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

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Input strings are formatted only when the button is pressed, from the
                    // converted field values, using the same notation as the result.
                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ2 = df1.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ3 = df2.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Given block: the unknown marked with "?" and each known value with its base
                    // unit, one per line.
                    sElements = element1 + " = ?\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                    // Maps the quantities onto the division screen's slots, result on the left and
                    // numerator over denominator, with the numerals for the numerator and
                    // denominator alongside.
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    sElementsUpN = strDQ2;
                    sElementsDownN = strDQ3;

                    // strResult holds whatever the result spinner listener last wrote; when the
                    // spinner has no selection the base unit is used as the label instead.
                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                    procedure1();
                }
            });

            dialog.show();

        } else if (rbElement2.isChecked()) {
            // Second quantity is unknown, so the first and third must be entered and the relation
            // is solved as a product.
            if ((etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Both known values go through units.calculateQ before multiplying, so the product is
            // formed from the returned values rather than the raw input.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Example: dQ1 = 3 and dQ3 = 2 give 6; with a third base unit of "l" the next line
            // divides by 10^6, giving 6 x 10^-6.
            dResult = dQ1 * dQ3; //Result
            if (element3BaseUnit.equals("l")) dResult = dResult / Math.pow(10, 6); //g/m^3 * l -> kg

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Units offered for the result here are those of the second quantity, the one being
            // solved for.
            ArrayAdapter<String> adapterdialog = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapterdialog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterdialog);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Same conversion as in the first branch, from the base-unit dResult to the
                    // unit chosen in this dialog's spinner.
                    double convertedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(convertedResult);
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
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ1 = df1.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ3 = df2.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Known values here are the first and third; the second is listed as the
                    // unknown.
                    sElements = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                            element2 + " = ?\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                    // Slot names match the original division, so the procedure screen can show the
                    // rearrangement from the same three names.
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;

                    // Two lines: the rearranged product in symbols, then the same product with the
                    // converted numbers substituted.
                    sFinalFormula = element2 + " = " + element1 + " " + element3 + "\n" +
                            element2 + " = " + strDQ1 + " x " + strDQ3;

                    // Uses the text last shown in the dialog, falling back to the second
                    // quantity's base unit when nothing is selected in the spinner.
                    sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    procedure2();
                }
            });

            dialog.show();

        } else if (rbElement3.isChecked()) {

            // Third quantity is unknown, so the first and second must be entered, and the result
            // is the second divided by the first.
            if ((etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if ((etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            // Inputs are converted before dividing, so the quotient comes from the values
            // units.calculateQ returns.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // With dQ1 equal to 0 this gives Infinity or NaN, not an exception. Example: dQ2 = 6
            // and dQ1 = 3 give 2; with a third base unit of "l" the next line multiplies it to 2 x
            // 10^6.
            dResult = dQ2 / dQ1; //Result
            if (element3BaseUnit.equals("l")) dResult = dResult * Math.pow(10, 6); //kg / (g/m^3) -> l

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", " ");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Units offered for the result here are those of the third quantity.
            ArrayAdapter<String> adapterdialog = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapterdialog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapterdialog);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Conversion again starts from the base-unit dResult, and the rewritten
                    // strResult is what the procedure button later reports.
                    double convertedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(convertedResult);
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
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ1 = df1.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                    strDQ2 = df2.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    // Known values here are the first and second; the third is marked as the
                    // unknown.
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = ?\n";

                    // First set of slots restates the original division with numerator dQ2 and
                    // denominator dQ1 as numerals; the second set, below, states the rearranged
                    // division for the third quantity.
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    sElementsUpN = "" + strDQ2;
                    sElementsDownN = "" + strDQ1;

                    // Intermediate form in which the first two quantities are multiplied and set
                    // equal to the second, shown between the two divisions.
                    formula = element1 + " " + element3 + " = " + element2;

                    sElementsMain2 = element3;
                    sElementsUp2 = element2;
                    sElementsDown2 = element1;

                    sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                    procedure3();
                }
            });

            dialog.show();

        } else {
            // No radio button checked: only a prompt is shown, and no field is read or changed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Launches the division procedure screen with the values set by the first branch's procedure
     * button; it must be called after those fields are filled.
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
     * Sends the given list, result, slot names and the substituted product; the numeral extras are
     * not included for this screen.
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
     * Sends both the original and the rearranged division plus the intermediate formula, all
     * prepared by the third branch's procedure button just before this call.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate; it behaves as back, and any other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
