/*
 * Solves the relation element1 = element2 · element3 · cos(element4) for whichever quantity the
 * user marks with a radio button, with the angle taken in degrees. onCreate labels the radio
 * buttons, input fields and unit spinners from intent extras, and the calculate button runs
 * calculate. calculate parses the other three fields, passes each through units.calculateQ with
 * its spinner position, computes the unknown and shows it in engineering notation. For the first
 * three unknowns a result dialog lets the user re-express the answer through
 * units.ConvertToSelected and open a step-by-step screen; procedure1 and procedure2 read string
 * fields that the dialog listeners fill just before calling them. The angle case shows only a
 * plain alert.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

/**
 * Activity state lives in fields: each calculation writes into them, and the dialog listeners read
 * them later, so values survive between the click that computes and the click that opens the
 * procedure screen.
 */
public class M_Calculator_e1Ee2e3cose4 extends AppCompatActivity {

    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Selected index of each unit spinner, captured just before conversion and handed to
     * units.calculateQ together with that quantity's base unit.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * First hold the parsed input numbers, then the values returned by units.calculateQ; the
     * procedure listeners format these converted values, not the typed text.
     */
    double dQ1, dQ2, dQ3, dQ4;
    /**
     * Unknown computed by the last complete calculate run; the result spinner listener converts
     * from it each time the unit changes, and never writes it back.
     */
    double dResult;
    /**
     * Text pieces shared between the dialog listeners and procedure1/procedure2: text,
     * basicFormula and result go to both screens, the sElements fields only to the division
     * screen. strResult is overwritten by the result spinner, so the procedure result shows the
     * currently chosen unit.
     */
    String result, text, basicFormula, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, strDQ1, strDQ2, strDQ3, strDQ4,
            strResult, description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    TextView tvDescription;
    /**
     * One Units instance supplies the unit list for every spinner and performs the conversions in
     * both directions.
     */
    Units units = new Units();
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action bar back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title, formula image, description and the four element names with their base units
        // all come from intent extras; the names label the radio buttons and all result text, and
        // each base unit selects the list units.getList returns.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Layout c_4 must contain four radio buttons, four fields and four spinners with the ids
        // looked up below.
        setContentView(R.layout.c_4);
        // navigation bar color
        try{
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }
        formula_view = findViewById(R.id.formula_image);
        // The image extra is a drawable resource id; the caller must supply the extras bundle,
        // because it is read here without a null check.
        int formula_id = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(formula_id);
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        // Radio button K selects element K as the unknown; calculate tests them in order 1 to 4
        // and runs the branch of the first checked one.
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
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Each spinner's choices come from the base unit of its own quantity, so a position in
        // spinner K only has meaning relative to elementKBaseUnit; calculate passes that same base
        // unit with the position to units.calculateQ.
        ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(aa1);
        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(aa2);
        ArrayAdapter<String> aa3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        aa3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(aa3);
        ArrayAdapter<String> aa4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        aa4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(aa4);
        btnCalculate = findViewById(R.id.btn_calculate);
        // The click handler only wraps calculate; every dialog the screen shows comes from
        // calculate's branches or from this catch.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate checks for empty fields itself, but text such as "-" or "1e" still
                // reaches Double.parseDouble and throws NumberFormatException, which lands here as
                // a generic wrong-value alert; dQ fields parsed earlier in that run keep their new
                // values.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3cose4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Exactly one branch runs. Each branch reads the three known fields in a fixed order and stops
     * at the first unusable one with an alert naming it. Parsing happens before any conversion, so
     * an early return leaves earlier dQ values parsed but unconverted until the next complete run
     * re-parses them.
     */
    public void calculate(){
        // check which radio button is checked and set values
        if (rbElement1.isChecked()){
            // A field is accepted when it is non-empty and does not both start and end with a dot.
            // "." alone and ".5." are refused here, while ".5" and "5." pass to
            // Double.parseDouble, which reads them as 0.5 and 5.0.
            if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) dQ2 = Double.parseDouble(etQ2.getText().toString());
            else {
                // Missing input: the alert names the quantity, and the return skips all remaining
                // work, so no result dialog is built and dResult keeps its previous value.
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
                return;
            }
            if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) dQ3 = Double.parseDouble(etQ3.getText().toString());
            else {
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
                return;
            }
            if (etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) dQ4 = Double.parseDouble(etQ4.getText().toString());
            else {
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
                return;
            }
            // Spinner positions are read only after all three fields parse, then each value is
            // converted with its own base unit before the formula uses it.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // Worked example: inputs 10, 5 and 60 give 10 × 5 × cos(60°) ≈ 25. The angle is
            // treated as degrees, because it goes through Math.toRadians before cos.
            dResult = dQ2*dQ3*Math.cos(Math.toRadians(dQ4));
            // round result to 4 decimal places
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            // E becomes " x 10^", so "12.345E3" reads "12.345 x 10^3". A zero exponent is then cut
            // off, turning "25 x 10^0" into "25 " with the space before it left in place.
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
            // result dialog box
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            // show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text carries element1's base unit label; the spinner listener below
            // replaces it whenever a unit is picked.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            // spinner to selected unit
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> aa5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(aa5);
            // On each selection the stored dResult is converted to the chosen unit, and both the
            // display and the shared strResult field are rebuilt from that. Because dResult itself
            // is untouched, switching units back and forth does not pile up rounding.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double Result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    // round result to 4 decimal places
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Result);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // OK button
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            // OK only closes the dialog; the fields it filled stay set until the next calculate
            // run overwrites them.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Procedure button
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            // Builds the worked solution from the converted inputs, so a value typed in another
            // unit appears here in its converted form, followed by the base unit label.
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // round result to 4 decimal places
                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                    // Inputs are formatted with the same engineering pattern as the result,
                    // including the zero-exponent trimming, so numbers in the procedure match the
                    // result's style.
                    strDQ2 = df3.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0","");
                    strDQ3 = df3.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0","");
                    strDQ4 = df3.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) strDQ4 = strDQ4.replace("x 10^0","");
                    // The fact list marks element1 as the unknown with "= ?" and lists the others
                    // with their base units; element4's unit is appended directly after its number
                    // with no space.
                    text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4+ element4BaseUnit;
                    // Two-line formula: the symbolic relation, then the same product written with
                    // the formatted numbers and the angle's unit inside the cos parentheses.
                    basicFormula = element1 + " = " + element2 + element3 + " cos" + element4 + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3 + " x cos(" + strDQ4 +
                            element4BaseUnit +")";
                    // Uses strResult as last set by the unit spinner and labels it with the
                    // selected unit, falling back to the base unit when the spinner has no
                    // selection.
                    result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // procedure1 copies text, basicFormula and result at call time, so all three
                    // must be assigned before this call.
                    procedure1();
                }
            });
            // show dialog
            dialog.show();
        } else if (rbElement2.isChecked()){
            // Element2 unknown: needs element1, element3 and element4, and divides element1 by
            // element3 · cos(element4).
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) dQ1 = Double.parseDouble(etQ1.getText().toString());
            else {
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
                return;
            }
            if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) dQ3 = Double.parseDouble(etQ3.getText().toString());
            else {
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
                return;
            }
            if (etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) dQ4 = Double.parseDouble(etQ4.getText().toString());
            else {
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
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            // Same conversion step as the first branch, applied to element1, element3 and
            // element4.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // Example: 25, 5 and 60 give 25 / (5 × 0.5) ≈ 10. A zero element3 gives an infinite or
            // NaN double rather than an exception. 90 degrees gives a cosine of about 6.1e-17
            // instead of zero, so the quotient is very large but finite.
            dResult = dQ1/(dQ3*Math.cos(Math.toRadians(dQ4)));
            // round result to 4 decimal places
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
            // result dialog box
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            // show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
            // spinner to selected unit
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // Unit choices for the answer follow element2's base unit, matching the base unit the
            // listener passes to ConvertToSelected.
            ArrayAdapter<String> aa5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(aa5);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double Result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    // round result to 4 decimal places
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Result);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // OK button
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Procedure button
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // round result to 4 decimal places
                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                    strDQ1 = df3.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) strDQ1 = strDQ1.replace("x 10^0","");
                    strDQ3 = df3.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0","");
                    strDQ4 = df3.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) strDQ4 = strDQ4.replace("x 10^0","");
                    // Here element2 is the one marked "= ?"; element1 and element4 have their
                    // units appended with no space, element3 with one.
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                            element4 + " = " + strDQ4 + element4BaseUnit;
                    // Division screen pieces: the unknown (ElementsMain), plus the numerator
                    // (ElementsUp) and denominator (ElementsDown) in symbols; the N variants hold
                    // the same numerator and denominator written with numbers.
                    basicFormula = element1 + " = " + element2 + element3 + " cos" + element4;
                    sElementsMain = element2;
                    sElementsUp = element1;
                    sElementsDown = element3 + " cos" + element4;
                    sElementsDownN = strDQ3 + "cos(" + strDQ4 + element4BaseUnit +")";
                    sElementsUpN = strDQ1;
                    result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    // Unlike procedure1, procedure2 receives the fact list under the Elements key,
                    // together with the five division fields set just above.
                    procedure2();
                }
            });
            // show dialog
            dialog.show();
        } else if (rbElement3.isChecked()){
            // Element3 unknown: mirrors the element2 branch with element2 and element3 swapped, so
            // the denominator becomes element2 · cos(element4).
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) dQ1 = Double.parseDouble(etQ1.getText().toString());
            else {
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
                return;
            }
            if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) dQ2 = Double.parseDouble(etQ2.getText().toString());
            else {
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
                return;
            }
            if (etQ4.length()>0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) dQ4 = Double.parseDouble(etQ4.getText().toString());
            else {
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
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            // Example: 25, 10 and 60 give 25 / (10 × 0.5) ≈ 5. The same zero and 90-degree
            // behaviour as the element2 branch applies.
            dResult = dQ1/(dQ2*Math.cos(Math.toRadians(dQ4)));
            // round result to 4 decimal places
            DecimalFormat df = new DecimalFormat("##0.####E0");
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // In this branch a zero exponent is replaced by a single space, so "5 x 10^0" becomes
            // "5" followed by two spaces.
            if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", " ");
            // result dialog box
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            // show result
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
            // spinner to selected unit
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // Unit choices follow element3's base unit, the same one passed to ConvertToSelected
            // in the listener.
            ArrayAdapter<String> aa5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(aa5);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double Result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    // round result to 4 decimal places
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(Result);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // OK button
            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Procedure button
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // round result to 4 decimal places
                    DecimalFormat df3 = new DecimalFormat("##0.####E0");
                    strDQ1 = df3.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) strDQ1 = strDQ1.replace("x 10^0"," ");
                    strDQ2 = df3.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0"," ");
                    strDQ4 = df3.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) strDQ4 = strDQ4.replace("x 10^0"," ");
                    text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n" +
                            element4 + " = " + strDQ4 + element4BaseUnit;
                    basicFormula = element1 + " = " + element2 + element3 + " cos" + element4;
                    sElementsMain = element3;
                    sElementsUp = element1;
                    sElementsDown = element2 + " cos" + element4;
                    // The numeric denominator pairs element2's value with the angle, with the
                    // angle's base unit written right after its number inside the cos parentheses.
                    sElementsDownN = strDQ2 + "cos(" + strDQ4 + element4BaseUnit + ")";
                    sElementsUpN = strDQ1;
                    result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                    // Every field procedure2 reads has been reassigned in this listener, so
                    // nothing left from the element2 branch leaks into this screen.
                    procedure2();
                }
            });
            // show dialog
            dialog.show();
        } else if (rbElement4.isChecked()){
            // Element4 unknown: the angle is recovered with acos from element1 / (element2 ·
            // element3) and returned in degrees.
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) dQ1 = Double.parseDouble(etQ1.getText().toString());
            else {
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
                return;
            }
            if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) dQ2 = Double.parseDouble(etQ2.getText().toString());
            else {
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
                return;
            }
            if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) dQ3 = Double.parseDouble(etQ3.getText().toString());
            else {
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
                return;
            }
            // Only the three known quantities are converted; spPosition4 is not read, because the
            // angle is the output here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Example: 25, 10 and 5 give acos(0.5) = 60 degrees. Math.acos returns NaN when the
            // ratio lies outside −1 to 1, for example 30 / (10 × 2) = 1.5, and a zero product
            // makes the ratio infinite or NaN, which also yields NaN.
            dResult = Math.toDegrees(Math.acos(dQ1/(dQ2*dQ3)));
            // round result to 4 decimal places
            DecimalFormat df = new DecimalFormat("##0.####E0");
            // A local string is enough here: this branch shows a plain alert, with no unit spinner
            // or procedure button that would read strResult.
            String sResult = df.format(dResult);
            sResult = sResult.replace("E", " x 10^");
            if (sResult.endsWith("x 10^0")) sResult = sResult.replace("x 10^0", "");
            // show dialog window with result
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.result);
            // The base unit follows the number with no space between them, and the value is not
            // passed through any unit conversion.
            alertDialog.setMessage(element4 + " = " + sResult + element4BaseUnit);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else {
            // No radio button checked: no field is parsed, and only the alert_message alert
            // appears.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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

    /**
     * Opens procedure_multiplication_1 for the product case with the fact list, formula lines and
     * result the element1 procedure listener assembled; it copies whatever the fields hold at the
     * moment of the call.
     */
    public void procedure1(){
        Intent i = new Intent(M_Calculator_e1Ee2e3cose4.this, procedure_multiplication_1.class);
        i.putExtra("Text", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        startActivity(i);
    }

    /**
     * Opens procedure_multiplication_2 for the two division cases, passing the fact list under
     * Elements plus the numerator and denominator pieces; both callers in calculate assign all
     * eight fields it sends before calling.
     */
    public void procedure2(){
        Intent i = new Intent(M_Calculator_e1Ee2e3cose4.this, procedure_multiplication_2.class);
        i.putExtra("Elements", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        startActivity(i);
    }

    // action bar home button goes back
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, acts like the system back button; any
        // other item falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
