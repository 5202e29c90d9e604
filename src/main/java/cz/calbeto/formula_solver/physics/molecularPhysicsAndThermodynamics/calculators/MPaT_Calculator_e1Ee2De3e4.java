/*
 * Solves the relation element1 = element2 / (element3 × element4) for whichever of the four
 * quantities the user marks with a radio button. Names, base units, a description and a formula
 * image come from the launching Intent. onCreate labels the widgets and fills each unit spinner
 * from Units.getList for that quantity's base unit. The Calculate button runs calculate, which
 * reads the other three fields, passes each through Units.calculateQ with its spinner position and
 * computes the unknown into a result dialog. That dialog's procedure button fills the shared
 * string fields and only then starts one of three step-by-step screens through procedure1,
 * procedure2 or procedure3.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;

public class MPaT_Calculator_e1Ee2De3e4 extends AppCompatActivity {
    TextView tvDescription;
    /**
     * Field n, radio button n and spinner n all belong to quantity n, so etQ3, rbElement3 and
     * spUnit3 describe element3; calculate relies on this pairing in every branch.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    /**
     * strResult is shared state: calculate writes it, the result spinner listener rewrites it for
     * the chosen unit, and the procedure button reads whatever was written last.
     */
    String strResult, description, strDQ1, strDQ2, strDQ3, strDQ4;
    String element1, element2, element3, element4, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    /**
     * After calculate the known dQ values hold what Units.calculateQ returned, not the raw typed
     * numbers, and dResult holds the unknown in its base unit; the dialog listeners read these
     * fields at the time they fire.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Each position is an index into the list that Units.getList returned for the same quantity's
     * base unit, and it is read only when calculate runs.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * These strings are the payload for the procedure screens; each procedure button fills the
     * ones its branch needs immediately before calling procedure1, procedure2 or procedure3.
     */
    String sElements, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sResult, sElementsMain;
    String sElementsUp2, formula, sElementsDown2, sElementsMain2;
    String sFinalFormula;
    ImageView formula_view;
    /**
     * One Units instance supplies the unit lists for every spinner and performs the value handling
     * for both the inputs and the result.
     */
    Units units = new Units();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The screen title comes from the "Name" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.c_4);
        try {
            // Any Exception thrown while colouring the navigation bar is swallowed, so the screen
            // still opens.
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored){}
        //get the formula image and view it
        formula_view = findViewById(R.id.formula_image);
        // The caller must put an int "image" extra holding a drawable resource id; getExtras() is
        // dereferenced directly, so an Intent with no extras fails here.
        int formulaImg = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(formulaImg);
        //get extra's intent
        description = getIntent().getStringExtra("Description");

        // Each ElementN extra is the display name used on the radio button, in the alerts and in
        // the results; each ElementN_Base_Unit extra selects the unit list and is the unit
        // attached to computed values.
        element1 = getIntent().getStringExtra("Element1"); //get element name
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2"); //get element name
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3"); //get element name
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        element4 = getIntent().getStringExtra("Element4"); //get element name
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        //FindByViewId
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        // The radio buttons show the quantity names, so the user picks which one is unknown.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        // The description text is shown once and never changes afterwards.
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Every input spinner gets its own listener instance; calculate does not depend on it and
        // reads the selected position directly.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // The spinner lists the units for element1's base unit; the position later chosen here is
        // what calculate hands to Units.calculateQ for element1, so both calls must use the same
        // base unit.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException from calculate is caught; it turns unparsable text into a
        // "wrong value" alert instead of a crash, and any other exception still propagates.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * The first checked radio button, tested in the order 1 to 4, picks the branch and so the
     * unknown. Each branch checks the other three fields in a fixed order and alerts about the
     * first missing one. It then handles units, computes, and builds a result dialog. With no
     * button checked only an alert is shown.
     */
    public void calculate(){
        if(rbElement1.isChecked()){
            // A field passes if it is non-empty and does not both start and end with "."; so "."
            // alone gets the "enter" alert, while ".5" and "5." pass. Text such as "-" passes
            // here, but parseDouble then throws NumberFormatException, which the click handler
            // reports.
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        // Spinner positions are read only now, so changing a unit after the dialog
                        // opens does not affect this result.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // dQ2..dQ4 are overwritten with what Units.calculateQ returns for each
                        // base unit and spinner index; the formula and the procedure text both use
                        // these returned values.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Example: dQ2 = 6, dQ3 = 2, dQ4 = 3 gives 6 / 6 = 1. A zero in the
                        // denominator does not throw with doubles: it yields Infinity, or NaN when
                        // dQ2 is also 0, and that value flows into the formatting below.
                        dResult = dQ2/(dQ3*dQ4);

                        // The pattern has at most three integer digits and at least one, so
                        // DecimalFormat uses engineering notation with exponents in multiples of
                        // three and five significant digits. For example 12345 becomes "12.345E3"
                        // and 0.5 becomes "500E-3".
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        // "E" becomes " x 10^", giving "12.345 x 10^3". A zero exponent is then
                        // dropped, so 5 formats as "5E0", becomes "5 x 10^0" and ends as "5 " with
                        // a trailing space.
                        strResult = strResult.replace("E"," x 10^");
                        if(strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        // A new dialog is built on every successful calculation; its listeners
                        // capture tvResult and resSpinner from this call.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text always uses element1's base unit, because dResult is in
                        // that unit.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> adapterRes;
                        // The result spinner lists the units of the unknown's base unit, so its
                        // positions mean the same as those given to ConvertToSelected below.
                        adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Each pick converts from dResult, which is never changed here, so
                                // switching units back and forth does not compound conversions.
                                // The formatted text is stored in strResult so that the procedure
                                // screen shows the figure currently displayed.
                                double a = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(a);
                                strResult = strResult.replace("E"," x 10^");
                                if(strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");

                                // The unit label is the spinner entry itself, not the base unit.
                                tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // OK only closes the dialog; the fields computed above keep their
                                // values.
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The known values are formatted when the button is pressed, with
                                // the same scientific-style rules as the result, so the procedure
                                // shows the values returned by calculateQ labelled with their base
                                // units.
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat.format(dQ2);
                                strDQ2 = strDQ2.replace("E"," x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                // decimalFormat2 is reused for dQ4; DecimalFormat.format keeps no
                                // per-call state that would change the second string.
                                DecimalFormat decimalFormat2 = new DecimalFormat("##0.####E0");
                                strDQ3 = decimalFormat2.format(dQ3);
                                strDQ3 = strDQ3.replace("E"," x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                strDQ4 = decimalFormat2.format(dQ4);
                                strDQ4 = strDQ4.replace("E"," x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0","");

                                // One line per quantity in formula order, with the unknown shown
                                // as "= ?" and each known shown as its formatted value and base
                                // unit.
                                sElements = element1 + " = ?" +"\n" + element2 + " = " + strDQ2+ " " + element2BaseUnit +"\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit +"\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2;
                                // Joining two names with no separator writes the product in the
                                // denominator, as in e1 = e2 / (e3e4).
                                sElementsDown = element3 + element4;

                                sElementsUpN = strDQ2;
                                // The numeric form of the denominator joins the two values with "
                                // x ", e.g. "2 x 3".
                                sElementsDownN = strDQ3 + " x " + strDQ4;

                                // The unit label matches strResult: it is the result spinner's
                                // current entry, or element1's base unit when nothing is selected.
                                sResult = element1 + " = " +  strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                                // procedure1 receives a single quotient with a numerator and a
                                // two-factor denominator.
                                procedure1();
                            }
                        });

                        dialog.show();
                    }else{
                        // Reached only when element2 and element3 passed but element4 did not; the
                        // checks are nested, so the alert always names the first failing field.
                        AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if(rbElement2.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Rearranged as element2 = element1 × element3 × element4; for example 2 ×
                        // 3 × 4 = 24. There is no division, so zero inputs give 0 rather than
                        // Infinity.
                        dResult = dQ1 * dQ3 * dQ4;
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses element2's base unit, the unit dResult is in for
                        // this branch.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> adapterRes;
                        // The result spinner here is built from element2's base-unit list.
                        adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from the unchanged base-unit dResult each time, using
                                // element2's base unit.
                                double a = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(a);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");

                                tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat decimalFormat2 = new DecimalFormat("##0.####E0");
                                strDQ3 = decimalFormat2.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0","");
                                strDQ4 = decimalFormat2.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0"))
                                strDQ4 = strDQ4.replace("x 10^0","");

                                // The "= ?" marker sits on element2's line because element2 is the
                                // unknown here.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2;
                                sElementsDown = element3;

                                // Two lines: the symbolic product, then the numbers, e.g.
                                // "element2 = element1element3element4" followed by "element2 = 2
                                // x 3 x 4".
                                sFinalFormula = element2 + " = " + element1 + element3 + element4 +"\n"+
                                        element2+" = "+strDQ1+" x "+strDQ3+" x "+strDQ4;

                                sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                                // procedure2 takes the ready-made FinalFormula text instead of
                                // separate numerator and denominator numbers.
                                procedure2();


                            }
                        });
                        dialog.show();
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if(rbElement3.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Rearranged as element3 = element2 / (element1 × element4); for example
                        // 12 / (2 × 3) = 2. A zero element1 or element4 gives Infinity or NaN as
                        // in the first branch.
                        dResult = dQ2 / (dQ1 * dQ4);
                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses element3's base unit, the unit dResult is in for
                        // this branch.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> adapterRes;
                        adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from the unchanged base-unit dResult each time, using
                                // element3's base unit.
                                double a = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(a);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");

                                tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat decimalFormat2 = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat2.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0","");
                                strDQ4 = decimalFormat2.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0"))
                                strDQ4 = strDQ4.replace("x 10^0","");

                                // The "= ?" marker sits on element3's line because element3 is the
                                // unknown here.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2;
                                sElementsDown = element3 + element4;

                                sElementsUpN = strDQ2;
                                // The numbers are element1's and element4's, matching the divisor
                                // actually used for dResult.
                                sElementsDownN = strDQ1 + " x " + strDQ4;

                                // The second set describes the rearranged step: the
                                // cross-multiplied form "element1element3element4 = element2",
                                // then element3 isolated over element2 divided by
                                // element1element4.
                                formula = element1 + element3 + element4+" = "+element2;
                                sElementsMain2 = element3;
                                sElementsUp2 = element2;
                                sElementsDown2 = element1 + element4;

                                sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                                // procedure3 receives both the original quotient and the
                                // rearranged form.
                                procedure3();


                            }
                        });
                        dialog.show();
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if(rbElement4.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        // Rearranged as element4 = element2 / (element3 × element1); the order of
                        // the factors does not change the product. For example 12 / (4 × 1) = 3.
                        dResult = dQ2 / (dQ3 * dQ1);

                        DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                        strResult = decimalFormat.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text uses element4's base unit, the unit dResult is in for
                        // this branch.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        ArrayAdapter<String> adapterRes;
                        adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts from the unchanged base-unit dResult each time, using
                                // element4's base unit.
                                double a = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strResult = decimalFormat.format(a);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");

                                tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                                strDQ1 = decimalFormat.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat decimalFormat2 = new DecimalFormat("##0.####E0");
                                strDQ2 = decimalFormat2.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0","");
                                strDQ3 = decimalFormat2.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0","");

                                // The "= ?" marker sits on element4's line because element4 is the
                                // unknown here.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?";
                                sElementsMain = element1;
                                sElementsUp = element2;
                                sElementsDown = element3 + element4;

                                sElementsUpN = strDQ2;
                                // The numbers are element1's and element3's, the divisor used for
                                // this unknown.
                                sElementsDownN = strDQ1 + " x " + strDQ3;

                                // The rearranged form is the same as in the element3 branch; only
                                // the isolated quantity and its divisor names change.
                                formula = element1 + element3 + element4+" = "+element2;
                                sElementsMain2 = element4;
                                sElementsUp2 = element2;
                                sElementsDown2 = element1 + element3;

                                sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                                // Shares procedure3 with the element3 branch, since both isolate
                                // one factor of the denominator.
                                procedure3();


                            }
                        });
                        dialog.show();
                    }else{
                        AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else{
            // Reached when no radio button is checked; this alert uses the androidx AlertDialog
            // while the others use the platform one.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MPaT_Calculator_e1Ee2De3e4.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    //open the step-by-step procedure screen
    public void procedure1(){

        // All extras are read from the fields, so the procedure button must have filled them just
        // before this call.
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);

        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);

        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);

        startActivity(intent);
    }

    /**
     * Sends FinalFormula instead of the ElementsUpN and ElementsDownN numbers, which only the
     * element1, element3 and element4 branches set.
     */
    public void procedure2(){

        Intent intent = new Intent(this, procedure_division_2.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);

        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);

        intent.putExtra("FinalFormula", sFinalFormula);

        startActivity(intent);
    }

    public void procedure3(){

        // Sends the quotient extras plus the second set describing the rearranged formula; both
        // branches that call it fill all eleven strings first.
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);

        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);

        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);

        intent.putExtra("ElementsUp2", sElementsUp2);
        intent.putExtra("Formula", formula);
        intent.putExtra("ElementsDown2", sElementsDown2);
        intent.putExtra("ElementsMain2", sElementsMain2);

        // Each call starts a new procedure activity, so pressing the button again opens another
        // copy.
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate acts as Back, and returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
