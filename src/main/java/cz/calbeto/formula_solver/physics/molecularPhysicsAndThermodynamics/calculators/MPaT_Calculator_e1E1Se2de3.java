/*
 * Solves the relation e1 = 1 - e2/e3 for whichever of the three quantities has its radio button
 * checked. onCreate reads the formula image, name, description, symbols and base units from the
 * intent and fills the unit spinners. Pressing Calculate runs calculate, which validates the two
 * known inputs and passes them through Units.calculateQ at their selected spinner positions. It
 * then evaluates the rearranged formula, formats the result in engineering notation and shows a
 * dialog whose own unit spinner converts the stored result with Units.ConvertToSelected. A missing
 * input gives an alert naming that quantity, and unparsable text gives the wrong_value alert.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Inputs, spinner positions and the result live in fields that calculate overwrites on every
 * press, and the result dialog's listener reads dResult later, when a unit is picked.
 */
public class MPaT_Calculator_e1E1Se2de3 extends AppCompatActivity{

    ImageView formula_view;
    Button btnCalculate;
    TextView tvDescription;
    TextView tvName;
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    int spPosition1;
    int spPosition2;
    int spPosition3;
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    /**
     * These start as the typed numbers and are then replaced by the values Units.calculateQ
     * returns; the field of the unknown quantity is left as it was.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * Held in the solved quantity's base unit. The dialog spinner converts from this field on each
     * selection, so it reflects the most recent calculation.
     */
    double dResult;

    Units units = new Units();
    String description;
    String name;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws at runtime;
        // here it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // Read through getExtras().getInt because the caller adds the drawable id from a Bundle;
        // MPaT_Category writes it under this same "image" key.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");

        // The symbols label the radio buttons, every alert and the result line. The base units
        // choose spinner lists and are handed to Units.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);
        tvDescription.setText(description);
        tvName.setText(name);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The one-entry list given to spUnit1, so the first quantity's spinner always reports
        // position 0.
        List<String> nothing = new ArrayList<>();
        nothing.add(" ");

        List<String> kelvin = new ArrayList<>();
        kelvin.add("K");

        List<String> work = new ArrayList<>();
        work.add("J");
        work.add("kJ");
        work.add("MJ");
        work.add("GJ");

        // Only element2BaseUnit is tested, and one adapter is shared by spUnit2 and spUnit3, so
        // both quantities get the same choices. For "J" these are J, kJ, MJ and GJ at positions 0
        // to 3.
        if(element2BaseUnit.equals("K")) {
            ArrayAdapter<String> dataAdapter_work = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, kelvin);
            dataAdapter_work.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter_work);
            spUnit3.setAdapter(dataAdapter_work);
        }else if(element2BaseUnit.equals("J")){
            ArrayAdapter<String> dataAdapter_work = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, work);
            dataAdapter_work.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter_work);
            spUnit3.setAdapter(dataAdapter_work);
        }

        ArrayAdapter<String> dataAdapter_nth = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, nothing);
        dataAdapter_nth.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter_nth);

        btnCalculate = findViewById(R.id.btn_calculate);

        // Text that passes the checks in calculate but isn't a number, such as "-" or "1e", makes
        // Double.parseDouble throw; it is caught here and shows the wrong_value alert.
        btnCalculate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            calculate();
                        } catch (NumberFormatException e) {
                            new AlertDialog.Builder(MPaT_Calculator_e1E1Se2de3.this).setTitle(R.string.alert)
                                    .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                        }
                    }
                }
        );

    }

    /**
     * Each branch checks its two inputs in field order, converts them and evaluates its own
     * rearrangement of e1 = 1 - e2/e3. It then shows the result dialog, or an alert naming the
     * first missing quantity.
     */
    @SuppressLint("DefaultLocale")
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Text is refused only when it both starts and ends with ".". A lone "." fails and
            // gives the enter alert, while ".5" passes and parses to 0.5 and "5." parses to 5.0.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Positions are read at the moment of the press, so changing a unit after a
                    // result is shown has no effect until Calculate is pressed again.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Only the values returned by calculateQ for each base unit and spinner index
                    // enter the formula, never the raw typed numbers.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: e2 = 30 and e3 = 120 give 1 - 0.25 = 0.75. With e3 = 0, double
                    // division throws nothing; the quotient is infinite or NaN and is formatted
                    // like any other value.
                    dResult = 1 - (dQ2 / dQ3);

                    // In engineering notation with up to three integer digits, the exponent is a
                    // multiple of 3 and at most five significant digits are kept. So 1234.5
                    // becomes "1.2345E3" and then "1.2345 x 10^3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    // A zero exponent is removed, so 30 shows as "30 " instead of "30 x 10^0". The
                    // suffix test needs "^0" right at the end, so "x 10^30" keeps its exponent.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first text shows the base unit. Any selection in resSpinner rewrites
                    // this line with the converted value and the chosen entry's text.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Units.getList supplies the unit names offered for this base unit, and the
                    // index of the chosen name is what ConvertToSelected receives.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Each selection converts from the stored base-unit result,
                                    // never from the value shown before it, so switching units
                                    // back and forth does not compound.
                                    double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    String strResult = df.format(r).replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                    // The dialog is created on every calculation, so each press of Calculate opens
                    // a new result dialog with its own spinner and button.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Reached when the second quantity was valid but the third was empty or
                    // refused, so the alert names element3.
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
                // Tested first, so when both fields are empty only element2 is named.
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
            // Same validation as the first branch, applied to the first and third inputs because
            // the second is now the unknown.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranged as e2 = e3(1 - e1). Example: e1 = 0.75 and e3 = 120 give 120 ×
                    // 0.25 = 30.
                    dResult = dQ3 * (1 - dQ1);

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts against element2BaseUnit, the unit this branch's
                                    // result is computed in.
                                    double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    String strResult = df.format(r).replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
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
                // The first input is checked first, so with both fields empty this alert names
                // element1.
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
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    // spPosition1 is always 0 here, since spUnit1 holds a single entry.
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Rearranged as e3 = e2/(1 - e1). Example: e2 = 30 and e1 = 0.75 give 30 /
                    // 0.25 = 120. With e1 = 1, the division by zero yields an infinite or NaN
                    // double instead of an exception.
                    dResult = dQ2 / (1 - dQ1);

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(
                            new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts against element3BaseUnit, the unit this branch's
                                    // result is computed in.
                                    double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    String strResult = df.format(r).replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")) {
                                        strResult = strResult.replace("x 10^0", "");
                                    }
                                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    // The first quantity was valid here, so only the second quantity's field can
                    // be named.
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
            // This alert uses the AppCompat AlertDialog, while the alerts above use the
            // platform one. It is reached only when no radio button is checked.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // Its message is the general alert_message rather than the enter text plus a symbol,
            // because no quantity has been chosen to solve for.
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
}
