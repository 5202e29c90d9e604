/*
 * Solves a three-quantity relation in which the first quantity equals the second divided by the
 * third, for whichever quantity the user marks with a radio button, with extra factors when the
 * third base unit is "l" or the second is "°". onCreate reads labels, base units, a formula image
 * and a description from the launching intent and fills three unit spinners. The calculate button
 * runs calculate, which parses the two known inputs, converts them through Units, computes the
 * unknown and shows it in a result dialog with its own unit spinner. Values pass between these
 * steps through shared fields, so each dialog listener sees whatever the latest calculate call
 * left there. The dialog's procedure button fills more fields and then calls procedure1,
 * procedure2 or procedure3, which pass them as intent extras to a step-by-step activity.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

/**
 * Activity for one formula screen; the labels and base units it shows come from the intent, so the
 * same class serves any formula of the form e1 = e2 / e3.
 */
public class M_Calculator_e1Ee2De3 extends AppCompatActivity {
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription, tvName;
    Button btnCalculate;
    /**
     * Unit helper: it builds each spinner's unit list, turns an entered value plus a spinner
     * position into the value used in the arithmetic, and converts a result to the unit picked in
     * the result dialog.
     */
    Units units = new Units();

    /**
     * Labels and base-unit strings read from the intent; the base units pick the spinner lists and
     * also select the "l" and "°" correction factors in calculate.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, description;
    /**
     * Text handed to the procedure activities; calculate and the dialog listeners fill these
     * before procedure1, procedure2 or procedure3 reads them.
     */
    String sResult, strResult, sElements, sElementsUp, sElementsDown, sElementsMain, sElementsUpN, sElementsDownN, formula, sElementsMain2, sElementsUp2, sElementsDown2, sFinalFormula;
    /**
     * Entered values, overwritten in calculate by their converted form, and dResult, the computed
     * unknown in its base unit.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Selected positions of the three unit spinners, read just before conversion so they match the
     * lists built from the base units.
     */
    int spPosition1, spPosition2, spPosition3;
    ImageView formula_view;
    String strDQ1, strLine, strDQ2, strDQ3;
    boolean powerResultEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android refuses the window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//No title bar
        setContentView(R.layout.c_3);
        formula_view = findViewById(R.id.formula_image);
        // The launching intent must carry extras with an "image" int resource id; getExtras()
        // gives null when there are none, and the chain would then fail here.
        int pic = this.getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        powerResultEnd = false;

        // Each of these keys should be set by the launching activity; a missing string extra comes
        // back as null, and the radio buttons, dialogs and Units lookups then work with null.
        description = this.getIntent().getStringExtra("Description");
        element1 = this.getIntent().getStringExtra("Element1");
        element1BaseUnit = this.getIntent().getStringExtra("Element1_Base_Unit");
        element2 = this.getIntent().getStringExtra("Element2");
        element2BaseUnit = this.getIntent().getStringExtra("Element2_Base_Unit");
        element3 = this.getIntent().getStringExtra("Element3");
        element3BaseUnit = this.getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement1.setText(element1) ;
        rbElement2.setText(element2) ;
        rbElement3.setText(element3) ;
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);

        tvName = findViewById(R.id.tv_name);
        tvName.setText(this.getIntent().getStringExtra("Name"));

        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        // Each spinner gets its own listener instance.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //SpinnerAdapter_Q1
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        // Each unit spinner lists units.getList for its quantity's base unit, so a position chosen
        // here means a unit in that same list when calculateQ reads it later.
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        //SpinnerAdapter_Q2
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        //SpinnerAdapter_Q3
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException from Double.parseDouble inside calculate is caught and shown
        // as the wrong_value alert; any other exception is not caught here.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Reached for text that passes the emptiness and dot checks but still does not
                    // parse, such as "1.2.3"; nothing is computed and no result dialog opens.
                    new AlertDialog.Builder(M_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Computes whichever quantity is checked from the other two; each branch validates, converts,
     * applies the unit correction, formats and then opens the result dialog, returning early on
     * missing input.
     */
    public void calculate()
    {
        // The checked radio button names the unknown; the matching field is not read, so any text
        // left in it is ignored.
        if (rbElement1.isChecked()) {
            // Empty text is rejected, and so is text that both starts and ends with a dot, such as
            // "." or ".."; ".5" passes and parses as 0.5, and "1." parses as 1.0.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            else {
                // The alert names the missing quantity via its label; returning here leaves any
                // value parsed earlier in this call in its field but opens no result dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element2);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element3);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            // Spinner positions are read only now, after both inputs passed validation.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            // Each value is replaced by what units.calculateQ returns for its base unit and
            // spinner position; the division below and the procedure text both use these converted
            // values.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            //Calculate
            dResult = dQ2 / dQ3;
            // Worked example: dQ2 = 3 and dQ3 = 2 give 1.5, and with base unit "l" this becomes
            // 1.5 × 10^6 = 1500000.
            if (element3BaseUnit.equals("l")) dResult = dResult * Math.pow(10, 6); //kg/l -> g/m^3
            // Worked example: dQ2 = 90 and dQ3 = 2 give 45, and with base unit "°" this becomes 45
            // × π / 180 ≈ 0.7854.
            if (element2BaseUnit.equals("°")) dResult = dResult * Math.PI / 180; //°/s -> rad/s

            //Round format
            DecimalFormat df = new DecimalFormat("##0.####E0");

            //Format to x 10^
            strResult = df.format(dResult);
            // The pattern keeps five significant digits with an exponent that is a multiple of
            // three, so 1500000 formats as "1.5E6" and then reads "1.5 x 10^6".
            strResult = strResult.replace("E", " x 10^");
            // For results with exponent zero, such as 45 shown as "45E0" then "45 x 10^0", the
            // suffix is dropped and "45 " keeps a trailing space.
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", "");

            // A new dialog is built on every calculation; its listeners capture this call's
            // tvResult and resSpinner but read dResult and strResult from the shared fields.
            final Dialog dialog = new Dialog(M_Calculator_e1Ee2De3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text shows the base unit; the spinner listener below rewrites it with the
            // selected unit.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

            // The result spinner lists units for the unknown's base unit, the same list the
            // matching input spinner uses.
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            // Android spinners normally report their initial selection too, so this listener also
            // runs once when the dialog first shows, replacing the base-unit text.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Conversion always starts from dResult in its base unit, so switching units
                    // back and forth does not pile up conversions.
                    double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(r);

                    //Format to x 10^
                    strResult = strResult.replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");
                    // strResult now holds the converted text, and the procedure button reads it,
                    // so the procedure shows the result in whichever unit is selected at that
                    // moment.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
            // Fills the shared procedure fields from this calculation and then starts the division
            // walkthrough for the first quantity.
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ2 = df.format(dQ2);
                    // The converted inputs use the same five-digit "x 10^" text as the result, so
                    // the walkthrough shows matching numbers.
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0"))
                        strDQ2 = strDQ2.replace("x 10^0", "");

                    //Round format
                    df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ3 = df.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0"))
                        strDQ3 = strDQ3.replace("x 10^0", "");

                    // One line per quantity, each "label = value base unit", with "?" for the
                    // unknown, for example "e2 = 90 °".
                    sElements = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // Numerator and denominator values for the division shown in the walkthrough,
                    // taken from the converted inputs.
                    sElementsUpN = strDQ2;
                    sElementsDownN = strDQ3;
                    // Pairs strResult with the spinner's unit; if nothing is selected the base
                    // unit is used, which matches the base-unit text set when the dialog was
                    // built.
                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // Must run after every field above is set, since procedure1 only copies the
                    // fields into the intent.
                    procedure1();
                }
            });
            dialog.show();
        }else if (rbElement2.isChecked()) {
            // Same validation as in the first branch, now for the first and third quantities.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element1);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element3);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            //Calculate
            dResult = dQ1 * dQ3;
            // Inverse of the first branch's factor: 1.5 × 10^6 times 1 with base unit "l" gives
            // 1.5.
            if (element3BaseUnit.equals("l")) dResult = dResult / Math.pow(10, 6); //g/m^3 * l -> kg
            // Worked example: dQ1 = 0.5 and dQ3 = 2 give 1, which becomes 180 / π ≈ 57.2958 and is
            // shown as "57.296 ".
            if (element2BaseUnit.equals("°")) dResult = dResult * 180 / Math.PI; //rad -> °

            //Round format
            DecimalFormat df = new DecimalFormat("##0.####E0");

            //Format to x 10^
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", "");

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2De3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(r);

                    //Format to x 10^
                    strResult = strResult.replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0"))
                        strDQ1 = strDQ1.replace("x 10^0", "");

                    //Round format
                    df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ3 = df.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0"))
                        strDQ3 = strDQ3.replace("x 10^0", "");

                    // The second quantity is the unknown here, so its line carries "?" while the
                    // other two show converted values.
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // Two lines: the symbolic product and the same product with numbers, for
                    // example "e2 = e1 e3" then "e2 = 0.5 x 2".
                    sFinalFormula = element2+" = "+element1+" "+element3 + "\n" + element2+" = "+strDQ1+" x "+strDQ3;
                    sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    // procedure2 sends sFinalFormula but not the numerator and denominator values,
                    // so those two fields are not set in this branch.
                    procedure2();
                }
            });
            dialog.show();
        }else if (rbElement3.isChecked()) {
            // Same validation again, here for the first and second quantities.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element1);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        this).create();
                // Setting Dialog Title
                alertDialog.setTitle(R.string.alert);
                // Setting Dialog Message
                alertDialog.setMessage(getString(R.string.enter) + element2);
                // Setting OK Button
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Showing Alert Message
                alertDialog.show();
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            //Calculate
            dResult = dQ2 / dQ1;
            // Worked example: dQ2 = 3 and dQ1 = 2 give 1.5, which becomes 1500000 with base unit
            // "l".
            if (element3BaseUnit.equals("l")) dResult = dResult * Math.pow(10, 6); //kg / (g/m^3) -> l
            // Same degree factor as the first branch, since the unknown is again a quotient with
            // the "°" quantity on top.
            if (element2BaseUnit.equals("°")) dResult = dResult * Math.PI / 180; //° / (rad/s) -> s

            //Round format
            DecimalFormat df = new DecimalFormat("##0.####E0");

            //Format to x 10^
            strResult = df.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", "");

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2De3.this);
            dialog.setContentView(R.layout.activity_result_dialog);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(r);

                    //Format to x 10^
                    strResult = strResult.replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
            final Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Round format
                    DecimalFormat df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ1 = df.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0"))
                        strDQ1 = strDQ1.replace("x 10^0", "");

                    //Round format
                    df = new DecimalFormat("##0.####E0");

                    //Format to x 10^
                    strDQ2 = df.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0"))
                        strDQ2 = strDQ2.replace("x 10^0", "");

                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                    sElementsMain = element1;
                    sElementsUp = element2;
                    sElementsDown = element3;
                    // Concatenating with an empty string leaves the text as it is; numerator is
                    // the second value and denominator the first.
                    sElementsUpN = "" + strDQ2;
                    sElementsDownN = "" + strDQ1;
                    // The relation rearranged so the unknown stands alone on the left, for example
                    // "e1 e3 = e2".
                    formula = element1 + " " + element3 + " = " + element2;
                    // Second set of labels for the rearranged form: the third quantity as result,
                    // second over first.
                    sElementsMain2 = element3;
                    sElementsUp2 = element2;
                    sElementsDown2 = element1;
                    sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                    // Starts the three-step walkthrough after all eleven fields it sends are set.
                    procedure3();
                }
            });
            dialog.show();
        }
        else {
            // No radio button is checked, so no unknown is chosen; only a notice is shown and
            // nothing is computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    this).create();
            // Setting Dialog Title
            alertDialog.setTitle(R.string.alert);
            // Setting Dialog Message
            alertDialog.setMessage(getString(R.string.alert_message));
            // Setting OK Button
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Copies the first-branch procedure fields into extras and starts the procedure_division_1
     * activity; it shows the values as they are at the time of the call.
     */
    public void procedure1()
    {
        Intent i = new Intent(this,procedure_division_1.class);
        i.putExtra("Elements",sElements);
        i.putExtra("Result",sResult);
        i.putExtra("ElementsMain",sElementsMain);
        i.putExtra("ElementsUp",sElementsUp);
        i.putExtra("ElementsDown",sElementsDown);
        i.putExtra("ElementsUpN",sElementsUpN);
        i.putExtra("ElementsDownN",sElementsDownN);
        startActivity(i);
    }

    /**
     * Same hand-off for the second branch, sending the two-line product text in place of numerator
     * and denominator values.
     */
    public void procedure2()
    {
        Intent i = new Intent(this,procedure_division_2.class);
        i.putExtra("Elements",sElements);
        i.putExtra("Result",sResult);
        i.putExtra("ElementsMain",sElementsMain);
        i.putExtra("ElementsUp",sElementsUp);
        i.putExtra("ElementsDown",sElementsDown);
        i.putExtra("FinalFormula",sFinalFormula);
        startActivity(i);
    }

    /**
     * Same hand-off for the third branch, adding the rearranged formula and its second label set
     * to the extras.
     */
    public void procedure3()
    {
        Intent i = new Intent(this,procedure_division_3.class);
        i.putExtra("Elements",sElements);
        i.putExtra("Result",sResult);
        i.putExtra("ElementsMain",sElementsMain);
        i.putExtra("ElementsUp",sElementsUp);
        i.putExtra("ElementsDown",sElementsDown);
        i.putExtra("ElementsUpN",sElementsUpN);
        i.putExtra("ElementsDownN",sElementsDownN);
        i.putExtra("ElementsUp2",sElementsUp2);
        i.putExtra("Formula",formula);
        i.putExtra("ElementsDown2",sElementsDown2);
        i.putExtra("ElementsMain2",sElementsMain2);
        startActivity(i);
    }
}
