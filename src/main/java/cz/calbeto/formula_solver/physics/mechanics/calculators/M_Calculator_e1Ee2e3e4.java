/*
 * Solves a four-quantity relation in which element1 equals the product of element2, element3 and
 * element4. The user picks the unknown with a radio button, types the other three values with
 * units, and gets the missing one. onCreate reads labels, base units and a formula image from the
 * launching Intent and fills the radio buttons and unit spinners. The Calculate button runs
 * calculate(), which validates and parses the three inputs, converts them to base units through
 * the shared Units instance, computes the answer and shows it in a result dialog. That dialog can
 * re-express the answer in another unit and, from its procedure button, passes the formatted
 * working to procedure1() or procedure2(), which start step-by-step activities. Parsed values, the
 * last formatted result and the procedure strings all live in fields that calculate() and its
 * dialog listeners fill before the procedure methods read them.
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
 * Every input field, unit spinner and radio button is numbered 1 to 4 in the same order as
 * element1 to element4, so index k in each group always refers to the same quantity.
 */
public class M_Calculator_e1Ee2e3e4 extends AppCompatActivity {

    Button btnCalculate;
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    ImageView formula_view;
    /**
     * The labels, base unit keys, name and description come from Intent extras in onCreate. text,
     * basicFormula, result and the sElements strings are built only when the procedure button is
     * pressed, and procedure1() or procedure2() then reads them.
     */
    String result, text, basicFormula, element1, element2, element3, element4,
            element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, description,
            name, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;
    /**
     * Holds the input values after Units.calculateQ has converted them to base units, plus
     * dResult, the answer in the base unit of the solved element. The result dialog's unit spinner
     * always converts from the current dResult.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Holds the selected indices of the four unit spinners, which are passed to Units.calculateQ
     * with the matching base unit key. An index only has meaning against the list that
     * units.getList returned for that same key.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    boolean powerResultEnd;
    /**
     * Holds the last formatted result. calculate() sets it, the result spinner listener overwrites
     * it with the converted value, and the procedure button reads it, so the procedure shows the
     * answer in the unit that is currently selected.
     */
    String strResult;
    /**
     * A single Units instance both builds the spinner unit lists and converts values, which keeps
     * list positions and conversion indices in agreement.
     */
    Units units = new Units();
    /**
     * strDQ1 to strDQ4 hold the base-unit input values, formatted the same way as strResult. The
     * procedure button handlers fill them right before they assemble the procedure text.
     */
    String strDQ1;
    String strDQ2;
    String strDQ3;
    String strDQ4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the up arrow that onOptionsItemSelected treats as back. The title is the "Name"
        // extra of the launching Intent, which is read again below into the name field.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        try {
            // Any exception thrown while coloring the navigation bar is swallowed, so a device
            // that cannot apply the color still opens the screen.
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}

        formula_view = findViewById(R.id.formula_image);
        // "image" must be an int drawable resource id. getExtras() is used without a null check,
        // so the launching Intent must carry extras.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        powerResultEnd = false;

        // The description is only displayed in tvDescription. It takes no part in the calculation.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");

        // Each ElementN string labels its radio button, the missing-value prompts and the result
        // lines. Each ElementN_Base_Unit string is the key for the unit list in Units and is
        // printed as the unit of base-unit values.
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

        // Radio button k selects element k as the unknown. calculate() tests the buttons in order
        // 1 to 4, and the first one that is checked decides the branch.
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

        // The selected indices are read later in calculate() through getSelectedItemPosition, not
        // through these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The adapter wraps the list that units.getList returns for element1's base unit. The
        // order of that list defines what each spinner position means when calculate() passes the
        // position to units.calculateQ.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter3
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        dataAdapter4
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapter4);

        // The button is the only way a calculation starts. Each press rebuilds the values and a
        // new result dialog from the current inputs.
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Double.parseDouble inside calculate() can throw NumberFormatException when text
                // passes the empty-and-dot test but is still not a number, for example "1.2.3" or
                // "-". Catching it here shows the wrong_value alert instead of crashing.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });

    }

    /**
     * Solves for the element whose radio button is checked: element1 = element2 x element3 x
     * element4, and for k from 2 to 4, element k = element1 divided by the product of the other
     * two. Each branch checks its three inputs in a fixed nesting order and stops at the first one
     * that is missing, showing the enter string followed by that element's label. Only when all
     * three inputs parse are the values converted, the answer computed and the result dialog built
     * and shown.
     */
    public void calculate() {

        // Solving for element1 needs element2, element3 and element4, checked in that order.
        if (rbElement1.isChecked()) {

            // An input is accepted when it is non-empty and does not both start and end with a
            // dot. "." and ".5." are rejected here with the enter prompt, while ".5" passes and
            // parses as 0.5.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {


                // The raw number is stored in the field before the next inputs are checked. It is
                // converted to base units only after all three inputs have parsed.
                dQ2 = Double.parseDouble(etQ2.getText().toString());


                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {


                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {


                        dQ4 = Double.parseDouble(etQ4.getText().toString());


                        // The unit positions are read at calculation time, so a unit change made
                        // after a previous result takes effect on the next press.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();


                        // Each value is converted to its base unit using its spinner position, so
                        // the formula always works on base-unit values whatever units the user
                        // chose.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);


                        // With base-unit inputs 2, 3 and 250, dResult = 1500, which is in
                        // element1's base unit.
                        dResult = dQ2 * dQ3 * dQ4;
                        // The pattern gives engineering notation, with the exponent a multiple of
                        // three. 1500 formats as "1.5E3" and the replace turns it into "1.5 x
                        // 10^3". 0.002 becomes "2E-3", then "2 x 10^-3".
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        // A zero exponent is dropped. 5 formats as "5E0", becomes "5 x 10^0", and
                        // ends as "5 " with a trailing space.
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }


                        final Dialog dialog = new Dialog(this);

                        // activity_result_dialog must contain tv_result, res_spinner, btn_ok and
                        // btn_procedure. Each is looked up by id and used without a null check.
                        dialog.setContentView(R.layout.activity_result_dialog);

                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);


                        // The result is first shown in element1's base unit. The spinner listener
                        // below replaces this line with the selected unit label.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);


                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // The result spinner lists the units of the solved element, so its
                        // positions line up with what units.ConvertToSelected expects for
                        // element1BaseUnit.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter);

                        // The listener is a closure over tvResult and resSpinner from this
                        // calculation, but it reads dResult and writes strResult through the
                        // shared fields.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                // Converts from dResult, which stays in base units, rather than
                                // from the value last displayed, so switching units back and forth
                                // never stacks conversions.
                                double newQ = units.ConvertToSelected(element1BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());

                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(newQ);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }

                                // The unit printed here is the spinner's selected label, not the
                                // base unit key.
                                tvResult.setText(element1 + " = " + strResult + " "
                                        + resSpinner.getSelectedItem().toString());
                            }

                            // When the selection clears, the last displayed text stays unchanged.
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        Button btnOk = dialog.findViewById(R.id.btn_ok);

                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Dismissing only closes the dialog. dResult, strResult and the
                                // input fields keep their values until the next calculation.
                                dialog.dismiss();

                            }
                        });

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);

                        btnProcedure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // The inputs are formatted here, on click, from the base-unit
                                // values stored during the calculation, using the same notation
                                // and zero-exponent rule as the result.
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // text lists every element with its value and base unit, and marks
                                // the unknown element1 with "?". It is sent as the "Text" extra.
                                text = element1 + " = "
                                        + "?\n"
                                        + element2 + " = "
                                        + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = "
                                        + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = "
                                        + strDQ4 + " " + element4BaseUnit;

                                // For the product case the formula is followed by a second line
                                // that substitutes the values. With base-unit inputs 2000, 3000
                                // and 0.5, that line reads the element1 label, then " = 2 x 10^3 x
                                // 3 x 10^3 x 500 x 10^-3".
                                basicFormula = element1 + " = "
                                        + element2 + element3
                                        + element4 + "\n"
                                        + element1 + " = "
                                        + strDQ2 + " x "
                                        + strDQ3 + " x "
                                        + strDQ4;


                                // result reuses strResult as the spinner listener last set it,
                                // together with the selected unit label. When the spinner has no
                                // selection, element1's base unit is printed instead.
                                result = element1 + " = "
                                        + strResult + " "
                                        + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);


                                // Only the element1 branch uses procedure1, because solving for
                                // the product needs no numerator and denominator parts.
                                procedure1();

                            }
                        });


                        // The dialog is shown only after all its listeners are attached. It stays
                        // open after calculate() returns, and its listeners keep reading the
                        // fields set above.
                        dialog.show();


                    } else {

                        // Reached when element4, the last input checked in this branch, is empty
                        // or is rejected by the dot test.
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

                // Because the checks nest, when several fields are empty only the first missing
                // one in the order 2, 3, 4 is reported.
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


        } else if (rbElement2.isChecked()) {

            // Solving for element2 needs element1, element3 and element4, checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {


                dQ1 = Double.parseDouble(etQ1.getText().toString());


                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {


                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {


                        dQ4 = Double.parseDouble(etQ4.getText().toString());


                        // Positions 1, 3 and 4 are read because element2 is the unknown here, and
                        // its own input and spinner are ignored.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();


                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);


                        // Dividing element1 by the product of the other two gives element2. With
                        // element1 = 6000, element3 = 2000 and element4 = 0.003, the denominator
                        // is 6 and the result is 1000, shown as "1 x 10^3". If the denominator is
                        // zero, double division yields Infinity, or NaN when element1 is also
                        // zero, and that value is formatted and displayed.
                        dResult = dQ1 / (dQ3 * dQ4);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }


                        final Dialog dialog = new Dialog(this);

                        dialog.setContentView(R.layout.activity_result_dialog);

                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);


                        // The result appears in element2's base unit until the spinner selection
                        // replaces it.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);


                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // The unit list is keyed by element2's base unit, matching the key the
                        // listener below passes to ConvertToSelected.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                // As in the element1 branch, the conversion always starts from the
                                // base-unit dResult.
                                double newQ = units.ConvertToSelected(element2BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());

                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(newQ);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }

                                tvResult.setText(element2 + " = " + strResult + " "
                                        + resSpinner.getSelectedItem().toString());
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

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);

                        btnProcedure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // Only the three known inputs are formatted. element2 appears in
                                // text as "?" and gets its value from strResult.
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // text marks element2 as the unknown and is sent as "Elements" by
                                // procedure2.
                                text = element1 + " = "
                                        + strDQ1 + element1BaseUnit + "\n"
                                        + element2 + " = "
                                        + "?\n"
                                        + element3 + " = "
                                        + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = "
                                        + strDQ4 + " " + element4BaseUnit;

                                // In the quotient cases basicFormula holds only the symbolic
                                // relation. The numbers go to procedure2 separately as the
                                // numerator and denominator strings.
                                basicFormula = element1 + " = "
                                        + element2 + element3
                                        + element4;

                                // sElementsMain is the unknown, sElementsUp is the numerator
                                // element1, and sElementsDown is the other two labels joined
                                // without a separator.
                                sElementsMain = element2;
                                sElementsUp = element1;
                                sElementsDown = element3 + element4;

                                // With element3 = 2000 and element4 = 0.003 in base units, the
                                // numeric denominator reads "2 x 10^3 x 3 x 10^-3".
                                sElementsDownN = strDQ3 + " x " + strDQ4;

                                // The numerator is the single formatted element1 value.
                                sElementsUpN = strDQ1 + "";

                                // As in the element1 branch, the unit falls back to the base unit
                                // when the spinner has no selection.
                                result = element2 + " = "
                                        + strResult + " "
                                        + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);


                                // procedure2 reads the fraction parts from fields, so they must be
                                // assigned before this call, as they are just above.
                                procedure2();

                            }
                        });


                        dialog.show();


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

                    // Reached when element3, the second input of this branch, is missing. The
                    // element4 field is not checked yet.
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

                // etQ1 is checked first, so a missing element1 is reported before anything else in
                // this branch.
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


        } else if (rbElement3.isChecked()) {

            // Solving for element3 needs element1, element2 and element4, checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {


                dQ1 = Double.parseDouble(etQ1.getText().toString());


                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {


                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {


                        dQ4 = Double.parseDouble(etQ4.getText().toString());


                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();


                        // The conversion uses each element's own base unit key with its own
                        // spinner position. Mixing keys and positions would pick the wrong
                        // conversion.
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);


                        // element3 = element1 / (element2 x element4). For example, 1500 / (2 x
                        // 250) = 3 in element3's base unit.
                        dResult = dQ1 / (dQ2 * dQ4);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }


                        final Dialog dialog = new Dialog(this);

                        dialog.setContentView(R.layout.activity_result_dialog);

                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);


                        // The result is shown in element3's base unit until the spinner selection
                        // replaces it.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);


                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // The adapter is keyed by element3's base unit, matching the
                        // ConvertToSelected key in the listener below.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                double newQ = units.ConvertToSelected(element3BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());

                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(newQ);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }

                                // As in the other branches, the printed unit is the selected
                                // spinner label.
                                tvResult.setText(element3 + " = " + strResult + " "
                                        + resSpinner.getSelectedItem().toString());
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

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);

                        btnProcedure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                // element1, element2 and element4 are formatted here. element3 is
                                // the unknown.
                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                strDQ4 = df.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if (strDQ4.endsWith("x 10^0")) {
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // text marks element3 with "?" on its line.
                                text = element1 + " = "
                                        + strDQ1 + element1BaseUnit + "\n"
                                        + element2 + " = "
                                        + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = "
                                        + "?\n"
                                        + element4 + " = "
                                        + strDQ4 + " " + element4BaseUnit;

                                basicFormula = element1 + " = "
                                        + element2 + element3
                                        + element4;

                                // Here the unknown is element3, the numerator is element1, and the
                                // denominator is element2 followed by element4.
                                sElementsMain = element3;
                                sElementsUp = element1;
                                sElementsDown = element2 + element4;

                                // The numeric denominator follows the same element2-then-element4
                                // order as sElementsDown.
                                sElementsDownN = strDQ2 + " x " + strDQ4;

                                sElementsUpN = strDQ1 + "";

                                result = element3 + " = "
                                        + strResult + " "
                                        + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);


                                // The same quotient procedure serves branches 2 to 4, which differ
                                // only in the strings set above.
                                procedure2();

                            }
                        });


                        dialog.show();


                    } else {

                        // Reached when element4, the last input checked in this branch, is
                        // missing.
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

                    // Reached when element2 is missing. element4 has not been checked yet.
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


        } else if (rbElement4.isChecked()) {

            // The element4 branch checks element1, then element3, then element2, so here a missing
            // element2 is reported last.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {


                dQ1 = Double.parseDouble(etQ1.getText().toString());


                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {


                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {


                        dQ2 = Double.parseDouble(etQ2.getText().toString());


                        // Positions 1, 3 and 2 are read in the same order as the inputs were
                        // checked. The order does not affect the result.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();


                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);


                        // element4 = element1 / (element3 x element2). For example, 1500 / (3 x 2)
                        // = 250 in element4's base unit.
                        dResult = dQ1 / (dQ3 * dQ2);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");

                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }


                        final Dialog dialog = new Dialog(this);

                        dialog.setContentView(R.layout.activity_result_dialog);

                        dialog.setTitle(R.string.result);

                        final TextView tvResult = dialog.findViewById(R.id.tv_result);


                        // The result is shown in element4's base unit until the spinner selection
                        // replaces it.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);


                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // The adapter is keyed by element4's base unit, matching the
                        // ConvertToSelected key in the listener below.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(dataAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view,
                                                       int position, long id) {

                                // As in the other branches, the conversion always starts from the
                                // base-unit dResult.
                                double newQ = units.ConvertToSelected(element4BaseUnit, dResult,
                                        resSpinner.getSelectedItemPosition());

                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                strResult = df.format(newQ);
                                strResult = strResult.replace("E", " x 10^");

                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }

                                tvResult.setText(element4 + " = " + strResult + " "
                                        + resSpinner.getSelectedItem().toString());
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

                        Button btnProcedure = dialog.findViewById(R.id.btn_procedure);

                        btnProcedure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                // element1, element3 and element2 are formatted here. element4 is
                                // the unknown.
                                DecimalFormat df = new DecimalFormat("##0.####E0");

                                strDQ1 = df.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if (strDQ1.endsWith("x 10^0")) {
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ3 = df.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if (strDQ3.endsWith("x 10^0")) {
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                strDQ2 = df.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if (strDQ2.endsWith("x 10^0")) {
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                // text marks element4 with "?" on its last line, with no trailing
                                // newline.
                                text = element1 + " = "
                                        + strDQ1 + element1BaseUnit + "\n"
                                        + element2 + " = "
                                        + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = "
                                        + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = "
                                        + "?";

                                basicFormula = element1 + " = "
                                        + element2 + element3
                                        + element4;

                                // Here the unknown is element4, the numerator is element1, and the
                                // denominator is element2 followed by element3.
                                sElementsMain = element4;
                                sElementsUp = element1;
                                sElementsDown = element2 + element3;

                                // Although the division above multiplies element3 by element2, the
                                // numeric denominator lists element2 first, which matches
                                // sElementsDown.
                                sElementsDownN = strDQ2 + " x " + strDQ3;

                                sElementsUpN = strDQ1 + "";

                                // As in the other branches, the unit falls back to the base unit
                                // when the spinner has no selection.
                                result = element4 + " = "
                                        + strResult + " "
                                        + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);


                                procedure2();

                            }
                        });


                        dialog.show();


                    } else {

                        // In this branch the innermost check is on etQ2, so this prompt names
                        // element2.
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

                    // Reached when element3, the second input of this branch, is missing.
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

                // Reached when element1, the first input of this branch, is missing.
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

            // Reached when no radio button is checked. Nothing is computed, and only the
            // alert_message text is shown.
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
     * Launches procedure_multiplication_1 with the working for the product case. text,
     * basicFormula and result are read from fields, so the element1 procedure button handler must
     * set them before this call.
     */
    public void procedure1() {

        Intent myIntent = new Intent(this,
                procedure_multiplication_1.class);
        myIntent.putExtra("Text", text);
        myIntent.putExtra("BasicFormula", basicFormula);
        myIntent.putExtra("Result", result);
        this.startActivity(myIntent);

    }

    /**
     * Launches procedure_multiplication_2 for the quotient cases. The element list goes under
     * "Elements" rather than "Text", followed by the five fraction strings, all read from fields
     * assigned just before the call.
     */
    public void procedure2() {

        Intent myIntent = new Intent(this,
                procedure_multiplication_2.class);
        myIntent.putExtra("Elements", text);
        myIntent.putExtra("BasicFormula", basicFormula);
        myIntent.putExtra("Result", result);

        myIntent.putExtra("ElementsMain", sElementsMain);
        myIntent.putExtra("ElementsUp", sElementsUp);
        myIntent.putExtra("ElementsDown", sElementsDown);
        myIntent.putExtra("ElementsUpN", sElementsUpN);
        myIntent.putExtra("ElementsDownN", sElementsDownN);
        this.startActivity(myIntent);

    }

    /**
     * Handles the action bar up arrow enabled in onCreate by acting as back and returning true to
     * consume the event. Any other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
