/*
 * Solves the relation element1 = element2 × element3 for whichever quantity the user picks with a
 * radio button. The other two values are read from text fields, each with a unit chosen in the
 * spinner beside it. onCreate fills the labels, formula image and unit spinners from intent
 * extras, and the Calculate button runs calculate(). calculate() validates and converts the inputs
 * through Units, multiplies or divides them, and opens a result dialog whose spinner re-expresses
 * the answer in another unit. The dialog's procedure button builds step strings in shared instance
 * fields and hands them to procedure1 (product case) or procedure2 (quotient cases), so those
 * listeners always read whatever the fields hold at click time.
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
 * Expects its launching intent to carry Name, Description, an image resource id under "image", and
 * Element1 to Element3 with matching Element*_Base_Unit extras. Every later step reads these
 * through the fields set in onCreate rather than from the intent.
 */
public class M_Calculator_e1Ee2e3 extends AppCompatActivity {

    ImageView formula_view;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    /**
     * Display names of the three quantities; they label the radio buttons and prefix every line of
     * the result and procedure text.
     */
    String element1, element2, element3;
    /**
     * Base-unit keys given to Units: each one selects the unit list shown in a spinner and tells
     * calculateQ or ConvertToSelected which list a spinner position refers to.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;
    String description, name;
    /**
     * Filled only when the result dialog's procedure button is pressed, then read by procedure1 or
     * procedure2 within that same click.
     */
    String result, basicFormula;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * One converter shared by the input spinners, the calculation and the result dialog's unit
     * spinner.
     */
    Units units = new Units();
    /**
     * dQ fields hold each input after calculateQ has processed it, and dResult holds the answer
     * labelled with the solved quantity's base unit. Values survive between presses, and each
     * branch refreshes only the two inputs it reads.
     */
    double dQ1, dQ2, dQ3, dResult;
    int spPosition1, spPosition2, spPosition3;
    /**
     * Last formatted answer. The result spinner overwrites it, so the procedure text reports the
     * value in the unit last shown in the dialog.
     */
    String strResult;
    String strDQ1, strDQ2, strDQ3;
    String text;
    boolean powerResutlEnd;
    String resultUnit;
    String powerUnit;
    /**
     * Data used only by procedure2: the solved quantity, the numerator and divisor names, and
     * their formatted values.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow that onOptionsItemSelected turns into a back press; the title comes
        // from the same Name extra stored below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Colouring the navigation bar is cosmetic, so any exception from it is swallowed and the
        // rest of setup still runs.
        try {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        catch(Exception e) {}

        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used directly, so the intent must carry extras; "image" holds the
        // drawable id of the formula picture.
        int image = extras.getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // Radio labels name the quantity that the next press of Calculate will solve for.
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

        // Input spinner positions are read only when calculate runs, not when a selection changes.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units Units offers for that quantity's base unit. The
        // chosen position is later passed, together with the same base unit, to calculateQ, so the
        // list order and the conversion order must stay aligned.
        ArrayAdapter<String> dataAdapterUnits1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapterUnits1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapterUnits1);

        ArrayAdapter<String> dataAdapterUnits2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapterUnits2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapterUnits2);

        ArrayAdapter<String> dataAdapterUnits3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapterUnits3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapterUnits3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input that passes the emptiness checks in calculate but is not a number, such as
                // "-" or "1e", makes parseDouble throw NumberFormatException. That exception is
                // turned into a generic wrong-value alert here instead of a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button. Solving element1 multiplies the other two values,
     * while solving element2 or element3 divides element1 by the remaining one. Each branch
     * validates its two inputs, converts them, computes dResult and opens a result dialog whose
     * listeners capture that branch's names. With no button checked it only shows an alert.
     */
    public void calculate(){
        if(rbElement1.isChecked()) {
            // Rejects an empty field and any text that both starts and ends with '.', such as a
            // lone "."; ".5" and "5." pass and parse normally.
            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The alert names the missing quantity, and the return below stops the calculation
                // before any value is computed.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                // The enter string is joined to the name with no separator, so any spacing must be
                // part of the resource text.
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Positions index into the lists built in onCreate for the same base units.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // calculateQ receives the base-unit key, the raw number and the chosen position, and
            // its result replaces the raw input. The procedure later prints these processed values
            // next to the base unit.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Product case: processed inputs 2 and 3 give dResult = 6.
            dResult = dQ2 * dQ3;

            // The pattern ##0.####E0 gives engineering notation. Up to three integer digits keep
            // the exponent a multiple of 3, and the significant digits are capped at 1 + 4 = 5. So
            // 12345.6 formats as 12.346E3 and is shown as "12.346 x 10^3", and 0.00012345 becomes
            // "123.45 x 10^-6".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent drops the suffix: 6 formats as "6E0", becomes "6 x 10^0", and ends
            // as "6 " with the replacement's leading space left behind.
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            // A new dialog is built for each calculation; its views are looked up on the dialog
            // because they live in its own layout.
            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit; the spinner listener below replaces it with a
            // converted value when a unit is selected.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            // The result spinner's selection also decides the unit printed in the procedure's
            // result line.
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            // Lists the units of the solved quantity, so positions match what ConvertToSelected
            // expects for element1BaseUnit.
            final ArrayAdapter<String> dataAdapterUnits = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapterUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapterUnits);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts from dResult each time rather than from the previous display, so
                    // switching units back and forth does not compound rounding. It also rewrites
                    // the shared strResult, which the procedure button reads.
                    double selectedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(selectedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // The unit label is taken from the selected item's own text, keeping number
                    // and label from the same list entry.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // OK only closes the dialog; dResult and strResult keep their values until the next
            // calculation.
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
                    // Formats the processed inputs with the same engineering pattern, so the step
                    // text matches the style of the result.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ3 = df1.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Lists the unknown with "?" and then each given value with its base unit, one
                    // per line.
                    text = element1 + " = ?\n"
                            + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                    // Only the product case adds a numeric line. With inputs 2 and 3 it reads
                    // "element1 = 2  x 3 ", the doubled and trailing spaces coming from the
                    // zero-exponent trimming.
                    basicFormula = element1 + " = " + element2 + element3 + "\n"
                            + element1 + " = " + strDQ2 + " x " + strDQ3;

                    // Uses the selected result unit when the spinner has one and falls back to the
                    // base unit otherwise; strResult is whatever was last displayed, so number and
                    // unit stay paired.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                    // Only this branch uses procedure1, whose BasicFormula extra already carries
                    // the substituted numbers.
                    procedure1();
                }
            });

            // The dialog is shown only after all its listeners are attached.
            dialog.show();

        } else if (rbElement2.isChecked()) {

            // Solving element2 needs element1 and element3, checked by the same rules as above.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                // Each alert names the first field that failed, so only one missing value is
                // reported per press.
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Only the spinners of the two given quantities are read; element2's input spinner is
            // ignored in this case.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Both values are replaced by their processed form before dividing, so the procedure
            // prints them rather than the typed numbers.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Quotient case: processed inputs 6 and 3 give 2. With a divisor of 0 the double
            // division gives an infinite or NaN value, which is formatted and displayed like any
            // other.
            dResult = dQ1 / dQ3;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Labels, unit list and conversion in this dialog all refer to element2 and its base
            // unit.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            final ArrayAdapter<String> dataAdapterUnits = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapterUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapterUnits);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts from dResult with element2BaseUnit, matching the list this spinner
                    // was given.
                    double selectedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(selectedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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

            // Builds the quotient-case step data at click time from the fields computed above.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ3 = df1.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Given values come first in the element order and the unknown keeps its place
                    // in the middle with "?".
                    text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                            + element2 + " = ?\n"
                            + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                    // Quotient cases pass only the symbolic relation; the numbers travel
                    // separately as ElementsUpN and ElementsDownN.
                    basicFormula = element1 + " = " + element2 + element3;

                    // element2 = element1 / element3, so element1 is the numerator (Up) and
                    // element3 the divisor (Down).
                    sElementsMain = element2;
                    sElementsUp = element1;
                    sElementsDown = element3;
                    // Appending an empty string yields the same text; these are the formatted
                    // processed values.
                    sElementsDownN = strDQ3+"";
                    sElementsUpN = strDQ1+"";

                    // Same unit fallback as the product case, applied to element2.
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                    // procedure2 reads text, basicFormula, result and the sElements fields just
                    // set, so they must be assigned before this call.
                    procedure2();
                }
            });

            // Shown after its listeners are attached, as in the other branches.
            dialog.show();

        } else if (rbElement3.isChecked()) {
            // Solving element3 mirrors the element2 case with the roles of element2 and element3
            // swapped.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Only the element1 and element2 spinners matter here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Processed inputs 10 and 4 give 2.5, which formats as "2.5E0" and is displayed as
            // "2.5 ".
            dResult = dQ1 / dQ2;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Initial text uses element3's base unit until a unit is selected in the spinner.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

            final ArrayAdapter<String> dataAdapterUnits = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapterUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapterUnits);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts with element3BaseUnit so positions match the list set on this
                    // spinner.
                    double selectedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(selectedResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
                    // Both given values are formatted the same way as the result for the step
                    // screen.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    DecimalFormat df1 = new DecimalFormat("##0.####E0");
                    strDQ2 = df1.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    // Lists both given values with their base units and leaves element3 as the
                    // unknown on the last line.
                    text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                            + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";

                    basicFormula = element1 + " = " + element2 + element3;

                    // Here element2 becomes the divisor, matching dResult = dQ1 / dQ2.
                    sElementsMain = element3;
                    sElementsUp = element1;
                    sElementsDown = element2;
                    sElementsDownN = strDQ2+"";
                    sElementsUpN = strDQ1+"";

                    // Result line pairs the last displayed number with the selected unit, or with
                    // element3's base unit if none is selected.
                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                    procedure2();
                }
            });

            dialog.show();

        } else {
            // Reached when no radio button is checked: nothing is parsed or computed, and the
            // alert asks for a choice. BUTTON_NEUTRAL is a DialogInterface constant, so this
            // androidx dialog accepts it too.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2e3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Starts the product-case step screen. The three strings are read from fields at call time, so
     * the procedure button must set them first.
     */
    public void procedure1(){
        Intent procedure1 = new Intent(M_Calculator_e1Ee2e3.this, procedure_multiplication_1.class);
        procedure1.putExtra("Text", text);
        procedure1.putExtra("BasicFormula", basicFormula);
        procedure1.putExtra("Result", result);
        startActivity(procedure1);
    }

    /**
     * Starts the quotient-case step screen. The given-values text goes out under the key Elements
     * here rather than Text as in procedure1, together with the numerator and divisor data.
     */
    public void procedure2(){
        Intent procedure2 = new Intent(M_Calculator_e1Ee2e3.this, procedure_multiplication_2.class);
        procedure2.putExtra("Elements", text);
        procedure2.putExtra("BasicFormula", basicFormula);
        procedure2.putExtra("Result", result);
        procedure2.putExtra("ElementsMain", sElementsMain);
        procedure2.putExtra("ElementsUp", sElementsUp);
        procedure2.putExtra("ElementsDown", sElementsDown);
        procedure2.putExtra("ElementsUpN", sElementsUpN);
        procedure2.putExtra("ElementsDownN", sElementsDownN);
        startActivity(procedure2);
    }

    /**
     * Maps the up arrow enabled in onCreate to the back action; any other item falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
