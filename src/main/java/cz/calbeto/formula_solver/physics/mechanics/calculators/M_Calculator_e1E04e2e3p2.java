/*
 * Activity that solves the relation Q1 = 0.4 × Q2 × Q3² for whichever of three quantities the user
 * marks with a radio button. onCreate reads labels, base units, the description and the formula
 * image from the launching Intent, then fills the views and unit spinners. It wires the Calculate
 * button to calculate(), which checks and parses the two other inputs and passes each through
 * Units.calculateQ with its spinner position. It then applies the rearranged formula and shows the
 * result in engineering notation in a dialog. The last result is kept in the dResult field, which
 * the dialog's unit spinner reads again through Units.ConvertToSelected whenever another unit is
 * picked.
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

/**
 * All screen state lives in package-private fields that are filled in onCreate or overwritten by
 * each calculate() call; nothing is read back from savedInstanceState.
 */
public class M_Calculator_e1E04e2e3p2 extends AppCompatActivity{

    ImageView formula_view;

    String description;
    /**
     * Display labels of the three quantities as passed in the Intent; they label the radio buttons
     * and prefix both the alert texts and the result text.
     */
    String element1, element2, element3;
    /**
     * Base-unit keys handed to units.getList, calculateQ and ConvertToSelected; the first result
     * text also appends the key itself as the unit label.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;

    /**
     * Parsed inputs, overwritten by the values units.calculateQ returns; each calculation sets
     * only the two inputs of its own case, so the third keeps whatever an earlier case left there.
     */
    double dQ1, dQ2, dQ3;
    /**
     * Spinner positions captured just before conversion; they are the only link between the unit a
     * user sees and the conversion calculateQ applies.
     */
    int spPosition1, spPosition2, spPosition3;

    /**
     * Last computed result; the result dialog's spinner listener reads this field each time a unit
     * is picked, not a copy taken when the dialog opened.
     */
    double dResult;

    /**
     * One Units instance serves the input spinners, the input conversions and the result dialog's
     * conversions.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //enable Home button in ActionBar
        // The title comes from the Name extra of the launching Intent.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // The layout has to be set before the findViewById calls below, which find nothing without
        // it.
        setContentView(R.layout.c_3);

        //change navigation bar color
        try {
            // Any exception here is swallowed, so the screen still opens, just with the default
            // navigation bar color.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
            // do nothing
        }

        //Formula image view
        formula_view =findViewById(R.id.formula_image);

        // getExtras() has to be non-null here; a missing image key makes getInt return 0, which is
        // then passed to setImageResource as is.
        int formula_image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(formula_image);

        description = getIntent().getStringExtra("Description");

        // Every element string is read once here; getStringExtra returns null for an absent key.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        //RadioButtons
        rbElement1 = findViewById(R.id.rb_element1);

        rbElement2 = findViewById(R.id.rb_element2);

        rbElement3 = findViewById(R.id.rb_element3);

        //Set elements to Radio Buttons
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        //EditTexts
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        //TextView - Formula description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        //Change items on click
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //Display elements and units
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spinnerArrayAdapter);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException is caught here; text that passes the emptiness checks
                // but is not a number, such as 1.2.3, throws from parseDouble and ends in this
                // wrong-value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Solves for the checked quantity from the other two. Each branch checks its two inputs in a
     * fixed order and stops at the first failing one with an alert naming it. Otherwise it parses,
     * converts, computes and opens the result dialog. Parse errors are not handled here but
     * propagate to the button listener.
     */
    public void calculate() {
        //Calculate only one element, each case is written separately

        if(rbElement1.isChecked()) {
            // Besides an empty field this also rejects text that begins and ends with a dot, such
            // as a lone dot, while values like .5 or 5. go on to parseDouble.
            if(etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if(etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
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
                // Both fields are parsed before any unit handling, so a bad value in either one
                // aborts the whole calculation with a NumberFormatException.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                spPosition3 = spUnit3.getSelectedItemPosition();

                // Each value goes through units.calculateQ with its own base unit and spinner
                // position, and the formula works only on the returned numbers.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

	            //CALCULATION
                dResult = (0.4) * dQ2 * (Math.pow(dQ3 ,2.0));

                // The value computed just above is 0.4 × Q2 × Q3²: Q2 = 2 and Q3 = 3 give 7.2. The
                // pattern ##0.####E0 gives engineering notation, with an exponent that is a
                // multiple of three and at most four fraction digits. So 12345 becomes 12.345E3
                // and is shown as 12.345 x 10^3.
                String dResult_scientific = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                // A zero exponent is dropped, so 7.2 x 10^0 turns into 7.2 followed by a space; an
                // exponent such as 10^30 does not end in x 10^0 and stays.
                if (dResult_scientific.endsWith("x 10^0")) {
                    dResult_scientific = dResult_scientific.replace("x 10^0", "");
                }

                //Show result in Dialog
                final Dialog resultDialog = new Dialog(M_Calculator_e1E04e2e3p2.this);

                resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                resultDialog.setTitle(R.string.result);

                final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                // The first text shows the unconverted dResult, labelled with element1's base-unit
                // key.
                tvResult.setText(element1 + " = " + dResult_scientific + " " + element1BaseUnit);

                final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
                // The result spinner lists the same units as element1's input spinner, so its
                // positions line up with those of spUnit1.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(spinnerArrayAdapter);

                // On each pick, dResult is passed through units.ConvertToSelected with the new
                // position and formatted the same way as above. The label then becomes the
                // spinner's selected text instead of the base-unit key.
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int i, long id) {
                        // The position is read from the spinner rather than from the i argument;
                        // both refer to the newly selected item.
                        String ponec_scientific = new DecimalFormat("##0.####E0").format(units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition())).replace("E", " x 10^");
                        if (ponec_scientific.endsWith("x 10^0")) {
                            ponec_scientific = ponec_scientific.replace("x 10^0", "");
                        }
                        tvResult.setText(element1 + " = " + ponec_scientific + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });


                // OK only dismisses the dialog; dResult keeps its value until the next calculation
                // replaces it.
                Button btnOK = resultDialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                    }
                });
                // show() comes after both listeners are attached, so the spinner and the OK button
                // work from the moment the dialog appears.
                resultDialog.show();
            }

        } else if(rbElement2.isChecked()) {
            // Solving for element2 needs element1 and element3, checked in that order.
            if(etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if(etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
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
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                spPosition3 = spUnit3.getSelectedItemPosition();

                // Same conversion step as in the first branch, now for element1 and element3.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

	            //CALCULATION
                dResult = (5 * dQ1) / (2 * (Math.pow(dQ3, 2.0)));

                // Here the value is 5 × Q1 / (2 × Q3²), the same relation solved for Q2: Q1 = 7.2
                // and Q3 = 3 give 36 / 18 = 2. A Q3 of zero yields Infinity or NaN instead of an
                // exception, because this is double arithmetic.
                String dResult_scientific = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                if (dResult_scientific.endsWith("x 10^0")) {
                    dResult_scientific = dResult_scientific.replace("x 10^0", "");
                }

                //Show result in Dialog
                final Dialog resultDialog = new Dialog(M_Calculator_e1E04e2e3p2.this);

                resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                resultDialog.setTitle(R.string.result);

                final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                // This result is labelled with element2 and its base unit, and the dialog spinner
                // below lists element2's units to match.
                tvResult.setText(element2 + " = " + dResult_scientific + " " + element2BaseUnit);

                final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(spinnerArrayAdapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int i, long id) {
                        String ponec_scientific = new DecimalFormat("##0.####E0").format(units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition())).replace("E", " x 10^");
                        if (ponec_scientific.endsWith("x 10^0")) {
                            ponec_scientific = ponec_scientific.replace("x 10^0", "");
                        }
                        tvResult.setText(element2 + " = " + ponec_scientific + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });


                Button btnOK = resultDialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                    }
                });
                resultDialog.show();
            }
        } else if(rbElement3.isChecked()) {
            // Solving for element3 needs element1 and element2, checked in that order.
            if(etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else if(etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) { //checks if field is not empty for element
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this).create();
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
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                spPosition2 = spUnit2.getSelectedItemPosition();

                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                //CALCULATION
                dResult = Math.sqrt((5 * dQ1) / (2 * dQ2));

                // Here the value is the square root of 5 × Q1 / (2 × Q2): Q1 = 7.2 and Q2 = 2 give
                // √(36 / 4) = 3. Only the positive root is returned. A negative quotient gives
                // NaN, and Q2 = 0 gives Infinity or NaN.
                String dResult_scientific = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                if (dResult_scientific.endsWith("x 10^0")) {
                    dResult_scientific = dResult_scientific.replace("x 10^0", "");
                }

                //Show result in Dialog
                final Dialog resultDialog = new Dialog(M_Calculator_e1E04e2e3p2.this);

                resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                resultDialog.setTitle(R.string.result);

                final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                // This result is labelled with element3 and its base unit, and the conversions in
                // the dialog use element3's unit list.
                tvResult.setText(element3 + " = " + dResult_scientific + " " + element3BaseUnit);

                final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(spinnerArrayAdapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View view, int i, long id) {
                        String ponec_scientific = new DecimalFormat("##0.####E0").format(units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition())).replace("E", " x 10^");
                        if (ponec_scientific.endsWith("x 10^0")) {
                            ponec_scientific = ponec_scientific.replace("x 10^0", "");
                        }
                        tvResult.setText(element3 + " = " + ponec_scientific + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });


                Button btnOK = resultDialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resultDialog.dismiss();
                    }
                });
                resultDialog.show();
            }
        }
        else {
           //Shows alert if radiobutton is not selected

            final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E04e2e3p2.this);
            // Reached when no radio button is checked, so no field is parsed. This branch builds
            // the AppCompat AlertDialog, while the other alerts use android.app.AlertDialog.
            final androidx.appcompat.app.AlertDialog alertDialog = dialog.create();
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

    //Enable home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow enabled in onCreate arrives with id android.R.id.home.
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home:
                // Up is handled like the back key, and returning true marks the item as consumed.
                onBackPressed();
                return true;
        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
