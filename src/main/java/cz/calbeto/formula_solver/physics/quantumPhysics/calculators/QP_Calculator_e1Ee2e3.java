package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Calculator activity for a three-element formula, element1 = element2 x element3, where element2
 * is a fixed constant. The names, base units, description and image all come from intent extras,
 * and the layout is c_3.
 */
public class QP_Calculator_e1Ee2e3 extends AppCompatActivity {

    // view elements for calculator layout
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    Button btnCalculate;
    ImageView formula_view;
    // variables for spinner value
    int spPosition1, spPosition2, spPosition3;
    // additional variables for name of element, unit and description of formula
    String name, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            description, sElementsMain, sElementsUp, sElementsDown, sElementsDownN, sElementsUpN;
    /**
     * Set in onCreate from element2BaseUnit. It is true when the constant is h and false when it
     * is H0, and the calculate button reads it on every click.
     */
    boolean no;
    // variables for calculating alone element
    String basicFormula, text, result;
    /**
     * These values are fields because the procedure dialog listeners read them after calculate()
     * returns. Each new calculation overwrites them.
     */
    double dQ1, dQ2, dQ3, dResult;
    // format variables
    String strDQ1, strDQ2, strDQ3, strResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppBar with title and icon for back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // call layout
        setContentView(R.layout.c_3);

        // set color of navigation bar
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
            // not set
        }

        // extra variables
        no = false;
        // load description
        description = getIntent().getStringExtra("Description");
        // load name of formula
        name = getIntent().getStringExtra("Name");
        // load names and base units of elements
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        // call form's image
        formula_view = findViewById(R.id.formula_image);
        // getExtras() returns null when the intent has no extras, so this activity must be started
        // with at least the "image" extra.
        int resId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(resId);

        // initialize view objects
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // set values to radioButtons
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        // set not clickable for second et view
        etQ2.setClickable(false);

        tvDescription = findViewById(R.id.tv_description);
        // set description to tw view
        tvDescription.setText(description);

        // initialize spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // array lists for spinners
        // freq. = Hz, kHz, MHz, GHz
        List<String> unit1 = new ArrayList<>();
        unit1.add("Hz");
        unit1.add("kHz");
        unit1.add("MHz");
        unit1.add("GHz");
        // energy = J, kJ, MJ, GJ
        List<String> unit2 = new ArrayList<>();
        unit2.add("J");
        unit2.add("kJ");
        unit2.add("MJ");
        unit2.add("GJ");
        // h = Js
        List<String> unit3 = new ArrayList<>();
        unit3.add("Js");
        // speed = km/s, m/s (positions of calculateQ "km/s")
        List<String> unit4 = new ArrayList<>();
        unit4.add("km/s");
        unit4.add("m/s");
        // distance = Mpc, mm, cm, dm, m, km (positions of calculateQ "Mpc")
        List<String> unit5 = new ArrayList<>();
        unit5.add("Mpc");
        unit5.add("mm");
        unit5.add("cm");
        unit5.add("dm");
        unit5.add("m");
        unit5.add("km");
        // H0 = kms^-1MPC^-1
        List<String> unit6 = new ArrayList<>();
        unit6.add("kms^-1MPC^-1");

        // dataAdapter and spinner for element1
        if (element1BaseUnit.equals("J")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit2);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        } else if (element1BaseUnit.equals("km/s")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit4);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        }
        // dataAdapter and spinner for element3
        if (element3BaseUnit.equals("Hz")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit1);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter3);
        } else if (element3BaseUnit.equals("Mpc")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit5);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter3);
        }
        // dataAdapter and spinner for constant element
        if (element2BaseUnit.equals("Js")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit3);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter3);
            // set constant value for first procedure
            etQ2.setText("6,626070040 x 10" + Html.fromHtml("<sup>-34</sup>"));
            // set value true because have to do procedure for constant value h
            no = true;
        } else if (element2BaseUnit.equals("km/sMPC")) {
            ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unit6);
            dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter3);
            // set constant value for first procedure
            etQ2.setText("67,15");
            // set value false because don't have to do procedure for this value H0
            no = false;
        }

        // initialize button object
        btnCalculate = findViewById(R.id.btn_calculate);
        // onclick events of calculate button
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // constant element is h if no is set, otherwise H0
                if (no) {
                    // The constant is set here rather than parsed from etQ2 because the field
                    // shows a comma decimal and a superscript, which Double.parseDouble cannot
                    // read; the no flag from onCreate picks which value.
                    dQ2 = 6.62607004 * Math.pow(10, -34);
                } else {
                    dQ2 = 67.15;
                }
                //method for calculating formula
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(QP_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    // method to calculate formula
    public void calculate() {
        // check if element1 was chosen to calculate
        if (rbElement1.isChecked()) {
            // check if editText for element3 have some data - it can't have decimal point at start and end of a number
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                // load data
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                // Read at calculation time, so the unit chosen last before the click is the one
                // applied.
                spPosition3 = spUnit3.getSelectedItemPosition();
                // get value of function to change unit to base unit
                dQ3 = calculateQ(this.element3BaseUnit, dQ3, spPosition3);
                // calculate result
                dResult = dQ2 * dQ3;
                // format
                DecimalFormat formatResult = new DecimalFormat("##0.####E0");
                // "##0.####E0" gives engineering notation: the exponent is a multiple of 3, with
                // one to three integer digits and up to four decimals. For example, 1234567
                // formats as "1.2346E6" and is shown as "1.2346 x 10^6".
                strResult = formatResult.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                // A zero exponent is dropped, so "12.5E0" becomes "12.5 " and keeps its trailing
                // space. Negative exponents stay, as in "x 10^-3".
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                // dialog's alert with result
                AlertDialog alert = new AlertDialog.Builder(this).create();
                // title of dialog
                alert.setTitle(R.string.result);
                // message
                alert.setMessage(element1 + " = " + strResult + " " + element1BaseUnit);
                // button OK
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // button PROCEDURE
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // formats for data values in variables
                        DecimalFormat formatQ2 = new DecimalFormat("##0.####E0");
                        // The values are formatted when the procedure button is pressed, from the
                        // fields as they stand at that moment.
                        strDQ2 = formatQ2.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        DecimalFormat formatQ3 = new DecimalFormat("##0.####E0");
                        strDQ3 = formatQ3.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if (strDQ3.endsWith("x 10^0")) {
                            strDQ3 = strDQ3.replace("x 10^0", "");
                        }
                        //prepare variables to procedure
                        text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                        // The first line holds the symbolic formula and the second the numbers,
                        // joined with " x ".
                        basicFormula = element1 + " = " + element2 + element3 + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3;
                        result = element1 + " = " + strResult + " " + element1BaseUnit;
                        // start a procedure
                        procedure1();
                    }
                });
                alert.show();
            } else {
                // dialog's alert with error message
                AlertDialog alert = new AlertDialog.Builder(this).create();
                // title of dialog
                alert.setTitle(R.string.alert);
                // message
                alert.setMessage(getString(R.string.enter) + element3);
                // button OK
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
            // check if element2 was chosen to calculate
        } else if (rbElement2.isChecked()) {
            // dialog's alert with error message
            AlertDialog alert = new AlertDialog.Builder(this).create();
            // title of dialog
            alert.setTitle(R.string.alert);
            // message
            alert.setMessage(getString(R.string.constant));
            // button OK
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
            // check if element3 was chosen to calculate
        } else if (rbElement3.isChecked()) {
            // check if editText for element1 have some data - it can't have decimal point at start and end of a number
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // load data
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                // Only etQ1 is read in this branch; etQ3 is ignored.
                spPosition1 = spUnit1.getSelectedItemPosition();
                // get value of function to change unit to base unit
                dQ1 = calculateQ(this.element1BaseUnit, dQ1, spPosition1);
                // Neither "Js" nor "km/sMPC" matches a branch in calculateQ, so dQ2 comes back
                // unchanged whatever spPosition2 holds.
                dQ2 = calculateQ(this.element2BaseUnit, dQ2, spPosition2);
                // calculate result
                dResult = dQ1 / dQ2;
                // format
                DecimalFormat formatResult = new DecimalFormat("##0.####E0");
                strResult = formatResult.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                // dialog's alert with result
                AlertDialog alert = new AlertDialog.Builder(this).create();
                // title of dialog
                alert.setTitle(R.string.result);
                // message
                alert.setMessage(element3 + " = " + strResult + " " + element3BaseUnit);
                // button "OK"
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // button "PROCEDURE"
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // formats for data values in variables
                        DecimalFormat formatQ1 = new DecimalFormat("##0.####E0");
                        strDQ1 = formatQ1.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        DecimalFormat formatQ2 = new DecimalFormat("##0.####E0");
                        strDQ2 = formatQ2.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        //prepare variables to procedure
                        text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                        // The ElementsMain, Up and Down fields describe the rearranged form,
                        // element3 = element1 / element2, for the two-step procedure.
                        basicFormula = element1 + " = " + element2 + element3;
                        sElementsMain = element3;
                        sElementsUp = element1;
                        sElementsDown = element2;
                        sElementsDownN = strDQ2;
                        sElementsUpN = strDQ1;
                        result = element3 + " = " + strResult + " " + element3BaseUnit;
                        // start a procedure
                        procedure2();
                    }
                });
                alert.show();
            } else {
                // dialog's alert with error message
                AlertDialog alert = new AlertDialog.Builder(this).create();
                // title of dialog
                alert.setTitle(R.string.alert);
                // message
                alert.setMessage(getString(R.string.enter) + element1);
                // button "OK"
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
            // show error dialog if radioButton was not checked - show message
        } else {
            // dialog alert to choose element
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // title of dialog
            alert.setTitle(R.string.alert);
            // message
            alert.setMessage(getString(R.string.alert_message));
            // button "OK"
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    // function to change unit from current to base unit
    public double calculateQ(String element, double q, int position) {
        // The position is the index in the unit list given to the spinner. Position 0, an unlisted
        // position and an unlisted unit all return q unchanged. For example, 2.5 at position 1
        // under "Hz" returns 2500.0.
        double result, number;
        // energy = J
        if (element.equals("J")) {
            if (position == 1) {
                // kJ -> J
                q = q * 1000;
                return q;
            } else if (position == 2) {
                // MJ -> J
                q = q * 1000000;
                return q;
            } else if (position == 3) {
                // GJ -> J
                q = q * 1000000000;
                return q;
            } else {
                return q;
            }
            // freq. = Hz
        } else if (element.equals("Hz")) {
            if (position == 1) {
                // kHz -> Hz
                q = q * 1000;
                return q;
            } else if (position == 2) {
                // MHz -> Hz
                q = q * 1000000;
                return q;
            } else if (position == 3) {
                // GHz -> Hz
                q = q * 1000000000;
                return q;
            } else {
                return q;
            }
            // distance = Mpc
        } else if (element.equals("Mpc")) {
            // Each position divides q by a fixed factor; the smaller positions divide by the
            // larger factors.
            if (position == 1) {
                number = Math.pow(10, 19) * 3.086 * 1000000;
                result = q / number;
                return result;
            } else if (position == 2) {
                number = Math.pow(10, 18) * 3.086 * 1000000;
                result = q / number;
                return result;
            } else if (position == 3) {
                number = Math.pow(10, 17) * 3.086 * 1000000;
                result = q / number;
                return result;
            } else if (position == 4) {
                number = Math.pow(10, 16) * 3.086 * 1000000;
                result = q / number;
                return result;
            } else if (position == 5) {
                number = Math.pow(10, 13) * 3.086 * 1000000;
                result = q / number;
                return result;
            } else if (position == 6) {
                number = 1000000;
                result = q / number;
                return result;
            } else if (position == 7) {
                result = q / 1000;
                return result;
            } else {
                return q;
            }
            // speed = km/s
        } else if (element.equals("km/s")) {
            if (position == 1) {
                result = 1000;
                q = q / result;
                return q;
            } else if (position == 2) {
                result = 3000;
                q = q / result;
                return q;
            } else if (position == 3) {
                result = 58000;
                q = q / result;
                return q;
            } else if (position == 4) {
                result = 2000;
                q = q / result;
                return q;
            } else if (position == 5) {
                result = 1.181E07;
                q = q / result;
                return q;
            } else if (position == 6) {
                result = 3000;
                q = q / result;
                return q;
            } else if (position == 7) {
                result = 1000;
                q = q / result;
                return q;
            } else {
                return q;
            }
        } else {
            return q;
        }
    }

    // method to start a procedure1 - with one multiplication formula
    public void procedure1() {
        //create variable for procedure1_activity
        Intent procedure = new Intent(QP_Calculator_e1Ee2e3.this, procedure_multiplication_1.class);
        // load some values in variables
        procedure.putExtra("Text", text);
        procedure.putExtra("BasicFormula", basicFormula);
        procedure.putExtra("Result", result);
        // start a procedure
        QP_Calculator_e1Ee2e3.this.startActivity(procedure);
    }

    // method to start a procedure2 - with two multiplication formula
    public void procedure2() {
        //create variable for procedure2_activity
        Intent procedure = new Intent(QP_Calculator_e1Ee2e3.this, procedure_multiplication_2.class);
        // load some values in variables
        procedure.putExtra("Elements", text);
        procedure.putExtra("BasicFormula", basicFormula);
        procedure.putExtra("Result", result);
        procedure.putExtra("ElementsMain", sElementsMain);
        procedure.putExtra("ElementsUp", sElementsUp);
        procedure.putExtra("ElementsDown", sElementsDown);
        procedure.putExtra("ElementsUpN", sElementsUpN);
        procedure.putExtra("ElementsDownN", sElementsDownN);
        // start a procedure
        QP_Calculator_e1Ee2e3.this.startActivity(procedure);
    }

    // add back arrow to toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up arrow is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to a click on the "Up" arrow menu
            case android.R.id.home:
                // When Up button is pressed, it will show the previous activity.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
