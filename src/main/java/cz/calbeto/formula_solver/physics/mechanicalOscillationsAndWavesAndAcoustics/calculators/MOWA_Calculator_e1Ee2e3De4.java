/*
 * Solves the four-quantity relation element1 = element2·element3 / (2·element4) for whichever
 * element the user marks with a radio button, using the other three typed values. onCreate reads
 * element names, base-unit keys, a description and a formula image from the launching Intent, and
 * fills each unit spinner from Units. Pressing calculate validates the three known inputs in a
 * fixed order, converts each one through Units.calculateQ and evaluates the matching
 * rearrangement. It then shows a result dialog whose own spinner re-expresses the answer in
 * another unit. The dialog's procedure button packs the inputs and formula pieces into string
 * fields and starts a step-by-step activity: procedure_division_1 when element1 is the unknown,
 * procedure_division_3 for the other three cases.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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

/**
 * Intermediate values live in fields rather than locals because the anonymous listeners created
 * inside calculate run after calculate has returned, and they read and write these fields at that
 * later time.
 */
public class MOWA_Calculator_e1Ee2e3De4 extends AppCompatActivity {
    String description;
    /**
     * Display names and base-unit keys of the four quantities, copied from the launching Intent in
     * onCreate. The names label radio buttons, alerts and results. The base-unit strings are
     * passed to Units as the keys for unit lists and conversions.
     */
    String element1,element2,element3,element4,element1BaseUnit,element2BaseUnit,element3BaseUnit,element4BaseUnit;
    /**
     * Formatted base-unit values of the known inputs. They are filled only when the procedure
     * button is pressed and are then spliced into the step-by-step text.
     */
    String strDQ1,strDQ2,strDQ3,strDQ4;
    /**
     * Indexes of the chosen entries in the input unit spinners. They are read at calculation time
     * and passed to Units.calculateQ together with the matching base-unit key.
     */
    int spPosition1,spPosition2,spPosition3,spPosition4;
    /**
     * Parsed inputs and the answer. After conversion the dQ fields hold the values used by the
     * formula, and dResult is the answer labelled with the unknown's base unit. The result spinner
     * converts from dResult on every selection but never writes back to it.
     */
    double dQ1,dQ2,dQ3,dQ4,dResult;
    Units units = new Units();
    RadioButton rbElement1,rbElement2,rbElement3,rbElement4;
    EditText etQ1,etQ2,etQ3,etQ4;
    Button btnCalculate;
    TextView tvDescription;
    /**
     * Latest formatted answer. calculate writes it first, then the result spinner's listener
     * rewrites it. By the time the procedure button reads it, it therefore reflects the unit
     * currently chosen in the result dialog.
     */
    String strResult;
    Spinner spUnit1,spUnit2,spUnit3,spUnit4;
    ImageView formula_view;
    /**
     * Pieces of the step-by-step display built by the procedure button. sElements lists all four
     * quantities, with ? for the unknown. The Main/Up/Down trio names the fraction solved for
     * element1, and the N variants hold the numbers that fill the solved fraction. The 2-suffixed
     * trio plus formula describe the rearranged form, which only procedure3 sends.
     */
    String sElements,sResult,sElementsMain,sElementsUp,sElementsDown,sElementsUpN,sElementsDownN,formula,sElementsUp2,sElementsDown2,sElementsMain2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the up arrow, which onOptionsItemSelected maps to a back press. The title comes
        // from the Intent's Name extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById below; otherwise those lookups find no
        // views.
        setContentView(R.layout.c_4);

        //Getting intent from previous activity
        //image intent
        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 if the image key is absent, but getExtras must return a bundle, so the
        // launching Intent has to carry extras.
        int images =getIntent().getExtras().getInt("image");
        formula_view.setImageResource(images);
        //descriptiom intent
        description = getIntent().getStringExtra("Description");
        //Elements intent
        element1 = getIntent().getStringExtra("Element1");
        // Each element arrives as a display name plus a base-unit key. The key selects both the
        // spinner's unit list and the conversion applied to its value.
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        //RadioButtons
        rbElement1 = findViewById(R.id.rb_element1);
        // The checked radio button decides which quantity calculate solves for. That element's own
        // input field and unit spinner are not read in its branch.
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4= findViewById(R.id.rb_element4);

        //Setting RadioButtons
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        //Q1,Q2,Q3,Q4
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        //Description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        //Spinners with Units
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Each unit spinner gets its own listener instance. calculate does not depend on it: it
        // reads positions directly through getSelectedItemPosition.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists what Units.getList returns for that element's base-unit key.
        // The selected position is later handed back to Units.calculateQ with the same key, so
        // list order and conversion order must agree. The order in which the four adapters are
        // built has no effect.
        ArrayAdapter adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        //Button
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException is caught. Text that passes the empty/dot check in
                // calculate but is not a number, such as a lone minus sign, makes
                // Double.parseDouble throw, and this shows the wrong-value alert instead. Any
                // other exception still propagates.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        try {
            // Colours the system navigation bar. Any exception here is swallowed so the screen
            // still opens when the call fails.
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary)); //navigation bar
        }
        catch (Exception e){
        }

    }
    /**
     * Tests the radio buttons in order 1 to 4 and handles the first checked one. Each branch
     * checks its three known fields one at a time and stops at the first empty or dot-only field
     * with an alert naming that element. Each field is parsed right after its own check, so a
     * malformed earlier field throws before later fields are inspected.
     */
    public void calculate(){
        if (rbElement1.isChecked()) {
            // The length test catches an empty field. The second test is true for text that both
            // starts and ends with a dot, which covers a lone dot that Double.parseDouble would
            // reject.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                // Parsing happens before the next field is checked, so a malformed value here
                // throws to the button listener even if later fields are still empty.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Only the three known quantities' unit positions are read. The unknown
                        // gets its unit choice later, from the result dialog's spinner.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Units.calculateQ receives the base-unit key, the typed value and the
                        // spinner position, and its return overwrites the field. From here on, dQ2
                        // to dQ4 are the values the formula and the procedure text use, and they
                        // are labelled with base units.
                        dQ2 = units.calculateQ (element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ (element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ (element4BaseUnit, dQ4, spPosition4);

                        // Formula solved for element1: element1 = element2·element3 /
                        // (2·element4). Example with inputs 4, 3 and 2: (4·3)/(2·2) = 3. A zero
                        // element4 does not throw; double division yields an infinite or NaN
                        // value, which is passed to the formatter.
                        dResult = (dQ2*dQ3)/(2*dQ4);

                        // The pattern gives engineering notation with up to five significant
                        // digits and exponents in steps of three, using the default locale's
                        // symbols. For example, 12345 formats as 12.345E3 and 0.00123 as 1.23E-3.
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        // The E marker becomes a written power of ten, so 12.345E3 turns into
                        // 12.345 x 10^3. When the exponent is zero the suffix is removed: 3E0
                        // becomes 3 x 10^0 and then 3 followed by a space.
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0","");
                        }

                        //Dialog result
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses the base-unit key, matching dResult before any unit
                        // conversion.
                        tvResult.setText(element1 + " = " +strResult + " " + element1BaseUnit);
                        //spinner
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner lists the units for element1's base unit, so its
                        // positions mean the same as in the element1 input spinner.
                        ArrayAdapter resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);

                        // Every selection, including the initial one a spinner reports once it is
                        // shown, recomputes the displayed answer from dResult and relabels it.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Units.ConvertToSelected is given dResult rather than the last
                                // displayed number. Switching back and forth between units
                                // therefore never compounds conversions, and the converted value
                                // lives only in the local DResult.
                                double DResult = units.ConvertToSelected (element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(DResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                // The shown unit label is the spinner's selected text, not the
                                // base-unit key used for the first display.
                                tvResult.setText(element1 + " = " +strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            // Nothing to do here; the text keeps whatever the last selection
                            // produced.
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });

                        //Buttons
                        Button button_ok = dialog.findViewById(R.id.btn_ok);
                        // OK only closes the dialog. dResult and the other fields stay set until
                        // the next calculation overwrites them.
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { dialog.dismiss();
                            }
                        });
                        Button button_procedure = dialog.findViewById(R.id.btn_procedure);
                        // The procedure text is built at click time from the current field values.
                        // It shows the converted inputs and the answer as the result spinner last
                        // formatted it.
                        button_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same formatting as the answer: 4 becomes 4 x 10^0 and then 4
                                // followed by a space, and 1500 becomes 1.5 x 10^3.
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }
                                strDQ3 = decimalFormat.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }
                                strDQ4 = decimalFormat.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                // One line per quantity, with ? for the unknown. Known values
                                // carry their base-unit labels because the dQ fields were already
                                // converted.
                                sElements = element1 + " = ?" + "\n" + element2 +" = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                // For element1 no rearrangement is needed, so only the original
                                // fraction is described. The names are element2·element3 over
                                // 2·element4, and the numbers are, for example, 4 x 3 over 2 x 2.
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                sElementsUpN = strDQ2 + " x " + strDQ3;
                                sElementsDownN = "2" + " x " + strDQ4;
                                // Falls back to the base-unit key when the spinner has no selected
                                // item. Otherwise the label matches strResult, which the spinner
                                // listener last wrote.
                                sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                                // procedure1 receives only the seven basic extras, so formula and
                                // the 2-suffixed fields are not filled in this branch.
                                procedure1();

                            }
                        });
                        // Listeners are attached before the dialog is shown, so the spinner's
                        // first reported selection already updates the text.
                        dialog.show();
                    }
                }
            }
        }
        else if (rbElement2.isChecked()) {
            // Same flow with element2 unknown. Fields 1, 3 and 4 are checked and parsed in that
            // order.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Converts the known values, with element1 now an input instead of the
                        // answer.
                        dQ1 = units.calculateQ (element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ (element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ (element4BaseUnit, dQ4, spPosition4);

                        // Rearranged for element2: element2 = 2·element1·element4 / element3.
                        // Example: element1 3, element4 2 and element3 3 give (3·2·2)/3 = 4. A
                        // zero element3 gives an infinite or NaN value rather than an exception.
                        dResult = (dQ1*2*dQ4)/dQ3;

                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0","");
                        }

                        //Dialog result
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element2 + " = " +strResult + " " + element2BaseUnit);
                        //spinner
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // Result units come from element2's base-unit list, consistent with
                        // dResult being labelled with that base unit.
                        ArrayAdapter resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double DResult = units.ConvertToSelected (element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(DResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                tvResult.setText(element2 + " = " +strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });

                        //Buttons
                        Button button_ok = dialog.findViewById(R.id.btn_ok);
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { dialog.dismiss();
                            }
                        });
                        Button button_procedure = dialog.findViewById(R.id.btn_procedure);
                        button_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }
                                // A second formatter with the same pattern replaces the first;
                                // both format identically.
                                decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ3 = decimalFormat.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }
                                strDQ4 = decimalFormat.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                // Lists element2 as unknown; the other three lines carry converted
                                // values and base-unit labels.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 +" = " + "?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                // The first trio still names the original fraction solved for
                                // element1. UpN and DownN carry the numbers of the rearranged
                                // fraction 2·element1·element4 over element3. formula states the
                                // cross-multiplied form 2·element1·element4 = element2·element3,
                                // and the 2-suffixed trio names the rearranged fraction solved for
                                // element2.
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                sElementsUpN = "2" + " x " + strDQ1 + " x " + strDQ4;
                                sElementsDownN = "" + strDQ3;
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element2;
                                sElementsUp2 = "2" + element1 + element4;
                                sElementsDown2 = element3;
                                // Same fallback as the other branches: base-unit key when the
                                // spinner reports no selection, otherwise the label chosen in the
                                // result dialog.
                                sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                                // procedure3 sends the basic extras plus the formula and the
                                // rearranged trio set just above.
                                procedure3();

                            }
                        });

                        dialog.show();
                    }
                }
            }
        }
        else if (rbElement3.isChecked()) {
            // Same flow with element3 unknown. Fields 1, 2 and 4 are checked and parsed in that
            // order.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = units.calculateQ (element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ (element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ (element4BaseUnit, dQ4, spPosition4);

                        // Rearranged for element3: element3 = 2·element1·element4 / element2,
                        // which mirrors the element2 case because both sit in the numerator of the
                        // original fraction. Example: element1 3, element4 2 and element2 4 give
                        // 12/4 = 3.
                        dResult = (dQ1*2*dQ4)/dQ2;

                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0","");
                        }

                        //Dialog result
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first display uses element3's base-unit key until the result spinner
                        // reports a selection.
                        tvResult.setText(element3 + " = " +strResult + " " + element3BaseUnit);
                        //spinner
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double DResult = units.ConvertToSelected (element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(DResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                tvResult.setText(element3 + " = " +strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });

                        Button button_ok = dialog.findViewById(R.id.btn_ok);
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { dialog.dismiss();
                            }
                        });
                        Button button_procedure = dialog.findViewById(R.id.btn_procedure);
                        button_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }
                                decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }
                                strDQ4 = decimalFormat.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 +" = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + "?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // Numbers for the rearranged fraction: 2 x element1 x element4 on
                                // top, element2 below, matching the computation of dResult.
                                sElementsUpN = "2" + " x " + strDQ1 + " x " + strDQ4;
                                sElementsDownN = "" + strDQ2;
                                // Same cross-multiplied form as in the element2 case. Only the
                                // rearranged trio differs: element3 is now the subject and
                                // element2 the divisor.
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element3;
                                sElementsUp2 = "2" + element1 + element4;
                                sElementsDown2 = element2;

                                // Uses strResult as last written by this dialog's spinner
                                // listener.
                                sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                                procedure3();

                            }
                        });

                        dialog.show();
                    }
                }
            }
        }
        else if (rbElement4.isChecked()) {
            // Same flow with element4 unknown. Fields 1, 2 and 3 are checked and parsed in that
            // order.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        dQ1 = units.calculateQ (element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ (element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ (element3BaseUnit, dQ3, spPosition3);

                        // Rearranged for element4: element4 = element2·element3 / (2·element1).
                        // Example: element2 4, element3 3 and element1 3 give 12/6 = 2. A zero
                        // element1 gives an infinite or NaN value.
                        dResult = (dQ2*dQ3)/(2*dQ1);

                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0","");
                        }

                        //Dialog result
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first display uses element4's base-unit key until the result spinner
                        // reports a selection.
                        tvResult.setText(element4 + " = " +strResult + " " + element4BaseUnit);
                        //spinner
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter resAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double DResult = units.ConvertToSelected (element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(DResult);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                tvResult.setText(element4 + " = " +strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }

                        });

                        Button button_ok = dialog.findViewById(R.id.btn_ok);
                        button_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) { dialog.dismiss();
                            }
                        });
                        Button button_procedure = dialog.findViewById(R.id.btn_procedure);
                        button_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }
                                decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }
                                strDQ3 = decimalFormat.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }

                                // Unlike the other branches, the unknown's line ends with ? and no
                                // unit label.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 +" = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + "?";
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = "2" + element4;
                                // The rearranged fraction keeps element2·element3 on top, so UpN
                                // matches the original numerator. DownN uses 2 x element1 in place
                                // of 2 x element4.
                                sElementsUpN = strDQ2 + " x " + strDQ3;
                                sElementsDownN = "2" + " x " + strDQ1;
                                formula = "2" + element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element4;
                                sElementsUp2 = element2 + element3;
                                sElementsDown2 = "2" + element1;
                                sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);


                                // procedure3 receives the rearranged trio naming element4 as the
                                // subject.
                                procedure3();

                            }
                        });

                        dialog.show();
                    }
                }
            }
        }
        else {
            // Reached only when no radio button is checked. This branch builds an androidx dialog;
            // BUTTON_NEUTRAL comes from DialogInterface, which both dialog classes implement.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MOWA_Calculator_e1Ee2e3De4.this).create();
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
    //Procedure in Activity

    public void procedure1(){ //first formula
        // Starts the step-by-step screen for the unrearranged case. The seven string fields are
        // read at call time, so the procedure button must fill them first.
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

    public void procedure3(){
        // Starts the step-by-step screen for a rearranged case. It sends the seven basic extras
        // plus Formula and the three 2-suffixed fields, all of which the calling procedure button
        // sets beforehand.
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
    //ActionBar

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, arrives as android.R.id.home and is
        // treated as a back press. Other items go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
