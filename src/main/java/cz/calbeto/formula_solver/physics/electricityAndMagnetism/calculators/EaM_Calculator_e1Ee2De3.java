/*
 * Solves a three-quantity relation in which the second quantity equals the first times the third,
 * using labels, base units, a description and a formula image from the launching Intent. The user
 * checks which quantity to find and types the other two, each with a unit. calculate parses them,
 * passes each through Units.calculateQ with its spinner position, and divides or multiplies. The
 * result opens in a dialog in engineering notation, with a unit spinner that re-renders it through
 * Units.ConvertToSelected. The dialog's procedure button fills string fields and then calls
 * procedure1, procedure2 or procedure3, which copy those fields into an Intent for a step-by-step
 * screen.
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

/**
 * Keeps every input, intermediate value and output in instance fields, so the anonymous listeners
 * created inside calculate can read and overwrite them when they fire, not when they are created.
 */
public class EaM_Calculator_e1Ee2De3 extends AppCompatActivity {
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    ImageView formula_view;
    /**
     * Labels and base units are set once from Intent extras and are null for any missing extra.
     * strResult holds the formatted answer and is rewritten each time the result spinner reports a
     * selection, so it reflects the unit last rendered.
     */
    String strResult, description, element1, element1BaseUnit, element2BaseUnit, element2, element3, element3BaseUnit;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * dQ1..dQ3 first hold the parsed text and are then overwritten with the value returned by
     * Units.calculateQ, so the procedure screens show the converted numbers rather than what was
     * typed. dResult is computed from those values, and the result spinner never changes it.
     */
    double dQ1, dQ2, dQ3, dResult;
    Units units = new Units();
    /**
     * Read just before conversion; each branch refreshes only the two positions of the known
     * quantities.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * Strings handed to the procedure screens. They persist across calculations, and each branch
     * sets only the ones its procedure method sends, so any field not reassigned keeps what an
     * earlier calculation left, or null.
     */
    String Elements, sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, formula, sElementsMain2, sElementsUp2, sElementsDown2, sFinalFormula, strDQ1,strDQ2,strDQ3;

    /**
     * Configures the screen from the Intent, binds views, fills each input spinner from
     * Units.getList for its own base unit, and wires the calculate button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);


        // These values stay fixed for the activity's lifetime; calculate and the dialog listeners
        // read the fields rather than the Intent.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit= getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // Whichever radio button is checked decides which quantity calculate solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);
        formula_view = findViewById(R.id.formula_image);

        Bundle bundle = getIntent().getExtras();
        // The "image" extra is a drawable resource id for the formula picture; Bundle.getInt
        // yields 0 when the key is absent.
        int i = bundle.getInt("image");
        formula_view.setImageResource(i);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The selected index of each input spinner is later passed to Units.calculateQ with the
        // same base unit used to build the list, so list order and conversion index must agree.
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter3.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter3);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter4.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Double.parseDouble inside calculate throws NumberFormatException for text such
                // as "1.2.3" or "-", which becomes an alert here. A value parsed before the
                // failing one keeps its new value in its dQ field.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        // Any exception from colouring the navigation bar is swallowed, so the screen still opens
        // with the bar colour left unchanged.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ex) {
        }
    }

    /**
     * Solves using element2 = element1 × element3, so element1 = Q2 / Q3, element2 = Q1 × Q3 and
     * element3 = Q2 / Q1. Each branch checks its two known fields in order and alerts with the
     * name of the first that fails. Otherwise it converts, computes and opens a result dialog.
     * With no radio button checked it shows a generic alert.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Text is rejected only when it is empty, or when it both starts and ends with a dot,
            // as a lone "." does. ".5" and "5." pass and parse. Other bad text reaches parseDouble
            // and throws.
            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Both known values go through Units.calculateQ with their base unit and
                    // selected index before combining. The dialog labels the outcome with
                    // element1BaseUnit, so the arithmetic is done on base-unit values.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: converted Q2 = 6 and Q3 = 2 give dResult = 3.
                    dResult = dQ2 / dQ3;
                    // "##0.####E0" gives engineering notation: one to three integer digits, an
                    // exponent that is a multiple of three, and at most five significant digits.
                    // Example: 12345 becomes "12.345E3" and then "12.345 x 10^3"; 0.0005 becomes
                    // "500E-6".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    // With a zero exponent, as 5 → "5 x 10^0", the suffix is removed, leaving "5 "
                    // with a trailing space before the unit is appended.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // A new dialog is built on every successful calculation; D is final so the OK
                    // listener can dismiss it.
                    final Dialog D = new Dialog(EaM_Calculator_e1Ee2De3.this);
                    D.setContentView(R.layout.activity_result_dialog);
                    D.setTitle(R.string.result);
                    TextView tvResult = D.findViewById(R.id.tv_result);
                    // The first text shows dResult in the base unit. The spinner listener below
                    // replaces it whenever a unit selection is reported.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    // set result spinner
                    final Spinner resSpinner = D.findViewById(R.id.res_spinner);
                    // Offers element1's unit list again, but here the selected index goes to
                    // Units.ConvertToSelected together with dResult.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from dResult each time, not from the last displayed text,
                            // so switching units repeatedly adds no rounding. The new text also
                            // replaces strResult, which the procedure button reads later.
                            double d = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(d);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The unit label is the spinner's current item text, not the base
                            // unit.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    //ok button
                    Button btn_ok = D.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            D.dismiss();
                        }
                    });

                    // procedure button
                    Button btn_procedure = D.findViewById(R.id.btn_procedure);

                    // Runs at click time, so it formats whatever dQ2, dQ3 and strResult hold then;
                    // editing the inputs after the dialog opened changes nothing until calculate
                    // runs again.
                    btn_procedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            // Uses the same notation as the result, so converted 2500 appears as
                            // "2.5 x 10^3".
                            strDQ2 = df2.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            DecimalFormat df3 = new DecimalFormat("##0.####E0");
                            strDQ3 = df3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // Lists the two known quantities with their base units and marks
                            // element1 as unknown.
                            sElements = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            // For the division screen element1 is the quotient, with element2
                            // above the line and element3 below, matching dResult = dQ2 / dQ3.
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            sElementsUpN = strDQ2;
                            sElementsDownN = strDQ3;

                            // Takes strResult as last rendered and the unit then selected, falling
                            // back to the base unit when the spinner reports no selection.
                            sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            // Must come after the assignments above, because procedure1 only
                            // copies fields into its Intent.
                            procedure1();
                        }

                    });

                    // Shown only after every listener is attached.
                    D.show();
                } else {
                    // Element3's field failed the check; dQ2 has already been parsed but not
                    // converted.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
                // Element2's field failed the check, so nothing in this branch was parsed or
                // converted.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
            // Same checks as the first branch, applied to element1 and then element3.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: converted Q1 = 4 and Q3 = 0.5 give dResult = 2.
                    dResult = dQ1 * dQ3;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    final Dialog D = new Dialog(EaM_Calculator_e1Ee2De3.this);
                    D.setContentView(R.layout.activity_result_dialog);
                    D.setTitle(R.string.result);
                    TextView tvResult = D.findViewById(R.id.tv_result);
                    // Labelled with element2's base unit, and the spinner below uses element2's
                    // unit list.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    // set result spinner
                    final Spinner resSpinner = D.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(EaM_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter3.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter3);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from the unchanged dResult, as in the first branch, and
                            // updates strResult for the procedure button.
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

                    //ok button
                    Button btn_ok = D.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            D.dismiss();
                        }
                    });

                    // procedure button
                    Button btn_procedure = D.findViewById(R.id.btn_procedure);
                    btn_procedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Formats the converted dQ1 and dQ3 at click time, as in the first
                            // branch.
                            DecimalFormat df1 = new DecimalFormat("##0.####E0");
                            strDQ1 = df1.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            DecimalFormat df3 = new DecimalFormat("##0.####E0");
                            strDQ3 = df3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // Element2 is marked unknown; element1 and element3 show their
                            // converted values.
                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                    + element2 + " = ?" + "\n"
                                    + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            // Besides the shared strings, FinalFormula is the only value
                            // procedure2 sends: a symbolic line "element2 = element1 element3" and
                            // a numeric line "element2 = Q1 x Q3". sElementsUpN and sElementsDownN
                            // are neither set here nor sent.
                            sFinalFormula = element2 + " = " + element1 + " " + element3 + "\n"
                                    + element2 + " = " + strDQ1 + " x " + strDQ3;

                            // Same fallback to the base unit as the other branches when the
                            // spinner has no selection.
                            sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            // Called last so the Intent carries the values set just above.
                            procedure2();
                        }

                    });

                    D.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
            // Checks element1 and then element2, and alerts with the first that fails.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Operand order matters: element3 = element2 / element1. Example: converted Q2
                    // = 9 and Q1 = 3 give 3.
                    dResult = dQ2 / dQ1;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    final Dialog D = new Dialog(EaM_Calculator_e1Ee2De3.this);
                    D.setContentView(R.layout.activity_result_dialog);
                    D.setTitle(R.string.result);
                    TextView tvResult = D.findViewById(R.id.tv_result);
                    // Labelled with element3's base unit until a unit is selected in the result
                    // spinner.
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    // set result spinner
                    final Spinner resSpinner = D.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(EaM_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter3.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter3);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from dResult with element3's base unit and the selected
                            // index, and updates strResult.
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

                    //ok button
                    Button btn_ok = D.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            D.dismiss();
                        }
                    });

                    // procedure button
                    Button btn_procedure = D.findViewById(R.id.btn_procedure);
                    btn_procedure.setOnClickListener(new View.OnClickListener() {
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
                            // Element3 is marked unknown. This list, unlike the other two
                            // branches, ends with an extra newline.
                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                    + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                    + element3 + " = ?" + "\n";
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            // The numerator and denominator follow the rearranged division, Q2
                            // over Q1; appending "" leaves the strings as they are.
                            sElementsUpN = strDQ2 + "";
                            sElementsDownN = strDQ1 + "";
                            // procedure3 gets the relation as "element1 element3 = element2",
                            // while the *2 fields describe the solved form: element3 as quotient,
                            // element2 above, element1 below. sElementsMain, Up and Down still
                            // name element1, element2 and element3.
                            formula = element1 + " " + element3 + " = " + element2;
                            sElementsMain2 = element3;
                            sElementsUp2 = element2;
                            sElementsDown2 = element1;

                            // Built from the text last rendered in the dialog, with the selected
                            // unit or the base unit.
                            sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure3();
                        }

                    });

                    D.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
            // Reached when no radio button is checked. It uses the androidx dialog;
            // AlertDialog.BUTTON_NEUTRAL is inherited from DialogInterface, so the constant fits
            // this dialog too.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1Ee2De3.this).create();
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
     * Opens procedure_division_1 for the element1 case. It only copies fields, so it must run
     * after that case's procedure button has set them; otherwise stale or null values are sent.
     */
    public void procedure1() {
        Intent intent = new Intent(EaM_Calculator_e1Ee2De3.this, procedure_division_1.class);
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
     * Opens procedure_division_2 for the element2 case, sending FinalFormula in place of the
     * numeric numerator and denominator used by the other two screens.
     */
    public void procedure2() {
        Intent intent = new Intent(EaM_Calculator_e1Ee2De3.this, procedure_division_2.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("FinalFormula", sFinalFormula);
        startActivity(intent);
    }

    /**
     * Opens procedure_division_3 for the element3 case, sending both the original and the
     * rearranged quantity names plus the relation text.
     */
    public void procedure3() {
        Intent intent = new Intent(EaM_Calculator_e1Ee2De3.this, procedure_division_3.class);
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
     * The up arrow in the action bar acts like the back button; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); //go back
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
