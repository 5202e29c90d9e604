/*
 * Solves the relation element1 = element2(1 + element3·element4) for whichever of the four
 * quantities the user picks by radio button, using the labels, unit keys, formula image and
 * description passed in the launching Intent. calculate reads the other three inputs, converts
 * each through Units.calculateQ with its spinner position, applies the matching rearranged formula
 * and shows the value in a result dialog whose spinner re-expresses it through
 * Units.ConvertToSelected. The dialog's procedure button turns the stored numbers into display
 * strings, then procedure1 or procedure2 hands them to a step-by-step activity. Those values live
 * in shared instance fields, so calculate must run before the procedure methods read them.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Each calculation writes its inputs, result and display strings into instance fields rather than
 * locals, because the dialog listeners created inside calculate read them later, after calculate
 * has returned.
 */
public class MPaT_Calculator_e1Ee2M1ate3 extends AppCompatActivity {

    /**
     * View references looked up once in onCreate and reused by every calculation.
     */
    ImageView formula_view;
    Button btnCalculate;
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Spinner positions are read only at calculation time; the position for the quantity being
     * solved is not read and keeps whatever value an earlier run left.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * Strings for the procedure screens: text lists the knowns with the unknown marked "= ?",
     * basicFormula holds the formula lines, result the final line, and the sElements fields the
     * solved symbol, numerator and denominator that only procedure2 forwards.
     */
    String description, text, basicFormula, result, strDQ1, strDQ2, strDQ3, strDQ4, strResult, sElementsMain, sElementsUp, sElementsDown, sElementsDownN, sElementsUpN;
    /**
     * Labels and unit keys copied from the Intent extras; each key picks a spinner's unit list and
     * is passed again to every Units conversion for that quantity.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    /**
     * Input values after conversion by calculateQ, plus the computed result; the result dialog
     * converts dResult afresh each time its unit spinner changes, so the stored value is never
     * altered by display.
     */
    double dQ1, dQ2, dQ3 ,dQ4, dResult;
    /**
     * A single Units instance serves the input spinners' lists, input conversion and the result
     * dialog's lists and conversions.
     */
    Units units = new Units();

    /**
     * Builds the screen from Intent extras: the action-bar title from Name, the formula picture
     * from the int extra image, the description text, and each radio label and unit key from the
     * Element extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the action-bar up arrow, whose clicks are handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        // setNavigationBarColor is wrapped so that any exception it throws is swallowed and the
        // bar simply keeps its default colour.
        try {
            final int navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimary);
            getWindow().setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
        }

        formula_view = findViewById(R.id.formula_image);
        // The image extra is read as a drawable resource id and set directly on the formula view.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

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

        // Each radio button shows its quantity's symbol; whichever one is checked when Calculate
        // is pressed becomes the unknown, and its own input field is then ignored.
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

        // Every input spinner gets its own listener instance.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Fixed one-entry unit lists for the third and fourth spinners; joining the Spanned from
        // Html.fromHtml to a String calls its toString, so the list item holds the plain
        // characters K-1 without superscript styling.
        List<String> units4 = new ArrayList<>();
        units4.add("K" + Html.fromHtml("<sup>-1</sup>"));

        List<String> units5 = new ArrayList<>();
        units5.add("K");

        // The first two spinners list what Units.getList returns for their keys; the same key and
        // the chosen position are later passed together to calculateQ.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        // The third and fourth spinners get an adapter only when their keys equal exactly K^-1 and
        // K; equals is called on these extras, so both must be present in the launching Intent.
        if (element3BaseUnit.equals("K^-1")) {
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units4);
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter4);
        }

        if (element4BaseUnit.equals("K")) {
            // Same pattern for the fourth spinner with the single entry K.
            ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units5);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapter5);
        }

        btnCalculate = findViewById(R.id.btn_calculate);
        // A NumberFormatException thrown by any parse inside calculate is caught here and shown as
        // the wrong_value alert; by then, inputs parsed earlier in that run may already have been
        // stored in the dQ fields, and no result dialog opens.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MPaT_Calculator_e1Ee2M1ate3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button; inside each branch the three known inputs are checked
     * in a fixed order and the first empty one is reported by an alert naming its quantity, so
     * later inputs are not parsed. Only when all three pass does it convert, compute and open the
     * result dialog; with no button checked it shows alert_message.
     */
    public void calculate() {
        //*___ELEMENT 1 ___*//
        if (rbElement1.isChecked()) {
            // Accepts any non-empty text except text that both starts and ends with a dot, such as
            // a lone "."; any other text that is not a number still reaches parseDouble, which
            // throws NumberFormatException to the handler in onClick.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Spinner positions are read only after all three parses succeed.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        //*___ COMPRESSING Q INTO BASE UNITS___*//
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Forward form of the relation: with converted values 2, 0.5 and 3 for
                        // element2, element3 and element4 this gives 2 × (0.5 × 3 + 1) = 5.
                        dResult = dQ2 * (dQ3 * dQ4 + 1);

                        //*___ SHOW RESULT ___*//
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // The pattern ##0.####E0 gives engineering notation, with the exponent a
                        // multiple of three, one to three integer digits and up to five
                        // significant digits, so 12345 formats as 12.345E3 and 0.0015 as 1.5E-3.
                        strResult = df.format(dResult);
                        // Rewrites the exponent marker for display, turning 12.345E3 into 12.345 x
                        // 10^3.
                        strResult = strResult.replace("E", " x 10^");

                        // A zero exponent is dropped: 5 formats as 5E0, becomes 5 x 10^0, and ends
                        // as 5 followed by a space, since only the text from the x onward is
                        // replaced.
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", "");

                        //*___ CREATE DIALOG ___*//
                        final Dialog dialog = new Dialog(this);
                        // A new dialog is built for every calculation, and its listeners capture
                        // this run's local views.
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses the raw unit key as the unit; the spinner listener
                        // below rewrites the line with the selected entry's label.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner offers the same unit list as the solved quantity's
                        // input spinner.
                        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter11);

                        // Each selection converts the stored base value dResult again, so
                        // switching units back and forth never compounds conversions; it also
                        // overwrites strResult, which the procedure button later puts in the
                        // result line.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The spinner's selected position, not the callback's index
                                // argument, chooses the conversion.
                                double tmp = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(tmp);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");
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
                                // Closing the dialog leaves the fields intact for the next
                                // calculation to overwrite.
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        // The procedure strings are built at click time from the converted dQ
                        // fields, so the knowns appear in base-unit values beside their unit keys,
                        // not as the user typed them.
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //*___ CONVERT DOUBLE TO STRING DQ ___*//
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0", "");

                                // A new formatter with the same pattern is made before each value,
                                // so the output matches what reusing one would give.
                                df = new DecimalFormat("##0.####E0");

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0", "");

                                // For element1 the unknown is listed first, followed by the three
                                // knowns with their unit keys.
                                text = element1 + " = ?" + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                // The second line substitutes the numbers directly into the
                                // forward formula; procedure1 receives no numerator or denominator
                                // fields.
                                basicFormula = element1 + " = " + element2 + "(1 + " + element3 + element4 + ")" + "\n" +
                                               element1 + " = " + strDQ2 + " x ( 1 + " + strDQ3 + " x " + strDQ4 + ")";

                                // Uses the result spinner's current label when it has one, else
                                // the unit key; strResult here holds whatever the spinner listener
                                // last wrote.
                                result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                                // procedure1 reads text, basicFormula and result, so all three
                                // must be assigned before this call.
                                procedure1();
                            }
                        });

                        // calculate returns once the dialog is shown; everything after that runs
                        // from the dialog's listeners.
                        dialog.show();
                    } else {
                        // element4 was empty or rejected; the message is the enter string followed
                        // by the quantity's label.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    // Reached when element3 fails its check; element4 is then not examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                // Reached when element2 fails, the first check of this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Solving for element2 needs element1, element3 and element4, checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Rearranged as element2 = element1 / (element3 × element4 + 1): with 5,
                        // 0.5 and 3 the divisor is 2.5 and the result 2. A divisor of zero, as
                        // when element3 × element4 equals -1, yields an infinite or NaN double
                        // instead of an exception.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        //*___ COMPRESSING Q INTO BASE UNITS ___*//
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //*___ TRANSFER ___*//
                        dResult = dQ1 / (dQ3 * dQ4 + 1);

                        //*___ CREATE DIALOG ___*//
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // Same engineering-notation formatting and zero-exponent trimming as the
                        // element1 branch.
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", "");

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The dialog's result line names element2 and its unit key.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter11);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts with element2's key, matching the unit list this
                                // spinner was given.
                                double tmp = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(tmp);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");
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
                                //*___ CONVERT DOUBLE TO STRING DQ ___*//
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                // Formats the converted element1 value for the known-values list.
                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0", "");

                                // Here element2 is the unknown and the other three are listed with
                                // their values.
                                text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                                        element2 + " = ?" + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                // Only the forward formula line is given; the division step is
                                // rebuilt from the split fields below.
                                basicFormula = element1 + " = " + element2 + "(1 + " + element3 + element4 + ")";

                                // sElementsMain names the unknown, sElementsUp and sElementsUpN
                                // the numerator as symbols and numbers, sElementsDown and
                                // sElementsDownN the denominator, all forwarded by procedure2.
                                sElementsMain = element2;
                                sElementsUp = element1;
                                sElementsDown = "1 + " + element3 + element4;
                                sElementsDownN = "1 +" + strDQ3 + " x " + strDQ4;
                                sElementsUpN = strDQ1;

                                // Takes the spinner's current label if any, else element2's unit
                                // key.
                                result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                                // procedure2 reads every field assigned just above.
                                procedure2();
                            }
                        });

                        // The element2 dialog shows the same OK and procedure buttons as the
                        // others.
                        dialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                // element1 is the first required input in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Solving for element3 needs element1, element2 and element4, checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Rearranged as element3 = (element1 − element2) / (element2 × element4):
                        // with 5, 2 and 3 this is 3 / 6 = 0.5; a zero element2 or element4 gives
                        // an infinite or NaN double.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        //*___ COMPRESSING Q INTO BASE UNITS ___*//
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //*___ TRANSFER ___*//
                        dResult = (dQ1 - dQ2) / (dQ2 * dQ4);

                        //*___ CREATE DIALOG ___*//
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", "");

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The dialog's result line names element3 and its unit key.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter11);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts with element3's key, matching this spinner's list.
                                double tmp = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(tmp);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");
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
                                //*___ CONVERT DOUBLE TO STRING DQ ___*//
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0", "");

                                // element3 is the unknown here; element1, element2 and element4
                                // carry their converted values.
                                text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = ?" + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit;

                                // Three formula lines show the rearrangement: expand the product,
                                // then move element2 to the left side, before procedure2 presents
                                // the division by element2 × element4.
                                basicFormula = element1 + " = " + element2 + "(1 + " + element3 + element4 + ")" + "\n" +
                                               element1 + " = " + element2 + " + " + element2 + element3 + element4 + "\n" +
                                               element1 + " - " + element2 + " = " + element2 + element3 + element4 ;

                                // The numerator is the difference element1 − element2 and the
                                // denominator the product element2 × element4, both as symbols and
                                // as formatted numbers.
                                sElementsMain = element3;
                                sElementsUp = element1 + " - " + element2;
                                sElementsDown = element2 + element4;
                                sElementsDownN = strDQ2 + " x " + strDQ4;
                                sElementsUpN = strDQ1 + " - " + strDQ2;
                                // Same result-line rule as the other branches, with element3's key
                                // as fallback.
                                result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                                procedure2();
                            }
                        });

                        // Shows the element3 result dialog.
                        dialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                // element1 is the first input checked in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // Solving for element4 needs element1, element2 and element3, checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        // Rearranged as element4 = (element1 − element2) / (element2 × element3):
                        // with 5, 2 and 0.5 this is 3 / 1 = 3; a zero element2 or element3 gives
                        // an infinite or NaN double.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        //*___ COMPRESSING Q INTO BASE UNITS ___*//
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        //*___ TRANSFER ___*//
                        dResult = (dQ1 - dQ2) / (dQ2 * dQ3);

                        //*___ CREATE DIALOG ___*//
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", " ");

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The dialog's result line names element4 and its unit key.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter11);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts with element4's key, matching this spinner's list.
                                double tmp = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(tmp);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0", "");
                                tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
                                //*___ CONVERT DOUBLE TO STRING DQ ___*//
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0", "");

                                df = new DecimalFormat("##0.####E0");

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0", "");

                                // element4 is the unknown; the other three carry their converted
                                // values.
                                text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = ?";

                                // Same three-line rearrangement as the element3 branch, ending
                                // with element1 − element2 = element2·element3·element4.
                                basicFormula = element1 + " = " + element2 + "(1 + " + element3 + element4 + ")" + "\n" +
                                        element1 + " = " + element2 + " + " + element2 + element3 + element4 + "\n" +
                                        element1 + " - " + element2 + " = " + element2 + element3 + element4 ;

                                // The denominator here is element2 × element3, since element4 is
                                // the quantity isolated.
                                sElementsMain = element4;
                                sElementsUp = element1 + " - " + element2;
                                sElementsDown = element2 + element3;
                                sElementsDownN = strDQ2 + " x " + strDQ3;
                                sElementsUpN = strDQ1 + " - " + strDQ2;
                                // Same result-line rule, with element4's key as fallback.
                                result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                                procedure2();
                            }
                        });

                        // Shows the element4 result dialog.
                        dialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        // In this branch the third check is element3, so its label is named here.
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
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                // element1 is the first input checked in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            // No radio button is checked, so no quantity is solved; this alert is built with the
            // androidx dialog class and shows alert_message.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Starts procedure_multiplication_1 with text, basicFormula and result under the keys Text,
     * BasicFormula and Result; only the element1 branch calls it.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Starts procedure_multiplication_2; text travels under the key Elements here, not Text,
     * together with the five split fields.
     */
    public void procedure2() {
        Intent intent = new Intent(this, procedure_multiplication_2.class);
        intent.putExtra("Elements", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);

        // The element2, element3 and element4 branches each assign all five split fields before
        // calling this method, so none is left from a different branch.
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);

        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);

        startActivity(intent);
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and is treated as a back
     * press; every other item goes to the superclass.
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
