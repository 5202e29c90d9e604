/*
 * Solves the relation e1 = e2 − e3·e4 for whichever of the four quantities the user marks with a
 * radio button, using the other three typed values. onCreate reads the quantity names, their base
 * units and a formula image from the launching intent, then labels the views and fills one unit
 * spinner per quantity. The Calculate button runs calculate(), which checks and parses the three
 * needed fields and passes each value through units.calculateQ with its spinner position. It then
 * computes the unknown, formats it in engineering notation and shows a result dialog. That
 * dialog's procedure button fills the shared text fields and calls procedure1 (sum and difference
 * cases) or procedure2 (division cases) to open a step-by-step screen.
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

/**
 * Screen for one formula using layout c_4; every label, unit list and the picture depend on intent
 * extras, so the same class serves any formula of this shape.
 */
public class M_Calculator_e1Ee2Se3Me4 extends AppCompatActivity
{
    /**
     * Spinner N and field etQN belong to quantity N; each spinner's list comes from units.getList
     * for that quantity's base unit.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    ImageView formula_view;
    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Button btnCalculate;

    /**
     * The element names and base units are set once in onCreate. text, basicFormula, result and
     * the sElements strings are filled only inside the result dialog's procedure button handlers,
     * and procedure1 or procedure2 read them straight after.
     */
    String description, element1, element2, element3, element4, element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, text, basicFormula, result, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;

    /**
     * Selected spinner indexes, read in calculate only after all three inputs parse; each index is
     * handed to units.calculateQ for the matching quantity.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;
    int spPosition4;

    /**
     * dQ1 to dQ4 first hold the parsed text and are then overwritten with the units.calculateQ
     * result. dResult is the solved value in the base unit; the result spinner listener reads it
     * again on every selection.
     */
    double dResult;
    double dQ1;
    double dQ2;
    double dQ3;
    double dQ4;

    /**
     * strResult is shared: calculate writes it, each result spinner selection rewrites it, and the
     * procedure handler reads whichever value is current. strDQ1 to strDQ4 are built only in the
     * procedure handlers.
     */
    String strResult, strDQ1, strDQ2, strDQ3, strDQ4;

    /**
     * One Units instance serves the unit lists, the input conversion (calculateQ) and the output
     * conversion (ConvertToSelected).
     */
    Units units = new Units();
    /**
     * Wires the screen from intent extras: "Name" for the title, "image" for the formula picture,
     * "Description", and "Element1" to "Element4" with their "_Base_Unit" keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The up arrow shown here is handled in onOptionsItemSelected, which maps
        // android.R.id.home to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The findViewById calls below depend on this layout having been set first.
        setContentView(R.layout.c_4);
        // Any exception thrown while colouring the navigation bar is caught and ignored, so the
        // screen still opens without the colour.
        try {getWindow().setNavigationBarColor (ContextCompat.getColor(this, R.color.colorPrimary));} catch (Exception e) {}

        formula_view = findViewById(R.id.formula_image);
        // The drawable id comes from the launching intent's extras bundle.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        // The element names label the radio buttons and also prefix the alert, result and
        // procedure text. The base units choose each spinner's list and are passed to the Units
        // methods.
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
        // The radio button text is the quantity's name; which button is checked decides which
        // quantity calculate() solves for.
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

        // Each input spinner gets its own listener instance from the shared
        // CustomOnItemSelectedListener class.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The list order matters: calculate reads only the selected index, and units.calculateQ
        // receives that index together with element1BaseUnit, so the adapter and Units must agree
        // on positions.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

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
        // Parsing errors that get past the field checks in calculate, such as "1.2.3" or "abc",
        // surface as NumberFormatException from Double.parseDouble. They are caught here and shown
        // as the wrong_value alert, and no result dialog appears.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2Se3Me4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Chooses one of four branches by the checked radio button; the final else covers the case
     * where none is checked. Each branch checks its three inputs in a fixed order and stops at the
     * first bad one with an alert naming that quantity. It then converts the values, applies the
     * rearranged formula, formats the result and builds a fresh result dialog.
     */
    public void calculate(){
        // Solve for e1: inputs are e2, e3 and e4, and the result is e2 − e3·e4.
        if(rbElement1.isChecked()){
            // Rejects an empty field, and text that both starts and ends with a dot; "." alone is
            // the plain example. Text like ".5" passes on to parseDouble.
            if (( etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                // Returning here leaves any dQ already parsed in this click updated, but nothing
                // is computed or shown; the next click parses every needed field again.
                return;
            }
            if (( etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            if (( etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Each dQ is replaced by the units.calculateQ result for its base unit and selected
            // index, so the formula and the procedure text both use the returned values, not the
            // raw typed numbers.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: e2 = 10, e3 = 2, e4 = 3 gives 10 − 2·3 = 4.
            dResult = dQ2 - (dQ3*dQ4);

            // In "##0.####E0" the at most three integer digits force the exponent to a multiple of
            // three, with up to four decimals. For example, 12345 formats as "12.345E3" and 0.004
            // as "4E-3".
            DecimalFormat Formatter = new DecimalFormat("##0.####E0");

            strResult = Formatter.format(dResult);

            // Turns "12.345E3" into "12.345 x 10^3" and "4E-3" into "4 x 10^-3".
            strResult = strResult.replace("E", " x 10^");

            // A zero exponent is dropped: 4 formats as "4E0", which becomes "4 x 10^0" and then "4
            // " with a trailing space.
            if(strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            // A new dialog is built for each calculation, and its listeners capture the local
            // tvResult and resSpinner.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit, since dResult has not yet been passed through
            // ConvertToSelected.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists the same units as the solved quantity's input spinner, and
            // its index goes to units.ConvertToSelected.
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            resSpinner.setAdapter(adapter1);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Starts from dResult each time rather than from the shown text, so picking
                    // several units in turn does not compound the conversions.
                    double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    // Writes the shared strResult, so a later tap on the procedure button reports
                    // the value in the unit chosen last.
                    strResult = Formatter.format(converted);

                    strResult = strResult.replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // The unit label is the selected spinner item's text, not the base unit.
                    tvResult.setText(element1 + " = " + strResult + " " +  resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // OK only closes the dialog; dResult and the dQ fields keep their values until the
            // next calculation.
            Button btn = dialog.findViewById(R.id.btn_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button receipt = dialog.findViewById(R.id.btn_procedure);
            // Builds the strings for the step-by-step screen at the moment of the tap, from the
            // current dQ values and strResult.
            receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    // Formats the three inputs the same way as the result, with the zero exponent
                    // removed.
                    strDQ2 = Formatter.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = Formatter.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = Formatter.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if(strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // One line per quantity: the known ones as value plus base unit, and the
                    // unknown as "= ?".
                    text = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                    // Two lines: the formula in symbols, then the same formula with the formatted
                    // numbers put in.
                    basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + "\n" + element1 + " = " + strDQ2 + " - " + strDQ3 + " x " + strDQ4;

                    // Uses the selected unit's text when the spinner has a selection, otherwise
                    // the base unit, to match how strResult was last formatted.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                    // This case has no division, so it uses the simpler procedure screen that
                    // takes only text, basicFormula and result.
                    procedure1();
                }
            });

            dialog.show();
        }else if (rbElement2.isChecked()){
            if (( etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (( etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
            if (( etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // The same conversion step as in the e1 case, now applied to e1, e3 and e4.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: e1 = 4, e3 = 2, e4 = 3 gives 4 + 2·3 = 10.
            dResult = dQ1 + (dQ3*dQ4);

            DecimalFormat Formatter = new DecimalFormat("##0.####E0");

            strResult = Formatter.format(dResult);

            strResult = strResult.replace("E", " x 10^");

            if(strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The e2 result is labelled with element2's name and base unit, and the spinner below
            // lists element2's units.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            resSpinner.setAdapter(adapter1);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts from dResult with element2's base unit and the newly selected
                    // index.
                    double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    strResult = Formatter.format(converted);

                    strResult = strResult.replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    tvResult.setText(element2 + " = " + strResult + " " +  resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btn = dialog.findViewById(R.id.btn_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button receipt = dialog.findViewById(R.id.btn_procedure);
            receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    // Case e2 solves from e1, e3 and e4, so the strings are built from dQ1, dQ3
                    // and dQ4.
                    strDQ1 = Formatter.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ3 = Formatter.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    strDQ4 = Formatter.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if(strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // The unknown e2 is the line marked "= ?"; the other three show their
                    // formatted values and base units.
                    text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                    // Three lines: the original formula, then e3·e4 moved across to isolate e2,
                    // then the numbers put in with e2 still on the right.
                    basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + "\n" + element1 + " + " + element3 + element4 + " = " + element2 + "\n" + strDQ1 + " + " + strDQ3 + " x " + strDQ4 + " = " + element2;

                    // Reports the value currently shown, in the unit selected in the result
                    // spinner when there is one.
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                    procedure1();
                }
            });

            dialog.show();
        }else if (rbElement3.isChecked()){
            if (( etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (( etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            if (( etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // The dQ values that go into the division are the ones returned by units.calculateQ.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: e1 = 4, e2 = 10, e4 = 3 gives (10 − 4)/3 = 2. If e4 is 0, the double
            // division gives an infinite or NaN value rather than throwing, and that value is
            // formatted and shown.
            dResult = (dQ2 - dQ1) / dQ4;

            DecimalFormat Formatter = new DecimalFormat("##0.####E0");

            strResult = Formatter.format(dResult);

            strResult = strResult.replace("E", " x 10^");

            if(strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            resSpinner.setAdapter(adapter1);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Same conversion as the other cases, but keyed on element3's base unit.
                    double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    strResult = Formatter.format(converted);

                    strResult = strResult.replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    tvResult.setText(element3 + " = " + strResult + " " +  resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btn = dialog.findViewById(R.id.btn_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button receipt = dialog.findViewById(R.id.btn_procedure);
            receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    strDQ1 = Formatter.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = Formatter.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ4 = Formatter.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if(strDQ4.endsWith("x 10^0")){
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // Lists the three known values and marks e3 as unknown for the division-style
                    // procedure screen.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n"
                            + element2 + " = " + strDQ2  + element2BaseUnit + "\n"
                            + element3 + " = ?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n";
                    basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + element1 + " + " + element3 + element4 + " = " + element2 + element3 + element4 + " = " + element2 + " - " + element1;

                    // These describe the fraction for procedure2: the main element is the unknown,
                    // the "Up" strings are the numerator e2 − e1 and the "Down" strings the
                    // denominator e4. The N variants hold the formatted numbers and the plain ones
                    // the names.
                    sElementsMain = element3;
                    sElementsUp = element2 + " - " + element1;
                    sElementsDown = element4;
                    sElementsDownN = strDQ4;
                    sElementsUpN = strDQ2 + " - " + strDQ1;


                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                    // Uses the division-style procedure screen, which also needs the sElements
                    // fraction parts set just above.
                    procedure2();
                }
            });

            dialog.show();
        }else if (rbElement4.isChecked()){
            if (( etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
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
                return;
            }
            if (( etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            if (( etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Example: e1 = 4, e2 = 10, e3 = 2 gives (10 − 4)/2 = 3. A zero e3 gives an infinite
            // or NaN value, not an exception.
            dResult = (dQ2 - dQ1) / dQ3;

            DecimalFormat Formatter = new DecimalFormat("##0.####E0");

            strResult = Formatter.format(dResult);

            strResult = strResult.replace("E", " x 10^");

            if(strResult.endsWith("x 10^0")){
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            resSpinner.setAdapter(adapter1);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Converts from dResult using element4's base unit and the selected index.
                    double converted = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    strResult = Formatter.format(converted);

                    strResult = strResult.replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    tvResult.setText(element4 + " = " + strResult + " " +  resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            Button btn = dialog.findViewById(R.id.btn_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button receipt = dialog.findViewById(R.id.btn_procedure);
            receipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DecimalFormat Formatter = new DecimalFormat("##0.####E0");

                    strDQ1 = Formatter.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if(strDQ1.endsWith("x 10^0")){
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    strDQ2 = Formatter.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if(strDQ2.endsWith("x 10^0")){
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    strDQ3 = Formatter.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if(strDQ3.endsWith("x 10^0")){
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Marks e4 as the unknown on the last line; e1 to e3 carry their formatted
                    // values.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n"
                            + element2 + " = " + strDQ2  + element2BaseUnit + "\n"
                            + element3 + " = " + strDQ3  + " " + element3BaseUnit + "\n"
                            + element4 + " = ?";
                    basicFormula = element1 + " = " + element2 + " - " + element3 + element4 + element1 + " + " + element3 + element4 + " = " + element2 + element3 + element4 + " = " + element2 + " - " + element1;

                    // The fraction puts e2 − e1 in the numerator and e3 in the denominator, the
                    // same shape as the e3 case with e3 and e4 swapped.
                    sElementsMain = element4;
                    sElementsUp = element2 + " - " + element1;
                    sElementsDown = element3;
                    sElementsDownN = strDQ3;
                    sElementsUpN = strDQ2 + " - " + strDQ1;

                    result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                    procedure2();
                }
            });

            dialog.show();
        }else{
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
     * Starts the sum/difference procedure screen with the strings the procedure handler has just
     * built, under the keys "Text", "BasicFormula" and "Result".
     */
    public void procedure1(){
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * Starts the division procedure screen. The known-values text goes under "Elements" here
     * rather than "Text", plus the five fraction parts, which must already be set by the caller.
     */
    public void procedure2(){
        Intent intent = new Intent(this, procedure_multiplication_2.class);
        intent.putExtra("Elements", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);

        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }

    /**
     * The action-bar up arrow behaves like the back button; every other menu item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return(true);
        }
        return(super.onOptionsItemSelected(item));
    }
}
