/*
 * Runs a calculator screen for a three-quantity relation in which the first quantity equals the
 * second divided by the third, and solves for whichever quantity the user marks with a radio
 * button. onCreate reads the quantity names, base units, description and formula image from the
 * launching Intent's extras, then fills the radio labels and the three unit spinners. On
 * Calculate, calculate() parses the two known fields and passes each through Units.calculateQ with
 * its spinner position. It then computes the unknown and opens a result dialog whose spinner
 * re-expresses the answer through Units.ConvertToSelected. The dialog's procedure button fills
 * shared string fields and then calls procedure1, procedure2 or procedure3, which copy those
 * fields into extras for a step-by-step activity, so the fields must be set before those methods
 * run.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every entered and computed value in instance fields so the anonymous listeners created
 * inside calculate() can read the latest numbers when the user taps a dialog button later.
 */
public class MOWA_Calculator_e1Ee2De3  extends AppCompatActivity {

    /**
     * Labels and base units come from the Intent extras in onCreate. The base-unit strings also
     * pick which list Units supplies to each spinner, and they are appended to displayed values.
     */
    String description,element1,element1BaseUnit,element2,element2BaseUnit, element3,element3BaseUnit;
    /**
     * Display text for the known values and the result, in the engineering notation built in
     * calculate(). strResult is rewritten whenever the result spinner changes, so it follows the
     * unit currently shown.
     */
    String strDQ1, strDQ2, strDQ3, strResult;
    /**
     * Extras for the procedure activities. Each branch of calculate() fills only the subset its
     * procedure method sends, so the other fields may still hold text from an earlier calculation.
     */
    String sElements, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsUp2, sElementsDown2, sElementsMain2, sResult, sFinalFormula, formula;

    ImageView formula_view;

    TextView tvDescription;

    EditText etQ1, etQ2, etQ3;

    RadioButton rbElement1, rbElement2, rbElement3;

    Spinner spUnit1, spUnit2, spUnit3;

    Button btnCalculate;

    /**
     * dQ1 to dQ3 hold the known inputs after Units.calculateQ has processed them, not the raw
     * typed numbers. dResult holds the computed value before any result-spinner conversion, and
     * the procedure handlers format these same fields.
     */
    double dQ1,dQ2,dQ3, dResult;
    /**
     * Positions of the input unit spinners, captured when Calculate is pressed and passed to
     * Units.calculateQ.
     */
    int spPosition1,spPosition2,spPosition3;
    /**
     * One Units instance supplies every spinner list and every conversion on this screen.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected. The title is taken from
        // the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);

        // getExtras() must return non-null, so the launching Intent has to carry extras. getInt
        // yields 0 when the "image" key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");
        // Each name and base-unit extra is read once. element1BaseUnit must not be null, because
        // equals is called on it when the first spinner is filled.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit  = getIntent().getStringExtra("Element3_Base_Unit");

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
        tvDescription.setText(description);


        // The three spinners line up with the three edit fields and radio buttons by index. Each
        // position is later interpreted against the list for the matching base unit.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // Each spinner gets its own CustomOnItemSelectedListener. The calculation does not react
        // to these selections; it reads the positions only when Calculate is pressed.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // A one-entry list is used for the first spinner only when its base unit is exactly "m/s",
        // instead of the list Units would give. That spinner's position is then always 0.
        List<String> listt1 = new ArrayList<>(); listt1.add("m/s");

        // Spinner 2 always uses the Units list for its base unit, so its positions match what
        // calculateQ and ConvertToSelected receive for element2BaseUnit.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        // An exact, case-sensitive string match decides which list the first spinner shows.
        if(element1BaseUnit.equals("m/s")){
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                    listt1);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter1);
        }
        else {
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                    units.getList(element1BaseUnit));
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter1);
        }
        // Spinner 3 is filled the same way as spinner 2, keyed by element3BaseUnit.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness and lone-dot checks let text such as "-" or "1e" reach
                // Double.parseDouble, which throws NumberFormatException. Catching it here shows
                // the wrong_value alert instead of ending the activity.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        // Any exception from setting the navigation bar colour is swallowed. The bar then keeps
        // its default colour, and onCreate still completes.
        try {
            Window w = getWindow();
            w.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e) {}
    }

    /**
     * Solves for the checked radio button: element1 = Q2/Q3, element2 = Q1*Q3, element3 = Q2/Q1.
     * Each branch checks its two input fields in order and alerts on the first one that fails.
     * Otherwise it converts, computes, formats and opens the result dialog. With no radio checked,
     * only the alert_message dialog appears.
     */
    public void calculate()
    {
        if(rbElement1.isChecked())
        {
            // A field passes when it is non-empty and not both starting and ending with '.', which
            // rejects the text "." alone. For example, ".5" passes and parses to 0.5, while "."
            // shows the enter-value alert.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Unit positions are read only at this point. Changing an input unit after a
                    // result is shown has no effect until Calculate is pressed again.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // calculateQ gets the base unit name, the typed number and the spinner
                    // position. Its return replaces the field, so the division and the procedure
                    // text both use the returned value.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Division of doubles never throws. A zero dQ3 yields infinity, or NaN when
                    // dQ2 is also zero, and that value is formatted and shown like any other.
                    // Example: dQ2 = 340 and dQ3 = 2 give dResult = 170.
                    dResult = dQ2/dQ3;

                    // With at most three integer digits and at least one, "##0.####E0" keeps the
                    // exponent a multiple of three and prints up to four fraction digits. Example:
                    // 12345.678 becomes "12.3457E3" and 0.00042 becomes "420E-6".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);

                    // Replacing "E" turns "12.3457E3" into "12.3457 x 10^3". A zero exponent, as
                    // in "170 x 10^0", is then cut to "170 ", and the space before it stays.
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    // A new Dialog is built on every calculation. Its views are looked up on the
                    // dialog, not the activity, because they belong to activity_result_dialog.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Until the user touches the result spinner, the text shows dResult labelled
                    // with the base unit.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner lists the units Units offers for the solved quantity's
                    // base unit. Its positions are what ConvertToSelected receives.
                    ArrayAdapter<String> adapterRS = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                            units.getList(element1BaseUnit));
                    adapterRS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRS);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Each selection converts from dResult, which stays unconverted, so
                            // switching units repeatedly never compounds conversions. The
                            // formatted text also overwrites strResult, which the procedure
                            // handler later sends as the result.
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");
                            // The label is the selected spinner item's text, not the base unit, so
                            // number and unit change together.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    final Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            // Dismissing leaves the activity's fields untouched, so the user can
                            // edit an input and calculate again.
                            dialog.dismiss();
                        }
                    });

                    final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The procedure text is built only when the button is tapped. It uses
                            // dQ2 and dQ3 as returned by calculateQ and labels them with base
                            // units, not with the units the user picked.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0", "");

                            df = new DecimalFormat("##0.####E0");
                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0", "");

                            // Lists the unknown as "= ?" and each known value with its base unit,
                            // one per line, in element order, with a newline after the last line.
                            sElements = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            // procedure_division_1 gets the main, numerator and denominator names
                            // plus the numerator and denominator numbers, matching element1 =
                            // element2 / element3.
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            sElementsUpN = strDQ2;
                            sElementsDownN = strDQ3;
                            // The label falls back to the base unit only when the result spinner
                            // reports no selection. In that case strResult still holds the
                            // base-unit number, so label and number agree.
                            sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                            // Called last, so every field the intent copies is already set for
                            // this branch.
                            procedure1();

                        }
                    });


                    // Shown only after all three listeners are attached.
                    dialog.show();
                }
                else
                {
                    // Reached when field 3 is empty or a lone dot. The message is the enter string
                    // followed by that quantity's name.
                    AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                    mAlertDialog.setTitle(R.string.alert);
                    mAlertDialog.setMessage(getString(R.string.enter) + element3);
                    mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    mAlertDialog.show();
                }

                }
            else {
                // Reached when field 2 fails, before field 3 is looked at, so only one missing
                // value is reported at a time.
                AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                mAlertDialog.setTitle(R.string.alert);
                mAlertDialog.setMessage(getString(R.string.enter) + element2);
                mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                mAlertDialog.show();
            }
        }
        else if(rbElement2.isChecked())
        {
            // Solving for element2 needs fields 1 and 3 and uses the relation rearranged into a
            // product.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Same capture-then-convert order as the first branch, now for spinners 1 and
                    // 3.
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: dQ1 = 170 and dQ3 = 2 give dResult = 340, shown as "340 " after the
                    // zero exponent is removed.
                    dResult = dQ1*dQ3;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);

                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapterRS = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                            units.getList(element2BaseUnit));
                    adapterRS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRS);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Same conversion-from-dResult pattern as the first branch, keyed by
                            // element2BaseUnit.
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    final Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Formats the two inputs for the procedure screen in the same
                            // engineering notation used for the result.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ1 = df.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0", "");

                            df = new DecimalFormat("##0.####E0");
                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0", "");

                            // The unknown sits on the middle line, which keeps the element order
                            // used by the other branches.
                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            // procedure_division_2 receives a ready two-line formula instead of
                            // numerator and denominator numbers: the symbolic product first, then
                            // the numbers joined with " x ". Example: "170 " and "2 " give "170  x
                            // 2 ", with the trailing spaces left from zero exponents.
                            sFinalFormula = element2 + " = " + element1 + " " + element3 + "\n" + element2 + " = " + strDQ1 + " x " + strDQ3;
                            sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                            // sElementsUpN and sElementsDownN are not updated in this branch,
                            // because procedure2 does not send them.
                            procedure2();

                       }
                    });

                    dialog.show();
                }
                else
                {
                    // Field 3 failed here, so element3 is named.
                    AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                    mAlertDialog.setTitle(R.string.alert);
                    mAlertDialog.setMessage(getString(R.string.enter) + element3);
                    mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    mAlertDialog.show();
                }

            }
            else {
                // Field 1 is checked first in this branch, so a missing element1 is reported even
                // if field 3 is also empty.
                AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                mAlertDialog.setTitle(R.string.alert);
                mAlertDialog.setMessage(getString(R.string.enter) + element1);
                mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                mAlertDialog.show();
            }
        }
        else if(rbElement3.isChecked())
        {
            // Solving for element3 reads fields 1 and 2 and divides the second by the first.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Example: dQ2 = 340 and dQ1 = 170 give dResult = 2. A zero dQ1 produces
                    // infinity rather than an exception.
                    dResult = dQ2/dQ1;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);

                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapterRS = new ArrayAdapter<String>(MOWA_Calculator_e1Ee2De3.this, android.R.layout.simple_spinner_item,
                            units.getList(element3BaseUnit));
                    adapterRS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRS);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Same conversion-from-dResult pattern, keyed by element3BaseUnit.
                            double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    final Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ1 = df.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0", "");

                            df = new DecimalFormat("##0.####E0");
                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0", "");

                            // The unknown is now the last line, after both known values with their
                            // base units.
                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n";
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            // The numerator is field 2 and the denominator is field 1, mirroring
                            // dResult = dQ2/dQ1.
                            sElementsUpN = strDQ2;
                            sElementsDownN = strDQ1;
                            // formula and the fields ending in 2 describe the rearranged form. The
                            // relation is first written as element1 times element3 equals
                            // element2, then element3 becomes the main quantity with element2 over
                            // element1.
                            formula = element1 + " " + element3 + " = " + element2;
                            sElementsMain2 = element3;
                            sElementsUp2 = element2;
                            sElementsDown2 = element1;
                            // Same result-label fallback as the other branches, using element3's
                            // base unit.
                            sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                            procedure3();

                        }
                    });

                    dialog.show();

                }
                else
                {
                    // The inner check in this branch concerns field 2, so element2 is named.
                    AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                    mAlertDialog.setTitle(R.string.alert);
                    mAlertDialog.setMessage(getString(R.string.enter) + element2);
                    mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    mAlertDialog.show();
                }

            }
            else {
                // Field 1 failed first, so element1 is named and field 2 is not examined.
                AlertDialog mAlertDialog = new AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
                mAlertDialog.setTitle(R.string.alert);
                mAlertDialog.setMessage(getString(R.string.enter) + element1);
                mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                mAlertDialog.show();
            }
        }
        else
        {
            // With no radio checked, nothing is parsed and the fields keep their earlier values.
            // This alert uses the AndroidX AlertDialog class, while the other alerts use the
            // framework one.
            androidx.appcompat.app.AlertDialog mAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(MOWA_Calculator_e1Ee2De3.this).create();
            mAlertDialog.setTitle(R.string.alert);
            mAlertDialog.setMessage(getString(R.string.alert_message));
            mAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            mAlertDialog.show();
        }

    }

    /**
     * Reads only the shared fields. It must run after the first branch's procedure handler has
     * filled them; otherwise the extras carry null or text from an earlier calculation.
     */
    public void procedure1()
    {
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements );
        intent.putExtra("Result",sResult);
        intent.putExtra("ElementsMain",sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown",sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN );
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }

    /**
     * Sends FinalFormula in place of the numeric numerator and denominator extras that procedure1
     * sends.
     */
    public void procedure2()
    {
        Intent intent = new Intent(this, procedure_division_2.class);
        intent.putExtra("Elements", sElements );
        intent.putExtra("Result",sResult);
        intent.putExtra("ElementsMain",sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown",sElementsDown);
        intent.putExtra("FinalFormula", sFinalFormula);
        startActivity(intent);
    }

    /**
     * Sends the base division extras plus the rearranged formula and its main, numerator and
     * denominator names.
     */
    public void procedure3()
    {
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements );
        intent.putExtra("Result",sResult);
        intent.putExtra("ElementsMain",sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown",sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN );
        intent.putExtra("ElementsDownN", sElementsDownN);
        intent.putExtra("ElementsUp2", sElementsUp2);
        intent.putExtra("Formula", formula);
        intent.putExtra("ElementsDown2",sElementsDown2);
        intent.putExtra("ElementsMain2",sElementsMain2);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home id comes from the up arrow enabled in onCreate and behaves like Back. Any other
        // item falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
