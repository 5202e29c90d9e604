/*
 * Solves the relation e1 = e2 · e3 · sin(e4) for whichever of the four quantities the user marks
 * with a radio button, with e4 handled in degrees. onCreate fills the labels, the formula image,
 * the description and four unit spinners from Intent extras, then wires the Calculate button to
 * calculate. calculate checks and parses the three known inputs and passes each through the shared
 * Units instance with its spinner position. It then computes the unknown and shows a result dialog
 * whose own spinner re-expresses the answer in another unit. For the first three unknowns, the
 * dialog's procedure button builds display strings into fields and hands them to procedure1 or
 * procedure2, which start a step-by-step activity.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

/**
 * State lives in fields rather than locals so that the anonymous listeners created inside
 * calculate can still read and overwrite the same values after calculate has returned and the
 * result dialog is on screen.
 */
public class M_Calculator_e1Ee2e3sine4 extends AppCompatActivity {

    /**
     * Filled from the int extra "image" in onCreate; nothing else changes it.
     */
    ImageView formula_view;
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    EditText etQ4;
    TextView tvDescription;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    RadioButton rbElement4;
    Button btnCalculate;
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    Spinner spUnit4;
    /**
     * These hold the known inputs, first as parsed text and then overwritten by units.calculateQ,
     * so after conversion they are the values the formula uses and the procedure buttons format.
     * Only the three inputs of the current branch are refreshed; the fourth keeps whatever an
     * earlier run left.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    double dQ4;
    /**
     * The unknown in its element's base unit. The result spinner always converts from this value
     * rather than from the last shown one, so picking units one after another never stacks
     * conversions.
     */
    double dResult;
    String description;
    /**
     * Element names from the extras. They label the radio buttons and prefix every alert, result
     * line and procedure string.
     */
    String element1;
    String element2;
    String element3;
    String element4;
    /**
     * Base-unit keys. They are passed to units.getList, calculateQ and ConvertToSelected, and are
     * also printed after numbers in the result and procedure text.
     */
    String element1BaseUnit;
    String element2BaseUnit;
    String element3BaseUnit;
    String element4BaseUnit;
    /**
     * Selected indexes of the input spinners, read in calculate just before conversion.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;
    int spPosition4;
    /**
     * One shared Units instance serves the spinner lists, the input conversion and the result
     * conversion.
     */
    Units units = new Units();
    /**
     * Formatted known values, built only when a procedure button is pressed.
     */
    String strDQ1;
    String strDQ2;
    String strDQ3;
    String strDQ4;
    /**
     * Formatted result. calculate sets it, and each result-spinner selection overwrites it, so the
     * procedure button puts in result whatever number is on screen, paired with the selected unit
     * label. The element-4 branch uses a local of the same name and leaves this field alone.
     */
    String strResult;
    /**
     * Payloads for the procedure screens. text lists the knowns and the unknown, basicFormula
     * holds the formula lines, and result holds the answer line.
     */
    String text;
    String basicFormula;
    String result;
    /**
     * Parts of the rearranged fraction, read only by procedure2: the unknown (Main), the numerator
     * name (Up) and the denominator name (Down). The N variants carry the same parts as formatted
     * numbers.
     */
    String sElementsMain;
    String sElementsUp;
    String sElementsDown;
    String sElementsUpN;
    String sElementsDownN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Android lifecycle requires this call first.
        super.onCreate(savedInstanceState);
        // The up arrow's press arrives as android.R.id.home in onOptionsItemSelected, which goes
        // back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(this.getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById below; otherwise those lookups find
        // nothing.
        setContentView(R.layout.c_4);
        // Any exception thrown while tinting the navigation bar is swallowed, so the screen still
        // opens with default colours.
        try {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }

        // get the formula image
        formula_view = findViewById(R.id.formula_image);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extra is a drawable resource id. Bundle.getInt returns 0 when the key is absent.
        int image1 = extras.getInt("image");
        formula_view.setImageResource(image1);

        // get the description
        description = getIntent().getStringExtra("Description");

        // get elements
        element1 = getIntent().getStringExtra("Element1");
        // Each element comes as a pair of a display name and a base-unit key, read for all four
        // because any of them can become the unknown.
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

        // The radio labels carry the element names, so the user picks the unknown by name.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        // text views
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        tvDescription = findViewById(R.id.tv_description);
        // The description text is shown as given, with no processing.
        tvDescription.setText(description);

        // spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        ArrayAdapter<String> dataAdapter;
        // Each input spinner lists the units that units.getList gives for its element's base unit.
        // calculate later sends the selected index, with that same base unit, to units.calculateQ.
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter);

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapter);

        // button
        btnCalculate = findViewById(R.id.btn_calculate);
        // Double.parseDouble inside calculate throws NumberFormatException for text that passes
        // the emptiness and dot checks but is still not a number, such as "-" or "1e". That
        // exception is caught here and shown as the wrong_value alert. Fields assigned before the
        // throw keep their new values.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // calculate does all its work synchronously on the UI thread and opens at most
                    // one dialog per press.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3sine4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Solves for the element whose radio button is checked. The buttons are tested in order 1 to
     * 4, so the first checked one wins, and with none checked the alert_message dialog is shown
     * instead. Each branch checks its three inputs in a fixed order and returns at the first
     * invalid one with an alert naming it. Nothing is converted or computed until all three have
     * parsed.
     */
    public void calculate() {
        // e1 = e2 * e3 * sine(e4)
        // e1 / e2 =  e3 * sin(e4)
        // e1 / e3 =  e2 * sin(e4)
        // e1 / sin(e4) =  e2 * e3

        if (rbElement1.isChecked()) {
            // Accepts non-empty text unless it both starts and ends with a dot. So "." and ".5."
            // get the enter-value alert, while "5." and ".5" go on to Double.parseDouble.
            if (etQ2.length() > 0  && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) ) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The alert is created and shown, then return leaves calculate, so later fields
                // are neither parsed nor converted.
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
                return;
            }
            if (etQ3.length() > 0  && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) ) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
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
                return;
            }
            if (etQ4.length() > 0  && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) ) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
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
                return;
            }

            // Spinner positions are read only after all three inputs have parsed, and only for the
            // known elements; the unknown's input spinner plays no part here.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // units.calculateQ replaces each parsed number with its result for the chosen unit
            // position, so from here on dQ2 to dQ4 are the values used in the formula and in the
            // procedure text.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // dQ4 passes through Math.toRadians, so the converted angle is taken as degrees.
            // Example: e2 = 3, e3 = 4, e4 = 90 gives 3 * 4 * sin(π/2) = 12 * 1 = 12.
            dResult = dQ2 * dQ3 * Math.sin(Math.toRadians(dQ4));

            // Engineering notation: with up to three integer digits the exponent is a multiple of
            // three, and at most five significant digits are kept. Example: 12345 formats as
            // "12.345E3", which becomes "12.345 x 10^3".
            DecimalFormat scientific = new DecimalFormat("##0.####E0");
            strResult = scientific.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is dropped. Example: 12 formats as "12E0", becomes "12 x 10^0", and
            // ends as "12 " with the space left over from the first replacement.
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            // A plain Dialog with a custom layout. Its views are looked up on the dialog, not on
            // the activity.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text shows the base-unit value and label; the spinner listener rewrites it
            // on selection.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists units for the unknown's base unit, and its position goes to
            // ConvertToSelected with that same key.
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Each selection converts from the stored base-unit dResult and rewrites the
                    // shared strResult field, using the same engineering-format steps as above.
                    double dtResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    strResult = scientific.format(dtResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // The label comes from the spinner's current item, so number and unit always
                    // match what was picked.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // OK only dismisses the dialog; the fields keep their values until the next calculate.
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Builds the procedure strings at click time from the converted inputs and the latest
            // strResult, then opens the multiplication procedure screen.
            dialog.findViewById(R.id.btn_procedure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    // These are the values after units.calculateQ, and the text below labels them
                    // with the base units, so the procedure shows base-unit numbers even when the
                    // user typed in another unit.
                    strDQ2 = scientific.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }
                    strDQ3 = scientific.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }
                    strDQ4 = scientific.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }
                    // Lists the unknown with "?" and then each known with its value. e4's unit is
                    // joined straight to the number, with no space.
                    text = element1 + " = ?" + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4 + element4BaseUnit + "\n";
                    // Two lines: the symbolic formula, then the same formula with the formatted
                    // numbers put in.
                    basicFormula = element1 + " = " + element2 + element3 + "sin" + element4 + "\n" +
                            element1 + " = " + strDQ2 + " x " + strDQ3 +
                            " x sin" + strDQ4;
                    // When the result spinner has no selected item, the base unit label is used
                    // instead.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // procedure1 reads text, basicFormula and result, which were all filled just
                    // above.
                    procedure1();
                }
            });

            // Shown last, once every listener is attached.
            dialog.show();
        }

        else if (rbElement2.isChecked()) {
            // The same checks as the first branch, now for e1, e3 and e4.
            if (etQ1.length() > 0  && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) ) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (etQ3.length() > 0  && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) ) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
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
                return;
            }
            if (etQ4.length() > 0  && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) ) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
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
                return;
            }

            // Only the spinners of the three knowns are read; spinner 2 belongs to the unknown.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Converted through units.calculateQ the same way as in the first branch.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Solves e2 = e1 / (e3 · sin e4). Doubles do not throw: e3 = 0 or e4 = 0 gives an
            // infinite or NaN result, which is then formatted. Example: e1 = 12, e3 = 4, e4 = 90
            // gives 12 / (4 * 1) = 3.
            dResult = dQ1 / (dQ3 * Math.sin(Math.toRadians(dQ4)));

            DecimalFormat scientific = new DecimalFormat("##0.####E0");
            strResult = scientific.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The result is labelled with e2 and its base unit.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The unit list for e2, matching the key used in the conversion below.
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Conversion always starts from dResult, as in the first branch.
                    double dtResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    strResult = scientific.format(dtResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Unlike the first branch, this one fills the fraction fields and calls procedure2.
            dialog.findViewById(R.id.btn_procedure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    // e1 is formatted here because it is a known input in this branch.
                    strDQ1 = scientific.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }
                    strDQ3 = scientific.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }
                    strDQ4 = scientific.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }
                    // e1 and e4 are joined to their units without a space, while e3 gets one.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                            element2 + " = ?" + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4 + element4BaseUnit;
                   basicFormula = element1 + " = " + element2 + element3 + "sin" + element4;
                    // Describes the rearranged form e2 = e1 / (e3 sin e4): the unknown, the
                    // numerator and the denominator, each as names and as formatted numbers.
                    sElementsMain = element2;
                    sElementsUp = element1;
                    sElementsDown = element3 + "sin" + element4;
                    sElementsDownN = strDQ3 + " x sin" + strDQ4;
                    sElementsUpN = strDQ1;
                    // The result uses whatever unit the result spinner shows at click time.
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                    // procedure2 reads every field set in this listener, so it must come last.
                    procedure2();
                }
            });
            dialog.show();
        }

        else if (rbElement3.isChecked()) {
            // The same checks again, now for e1, e2 and e4.
            if (etQ1.length() > 0  && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) ) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (etQ2.length() > 0  && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) ) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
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
                return;
            }
            if (etQ4.length() > 0  && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")) ) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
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
                return;
            }

            // Spinner 3 belongs to the unknown and is not read here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Solves e3 = e1 / (e2 · sin e4); it has the same zero and infinity behaviour as the
            // e2 branch. Example: e1 = 12, e2 = 3, e4 = 90 gives 4.
            dResult = dQ1 / (dQ2 * Math.sin(Math.toRadians(dQ4)));

            DecimalFormat scientific = new DecimalFormat("##0.####E0");
            strResult = scientific.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The result is labelled with e3 and its base unit.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The unit list for e3's base unit.
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Converts the base-unit dResult for the picked e3 unit.
                    double dtResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    strResult = scientific.format(dtResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Mirrors the e2 branch, with e2 moving into the denominator.
            dialog.findViewById(R.id.btn_procedure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    strDQ1 = scientific.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }
                    strDQ2 = scientific.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }
                    strDQ4 = scientific.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = ?\n" +
                            element4 + " = " + strDQ4 + element4BaseUnit;
                    basicFormula = element1 + " = " + element2 + element3 + "sin" + element4;
                    // Describes e3 = e1 / (e2 sin e4) for procedure2.
                    sElementsMain = element3;
                    sElementsUp = element1;
                    sElementsDown = element2 + "sin" + element4;
                    sElementsDownN = strDQ2 + " x sin" + strDQ4;
                    sElementsUpN = strDQ1;
                    // As before, the label falls back to the base unit only when nothing is
                    // selected.
                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                    procedure2();
                }
            });
            dialog.show();
        }

        else if (rbElement4.isChecked()) {
            // The checks for e1, e2 and e3 when solving for the angle.
            if (etQ1.length() > 0  && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) ) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (etQ2.length() > 0  && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) ) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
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
                return;
            }
            if (etQ3.length() > 0  && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) ) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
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
                return;
            }
            // Spinner 4 belongs to the unknown angle and is not read.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Converted through units.calculateQ before use in the arcsine.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // e4 = asin(e1 / (e2 · e3)) turned into degrees, in the range −90 to 90. When the
            // ratio lies outside −1..1, Math.asin returns NaN. Example: e1 = 6, e2 = 4, e3 = 3
            // gives asin(0.5), which is 30 degrees up to rounding.
            dResult = Math.toDegrees(Math.asin(dQ1 / (dQ2 * dQ3)));

            DecimalFormat scientific = new DecimalFormat("##0.####E0");
            // A local strResult that shadows the field. A zero exponent is replaced by one space
            // here, so 30 is shown as "30  " before the unit.
            String strResult = scientific.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", " ");
            }

            final Dialog dialog = new Dialog(this);
            // A different result layout is used, and no procedure listener is attached in this
            // branch, so the angle has no step-by-step view.
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first line shows the angle in e4's base unit.
            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Converts from dResult and formats into its own local string, so the
                    // strResult field is not touched.
                    double dtResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat scientific = new DecimalFormat("##0.####E0");
                    String strResult = scientific.format(dtResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // The only button wired in this dialog.
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            // Reached only when none of the four radio buttons is checked.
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
     * Opens the procedure screen for the case where e1 is computed directly. It sends text,
     * basicFormula and result, so those must be set first, as the first branch's procedure button
     * does.
     */
    public void procedure1() {
        // Explicit intent to the procedure activity.
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Opens the fraction-style procedure screen for e2 or e3. text travels under the key
     * "Elements", and the five sElements fields carry the numerator and denominator, so the
     * procedure button in those branches must fill them before calling.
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
        // Only the action-bar up arrow is handled here; every other item goes to the superclass.
        int i = item.getItemId();
        if (i == android.R.id.home) {
            // Behaves like the system back button, finishing this screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
