/*
 * Solves the relation in which the first quantity times the fourth equals the second minus the
 * third, for whichever quantity the checked radio button marks as unknown. onCreate labels the
 * inputs, unit spinners, description and formula image from the launching intent's extras. The
 * Calculate button runs calculate, which checks and parses the three known fields, passes each
 * through Units, applies the matching rearrangement and opens a result dialog. In that dialog a
 * spinner re-expresses the result in another unit, and a procedure button builds strings that
 * procedure1, procedure2 or procedure3 send to a step-by-step activity, with activity fields
 * carrying values between these steps.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;

/**
 * Quantity slots are numbered 1 to 4 the same way across the radio buttons, input fields, unit
 * spinners, element names, base units and parsed values, so index n in any of these names always
 * refers to the same quantity.
 */
public class M_Calculator_e1Ee2Se3De4 extends AppCompatActivity {

    /**
     * Unit helper used in three ways, each keyed by a base-unit string: getList fills a spinner,
     * calculateQ turns a typed value plus a spinner position into the value the formula uses, and
     * ConvertToSelected re-expresses the result for a position in the result spinner.
     */
    Units units = new Units();

    ImageView formula_view;
    /**
     * Input fields for the four quantities; the field of the checked radio button is never read,
     * since that quantity is the one being solved for.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    /**
     * Labelled with the element names; calculate tests them in the order 1 to 4 to choose its
     * branch, and with none checked it only shows an alert.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Button btnCalculate;
    TextView tvDescription;
    /**
     * Unit pickers; only their selected positions are read, and only at the moment calculate runs,
     * so changing a unit after calculating has no effect until Calculate is pressed again.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;

    /**
     * Filled once in onCreate from intent extras and read by every later step.
     */
    String description;
    String element1, element2, element3, element4;
    /**
     * Base-unit strings serve both as the key into Units and as the unit label appended to results
     * and to the procedure's list of inputs.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    /**
     * Hold the known inputs after units.calculateQ; each calculate run overwrites only the three
     * its branch reads, so the unknown slot keeps whatever an earlier run left there.
     */
    double dQ1, dQ2, dQ3, dQ4;
    /**
     * Display forms of dQ1 to dQ4, built only when the procedure button is pressed.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4;
    /**
     * Spinner positions captured in calculate just before the values are passed to
     * units.calculateQ.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * Result in the unknown quantity's base unit; the result spinner always converts from this
     * value rather than from the last displayed text, so switching units back and forth does not
     * pile up rounding.
     */
    double dResult;
    /**
     * Formatted result shared by calculate and the result-spinner listener; whichever wrote last
     * decides what the procedure button sends.
     */
    String strResult;


    String Elements;
    /**
     * Set only in the element-4 branch and sent only by procedure3.
     */
    String formula;
    /**
     * Pieces of the procedure fraction: Main is the quantity on the left, Up and Down the
     * numerator and denominator names, the N variants the same slots filled with formatted
     * numbers, and the 2 variants a second arrangement used only by the element-4 branch.
     */
    String sElements, sElementsDown, sElementsDown2, sElementsDownN, sElementsMain, sElementsMain2, sElementsUp, sElementsUp2, sElementsUpN;
    /**
     * Result line handed to every procedure activity as the Result extra.
     */
    String sResult;
    String strLine;

    /**
     * Rearrangement text built by the element-2 and element-3 branches and sent only by
     * procedure2.
     */
    String sFinalFormula;


    /**
     * Builds the screen from the intent's extras before any calculation: the Name, Description,
     * image, four element names and four base units. Every later step reads the fields filled
     * here, so this must finish before the Calculate button can do anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the theme has no action bar, so this activity
        // depends on a theme that provides one; the up arrow enabled here is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        // Any Exception thrown while colouring the navigation bar is caught and ignored so that
        // the rest of the setup still runs.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch ( Exception e) {

        }

        formula_view = findViewById(R.id.formula_image);
        int image;
        // The caller passes a drawable resource id under the key image; getInt yields 0 when that
        // key is absent.
        image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");

        // Names and base units arrive in pairs per slot; the base unit later selects the unit list
        // and labels results.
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

        // The radio labels use the same names as the alerts and result text, so the user sees one
        // name per quantity everywhere.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // A separate listener instance goes on each input-unit spinner; calculate reads each
        // spinner's position itself rather than through this listener.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each spinner lists the units from units.getList for its slot's base unit; calculate
        // later passes the chosen position together with that same base-unit string to
        // units.calculateQ, so both calls must be given the same key.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);


        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException is handled here; it comes from Double.parseDouble in
        // calculate when a non-empty field holds text such as "-" or "1e", and it stops calculate
        // before any dialog is built.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // The OK button has a null listener, so pressing it simply closes the alert.
                    new AlertDialog.Builder(M_Calculator_e1Ee2Se3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });

    }

    /**
     * Solves for the quantity whose radio button is checked. Each of the four branches has the
     * same shape: check and parse the three known fields in slot order, read their spinner
     * positions, pass each value through units.calculateQ, apply the rearranged formula, format
     * the result and show a dialog wired to a unit spinner, an OK button and a procedure button. A
     * missing field stops the branch with an alert naming the first missing quantity.
     */
    public void calculate() {
        // Branch 1: quantity 1 is unknown, so fields 2, 3 and 4 are required, checked in that
        // order.
        if (rbElement1.isChecked()){
            // A field passes when it is non-empty and does not both start and end with a dot; a
            // lone "." fails and shows the enter alert, while ".5" and "5." pass and parse to 0.5
            // and 5.0. Other non-numeric text passes this test and fails in parseDouble instead.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                // The number is stored before the next field is checked, so a later failure leaves
                // this field already updated.
                dQ2 =Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 =Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 =Double.parseDouble(etQ4.getText().toString());
                        // Positions are read only now, together with the values, so the units
                        // shown when Calculate is pressed are the ones applied.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Each value is replaced by what units.calculateQ returns for its base
                        // unit and position, and the formula below uses only these returned
                        // values.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Solves Q1*Q4 = Q2 - Q3 for Q1; for example Q2 = 10, Q3 = 4, Q4 = 3 gives
                        // (10 - 4) / 3 = 2. With Q4 = 0 the double division does not throw but
                        // yields an infinity, or NaN when Q2 equals Q3, which the formatter prints
                        // with its own symbols.
                        dResult = (dQ2 - dQ3) / dQ4;
                        // The pattern gives engineering notation, the exponent a multiple of 3 and
                        // at most five significant digits: 12345 formats as 12.345E3, 0.00012 as
                        // 120E-6 and 1234567 as 1.2346E6. Symbols come from the default locale, so
                        // the decimal separator may be a comma.
                        DecimalFormat form = new DecimalFormat("##0.####E0");
                        strResult = form.format(dResult);
                        // Turns the exponent into readable text, so 12.345E3 becomes "12.345 x
                        // 10^3" and 120E-6 becomes "120 x 10^-6".
                        strResult = strResult.replace("E", " x 10^");
                        // A zero exponent is dropped, leaving the mantissa and a trailing space:
                        // for the example above 2E0 becomes "2 x 10^0" and then "2 ".
                        if(strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        // A fresh Dialog is built on every calculation; the listeners below
                        // capture this dialog, its text view and its spinner, so they always act
                        // on the dialog they belong to.
                        final Dialog customDialog = new Dialog(this);
                        customDialog.setContentView(R.layout.activity_result_dialog);
                        customDialog.setTitle(R.string.result);

                        TextView tv_result = customDialog.findViewById(R.id.tv_result);
                        // The first text uses the base unit because dResult is in base units; the
                        // spinner listener replaces it once a unit is selected.
                        tv_result.setText(element1 + " = " + strResult + " " +element1BaseUnit);

                        final Spinner res_spinner = customDialog.findViewById(R.id.res_spinner);
                        // The result spinner offers the same unit list as quantity 1's input
                        // spinner, so its positions mean the same units to
                        // units.ConvertToSelected.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        res_spinner.setAdapter(adapter);

                        // OnItemSelectedListener for spinner

                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double result;
                                // Converts from dResult, not from the text on screen, so each
                                // selection starts again from the base-unit value.
                                result = units.ConvertToSelected(element1BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                DecimalFormat form = new DecimalFormat("##0.####E0");

                                strResult = form.format(result);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");
                                // The unit label is the selected spinner item's own text, so value
                                // and unit always come from the same selection.
                                tv_result.setText(element1 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        Button btnCancel = customDialog.findViewById(R.id.btn_ok);
                        // if button is clicked, close the custom dialog
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });

                        // The procedure button assembles every string the step-by-step activity
                        // needs from the current fields at the moment it is clicked, then starts
                        // it through procedure1.
                        Button btnProcedure = customDialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These are the values after units.calculateQ, not the typed text,
                                // which is why sElements labels them with base units; they use the
                                // same engineering format as the result.
                                DecimalFormat form2 = new DecimalFormat("##0.####E0");
                                strDQ2 = form2.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                DecimalFormat form3 = new DecimalFormat("##0.####E0");
                                strDQ3 = form3.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                DecimalFormat form4 = new DecimalFormat("##0.####E0");
                                strDQ4 = form4.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0","");

                                // One line per quantity with "?" for the unknown, joined with
                                // newline characters.
                                sElements = element1 + " = " + "?" + "\n" +
                                        element2 + " = " + strDQ2  + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3  + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4  + " " + element4BaseUnit;
                                // Names arranged as a fraction, quantity 1 = (quantity 2 -
                                // quantity 3) / quantity 4, matching the formula this branch
                                // evaluates.
                                sElementsMain = element1;
                                sElementsUp = element2 + " - " + element3;
                                sElementsDown = element4;
                                // The same numerator and denominator filled with the formatted
                                // inputs, so the example above gives 10 - 4 over 3.
                                sElementsUpN = strDQ2 + " - " + strDQ3;
                                sElementsDownN = strDQ4;

                                // This pairs strResult, which holds whatever the spinner listener
                                // last wrote, with the unit selected in that spinner.
                                sResult = element1 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element1BaseUnit);

                                // procedure1 only reads fields, so every field it sends must be
                                // set before this call.
                                procedure1();
                            }
                        });

                        // Shown only after all three listeners are attached.
                        customDialog.show();
                    } else {
                        // Reached when field 4 is empty or just "."; the message is the enter
                        // string followed by the quantity's name.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                } else {
                    // Field 3 failed the check; field 2 has already been parsed into dQ2.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            } else {
                // Field 2 failed, so nothing in this branch was parsed.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else if (rbElement2.isChecked()){
            // Branch 2: quantity 2 is unknown, so fields 1, 3 and 4 are required, checked in that
            // order.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 =Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 =Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 =Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Solves Q1*Q4 = Q2 - Q3 for Q2; for example Q1 = 2, Q4 = 3, Q3 = 4 gives
                        // 2 * 3 + 4 = 10, which formats as 10E0 and shows as "10 ".
                        dResult = (dQ1 * dQ4) + dQ3;
                        DecimalFormat form = new DecimalFormat("##0.####E0");
                        strResult = form.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        final Dialog customDialog = new Dialog(this);
                        customDialog.setContentView(R.layout.activity_result_dialog);
                        customDialog.setTitle(R.string.result);

                        TextView tv_result = customDialog.findViewById(R.id.tv_result);
                        // As in branch 1, the first text carries quantity 2's base unit until the
                        // spinner picks another.
                        tv_result.setText(element2 + " = " + strResult + " " +element2BaseUnit);

                        final Spinner res_spinner = customDialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        res_spinner.setAdapter(adapter);

                        // OnItemSelectedListener for spinner

                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double result;
                                // Conversion uses quantity 2's base unit, matching the list this
                                // spinner was filled from.
                                result = units.ConvertToSelected(element2BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                DecimalFormat form = new DecimalFormat("##0.####E0");

                                strResult = form.format(result);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");
                                tv_result.setText(element2 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        Button btnCancel = customDialog.findViewById(R.id.btn_ok);
                        // if button is clicked, close the custom dialog
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });

                        // This branch sends its rearrangement through sFinalFormula and procedure2
                        // instead of the numeric fraction pieces, so sElementsUpN and
                        // sElementsDownN are not set here and keep any earlier values.
                        Button btnProcedure = customDialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat form2 = new DecimalFormat("##0.####E0");
                                strDQ1 = form2.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat form3 = new DecimalFormat("##0.####E0");
                                strDQ3 = form3.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                DecimalFormat form4 = new DecimalFormat("##0.####E0");
                                strDQ4 = form4.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0","");

                                // "?" now stands on quantity 2's line; quantities 1, 3 and 4 show
                                // their formatted values.
                                sElements = element1 + " = " + strDQ1 + element1BaseUnit + '\n' +
                                        element2 + " = " + "?" + '\n' +
                                        element3 + " = " + strDQ3  + " " + element3BaseUnit + '\n' +
                                        element4 + " = " + strDQ4  + " " + element4BaseUnit;
                                // These describe the starting formula quantity 1 = (quantity 2 -
                                // quantity 3) / quantity 4, the same as in branch 1, even though
                                // quantity 2 is the one solved for.
                                sElementsMain = element1;
                                sElementsUp = element2 + " - " + element3;
                                sElementsDown = element4;

                                // Three lines: the product form, the form with quantity 3 moved to
                                // the left, and the numbers substituted, such as "2 x 3 + 4 = "
                                // followed by quantity 2's name.
                                sFinalFormula = element1 + element4 + " = " + element2 + " - " + element3 + '\n'
                                        + element1 + element4 + " + " + element3 + " = " + element2 + '\n' + strDQ1 + " x " + strDQ4 + " + " + strDQ3 + " = " + element2;

                                // Pairs the last written strResult with the spinner's unit,
                                // falling back to quantity 2's base unit when the spinner has no
                                // selected item, as with an empty unit list.
                                sResult = element2 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element2BaseUnit);

                                // procedure2 serves both this branch and branch 3.
                                procedure2();
                            }
                        });

                        customDialog.show();
                    } else {
                        // Field 4 is the last one this branch needs; fields 1 and 3 are already
                        // parsed.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            } else {
                // Field 1 is the first one this branch needs, so its absence is reported before
                // fields 3 and 4 are looked at.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else if (rbElement3.isChecked()){
            // Branch 3: quantity 3 is unknown, so fields 1, 2 and 4 are required, checked in that
            // order.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 =Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 =Double.parseDouble(etQ2.getText().toString());
                    if(etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 =Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Solves Q1*Q4 = Q2 - Q3 for Q3 as Q2 minus the product, written as zero
                        // minus the product plus Q2; for example Q1 = 2, Q4 = 3, Q2 = 10 gives -6
                        // + 10 = 4.
                        dResult = (0 - (dQ1 * dQ4)) + dQ2;
                        DecimalFormat form = new DecimalFormat("##0.####E0");
                        strResult = form.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0","");
                        final Dialog customDialog = new Dialog(this);
                        customDialog.setContentView(R.layout.activity_result_dialog);
                        customDialog.setTitle(R.string.result);

                        TextView tv_result = customDialog.findViewById(R.id.tv_result);
                        tv_result.setText(element3 + " = " + strResult + " " +element3BaseUnit);

                        final Spinner res_spinner = customDialog.findViewById(R.id.res_spinner);
                        // The result spinner uses quantity 3's unit list, the same one its base
                        // unit selects in onCreate.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        res_spinner.setAdapter(adapter);

                        // OnItemSelectedListener for spinner

                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double result;
                                result = units.ConvertToSelected(element3BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                DecimalFormat form = new DecimalFormat("##0.####E0");

                                strResult = form.format(result);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");
                                tv_result.setText(element3 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        Button btnCancel = customDialog.findViewById(R.id.btn_ok);
                        // if button is clicked, close the custom dialog
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });

                        // As in branch 2, the fraction pieces describe the starting formula and
                        // the rearrangement goes through sFinalFormula to procedure2.
                        Button btnProcedure = customDialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat form2 = new DecimalFormat("##0.####E0");
                                strDQ1 = form2.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat form3 = new DecimalFormat("##0.####E0");
                                strDQ2 = form3.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                DecimalFormat form4 = new DecimalFormat("##0.####E0");
                                strDQ4 = form4.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                    strDQ4 = strDQ4.replace("x 10^0","");

                                // "?" stands on quantity 3's line; the other three show their
                                // formatted values.
                                sElements = element1 + " = " + strDQ1 + element1BaseUnit + '\n' +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + '\n' +
                                        element3 + " = " + "?" + '\n' +
                                        element4 + " = " + strDQ4  + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2 + " - " + element3;
                                sElementsDown = element4;
                                sFinalFormula = element1 + element4 + " = " + element2 + " - " + element3 + '\n'
                                        + element1 + element4 + " + " + element3 + " = " + element2 + element3 + " = " + element2 + " - " + element1 + element4 + element3 + " = "
                                        + strDQ2 + " - " + strDQ1 + " x " + strDQ4;

                                sResult = element3 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element3BaseUnit);

                                // Same target activity as branch 2; only the strings differ.
                                procedure2();
                            }
                        });

                        customDialog.show();
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else if (rbElement4.isChecked()){
            // Branch 4: quantity 4 is unknown, so fields 1, 2 and 3 are required, checked in that
            // order.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 =Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 =Double.parseDouble(etQ2.getText().toString());
                    if(etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                        dQ3 =Double.parseDouble(etQ3.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Solves Q1*Q4 = Q2 - Q3 for Q4; for example Q2 = 10, Q3 = 4, Q1 = 2 gives
                        // (10 - 4) / 2 = 3. A zero Q1 gives an infinity or NaN instead of an
                        // exception.
                        dResult = (dQ2 - dQ3) / dQ1;
                        DecimalFormat form = new DecimalFormat("##0.####E0");
                        strResult = form.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0"," ");
                        final Dialog customDialog = new Dialog(this);
                        customDialog.setContentView(R.layout.activity_result_dialog);
                        customDialog.setTitle(R.string.result);

                        TextView tv_result = customDialog.findViewById(R.id.tv_result);
                        tv_result.setText(element4 + " = " + strResult + " " +element4BaseUnit);

                        final Spinner res_spinner = customDialog.findViewById(R.id.res_spinner);
                        // Quantity 4's unit list backs the result spinner, so ConvertToSelected
                        // below gets positions from that list.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        res_spinner.setAdapter(adapter);

                        // OnItemSelectedListener for spinner

                        res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double result;
                                result = units.ConvertToSelected(element4BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                                DecimalFormat form = new DecimalFormat("##0.####E0");

                                strResult = form.format(result);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0"))
                                    strResult = strResult.replace("x 10^0","");
                                tv_result.setText(element4 + " = " + strResult + " " + res_spinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });

                        Button btnCancel = customDialog.findViewById(R.id.btn_ok);
                        // if button is clicked, close the custom dialog
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });

                        // This branch uses procedure3, which carries two fractions: the starting
                        // arrangement and the one solved for quantity 4.
                        Button btnProcedure = customDialog.findViewById(R.id.btn_procedure);
                        btnProcedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DecimalFormat form2 = new DecimalFormat("##0.####E0");
                                strDQ1 = form2.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                DecimalFormat form3 = new DecimalFormat("##0.####E0");
                                strDQ2 = form3.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                DecimalFormat form4 = new DecimalFormat("##0.####E0");
                                strDQ3 = form4.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                    strDQ3 = strDQ3.replace("x 10^0","");

                                // "?" stands on quantity 4's line; quantities 1 to 3 show their
                                // formatted values.
                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + '\n' +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + '\n' +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + '\n' +
                                        element4 + " = " + "?";
                                // First fraction: the starting formula quantity 1 = (quantity 2 -
                                // quantity 3) / quantity 4, by name.
                                sElementsMain = element1;
                                sElementsUp = element2 + " - " + element3;
                                sElementsDown = element4;
                                // The numbers pair quantity 2 minus quantity 3 with quantity 1,
                                // the numeric form of the second arrangement below, so the example
                                // gives 10 - 4 over 2.
                                sElementsUpN = strDQ2 + " - " + strDQ3;
                                sElementsDownN = strDQ1;


                                // The product form of the relation, sent as the Formula extra.
                                formula = element1 + element4 + " = " + element2 + " - " + element3;
                                // Second fraction: quantity 4 = (quantity 2 - quantity 3) /
                                // quantity 1, the arrangement this branch evaluates.
                                sElementsMain2 = element4;
                                sElementsUp2 = element2 + " - " + element3;
                                sElementsDown2 = element1;

                                sResult = element4 + " = " + strResult + " " + (res_spinner.getSelectedItem() != null ? res_spinner.getSelectedItem().toString() : element4BaseUnit);

                                procedure3();
                            }
                        });

                        customDialog.show();
                    } else {
                        // Field 3 is the last one this branch needs; fields 1 and 2 are already
                        // parsed.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else {
            // No radio button is checked, so there is no unknown to solve for; this alert uses the
            // androidx AlertDialog class, while the others use android.app.AlertDialog, with the
            // same title and button.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Starts procedure_division_1 with the inputs list, the result line and the single fraction by
     * name and by number, as built by the branch-1 procedure button. The extra keys are the
     * contract with the receiving activity, so renaming one here needs the same change there.
     */
    public void procedure1() {
        Intent procedure = new Intent(this, procedure_division_1.class);
        procedure.putExtra("Elements", sElements);
        procedure.putExtra("Result", sResult);
        procedure.putExtra("ElementsMain", sElementsMain);
        procedure.putExtra("ElementsUp", sElementsUp);
        procedure.putExtra("ElementsDown", sElementsDown);
        procedure.putExtra("ElementsUpN", sElementsUpN);
        procedure.putExtra("ElementsDownN", sElementsDownN);
        startActivity(procedure);
    }

    /**
     * Starts procedure_division_2 with the inputs list, result line, the fraction by name and the
     * multi-line rearrangement under FinalFormula; the numeric fraction pieces are not sent.
     */
    public void procedure2() {
        Intent procedure = new Intent(this, procedure_division_2.class);
        procedure.putExtra("Elements", sElements);
        procedure.putExtra("Result", sResult);
        procedure.putExtra("ElementsMain", sElementsMain);
        procedure.putExtra("ElementsUp", sElementsUp);
        procedure.putExtra("ElementsDown", sElementsDown);
        procedure.putExtra("FinalFormula", sFinalFormula);
        startActivity(procedure);
    }

    /**
     * Starts procedure_division_3 with everything procedure1 sends plus the product formula and
     * the second fraction's three name pieces, all set by the branch-4 procedure button just
     * before this call.
     */
    public void procedure3() {
        Intent procedure = new Intent(this, procedure_division_3.class);
        procedure.putExtra("Elements", sElements);
        procedure.putExtra("Result", sResult);
        procedure.putExtra("ElementsMain", sElementsMain);
        procedure.putExtra("ElementsUp", sElementsUp);
        procedure.putExtra("ElementsDown", sElementsDown);
        procedure.putExtra("ElementsUpN", sElementsUpN);
        procedure.putExtra("ElementsDownN", sElementsDownN);
        procedure.putExtra("ElementsUp2", sElementsUp2);

        procedure.putExtra("Formula", formula);
        procedure.putExtra("ElementsDown2", sElementsDown2);
        procedure.putExtra("ElementsMain2", sElementsMain2);
        startActivity(procedure);
    }

    /**
     * The home item is the up arrow enabled in onCreate; it acts like the back button, and every
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
