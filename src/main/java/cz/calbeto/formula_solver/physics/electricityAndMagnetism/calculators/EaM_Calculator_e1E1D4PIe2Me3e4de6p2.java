/*
 * Solves the five-quantity relation Q1 = Q3·Q4 / (4π·Q2·Q5²) for whichever quantity the user picks
 * with a radio button, using the other four typed values. onCreate labels the radio buttons, fills
 * the unit spinners and wires the Calculate button from intent extras. calculate() then runs one
 * branch per radio button. Each branch parses and checks its four inputs, passes each through
 * Units.calculateQ with its spinner position, and applies the rearranged formula. It shows the
 * result in a dialog whose own spinner re-expresses it through Units.ConvertToSelected. All values
 * pass between these steps through instance fields, not parameters.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;

/**
 * Launched with extras "Name", "Description", "image", "Element1".."Element5" and
 * "Element1_Base_Unit".."Element5_Base_Unit". The labels and base units come from those extras,
 * but the spinner unit lists are fixed in onCreate.
 */
public class EaM_Calculator_e1E1D4PIe2Me3e4de6p2 extends AppCompatActivity {

    /**
     * The Units instance that calculate() and the result-spinner listener use for conversions;
     * onCreate builds its spinner lists from a separate local instance.
     */
    Units units =new Units();

    ImageView formula_view;
    /**
     * Input fields; etQn holds the typed value for quantity n in the formula.
     */
    EditText etQ1,etQ2,etQ3,etQ4,etQ5;
    /**
     * spUnitN picks the unit for etQN; its selected position is what calculateQ receives.
     */
    Spinner spUnit1,spUnit2,spUnit3,spUnit4,spUnit5;
    /**
     * Exactly one checked button selects the unknown to solve for; the else branch of calculate()
     * handles the case where none is checked.
     */
    RadioButton rbElement1,rbElement2,rbElement3,rbElement4,rbElement5;
    Button btnCalculate;
    /**
     * elementN is the display name used in radio labels, "enter" alerts and the result line;
     * elementNBaseUnit keys the Units conversions and labels the unconverted result.
     */
    String description,
            element1,element1BaseUnit,element2,element2BaseUnit,element3,element3BaseUnit,element4,element4BaseUnit,element5,element5BaseUnit;
    /**
     * dQ1..dQ5 first hold the parsed text, then are overwritten in place by the converted value.
     * dResult is a field so the result spinner's listener can reconvert it after calculate() has
     * returned.
     */
    double dQ1,dQ2,dQ3,dQ4,dQ5,dResult;
    /**
     * Selected spinner positions, captured only after all four inputs in a branch have passed
     * validation.
     */
    int spPosition1,spPosition2,spPosition3,spPosition4,spPosition5;
    TextView tvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the up arrow, which onOptionsItemSelected turns into a back press; the title comes
        // from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // Layout c_5 must provide every id looked up below (five radio buttons, five edit texts,
        // five spinners, image, description, button), or the later calls on them fail.
        setContentView(R.layout.c_5);

        // This local shadows the field of the same name, so the adapter lists below come from this
        // instance, not the one calculate() uses.
        Units units = new Units();

        // A missing extra yields null, which would then appear as text in labels and messages.
        description=getIntent().getStringExtra("Description");
        element1 =getIntent().getStringExtra("Element1");
        element1BaseUnit =getIntent().getStringExtra("Element1_Base_Unit");
        element2 =getIntent().getStringExtra("Element2");
        element2BaseUnit =getIntent().getStringExtra("Element2_Base_Unit");
        element3 =getIntent().getStringExtra("Element3");
        element3BaseUnit =getIntent().getStringExtra("Element3_Base_Unit");
        element4 =getIntent().getStringExtra("Element4");
        element4BaseUnit =getIntent().getStringExtra("Element4_Base_Unit");
        element5 =getIntent().getStringExtra("Element5");
        element5BaseUnit =getIntent().getStringExtra("Element5_Base_Unit");

        rbElement1 =findViewById(R.id.rb_element1);
        rbElement2 =findViewById(R.id.rb_element2);
        rbElement3 =findViewById(R.id.rb_element3);
        rbElement4=findViewById(R.id.rb_element4);
        rbElement5=findViewById(R.id.rb_element5);
        // The radio buttons show the element names, so what the user selects matches the names
        // later used in prompts and in the result line.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);
        etQ1 =findViewById(R.id.et_q1);
        etQ2 =findViewById(R.id.et_q2);
        etQ3 =findViewById(R.id.et_q3);
        etQ4=findViewById(R.id.et_q4);
        etQ5=findViewById(R.id.et_q5);

        formula_view=findViewById(R.id.formula_image);
        // getExtras() must be non-null here; a missing "image" key gives 0 from getInt, and that 0
        // is then used as the image resource id.
        int id=getIntent().getExtras().getInt("image");
        formula_view.setImageResource(id);

        tvDescription=findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 =findViewById(R.id.sp_unit1);
        spUnit2 =findViewById(R.id.sp_unit2);
        spUnit3 =findViewById(R.id.sp_unit3);
        spUnit4=findViewById(R.id.sp_unit4);
        spUnit5=findViewById(R.id.sp_unit5);

        // Each unit spinner gets its own CustomOnItemSelectedListener; calculate() reads positions
        // directly, so it does not depend on these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The position chosen in each spinner indexes the list returned by units.getList for the
        // fixed key given here: "m" for Q5, "N" for Q1, "C" for Q3 and Q4, "F/m" for Q2.
        // calculateQ must interpret that position against the same list.
        ArrayAdapter adapter5 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList("m"));
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(adapter5);

        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList("N"));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter adapter4 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList("C"));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);
        // Q3 and Q4 share one adapter because both use the "C" list; changing one list for just
        // one of them needs a second adapter.
        spUnit3.setAdapter(adapter4);

        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList("F/m"));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        btnCalculate=findViewById(R.id.btn_calculate);
        // Any NumberFormatException from the Double.parseDouble calls inside calculate() lands
        // here and shows the wrong_value alert. Examples are "1.2.3", or a lone "-" if the field
        // accepts it.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E1D4PIe2Me3e4de6p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        try {
            // The color is optional styling; any Exception from this call is swallowed so it
            // cannot stop the activity from opening.
            getWindow().setNavigationBarColor(ContextCompat.getColor(EaM_Calculator_e1E1D4PIe2Me3e4de6p2.this, R.color.colorPrimary));
        }catch (Exception e){}

    }

    /**
     * Solves for the quantity whose radio button is checked. The five branches differ only in
     * which four fields they read, which formula rearrangement they use and which element labels
     * the result. Each validates its inputs in order and returns at the first empty one, so no
     * conversion or result happens unless all four parsed.
     */
    public void calculate(){
        // Solving for Q1 needs Q2, Q3, Q4 and Q5.
        if (rbElement1.isChecked()){
            // A field passes when it is non-empty and does not both start and end with ".". So "."
            // alone is rejected here, while ".5" and "5." go on to Double.parseDouble. Anything
            // parseDouble cannot read throws to the button handler instead.
            if (etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2=Double.parseDouble(etQ2.getText().toString());
            }else {
                // Names the missing quantity by appending its element label to the "enter" string.
                // The return below stops calculate() so stale field values are never used.
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                // Earlier inputs in this branch may already hold freshly parsed raw values; that
                // is harmless because every click parses them again before converting.
                return;
            }
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3=Double.parseDouble(etQ3.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ5.length()>0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            // Positions are read only now, after every input validated, so the conversions below
            // see the spinners as they are at click time.
            spPosition2=spUnit2.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            spPosition4=spUnit4.getSelectedItemPosition();
            spPosition5=spUnit5.getSelectedItemPosition();

            // Each conversion overwrites the parsed value in its field. That works only because
            // each branch re-parses the text before converting, so a second click never converts
            // an already converted value.
            dQ2= units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ3= units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ4= units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5= units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //calculation of Q1
            dResult=1/(4*Math.PI * dQ2) * ((dQ3*dQ4) / Math.pow(dQ5,2));

            // dResult holds Q1 = 1/(4π·Q2)·(Q3·Q4/Q5²). For example all inputs 1 in the first unit
            // gives 1/(4π) ≈ 0.0795775. The pattern allows up to three integer digits with the
            // exponent kept a multiple of three and five significant digits, so that becomes
            // "79.577E-3".
            DecimalFormat formatter = new DecimalFormat("##0.####E0");
            // Turns "79.577E-3" into "79.577 x 10^-3" for display.
            String scientific = formatter.format(dResult).replace("E", " x 10^");

            // Drops a zero exponent. "1.5 x 10^0" becomes "1.5 " (the space before the x remains),
            // and larger exponents such as "x 10^30" do not match the suffix.
            if (scientific.endsWith("x 10^0")){
                scientific=scientific.replace("x 10^0","");
            }

            // A new dialog is built on every calculation; it shows the result in the element's
            // base unit and offers a spinner to re-express it.
            final Dialog resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            tvResult.setText(element1 +" = "+scientific+" "+element1BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            // The result spinner lists units for element1BaseUnit, the same key ConvertToSelected
            // receives, so its positions line up with that list.
            ArrayAdapter resAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            // Spinners usually report their initial selection once laid out, so this listener can
            // replace the base-unit text with the position-0 conversion right after the dialog
            // appears.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Reads the field dResult at selection time, not a copy taken when the dialog
                    // was built; a later calculate() changes what this listener converts.
                    double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String convertedScientific = new DecimalFormat("##0.####E0").format(converted).replace("E", " x 10^");
                    if (convertedScientific.endsWith("x 10^0")){
                        convertedScientific=convertedScientific.replace("x 10^0","");
                    }
                    // Unlike the first line, the unit shown here is the spinner's item text rather
                    // than the base-unit extra.
                    tvResult.setText(element1 +" = "+convertedScientific+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            // OK only dismisses; nothing from the dialog is written back into the inputs.
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();

        }else if(rbElement2.isChecked()){
            // Solving for Q2 needs Q1, Q3, Q4 and Q5; the validation and alert flow matches the Q1
            // branch field for field.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3=Double.parseDouble(etQ3.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ5.length()>0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // The order of these reads does not matter; only the positions of the four known
            // quantities are taken.
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition4=spUnit4.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            spPosition5=spUnit5.getSelectedItemPosition();

            // Q1 is converted against element1BaseUnit, so the base-unit extras must match the
            // lists chosen in onCreate for the positions to mean the same unit.
            dQ1= units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ3= units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ4= units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5= units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //calculation of Q2
            dResult=(dQ3*dQ4) / (4*Math.PI * dQ1 * Math.pow(dQ5,2));

            // dResult holds Q2 = Q3·Q4 / (4π·Q1·Q5²). All inputs 1 again gives 1/(4π), shown as
            // "79.577 x 10^-3". If Q1 or Q5 is 0 the double division yields an infinite or NaN
            // value rather than an exception, and that is what gets formatted.
            DecimalFormat formatter = new DecimalFormat("##0.####E0");
            String scientific = formatter.format(dResult).replace("E", " x 10^");

            if (scientific.endsWith("x 10^0")){
                scientific=scientific.replace("x 10^0","");
            }

            final Dialog resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // Labels the unconverted Q2 with element2BaseUnit.
            tvResult.setText(element2 +" = "+scientific+" "+element2BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter resAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Same reconversion as in the Q1 dialog, keyed by element2BaseUnit.
                    double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String convertedScientific = new DecimalFormat("##0.####E0").format(converted).replace("E", " x 10^");
                    if (convertedScientific.endsWith("x 10^0")){
                        convertedScientific=convertedScientific.replace("x 10^0","");
                    }
                    tvResult.setText(element2 +" = "+convertedScientific+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }else if(rbElement3.isChecked()){
            // Solving for Q3 needs Q1, Q2, Q4 and Q5.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2=Double.parseDouble(etQ2.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ5.length()>0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Q3's own spinner is not read here because Q3 is the unknown; its text field is
            // ignored as well.
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition2=spUnit2.getSelectedItemPosition();
            spPosition4=spUnit4.getSelectedItemPosition();
            spPosition5=spUnit5.getSelectedItemPosition();

            dQ1= units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ2= units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ4= units.calculateQ(element4BaseUnit,dQ4,spPosition4);
            dQ5= units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //calculation of Q3
            dResult=(4*Math.PI * dQ2 * dQ1 * Math.pow(dQ5,2)) / dQ4;

            // dResult holds Q3 = 4π·Q2·Q1·Q5² / Q4. With the other four all 1 that is 4π ≈
            // 12.56637, formatted to five significant digits as "12.566E0". The zero-exponent trim
            // below then leaves "12.566 ".
            DecimalFormat formatter = new DecimalFormat("##0.####E0");
            String scientific = formatter.format(dResult).replace("E", " x 10^");

            if (scientific.endsWith("x 10^0")){
                scientific=scientific.replace("x 10^0","");
            }

            final Dialog resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // Labels the unconverted Q3 with element3BaseUnit.
            tvResult.setText(element3 +" = "+scientific+" "+element3BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter resAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Converts from element3BaseUnit to the unit at the chosen position of the
                    // same list.
                    double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String convertedScientific = new DecimalFormat("##0.####E0").format(converted).replace("E", " x 10^");
                    if (convertedScientific.endsWith("x 10^0")){
                        convertedScientific=convertedScientific.replace("x 10^0","");
                    }
                    tvResult.setText(element3 +" = "+convertedScientific+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }else if(rbElement4.isChecked()){
            // Solving for Q4 needs Q1, Q2, Q3 and Q5; Q3 and Q4 enter the formula symmetrically,
            // so this branch mirrors the Q3 one with Q3 as divisor.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2=Double.parseDouble(etQ2.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3=Double.parseDouble(etQ3.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ5.length()>0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))){
                dQ5=Double.parseDouble(etQ5.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Positions for the four known quantities; Q4's spinner is skipped because Q4 is the
            // result.
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition2=spUnit2.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            spPosition5=spUnit5.getSelectedItemPosition();

            dQ1= units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ2= units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ3= units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ5= units.calculateQ(element5BaseUnit,dQ5,spPosition5);

            //calculation of Q4
            dResult=(4*Math.PI * dQ2 * dQ1 * Math.pow(dQ5,2)) / dQ3;

            // dResult holds Q4 = 4π·Q2·Q1·Q5² / Q3. With all four inputs 1 this is again 4π, shown
            // as "12.566 ". A zero Q3 gives an infinite or NaN value rather than an exception.
            DecimalFormat formatter = new DecimalFormat("##0.####E0");
            String scientific = formatter.format(dResult).replace("E", " x 10^");

            if (scientific.endsWith("x 10^0")){
                scientific=scientific.replace("x 10^0","");
            }

            final Dialog resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // Labels the unconverted Q4 with element4BaseUnit.
            tvResult.setText(element4 +" = "+scientific+" "+element4BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter resAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Reconverts dResult from element4BaseUnit whenever the result spinner's
                    // selection changes.
                    double converted = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String convertedScientific = new DecimalFormat("##0.####E0").format(converted).replace("E", " x 10^");
                    if (convertedScientific.endsWith("x 10^0")){
                        convertedScientific=convertedScientific.replace("x 10^0","");
                    }
                    tvResult.setText(element4 +" = "+convertedScientific+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }
        else if(rbElement5.isChecked()){
            // Solving for Q5 needs Q1, Q2, Q3 and Q4.
            if (etQ1.length()>0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ2.length()>0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2=Double.parseDouble(etQ2.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length()>0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3=Double.parseDouble(etQ3.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length()>0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4=Double.parseDouble(etQ4.getText().toString());
            }else {
                AlertDialog alert= new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter)+element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // Positions for Q1 through Q4; the distance spinner is unused in this branch.
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition2=spUnit2.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            spPosition4=spUnit4.getSelectedItemPosition();

            // As in the other branches, these conversions replace the parsed values in their
            // fields before the formula reads them.
            dQ1= units.calculateQ(element1BaseUnit,dQ1,spPosition1);
            dQ2= units.calculateQ(element2BaseUnit,dQ2,spPosition2);
            dQ3= units.calculateQ(element3BaseUnit,dQ3,spPosition3);
            dQ4= units.calculateQ(element4BaseUnit,dQ4,spPosition4);

            //calculation of Q5
            dResult=Math.sqrt((dQ3 * dQ4) / (4 * Math.PI * dQ1 * dQ2));

            // dResult holds Q5 = √(Q3·Q4 / (4π·Q1·Q2)). With all inputs 1 that is √(1/(4π)) ≈
            // 0.2820948, formatted as "282.09E-3". A negative quotient makes Math.sqrt return NaN,
            // which is formatted like any other value.
            DecimalFormat formatter = new DecimalFormat("##0.####E0");
            String scientific = formatter.format(dResult).replace("E", " x 10^");

            if (scientific.endsWith("x 10^0")){
                scientific=scientific.replace("x 10^0","");
            }

            final Dialog resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // Labels the unconverted Q5 with element5BaseUnit.
            tvResult.setText(element5 +" = "+scientific+" "+element5BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter resAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
            resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(resAdapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    // Reconverts dResult from element5BaseUnit to the chosen unit.
                    double converted = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String convertedScientific = new DecimalFormat("##0.####E0").format(converted).replace("E", " x 10^");
                    if (convertedScientific.endsWith("x 10^0")){
                        convertedScientific=convertedScientific.replace("x 10^0","");
                    }
                    tvResult.setText(element5 +" = "+convertedScientific+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }
        else {
            // Reached only when none of the five radio buttons is checked; it uses the androidx
            // dialog class while the other alerts use android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog alert= new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The home id is the up arrow enabled in onCreate; it is handled as a back press and
        // consumed by returning true.
        if (item.getItemId() == android.R.id.home){
            this.onBackPressed();
            return true;
        }
        // Other menu items go to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
