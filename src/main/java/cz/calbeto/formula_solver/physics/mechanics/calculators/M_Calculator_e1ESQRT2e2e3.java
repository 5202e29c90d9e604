/*
 * Solves a three-quantity relation in which the first quantity equals the square root of twice the
 * product of the other two, for whichever one quantity the user marks as unknown. onCreate reads
 * labels, base-unit keys, a formula image and a description from the launching Intent, and sets up
 * the radio buttons, input fields and unit spinners. The calculate button runs calculate(), which
 * picks a branch from the checked radio button, parses and validates the two known inputs, passes
 * each through units.calculateQ with its spinner position, and applies the rearranged formula. The
 * result is formatted in engineering notation and shown in a dialog whose own unit spinner
 * re-expresses the stored result through units.ConvertToSelected. The fields dQ1..dQ3 and dResult
 * carry values from calculate() into the dialog's spinner listener.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * Expects the Intent extras "Name", "image", "Description", "Element1".."Element3" and
 * "Element1_Base_Unit".."Element3_Base_Unit"; the base-unit strings select the unit lists and
 * conversions in Units.
 */
public class M_Calculator_e1ESQRT2e2e3 extends AppCompatActivity {

    ImageView formula_view;

    String description;
    String element1, element2, element3;
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;

    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;

    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Spinner indexes, read only once both known inputs have parsed, and passed to
     * units.calculateQ together with the matching base-unit key.
     */
    int spPosition1, spPosition2, spPosition3;

    /**
     * Parsed inputs and the computed result; dResult must stay a field because the result dialog's
     * spinner listener reads it after calculate() has returned.
     */
    double dQ1, dQ2, dQ3, dResult;

    Button btnCalculate;

    /**
     * Single Units instance shared by the input spinners, the input conversions and the result
     * dialog, so lists and conversions come from the same object.
     */
    Units units = new Units();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home and
        // is treated as back navigation.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getIntent().getStringExtra("Name"));

        // The layout must be set before any findViewById call below, otherwise those lookups find
        // nothing.
        setContentView(R.layout.c_3);

        // Any exception while colouring the navigation bar is swallowed, so the screen still opens
        // with the default bar colour.
        try{ Window window = getWindow(); window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch(Exception e){}

        formula_view = findViewById(R.id.formula_image);
        // The "image" extra holds a drawable resource id for the formula picture.
        int id = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(id);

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
        // Radio button captions come from the Intent, so the same layout serves whatever three
        // quantities the caller names.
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

        // Each spinner lists units.getList for its quantity's base unit; the selected index is
        // later handed back to units.calculateQ with that same base unit, so the list order and
        // the indexes Units expects must stay aligned.
        ArrayAdapter<String> adapterUnit1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapterUnit1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); spUnit1.setAdapter(adapterUnit1);
        ArrayAdapter<String> adapterUnit2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapterUnit2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); spUnit2.setAdapter(adapterUnit2);
        ArrayAdapter<String> adapterUnit3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapterUnit3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); spUnit3.setAdapter(adapterUnit3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException is caught: text that passes the emptiness and
                // lone-dot checks but still is not a number, such as "1.2.3", ends up in the
                // wrong_value alert instead of crashing.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Each branch checks its two known inputs in a fixed order and reports only the first missing
     * one; the field of the quantity being solved for is ignored.
     */
    public void calculate(){

        // The first quantity is unknown here, so the second and third inputs are required.
        if(rbElement1.isChecked()){

            // A field passes if it is non-empty and is not text that both starts and ends with a
            // dot, which rejects a lone "." before parseDouble sees it.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Spinner positions are read only after both values have parsed, so a failed
                    // parse leaves spPosition fields and the conversions untouched.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // Worked example, with the converted values 2 and 9: sqrt(2 * 2 * 9) =
                    // sqrt(36) = 6, so dResult is 6.
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    //result_calculation
                    dResult = sqrt(2 * dQ2 * dQ3);

                    // The pattern "##0.####E0" gives engineering notation with exponents in
                    // multiples of three, for example 12345 becomes "12.345E3" and then "12.345 x
                    // 10^3"; 6 becomes "6E0" and then "6 x 10^0".
                    String strResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    // A zero exponent is dropped, so "6 x 10^0" becomes "6 " with one space left
                    // behind before the unit is appended.
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //result_dialog
                    final Dialog dialog = new Dialog(this);
                    // Result dialog layout with a result text, a unit spinner and an OK button;
                    // the IDs looked up below must exist in it.
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView textView = dialog.findViewById(R.id.tv_result);
                    // Initial text uses the base-unit label, before any unit is picked in the
                    // dialog.
                    textView.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                    // Offers the same unit list as the solved quantity's input spinner, keyed by
                    // its base unit.
                    ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapterResSpinner);
                    // Each selection, including the spinner's first one once shown, rewrites the
                    // result text in the chosen unit.
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Converts the stored dResult field, not a copy, so it always shows
                            // the value from the latest calculate() run.
                            double unitResult = units.ConvertToSelected(element1BaseUnit, dResult, spinner.getSelectedItemPosition());
                            String strResult1 = new DecimalFormat("##0.####E0").format(unitResult).replace("E", " x 10^");
                            if(strResult1.endsWith("x 10^0")){
                                strResult1 = strResult1.replace("x 10^0", "");
                            }
                            // The unit label shown is the spinner item text itself, not the
                            // base-unit string.
                            textView.setText(element1 + " = " + strResult1 + " " + spinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    //buttonOk_showResult
                    Button buttonOk = dialog.findViewById(R.id.btn_ok);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { dialog.dismiss(); }
                    });

                    // Showing the dialog ends this branch; no value is written back into the input
                    // fields.
                    dialog.show();

                }else{
                    // Reached when the third field is empty or a lone dot; the message appends
                    // that quantity's caption to the "enter" string.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});
                    alertDialog.show();
                }

            }else{
                // Reached when the second field is empty or a lone dot, so the third field is
                // never checked in that case.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }});
                alertDialog.show();
            }

        }else if(rbElement2.isChecked()){

            // The second quantity is unknown, so the formula is rearranged to first squared over
            // twice the third.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Worked example: converted first value 6 and third 9 give 36 / (2 * 9) = 2; a
                    // third value of 0 makes the division yield an infinite double rather than
                    // throw.
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    //result_calculation
                    dResult = pow(dQ1, 2) / (2 * dQ3);

                    // Same formatting as the other branches: 2 becomes "2E0", then "2 x 10^0",
                    // then "2 " after the zero exponent is dropped.
                    String strResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //result_dialog
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView textView = dialog.findViewById(R.id.tv_result);
                    // Labels the result with the second quantity's caption and base unit.
                    textView.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                    // Units for the result come from the second quantity's base unit.
                    ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapterResSpinner);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Re-expresses dResult in the unit chosen in the dialog, using the
                            // second quantity's base unit.
                            double unitResult = units.ConvertToSelected(element2BaseUnit, dResult, spinner.getSelectedItemPosition());
                            String strResult1 = new DecimalFormat("##0.####E0").format(unitResult).replace("E", " x 10^");
                            if(strResult1.endsWith("x 10^0")){
                                strResult1 = strResult1.replace("x 10^0", "");
                            }
                            textView.setText(element2 + " = " + strResult1 + " " + spinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    //buttonOk_showResult
                    Button buttonOk = dialog.findViewById(R.id.btn_ok);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { dialog.dismiss(); }
                    });

                    dialog.show();

                }else{
                    // Reported when the first value is present but the third is missing or a lone
                    // dot.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});
                    alertDialog.show();
                }

            }else{
                // Reported when the first value is missing or a lone dot; the third field is not
                // examined.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }});
                alertDialog.show();
            }

        }else if(rbElement3.isChecked()){

            // The third quantity is unknown; the formula becomes first squared over twice the
            // second.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Worked example: converted first value 6 and second 2 give 36 / (2 * 2) = 9,
                    // matching the inputs of the first branch's example.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    //result_calculation
                    dResult = pow(dQ1, 2) / (2 * dQ2);

                    // Same engineering-notation formatting as the other branches; 9 becomes "9 "
                    // after the zero exponent is removed.
                    String strResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //result_dialog
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView textView = dialog.findViewById(R.id.tv_result);
                    // Labels the result with the third quantity's caption and base unit.
                    textView.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                    // Result units come from the third quantity's base unit.
                    ArrayAdapter<String> adapterResSpinner = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapterResSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapterResSpinner);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // Converts the stored result into the unit chosen in the dialog, using
                            // the third quantity's base unit.
                            double unitResult = units.ConvertToSelected(element3BaseUnit, dResult, spinner.getSelectedItemPosition());
                            String strResult1 = new DecimalFormat("##0.####E0").format(unitResult).replace("E", " x 10^");
                            if(strResult1.endsWith("x 10^0")){
                                strResult1 = strResult1.replace("x 10^0", "");
                            }
                            textView.setText(element3 + " = " + strResult1 + " " + spinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    //buttonOk_showResult
                    Button buttonOk = dialog.findViewById(R.id.btn_ok);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { dialog.dismiss(); }
                    });

                    dialog.show();

                }else{
                    // Shown when the first value is present but the second is missing or a lone
                    // dot.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }});
                    alertDialog.show();
                }

            }else{
                // Shown when the first value is missing or a lone dot, before the second field is
                // checked.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                }});
                alertDialog.show();
            }

        }else{
            // No radio button is checked, so no unknown is chosen and nothing is parsed or
            // computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1ESQRT2e2e3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }});
            alertDialog.show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the action-bar up arrow enabled in onCreate; it is mapped to back
        // navigation, and any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
