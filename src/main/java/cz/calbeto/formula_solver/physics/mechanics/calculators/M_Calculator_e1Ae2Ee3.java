/*
 * Solves the relation first + second = third for whichever of the three quantities the user marks
 * as unknown. The two given values come with unit spinners offering J, kJ, MJ and GJ. onCreate
 * reads the labels, base units, description, title and formula image from the launching Intent and
 * wires up the views. The Calculate button runs calculate, which parses both inputs, scales them
 * through the shared Units instance, works out a difference or a sum and shows it in a result
 * dialog. In that dialog a spinner re-expresses the stored result in another unit, and a procedure
 * button fills text, basicFormula and result before procedure1 hands them to the procedure
 * activity.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class M_Calculator_e1Ae2Ee3 extends AppCompatActivity {
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Element names and base units arrive as Intent extras; the base units are passed to Units for
     * scaling and for the result unit list, and are appended as labels in every output string.
     */
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;
    /**
     * After calculate, the dQ fields hold the values returned by units.calculateQ rather than the
     * raw input. dResult holds the answer in the unknown's base unit, and the result spinner
     * callback reads it again on every selection change.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * strResult is rewritten by each result spinner selection, so a later procedure click reports
     * the value in whichever unit is currently shown.
     */
    String strDQ1, strDQ2, strDQ3, strResult;
    /**
     * Positions 0 to 3 match the order J, kJ, MJ, GJ in the shared adapter list; only the
     * position, never the label, is handed to Units.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * These three strings are assembled inside the procedure button handlers just before
     * procedure1 reads them; calling procedure1 any earlier would send null or stale values.
     */
    String text, basicFormula, result;
    String description;
    TextView tvDescription;
    /**
     * One Units instance serves input scaling, the result unit list and result conversion for the
     * whole activity.
     */
    Units units = new Units();
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title, image resource, description, element labels and base units all come from
        // Intent extras, and none of them has a fallback in this class.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // setContentView must run before any findViewById below, or those lookups find no views.
        setContentView(R.layout.c_3);

        //Formula image
        formula_view = findViewById(R.id.formula_image);
        Bundle bundle_image = getIntent().getExtras();
        // If the "image" key is absent, getInt returns 0 and that value is passed straight to
        // setImageResource.
        int imageResource = bundle_image.getInt("image");
        formula_view.setImageResource(imageResource);

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // The radio labels reuse the element names, so the unknown the user picks matches the
        // names used later in alerts and results.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        //Description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Spinner
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The order of these labels fixes the meaning of each spinner position passed to
        // units.calculateQ: 0 is J and 3 is GJ.
        List<String> list = new ArrayList<String>();
        list.add("J");
        list.add("kJ");
        list.add("MJ");
        list.add("GJ");

        // A single adapter backs all three input spinners, so any change to this list changes the
        // choices in each of them.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        spUnit2.setAdapter(dataAdapter);
        spUnit3.setAdapter(dataAdapter);

        //Calculate button
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only NumberFormatException is caught here. Text that passes the dot check in
                // calculate but still cannot be parsed, such as "1.2.3" or "-", reaches
                // Double.parseDouble, throws, and produces the generic wrong value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ae2Ee3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        //Applying color to navigation bar
        try {
            // Any exception while setting the navigation bar colour is swallowed, so the bar keeps
            // its default colour and onCreate still finishes.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e) { }
    }

    //Calculating...
    public void calculate() {
        // The buttons are tested in the order 1, 2, 3, and the first checked one decides which
        // quantity is unknown; if none is checked, the final else asks the user to choose one.
        if(rbElement1.isChecked()) {
            // Input is accepted unless it is empty or both starts and ends with a dot. So "."
            // alone triggers the alert below, while ".5" and "5." pass and parse as 0.5 and 5.0.
            if(etQ2.length() > 0 && ((!etQ2.getText().toString().startsWith(".") || (!etQ2.getText().toString().endsWith(".")))))
            {
                dQ2 =Double.parseDouble(etQ2.getText().toString());
                // The second input is checked only after the first has parsed, so when both are
                // missing the alert names only the first one.
                if(etQ3.length() > 0 && ((!etQ3.getText().toString().startsWith(".") || (!etQ3.getText().toString().endsWith(".")))))
                {
                    dQ3 =Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Each raw value is replaced by what calculateQ returns for its base unit and
                    // spinner position; the procedure text later prints these replaced values next
                    // to the base unit labels.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranging first + second = third gives first = third − second; for
                    // example, if calculateQ returns 5000 for dQ3 and 2000 for dQ2, dResult
                    // becomes 3000.
                    dResult = dQ3 - dQ2;
                    // With pattern "##0.####E0", the exponent is a multiple of three, there are
                    // one to three integer digits and at most five significant digits. For
                    // example, 3000 formats as "3E3", and the replace then turns it into "3 x
                    // 10^3".
                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                    strResult = decim.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    // An exponent of zero is dropped. For example, 250 becomes "250E0", then "250
                    // x 10^0", then "250 " with the space before "x" left in place.
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A new dialog is built on every successful calculation, and its listeners
                    // capture the local tvResult and resSpinner through final references.
                    final Dialog d = new Dialog(this);
                    d.setContentView(R.layout.activity_result_dialog);
                    d.setTitle(R.string.result);
                    final TextView tvResult = d.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                    final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                    // The result spinner lists whatever units.getList gives for the unknown's base
                    // unit, and its positions are what ConvertToSelected receives below.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Conversion always starts from dResult, the base-unit answer, not
                            // from the text on screen, so switching units repeatedly never
                            // compounds the conversion.
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            strResult = decim.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The label comes from the selected spinner item instead of the base
                            // unit, so the text always names the unit it was converted to.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });

                    Button btnDialogOK = d.findViewById(R.id.btn_ok);
                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    
                    Button btnDialogProcedure = d.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            // The known inputs are formatted with the same engineering pattern and
                            // zero-exponent trimming as the result, using their values after
                            // calculateQ.
                            strDQ2 = decim.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if(strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            decim = new DecimalFormat("##0.####E0");
                            strDQ3 = decim.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if(strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // text lists each quantity on its own line, with "?" marking the
                            // unknown and the two knowns shown with their base unit labels.
                            text = element1 + " = ?\n"
                                    + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                    + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            // basicFormula holds three lines: the general relation, the relation
                            // rearranged for the unknown, and the rearrangement with the formatted
                            // numbers substituted.
                            basicFormula =
                                    element1 + " + " + element2 + " = " + element3 + "\n"
                                            + element1 + " = " + element3 + " - " + element2 + "\n"
                                            + element1 + " = " + strDQ3 + " - " + strDQ2;
                            // If the result spinner has no selected item, the base unit label is
                            // used, so the result line always carries a unit.
                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            // procedure1 reads the fields set just above, so it must be called
                            // after all three of them are assigned.
                            procedure1();
                        }
                    });
                    d.show();
                }
                else
                {
                    // Reached when the third input is empty or both starts and ends with a dot;
                    // the message joins the "enter" string with that element's name.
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
            }
            else
            {
                // The first required input for this case, the second quantity, was empty or a bare
                // dot pattern, so the alert names element2.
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
        }
        else if(rbElement2.isChecked()) {
            // Here the second quantity is unknown and the first and third are required, checked in
            // that order.
            if(etQ1.length() > 0 && ((!etQ1.getText().toString().startsWith(".") || (!etQ1.getText().toString().endsWith(".")))))
            {
                dQ1 =Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && ((!etQ3.getText().toString().startsWith(".") || (!etQ3.getText().toString().endsWith(".")))))
                {
                    dQ3 =Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // As in the first case, dQ1 and dQ3 are overwritten with the values calculateQ
                    // returns for their selected unit positions.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // second = third − first; for example, values 8000 and 500 from calculateQ
                    // give 7500, displayed as "7.5 x 10^3".
                    dResult = dQ3 - dQ1;
                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                    strResult = decim.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog d = new Dialog(this);
                    d.setContentView(R.layout.activity_result_dialog);
                    d.setTitle(R.string.result);
                    final TextView tvResult = d.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                    final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same as the first case: every reselection converts the unchanged
                            // base-unit dResult for the chosen position.
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            strResult = decim.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
                    Button btnDialogOK = d.findViewById(R.id.btn_ok);
                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    Button btnDialogProcedure = d.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            strDQ1 = decim.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if(strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            decim = new DecimalFormat("##0.####E0");
                            strDQ3 = decim.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if(strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // The first and third quantities are the knowns here, so the "?" sits
                            // on the middle line.
                            text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                    + element2 + " = ?\n"
                                    + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            // The rearranged line subtracts the first quantity from the third,
                            // matching how dResult was computed above.
                            basicFormula =
                                    element1 + " + " + element2 + " = " + element3 + "\n"
                                            + element2 + " = " + element3 + " - " + element1 + "\n"
                                            + element2 + " = " + strDQ3 + " - " + strDQ1;
                            // The label falls back to element2BaseUnit when the result spinner has
                            // no selection.
                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            procedure1();
                        }
                    });
                    d.show();
                }
                else
                {
                    // The first input parsed, but the third was empty or a bare dot pattern, so
                    // the alert asks for element3.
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
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                // The first input was empty or both started and ended with a dot, so the alert
                // asks for element1 before the third input is even checked.
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else if(rbElement3.isChecked()) {
            // Here the third quantity is unknown, and the first and second inputs are required,
            // checked in that order.
            if(etQ1.length() > 0 && ((!etQ1.getText().toString().startsWith(".") || (!etQ1.getText().toString().endsWith(".")))))
            {
                dQ1 =Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && ((!etQ2.getText().toString().startsWith(".") || (!etQ2.getText().toString().endsWith(".")))))
                {
                    dQ2 =Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // The sum needs no rearranging; for example, 1.5 and 2500 from calculateQ give
                    // 2501.5, which keeps five significant digits and shows as "2.5015 x 10^3".
                    dResult = dQ2 + dQ1;
                    DecimalFormat decim = new DecimalFormat("##0.####E0");
                    strResult = decim.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog d = new Dialog(this);
                    d.setContentView(R.layout.activity_result_dialog);
                    d.setTitle(R.string.result);
                    final TextView tvResult = d.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                    final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The conversion again starts from dResult in element3BaseUnit, so the
                            // value shown always derives from the original sum.
                            double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            strResult = decim.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
                    Button btnDialogOK = d.findViewById(R.id.btn_ok);
                    btnDialogOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            d.dismiss();
                        }
                    });
                    Button btnDialogProcedure = d.findViewById(R.id.btn_procedure);
                    btnDialogProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat decim = new DecimalFormat("##0.####E0");
                            strDQ2 = decim.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if(strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            decim = new DecimalFormat("##0.####E0");
                            strDQ1 = decim.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if(strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            // The knowns are the first two lines, and the third line carries the
                            // "?" for the sum.
                            text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                    + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                    + element3 + " = ?\n";
                            // Only two lines are needed here, because the third quantity is
                            // already alone on one side of the relation.
                            basicFormula =
                                    element1 + " + " + element2 + " = " + element3 + "\n"
                                            + element3 + " = " + strDQ1 + " + " + strDQ2;
                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure1();
                        }
                    });
                    d.show();
                }
                else
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    // The first input parsed, but the second was empty or a bare dot pattern, so
                    // the alert names element2.
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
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
        }
        else
        {
            // No radio button is checked, so nothing is parsed and the user is asked to pick the
            // unknown first.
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

    //Procedure activity
    public void procedure1() {
        // The three strings go out under the keys Text, BasicFormula and Result, holding whatever
        // the most recent procedure button click assigned.
        Intent procedure1 = new Intent(this, procedure_multiplication_1.class);
        procedure1.putExtra("Text", text);
        procedure1.putExtra("BasicFormula", basicFormula);
        procedure1.putExtra("Result", result);

        startActivity(procedure1);
    }

    //Up button in the action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled here, by acting like the back button; every
        // other item is passed to the superclass.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
