/*
 * Solves for one unknown in a relation of four quantities: the first equals the second times the
 * third, divided by the square of the fourth, and the second is fixed at 6.67408 x 10^-11.
 * onCreate reads the labels, base units, description and formula image from the launching intent,
 * then fills in four radio buttons, four inputs and four unit spinners and sets up the calculate
 * button. The button stores the constant in dQ2 and then calls calculate(). calculate() uses the
 * checked radio button to pick the quantity to solve for, reads and converts the two other inputs
 * through Units, and shows the answer in a dialog. The answer stays in the dResult field, and the
 * dialog's unit spinner reads that field again each time a unit is picked.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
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
 * Keeps all working state in package-visible fields. calculate() reads views and spinner positions
 * that onCreate must have bound first, so it must not run before onCreate.
 */
public class M_Calculator_e1Ee2e3De4P2 extends AppCompatActivity {

    TextView tvName, tvDescription;
    ImageView formula_view;
    /**
     * The four element labels come from intent extras. They name the quantities on the radio
     * buttons, in the "enter ..." alert messages and at the start of the result text.
     */
    String description, element1, element2, element3, element4, strLine;
    /**
     * Base-unit names from the intent. Each one is passed to Units twice: to convert that input,
     * and to choose the unit list and conversion for a solved result.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    /**
     * dQ1..dQ4 hold the parsed inputs and are overwritten in place by their converted values. dQ2
     * is assigned only in the button handler, so it is 0.0 until the first click. dResult is a
     * field so that the result dialog's spinner listener can convert it again later. Each
     * successful calculation overwrites it.
     */
    double dResult, dQ1, dQ2, dQ3, dQ4;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * A single Units instance serves input conversion, result unit lists and result conversion.
     */
    Units units = new Units();
    /**
     * Indices of the selected input units. They are read just before conversion, so they always
     * match the lists attached in onCreate.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_4);

        // Get the views
        formula_view = findViewById(R.id.formula_image);

        // Get & Set the formula-image
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null for an intent without extras, so the launching intent must
        // carry a bundle. getInt yields 0 if the "image" key is absent.
        int pic = extras.getInt("image");
        formula_view.setImageResource(pic);

        // Get element names, base units & description from the intent
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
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
        // This field only shows the constant as text and is never parsed. The calculation uses
        // dQ2, which is set in the click handler.
        etQ2.setText("6,674 08 x 10" + Html.fromHtml("3<sup>-11</sup>"));
        etQ2.setClickable(false);
        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("Name"));

        tvDescription.setText(description);

        // Spinner setup
        // Units
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Units Lists
        List<String> metr = new ArrayList<String>();
        metr.add("m");
        metr.add("mm");
        metr.add("cm");
        metr.add("dm");
        metr.add("km");
        List<String> weight = new ArrayList<String>();
        weight.add("kg");
        weight.add("mg");
        weight.add("g");
        weight.add("dkg");
        weight.add("t");
        List<String> intensity = new ArrayList<String>();
        intensity.add("N/kg");
        List<String> Newtons_gravitational_constant = new ArrayList<String>();
        Newtons_gravitational_constant.add("m" + Html.fromHtml("<sup>3</sup>") + "kg" + Html.fromHtml("<sup>-1</sup>") + "s" + Html.fromHtml("<sup>-2</sup>"));

        // Spinner 1 gets the single N/kg entry, spinner 2 the constant's unit, spinner 3 the mass
        // list and spinner 4 the length list. This pairing matches the base units the branches of
        // calculate() pass with each spinner's index.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, intensity);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, Newtons_gravitational_constant);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, weight);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, metr);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned before calculate() because the branches for element1, element3 and
                // element4 read dQ2. Setting it on every click keeps it at the constant no matter
                // what ran before.
                dQ2=6.67408 * Math.pow(10,-11);
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Shown when parseDouble rejects text that got past the checks in calculate(),
                    // such as "1,5", "-" or "abc". Any input parsed before the failing one keeps
                    // its new raw value in its field, but dResult is not touched.
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3De4P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }// End of onCreate()

    /**
     * One branch runs per call, chosen by the first checked radio button in order 1 to 4. Each
     * solving branch parses both of its inputs before converting anything. A missing input shows
     * an alert naming that element and returns early, leaving dResult as it was.
     */
    public void calculate() {
        // Solves element1 = dQ2 * dQ3 / dQ4^2, so only the third and fourth inputs are needed.
        if (rbElement1.isChecked()) {
            // Empty text, or text that both starts and ends with a dot (such as "."), leads to the
            // alert. Any other text goes to parseDouble. If that throws, the exception propagates
            // to the click handler's catch.
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                // Returning here skips the fourth input and all conversion, so the fields read by
                // the result dialog are unchanged.
                return;

            }
            // dQ3 is already parsed at this point. If the fourth input fails, dQ3 keeps its raw,
            // unconverted value until the next click parses it again.
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;

            }

            // Calculation
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Worked example: with converted dQ3 = 6e24 and dQ4 = 6e6, 6.67408e-11 * 6e24 / 3.6e13
            // ≈ 11.1235. A dQ4 of 0 makes the division yield Infinity, or NaN if dQ3 is also 0,
            // rather than throwing.
            dResult = (dQ2*dQ3) / Math.pow(dQ4,2);

            // The "##0" integer part forces exponents that are multiples of three, and at most
            // five significant digits are kept. So 11.1235 becomes "11.123E0", then "11.123 x
            // 10^0", and the suffix check swaps "x 10^0" for a space. A value of 0.00123 becomes
            // "1.23 x 10^-3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult).replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", " ");
            }

            // The result view and spinner are looked up inside this dialog's own layout, not the
            // activity's. Each calculation builds a new dialog with fresh listeners.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            // Write the Result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base-unit name from the intent. Once the spinner reports a
            // selection, its listener replaces this text with the spinner item's label.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            // Result Units Spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the dResult field at selection time, not a copy taken when the dialog
                    // was built. The unit label comes from the selected spinner item. Here "x
                    // 10^0" is removed without the space that calculate() puts in.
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

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return;
        }else if(rbElement2.isChecked()){
            // The second quantity is the fixed constant, so choosing it only explains that in an
            // alert. No input is read and dResult is unchanged.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_newton_gravity_constant));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }else if(rbElement3.isChecked()){
            // Solves element3 = dQ1 * dQ4^2 / dQ2 from the first and fourth inputs. The divisor is
            // the nonzero constant set on every click, so this branch cannot divide by zero.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;

            }
            // If this check fails, dQ1 has already been parsed but is left unconverted, and the
            // method returns before any result is produced.
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element4);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;

            }

            // Calculation
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Worked example: dQ1 = 9.81 and dQ4 = 6.371e6 give 9.81 * 4.0590e13 / 6.67408e-11 ≈
            // 5.966e24. This is formatted as "5.9661 x 10^24" because 24 is already a multiple of
            // three.
            dResult = (dQ1*Math.pow(dQ4,2)) / dQ2;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult).replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", " ");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            // Write the Result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The result is labelled with element3 and its base unit, and the spinner below lists
            // units for element3BaseUnit, not element1's.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            // Result Units Spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
            return;
        }else if(rbElement4.isChecked()){
            // Solves element4 from the first and third inputs, in the same parse-then-convert
            // order as the other branches.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;

            }
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            }else{
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;

            }

            // Calculation
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Worked example: dQ1 = 9.81 and dQ3 = 5.972e24 give sqrt(3.98576e14 / 9.81) =
            // sqrt(4.06296e13) ≈ 6.3741e6, shown as "6.3741 x 10^6". A dQ1 of 0 makes the quotient
            // infinite, and a negative quotient makes Math.sqrt return NaN. Neither case throws,
            // so these values reach the formatter.
            dResult = Math.sqrt((dQ2*dQ3) / (dQ1));

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult).replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", " ");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            // Write the Result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text pairs element4's label with its base unit, and the spinner listener
            // below replaces it after a unit is selected.
            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

            // Result Units Spinner
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts the stored square-root result with element4's base unit and the
                    // selected index, so changing units never repeats the root calculation.
                    double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(r).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
            return;
        }else{

            // Reached when no radio button is checked. This alert uses the AndroidX dialog class
            // rather than the framework one used elsewhere, with the same single neutral OK button
            // and no calculation.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
            return ;

        }// End of Radiobutton(s)
    }// End of Calculation

}// End of the class
