/*
 * Solves the relation e1 = e2·e3·(e4 − e5) for whichever of the five quantities the user marks
 * with a radio button, reading the other four from text fields. onCreate labels the fields from
 * Intent extras and fills each unit spinner. The Calculate button parses e2 first and then runs
 * calculate, which checks the remaining inputs in a fixed order, passes each through
 * units.calculateQ with its base unit and spinner position, evaluates the rearranged formula and
 * shows the result in a dialog. That dialog's spinner re-expresses the stored result in another
 * unit. Its procedure button formats the inputs into strings and hands them to
 * procedure_multiplication_1 when e1 is solved, or to procedure_multiplication_2 otherwise.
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
import java.util.ArrayList;
import java.util.List;

/**
 * Holds every value, label and intermediate string in instance fields rather than locals, because
 * the anonymous listeners created inside calculate read and overwrite them after calculate has
 * returned.
 */
public class M_Calculator_e1Ee2e3Me4se5 extends AppCompatActivity {

    /**
     * Shows the formula picture whose drawable id arrives in the "image" extra.
     */
    ImageView formula_view;

    /**
     * Free text from the "Description" extra, copied once into tvDescription.
     */
    String description;

    /**
     * Symbols of the five quantities, taken from the "Element1".."Element5" extras. They label the
     * radio buttons and form every result, alert and procedure string.
     */
    String element1, element2, element3, element4, element5;
    /**
     * Base unit names that go with each symbol. They are passed to units.calculateQ, units.getList
     * and units.ConvertToSelected, and printed after values shown in base units.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit, element5BaseUnit;

    /**
     * Whichever of these is checked names the unknown. calculate tests them in order 1 to 5 and
     * acts on the first checked one, so a RadioGroup in the layout is what keeps the choice
     * single.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;

    /**
     * Input fields for the five quantities. The field of the chosen unknown is never read by its
     * branch, so anything typed there is ignored.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * Unit pickers whose selected position, not their text, is what calculate passes to
     * units.calculateQ. Index 0 of each list is the unit written first in onCreate.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    Button btnCalculate;
    TextView tvDescription;

    /**
     * Each dQ field first holds the raw parsed number and is then overwritten in place by
     * units.calculateQ. The procedure listener later formats these overwritten values and labels
     * them with base units. dResult keeps the answer in the base unit of the solved quantity, and
     * every unit conversion in the result dialog starts from it.
     */
    double dQ1 = 0, dQ2 = 0, dQ3 = 0, dQ4 = 0, dQ5 = 0, dResult;

    /**
     * Spinner positions read just before conversion. Only the four known quantities are read in
     * each branch.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    /**
     * Formatted result text. calculate sets it in the base unit, and the result spinner listener
     * replaces it with the converted value, so the procedure strings built later pick up whatever
     * unit was last selected.
     */
    String strResult;

    /**
     * Single Units helper shared by all conversions and unit lists in this screen.
     */
    Units units = new Units();

    /**
     * Formatted copies of the dQ values, rebuilt on every procedure click so they reflect the
     * latest calculation.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, strDQ5;

    /**
     * Multi-line "symbol = value unit" listing, with "?" for the unknown. It is passed to
     * procedure_multiplication_1 as "Text" and to procedure_multiplication_2 as "Elements".
     */
    String text;
    /**
     * Symbolic formula, plus any rearrangement lines the chosen branch adds, sent as
     * "BasicFormula".
     */
    String basicFormula;
    /**
     * Final "symbol = value unit" line sent as "Result".
     */
    String result;

    /**
     * Symbol being solved for, sent as "ElementsMain" to procedure_multiplication_2.
     */
    String sElementsMain;
    /**
     * Symbolic numerator of the isolated fraction, sent as "ElementsUp". Only e2 to e5 set it, so
     * it keeps the last value when e1 is solved, and procedure1 does not send it.
     */
    String sElementsUp;
    /**
     * Symbolic denominator of the same fraction, sent as "ElementsDown".
     */
    String sElementsDown;
    /**
     * Numerator with the formatted numbers substituted in, sent as "ElementsUpN".
     */
    String sElementsUpN;
    /**
     * Denominator with numbers substituted in, sent as "ElementsDownN".
     */
    String sElementsDownN;

    /**
     * Builds the screen from the launching Intent and wires the Calculate button. The required
     * extras are Name, image, Description, Element1..5 and Element1..5_Base_Unit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow. Its press arrives in onOptionsItemSelected as android.R.id.home and
        // is turned into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(title);
        // Uses the shared five-input layout c_5, so every view id looked up below must exist in
        // it.
        setContentView(R.layout.c_5);
        // Navigation bar tinting is optional; any Exception thrown here is swallowed so the screen
        // still opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignore) {}


        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when "image" is absent, and that 0 is passed straight to
        // setImageResource.
        int image = extras.getInt("image");

        formula_view.setImageResource(image);
        // Read here and shown in tvDescription further down.
        description = getIntent().getStringExtra("Description");

        // Each symbol is read together with its base unit, and the pairs must match the spinner
        // lists built below for calculateQ positions to mean the right units.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        element5 = getIntent().getStringExtra("Element5");
        element5BaseUnit = getIntent().getStringExtra("Element5_Base_Unit");

        // Radio buttons are looked up before their labels are set from the element extras.
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        // A missing extra makes getStringExtra return null, which the radio button then shows as
        // its text.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        // Input fields are only stored here; their text is read on each Calculate click.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        // Spinners are looked up here and receive their adapters once the unit lists exist.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // Each spinner gets its own listener instance. calculate reads positions directly rather
        // than relying on these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Length units in this order, so position 0 is "m" and position 4 is "km". Shared by the
        // e4 and e5 spinners.
        List<String> list1 = new ArrayList<>();
        list1.add("m");
        list1.add("mm");
        list1.add("cm");
        list1.add("dm");
        list1.add("km");

        // Mass units. Position 0 is "kg", the first entry, followed by mg, g, dkg and t.
        List<String> list2 = new ArrayList<>();
        list2.add("kg");
        list2.add("mg");
        list2.add("g");
        list2.add("dkg");
        list2.add("t");

        // A single entry, so spUnit3 always reports position 0 and e3 is always passed to
        // calculateQ at that position.
        List<String> list3 = new ArrayList<>();
        list3.add("N/kg");

        // Energy units; position 0 is "J". This list feeds spUnit1 even though its adapter is
        // called adapter1.
        List<String> list4 = new ArrayList<>();
        list4.add("J");
        list4.add("kJ");
        list4.add("MJ");
        list4.add("GJ");

        // Pairs spUnit1 (e1) with the energy list4, not with list1.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list4);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        // spUnit2 (e2) gets the mass list2.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list2);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        // spUnit3 (e3) gets the one-item list3.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list3);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        // One adapter instance backs both spUnit4 and spUnit5, so the two length spinners always
        // offer the same five entries.
        ArrayAdapter<String> adapter1m = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list1);
        adapter1m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter1m);
        spUnit5.setAdapter(adapter1m);


        // Every calculation starts from this button. Nothing recomputes when a field or spinner
        // changes.
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // e2 (m) is typed in
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) dQ2 = Double.parseDouble(etQ2.getText().toString());
                // Only NumberFormatException thrown from calculate is caught. Text such as "1.2.3"
                // or "-" passes the emptiness and dot checks, fails Double.parseDouble, and ends
                // up in the wrong_value alert below.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Uses the framework AlertDialog with a plain OK button that only closes it.
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3Me4se5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Dispatches on the checked radio button. Inside a branch, the four known fields are tested in
     * a fixed nesting order, and the first empty or rejected one produces an "enter <symbol>"
     * alert instead of a result. When all pass, the values are converted, the rearranged formula
     * is evaluated into dResult, and a result dialog is built whose spinner and buttons keep using
     * the shared fields. A parse failure throws NumberFormatException out of this method to the
     * click handler.
     */
    public void calculate(){
        // Solving for e1 needs e2, e3, e4 and e5.
        if(rbElement1.isChecked()){
            // Rejects an empty field and any text that both starts and ends with ".". For example
            // "." and ".5." fail, while ".5" and "5." pass on to parsing or, for e2, use the value
            // parsed by the click handler.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                    // Parsing happens only after the check, so an invalid e3 is reported by
                    // parseDouble before e4 and e5 are even looked at.
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            // Positions are read at click time, so changing a unit after a
                            // calculation has no effect until Calculate is pressed again.
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();
                            // dQ2 is overwritten with the converted value. A repeated click does
                            // not compound the conversion, because the click handler re-parses dQ2
                            // from the field first, and dQ3 to dQ5 are re-parsed just above.
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Direct product, with the bracket evaluated first. With e2 = 2, e3 =
                            // 10, e4 = 6 and e5 = 1 (all at position 0) the result is 2 × 10 × (6
                            // − 1) = 100.
                            dResult = dQ2 * dQ3 * (dQ4 - dQ5);

                            // Engineering notation. With three maximum integer digits the exponent
                            // is kept a multiple of 3, with up to five significant digits, so
                            // 12345 becomes "12.345E3" and 0.0025 becomes "2.5E-3".
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            // Rewrites the exponent marker for display, for example "12.345E3"
                            // becomes "12.345 x 10^3".
                            strResult = strResult.replace("E", " x 10^");
                            // A zero exponent is dropped. "1.5 x 10^0" becomes "1.5 " with the
                            // space before the removed text kept, and 100 becomes "100 ".
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            // A new plain Dialog is built on every successful calculation. Its
                            // layout must provide tv_result, res_spinner, btn_ok and
                            // btn_procedure.
                            Dialog d = new Dialog(this);
                            d.setContentView(R.layout.activity_result_dialog);
                            d.setTitle(R.string.result);
                            TextView tvResult = d.findViewById(R.id.tv_result);
                            // The first display always uses the base unit, matching dResult before
                            // any spinner conversion.
                            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                            Spinner resSpinner = d.findViewById(R.id.res_spinner);
                            // Offers the units that units.getList returns for e1's base unit.
                            // Selection positions in this list are what ConvertToSelected
                            // receives.
                            ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapterRes);
                            // On each selection the base-unit dResult is converted to the chosen
                            // unit and both tvResult and the shared strResult are rewritten.
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    double dRes;
                                    // Always converts from the untouched dResult, never from the
                                    // previous display, so switching units back and forth does not
                                    // accumulate error.
                                    dRes = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(dRes);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")){
                                        strResult = strResult.replace("x 10^0", "");
                                    }

                                    // Uses the spinner's own text as the unit label, unlike the
                                    // first display, which used element1BaseUnit.
                                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            // Closes the result dialog only; the dQ fields and strResult keep
                            // their values.
                            Button ok = d.findViewById(R.id.btn_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            // Builds the step-by-step strings from the current fields when the
                            // button is pressed, not when the dialog was created.
                            Button proc = d.findViewById(R.id.btn_procedure);
                            proc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                    // The dQ values here are the converted ones, so the procedure
                                    // shows base-unit numbers in the same engineering notation as
                                    // the result.
                                    strDQ2 = df2.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0")){
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }
                                    strDQ3 = df2.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0")){
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }
                                    strDQ4 = df2.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0")){
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    }
                                    strDQ5 = df2.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0")){
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    }
                                    // Known values are listed with base units, since calculateQ
                                    // already overwrote the raw entries.
                                    text = element1 + " = ?"
                                            + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit
                                            + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit
                                            + "\n" + element5 + " = " + strDQ5 + " " + element5BaseUnit;

                                    // For e1 no rearrangement is needed. Line two substitutes the
                                    // numbers into the same product, for example "e1 = 2 x 10 x (6
                                    // - 1)".
                                    basicFormula = element1 + " = " + element2 + element3 + "("+element4+" - "+element5+")"
                                            + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3 + " x (" + strDQ4 + " - " + strDQ5 + ")";

                                    // Pairs the latest strResult with the selected unit, falling
                                    // back to the base unit when the spinner has no selection.
                                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                                    // The only branch that launches procedure1, since e1 is
                                    // already isolated and the fraction fields are not needed.
                                    procedure1();
                                }
                            });
                            // Shown only after all listeners are attached.
                            d.show();
                        }else{
                            // Reached only when e2, e3 and e4 passed, so this alert names e5.
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element5);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        }
                    }else{
                        // e2 and e3 passed, so this alert names e4.
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element4);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }else{
                    // e2 passed, so this alert names e3.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }else{
                // First test in this branch failed, so e2 is reported even if the other fields are
                // empty too.
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else if(rbElement2.isChecked()){
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                // e1 is parsed here, unlike e2, which only the click handler parses.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            // spUnit2 is not read, because e2 is the unknown and its unit comes
                            // from the result spinner instead.
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();
                            // e1 is converted with spinner 1 positions, which index the energy
                            // list.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // e2 = e1 / (e3·(e4 − e5)). For example 100 / (10 × (6 − 1)) = 2. When
                            // e4 equals e5 or e3 is 0, the double division gives Infinity or NaN
                            // instead of throwing, and that value is formatted as is.
                            dResult = (dQ1) / (dQ3 * (dQ4 - dQ5));

                            // Same engineering-notation formatting as in the e1 branch.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            // Each branch builds its own dialog, with the solved symbol and base
                            // unit substituted.
                            Dialog d = new Dialog(this);
                            d.setContentView(R.layout.activity_result_dialog);
                            d.setTitle(R.string.result);
                            TextView tvResult = d.findViewById(R.id.tv_result);
                            // The first display is labelled with e2's base unit.
                            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                            Spinner resSpinner = d.findViewById(R.id.res_spinner);
                            // The spinner list depends on e2's base unit, so it differs from the
                            // e1 branch.
                            ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapterRes);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    double dRes;
                                    // Reads dResult at selection time, so it always reflects the
                                    // calculation that created this dialog.
                                    dRes = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(dRes);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")){
                                        strResult = strResult.replace("x 10^0", "");
                                    }

                                    // Also overwrites the shared strResult that the procedure
                                    // button uses.
                                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            Button ok = d.findViewById(R.id.btn_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            // Hands off to procedure2, because e2 must be isolated as a fraction.
                            Button proc = d.findViewById(R.id.btn_procedure);
                            proc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                    // e2 itself is not formatted here, since it is the unknown;
                                    // only the four known values are.
                                    strDQ1 = df2.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0")){
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }
                                    strDQ3 = df2.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0")){
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }
                                    strDQ4 = df2.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0")){
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    }
                                    strDQ5 = df2.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0")){
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    }
                                    // The e1 line has no space between value and unit, unlike the
                                    // other lines.
                                    text = element1 + " = " + strDQ1 + element1BaseUnit
                                            + "\n" + element2 + " = ?"
                                            + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit
                                            + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit
                                            + "\n" + element5 + " = " + strDQ5 + " " + element5BaseUnit;

                                    // Only the symbolic formula is sent here; the numeric form is
                                    // carried by the ElementsUpN and ElementsDownN extras.
                                    basicFormula = element1 + " = " + element2 + element3 + "("+element4+" - "+element5+")";

                                    // Same fallback rule as the e1 branch, applied to e2's base
                                    // unit.
                                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                                    // Describes e2 = e1 / (e3(e4 − e5)) as main = up / down.
                                    sElementsMain = element2;
                                    sElementsUp = element1;
                                    sElementsDown = element3 + "(" + element4 + " - " + element5 + ")";
                                    // Numeric denominator, for example "10x (6 - 1)" for e3 = 10,
                                    // e4 = 6 and e5 = 1.
                                    sElementsDownN = strDQ3 + "x (" + strDQ4 + " - " + strDQ5 + ")";
                                    // Concatenating with "" only ensures a String; the numerator
                                    // is the formatted e1 alone.
                                    sElementsUpN = "" + strDQ1;

                                    // Sends the fraction pieces together with text, basicFormula
                                    // and result.
                                    procedure2();
                                }
                            });
                            // The dialog appears only after the full e2 chain of checks has
                            // passed.
                            d.show();
                        }else{
                            // Reached after e1, e3 and e4 passed, so this alert names e5.
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element5);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        }
                    }else{
                        // e1 and e3 passed, so this alert names e4.
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element4);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }else{
                    // e1 passed, so this alert names e3.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }else{
                // e1 failed its check, so this alert names e1.
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else if(rbElement3.isChecked()){
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                    // e2 is only checked for presence. dQ2 is already parsed by the click handler
                    // before calculate runs.
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                        // e4 is parsed only after e1 and e2 have passed.
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            // spUnit3 is skipped, since its single N/kg entry belongs to the
                            // unknown.
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();
                            // The four conversions are independent of each other, so converting
                            // dQ2 before dQ1 does not change the result.
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // e3 = e1 / (e2·(e4 − e5)). For example 100 / (2 × (6 − 1)) = 10. A
                            // zero e2 or equal e4 and e5 gives Infinity or NaN, as in the e2
                            // branch.
                            dResult = (dQ1) / (dQ2 * (dQ4 - dQ5));

                            // Same engineering-notation formatting as in the other branches.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            Dialog d = new Dialog(this);
                            d.setContentView(R.layout.activity_result_dialog);
                            d.setTitle(R.string.result);
                            TextView tvResult = d.findViewById(R.id.tv_result);
                            // The first display is labelled with e3's base unit.
                            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                            Spinner resSpinner = d.findViewById(R.id.res_spinner);
                            // Offers the units listed for e3's base unit.
                            ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapterRes);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    double dRes;
                                    // Converts from the stored e3 result on every selection.
                                    dRes = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(dRes);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")){
                                        strResult = strResult.replace("x 10^0", "");
                                    }

                                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            Button ok = d.findViewById(R.id.btn_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            Button proc = d.findViewById(R.id.btn_procedure);
                            // Formats e1, e2, e4 and e5, the inputs of this branch.
                            proc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                    strDQ1 = df2.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0")){
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }
                                    strDQ2 = df2.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0")){
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }
                                    strDQ4 = df2.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0")){
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    }
                                    strDQ5 = df2.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0")){
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    }
                                    // Marks e3 as the unknown with "?".
                                    text = element1 + " = " + strDQ1 + element1BaseUnit
                                            + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n" + element3 + " = ?"
                                            + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit
                                            + "\n" + element5 + " = " + strDQ5 + " " + element5BaseUnit;

                                    // Same symbolic-only formula as the e2 branch.
                                    basicFormula = element1 + " = " + element2 + element3 + "("+element4+" - "+element5+")";

                                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                                    // Mirrors the e2 branch with e2 and e3 swapped: e3 = e1 /
                                    // (e2(e4 − e5)).
                                    sElementsMain = element3;
                                    sElementsUp = element1;
                                    sElementsDown = element2 + "(" + element4 + " - " + element5 + ")";
                                    // Numeric denominator, for example "2x (6 - 1)".
                                    sElementsDownN = strDQ2 + "x (" + strDQ4 + " - " + strDQ5 + ")";
                                    sElementsUpN = "" + strDQ1;

                                    // Launches procedure_multiplication_2 with the fields just
                                    // set.
                                    procedure2();
                                }
                            });
                            // Shows the e3 result dialog.
                            d.show();
                        }else{
                            // Reached after e1, e2 and e4 passed, so this alert names e5.
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element5);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        }
                    }else{
                        // e1 and e2 passed, so this alert names e4.
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element4);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }else{
                    // e1 passed but the e2 field is empty or rejected, so this alert names e2.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }else{
                // e1 is reported first whenever it fails, regardless of the other fields.
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else if(rbElement4.isChecked()){
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                        // e3 is parsed after e1 and the presence check on e2.
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            // spUnit4 is not read, since e4 is the unknown.
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();
                            // Every known value is converted before the formula, so mixed units
                            // such as kJ and g combine correctly.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // From e1 = e2e3e4 − e2e3e5 it follows that e4 = (e1 + e2e3e5) /
                            // (e2e3). With e1 = 100, e2 = 2, e3 = 10 and e5 = 1 this gives (100 +
                            // 20) / 20 = 6. If e2 or e3 is 0, the division yields Infinity or NaN.
                            dResult = (dQ1 + (dQ2 * dQ3 * dQ5)) / (dQ2 * dQ3);

                            // Formats the e4 result in engineering notation.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            Dialog d = new Dialog(this);
                            d.setContentView(R.layout.activity_result_dialog);
                            d.setTitle(R.string.result);
                            TextView tvResult = d.findViewById(R.id.tv_result);
                            // The first display is labelled with e4's base unit.
                            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                            Spinner resSpinner = d.findViewById(R.id.res_spinner);
                            // Offers the units listed for e4's base unit.
                            ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapterRes);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    double dRes;
                                    // Converts from dResult each time; the spinner position
                                    // indexes the list from getList.
                                    dRes = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(dRes);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")){
                                        strResult = strResult.replace("x 10^0", "");
                                    }

                                    tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            Button ok = d.findViewById(R.id.btn_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            Button proc = d.findViewById(R.id.btn_procedure);
                            // Builds the rearrangement steps that lead to e4.
                            proc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                    strDQ1 = df2.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0")){
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }
                                    strDQ2 = df2.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0")){
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }
                                    strDQ3 = df2.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0")){
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }
                                    strDQ5 = df2.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0")){
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    }
                                    // The "?" marks e4, and e5 keeps its converted value.
                                    text = element1 + " = " + strDQ1 + element1BaseUnit
                                            + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit
                                            + "\n" + element4 + " = ?"
                                            + "\n" + element5 + " = " + strDQ5 + " " + element5BaseUnit;

                                    // Three lines: the formula, its expanded product form, and the
                                    // form with e2e3e5 moved to the left so that e4 can be divided
                                    // out.
                                    basicFormula = element1 + " = " + element2 + element3 + "("+element4+" - "+element5+")"
                                            + "\n" + element1 + " = " + element2 + element3 + element4 + " - " + element2 + element3 + element5
                                            + "\n" + element1 + " + " + element2 + element3 + element5 + " = " + element2 + element3 + element4;

                                    // Describes e4 = (e1 + e2e3e5) / (e2e3) as main = up / down.
                                    sElementsMain = element4;
                                    sElementsUp = element1 + " + " + element2 + element3 + element5;
                                    sElementsDown = element2 + element3;
                                    // Numeric denominator, for example "2x 10".
                                    sElementsDownN = strDQ2 + "x " + strDQ3;
                                    // Numeric numerator, for example "100 + 2 x 10 x 1".
                                    sElementsUpN = strDQ1 + " + " + strDQ2 + " x " + strDQ3 + " x " + strDQ5;

                                    // Set after the fraction fields but before launch; the order
                                    // has no effect since procedure2 reads them only once it is
                                    // called.
                                    result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                                    // Starts procedure_multiplication_2 with the e4 steps.
                                    procedure2();
                                }
                            });
                            // Shows the e4 result dialog.
                            d.show();
                        }else{
                            // Reached after e1, e2 and e3 passed, so this alert names e5.
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element5);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        }
                    }else{
                        // e1 and e2 passed, so this alert names e3.
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element3);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }else{
                    // e1 passed, so this alert names e2.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }else{
                // e1 failed its check, so this alert names e1.
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else if(rbElement5.isChecked()){
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                            // e4 is the last field checked, so its alert is the innermost one.
                            dQ4 = Double.parseDouble(etQ4.getText().toString());
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            // Conversion order does not matter, since each call depends only on
                            // its own value and position.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                            // e5 = (e2e3e4 − e1) / (e2e3). With e1 = 100, e2 = 2, e3 = 10 and e4 =
                            // 6 this gives (120 − 100) / 20 = 1. A zero e2 or e3 gives Infinity or
                            // NaN.
                            dResult = (dQ2 * dQ3 * dQ4 - dQ1) / (dQ2 * dQ3);

                            // Formats the e5 result in engineering notation.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            Dialog d = new Dialog(this);
                            d.setContentView(R.layout.activity_result_dialog);
                            d.setTitle(R.string.result);
                            TextView tvResult = d.findViewById(R.id.tv_result);
                            // The first display is labelled with e5's base unit.
                            tvResult.setText(element5 + " = " + strResult + " " + element5BaseUnit);
                            Spinner resSpinner = d.findViewById(R.id.res_spinner);
                            // Offers the units listed for e5's base unit.
                            ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
                            adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapterRes);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    double dRes;
                                    // Converts the stored e5 result to the selected unit.
                                    dRes = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(dRes);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0")){
                                        strResult = strResult.replace("x 10^0", "");
                                    }

                                    tvResult.setText(element5 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {
                                }
                            });

                            Button ok = d.findViewById(R.id.btn_ok);
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    d.dismiss();
                                }
                            });
                            Button proc = d.findViewById(R.id.btn_procedure);
                            // Builds the four-step rearrangement for e5.
                            proc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                    strDQ1 = df2.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0")){
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }
                                    strDQ2 = df2.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0")){
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }
                                    strDQ3 = df2.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0")){
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }
                                    strDQ4 = df2.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0")){
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    }
                                    // Lists e1 to e4 with values and marks e5 with "?".
                                    text = element1 + " = " + strDQ1 + element1BaseUnit
                                            + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit
                                            + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit
                                            + "\n" + element5 + " = ?";

                                    // Four lines. They extend the e4 branch steps with a last line
                                    // isolating e2e3e5 before the division.
                                    basicFormula = element1 + " = " + element2 + element3 + "("+element4+" - "+element5+")"
                                            + "\n" + element1 + " = " + element2 + element3 + element4 + " - " + element2 + element3 + element5
                                            + "\n" + element1 + " + " + element2 + element3 + element5 + " = " + element2 + element3 + element4
                                            + "\n" + element2 + element3 + element5 + " = " + element2 + element3 + element4 + " - " + element1;

                                    // Describes e5 = (e2e3e4 − e1) / (e2e3) as main = up / down.
                                    sElementsMain = element5;
                                    sElementsUp = element2 + element3 + element4 + " - " + element1;
                                    sElementsDown = element2 + element3;
                                    sElementsDownN = strDQ2 + "x " + strDQ3;
                                    // Numeric numerator, for example "2 x 10 x 6 - 100".
                                    sElementsUpN = strDQ2 + " x " + strDQ3 + " x " + strDQ4 + " - " + strDQ1;

                                    // Same fallback to the base unit when the spinner has no
                                    // selection.
                                    result = element5 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element5BaseUnit);

                                    // Launches procedure_multiplication_2 with the e5 fraction.
                                    procedure2();
                                }
                            });
                            // Shows the e5 result dialog.
                            d.show();
                        }else{
                            // Reached after e1, e2 and e3 passed, so this alert names e4.
                            final AlertDialog alert = new AlertDialog.Builder(this).create();
                            alert.setTitle(R.string.alert);
                            alert.setMessage(getString(R.string.enter) + element4);
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            alert.show();
                        }
                    }else{
                        // e1 and e2 passed, so this alert names e3.
                        final AlertDialog alert = new AlertDialog.Builder(this).create();
                        alert.setTitle(R.string.alert);
                        alert.setMessage(getString(R.string.enter) + element3);
                        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                }else{
                    // e1 passed, so this alert names e2.
                    final AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }else{
                // e1 failed its check, so this alert names e1.
                final AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }else{
            // No radio button is checked. The alert here is the androidx AlertDialog, unlike the
            // framework one used for missing inputs.
            final androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Starts the procedure screen for the e1 case. It relies on text, basicFormula and result
     * having just been set by the e1 procedure listener.
     */
    public void procedure1(){
        Intent i = new Intent(this, procedure_multiplication_1.class);
        // Passes the listing under "Text", whereas procedure2 passes the same field under
        // "Elements".
        i.putExtra("Text", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        startActivity(i);
    }

    /**
     * Starts the fraction-style procedure screen. It relies on the procedure listener of the
     * current branch having filled all five sElements fields just before.
     */
    public void procedure2(){
        Intent i = new Intent(this, procedure_multiplication_2.class);
        // The same text field used by procedure1, passed under a different key.
        i.putExtra("Elements", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        // The five fraction extras are passed as set by the branch that ran last.
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        startActivity(i);
    }

    /**
     * Handles the action-bar up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                // Treats the up arrow as a back press and consumes the event.
                onBackPressed();
                return true;
            }
        }
        // Every other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
