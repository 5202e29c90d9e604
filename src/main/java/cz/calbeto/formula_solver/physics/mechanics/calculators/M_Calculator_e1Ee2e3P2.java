/*
 * An Android screen that solves one relation among three quantities, where the first equals the
 * second times the square of the third, for whichever quantity the user picks with a radio button.
 * onCreate fills the labels, description, formula image and unit spinners from the launching
 * intent's extras. A button click runs calculate(), which checks and parses the two known inputs,
 * converts them to base units through Units, computes the unknown, and shows a dialog. In that
 * dialog a spinner converts the stored base-unit result into another unit. Most state lives in
 * fields shared between calculate() and the anonymous listeners it creates, above all dResult.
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

public class M_Calculator_e1Ee2e3P2 extends AppCompatActivity {
    /**
     * dResult holds the last computed answer in base units and is read later by the result
     * spinner's listener; the dQ fields hold the parsed inputs and are then overwritten with their
     * base-unit values.
     */
    double dResult, dQ1, dQ2, dQ3;
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * Filled from intent extras in onCreate; each base-unit string selects the unit list for its
     * spinner and is passed back to Units when converting that quantity.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, description;
    /**
     * Read from the spinners only when calculate() runs, so they always reflect the units chosen
     * at the moment of the click.
     */
    int spPosition1, spPosition2, spPosition3;
    TextView tvDescription;
    ImageView formula_view;

    /**
     * Supplies both the unit lists shown in the spinners and the conversions to and from base
     * units, so lists and conversions come from the same object.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow shown here is handled in onOptionsItemSelected, which treats it as a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);
        // Any Exception from setting the navigation bar color is swallowed, so the screen still
        // opens with the default bar color.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }

        formula_view = findViewById(R.id.formula_image);
        // The caller passes a drawable resource id under the "image" key; Bundle.getInt returns 0
        // when the key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");
        // Quantity 1, 2 and 3 are paired by number across radio buttons, text fields, spinners and
        // base units; calculate() relies on that pairing.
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
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // The position chosen in each spinner is later given to units.calculateQ together with the
        // same base unit, so the position indexes the list built here.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);


        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate() rejects empty input itself but lets Double.parseDouble throw for text like
        // "-" or "1.2.3"; that NumberFormatException is caught here and reported with the
        // wrong_value alert.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * The radio buttons are tested in the order 1, 2, 3 and the first checked one decides which
     * quantity is solved; the two other fields must then hold numbers, while the solved quantity's
     * own field is ignored.
     */
    public void calculate() {

        /*since we should calculate element_1 - we take elements_2 & 3*/
        if (rbElement1.isChecked()) {

            // Accepts non-empty text unless it both starts and ends with a dot, so "." and "..."
            // get the enter prompt, while ".5" and "5." pass on to parsing (giving 0.5 and 5.0).
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                // Returning here means only the first missing field is reported, and no conversion
                // or result dialog happens.
                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Positions are taken only for the two inputs; the solved quantity's own spinner is
            // not used, because its unit is chosen later in the result dialog.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            //convert to base units
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // After these calls dQ2 and dQ3 no longer hold what the user typed but their base-unit
            // equivalents, which the formula below requires.
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Example: base-unit inputs 3 and 2 give 3 × 2² = 12.
            dResult = dQ2 * Math.pow(dQ3,2);
            // The pattern allows up to three integer digits, so the exponent is always a multiple
            // of three, with at most four fraction digits: 12 formats as "12E0", 1234 as
            // "1.234E3", 0.005 as "5E-3"; the E is then replaced to read "1.234 x 10^3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String result = df.format(dResult).replace("E", " x 10^");

            // An exponent of zero is dropped from the display, so 12 shows as "12" instead of "12
            // x 10^0"; no other exponent ends with "10^0".
            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            // A new dialog is built for every calculation, with its own spinner and listeners.
            Dialog dialog = new Dialog(M_Calculator_e1Ee2e3P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            TextView resultText = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit, matching dResult before any conversion from the
            // spinner.
            resultText.setText(element1 + " = " + result + " " + element1BaseUnit);

            // The result spinner lists the solved quantity's units, so its positions match what
            // ConvertToSelected expects for element1BaseUnit.
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Reads the dResult field when the selection fires rather than a copy taken
                    // when the dialog was made, so it converts whatever value the latest
                    // calculation stored.
                    double res = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String updRes = df.format(res).replace("E", " x 10^");
                    if (updRes.endsWith("x 10^0")) {
                        updRes = updRes.replace("x 10^0", "");
                    }
                    // The label switches to the selected unit's text, since the shown value is no
                    // longer in the base unit.
                    resultText.setText(element1 + " = " + updRes + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button OK = dialog.findViewById(R.id.btn_ok);
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog leaves the entered values and dResult in place, so the
                    // user can change one input and calculate again.
                    dialog.dismiss();
                }
            });

            dialog.show();


        }
        else
        /*since we should calculate element_2 - we take elements_1 & 3*/
        if (rbElement2.isChecked()) {

            // Same check as for the other inputs: an empty field or one that both starts and ends
            // with a dot triggers the enter prompt for the first quantity.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Units of the first and third quantities are read at click time; the second spinner
            // is not used in this case.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            //convert to base units
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            // Both inputs are now in base units before the division below.
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Solving for the second quantity: 12 and 2 give 12 / 2² = 3. A third quantity of 0
            // gives Infinity, or NaN when the first is also 0, with no exception and so no alert.
            dResult = dQ1 / Math.pow(dQ3,2);
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String result = df.format(dResult).replace("E", " x 10^");

            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            Dialog dialog = new Dialog(M_Calculator_e1Ee2e3P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            TextView resultText = dialog.findViewById(R.id.tv_result);
            // The initial text uses the second quantity's base unit, in line with dResult before
            // conversion.
            resultText.setText(element2 + " = " + result + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // Units listed here must be those of the second quantity, since the listener converts
            // with element2BaseUnit.
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Converts the latest dResult from base units into the unit at the selected
                    // position.
                    double res = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String updRes = df.format(res).replace("E", " x 10^");
                    if (updRes.endsWith("x 10^0")) {
                        updRes = updRes.replace("x 10^0", "");
                    }
                    resultText.setText(element2 + " = " + updRes + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button OK = dialog.findViewById(R.id.btn_ok);
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The dialog is only shown once its spinner and OK button are wired.
            dialog.show();

        }
        else
        /*since we should calculate element_3 - we take elements_1 & 2*/
        if (rbElement3.isChecked()) {

            // The first quantity must be present before the second is checked; an invalid first
            // field stops the method straight away.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                return;
            }

            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Only the first and second spinners matter here; the third quantity's unit is picked
            // in the result dialog.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            //convert to base units
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            // Both values are converted to base units in place before the ratio is taken.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Solving for the third quantity: 12 and 3 give √(12 / 3) = 2. Only the non-negative
            // root is returned; a negative ratio gives NaN, and a second quantity of 0 gives
            // Infinity or NaN.
            dResult = Math.sqrt(dQ1/dQ2);
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String result = df.format(dResult).replace("E", " x 10^");

            if (result.endsWith("x 10^0")) {
                result = result.replace("x 10^0", "");
            }

            Dialog dialog = new Dialog(M_Calculator_e1Ee2e3P2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            TextView resultText = dialog.findViewById(R.id.tv_result);
            // The first display is in the third quantity's base unit.
            resultText.setText(element3 + " = " + result + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Uses the third quantity's base unit so the selected position indexes the
                    // same list the spinner shows.
                    double res = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String updRes = df.format(res).replace("E", " x 10^");
                    if (updRes.endsWith("x 10^0")) {
                        updRes = updRes.replace("x 10^0", "");
                    }
                    resultText.setText(element3 + " = " + updRes + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button OK = dialog.findViewById(R.id.btn_ok);
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }

        /*if nothing is checked alert will be shown*/
        else {
            // Reached only when no radio button is checked, so nothing is parsed and no result is
            // shown.
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alert.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Treats the action bar's up arrow exactly like the system back key.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
