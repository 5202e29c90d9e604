/*
 * A two-quantity calculator screen that solves for whichever quantity is unknown as 2π divided by
 * the other. onCreate reads labels, base units, a description and a formula image from the
 * launching Intent, then fills the radio buttons, inputs and unit spinners. The Calculate button
 * runs calculate(), which converts the given input to its base unit through Units, computes the
 * result and shows a dialog whose spinner re-expresses it in other units. That dialog's procedure
 * button fills the shared string fields and calls procedure1 or procedure3, which forward those
 * fields as extras to a step-by-step screen, so the fields must be set before those methods run.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;

/**
 * Activity that holds all calculator state in fields, shared between calculate(), its dialog
 * listeners and the procedure launchers.
 */
public class MOWA_Calculator_e1E2PIDe2 extends AppCompatActivity {

    TextView tvDescription;
    String description;

    /**
     * Quantity labels and base-unit keys taken from the Intent; the base-unit keys select unit
     * lists and conversions in Units.
     */
    String name, element1, element1BaseUnit, element2, element2BaseUnit;

    RadioButton rbElement1, rbElement2;
    EditText etQ1, etQ2;
    Spinner spUnit1, spUnit2;

    /**
     * dQ1 and dQ2 hold inputs already converted to base units; dResult stays in base units so the
     * result spinner can convert from it again on every selection.
     */
    double dQ1, dQ2, dResult;
    /**
     * strResult is rewritten by the result spinner listener, so the procedure text always carries
     * the value in the last unit shown.
     */
    String strDQ1, strDQ2, sElements, sResult, strResult, formula;
    /**
     * Positions in the unit spinners, passed to Units.calculateQ together with the matching base
     * unit.
     */
    int spPosition1, spPosition2;

    Button btnCalculate;

    ImageView formula_view;

    /**
     * One Units instance serves the spinner lists (getList), input conversion to base units
     * (calculateQ) and result conversion out of base units (ConvertToSelected).
     */
    Units units = new Units();

    /**
     * Texts for the procedure tables; the fields ending in 2 are filled only when element2 is the
     * unknown, because only procedure3 reads them.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsMain2, sElementsUp2, sElementsDown2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the Up arrow, which onOptionsItemSelected handles as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //----------------------------CALCULATOR ZERO PART - GET DATA-------------------------------
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_2);

        //------Formula view-------------------------
        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int value = extras.getInt("image");
        formula_view.setImageResource(value);

        description = getIntent().getStringExtra("Description");

        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);

        // set data
        rbElement1.setText(element1);
        rbElement2.setText(element2);

        //get references to the EditTexts
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);

        //------Set description-------------------------------
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Get reference to Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);

        //attach OnItemSlectedListener
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //set data to spinner
        ArrayAdapter<String> dataAdapterUnit1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapterUnit1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit1.setAdapter(dataAdapterUnit1);

        ArrayAdapter<String> dataAdapterUnit2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapterUnit2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit2.setAdapter(dataAdapterUnit2);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A NumberFormatException comes from Double.parseDouble in calculate(), for
                // example on "-" or "1.2.3", which the guard in calculate() lets through; the user
                // then gets a wrong-value alert instead of a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1E2PIDe2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });
        // Change navigation bar color
        try{
            // The call is wrapped so that any exception, for example on a platform without this
            // method, leaves the default bar color and does not stop the screen.
            getWindow().setNavigationBarColor( ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e){

        }
    }

    public void calculate(){
        // The checked radio button names the unknown: rbElement1 means element1 is solved from the
        // second input, rbElement2 means element2 is solved from the first.
        if(rbElement1.isChecked()){
            // The guard rejects an empty field and any text that both starts and ends with a dot,
            // such as "." or ".5."; ".5" and "5." pass and parse as 0.5 and 5.0.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                spPosition2 = spUnit2.getSelectedItemPosition();

                // The raw number is scaled into element2's base unit according to the chosen
                // spinner entry before the formula uses it.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                // For example, a base value of 4 gives 2π / 4 ≈ 1.5708; an input of 0 yields
                // Infinity rather than an exception, so no alert appears.
                dResult = 2* Math.PI / dQ2;

                // With three integer places the pattern gives engineering notation, an exponent
                // that is a multiple of 3 with up to 5 significant digits, e.g. 1570.796 becomes
                // "1.5708E3".
                DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                strResult = numberFormat.format(dResult);

                // Rewrites "1.5708E3" as "1.5708 x 10^3" for display.
                strResult = strResult.replace("E", " x 10^");

                // A zero exponent is dropped, so "1.5708 x 10^0" becomes "1.5708 " with a trailing
                // space.
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                // A new dialog is built on each calculation, so its listeners capture this run's
                // views and unit key.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // First shows the base-unit value; the spinner listener below replaces it with the
                // selected unit's label.
                tvResult.setText(element1+" = "+strResult+" "+element1BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(resAdapter);
                // The Spinner also reports its initial selection once the dialog is shown, so this
                // listener sets the displayed text even if the user never touches it.
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each conversion starts from the base-unit dResult, not the previously
                        // shown value, so switching units repeatedly does not compound.
                        double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                        // Writing the shared strResult keeps the procedure's result value
                        // consistent with the unit label taken from the spinner at 235.
                        strResult = numberFormat.format(converted);

                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        tvResult.setText(element1+" = "+strResult+" "+resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button buttonOK = dialog.findViewById(R.id.btn_ok);
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The procedure button builds the step texts lazily, from whatever values the
                // fields hold when it is tapped.
                Button buttonProcedure = dialog.findViewById(R.id.btn_procedure);
                buttonProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                        // dQ2 is already in base units, so the given quantity is reported in
                        // element2BaseUnit, not in the unit the user picked.
                        strDQ2 = numberFormat.format(dQ2);

                        strDQ2 = strDQ2.replace("E", " x 10^");

                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        //-----------------------TABLE 1-------------------------------------------------------
                        //elements
                        sElements = (element1+" = ?\n"+element2+" = "+strDQ2+" "+element2BaseUnit);


                        //-----------------------TABLE 3-------------------------------------------------------
                        //Main ELement
                        sElementsMain = element1;
                        //Up side element
                        sElementsUp = "2\u03c0";
                        //Down side element
                        sElementsDown = element2;


                        //-----------------------TABLE 3; cycle 1-------------------------------------------------------
                        //Up side element
                        sElementsUpN = sElementsUp; //2pi
                        //Down side element
                        sElementsDownN = ""+strDQ2;



                        // Falls back to the base unit label when the spinner has no selected item.
                        sResult = element1+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                        // procedure1 only reads the fields, so it must be called after all of them
                        // are assigned above.
                        procedure1();
                    }
                });

                dialog.show();
            } else {

                // Shown when the input is empty or rejected by the guard; the message names the
                // quantity that must be entered.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if(rbElement2.isChecked()){
            // Mirror of the first branch: element2 is solved from etQ1, using element1's units for
            // input and element2's units for the result.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                spPosition1 = spUnit1.getSelectedItemPosition();

                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                // The same 2π / x form serves both directions, because the product of the two
                // quantities is 2π.
                dResult = 2* Math.PI / dQ1;

                DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                strResult = numberFormat.format(dResult);

                strResult = strResult.replace("E", " x 10^");

                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", " ");
                }

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element2+" = "+strResult+" "+element2BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                // Result units come from element2BaseUnit here, since element2 is the unknown in
                // this branch.
                ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(resAdapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Converts from the base-unit result on every selection, as in the first
                        // branch.
                        double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                        strResult = numberFormat.format(converted);

                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        tvResult.setText(element2+" = "+strResult+" "+resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button buttonOK = dialog.findViewById(R.id.btn_ok);
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button buttonProcedure = dialog.findViewById(R.id.btn_procedure);
                buttonProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        DecimalFormat numberFormat = new DecimalFormat("##0.####E0");

                        // dQ1 is the base-unit input, so the table shows it with element1BaseUnit.
                        strDQ1 = numberFormat.format(dQ1);

                        strDQ1 = strDQ1.replace("E", " x 10^");

                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        //-----------------------TABLE 1-------------------------------------------------------
                        //elements
                        sElements = (element1+" = "+strDQ1+" "+element1BaseUnit+"\n"+element2+" = ?");


                        //-----------------------TABLE 3-------------------------------------------------------
                        //Main ELement
                        sElementsMain  = element1;
                        //Up side element
                        sElementsUp = "2\u03c0";
                        //Down side element
                        sElementsDown = element2;


                        //-----------------------TABLE 3; cycle 1-------------------------------------------------------
                        //Up side element
                        sElementsUpN = sElementsUp; //2pi
                        //Down side element
                        sElementsDownN = ""+strDQ1;

                        // The product form shown by procedure3 before it rearranges for element2;
                        // for example, labels T and ω give "Tω = 2π".
                        formula = element1+element2+" = "+"2\u03c0";

                        //-----------------------TABLE 3; cycle 2-------------------------------------------------------
                        //Main ELement
                        sElementsMain2 = element2;
                        //Up side element
                        sElementsUp2 = sElementsUp; //2pi
                        //Down side element
                        sElementsDown2 = element1;

                        // The result line uses the spinner's current unit label, or
                        // element2BaseUnit if nothing is selected.
                        sResult = element2+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                        // procedure3 also reads formula and the cycle-2 fields set only in this
                        // branch, so it must not be reached from the first branch.
                        procedure3();
                    }
                });
                dialog.show();
            } else {

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {

            // Neither radio button is checked, so there is no unknown to solve for and the user is
            // asked to pick one.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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

    //----------PROCEDURE 1----------
    public void procedure1(){
        // Seven string extras describe a single division step; the keys are the contract with the
        // receiving activity.
        Intent intent = new Intent(this,procedure_division_1.class);
        intent.putExtra("Elements",sElements);
        intent.putExtra("Result",sResult);
        intent.putExtra("ElementsMain",sElementsMain);
        intent.putExtra("ElementsUp",sElementsUp);
        intent.putExtra("ElementsDown",sElementsDown);
        intent.putExtra("ElementsUpN",sElementsUpN);
        intent.putExtra("ElementsDownN",sElementsDownN);
        startActivity(intent);
    }
    //----------PROCEDURE 3----------
    public void procedure3(){
        // Carries the procedure1 extras plus the formula and the cycle-2 texts for the second
        // rearrangement step.
        Intent intent = new Intent(this,procedure_division_3.class);
        intent.putExtra("Elements",sElements);
        intent.putExtra("Result",sResult);

        intent.putExtra("ElementsMain",sElementsMain);
        intent.putExtra("ElementsUp",sElementsUp);
        intent.putExtra("ElementsDown",sElementsDown);
        intent.putExtra("ElementsUpN",sElementsUpN);
        intent.putExtra("ElementsDownN",sElementsDownN);
        intent.putExtra("ElementsUp2",sElementsUp2);
        intent.putExtra("Formula",formula);

        intent.putExtra("ElementsDown2",sElementsDown2);
        intent.putExtra("ElementsMain2",sElementsMain2);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow enabled in onCreate; it behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
