/*
 * Solves a three-quantity formula in which the first quantity equals the second times the square
 * of the third, with the third fixed at 299792458 m/s. onCreate reads labels, base units, the
 * description and the formula image from the launching Intent and fills the views. It gives a unit
 * list only to those spinners whose base unit matches. The Calculate button resets dQ3 and calls
 * calculate, which reads the checked radio button, validates and converts the known input,
 * computes the other quantity and opens a result dialog. That dialog's spinner reconverts the
 * shared dResult field into whichever unit is picked; choosing the third quantity, or nothing,
 * only raises an alert.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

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

public class STR_Calculator_e1Ee2e3P2 extends AppCompatActivity {
    Spinner spUnit1, spUnit2, spUnit3;
    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvName, tvDescription;
    String element1, element2, element3, element1BaseUnit, element2BaseUnit, element3BaseUnit, description;
    Units units = new Units();
    /**
     * dQ1 to dQ3 hold inputs that are overwritten in place by their base-unit conversions; dResult
     * is written by calculate and read again by the result spinner's listener while the dialog
     * stays open.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * spPosition3 is not assigned anywhere in this class, so it keeps its default of 0, the index
     * of the single m/s entry.
     */
    int spPosition1, spPosition2, spPosition3;
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        description = getIntent().getStringExtra("Description");

        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // getInt yields 0 when the "image" extra is absent, and getExtras returns null when the
        // Intent carries no extras at all.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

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
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Only the position of a selected entry reaches Units.calculateQ, never its label, so
        // reordering these entries changes which conversion is applied to the typed value.
        List<String> weight = new ArrayList<String>();
        weight.add("kg");
        weight.add("mg");
        weight.add("g");
        weight.add("dkg");
        weight.add("t");

        List<String> work = new ArrayList<String>();
        work.add("J");
        work.add("kJ");
        work.add("MJ");
        work.add("GJ");

        List<String> light = new ArrayList<String>();
        light.add("m/s");


        // A spinner gets an adapter only when its base unit from the Intent matches; otherwise it
        // has no entries and getSelectedItemPosition reports AdapterView.INVALID_POSITION (-1).
        if (element2BaseUnit.equals("kg")){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, weight);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);
        }

        if (element1BaseUnit.equals("J")){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, work);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);
        }

        if (element3BaseUnit.equals("m/s")){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, light);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);
            // The spaced text is only for display: calculate never reads etQ3, and
            // Double.parseDouble would reject the spaces anyway.
            etQ3.setText("299 792 458");
        }
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is reset on every press because calculate converts dQ3 in place; without it
                // a second press would start from the previous call's converted value instead of
                // the raw constant.
                dQ3 = 299792458.0;
                calculate();
            }
        });

    }


    public void calculate() {
        // This branch solves for the first quantity as Q2 × Q3². With both values already in base
        // units, 1 kg gives 1 × 299792458² ≈ 8.98755e16 in element1's base unit.
        if (rbElement1.isChecked()) { // compute element1
            // A value that both starts and ends with a dot (such as "."), or other text parseDouble
            // cannot read, like "1.2.3" or a lone "-", is turned away here.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) && isNumber(etQ2.getText().toString())) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                // calculateQ converts the typed value to the base unit using the spinner index,
                // and its result replaces dQ2.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2); // kg
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3); // m/s

                dResult = dQ2*(Math.pow(dQ3, 2));


                // Scientific notation
                DecimalFormat df = new DecimalFormat("##0.####E0");
                // The pattern produces engineering notation: exponents are multiples of three and
                // at most five significant digits remain. So 8.98755e16 formats as "89.876E15" and
                // is shown as "89.876 x 10^15".
                String strResult = df.format(dResult).replace("E"," x 10^");
                // A zero exponent is dropped, so 5 becomes "5 x 10^0" and then "5 ". Negative
                // exponents keep their sign, as in "2 x 10^-3".
                if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0","");

                // A new Dialog is built for each calculation, and its OK button only dismisses it.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // This first text uses the base unit from the Intent; the spinner listener below
                // replaces it with the converted value and the label of the picked unit.
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(adapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The conversion always starts from the stored base-unit dResult rather
                        // than from the text on screen, so switching units back and forth never
                        // compounds rounding.
                        double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(r).replace("E"," x 10^");
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0","");

                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
                // This alert appears when the field is empty, starts and ends with a dot, or fails
                // to parse; its message names the quantity that still has to be entered.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) { // compute element2
            // The same three checks as in the first branch, applied here to the first quantity's
            // field.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isNumber(etQ1.getText().toString())) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3); // m/s

                // This branch solves for the second quantity as Q1 / Q3². With base-unit inputs, 1
                // J gives 1 / 8.98755e16 ≈ 1.11265e-17, which is shown as "11.127 x 10^-18".
                dResult = dQ1/Math.pow(dQ3, 2);


                // Scientific notation
                DecimalFormat df = new DecimalFormat("##0.####E0");
                String strResult = df.format(dResult).replace("E"," x 10^");
                if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0","");

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(adapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // This reconverts exactly as in the first branch, but from element2's base
                        // unit and its own unit list.
                        double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(r).replace("E"," x 10^");
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0","");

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
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) { //compute element3
            // The third quantity is held at a fixed value, so choosing it only shows the
            // R.string.light notice and nothing is computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            // Reached when none of the three radio buttons is checked.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Reports whether Double.parseDouble accepts the string. It trims surrounding whitespace and
     * also takes forms such as "1e3", "NaN" and "Infinity", so all of these pass the check.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
