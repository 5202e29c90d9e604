/*
 * Calculator screen for a three-quantity formula in which element1 equals the square root of 2
 * times element2 times element3. The user marks one radio button as the unknown and enters the
 * other two values. onCreate fills the labels, image and unit spinners from intent extras set by
 * the list screen. calculate() validates and parses the two inputs, passes each through
 * units.calculateQ with its spinner position, solves the matching rearrangement, and shows the
 * result in a dialog whose spinner re-expresses it via units.ConvertToSelected. The parsed values,
 * spinner positions and dResult are fields overwritten on each calculation.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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

public class H_Calculator_e1ESQRT2e2e3 extends AppCompatActivity {

    ImageView formula_view;

    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;

    EditText etQ1;
    EditText etQ2;
    EditText etQ3;

    /**
     * Parsed inputs; after calculateQ they hold the values actually used in the formula.
     */
    double dQ1;
    double dQ2;
    double dQ3;

    TextView tvDescription;

    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;

    /**
     * Selected indices in the unit spinners, read only at calculation time.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    Button btnCalculate;

    String description;
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;

    /**
     * Last solved value, shared with the result dialog's spinner listener, which reads it when a
     * unit is picked, so it always uses the most recent calculation.
     */
    double dResult;

    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        setContentView(R.layout.c_3);

        // Extras written by the list screen under the same keys; the base-unit strings select
        // which unit lists and conversions Units applies.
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

        formula_view = findViewById(R.id.formula_image);
        // Resource id of the formula picture chosen by the list screen for this formula's code.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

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

        // Each input spinner lists the units for its own element's base unit, so spinner positions
        // are meaningful only to calculateQ with that same base unit.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws for text such as "1.2.3" or "-" that passes the
                // emptiness check in calculate; that case shows a generic wrong-value alert
                // instead of crashing.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // An exception here is ignored; only the bar colour is affected.
        try {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e){
        }

    }

    /**
     * The checked radio button names the unknown; the two other fields must be filled. The outer
     * check on the first required field runs before the inner check on the second, so when both
     * are empty only the first one is reported. With no button checked, a general alert is shown.
     */
    public void calculate(){
        if (rbElement1.isChecked())
        {
            // A field counts as empty when it has no text or when its text both starts and ends
            // with ".", as a lone "." does; such input gets the enter-value alert naming the
            // element.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Positions are read before conversion so each value is converted using its
                    // own element's selected unit.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Element1 = sqrt(2 · Q2 · Q3); for Q2 = 2 and Q3 = 4 this gives sqrt(16) = 4.
                    dResult = Math.sqrt(2 * dQ2 * dQ3);

                    // Engineering notation with exponents in multiples of 3 and up to four
                    // decimals; 0.004 formats as "4E-3" and becomes "4 x 10^-3".
                    String text = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    // An exponent of zero is dropped: "4E0" becomes "4 x 10^0" and then "4 " with
                    // the trailing space kept.
                    if (text.endsWith("x 10^0")){
                        text = text.replace("x 10^0", "");
                    }


                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first display uses the base unit; the spinner below lists the
                    // alternatives for the same base unit.
                    tvResult.setText(element1 + " = " + text + " " + element1BaseUnit);


                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from dResult, which is in the base unit, rather than from
                            // the shown text, so switching units repeatedly does not compound
                            // rounding.
                            double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String txt = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (txt.endsWith("x 10^0")){
                                txt = txt.replace("x 10^0", "");
                            }
                            tvResult.setText(element1 + " = " + txt + " " + resSpinner.getSelectedItem().toString());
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

                    // A new dialog is created on each successful calculation.
                    dialog.show();
                }
                else {
                    // Reached when the second required input, element3, is empty; the message
                    // appends the element name to the "enter" string.
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);

                    alertDialog.setMessage(getString(R.string.enter) + element3);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
            else {
                // Reached when the first required input, element2, is empty or a bare ".".
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);

                alertDialog.setMessage(getString(R.string.enter) + element2);

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        }
        else if (rbElement2.isChecked())
        {
            // Solving for element2 needs element1 and element3.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Inputs are converted before squaring, so the result depends on the selected
                    // units of both inputs.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranged form Q2 = Q1² / (2 · Q3); for Q1 = 4 and Q3 = 4 this gives 16 / 8
                    // = 2, matching the example for element1. Q3 = 0 gives an infinite or NaN
                    // result rather than an exception.
                    dResult = (Math.pow(dQ1, 2) / (2 * dQ3));

                    String text = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (text.endsWith("x 10^0")){
                        text = text.replace("x 10^0", "");
                    }


                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Labelled with element2 and its base unit, since element2 is the unknown in
                    // this branch.
                    tvResult.setText(element2 + " = " + text + " " + element2BaseUnit);


                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same conversion as the element1 branch but against element2's unit
                            // list.
                            double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String txt = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (txt.endsWith("x 10^0")){
                                txt = txt.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + txt + " " + resSpinner.getSelectedItem().toString());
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
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);

                    alertDialog.setMessage(getString(R.string.enter) + element3);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
            else {
                // Shown when element1, the first required input here, is empty or a bare ".".
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);

                alertDialog.setMessage(getString(R.string.enter) + element1);

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        }
        else if (rbElement3.isChecked())
        {
            // Solving for element3 needs element1 and element2.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Q3 = Q1² / (2 · Q2); for Q1 = 4 and Q2 = 2 this gives 16 / 4 = 4. Q2 = 0
                    // gives an infinite or NaN result.
                    dResult = (Math.pow(dQ1, 2) / (2 * dQ2));

                    String text = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (text.endsWith("x 10^0")){
                        text = text.replace("x 10^0", "");
                    }


                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The result is shown in element3's base unit until another unit is picked.
                    tvResult.setText(element3 + " = " + text + " " + element3BaseUnit);


                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts the base-unit dResult into the unit now selected from
                            // element3's list.
                            double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            String txt = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                            if (txt.endsWith("x 10^0")){
                                txt = txt.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + txt + " " + resSpinner.getSelectedItem().toString());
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
                }
                else {
                    // Shown when element1 is valid but element2 is empty or a bare ".".
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);

                    alertDialog.setMessage(getString(R.string.enter) + element2);

                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);

                alertDialog.setMessage(getString(R.string.enter) + element1);

                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        }
        else {
            // No radio button is checked, so there is no unknown to solve for; this branch uses
            // the AndroidX dialog class, unlike the others.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);

            alertDialog.setMessage(getString(R.string.alert_message));

            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate returns to the formula list like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
