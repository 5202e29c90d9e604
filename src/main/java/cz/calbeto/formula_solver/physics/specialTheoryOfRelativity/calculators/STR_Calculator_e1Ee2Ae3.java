/*
 * Solves the relation e1 = e2 + e3 for whichever of three quantities the user picks with a radio
 * button, reading the other two from text fields with joule-based units chosen in spinners.
 * onCreate reads labels, base units, a description and a formula image from the launching Intent,
 * then wires the Calculate button to calculate. calculate validates and parses the two known
 * fields, converts them with Units.calculateQ, adds or subtracts them, formats the result in
 * engineering notation, and shows a result dialog whose spinner re-expresses the result in other
 * units. That dialog's Procedure button fills the text, basicFormula and result fields, which
 * procedure1 then passes to a step-by-step screen.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are shared state between onCreate, calculate, the dialog listeners and procedure1.
 * Listeners read them when they fire, not when they are created, so they always see the values
 * from the most recent run of calculate.
 */
public class STR_Calculator_e1Ee2Ae3 extends AppCompatActivity {
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    ImageView formula_view;
    TextView tvDescription;
    /**
     * strResult is set by calculate and later reused by the Procedure listener. text, basicFormula
     * and result are only assigned inside the Procedure listeners, and procedure1 depends on them
     * being set there first.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, strDQ1, strDQ2, strDQ3, text, basicFormula, result, strResult;
    int spPosition1, spPosition2, spPosition3;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * After calculate runs, dQ1..dQ3 hold the values already converted by Units.calculateQ, not
     * the typed numbers. dResult is read by the result spinner listener each time a unit is
     * picked.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * One Units instance serves input conversion (calculateQ), the result unit list (getList) and
     * output conversion (ConvertToSelected).
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the Up arrow in the action bar; taps on it reach onOptionsItemSelected as
        // android.R.id.home. The title comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Any exception while tinting the navigation bar is swallowed, so a failure there does not
        // stop the rest of the setup.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }

        // The element names become the radio button labels and appear in alerts and results. The
        // base unit strings are keys that the Units methods receive.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" key is absent, and that 0 is then passed to
        // setImageResource.
        int res = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(res);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        tvDescription  = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        // Each input spinner gets its own listener instance; calculate reads the selected
        // positions directly, not through these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // calculateQ receives the spinner position, not the label. With this order, picking "MJ"
        // passes index 2, so reordering or inserting entries changes which conversion is applied.
        List<String> list = new ArrayList<>();
        list.add("J"); //0
        list.add("kJ"); //1
        list.add("MJ"); //2
        list.add("GJ"); //3
        // One adapter backs all three input spinners. Each spinner still keeps its own selected
        // position, so the three inputs can use different units.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        spUnit2.setAdapter(dataAdapter);
        spUnit3.setAdapter(dataAdapter);

        btnCalculate  = findViewById(R.id.btn_calculate);
        // Double.parseDouble inside calculate throws NumberFormatException for text that passes
        // calculate's own checks but is not a number, such as "1.2.3". That exception is caught
        // here and shown as a generic wrong-value alert.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * The checked radio button names the unknown. The other two fields are validated in order, and
     * the first empty one triggers an alert and an early return. The chosen branch then computes
     * e1 = e2 + e3, e2 = e1 - e3 or e3 = e1 - e2 and shows the result dialog. When no button is
     * checked, only an alert is shown.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Rejects an empty field and any text that both starts and ends with a dot. A lone "."
            // is refused here, while ".5" and "5." pass to parseDouble.
            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element2); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                // Returning here skips the spinner reads and the arithmetic, so no result dialog
                // appears. dQ2 may already hold a raw parsed value, but the next successful run
                // overwrites it.
                return; //Interrupt the method
            }

            if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element3); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                return; //Interrupt the method
            }

            //Getting position of spinner
            spPosition2 = spUnit2.getSelectedItemPosition();
            // Spinner positions are read only after both fields are known to be valid. spPosition1
            // is left unchanged because e1 is the unknown in this branch.
            spPosition3 = spUnit3.getSelectedItemPosition();

            //Calculating the selected value
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // The converted values are written back into dQ2 and dQ3. The Procedure text built
            // later therefore shows base-unit numbers, not what the user typed in kJ, MJ or GJ.
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Both terms are now in their base units before they are added, so the sum is in
            // element1's base unit.
            dResult = dQ2 + dQ3;

            //Rounding of the result
            DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
            strResult = df.format(dResult); //Formating the result
            strResult = strResult.replace("E", " x 10^");

            // A value such as 5 formats as "5E0", then becomes "5 x 10^0". Removing "x 10^0"
            // leaves "5 " with a trailing space, so no power of ten is shown for exponent zero.
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            //Results
            final Dialog result_dialog = new Dialog(this); //ResultDialog
            result_dialog.setContentView(R.layout.activity_result_dialog); //Setting view of the ResultDialog
            result_dialog.setTitle(R.string.result); //Setting title of the ResultDialog
            final TextView tvResult = result_dialog.findViewById(R.id.tv_result);
            // The first label shows the result in element1's base unit, matching how dResult was
            // computed.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            final Spinner res_spinner = result_dialog.findViewById(R.id.res_spinner);

            // The result spinner lists the units that Units.getList returns for element1's base
            // unit. This list is separate from the J/kJ/MJ/GJ list used for the inputs.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            res_spinner.setAdapter(dataAdapter);
            // A Spinner normally reports its initial selection once it is laid out, so this
            // handler usually overwrites the label set above as soon as the dialog appears.
            res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // dResult is read from the field at selection time and converted from the base
                    // unit to the unit at the selected position. The code uses
                    // getSelectedItemPosition instead of the position parameter.
                    double dResultWithSelectedUnit = units.ConvertToSelected(element1BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    String strResultForSelectedUnit = df.format(dResultWithSelectedUnit); //Formating the result
                    strResultForSelectedUnit = strResultForSelectedUnit.replace("E", " x 10^");

                    if (strResultForSelectedUnit.endsWith("x 10^0")) {
                        strResultForSelectedUnit = strResultForSelectedUnit.replace("x 10^0", "");
                    }

                    // The unit shown is the spinner's item text, so the label stays consistent
                    // with the list that getList supplied.
                    tvResult.setText(element1 + " = " + strResultForSelectedUnit + " " + res_spinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            final Button btnContinue = result_dialog.findViewById(R.id.btn_ok);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog does not reset any fields; the next calculation
                    // overwrites them.
                    result_dialog.dismiss();
                }
            });

            // This is the only place in this branch where text, basicFormula and result are
            // assigned. They must be set before procedure1 reads them.
            final Button btnProcedure = result_dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    // Because dQ2 was converted earlier, this formats the base-unit value with the
                    // same engineering-notation pattern and exponent-zero trimming as the result.
                    strDQ2 = df.format(dQ2); //Formating the result
                    strDQ2 = strDQ2.replace("E", " x 10^");

                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    strDQ3 = df2.format(dQ3); //Formating the result
                    strDQ3 = strDQ3.replace("E", " x 10^");

                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // The first line marks the unknown with "?", and the other two lines list the
                    // known values with their base units.
                    text = element1 + " = ?\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit;
                    // For the sum case, the second line substitutes the formatted numbers straight
                    // into e1 = e2 + e3.
                    basicFormula = element1 + " = " + element2 + " + " + element3 + "\n" +
                            element1 + " = " + strDQ2 + " + " + strDQ3;
                    // strResult is always in the base unit, whichever unit is currently selected
                    // in the result spinner.
                    result = element1 + " = " + strResult + " " + element1BaseUnit;
                    // Called last, because procedure1 sends whatever the three fields contain at
                    // that moment.
                    procedure1();
                } });
            result_dialog.show(); //Viewing ResultDialog
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element1); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                return; //Interrupt the method
            }

            if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element3); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                return; //Interrupt the method
            }

            //Getting position of spinner
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            //Calculating the selected value
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // The relation is rearranged to e2 = e1 - e3. For example, e1 = 10 and e3 = 4 in base
            // units gives 6, and a larger e3 yields a negative result that is shown with a minus
            // sign.
            dResult = dQ1 - dQ3;

            //Rounding of the result
            DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
            strResult = df.format(dResult); //Formating the result
            strResult = strResult.replace("E", " x 10^");

            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            //Results
            final Dialog result_dialog = new Dialog(this); //ResultDialog
            result_dialog.setContentView(R.layout.activity_result_dialog); //Setting view of the ResultDialog
            result_dialog.setTitle(R.string.result); //Setting title of the ResultDialog
            final TextView tvResult = result_dialog.findViewById(R.id.tv_result);
            // The label uses element2's name and base unit, since element2 is the unknown in this
            // branch.
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
            final Spinner res_spinner = result_dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            res_spinner.setAdapter(dataAdapter);
            res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The conversion uses element2's base unit as its key, matching the unit list
                    // built from it just above.
                    double dResultWithSelectedUnit = units.ConvertToSelected(element2BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    String strResultForSelectedUnit = df.format(dResultWithSelectedUnit); //Formating the result
                    strResultForSelectedUnit = strResultForSelectedUnit.replace("E", " x 10^");

                    if (strResultForSelectedUnit.endsWith("x 10^0")) {
                        strResultForSelectedUnit = strResultForSelectedUnit.replace("x 10^0", "");
                    }

                    tvResult.setText(element2 + " = " + strResultForSelectedUnit + " " + res_spinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            final Button btnContinue = result_dialog.findViewById(R.id.btn_ok);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result_dialog.dismiss();
                }
            });

            final Button btnProcedure = result_dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    strDQ1 = df.format(dQ1); //Formating the result
                    strDQ1 = strDQ1.replace("E", " x 10^");

                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    strDQ3 = df2.format(dQ3); //Formating the result
                    strDQ3 = strDQ3.replace("E", " x 10^");

                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // Here element2 is the unknown marked with "?", while element1 and element3
                    // appear with their converted values.
                    text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                            element2 + " = ?\n" +
                            element3 + " = " + strDQ3 + " " + element3BaseUnit;
                    // The steps show the original sum, then its rearrangement, then the
                    // substituted numbers. The final line ends with the element name, not the
                    // computed value.
                    basicFormula = element1 + " = " + element2 + " + " + element3 + "\n" +
                            element1 + " - " + element3 + " = " + element2 + "\n" +
                            strDQ1 + " - " + strDQ3 + " = " + element2;
                    result = element2 + " = " + strResult + " " + element2BaseUnit;
                    procedure1();
                } });
            result_dialog.show(); //Viewing ResultDialog
        } else if (rbElement3.isChecked()) {
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element1); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                return; //Interrupt the method
            }

            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) { //Checking if the input units are filled with a valid value
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else { //Alert for empty row
                AlertDialog alertDialog = new AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
                alertDialog.setTitle(R.string.alert); //Setting the title
                alertDialog.setMessage(getString(R.string.enter) + element2); //Setting the message
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { //Setting the button
                        dialog.dismiss(); //Dismiss the dialog
                    }
                });
                alertDialog.show(); //Show the dialog
                return; //Interrupt the method
            }

            //Getting position of spinner
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            //Calculating the selected value
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

            // Rearranged to e3 = e1 - e2. For example, e1 = 7.5 and e2 = 2.5 gives 5, which
            // formats as "5" after the exponent-zero trimming.
            dResult = dQ1 - dQ2;

            //Rounding of the result
            DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
            strResult = df.format(dResult); //Formating the result
            strResult = strResult.replace("E", " x 10^");

            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            //Results
            final Dialog result_dialog = new Dialog(this); //ResultDialog
            result_dialog.setContentView(R.layout.activity_result_dialog); //Setting view of the ResultDialog
            result_dialog.setTitle(R.string.result); //Setting title of the ResultDialog
            final TextView tvResult = result_dialog.findViewById(R.id.tv_result);
            // The label names element3 with its base unit, matching dResult before any spinner
            // conversion.
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
            final Spinner res_spinner = result_dialog.findViewById(R.id.res_spinner);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            res_spinner.setAdapter(dataAdapter);
            res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The conversion is keyed by element3's base unit, matching the list from
                    // getList(element3BaseUnit).
                    double dResultWithSelectedUnit = units.ConvertToSelected(element3BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    String strResultForSelectedUnit = df.format(dResultWithSelectedUnit); //Formating the result
                    strResultForSelectedUnit = strResultForSelectedUnit.replace("E", " x 10^");

                    if (strResultForSelectedUnit.endsWith("x 10^0")) {
                        strResultForSelectedUnit = strResultForSelectedUnit.replace("x 10^0", "");
                    }

                    tvResult.setText(element3 + " = " + strResultForSelectedUnit + " " + res_spinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            final Button btnContinue = result_dialog.findViewById(R.id.btn_ok);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result_dialog.dismiss();
                }
            });

            final Button btnProcedure = result_dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    // dQ2 and dQ1 hold converted values here, so the procedure lists base-unit
                    // numbers.
                    strDQ2 = df.format(dQ2); //Formating the result
                    strDQ2 = strDQ2.replace("E", " x 10^");

                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }

                    DecimalFormat df2 = new DecimalFormat("##0.####E0"); // Creating new DecimalFormat object
                    strDQ1 = df2.format(dQ1); //Formating the result
                    strDQ1 = strDQ1.replace("E", " x 10^");

                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }

                    text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                            element3 + " = ?";
                    // The same three-line layout as the element2 case, with element2 moved to the
                    // left side instead of element3.
                    basicFormula = element1 + " = " + element2 + " + " + element3 + "\n" +
                            element1 + " - " + element2 + " = " + element3 + "\n" +
                            strDQ1 + " - " + strDQ2 + " = " + element3;
                    result = element3 + " = " + strResult + " " + element3BaseUnit;
                    procedure1();
                } });
            result_dialog.show(); //Viewing ResultDialog
        } else {
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(STR_Calculator_e1Ee2Ae3.this).create(); //Creating a new Alert Dialog
            alertDialog.setTitle(R.string.alert); //Setting the title
            alertDialog.setMessage(getString(R.string.alert_message)); //Setting the message
            // BUTTON_NEUTRAL is a DialogInterface constant, so the value reached through the
            // android.app class also applies to this androidx dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { //Setting the button
                    dialog.dismiss(); //Dismiss the dialog
                }
            });
            alertDialog.show(); //Show the dialog
        }
    }

    /**
     * Opens procedure_multiplication_1 with the "Text", "BasicFormula" and "Result" extras taken
     * from the fields. Only the Procedure listeners call it, after they assign those fields.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow arrives as android.R.id.home and is treated as Back, which returns to the
        // previous screen. Other items go to the default handling.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
