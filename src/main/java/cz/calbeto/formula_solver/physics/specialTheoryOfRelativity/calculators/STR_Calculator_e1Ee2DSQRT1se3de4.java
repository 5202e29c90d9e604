/*
 * Solves a four-quantity formula in which the first quantity equals the second divided by sqrt(1 −
 * third²/fourth²), with the fourth fixed at 2.99792458e8. onCreate reads labels, base units, a
 * description and a formula image from the launching Intent, then fills four unit spinners from
 * Units. The calculate button sets dQ4 and calls calculate. calculate takes the checked radio
 * button as the unknown, parses the other two inputs, converts them to base units with
 * Units.calculateQ and evaluates the matching rearrangement. A dialog then shows dResult, and its
 * spinner re-expresses the value through Units.ConvertToSelected; the fourth quantity cannot be
 * solved for and only triggers an alert.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

import android.annotation.SuppressLint;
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
import java.util.Objects;

/**
 * The DefaultLocale lint check is suppressed for the whole class; every DecimalFormat built from a
 * pattern below uses the device's default locale symbols.
 */
@SuppressLint("DefaultLocale")
public class STR_Calculator_e1Ee2DSQRT1se3de4 extends AppCompatActivity {

    Button btnCalculate;
    @SuppressLint("StaticFieldLeak")
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * One Units instance serves onCreate, calculate and the result-spinner listeners; it supplies
     * each base unit's list of unit names and the conversions to and from that base unit,
     * addressed by list position.
     */
    Units units = new Units();
    ImageView formula_view;
    /**
     * Filled once from Intent extras in onCreate; element names serve as radio button labels, as
     * prefixes of result text and inside "enter ..." alerts, and base-unit strings select unit
     * lists and conversions.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit,
            element3, element3BaseUnit,element4, element4BaseUnit;
    /**
     * Overwritten on every calculate with the input spinners' positions; there is no slot for the
     * fourth spinner because its value is never read from the UI.
     */
    int spPosition1, spPosition2, spPosition3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Base-unit inputs and the last result are kept as fields because the result spinner's
     * listener reads dResult after calculate has returned. dQ4 is assigned only in the button
     * handler.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;


    /**
     * Expects extras "Name", "Description", "Element1" to "Element4", each with a matching
     * "_Base_Unit" key, and an int "image" holding a drawable resource id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull makes a missing action bar fail at this point, so the next line can call
        // it without its own check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);
        try {
            // Any exception while setting the navigation bar color is swallowed; the screen works
            // without the color.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        Bundle formula;
        formula = getIntent().getExtras();
        // getInt yields 0 when "image" is absent, but getExtras itself must not return null here.
        int i = formula.getInt("image");
        formula_view.setImageResource(i);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);


       rbElement1.setText(element1);
       rbElement2.setText(element2);
       rbElement3.setText(element3);
       rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        // Display only: calculate never reads etQ4, and this spaced text would not parse as a
        // double. The value actually used is the constant set in the click handler.
        etQ4.setText("299 792 458");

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


        // Each input spinner lists the units Units offers for that quantity's base unit. The
        // selected position is later passed back to calculateQ with the same base unit, so list
        // order and conversion order must agree.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter3);


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // speed of light in m/s
                dQ4 = 2.99792458e8;
                // dQ4 is reset before every calculation, so it never depends on the text field. A
                // NumberFormatException from parseDouble on input such as "1.2.3" or "-" is turned
                // into the wrong-value alert; any other exception propagates.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(STR_Calculator_e1Ee2DSQRT1se3de4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public void calculate(){
        if (rbElement1.isChecked()){
            // Rejects empty text and text that both starts and ends with '.', which covers a lone
            // "."; everything else goes to parseDouble, whose failures are caught in the click
            // handler.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Spinner positions are read only after both fields have parsed, so a failed
                    // parse leaves the previous positions in place.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Converts both inputs to their base units before the formula runs, so dResult
                    // is in element1's base unit.
                    dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);

                    // Worked example: dQ2 = 1 and dQ3 = 1.5e8 give (1.5e8 / 2.99792458e8)² ≈
                    // 0.25035, then 1 − 0.25035 = 0.74965, sqrt ≈ 0.86583, and 1 / 0.86583 ≈
                    // 1.155. If dQ3 equals dQ4 the division yields Infinity, and if it exceeds dQ4
                    // the square root yields NaN; both are formatted as they are.
                    dResult = (dQ2 / (Math.sqrt((1 - ((Math.pow(dQ3, 2) / Math.pow(dQ4, 2)))))));

                    // "##0.####E0" gives engineering notation: the exponent is a multiple of 3,
                    // the mantissa lies in 1 to 999 and has up to five significant digits. For
                    // example, 12345.678 becomes "12.346E3" and then "12.346 x 10^3".
                    final String numberInPowers = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    final String numberNotE;
                    // Drops a zero exponent, so "1.155 x 10^0" becomes "1.155 " with its trailing
                    // space kept before the unit is appended.
                    if (numberInPowers.endsWith("x 10^0")){
                        numberNotE = numberInPowers.replace("x 10^0", "");
                    } else {
                        numberNotE = numberInPowers;
                    }

                    // The result dialog is built anew on each successful calculation; its views
                    // are found inside the dialog's own layout, not the activity's.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first text uses the base unit because dResult has not been converted
                    // yet.
                    tvResult.setText(element1 + " = " + numberNotE + " " + element1BaseUnit);


                    final Spinner resSpinner;
                    resSpinner = dialog.findViewById(R.id.res_spinner);

                    // The result spinner offers the same unit list as element1's input spinner, so
                    // its positions match those ConvertToSelected expects for element1BaseUnit.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    // Re-renders the result whenever a unit is picked in the dialog's spinner,
                    // applying the same engineering formatting to the converted value.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            int Position = resSpinner.getSelectedItemPosition();
                            double ResultBaseUnit;
                            // Reads the field dResult rather than a captured copy, so it converts
                            // the most recent result from the base unit to the unit at this
                            // position.
                            ResultBaseUnit = units.ConvertToSelected(element1BaseUnit, dResult, Position);

                            final String numberInPowers = new DecimalFormat("##0.####E0").format(ResultBaseUnit).replace("E", " x 10^");

                            final String numberNotE;
                            if (numberInPowers.endsWith("x 10^0")) {
                                numberNotE = numberInPowers.replace("x 10^0", "");
                            } else {
                                numberNotE = numberInPowers;
                            }

                            // The unit label is the selected spinner item's text, not the
                            // base-unit string.
                            tvResult.setText(element1 + " = " + numberNotE + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // OK only dismisses the dialog; the computed field values stay in place.
                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    // Reached when the third field is empty or a dot-bracketed string, as in ".";
                    // the message names the third quantity.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // Reached when the second field fails the same emptiness and dot check; it is
                // tested before the third, so only the second is reported.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        } else
        if (rbElement2.isChecked()){
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);

                    // Multiplies by the same square-root factor instead of dividing. Example: dQ1
                    // = 10 and dQ3 = 1.5e8 give 10 × 0.86583 ≈ 8.6583, shown as "8.6583 x 10^0"
                    // before the zero exponent is dropped.
                    dResult = (dQ1 * (Math.sqrt((1 - ((Math.pow(dQ3, 2) / Math.pow(dQ4, 2)))))));

                    final String numberInPowers = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    final String numberNotE;
                    if (numberInPowers.endsWith("x 10^0")){
                        numberNotE = numberInPowers.replace("x 10^0", "");
                    } else {
                        numberNotE = numberInPowers;
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The result is labelled with element2's base unit, which dResult is in after
                    // the base-unit inputs.
                    tvResult.setText(element2 + " = " + numberNotE + " " + element2BaseUnit);


                    final Spinner resSpinner;
                    resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            int Position = resSpinner.getSelectedItemPosition();
                            double ResultBaseUnit;
                            // Converts from element2's base unit using this spinner's position in
                            // element2's unit list.
                            ResultBaseUnit = units.ConvertToSelected(element2BaseUnit, dResult, Position);

                            final String numberInPowers = new DecimalFormat("##0.####E0").format(ResultBaseUnit).replace("E", " x 10^");

                            final String numberNotE;
                            if (numberInPowers.endsWith("x 10^0")) {
                                numberNotE = numberInPowers.replace("x 10^0", "");
                            } else {
                                numberNotE = numberInPowers;
                            }

                            tvResult.setText(element2 + " = " + numberNotE + " " + resSpinner.getSelectedItem().toString());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    // The third field is missing here, even though the first one parsed.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // The first field is missing; the third is not checked in that case.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        } else
        if (rbElement3.isChecked()){
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);


                    // Inverts the first case: from q1 = q2 / sqrt(1 − q3²/c²) it follows that q3 =
                    // c·sqrt((q1² − q2²) / q1²). Example: dQ1 = 2 and dQ2 = 1 give c²·3/4, so sqrt
                    // yields 0.86603 × 2.99792458e8 ≈ 2.5963e8, shown as "259.63 x 10^6". When dQ2
                    // exceeds dQ1, or dQ1 is 0 (0/0), the result is NaN.
                    dResult = Math.sqrt((Math.pow(dQ4, 2) * (Math.pow(dQ1, 2) - Math.pow(dQ2, 2)) / Math.pow(dQ1, 2)));

                    final String numberInPowers = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    final String numberNotE;
                    if (numberInPowers.endsWith("x 10^0")){
                        numberNotE = numberInPowers.replace("x 10^0", "");
                    } else {
                        numberNotE = numberInPowers;
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The result is labelled with element3's base unit, while dQ4 in the formula
                    // above is the constant in its fixed scale.
                    tvResult.setText(element3 + " = " + numberNotE + " " + element3BaseUnit);


                    final Spinner resSpinner;
                    resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            int Position = resSpinner.getSelectedItemPosition();
                            double ResultBaseUnit;
                            // Same re-render as the other branches, but using element3's base unit
                            // and list.
                            ResultBaseUnit = units.ConvertToSelected(element3BaseUnit, dResult, Position);

                            final String numberInPowers = new DecimalFormat("##0.####E0").format(ResultBaseUnit).replace("E", " x 10^");

                            final String numberNotE;
                            if (numberInPowers.endsWith("x 10^0")) {
                                numberNotE = numberInPowers.replace("x 10^0", "");
                            } else {
                                numberNotE = numberInPowers;
                            }

                            tvResult.setText(element3 + " = " + numberNotE + " " + resSpinner.getSelectedItem().toString());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    // The second field is missing while the first parsed; the message names the
                    // second quantity.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // The first field is missing; the second is not checked in that case.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else
        if (rbElement4.isChecked()){
            // The fourth quantity is the fixed constant, so it is never solved for and only the
            // R.string.light message appears. The android.app BUTTON_NEUTRAL value used below is
            // the DialogInterface constant that this androidx dialog also accepts.
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.light));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        } else {
            // No radio button is checked, so there is no unknown to solve for.
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the back button; every other menu item goes
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
