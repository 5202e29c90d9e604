/*
 * Solves the rest-energy relation E = m·c² for either energy or mass on a three-field calculator
 * screen. onCreate reads labels, base units and a formula image from the launching intent, fills
 * the unit spinners and wires the calculate button. The click handler sets the speed of light in
 * dQ3 and then calls calculate. calculate picks a branch by the checked radio button, parses one
 * input, converts it through Units, computes the result and shows it in a dialog whose spinner
 * re-converts that stored result. Values pass between these steps through the activity's fields,
 * not through parameters.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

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

public class QP_Calculator_e1Ee2e3p2 extends AppCompatActivity {
    /**
     * One Units instance serves two steps: it converts the typed input by base unit and spinner
     * position, and it converts the result when the user picks a unit in the result dialog.
     */
    Units units = new Units();
    TextView tvDescription, tvName;
    EditText etQ1, etQ2, etQ3;
    /**
     * Holds the selected spinner index, read just before conversion. No index is kept for the
     * third spinner because calculate never reads it.
     */
    int spPosition1, spPosition2;
    String description, name;
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * dQ3 holds c and is set by the click handler before every calculate call. dResult stays in
     * the base unit after calculate returns, because the result-dialog listener reads it each time
     * a unit is picked.
     */
    double dQ1, dQ2, dQ3, dResult;
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    ImageView formula_view;
    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView. Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);


        //get name and description of calculator
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        // The base-unit strings are passed as keys to Units. The element strings are used as radio
        // button labels, in the "enter …" alerts and as the left side of the result text.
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

        etQ1 = findViewById(R.id.et_q1); // energy = W
        etQ2 = findViewById(R.id.et_q2); // mass = m
        etQ3 = findViewById(R.id.et_q3); // speed of light = c
        // This text is only shown to the user. calculate never reads etQ3 and uses the numeric dQ3
        // set in the click handler instead, so the spaces in this string are never parsed.
        etQ3.setText("299 792 458"); // Default value of speed of light in vacuum
        formula_view = findViewById(R.id.formula_image);
        // The launching intent supplies the image as an int resource id under "image". getInt
        // returns 0 when the key is absent.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);

        tvDescription.setText(description);
        tvName.setText(name);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        //check position
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //fill units of spinners
        List<String> weight = new ArrayList<>();
        // List order is the index that spUnit2 reports, and that index goes to units.calculateQ
        // with element2BaseUnit. For example, "g" is position 2, so reordering these entries
        // changes which conversion is applied.
        weight.add("kg");
        weight.add("mg");
        weight.add("g");
        weight.add("dkg");
        weight.add("t");

        List<String> light = new ArrayList<>();
        // This list has a single entry, so spUnit3 can only sit at position 0. c is always taken
        // as 299792458 m/s.
        light.add("m/s");

        List<String> work = new ArrayList<>();
        // These energy units feed spUnit1, whose position is read only in the mass branch (J at 0
        // through GJ at 3).
        work.add("J");
        work.add("kJ");
        work.add("MJ");
        work.add("GJ");

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, work);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, weight);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, light);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);


        btnCalculate = findViewById(R.id.btn_calculate);

        //start of calculating
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate reads dQ3 in both branches, so it has to be set before the call. A
                // field left at its default of 0 would give 0 for energy and Infinity for mass.
                dQ3 = 299792458d;
                try {
                    // Double.parseDouble throws for text such as "abc", "-" or "1.2.3", which
                    // passes the emptiness check in calculate. That exception is handled here with
                    // a generic wrong-value alert instead of crashing.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(QP_Calculator_e1Ee2e3p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }




    //calculating
    public void calculate() {
        //E_0 = m * c2
        if (rbElement1.isChecked()){
            // Only a lone "." both starts and ends with a dot, so that text counts as empty and
            // leads to the "enter" alert. ".5" starts with a dot but does not end with one, so it
            // is parsed as 0.5.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {//check if EditText is clear
                // The parsed value replaces dQ2 and is then overwritten again with the converted
                // value.
                dQ2 = Double.parseDouble(etQ2.getText().toString());// get value from User

                spPosition2 = spUnit2.getSelectedItemPosition();// get spinner position

                //send value for calculating Q in SI units
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                //value of light speed c is 299 792 458 m/s

                //calculate the result
                dResult = dQ2 * Math.pow(dQ3, 2);

                //create string result with format number^10
                DecimalFormat df = new DecimalFormat("##0.####E0");
                // The pattern allows up to three integer digits and forces exponents to multiples
                // of three, with five significant digits. The value 8.98755E16 prints as
                // "89.876E15", which becomes "89.876 x 10^15".
                String strResult = df.format(dResult).replace("E", " x 10^");

                //remove power of 10 from 0 power
                if (strResult.endsWith("x 10^0")) {
                    // When the exponent is 0, for example 12.5 printed as "12.5 x 10^0", the
                    // suffix is removed, leaving "12.5 " with its trailing space.
                    strResult = strResult.replace("x 10^0", "");
                }

                //create a result dialog
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);

                //set string result to textview
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                //fill list of units
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(adapter);

                //on item selected, new unit is going to convert for string tvResult
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The conversion always starts from dResult in the base unit, never from
                        // the last displayed value, so switching units back and forth does not
                        // compound rounding.
                        double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition
                                ());

                        //create string result with format number^10
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(r).replace("E", " x 10^");

                        //remove power of 10 from 0 power
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        // After a unit is picked, the label shows the selected spinner text
                        // instead of the base unit that was shown first.
                        tvResult.setText(element1 + " = " + strResult + " " +
                                resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });

                final Button btnOk = dialog.findViewById(R.id.btn_ok);

                //button "OK" onclick close the dialog
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            else {// if value of etQ2 is clear, show this dialog
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                // -3 is DialogInterface.BUTTON_NEUTRAL, so the single OK button appears in the
                // neutral position.
                alertDialog.setButton(-3, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }

        // m = E_0 / c2
        else if (rbElement2.isChecked()){
            // Same dot and emptiness check as the energy branch, applied to the energy field that
            // this branch divides.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {//check if EditText is clear
                dQ1 = Double.parseDouble(etQ1.getText().toString());// get value from User

                // spUnit1 offers the energy units, so this index selects among J, kJ, MJ and GJ.
                spPosition1 = spUnit1.getSelectedItemPosition();// get spinner position

                //send value for calculating Q in SI units
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                //value of light speed c is 299 792 458 m/s

                //calculate the result
                dResult = dQ1 / Math.pow(dQ3, 2);

                //create string result with format number^10
                DecimalFormat df = new DecimalFormat("##0.####E0");
                // Worked example: 1 J / 299792458² ≈ 1.11265E-17, which rounds to five digits at
                // exponent −18 and prints as "11.127 x 10^-18".
                String strResult = df.format(dResult).replace("E", " x 10^");

                //remove power of 10 from 0 power
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                //create a result dialog
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);

                //set string result to textview
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                //fill list of units
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(adapter);

                //on item selected, new unit is going to convert for string tvResult
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Converts the mass result from element2BaseUnit into the unit at the
                        // picked position, again starting from the unchanged dResult.
                        double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition
                                ());

                        //create string result with format number^10
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(r).replace("E", " x 10^");

                        //remove power of 10 from 0 power
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }

                        tvResult.setText(element2 + " = " + strResult + " " +
                                resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Another interface callback
                    }
                });

                final Button btnOk = dialog.findViewById(R.id.btn_ok);

                //button "OK" onclick close the dialog
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            else {// if value of etQ1 is clear, show this dialog
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(-3, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }

        // c is not calculated, only an alert-dialog is shown
        else if (rbElement3.isChecked()){
            //create an alert-dialog
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // Choosing c only shows a message, because the field holds a fixed constant and the
            // unit list for it has one entry.
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(-3, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

        // if no radiobutton is checked, the alert-dialog will shown
        else {
            //create an alert-dialog
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // Reached when no radio button is checked. This branch and the c branch build their
            // alerts with the androidx AlertDialog builder, while the empty-input alerts use the
            // platform builder.
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(-3, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }
}
