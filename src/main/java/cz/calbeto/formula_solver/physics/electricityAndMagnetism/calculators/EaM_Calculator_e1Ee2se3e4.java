/*
 * Solves the relation element1 = element2 − element3·element4 for whichever quantity the user
 * picks with a radio button, using names, base units, a description and a formula image passed in
 * the launching Intent. onCreate binds four value fields and four unit spinners, and the Calculate
 * button calls calculate(). calculate() checks and parses the three known fields, converts each
 * with Units.calculateQ according to its spinner position, and evaluates the rearranged formula.
 * The answer appears in a dialog whose spinner re-expresses it in other units, and whose procedure
 * button fills shared text fields and starts procedure1() or procedure2(). Parsed values, the
 * result and its formatted text are kept in activity fields, because the dialog callbacks read
 * them after calculate() has returned.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import java.util.ArrayList;
import java.util.List;

/**
 * UI references, Intent-supplied labels and working numbers are fields rather than locals because
 * the anonymous listeners built inside calculate() read and overwrite them long after that method
 * returns, for as long as the result dialog is open.
 */
public class EaM_Calculator_e1Ee2se3e4 extends AppCompatActivity {

    Button btnCalculate;
    /**
     * Displays the drawable whose resource id arrives as the "image" extra, so one layout serves
     * every formula that uses this calculator.
     */
    ImageView formula_view;

    /**
     * The one converter instance used both for the inputs, through calculateQ, and for the result
     * dialog, through getList and ConvertToSelected. All calls key it by a base-unit label string
     * taken from the Intent.
     */
    Units units = new Units();


    TextView tvDescription;

    /**
     * The checked button decides which quantity is unknown. calculate() tests them in the order 1,
     * 2, 3, 4, and shows an alert if none is checked.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;

    /**
     * The payload for the procedure screens. text lists the known values with a ? for the unknown,
     * basicFormula and result describe the steps and the answer, and the sElements* strings
     * describe a fraction that is used only by procedure2().
     */
    String description, basicFormula, result, text, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;

    /**
     * Each quantity has a display name and a base-unit label read from extras. The label is
     * printed after values and is also the key handed to Units for every conversion of that
     * quantity.
     */
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    String element4;
    String element4BaseUnit;

    /**
     * dQ1–dQ4 first hold the parsed input and are then overwritten with the value returned by
     * calculateQ. dResult keeps the computed answer, which the result spinner passes to
     * ConvertToSelected on each selection.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * These are the formatted forms of the numbers. strResult is rewritten by the result spinner
     * listener, so it tracks the unit last chosen there when the procedure button reads it.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, strResult;

    /**
     * Spinner indexes are captured just before conversion. Each branch reads only the three
     * positions of its known quantities and leaves the unknown's spinner unused.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;

    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Input fields for the four quantities, indexed to match dQ1–dQ4 and spUnit1–spUnit4.
     */
    EditText etQ1, etQ2, etQ3, etQ4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getIntent().getStringExtra("Name"));
        // The c_4 layout has to contain every id looked up below, because findViewById results are
        // used without null checks.
        setContentView(R.layout.c_4);
        // All labels and unit keys come from extras the launching screen supplies under these
        // exact keys. The activity has no defaults of its own.
        description = this.getIntent().getStringExtra("Description");
        element1 = this.getIntent().getStringExtra("Element1");
        element1BaseUnit = this.getIntent().getStringExtra("Element1_Base_Unit");
        element2 = this.getIntent().getStringExtra("Element2");
        element2BaseUnit = this.getIntent().getStringExtra("Element2_Base_Unit");
        element3 = this.getIntent().getStringExtra("Element3");
        element3BaseUnit = this.getIntent().getStringExtra("Element3_Base_Unit");
        element4 = this.getIntent().getStringExtra("Element4");
        element4BaseUnit = this.getIntent().getStringExtra("Element4_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" key is absent, and that value is passed
        // straight to setImageResource.
        int imageResource = this.getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageResource);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        // Each radio button is labelled with the name of the quantity that it makes the unknown.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        tvDescription = findViewById(R.id.tv_description);
        // The description extra is shown as given, with no formatting.
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        // Each input spinner gets its own CustomOnItemSelectedListener. calculate() reads only
        // getSelectedItemPosition, so the selected index is what drives conversion.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // For each list, the position in the list is the index passed to Units.calculateQ.
        // Reordering or inserting entries changes which index a given label sends.
        List<String> list1 = new ArrayList<String>();
        list1.add("V");
        list1.add("mV");
        list1.add("μV");
        list1.add("nV");
        list1.add("pV");
        list1.add("kV");
        list1.add("MV");

        List<String> list2 = new ArrayList<String>();
        list2.add("A");
        list2.add("mA");
        list2.add("μA");
        list2.add("nA");
        list2.add("pA");
        list2.add("kA");
        list2.add("MA");

        // Only spinner 3 shows this list.
        List<String> list3 = new ArrayList<String>();
        list3.add("Ω");
        list3.add("mΩ");
        list3.add("μΩ");
        list3.add("nΩ");
        list3.add("pΩ");
        list3.add("kΩ");
        list3.add("MΩ");

        // One variable is reused for three adapters. Spinner 3 gets list3, spinners 1 and 2 get
        // one shared list1 adapter, and spinner 4 gets list2.
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list3);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        // Spinners 1 and 2 share one adapter instance, so both offer the same list1 labels while
        // each keeps its own selection.
        spUnit2.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        // The listener only delegates to calculate(). All validation alerts and the result dialog
        // are created inside that call.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException from Double.parseDouble is caught here, and it
                // becomes the wrong_value alert. Any other exception thrown in calculate()
                // propagates.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Fields parsed before the failing one have already been stored in dQ1–dQ4,
                    // but calculate() stops at the throw, so no conversion or result dialog
                    // follows.
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2se3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });


        // Change color of system navigation bar.
        try {
            // Any exception while setting the navigation bar colour is swallowed, so onCreate
            // still finishes and the calculator stays usable.
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }
    }


    //RESULT DIALOG
    public void calculate() {
        // Each branch checks the three other fields in turn and stops at the first one that is
        // empty, or that both starts and ends with a dot. It then shows an alert naming that
        // quantity, so only one problem is reported per press.
        if (rbElement1.isChecked()) {
            //variables assigning
            if (etQ2.length() > 0) {
                // Text is rejected only when it both starts and ends with a dot, such as "." or
                // ".5.". ".5" and "5." pass and parse as 0.5 and 5.0, and other bad text such as
                // "-" or "1e" reaches parseDouble and throws.
                if (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) {
                    // Parsing happens before the next field is checked, so a malformed etQ2 throws
                    // and etQ3 and etQ4 are never examined.
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() > 0) {
                        if (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) {
                            dQ3 = Double.parseDouble(etQ3.getText().toString());
                            if (etQ4.length() > 0) {
                                if (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) {
                                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                                    // Positions are read only after all three values have parsed,
                                    // and the spinner of the unknown element1 is not consulted.
                                    spPosition2 = spUnit2.getSelectedItemPosition();
                                    spPosition3 = spUnit3.getSelectedItemPosition();
                                    spPosition4 = spUnit4.getSelectedItemPosition();
                                    // Each known value is replaced by calculateQ(baseUnit, value,
                                    // position), so the formula works on the returned values
                                    // rather than on the typed numbers.
                                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                                    dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                                    // Solving the equation
                                    dResult = dQ2 - (dQ3 * dQ4);
                                    //end

                                    //make output
                                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                                    // The answer is dResult = dQ2 − dQ3·dQ4; with converted values
                                    // 12, 2 and 3 it is 12 − 6 = 6. The pattern ##0.####E0 gives
                                    // engineering notation: the exponent is a multiple of 3, with
                                    // one to three integer digits and at most five significant
                                    // digits. So 12345 gives "12.345E3" and 0.5 gives "500E-3".
                                    strResult = decim.format(dResult);
                                    // The E becomes a written power of ten, so "12.345E3" turns
                                    // into "12.345 x 10^3".
                                    strResult = strResult.replace("E", " x 10^");
                                    // A zero exponent is dropped. For example 6 formats as "6E0",
                                    // becomes "6 x 10^0", and ends as "6 " with the space before x
                                    // still there.
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    // A plain Dialog using the result layout. Its views are looked
                                    // up on the dialog, not on the activity, since they live only
                                    // in that layout.
                                    final Dialog dialog = new Dialog(this);
                                    dialog.setContentView(R.layout.activity_result_dialog);
                                    dialog.setTitle(R.string.result);
                                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                    // The first display labels the computed value with element1's
                                    // base-unit label. The spinner listener later replaces it with
                                    // the selected unit's text.
                                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                                    ArrayAdapter<String> dataAdapter;
                                    // The result spinner offers the unit labels Units.getList
                                    // returns for element1's base unit. Their positions are the
                                    // indexes ConvertToSelected receives.
                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    resSpinner.setAdapter(dataAdapter);
                                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Every selection re-derives the number from dResult
                                            // rather than from the text on screen, so switching
                                            // units back and forth never compounds conversions.
                                            double dRes = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            // This overwrites the shared strResult, so the
                                            // procedure button later reports the value in the unit
                                            // picked here rather than the base-unit figure.
                                            strResult = decim.format(dRes);
                                            strResult = strResult.replace("E", " x 10^");
                                            if (strResult.endsWith("x 10^0")) {
                                                strResult = strResult.replace("x 10^0", "");
                                            }
                                            // Unlike the first display, the label here is the
                                            // selected spinner text, which pairs it with the
                                            // converted number.
                                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    //OK button interaction
                                    Button btnDialogOK = dialog.findViewById(R.id.btn_ok);
                                    // OK only dismisses. The fields keep their values until the
                                    // next calculate() replaces them.
                                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    //procedure button interaction
                                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Formatting is redone at click time from the
                                            // converted dQ fields, with the same engineering
                                            // pattern and 10^0 stripping as the result.
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            strDQ2 = decim.format(dQ2);
                                            strDQ2 = strDQ2.replace("E", " x 10^");
                                            if (strDQ2.endsWith("x 10^0")) {
                                                strDQ2 = strDQ2.replace("x 10^0", "");
                                            }
                                            strDQ3 = decim.format(dQ3);
                                            strDQ3 = strDQ3.replace("E", " x 10^");
                                            if (strDQ3.endsWith("x 10^0")) {
                                                strDQ3 = strDQ3.replace("x 10^0", "");
                                            }
                                            strDQ4 = decim.format(dQ4);
                                            strDQ4 = strDQ4.replace("E", " x 10^");
                                            if (strDQ4.endsWith("x 10^0")) {
                                                strDQ4 = strDQ4.replace("x 10^0", "");
                                            }
                                            // Lists each quantity on its own line, with element1
                                            // marked ? and the others showing their converted
                                            // values followed by their base-unit labels.
                                            text = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                            // Two lines: the symbolic relation, then the same
                                            // relation with numbers substituted. With the example
                                            // values, the second line ends in "= 12 - 2 x 3".
                                            basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + "\n" + element1 + " = " + strDQ2 + " - " + strDQ3 + " x " + strDQ4;
                                            // Uses the selected unit's label when the spinner has
                                            // one, and falls back to element1's base-unit label
                                            // when getSelectedItem returns null.
                                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                                            // procedure1 sends text, basicFormula and result as
                                            // they stand, so all three must be assigned before
                                            // this call.
                                            procedure1();
                                        }
                                    });
                                    // show() returns at once, so calculate() ends while the dialog
                                    // and its listeners go on reading and writing the activity
                                    // fields.
                                    dialog.show();
                                    //end
                                } else {
                                    //message if starts and ends with a dot
                                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                                    // The same "enter" string followed by the quantity name is
                                    // used whether element4's field was dot-only or empty.
                                    alert.setTitle(R.string.alert);
                                    alert.setMessage(getString(R.string.enter) + element4);
                                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                    //end
                                }
                            } else {
                                //message if empty input field
                                final AlertDialog alert = new AlertDialog.Builder(this).create();
                                // Reached when etQ4 has no characters at all, before any parse of
                                // it is tried.
                                alert.setTitle(R.string.alert);
                                alert.setMessage(getString(R.string.enter) + element4);
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                                //end
                            }
                        } else {
                            //message if starts and ends with a dot
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            // Here etQ3 was non-empty but started and ended with a dot. dQ2 has
                            // already been parsed and stored.
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element3);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                            //end
                        }
                    } else {
                        //message if empty input field
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        // Empty etQ3. The message names element3 so the user knows which field to
                        // fill.
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element3);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                        //end
                    }
                } else {
                    //message if starts and ends with a dot
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    // Here etQ2 is dot-only, so nothing was parsed in this press.
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    //end
                }
            } else {
                //message if empty input field
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                // Empty etQ2 is the first check in this branch, so this alert wins over any
                // problem in the later fields.
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                //end
            }
        } else if (rbElement2.isChecked()) {
            //variables assigning
            if (etQ1.length() > 0) {
                // These are the same dot and empty checks, now over etQ1, etQ3 and etQ4, because
                // element2 is the unknown.
                if (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    if (etQ3.length() > 0) {
                        if (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) {
                            dQ3 = Double.parseDouble(etQ3.getText().toString());
                            if (etQ4.length() > 0) {
                                if (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) {
                                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                                    // The spinner of the unknown element2 is skipped. Spinners 1,
                                    // 3 and 4 supply the conversion indexes.
                                    spPosition1 = spUnit1.getSelectedItemPosition();
                                    spPosition3 = spUnit3.getSelectedItemPosition();
                                    spPosition4 = spUnit4.getSelectedItemPosition();
                                    // Each known value is again replaced by what calculateQ
                                    // returns for its base-unit label and spinner index.
                                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                                    dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                                    // Solving the equation
                                    dResult = dQ1 + (dQ4 * dQ3);
                                    //end

                                    //make output
                                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                                    // This case is rearranged to element2 = element1 +
                                    // element3·element4. Converted values 6, 2 and 3 give 6 + 6 =
                                    // 12, which reverses the element1 example.
                                    strResult = decim.format(dResult);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    final Dialog dialog = new Dialog(this);
                                    dialog.setContentView(R.layout.activity_result_dialog);
                                    dialog.setTitle(R.string.result);
                                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                    // The initial text carries element2's base-unit label. The
                                    // spinner listener replaces it with the selected label.
                                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                                    ArrayAdapter<String> dataAdapter;
                                    // The unit list comes from element2's base unit, the same key
                                    // that ConvertToSelected receives below.
                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    resSpinner.setAdapter(dataAdapter);
                                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The number is recomputed from the stored dResult for
                                            // the newly chosen position.
                                            double dRes = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            strResult = decim.format(dRes);
                                            strResult = strResult.replace("E", " x 10^");
                                            if (strResult.endsWith("x 10^0")) {
                                                strResult = strResult.replace("x 10^0", "");
                                            }
                                            // The new text shows the converted number and the
                                            // selected label together.
                                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    //OK button interaction
                                    Button btnDialogOK = dialog.findViewById(R.id.btn_ok);
                                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    //procedure button interaction
                                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            // At click time the converted dQ1, dQ3 and dQ4 are
                                            // formatted for display, with a zero exponent removed.
                                            strDQ1 = decim.format(dQ1);
                                            strDQ1 = strDQ1.replace("E", " x 10^");
                                            if (strDQ1.endsWith("x 10^0")) {
                                                strDQ1 = strDQ1.replace("x 10^0", "");
                                            }
                                            strDQ3 = decim.format(dQ3);
                                            strDQ3 = strDQ3.replace("E", " x 10^");
                                            if (strDQ3.endsWith("x 10^0")) {
                                                strDQ3 = strDQ3.replace("x 10^0", "");
                                            }
                                            strDQ4 = decim.format(dQ4);
                                            strDQ4 = strDQ4.replace("E", " x 10^");
                                            if (strDQ4.endsWith("x 10^0")) {
                                                strDQ4 = strDQ4.replace("x 10^0", "");
                                            }
                                            // element2 carries the ?, and element1, element3 and
                                            // element4 show their converted values with their
                                            // base-unit labels.
                                            text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                            // Builds one string for procedure1: the relation on
                                            // the first line, then a line moving element3·element4
                                            // across that ends with the numbers. With the example
                                            // values it ends in "= 6 + 2 x 3".
                                            basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + "\n" + element1 + " + " + element3 + element4 + " = " + element2 + element2 + " = " + strDQ1 + " + " + strDQ3 + " x " + strDQ4;
                                            // The result line uses the latest strResult and the
                                            // selected label, with the base-unit label as the
                                            // fallback.
                                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                                            // text, basicFormula and result are all set just
                                            // above, so procedure1 sends this branch's values.
                                            procedure1();
                                        }
                                    });
                                    // The dialog stays up while calculate() returns. Its listeners
                                    // rely on dQ1, dQ3, dQ4 and dResult being left untouched.
                                    dialog.show();
                                    //end
                                } else {
                                    //message if starts and ends with a dot
                                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                                    alert.setTitle(R.string.alert);
                                    // Dot-only etQ4 in the element2 branch gives the same message
                                    // as an empty one.
                                    alert.setMessage(getString(R.string.enter) + element4);
                                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                    //end
                                }
                            } else {
                                //message if empty input field
                                final AlertDialog alert = new AlertDialog.Builder(this).create();
                                alert.setTitle(R.string.alert);
                                // Empty etQ4; etQ1 and etQ3 have already been parsed at this
                                // point.
                                alert.setMessage(getString(R.string.enter) + element4);
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                                //end
                            }
                        } else {
                            //message if starts and ends with a dot
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            // etQ3 both starts and ends with a dot, so parsing stops before etQ4
                            // is examined.
                            alert.setMessage(getString(R.string.enter) + element3);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                            //end
                        }
                    } else {
                        //message if empty input field
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        // Empty etQ3 in the element2 branch.
                        alert.setMessage(getString(R.string.enter) + element3);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                        //end
                    }
                } else {
                    //message if starts and ends with a dot
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    // etQ1 is checked first here because element1 is a known quantity when
                    // element2 is the unknown.
                    alert.setMessage(getString(R.string.enter) + element1);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    //end
                }
            } else {
                //message if empty input field
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                // Empty etQ1, so nothing was parsed in this press.
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                //end
            }
        } else if (rbElement3.isChecked()) {
            //variables assigning
            if (etQ1.length() > 0) {
                // The checks now cover etQ1, etQ2 and etQ4, with element3 unknown.
                if (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    if (etQ2.length() > 0) {
                        if (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) {
                            dQ2 = Double.parseDouble(etQ2.getText().toString());
                            if (etQ4.length() > 0) {
                                if (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) {
                                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                                    // Spinners 1, 2 and 4 supply the indexes; spinner 3 belongs to
                                    // the unknown.
                                    spPosition1 = spUnit1.getSelectedItemPosition();
                                    spPosition2 = spUnit2.getSelectedItemPosition();
                                    spPosition4 = spUnit4.getSelectedItemPosition();
                                    // The known values are converted before the division, so the
                                    // quotient uses the returned figures.
                                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                                    dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                                    // Solving the equation
                                    dResult = ((dQ2 - dQ1) / dQ4);
                                    //end

                                    //make output
                                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                                    // Solved as element3 = (element2 − element1) / element4, so
                                    // converted 12, 6 and 3 give (12 − 6) / 3 = 2. A zero dQ4 does
                                    // not throw, because double division yields infinity or NaN,
                                    // which DecimalFormat prints with its own symbol.
                                    strResult = decim.format(dResult);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    final Dialog dialog = new Dialog(this);
                                    dialog.setContentView(R.layout.activity_result_dialog);
                                    dialog.setTitle(R.string.result);
                                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                    // The first display of element3 uses its base-unit label.
                                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                                    ArrayAdapter<String> dataAdapter;
                                    // The unit choices for the result come from element3's base
                                    // unit.
                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    resSpinner.setAdapter(dataAdapter);
                                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // Each change of unit converts the stored dResult,
                                            // never the displayed string.
                                            double dRes = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            strResult = decim.format(dRes);
                                            strResult = strResult.replace("E", " x 10^");
                                            if (strResult.endsWith("x 10^0")) {
                                                strResult = strResult.replace("x 10^0", "");
                                            }
                                            // The number and the selected label are shown
                                            // together.
                                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    //OK button interaction
                                    Button btnDialogOK = dialog.findViewById(R.id.btn_ok);
                                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    //procedure button interaction
                                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            // The known operands are formatted at click time from
                                            // the converted fields.
                                            strDQ1 = decim.format(dQ1);
                                            strDQ1 = strDQ1.replace("E", " x 10^");
                                            if (strDQ1.endsWith("x 10^0")) {
                                                strDQ1 = strDQ1.replace("x 10^0", "");
                                            }
                                            strDQ2 = decim.format(dQ2);
                                            strDQ2 = strDQ2.replace("E", " x 10^");
                                            if (strDQ2.endsWith("x 10^0")) {
                                                strDQ2 = strDQ2.replace("x 10^0", "");
                                            }
                                            strDQ4 = decim.format(dQ4);
                                            strDQ4 = strDQ4.replace("E", " x 10^");
                                            if (strDQ4.endsWith("x 10^0")) {
                                                strDQ4 = strDQ4.replace("x 10^0", "");
                                            }
                                            // element3 is marked ? and placed third, keeping the
                                            // same order as the input fields.
                                            text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                            // This case's formula text holds symbols only and no
                                            // line breaks. The numbers travel in the sElements
                                            // fields instead.
                                            basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + element1 + " + " + element3 + element4 + " = " + element2 + element3 + element4 + " = " + element2 + " - " + element1;

                                            // Describes the answer as a fraction for procedure2:
                                            // sElementsMain = sElementsUp / sElementsDown, with
                                            // numeric forms in the N fields. With the example
                                            // values, UpN is "12 - 6" and DownN is "3".
                                            sElementsMain = element3;
                                            sElementsUp = element2 + " - " + element1;
                                            sElementsDown = element4;
                                            sElementsDownN = strDQ4;
                                            sElementsUpN = strDQ2 + " - " + strDQ1;

                                            // The selected unit label is used when available,
                                            // otherwise element3's base-unit label.
                                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                                            // procedure2 also reads the sElements fields, and only
                                            // the element3 and element4 branches assign them, just
                                            // before this call.
                                            procedure2();
                                        }
                                    });
                                    // The result dialog is shown without waiting for it to close.
                                    dialog.show();
                                    //end
                                } else {
                                    //message if starts and ends with a dot
                                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                                    alert.setTitle(R.string.alert);
                                    // Dot-only etQ4 while solving for element3.
                                    alert.setMessage(getString(R.string.enter) + element4);
                                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                    //end
                                }
                            } else {
                                //message if empty input field
                                final AlertDialog alert = new AlertDialog.Builder(this).create();
                                alert.setTitle(R.string.alert);
                                // Empty etQ4 while solving for element3.
                                alert.setMessage(getString(R.string.enter) + element4);
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                                //end
                            }
                        } else {
                            //message if starts and ends with a dot
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            // Dot-only etQ2; etQ1 has already been parsed.
                            alert.setMessage(getString(R.string.enter) + element2);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                            //end
                        }
                    } else {
                        //message if empty input field
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        // Empty etQ2 in the element3 branch.
                        alert.setMessage(getString(R.string.enter) + element2);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                        //end
                    }
                } else {
                    //message if starts and ends with a dot
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    // Dot-only etQ1 stops the element3 branch before anything else is read.
                    alert.setMessage(getString(R.string.enter) + element1);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    //end
                }
            } else {
                //message if empty input field
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                // Empty etQ1 in the element3 branch.
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                //end
            }
        } else if (rbElement4.isChecked()) {
            //variables assigning
            if (etQ1.length() > 0) {
                // The checks now cover etQ1, etQ2 and etQ3, with element4 unknown.
                if (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    if (etQ2.length() > 0) {
                        if (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) {
                            dQ2 = Double.parseDouble(etQ2.getText().toString());
                            if (etQ3.length() > 0) {
                                if (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) {
                                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                                    // Spinners 1, 2 and 3 supply the indexes; spinner 4 is not
                                    // read in this case.
                                    spPosition1 = spUnit1.getSelectedItemPosition();
                                    spPosition2 = spUnit2.getSelectedItemPosition();
                                    spPosition3 = spUnit3.getSelectedItemPosition();
                                    // The known values are converted before the division below
                                    // uses them.
                                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                                    // Solving the equation
                                    dResult = ((dQ2 - dQ1) / dQ3);
                                    //end

                                    //make output
                                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                                    // Solved as element4 = (element2 − element1) / element3, so
                                    // converted 12, 6 and 2 give 6 / 2 = 3. A zero dQ3 gives
                                    // infinity or NaN, as in the element3 branch.
                                    strResult = decim.format(dResult);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    final Dialog dialog = new Dialog(this);
                                    dialog.setContentView(R.layout.activity_result_dialog);
                                    dialog.setTitle(R.string.result);
                                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                                    // The first display of element4 carries its base-unit label.
                                    tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                                    ArrayAdapter<String> dataAdapter;
                                    // The unit choices come from element4's base unit.
                                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    resSpinner.setAdapter(dataAdapter);
                                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The stored dResult is converted for the newly
                                            // selected index.
                                            double dRes = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            strResult = decim.format(dRes);
                                            strResult = strResult.replace("E", " x 10^");
                                            if (strResult.endsWith("x 10^0")) {
                                                strResult = strResult.replace("x 10^0", "");
                                            }
                                            // The converted number is shown with the label the
                                            // user chose.
                                            tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    //OK button interaction
                                    Button btnDialogOK = dialog.findViewById(R.id.btn_ok);
                                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    //procedure button interaction
                                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                                            // The three known operands are formatted from their
                                            // converted values.
                                            strDQ1 = decim.format(dQ1);
                                            strDQ1 = strDQ1.replace("E", " x 10^");
                                            if (strDQ1.endsWith("x 10^0")) {
                                                strDQ1 = strDQ1.replace("x 10^0", "");
                                            }
                                            strDQ2 = decim.format(dQ2);
                                            strDQ2 = strDQ2.replace("E", " x 10^");
                                            if (strDQ2.endsWith("x 10^0")) {
                                                strDQ2 = strDQ2.replace("x 10^0", "");
                                            }
                                            strDQ3 = decim.format(dQ3);
                                            strDQ3 = strDQ3.replace("E", " x 10^");
                                            if (strDQ3.endsWith("x 10^0")) {
                                                strDQ3 = strDQ3.replace("x 10^0", "");
                                            }
                                            // element4 carries the ? and is listed last.
                                            text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?";
                                            // This is the same symbolic-only string as in the
                                            // element3 branch, because both answers share one
                                            // fraction form.
                                            basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + element1 + " + " + element3 + element4 + " = " + element2 + element3 + element4 + " = " + element2 + " - " + element1;

                                            // Mirrors the element3 fraction with element3 as the
                                            // denominator. With the example values, UpN is "12 -
                                            // 6" and DownN is "2".
                                            sElementsMain = element4;
                                            sElementsUp = element2 + " - " + element1;
                                            sElementsDown = element3;
                                            sElementsDownN = strDQ3;
                                            sElementsUpN = strDQ2 + " - " + strDQ1;

                                            // Chooses the selected label, or element4's base-unit
                                            // label if the spinner has no selection.
                                            result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                                            // Every field procedure2 sends has been assigned above
                                            // in this click.
                                            procedure2();
                                        }
                                    });
                                    // The dialog is shown and calculate() returns.
                                    dialog.show();
                                    //end
                                } else {
                                    //message if starts and ends with a dot
                                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                                    alert.setTitle(R.string.alert);
                                    // A dot-only etQ3 names element3, the last known field in this
                                    // branch.
                                    alert.setMessage(getString(R.string.enter) + element3);
                                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();
                                    //end
                                }
                            } else {
                                //message if empty input field
                                final AlertDialog alert = new AlertDialog.Builder(this).create();
                                alert.setTitle(R.string.alert);
                                // Empty etQ3 in the element4 branch.
                                alert.setMessage(getString(R.string.enter) + element3);
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.show();
                                //end
                            }
                        } else {
                            //message if starts and ends with a dot
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            // Dot-only etQ2 while solving for element4.
                            alert.setMessage(getString(R.string.enter) + element2);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                            //end
                        }
                    } else {
                        //message if empty input field
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        // Empty etQ2 while solving for element4.
                        alert.setMessage(getString(R.string.enter) + element2);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                        //end
                    }
                } else {
                    //message if starts and ends with a dot
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    // Dot-only etQ1 while solving for element4.
                    alert.setMessage(getString(R.string.enter) + element1);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                    //end
                }
            } else {
                //message if empty input field
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                // Empty etQ1, the first check of the element4 branch.
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                //end
            }
        } else {
            //message
            final androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // Reached when no radio button is checked. No field is read and no value changes.
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
            //end
        }
    }

    //procedure for calcutations
    public void procedure1() {
        // Starts procedure_multiplication_1 and sends text under "Text", plus BasicFormula and
        // Result. It sends whatever the fields hold at that moment, so callers assign them first.
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Starts procedure_multiplication_2. The known-value list goes under "Elements" here rather
     * than "Text", followed by the five fraction parts.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the up arrow enabled in onCreate. It closes this screen the same way Back does,
        // and every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
