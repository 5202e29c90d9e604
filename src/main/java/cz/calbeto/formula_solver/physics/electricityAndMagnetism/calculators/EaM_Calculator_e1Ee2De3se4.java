/*
 * An Android screen that solves the relation e1 = e2 / (e3 + e4) for whichever of the four
 * quantities the user marks with a radio button, reading the other three from text fields.
 * onCreate takes the labels, base units, description and formula image from the launching Intent
 * and fills the four unit spinners. The Calculate button runs calculate, which checks and parses
 * the three known inputs, passes each through Units with its spinner position, evaluates the
 * matching rearrangement and shows the result in a dialog. That dialog re-expresses the result in
 * a unit picked from its own spinner. Its procedure button fills the shared string fields and
 * starts one of three step-by-step screens through procedure1, procedure2 or procedure3. Because
 * the dQ and str fields are shared by calculate, the dialog listeners and the procedure methods,
 * the procedure shows the latest calculation in the unit currently picked in the dialog.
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
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one formula screen; its state lives in fields so that the anonymous
 * listeners created inside calculate can still read and overwrite it after calculate has returned.
 */
public class EaM_Calculator_e1Ee2De3se4 extends AppCompatActivity {

    String Elements;
    /**
     * element1 to element4 hold the display names from the Intent, used as radio labels, in
     * missing-input prompts and in result and procedure strings; each matching BaseUnit string is
     * the key given to every Units call for that quantity and labels values shown in base form.
     */
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    String element4;
    String element4BaseUnit;
    String description;
    TextView tvDescription;
    /**
     * The digit in each view name ties it to one quantity: etQn, spUnitn and rbElementn all belong
     * to elementn, and calculate relies on that match when it picks fields for each branch.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Button btnCalculate;
    /**
     * dQ1 to dQ4 first hold the typed number and are then overwritten with the value
     * units.calculateQ returns, so after a calculation they hold the values the formula used,
     * which the procedure button formats; dResult keeps the computed value that the dialog spinner
     * converts from.
     */
    double dResult, dQ1, dQ2, dQ3, dQ4;
    /**
     * strResult is shared: calculate writes the first formatted result, the dialog spinner
     * listener overwrites it with the converted one, and the procedure button copies whatever it
     * then holds into sResult. The other strings are filled only by a procedure button just before
     * the matching procedure method reads them.
     */
    String strResult, strDQ1, strDQ2, strDQ3, strDQ4, sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsMain2, sElementsUp2, sElementsDown2, sFinalFormula, formula;
    /**
     * Each position is an index into the seven-entry label list of its spinner, read only for the
     * three known quantities of the branch being solved.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * One Units object serves calculateQ for inputs, plus getList and ConvertToSelected for the
     * result dialog, always keyed by a base-unit string taken from the Intent.
     */
    Units units = new Units();
    ImageView formula_view;



    /**
     * Everything shown depends on Intent extras; getStringExtra returns null for a missing key,
     * and the string concatenations in calculate would then print the word null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the action-bar up arrow; onOptionsItemSelected turns its press into
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Layout c_4 has to provide every view id looked up below, and those lookups only work
        // after this call.
        setContentView(R.layout.c_4);
        // The description is only shown in tvDescription; the calculation never reads it.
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
        formula_view = findViewById(R.id.formula_image);
        // The image extra is a drawable resource id sent as an int; Bundle.getInt yields 0 when
        // the key is absent.
        Bundle bundle = getIntent().getExtras();
        int resId = bundle.getInt("image");
        formula_view.setImageResource(resId);
        // Radio labels are the element names, so the checked button decides which quantity
        // calculate solves for.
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
        // All three label lists share one order: the base symbol at position 0 and the prefixed
        // forms at positions 1 to 6. calculate passes only the selected position, not the label,
        // to units.calculateQ, so this order has to match the positions Units expects for each
        // base unit.
        List<String> list_Ohm = new ArrayList<>();
        list_Ohm.add("Ω");
        list_Ohm.add("mΩ");
        list_Ohm.add("\u03bcΩ");
        list_Ohm.add("nΩ");
        list_Ohm.add("pΩ");
        list_Ohm.add("kΩ");
        list_Ohm.add("MΩ");
        List<String> list_Volts = new ArrayList<>();
        list_Volts.add("V");
        list_Volts.add("mV");
        list_Volts.add("\u03bcV");
        list_Volts.add("nV");
        list_Volts.add("pV");
        list_Volts.add("kV");
        list_Volts.add("MV");
        List<String> list_Ampere = new ArrayList<>();
        list_Ampere.add("A");
        list_Ampere.add("mA");
        list_Ampere.add("\u03bcA");
        list_Ampere.add("nA");
        list_Ampere.add("pA");
        list_Ampere.add("kA");
        list_Ampere.add("MA");
        // Quantities three and four share this one adapter built on the ohm labels, so both
        // spinners show the same seven entries with the same position numbering.
        ArrayAdapter<String> adp_Ohm_Ampere = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_Ohm);
        adp_Ohm_Ampere.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adp_Ohm_Ampere);
        spUnit4.setAdapter(adp_Ohm_Ampere);
        // Quantity two's spinner gets the volt labels and quantity one's the ampere labels; these
        // pairings are fixed here whatever the Element extras say.
        ArrayAdapter<String> adp_Volts = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_Volts);
        adp_Volts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adp_Volts);
        ArrayAdapter<String> adp_Ampere = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list_Ampere);
        adp_Ampere.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adp_Ampere);
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only NumberFormatException is caught. It arises when text passes the
                // empty-or-dot check in calculate but Double.parseDouble still cannot read it, for
                // example 1.2.3, and then the wrong_value alert is shown and no dialog is built.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2De3se4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any exception from setting the navigation bar color is swallowed, so onCreate still
        // finishes.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }

    }


    /**
     * Branches on the first checked radio button, in order 1 to 4. Each branch checks and parses
     * its three known fields in order; the first field that fails shows an alert naming that
     * quantity and returns before any conversion. Otherwise it reads the spinner positions, passes
     * each value through units.calculateQ, evaluates the rearranged formula in double arithmetic,
     * formats it and builds a result dialog whose listeners keep working on the shared fields.
     */
    public void calculate() {
        // Solving for quantity one: e1 = e2 / (e3 + e4), so quantities two, three and four are
        // required.
        if (rbElement1.isChecked()) {

            // Accepts any non-empty text except one that both starts and ends with a dot, such as
            // a lone "."; text like ".5" or "5." passes and parses, while other unreadable text
            // reaches parseDouble and throws to the button handler.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                // Missing input: the message appends element2 to the enter string, and the return
                // below leaves calculate with no result dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element2;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element3;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element4;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit1 is not read here because quantity one is the unknown; its unit is chosen
            // later in the result dialog.
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // From here on dQ2 to dQ4 hold the values Units returned rather than the typed
            // numbers, and the procedure button formats these same values.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // With calculateQ returning 12, 5 and 1, dResult is 12 / (5 + 1) = 2. If e3 + e4 comes
            // to 0, double division yields infinity or NaN instead of throwing, so no alert
            // appears and that value is formatted.
            dResult = dQ2 / (dQ3 + dQ4);

            // Pattern ##0.####E0 gives engineering notation: the exponent is a multiple of three,
            // with one to three integer digits and up to five significant digits. For example
            // 12345 becomes 12.345E3 and then 12.345 x 10^3, while 2 becomes 2E0 and then 2 x
            // 10^0.
            DecimalFormat newFormat = new DecimalFormat("##0.####E0");
            strResult = newFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is dropped, so 2 x 10^0 turns into "2 " with its trailing space,
            // leaving two spaces before the unit in the result line. An exponent such as 10^30
            // ends in ^30 and does not match.
            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");

            }
            // A fresh dialog is built for each calculation; tvResult and resSpinner are final so
            // the anonymous listeners below can use them after calculate returns.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base-unit string; the spinner listener replaces it once a
            // selection is reported.
            String text = element1 + " = " + strResult + " " + element1BaseUnit;
            tvResult.setText(text);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The entries come from units.getList for quantity one's base unit, and the listener
            // hands the chosen position back to units.ConvertToSelected with the same key, so both
            // calls must agree on list order.
            ArrayAdapter<String> resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    double result2;
                    // Always converts from the unchanged dResult, so picking units repeatedly
                    // never compounds a conversion; only strResult changes, and the procedure
                    // button later copies it.
                    result2 = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    final DecimalFormat newFormat2 = new DecimalFormat("##0.####E0");
                    strResult = newFormat2.format(result2);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");

                    }
                    // The unit label is the selected entry's own text, so the shown unit matches
                    // the position just converted.
                    String text = element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(text);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // OK only dismisses; the shared fields keep their values from this calculation.
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog.dismiss();
                                      }
                                  }
            );
            Button procedure = dialog.findViewById(R.id.btn_procedure);
            procedure.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {


                                                 // Runs on the procedure press and formats dQ2 to dQ4
                                                 // as they stand then, the Units values of this
                                                 // calculation, with the same engineering format and
                                                 // zero-exponent trimming as the result.
                                                 DecimalFormat formatted = new DecimalFormat("##0.####E0");
                                                 strDQ2 = formatted.format(dQ2);
                                                 strDQ2 = strDQ2.replace("E", " x 10^");
                                                 if (strDQ2.endsWith("x 10^0")) {

                                                     strDQ2 = strDQ2.replace("x 10^0", "");

                                                 }
                                                 strDQ3 = formatted.format(dQ3);
                                                 strDQ3 = strDQ3.replace("E", " x 10^");
                                                 if (strDQ3.endsWith("x 10^0")) {

                                                     strDQ3 = strDQ3.replace("x 10^0", "");

                                                 }
                                                 strDQ4 = formatted.format(dQ4);
                                                 strDQ4 = strDQ4.replace("E", " x 10^");
                                                 if (strDQ4.endsWith("x 10^0")) {

                                                     strDQ4 = strDQ4.replace("x 10^0", "");

                                                 }
                                                 // sElements lists all four quantities one per line,
                                                 // with the unknown marked "= ?" and each known one
                                                 // labelled with its base unit.
                                                 sElements = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                                 // Main, Up and Down name the parts of e1 = e2 / (e3
                                                 // + e4); UpN and DownN give the same parts as
                                                 // numbers, so with 12, 5 and 1 the numerator is "12
                                                 // " and the denominator "5  + 1 ".
                                                 sElementsMain = element1;
                                                 sElementsUp = element2;
                                                 sElementsDown = element3 + " + " + element4;
                                                 sElementsUpN = strDQ2;
                                                 sElementsDownN = strDQ3 + " + " + strDQ4;
                                                 // sResult carries strResult with the unit currently
                                                 // picked in the dialog, falling back to the base
                                                 // unit when the spinner reports no selected item.
                                                 sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                                                 // procedure1 sends only fields assigned just above,
                                                 // so they must be set before this call.
                                                 procedure1();


                                             }
                                         }
            );
            dialog.show();

        } else if (rbElement2.isChecked()) {

            // Solving for quantity two: e2 = e1 (e3 + e4), so quantities one, three and four are
            // required, each checked with the same dot rule as in the first branch.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                // Same missing-input alert, here naming element1; the single neutral OK button
                // only dismisses it.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element1;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity three is parsed second; a failure here still returns before any Units call,
            // so dQ1 keeps the typed number until the next calculation parses it again.
            if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element3;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity four is the last check before conversion; only when all three pass does the
            // branch go on.
            if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element4;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit2 is not read because quantity two is the unknown.
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // dQ1, dQ3 and dQ4 now hold the Units values that both the formula and the procedure
            // text use.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // With values 2, 5 and 1 this gives 2 × (5 + 1) = 12; the formula has no division, so
            // a zero input gives 0 rather than infinity.
            dResult = dQ1 * (dQ3 + dQ4);

            DecimalFormat newFormat = new DecimalFormat("##0.####E0");
            strResult = newFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");

            }
            // Same dialog layout as the first branch; only the quantity name and unit key differ.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            String text = element2 + " = " + strResult + " " + element2BaseUnit;
            tvResult.setText(text);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result list and the later conversion are both keyed by element2BaseUnit,
            // matching the base unit the first text shows.
            ArrayAdapter<String> resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    double result2;
                    // Converts from the stored dResult with the selected position, leaving dResult
                    // untouched for later selections.
                    result2 = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    final DecimalFormat newFormat2 = new DecimalFormat("##0.####E0");
                    strResult = newFormat2.format(result2);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");

                    }
                    String text = element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(text);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog.dismiss();
                                      }
                                  }
            );
            // This procedure press builds the inputs for procedure2, which takes a final formula
            // line instead of numeric numerator and denominator strings.
            Button procedure = dialog.findViewById(R.id.btn_procedure);
            procedure.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {


                                                 // Formats dQ1, dQ3 and dQ4, the three known values
                                                 // of this branch, with the shared engineering
                                                 // pattern.
                                                 DecimalFormat formatted = new DecimalFormat("##0.####E0");
                                                 strDQ1 = formatted.format(dQ1);
                                                 strDQ1 = strDQ1.replace("E", " x 10^");
                                                 if (strDQ1.endsWith("x 10^0")) {

                                                     strDQ1 = strDQ1.replace("x 10^0", "");

                                                 }
                                                 strDQ3 = formatted.format(dQ3);
                                                 strDQ3 = strDQ3.replace("E", " x 10^");
                                                 if (strDQ3.endsWith("x 10^0")) {

                                                     strDQ3 = strDQ3.replace("x 10^0", "");

                                                 }
                                                 strDQ4 = formatted.format(dQ4);
                                                 strDQ4 = strDQ4.replace("E", " x 10^");
                                                 if (strDQ4.endsWith("x 10^0")) {

                                                     strDQ4 = strDQ4.replace("x 10^0", "");

                                                 }
                                                 // The unknown here is quantity two, so its line
                                                 // reads "= ?" and the other three carry their base
                                                 // units.
                                                 sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                                 sElementsMain = element1;
                                                 sElementsUp = element2;
                                                 sElementsDown = element3 + " + " + element4;
                                                 // sFinalFormula holds the rearranged line e2 = e1(e3
                                                 // + e4) and then the same line with numbers; with 2,
                                                 // 5 and 1 the second line ends "2  x (5  + 1 )".
                                                 sFinalFormula = element2 + " = " + element1 + "(" + element3 + " + " + element4 + ")" + "\n" + element2 + " = " + strDQ1 + " x (" + strDQ3 + " + " + strDQ4 + ")";
                                                 // Uses the unit picked in the dialog when there is
                                                 // one, otherwise element2BaseUnit.
                                                 sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                                                 // procedure2 sends FinalFormula and never reads UpN
                                                 // or DownN, which this branch leaves at whatever an
                                                 // earlier calculation set.
                                                 procedure2();


                                             }
                                         }
            );
            dialog.show();

        } else if (rbElement3.isChecked()) {

            // Solving for quantity three: e3 = (e2 − e1·e4) / e1, so quantities one, two and four
            // are required.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element1;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity two is checked second, with the same dot rule and an alert naming element2.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element2;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity four's field is the last one needed before conversion in this branch.
            if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {

                dQ4 = Double.parseDouble(etQ4.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element4;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit3 is not read because quantity three is the unknown.
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // With 2, 12 and 1 this gives (12 − 2 × 1) / 2 = 5. A value of 0 for quantity one
            // makes the division yield infinity or NaN instead of throwing.
            dResult = (dQ2 - (dQ1 * dQ4)) / dQ1;

            DecimalFormat newFormat = new DecimalFormat("##0.####E0");
            strResult = newFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");

            }
            // Dialog for quantity three, built the same way as in the other branches.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            String text = element3 + " = " + strResult + " " + element3BaseUnit;
            tvResult.setText(text);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner list is keyed by element3BaseUnit, the same key the listener
            // passes to ConvertToSelected.
            ArrayAdapter<String> resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    double result2;
                    result2 = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    final DecimalFormat newFormat2 = new DecimalFormat("##0.####E0");
                    strResult = newFormat2.format(result2);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");

                    }
                    // Shows the converted string with the selected entry's text, keeping strResult
                    // in step with what the procedure button will send.
                    String text = element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(text);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog.dismiss();
                                      }
                                  }
            );
            Button procedure = dialog.findViewById(R.id.btn_procedure);
            procedure.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {


                                                 // Formats dQ1, dQ2 and dQ4 for the procedure text;
                                                 // these are the post-Units values the formula used.
                                                 DecimalFormat formatted = new DecimalFormat("##0.####E0");
                                                 strDQ1 = formatted.format(dQ1);
                                                 strDQ1 = strDQ1.replace("E", " x 10^");
                                                 if (strDQ1.endsWith("x 10^0")) {

                                                     strDQ1 = strDQ1.replace("x 10^0", "");

                                                 }
                                                 strDQ2 = formatted.format(dQ2);
                                                 strDQ2 = strDQ2.replace("E", " x 10^");
                                                 if (strDQ2.endsWith("x 10^0")) {

                                                     strDQ2 = strDQ2.replace("x 10^0", "");

                                                 }
                                                 strDQ4 = formatted.format(dQ4);
                                                 strDQ4 = strDQ4.replace("E", " x 10^");
                                                 if (strDQ4.endsWith("x 10^0")) {

                                                     strDQ4 = strDQ4.replace("x 10^0", "");

                                                 }
                                                 // sElements marks quantity three as "= ?" and lists
                                                 // the other three with their base units.
                                                 sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                                 sElementsMain = element1;
                                                 sElementsUp = element2;
                                                 sElementsDown = element3 + " + " + element4;
                                                 // Numeric form of the rearranged fraction: with 12,
                                                 // 2 and 1, UpN is "12  - 2  x 1 " and DownN is "2 ".
                                                 sElementsUpN = strDQ2 + " - " + strDQ1 + " x " + strDQ4;
                                                 sElementsDownN = strDQ1;
                                                 // formula carries three newline-joined algebra lines
                                                 // from e1(e3 + e4) = e2 to e1e3 = e2 − e1e4; Main2,
                                                 // Up2 and Down2 then name the final fraction e3 =
                                                 // (e2 − e1e4) / e1, while Main, Up and Down still
                                                 // describe the original form.
                                                 formula = element1 + "(" + element3 + " + " + element4 + ") = " + element2 + "\n" + element1 + element3 + " + " + element1 + element4 + " = " + element2 + "\n" + element1 + element3 + " = " + element2 + " - " + element1 + element4;
                                                 sElementsMain2 = element3;
                                                 sElementsUp2 = element2 + " - " + element1 + element4;
                                                 sElementsDown2 =  element1;
                                                 sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                                                 // Branches three and four both use procedure3, which
                                                 // also sends Formula and the three second-stage
                                                 // fields set just above.
                                                 procedure3();


                                             }
                                         }
            );
            dialog.show();

        } else if (rbElement4.isChecked()) {

            // Solving for quantity four: the same shape as branch three with the roles of
            // quantities three and four swapped.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element1;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity two is checked second; a failure returns with an alert naming element2.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element2;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Quantity three's field is the last check before conversion in this branch.
            if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {

                dQ3 = Double.parseDouble(etQ3.getText().toString());

            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String text = getString(R.string.enter) + element3;
                alertDialog.setMessage(text);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // spUnit4 is not read because quantity four is the unknown.
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // With 2, 12 and 5 this gives (12 − 2 × 5) / 2 = 1; as in branch three, 0 for quantity
            // one yields infinity or NaN instead of an exception.
            dResult = (dQ2 - (dQ1 * dQ3)) / dQ1;

            DecimalFormat newFormat = new DecimalFormat("##0.####E0");
            strResult = newFormat.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {

                strResult = strResult.replace("x 10^0", "");

            }
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            String text = element4 + " = " + strResult + " " + element4BaseUnit;
            tvResult.setText(text);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The unit list and the conversion below are both keyed by element4BaseUnit.
            ArrayAdapter<String> resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    double result2;
                    // Converts from dResult, not from the previously shown string, so each
                    // selection starts again from the computed value.
                    result2 = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    final DecimalFormat newFormat2 = new DecimalFormat("##0.####E0");
                    strResult = newFormat2.format(result2);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {

                        strResult = strResult.replace("x 10^0", "");

                    }
                    String text = element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString();
                    tvResult.setText(text);


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            Button ok = dialog.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          dialog.dismiss();
                                      }
                                  }
            );
            Button procedure = dialog.findViewById(R.id.btn_procedure);
            procedure.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {


                                                 // Formats dQ1, dQ2 and dQ3, the known values of this
                                                 // branch.
                                                 DecimalFormat formatted = new DecimalFormat("##0.####E0");
                                                 strDQ1 = formatted.format(dQ1);
                                                 strDQ1 = strDQ1.replace("E", " x 10^");
                                                 if (strDQ1.endsWith("x 10^0")) {

                                                     strDQ1 = strDQ1.replace("x 10^0", "");

                                                 }
                                                 strDQ2 = formatted.format(dQ2);
                                                 strDQ2 = strDQ2.replace("E", " x 10^");
                                                 if (strDQ2.endsWith("x 10^0")) {

                                                     strDQ2 = strDQ2.replace("x 10^0", "");

                                                 }
                                                 strDQ3 = formatted.format(dQ3);
                                                 strDQ3 = strDQ3.replace("E", " x 10^");
                                                 if (strDQ3.endsWith("x 10^0")) {

                                                     strDQ3 = strDQ3.replace("x 10^0", "");

                                                 }
                                                 sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?";
                                                 sElementsMain = element1;
                                                 sElementsUp = element2;
                                                 sElementsDown = element3 + " + " + element4;
                                                 // With 12, 2 and 5, UpN is "12  - 2  x 5 " and DownN
                                                 // is "2 ".
                                                 sElementsUpN = strDQ2 + " - " + strDQ1 + " x " + strDQ3;
                                                 sElementsDownN = strDQ1;
                                                 // Same three-step rearrangement as branch three,
                                                 // ending at e1e4 = e2 − e1e3.
                                                 formula = element1 + "(" + element3 + " + " + element4 + ") = " + element2 + "\n" + element1 + element3 + " + " + element1 + element4 + " = " + element2 + "\n" + element1 + element4 + " = " + element2 + " - " + element1 + element3;
                                                 sElementsMain2 = element4;
                                                 sElementsUp2 = element2 + " - " + element1 + element3;
                                                 sElementsDown2 =  element1;
                                                 sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                                                 // Shares procedure3 with branch three; every field
                                                 // it sends was assigned just above.
                                                 procedure3();


                                             }
                                         }
            );
            dialog.show();

        } else {

            // Reached only when no radio button is checked; shows alert_message and computes
            // nothing.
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
     * Starts procedure_division_1 with the single-fraction description; every extra it sends comes
     * from fields the first branch's procedure button has just set.
     */
    public void procedure1() {

        Intent procedureIntent = new Intent(this, procedure_division_1.class);
        procedureIntent.putExtra("Elements", sElements);
        procedureIntent.putExtra("Result", sResult);
        procedureIntent.putExtra("ElementsMain", sElementsMain);
        procedureIntent.putExtra("ElementsUp", sElementsUp);
        procedureIntent.putExtra("ElementsDown", sElementsDown);
        procedureIntent.putExtra("ElementsUpN", sElementsUpN);
        procedureIntent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(procedureIntent);

    }

    /**
     * Starts procedure_division_2; unlike the other two methods it sends FinalFormula and no
     * numeric numerator or denominator.
     */
    public void procedure2() {

        Intent procedureIntent = new Intent(this, procedure_division_2.class);
        procedureIntent.putExtra("Elements", sElements);
        procedureIntent.putExtra("Result", sResult);
        procedureIntent.putExtra("ElementsMain", sElementsMain);
        procedureIntent.putExtra("ElementsUp", sElementsUp);
        procedureIntent.putExtra("ElementsDown", sElementsDown);
        procedureIntent.putExtra("FinalFormula", sFinalFormula);
        startActivity(procedureIntent);

    }

    /**
     * Starts procedure_division_3 with the original fraction's names and numbers plus Formula and
     * the rearranged fraction's fields; branches three and four set each field it sends.
     */
    public void procedure3() {

        Intent procedureIntent = new Intent(this, procedure_division_3.class);
        procedureIntent.putExtra("Elements", sElements);
        procedureIntent.putExtra("Result", sResult);
        procedureIntent.putExtra("ElementsMain", sElementsMain);
        procedureIntent.putExtra("ElementsUp", sElementsUp);
        procedureIntent.putExtra("ElementsDown", sElementsDown);
        procedureIntent.putExtra("ElementsUpN", sElementsUpN);
        procedureIntent.putExtra("ElementsDownN", sElementsDownN);
        procedureIntent.putExtra("ElementsUp2", sElementsUp2);
        procedureIntent.putExtra("Formula", formula);
        procedureIntent.putExtra("ElementsDown2", sElementsDown2);
        procedureIntent.putExtra("ElementsMain2", sElementsMain2);
        startActivity(procedureIntent);

    }

    /**
     * Handles the up arrow enabled in onCreate by acting like the back button; any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
