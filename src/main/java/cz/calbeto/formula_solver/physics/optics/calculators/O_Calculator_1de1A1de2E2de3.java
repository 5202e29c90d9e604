/*
 * Runs a calculator screen for one three-quantity relation, 2/Q3 = 1/Q1 + 1/Q2, solving for
 * whichever quantity's radio button is checked. onCreate copies labels, base units, description
 * and formula image from the launching Intent and fills the three unit spinners from
 * Units.getList. Pressing Calculate runs calculate(), which validates the two known fields, parses
 * them, converts each to its base unit with units.calculateQ, computes dResult and shows it in a
 * result dialog. That dialog's own spinner re-expresses the shared dResult field through
 * units.ConvertToSelected, and any NumberFormatException from parsing is caught in the button
 * listener and shown as an alert.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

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

/**
 * Activity built on the c_3 layout; every calculation result is kept in fields so that the result
 * dialog's listeners can read it after calculate() returns.
 */
public class O_Calculator_1de1A1de2E2de3 extends AppCompatActivity {

    /**
     * Text for tv_description, taken from the "Description" Intent extra; it is null when the
     * extra is absent.
     */
    String description;

    /**
     * Each elementN holds the label used for radio button N and in prompts and results, and
     * elementNBaseUnit is the key passed to Units to list and convert that quantity's units.
     */
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    ImageView formula_view;

    /**
     * Single Units instance shared by spinner filling, input conversion and result conversion, so
     * all three use the same unit lists and index order.
     */
    Units units = new Units();

    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;

    EditText etQ1;
    EditText etQ2;
    EditText etQ3;

    Button btnCalculate;

    TextView tvDescription;

    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;

    /**
     * Selected unit indices read just before conversion; they are only meaningful as indexes into
     * the list that units.getList returned for the same base unit.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    /**
     * Start as the parsed text and are overwritten in place with base-unit values, so after a
     * calculation they no longer match what the user typed.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * Last computed answer in the base unit of the solved quantity; the result spinner listener
     * reads this field each time a unit is chosen.
     */
    double dResult;

    /**
     * Wires views to Intent data; the action bar is set up before setContentView, and the title
     * comes from the "Name" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Any Exception from recoloring the navigation bar is swallowed so the screen still opens
        // without the custom color.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

        description = getIntent().getStringExtra("Description");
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

        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" key is missing, and that value is passed
        // straight to setImageResource.
        int value = extras.getInt("image");
        formula_view.setImageResource(value);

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

        // Each spinner's adapter uses its own base unit's list, so position i in spinner N means
        // unit i of elementNBaseUnit; the order in which the adapters are set does not matter.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spinnerArrayAdapter);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for text that passes the checks
                // in calculate(), such as "1.2.3" or "-", and this catch turns it into a
                // wrong-value alert instead of a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Solves for the checked quantity. Each branch first checks both known fields; an empty field,
     * or text that both starts and ends with '.' (for example "."), shows an "enter" alert naming
     * that quantity and stops. Once both pass, the values are converted to base units, combined,
     * formatted and shown in a dialog. Division by zero in double arithmetic does not throw; it
     * yields Infinity or NaN, which goes on to the formatter.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {

            // The first field is parsed before the second is checked, so an alert about the second
            // field can follow a successful parse of the first.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Spinner positions are read at click time, so changing a unit after typing a
                    // value is still taken into account.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Converts each input from its chosen unit into its base unit, so the formula
                    // below works only in base units.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Solving 2/Q3 = 1/Q1 + 1/Q2 for Q1 gives Q1 = Q3·Q2/(2·Q2 − Q3); with Q2 = 3
                    // and Q3 = 2.4 this is 7.2/3.6 = 2. When 2·Q2 equals Q3 the denominator is 0.
                    dResult = (dQ3 * dQ2) / (2 * dQ2 - dQ3);

                    // The "##0" integer part makes the exponent a multiple of three, with up to
                    // five significant digits: 12345 becomes "12.345E3" and then "12.345 x 10^3",
                    // while 2 becomes "2E0" and then "2 x 10^0".
                    String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    // Drops a zero exponent, so "2 x 10^0" is shown as "2 " with a trailing space
                    // before the unit is appended.
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    // A fresh Dialog is built for every calculation, and its views are looked up
                    // on the dialog rather than the activity because they live in the result
                    // layout.
                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // The first text uses the base unit, because dResult has not yet been
                    // converted.
                    tvResult.setText(element1 + " = " + result + " " + element1BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // Lists the same units as spUnit1, so a selected index can be passed straight
                    // to ConvertToSelected for element1BaseUnit.
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spinnerAdapter);

                    // Android Spinners report their initial selection once laid out, so this
                    // listener usually rewrites the text at once for the first list entry, using
                    // that entry's label instead of the raw base-unit string.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from the stored base-unit dResult each time rather than
                            // from the last shown value, so switching units repeatedly does not
                            // compound conversions.
                            double convertedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String result = new DecimalFormat("##0.####E0").format(convertedResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            tvResult.setText(element1 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // OK only dismisses the dialog; the inputs and the dQ/dResult fields stay as
                    // they are.
                    Button btnOkay = dialog.findViewById(R.id.btn_ok);
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }
        } else if (rbElement2.isChecked()) {

            // Solving for the second quantity needs fields 1 and 3 and leaves etQ2 unread.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                // This branch uses the same validate, parse and convert order as the first branch,
                // with field 1 in place of field 2.
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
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

                    // Q2 = Q1·Q3/(2·Q1 − Q3), the same relation as above with Q1 and Q2 swapped;
                    // with Q1 = 2 and Q3 = 2.4 this gives 4.8/1.6 = 3.
                    dResult = (dQ1 * dQ3) / (2 * dQ1 - dQ3);

                    String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // Labels and units now come from element2, and the result spinner below lists
                    // element2BaseUnit.
                    tvResult.setText(element2 + " = " + result + " " + element2BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spinnerAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reconverts dResult in element2's base unit, and the shown label is
                            // the selected spinner item.
                            double convertedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String result = new DecimalFormat("##0.####E0").format(convertedResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnOkay = dialog.findViewById(R.id.btn_ok);
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }

        } else if (rbElement3.isChecked()) {

            // Solving for the third quantity needs fields 1 and 2 and ignores etQ3 and spUnit3.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",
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

                    // Q3 = 2·Q1·Q2/(Q1 + Q2), twice the harmonic-mean form; with Q1 = 2 and Q2 = 3
                    // this gives 12/5 = 2.4. When Q1 + Q2 is 0 the division yields Infinity or NaN
                    // rather than an exception.
                    dResult = (2 * dQ1 * dQ2) / (dQ1 + dQ2);

                    String result = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");

                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // The result line is built from element3's label and base unit until a unit is
                    // chosen in the dialog.
                    tvResult.setText(element3 + " = " + result + " " + element3BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spinnerAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts the stored base-unit result into the unit at the selected
                            // index of element3BaseUnit's list.
                            double convertedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String result = new DecimalFormat("##0.####E0").format(convertedResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnOkay = dialog.findViewById(R.id.btn_ok);
                    btnOkay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }

        } else {
            // Reached when no radio button is checked; this alert uses the AppCompat AlertDialog
            // class, not android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_1de1A1de2E2de3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL,"OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * The action bar's up arrow, enabled in onCreate, is handled as a back press; any other item
     * is passed to the superclass.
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
