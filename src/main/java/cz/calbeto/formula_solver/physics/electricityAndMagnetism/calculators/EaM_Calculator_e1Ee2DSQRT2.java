/*
 * Solves a two-quantity relation in which the first quantity equals the second divided by the
 * square root of two, so either one can be found from the other. onCreate reads the quantity
 * names, base units, description and formula image from the launching Intent, then fills the radio
 * buttons, input fields and unit spinners. The Calculate button runs calculate. The checked radio
 * button picks the unknown: the other field is parsed, converted through Units at the chosen
 * spinner position, scaled by sqrt(2), and shown in a dialog whose own spinner re-expresses the
 * result in another unit.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;

public class EaM_Calculator_e1Ee2DSQRT2 extends AppCompatActivity {
    ImageView formula_view;
    String description;
    TextView tvDescription;
    EditText etQ1, etQ2;
    Units units = new Units();
    Spinner spUnit1, spUnit2;
    Button btnCalculate;
    /**
     * Values copied from the Intent extras; each base-unit string picks both the unit list shown
     * in a spinner and the conversion Units applies to that quantity.
     */
    String name, element1, element1BaseUnit, element2, element2BaseUnit, strLine;
    RadioButton rbElement1, rbElement2;
    /**
     * Working values of the latest calculation. dResult stays in the base unit and is read later
     * by the result dialog's spinner listener, so a new calculate call changes what that listener
     * converts.
     */
    double dQ1, dQ2, dResult;
    /**
     * Selected spinner indexes, passed to Units as positions within the list units.getList
     * returned for the same base unit.
     */
    int spPosition2, spPosition1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_2);
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        formula_view = findViewById(R.id.formula_image);
        Bundle b = getIntent().getExtras();
        // The formula drawing arrives as a drawable resource id in the "image" extra.
        int image = b.getInt("image");
        formula_view.setImageResource(image);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        // The radio labels are the quantity names, and the checked one is the quantity calculate
        // solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);

        etQ1 = findViewById(R.id.et_q1);

        etQ2 = findViewById(R.id.et_q2);


        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each spinner lists the units of its own quantity, so a selected position means the same
        // unit when it is later handed to units.calculateQ with that base unit.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit1.setAdapter(adapter);



        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit2.setAdapter(adapter2);


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NumberFormatException from Double.parseDouble inside calculate lands here and
                // shows the generic wrong-value alert. Empty text is caught earlier, inside
                // calculate itself.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2DSQRT2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any exception while colouring the navigation bar is swallowed, leaving the default
        // colour and letting the activity start normally.
        try
        {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        } catch (Exception e)
        {

        }
    }

    /**
     * Dispatches on the checked radio button. Each branch validates the opposite field, converts
     * it to its base unit, applies the sqrt(2) factor and opens the result dialog. With neither
     * button checked, a generic alert is shown instead.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Text is refused here only when it is empty or both begins and ends with a dot, such
            // as "." or ".5."; text like "1e" passes and makes parseDouble throw, which onClick
            // turns into an alert.
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") == false || etQ2.getText().toString().endsWith(".") == false)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                // The value returned for the picked unit is treated as a base-unit amount from
                // here on, because the result is labelled with a base unit.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                // Element1 is element2 divided by sqrt(2); for example, an input of 10 in base
                // units gives 7.0710678…
                dResult = dQ2 / Math.sqrt(2);

                // The pattern gives engineering notation with exponents in multiples of three and
                // five significant digits. For example, 7.0710678 formats as "7.0711E0", becomes
                // "7.0711 x 10^0", and is then cut to "7.0711 " with a trailing space; 0.00123
                // gives "1.23 x 10^-3".
                DecimalFormat mDecimalFormat = new DecimalFormat("##0.####E0");
                String resultAsReturned = mDecimalFormat.format(dResult);
                String resultU = resultAsReturned.replace("E", " x 10^");
                if (resultU.endsWith("x 10^0")) {
                    resultU = resultU.replace("x 10^0", "");
                }

                final String resultTV = resultU;

                final Dialog dialog0 = new Dialog(this);
                dialog0.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog0.setTitle(R.string.result);
                final TextView tvResult = dialog0.findViewById(R.id.tv_result);
                // The first text shown uses the base unit, before the dialog spinner is touched.
                tvResult.setText(element1 + " = " + resultTV + " " + element1BaseUnit);

                final Spinner resSpinner = dialog0.findViewById(R.id.res_spinner);

                ArrayAdapter<String> adapter0 = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(adapter0);

                // On each pick, dResult is converted from the base unit to the chosen unit and
                // reformatted the same way, and the label uses that spinner item's text as the
                // unit.
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat mDecimalFormat = new DecimalFormat("##0.####E0");
                        String resultAsReturned = mDecimalFormat.format(converted);
                        String resultU = resultAsReturned.replace("E", " x 10^");
                        if (resultU.endsWith("x 10^0")) {
                            resultU = resultU.replace("x 10^0", "");
                        }

                        tvResult.setText(element1 + " = " + resultU + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // OK only dismisses the dialog; the activity's fields keep the last result.
                Button btnOK = dialog0.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                    }
                });


                dialog0.show();

            } else {
                // The alert names the quantity whose value is missing, i.e. the input the formula
                // needs, not the one being solved for.
                AlertDialog ad1 = new AlertDialog.Builder(this).create();
                ad1.setTitle(R.string.alert);
                ad1.setMessage(getString(R.string.enter) + element2);
                ad1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                ad1.show();
            }
        } else if (rbElement2.isChecked()) {
            // Mirror of the first branch with the roles swapped: field one is the input and
            // element2 is the unknown.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") == false || etQ1.getText().toString().endsWith(".") == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                // Element2 is element1 multiplied by sqrt(2); for example, 5 gives 7.0710678…,
                // shown as "7.0711 ".
                dResult = dQ1 * Math.sqrt(2);


                DecimalFormat mDecimalFormat = new DecimalFormat("##0.####E0");
                String resultAsReturned = mDecimalFormat.format(dResult);
                String resultU = resultAsReturned.replace("E", " x 10^");
                if (resultU.endsWith("x 10^0")) {
                    resultU = resultU.replace("x 10^0", "");
                }

                final String resultTV = resultU;

                final Dialog dialog0 = new Dialog(this);
                dialog0.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog0.setTitle(R.string.result);
                final TextView tvResult = dialog0.findViewById(R.id.tv_result);
                // Labelled with element2 and its base unit, matching the unit list given to the
                // dialog spinner below.
                tvResult.setText(element2 + " = " + resultTV + " " + element2BaseUnit);

                final Spinner resSpinner = dialog0.findViewById(R.id.res_spinner);

                ArrayAdapter<String> adapter0 = new ArrayAdapter(this,
                        android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(adapter0);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the field dResult at pick time, converting from element2's base
                        // unit.
                        double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat mDecimalFormat = new DecimalFormat("##0.####E0");
                        String resultAsReturned = mDecimalFormat.format(converted);
                        String resultU = resultAsReturned.replace("E", " x 10^");
                        if (resultU.endsWith("x 10^0")) {
                            resultU = resultU.replace("x 10^0", "");
                        }

                        tvResult.setText(element2 + " = " + resultU + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                Button btnOK = dialog0.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog0.dismiss();
                    }
                });


                dialog0.show();

            } else {
                AlertDialog ad1 = new AlertDialog.Builder(this).create();
                ad1.setTitle(R.string.alert);
                // Names element1, the input this branch needs.
                ad1.setMessage(getString(R.string.enter) + element1);
                ad1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                ad1.show();
            }
        } else {
            // Reached when neither radio button is checked, so there is no unknown to solve for.
            androidx.appcompat.app.AlertDialog ad1 = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            ad1.setTitle(R.string.alert);
            ad1.setMessage(getString(R.string.alert_message));
            ad1.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            ad1.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id belongs to the action bar up arrow enabled in onCreate, and it closes the
        // screen like the back key; other items go to the default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
