/*
 * Solves the relation element1 = element2 * element3^2 * element4 for whichever of the four
 * quantities the user marks as unknown, using the three values typed for the others. onCreate
 * reads the quantity names, base-unit strings, description and formula image from the launching
 * intent. It then labels the four radio buttons and fills each unit spinner from Units.getList.
 * The calculate button runs calculate, which validates and parses the three known fields, converts
 * each through Units.calculateQ with its spinner position, evaluates the rearranged formula into
 * the dResult field and shows it in a result dialog. That dialog's own spinner re-expresses
 * dResult in another unit through Units.ConvertToSelected, reading the field each time the
 * selection changes.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;

public class M_Calculator_e1Ee2e3p2e4 extends AppCompatActivity {
    /**
     * One input field per quantity, in element order; calculate never reads the field of the
     * quantity being solved for.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    ImageView formula_view;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * Quantity names and base-unit strings copied from intent extras in onCreate. Each base-unit
     * string is the key passed to Units and also the unit label shown beside a freshly computed
     * result.
     */
    String element1, element2, element3, element4, name, description, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    /**
     * Parsed inputs. After conversion, calculate overwrites each with the value returned by
     * Units.calculateQ, so these hold converted values rather than what was typed. dResult is read
     * again later by the result dialog's spinner listener.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * One Units instance serves the input spinners, the conversions in calculate and the result
     * spinner. The list it returns for a base unit must therefore line up with the index that
     * calculateQ and ConvertToSelected expect.
     */
    cz.calbeto.formula_solver.Units units = new Units();
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Spinner indices captured just before conversion; each is an index into the list
     * units.getList returned for the matching base unit.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);
        // Colouring the navigation bar is cosmetic, so any exception it throws is swallowed and
        // setup continues.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {}
        formula_view = findViewById(R.id.formula_image);
        // The launching intent must carry an int extra "image" holding a drawable resource id,
        // because getExtras() is dereferenced directly.
        int intValue = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(intValue);

        // All of these are string extras read with getStringExtra, so a missing key comes back as
        // null and is passed on as is.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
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
        // The radio labels are the quantity names, and whichever button is checked tells calculate
        // which quantity is the unknown.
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

        // Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Each input spinner gets its own CustomOnItemSelectedListener instance.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units Units.getList returns for its quantity's base unit.
        // calculate later passes the selected position back to Units.calculateQ with the same base
        // unit, so the list order defines what each index means.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        btnCalculate= findViewById(R.id.btn_calculate);
        // A NumberFormatException from Double.parseDouble inside calculate is caught here. Text
        // such as "-" or "1.2.3" passes calculate's own checks and ends up in this handler.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // The same wrong_value message appears whichever field failed. Values parsed
                    // before the failure are left in their dQ fields.
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Branches on the checked radio button. Each branch checks its three known fields in element
     * order, skipping the unknown, and stops at the first empty one with an "enter" alert naming
     * it. Each field is parsed as soon as it passes its check, so a malformed earlier field throws
     * before a later empty field is reported. When no button is checked, a generic alert is shown
     * instead. The numeric result is left in dResult and displayed in a dialog.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Rejects an empty field and text that both starts and ends with a dot, such as a lone
            // ".". Anything else goes to Double.parseDouble, which may still throw
            // NumberFormatException back to the click handler.
            if (etQ2.length() > 0 && !((etQ2.getText().toString().startsWith(".")) && (etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !((etQ3.getText().toString().startsWith(".")) && (etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !((etQ4.getText().toString().startsWith(".")) && (etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // spinners
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Worked example: element2 = 2, element3 = 3 and element4 = 5 give 2 * 3^2
                        // * 5 = 90. The other three branches invert this same relation and recover
                        // 2, 3 and 5 from these numbers.
                        dResult = dQ2 * Math.pow(dQ3, 2) * dQ4;

                        // The pattern gives engineering notation, with the exponent a multiple of
                        // three and at most four fraction digits. 12345 formats as "12.345E3" and
                        // is rewritten to "12.345 x 10^3"; 0.00123 becomes "1.23 x 10^-3".
                        final DecimalFormat df = new DecimalFormat("##0.####E0");
                        String resultText = df.format(dResult);
                        resultText = resultText.replace("E", " x 10^");
                        // A zero exponent is dropped: 90 gives "90E0", then "90 x 10^0", then "90
                        // " with the space before "x" kept, so the label below shows two spaces
                        // before the unit.
                        if (resultText.endsWith("x 10^0")) {
                            resultText = resultText.replace("x 10^0", "");
                        }


                        // A new dialog is built for every calculation, so the only state shared
                        // with earlier results is the dResult field.
                        final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3p2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first display labels the value with the base-unit string itself,
                        // since no output unit has been chosen yet.
                        tvResult.setText(element1 + " = " + resultText + " " + element1BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner lists the same units as the solved quantity's input
                        // spinner, taken from its base unit.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(M_Calculator_e1Ee2e3p2e4.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        // Android's Spinner reports its initial selection once it is laid out, so
                        // this listener also runs soon after show() and replaces the base-unit
                        // label with the first list entry's text.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from the current dResult field, not from the displayed
                                // text, so switching units back and forth never compounds
                                // rounding. The formatting steps then repeat those used for the
                                // first display.
                                double dP = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                final DecimalFormat df = new DecimalFormat("##0.####E0");
                                String result1Text = df.format(dP);
                                result1Text = result1Text.replace("E", " x 10^");
                                if (result1Text.endsWith("x 10^0")) {
                                    result1Text = result1Text.replace("x 10^0", "");
                                }
                                // The unit shown here is the spinner entry's own text, not the
                                // base-unit key.
                                tvResult.setText(element1 + " = " + result1Text + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        // OK only dismisses the dialog; dResult and the input fields keep their
                        // values.
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // The message is the localized "enter" string followed directly by the
                        // quantity name, with no separator added in code.
                        final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // btnCalculate element2
            if (etQ1.length() > 0 && !((etQ1.getText().toString().startsWith(".")) && (etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !((etQ3.getText().toString().startsWith(".")) && (etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && !((etQ4.getText().toString().startsWith(".")) && (etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // spinners
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Solving for element2: element1 / (element3^2 * element4). With 90, 3 and
                        // 5 this is 90 / 45 = 2. A zero element3 or element4 makes the double
                        // division yield Infinity or NaN instead of throwing, and that value is
                        // formatted and shown.
                        dResult = dQ1 / (Math.pow(dQ3, 2) * dQ4);
                        final DecimalFormat df = new DecimalFormat("##0.####E0");
                        String resultText = df.format(dResult);
                        resultText = resultText.replace("E", " x 10^");
                        if (resultText.endsWith("x 10^0")) {
                            resultText = resultText.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3p2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element2's name and base unit, mirroring the element1
                        // branch.
                        tvResult.setText(element2 + " = " + resultText + " " + element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(M_Calculator_e1Ee2e3p2e4.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts dResult from element2's base unit to the chosen entry,
                                // read fresh on each selection.
                                double dP = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                final DecimalFormat df = new DecimalFormat("##0.####E0");
                                String result1Text = df.format(dP);
                                result1Text = result1Text.replace("E", " x 10^");
                                if (result1Text.endsWith("x 10^0")) {
                                    result1Text = result1Text.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + result1Text + " " + resSpinner.getSelectedItem().toString());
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
                        dialog.show();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {
            // btnCalculate element3
            if (etQ1.length() > 0 && !((etQ1.getText().toString().startsWith(".")) && (etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !((etQ2.getText().toString().startsWith(".")) && (etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() > 0 && !((etQ4.getText().toString().startsWith(".")) && (etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // spinners
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Solving for element3 takes the positive square root: 90 / (2 * 5) = 9,
                        // and sqrt gives 3. A negative ratio makes Math.sqrt return NaN, and a
                        // zero divisor gives Infinity or NaN; neither throws.
                        dResult = Math.sqrt(dQ1 / (dQ2 * dQ4));
                        final DecimalFormat df = new DecimalFormat("##0.####E0");
                        String resultText = df.format(dResult);
                        resultText = resultText.replace("E", " x 10^");
                        if (resultText.endsWith("x 10^0")) {
                            resultText = resultText.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3p2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Only the positive root appears, labelled with element3's base unit.
                        tvResult.setText(element3 + " = " + resultText + " " + element3BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(M_Calculator_e1Ee2e3p2e4.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from element3's base unit using the selected
                                // result-spinner position.
                                double dP = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                final DecimalFormat df = new DecimalFormat("##0.####E0");
                                String result1Text = df.format(dP);
                                result1Text = result1Text.replace("E", " x 10^");
                                if (result1Text.endsWith("x 10^0")) {
                                    result1Text = result1Text.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + result1Text + " " + resSpinner.getSelectedItem().toString());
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
                        dialog.show();
                    } else {
                        final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked()) {
            // btnCalculate element4
            if (etQ1.length() > 0 && !((etQ1.getText().toString().startsWith(".")) && (etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !((etQ2.getText().toString().startsWith(".")) && (etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() > 0 && !((etQ3.getText().toString().startsWith(".")) && (etQ3.getText().toString().endsWith(".")))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        // spinners
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        // Solving for element4: 90 / (2 * 3^2) = 90 / 18 = 5. A zero element2 or
                        // element3 gives Infinity or NaN rather than an exception.
                        dResult = dQ1 / (dQ2 * Math.pow(dQ3, 2));
                        final DecimalFormat df = new DecimalFormat("##0.####E0");
                        String resultText = df.format(dResult);
                        resultText = resultText.replace("E", " x 10^");
                        if (resultText.endsWith("x 10^0")) {
                            resultText = resultText.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3p2e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element4 + " = " + resultText + " " + element4BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The spinner offers the units Units.getList returns for element4's base
                        // unit, matching its input spinner.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(M_Calculator_e1Ee2e3p2e4.this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from element4's base unit using the selected
                                // result-spinner position.
                                double dP = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                final DecimalFormat df = new DecimalFormat("##0.####E0");
                                String result1Text = df.format(dP);
                                result1Text = result1Text.replace("E", " x 10^");
                                if (result1Text.endsWith("x 10^0")) {
                                    result1Text = result1Text.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + result1Text + " " + resSpinner.getSelectedItem().toString());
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
                        dialog.show();
                    } else {
                        // This alert is reached when element1 and element2 parsed but element3 is
                        // empty; the element4 branch never asks for element4.
                        final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // Reached when no radio button is checked. Unlike the branches above, this alert uses
            // the androidx AlertDialog, but it has the same neutral OK button that only dismisses.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2e3p2e4.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(Dialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and behaves like the back button; every other
        // menu item goes to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
