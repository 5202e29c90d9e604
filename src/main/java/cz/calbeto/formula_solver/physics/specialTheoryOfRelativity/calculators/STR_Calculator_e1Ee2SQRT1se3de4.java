/*
 * Solves one of three quantities in a relation where the first equals the second times the square
 * root of one minus the third squared over the fourth squared, and the fourth is fixed at the
 * speed of light in m/s. onCreate fills the labels, formula image and unit spinners from Intent
 * extras and wires the Calculate button. Each click resets dQ4 and calls calculate, which picks
 * the unknown from the checked radio button. calculate parses the other two inputs, converts them
 * to base units through Units, solves, and shows a dialog whose spinner converts the shared
 * dResult field into other units. Empty or unparsable input ends in an alert rather than a result.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Views and parsed values are kept in fields so the click handler, calculate and the result-dialog
 * listeners all read the same state. Values from one click stay until the next click overwrites
 * them.
 */
public class STR_Calculator_e1Ee2SQRT1se3de4 extends AppCompatActivity {

    // Inicializácia elementov
    TextView tvDescription;

    /**
     * One radio button per quantity, and the checked one names the unknown. calculate tests them
     * in order 1 to 4, so only the first checked button in that order counts.
     */
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    RadioButton rbElement4;

    /**
     * An input is parsed only when its quantity is not the unknown. The text of etQ4 is never
     * parsed.
     */
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    EditText etQ4;

    /**
     * calculate passes each selected position straight to Units.calculateQ, so the positions must
     * match the list order built in onCreate. The position of spUnit4 is never read.
     */
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    Spinner spUnit4;

    Button btnCalculate;

    // Inicializácia premenných
    String description;

    /**
     * Display name and base-unit key for each quantity, both taken from Intent extras. The key
     * decides which unit list a spinner gets here, and which conversion and result-unit list Units
     * applies.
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
     * Positions are saved just before conversion. There is no field for the fourth quantity
     * because its value is fixed.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    /**
     * Values after conversion to base units. dResult is read later by the result spinner's
     * listener, so it must hold the latest result while that dialog is open.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    double dQ4;
    double dResult;

    // Inicializácia triedy Units
    Units units = new Units();

    /**
     * Shows the drawable whose resource id arrives in the image extra.
     */
    ImageView formula_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add the back arrow to the title bar to return to the main app and set the title
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar is used without a null check, so the activity theme must supply one. The
        // title text comes from the Name extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        try {
            // Any exception from tinting the navigation bar is swallowed, so the screen is still
            // built.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }

        // Every label and base-unit key comes from the launching Intent. A missing base-unit extra
        // leaves null, and the equals checks further down would then throw a NullPointerException.
        description = getIntent().getStringExtra("Description");

        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit =getIntent().getStringExtra("Element3_Base_Unit");

        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit =getIntent().getStringExtra("Element4_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when the image extra is absent.
        int i = getIntent().getExtras().getInt("image");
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

        // Display only. The click handler sets dQ4 to 299792458 directly, and Double.parseDouble
        // would reject this text because of its spaces.
        etQ4.setText("299 792 458");

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = this.findViewById(R.id.sp_unit1);
        spUnit2 = this.findViewById(R.id.sp_unit2);
        spUnit3 = this.findViewById(R.id.sp_unit3);
        spUnit4 = this.findViewById(R.id.sp_unit4);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // List order here fixes the positions passed to Units.calculateQ; km/s is converted here.
        List<String> celerity = new ArrayList<String>();
        celerity.add("m/s");
        celerity.add("km/h");
        celerity.add("km/s");

        // Single-item list, so the fourth quantity is offered only in m/s.
        List<String> base = new ArrayList<String>();
        base.add("m/s");

        // Length units for the first two quantities. Positions 0 to 4 go unchanged to
        // Units.calculateQ.
        List<String> lenght = new ArrayList<String>();
        lenght.add("m");
        lenght.add("mm");
        lenght.add("cm");
        lenght.add("dm");
        lenght.add("km");

        // An adapter is attached only when the base-unit key matches. Otherwise no adapter is set
        // here, yet the spinner's position is still passed to Units.calculateQ in calculate.
        if (element2BaseUnit.equals("m")) {
            ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lenght);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter5);
        }
        if (element1BaseUnit.equals("m")) {
            ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lenght);
            dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter5);
        }

        // The third quantity gets m/s, km/h and km/s. calculate converts position 2 (km/s) itself
        // by multiplying by 1000 and sends positions 0 and 1 to Units.calculateQ.
        if (element3BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, celerity);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter3);
        }

        // spUnit4 only displays m/s, since its selection never affects dQ4.
        if (element4BaseUnit.equals("m/s")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, base);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapter3);
        }

        // Calculate button
        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every click so the fourth quantity is always c in m/s, whatever etQ4
                // shows or a previous run left behind.
                dQ4 = 299792458;
                try {
                    // A NumberFormatException from any parseDouble in calculate lands here and
                    // shows the wrong-value alert. Parsing happens before any dialog is built, so
                    // no result dialog appears in that case.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(STR_Calculator_e1Ee2SQRT1se3de4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button. Each solving branch checks its two inputs in a fixed
     * order and reports the first bad one by name. It then converts the inputs to base units,
     * solves, and opens a result dialog. Choosing the fourth quantity, or checking nothing, shows
     * only an alert.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {

            // Accepts any non-empty text except text that both starts and ends with a dot, so a
            // lone "." is stopped here. Other bad text, such as "-", reaches parseDouble and
            // throws.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() >0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Convert Q to their base unit
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Both inputs must be in base units before the formula. The positions index
                    // the lists built in onCreate.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // Example: 100 at position 2 (km/s) becomes 100000 m/s without going through
                    // Units.
                    dQ3 = spPosition3 == 2 ? dQ3 * 1000 : units.calculateQ(element3BaseUnit, dQ3, spPosition3); // km/s

                    // calculate
                    dResult =  dQ2 * Math.sqrt(1 - Math.pow(dQ3, 2) / Math.pow(dQ4, 2));

                    // The formula gives Q1 = Q2 · sqrt(1 − Q3²/c²). If Q3 is above c, the square
                    // root gets a negative argument and dResult is NaN. The pattern gives
                    // engineering notation: the exponent is a multiple of 3, with up to five
                    // significant digits. For example, 12345 formats as "12.345E3" and then
                    // becomes "12.345 x 10^3".
                    String formated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    // Drops a zero exponent. For 5, the format gives "5E0", then "5 x 10^0", and
                    // finally "5 " with a trailing space.
                    if (formated.endsWith("x 10^0")) {
                        formated = formated.replace("x 10^0", "");
                    }

                    // The dialog first labels the value with the base-unit key, until the spinner
                    // listener relabels it.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + formated + " " + element1BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Units.getList supplies the unit names for this key. The selected position
                    // goes back to Units.ConvertToSelected with the same key, so both must use the
                    // same order.
                    ArrayAdapter<String> mListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    mListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(mListAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the dResult field at selection time, not a copy, so it
                            // converts whatever value the last calculate stored.
                            double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String formated = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (formated.endsWith("x 10^0")) {
                                formated = formated.replace("x 10^0", "");
                            }
                            // The label uses the spinner's selected text rather than the base-unit
                            // key.
                            tvResult.setText(element1 + " = " + formated + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only closes the dialog. The fields keep their values for the next
                            // click.
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // Reached when etQ3 is empty or both starts and ends with a dot. The message
                    // is the enter prompt followed by the name of the missing quantity.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                // The second quantity is checked before the third, so when both are bad only this
                // prompt appears.
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {

            // Same input check as the first branch, applied to Q1 and then Q3.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() >0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Convert Q to their base unit
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Same km/s rule as the first branch: position 2 is multiplied by 1000.
                    dQ3 = spPosition3 == 2 ? dQ3 * 1000 : units.calculateQ(element3BaseUnit, dQ3, spPosition3); // km/s

                    // calculate
                    dResult =  dQ1 / Math.sqrt(1 - Math.pow(dQ3, 2) / Math.pow(dQ4, 2));

                    // Solves Q2 = Q1 / sqrt(1 − Q3²/c²). If Q3 equals c the divisor is zero, so
                    // the result is infinite for a nonzero Q1 and NaN for a zero Q1. If Q3 is
                    // above c the result is NaN.
                    String formated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (formated.endsWith("x 10^0")) {
                        formated = formated.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The unit label is element2BaseUnit, the same key given to getList and
                    // ConvertToSelected.
                    tvResult.setText(element2 + " = " + formated + " " + element2BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> mListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    mListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(mListAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same field read as in the first branch, keyed by the second
                            // quantity's base unit.
                            double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String formated = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (formated.endsWith("x 10^0")) {
                                formated = formated.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + formated + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                // The first quantity is checked before the third, so this prompt takes priority.
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {

            // Here Q3 is the unknown, so spUnit3 and its km/s rule are not used. Only Q1 and Q2
            // are checked and converted.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() >0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    // Convert Q to their base unit
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Both values must be in the same base unit so their squares can be
                    // subtracted.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // calculate
                    dResult =  Math.sqrt((Math.pow(dQ2, 2) - Math.pow(dQ1, 2)) * Math.pow(dQ4, 2)/Math.pow(dQ2, 2));

                    // Solves Q3 = sqrt((Q2² − Q1²)·c²/Q2²). Example: Q1 = 3 and Q2 = 5 give
                    // sqrt(16·c²/25) = 0.8c, about 239833966.4 m/s, shown as "239.83 x 10^6". Q1
                    // larger than Q2 in magnitude gives NaN, and Q2 = 0 gives 0/0, which is also
                    // NaN.
                    String formated = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (formated.endsWith("x 10^0")) {
                        formated = formated.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + formated + " " + element3BaseUnit);

                    Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> mListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    mListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(mListAdapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from m/s (or whatever element3BaseUnit is) to the unit at
                            // the selected position.
                            double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String formated = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (formated.endsWith("x 10^0")) {
                                formated = formated.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + formated + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } else {
                    // The second quantity is missing here while the first was accepted.
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                // The first quantity is checked first in this branch too.
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else if (rbElement4.isChecked()) {
            // The fourth quantity is fixed at c, so choosing it as the unknown only shows the
            // R.string.light message and computes nothing.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString( R.string.light));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        } else {
            // Reached when no radio button is checked, so calculate cannot tell which quantity to
            // solve.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString( R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    /** Activates when the back arrow in the title bar is pressed
     *  to return back the main app
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here. Every other id goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
