/*
 * Runs a three-quantity calculator screen for the relation element1 = element2 × element3, where
 * the quantity names, base-unit strings, formula image and description all come from the launching
 * intent. Pressing Calculate runs calculate(), which takes the unknown from the checked radio
 * button, validates and parses the other two fields, rescales them through the shared Units
 * object, and then multiplies or divides. A result dialog converts the answer to other units, and
 * its procedure button fills shared string fields that procedure1 or procedure2 send to a
 * step-by-step activity.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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
 * The launching intent must carry an int extra "image" plus the string extras read in onCreate; a
 * missing base-unit extra makes the equals checks there throw, because equals is called on the
 * extra itself.
 */
public class MOWA_Calculator_e1Ee2e3 extends AppCompatActivity {

    /**
     * Input fields for the three quantities; each calculation reads only the two that are not
     * being solved for, and ignores the field of the checked quantity.
     */
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    /**
     * Unit pickers for the inputs; the selected position, not the unit text, is what calculate()
     * passes to units.calculateQ.
     */
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    /**
     * The checked button names the unknown quantity; calculate() tests them in order 1, 2, 3 and
     * shows an alert if none is checked.
     */
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * A single Units instance serves both the input rescaling in calculate() and the result
     * conversion in the dialog spinner.
     */
    Units units = new Units();
    /**
     * dQ values hold the parsed inputs after rescaling by units.calculateQ, and dResult holds the
     * computed unknown; the dialog listeners read these fields later, so a newer calculation
     * replaces what an older dialog would use.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * strResult is rewritten each time the result spinner reports a selection, so the procedure
     * screen receives the value in the unit chosen at that moment.
     */
    String strDQ1, strDQ2, strDQ3, strResult;
    /**
     * Captured just before rescaling; each calculation updates only the positions of its two known
     * quantities.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * Names and base-unit strings copied from intent extras; the base units choose the input
     * spinner lists and also label and convert results.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, name;
    /**
     * Filled only for procedure2: the quantity solved for, the dividend (always element1), the
     * divisor, and the formatted values of dividend and divisor.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsDownN, sElementsUpN;
    ImageView formula_view;
    /**
     * Assembled by the procedure button handlers and forwarded as extras by procedure1 or
     * procedure2.
     */
    String text, basicFormula, result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, and the title comes from
        // the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);

        // getExtras() must not be null here; Bundle.getInt returns 0 when "image" is absent, and
        // that 0 goes straight to setImageResource.
        Bundle b = getIntent().getExtras();
        int id = b.getInt("image");
        formula_view.setImageResource(id);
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

        // The radio buttons show the quantity names, so the user picks the unknown by name.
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

        // Each list starts with its base unit, so position 0, the default selection, means a value
        // typed in the base unit; calculateQ receives the position, so reordering a list changes
        // how inputs are scaled.
        List<String> listMetrePerSecond = new ArrayList<String>();
        listMetrePerSecond.add("m/s");
        List<String> listMetre = new ArrayList<>();
        listMetre.add("m");
        listMetre.add("mm");
        listMetre.add("cm");
        listMetre.add("dm");
        listMetre.add("km");
        List<String> listHertz = new ArrayList<String>();
        listHertz.add("Hz");
        listHertz.add("kHz");
        listHertz.add("MHz");
        listHertz.add("GHz");

        // An adapter is set only when the base unit matches the expected string; otherwise the
        // spinner stays empty and getSelectedItemPosition yields AdapterView.INVALID_POSITION
        // (-1), which is then passed to calculateQ.
        if (element1BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listMetrePerSecond);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        }
        if (element2BaseUnit.equals("m")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listMetre);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        }
        if (element3BaseUnit.equals("Hz")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listHertz);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        }


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The NumberFormatException comes from Double.parseDouble in calculate() for text
                // the empty and dot checks let through, such as "1.2."; the generic wrong-value
                // alert replaces a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any exception from colouring the navigation bar is swallowed, so the screen still opens
        // with the default colour.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(MOWA_Calculator_e1Ee2e3.this, R.color.colorPrimary));
        } catch (Exception e) {
        }

    }

    /**
     * Each branch validates, parses, and only then checks the second field, so the alert names the
     * first missing quantity. Spinner positions are read, values rescaled, the result computed,
     * and the dialog built only after both fields parse.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Rejects an empty field and text that both begins and ends with a dot, such as ".";
            // other malformed text reaches parseDouble and ends in the caller's
            // NumberFormatException alert.
            if (etQ2.length() == 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        MOWA_Calculator_e1Ee2e3.this).create();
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
                // Parsed before element3 is checked, so dQ2 is already overwritten even when the
                // calculation then stops at the element3 alert.
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() == 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            MOWA_Calculator_e1Ee2e3.this).create();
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
                    // Positions are read at calculation time, so changing an input unit afterwards
                    // affects only the next calculation.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Rescaling happens after both parses and before multiplying; the procedure
                    // screen later shows these rescaled values, not the typed ones, labelled with
                    // the base unit.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: element2 = 0.5 and element3 = 680, both at spinner position 0, give
                    // dResult = 340.
                    dResult = dQ2 * dQ3;

                    // The pattern ##0.####E0 gives engineering notation: up to three integer
                    // digits keep the exponent a multiple of 3, with at most five significant
                    // digits. 340 formats as "340E0", becomes "340 x 10^0", and loses the trailing
                    // "x 10^0", leaving "340 " with a trailing space; 12345 gives "12.345 x 10^3".
                    DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                    strResult = myFormatter.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // tv_result first shows the value in the base unit; the spinner callback below
                    // replaces it with the converted value once a selection is reported.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult =  dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner =  dialog.findViewById(R.id.res_spinner);
                    // The result unit choices come from units.getList for the solved quantity's
                    // base unit, independent of the fixed input lists built in onCreate.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            // Converts from dResult every time rather than from the last shown
                            // value, so switching units back and forth does not compound rounding;
                            // it also overwrites strResult, which the procedure button sends on.
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strResult = myFormatter.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The label uses the selected unit text rather than the base unit.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    Button btnDialogOk = dialog.findViewById(R.id.btn_ok);
                    btnDialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reformats the rescaled inputs with the same engineering pattern, so
                            // the procedure screen shows the numbers the product was computed
                            // from.
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strDQ2 = myFormatter.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0", "");
                            DecimalFormat myFormatter2 = new DecimalFormat("##0.####E0");
                            strDQ3 = myFormatter2.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0", "");
                            // text marks element1 as unknown with "?" and lists the two knowns
                            // with their base units; basicFormula holds the symbolic product on
                            // one line and the numeric product on the next.
                            text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            basicFormula = element1 + " = " + element2 + element3 + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3;
                            // Pairs strResult with the unit now selected in the result spinner,
                            // falling back to the base unit when the spinner has no selected item.
                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            procedure1();
                        }
                    });
                    // The procedure button does not dismiss this dialog, so it is still there on
                    // return from the procedure screen.
                    dialog.show();
                }
            }
        } else if (rbElement2.isChecked()) {
            // Solving for element2 needs element1 and element3 and divides them; with element3
            // equal to 0, double division gives an infinite or NaN value instead of throwing.
            if (etQ1.length() == 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        MOWA_Calculator_e1Ee2e3.this).create();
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

                if (etQ3.length() == 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            MOWA_Calculator_e1Ee2e3.this).create();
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
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: element1 = 340 and element3 = 680 give 0.5, which formats as "500 x
                    // 10^-3" because the exponent is kept to a multiple of 3.
                    dResult = dQ1 / dQ3;

                    DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                    strResult = myFormatter.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult =  dialog.findViewById(R.id.tv_result);
                    // The result is labelled, listed and converted with element2's base unit,
                    // because element2 is the unknown in this branch.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner =  dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strResult = myFormatter.format(converted);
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

                    Button btnDialogOk = dialog.findViewById(R.id.btn_ok);
                    btnDialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strDQ1 = myFormatter.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) strDQ1 = strDQ1.replace("x 10^0", "");
                            DecimalFormat myFormatter2 = new DecimalFormat("##0.####E0");
                            strDQ3 = myFormatter2.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0", "");
                            // text marks element2 as unknown; basicFormula stays symbolic here
                            // because the numbers travel separately as ElementsUpN and
                            // ElementsDownN.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            basicFormula = element1 + " = " + element2 + element3;
                            // Main is the quantity solved for, Up the dividend element1, and Down
                            // the divisor element3, with Up and Down values taken from the
                            // formatted inputs.
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = element3;
                            sElementsDownN = "" + strDQ3;
                            sElementsUpN = "" + strDQ1;
                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            procedure2();
                        }
                    });

                    dialog.show();
                }

            }
        } else if (rbElement3.isChecked()) {
            // Solving for element3 mirrors the element2 branch with the roles of element2 and
            // element3 swapped, computing element3 = element1 / element2.
            if (etQ1.length() == 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        MOWA_Calculator_e1Ee2e3.this).create();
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

                if (etQ2.length() == 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            MOWA_Calculator_e1Ee2e3.this).create();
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
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Example: element1 = 340 and element2 = 0.5 give 680.
                    dResult = dQ1 / dQ2;

                    DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                    strResult = myFormatter.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult =  dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner =  dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                   int arg2, long arg3) {
                            double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strResult = myFormatter.format(converted);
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

                    Button btnDialogOk = dialog.findViewById(R.id.btn_ok);
                    btnDialogOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnDialogProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat myFormatter = new DecimalFormat("##0.####E0");
                            strDQ1 = myFormatter.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) strDQ1 = strDQ1.replace("x 10^0", "");
                            DecimalFormat myFormatter2 = new DecimalFormat("##0.####E0");
                            strDQ2 = myFormatter2.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0", "");
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                            basicFormula = element1 + " = " + element2 + element3;
                            // The divisor here is element2, so Down and DownN hold element2 and
                            // its formatted value.
                            sElementsMain = element3;
                            sElementsUp = element1;
                            sElementsDown = element2;
                            sElementsDownN = "" + strDQ2;
                            sElementsUpN = "" + strDQ1;
                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure2();
                        }
                    });

                    dialog.show();
                }
            }
        } else {
            // Reached when no radio button is checked; unlike the other alerts in calculate(),
            // this one uses the AndroidX AlertDialog class.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    MOWA_Calculator_e1Ee2e3.this).create();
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

    //Start procedure for element1 = element2 * element3
    public void procedure1() {
        // Sends the three strings set by the element1 branch's procedure button; text,
        // basicFormula and result must already be assigned, which that handler does just before
        // calling here.
        Intent intent = new Intent(MOWA_Calculator_e1Ee2e3.this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    //Start procedure for element2 or element3 computed as a quotient of element1
    public void procedure2() {
        // Sends text under the key "Elements", unlike procedure1's "Text", and adds the five
        // dividend and divisor extras set by the element2 and element3 branches.
        Intent intent = new Intent(MOWA_Calculator_e1Ee2e3.this, procedure_multiplication_2.class);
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

    //код для стрелки на actionbar для возврата по нажатию
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home click as handled; any other item falls through to the
            // superclass.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
