/*
 * Solves a four-quantity relation: the radio button that is checked picks the unknown, and the
 * other three typed values give its value as a product (first quantity) or as a quotient of the
 * first quantity over the other two. onCreate reads the labels, base units, name, description and
 * formula image from the launching Intent, then fills the four unit spinners with energy, voltage,
 * current and time units. The Calculate button calls calculate(), which checks and parses the
 * three inputs, passes each through Units with its spinner index, and shows the result in a
 * dialog. In that dialog a second spinner converts the stored result through Units, and parse
 * failures are caught in the click handler.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Index i ties etQi, rbElementi, spUniti, elementi and elementiBaseUnit together, so a branch that
 * solves for one index reads the other three sets and labels its result with the names of its own
 * index.
 */
public class EaM_Calculator_e1Ee2e3e4 extends AppCompatActivity {
    /**
     * Input boxes, one per quantity; the box of the quantity being solved for is never read.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    TextView tvDescription, tvName ;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    ImageView formula_view;
    /**
     * Labels and base-unit strings come from Intent extras; the base-unit strings are the keys
     * handed to Units, both for scaling the inputs and for building the result unit list.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3,
            element3BaseUnit, element4, element4BaseUnit;
    /**
     * Fields rather than locals: calculate overwrites dQ values in place with their scaled form,
     * and the result spinner's listener reads dResult when a selection happens, so it always
     * converts the value from the latest calculation.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Spinner indexes captured at the moment Calculate is pressed; only the index, not the unit
     * text, is handed to Units.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * One Units instance, used to scale inputs and later to convert the result to the unit picked
     * in the dialog.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_4);
        // Each extra is read once here; nothing below reloads them if the Intent changes.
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

        formula_view = findViewById(R.id.formula_image);
        // The formula picture arrives as a drawable resource id in the extras bundle under
        // "image".
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        // Radio buttons show the quantity names, so the user picks the unknown by its label.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);
        // The formula title is shown directly from the "Name" extra and not kept in a field.
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // Each unit spinner gets its own listener instance; the selection itself is read later
        // through getSelectedItemPosition, not through these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // List order defines the index that calculate sends to Units, so reordering or inserting
        // entries changes which scale factor each choice gets.
        List<String> voltage = new ArrayList<>();
        voltage.add("V");
        voltage.add("mV");
        voltage.add("μV");
        voltage.add("nV");
        voltage.add("pV");
        voltage.add("kV");
        voltage.add("MV");

        // Current units, same prefix order as the voltage list.
        List<String> current = new ArrayList<>();
        current.add("A");
        current.add("mA");
        current.add("μA");
        current.add("nA");
        current.add("pA");
        current.add("kA");
        current.add("MA");

        // Time units; index 0 is seconds, 1 minutes, 2 hours.
        List<String> time = new ArrayList<>();
        time.add("s");
        time.add("min");
        time.add("h");

        // Energy units in increasing thousandfold steps from index 0.
        List<String> work = new ArrayList<>();
        work.add("J");
        work.add("kJ");
        work.add("MJ");
        work.add("GJ");

        // Mapping of lists to spinners: spUnit1 takes energy, spUnit2 voltage, spUnit3 current and
        // spUnit4 time, matching the base units expected for quantities 1 to 4.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, current);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, work);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, voltage);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, time);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Clicking runs the whole validation and calculation synchronously on the UI thread.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate only guards against empty input and a text that both starts and ends
                // with a dot; any other unparsable text such as "1.2.3" or "-" reaches
                // Double.parseDouble and throws here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // A parse failure shows a generic wrong-value alert; dQ fields parsed before
                    // the failing one keep their new raw values, but no result dialog opens.
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Radio buttons are tested in order 1 to 4 and the first checked one decides the formula. Each
     * branch checks its three inputs in a fixed order, stopping at the first missing one with an
     * alert naming it. Once all three pass, it scales them, computes dResult, formats it and opens
     * the result dialog.
     */
    public void calculate(){
        // Quantity 1 is unknown: it is the product of quantities 2, 3 and 4.
        if(rbElement1.isChecked()){
            // Accepts any non-empty text except one that both starts and ends with "."; a lone "."
            // is turned away here with the enter-value alert, while "1." or ".5" pass and parse
            // normally.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                // Raw typed number, replaced a few lines below by its scaled value.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Positions are read only after all three inputs pass, so changing a
                        // spinner without pressing Calculate has no effect on dResult.
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        // Each value is scaled by Units using its quantity's base-unit string and
                        // the chosen index; the product below uses only these returned values.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Worked example: if calculateQ returns 230, 2 and 3600, dResult is 230 ×
                        // 2 × 3600 = 1656000.
                        dResult = dQ2 * dQ3 * dQ4;
                        // Engineering pattern: at most three integer digits, so the exponent is a
                        // multiple of three, and at most five significant digits; 1656000 formats
                        // as "1.656E6" and 0.5 as "500E-3".
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult;
                        // "1.656E6" becomes "1.656 x 10^6" for display.
                        strResult = df.format(dResult).replace("E", " x 10^");
                        // A zero exponent adds nothing, so the suffix is dropped: "230E0" becomes
                        // "230 x 10^0" and then "230 " before the unit is appended.
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", " ");
                        }
                        // A plain Dialog is used with a custom layout that holds the result text,
                        // a unit spinner and an OK button.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // First display uses the base unit; the listener below rewrites this line
                        // whenever the spinner reports a selection, including its initial one.
                        tvResult.setText(element1 + " = " + strResult + " " +element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // Unit choices for the result come from Units by base-unit string, so the
                        // index passed to ConvertToSelected refers to that returned list's order.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        // Conversion is redone from dResult on every selection, so switching units
                        // back and forth never accumulates rounding.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // dResult is taken as a base-unit value and converted to the
                                // chosen entry; the result spinner's own position is used, not the
                                // position argument, though both name the same selection.
                                double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult;
                                strResult = df.format(r).replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    // Here the zero-exponent suffix is dropped without leaving a
                                    // space, so the text is, for example, "230" followed by one
                                    // space and the unit.
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                // The unit label comes from the selected spinner entry, not from
                                // element1BaseUnit.
                                tvResult.setText(element1 + " = " + strResult + " " +resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // OK only dismisses; the computed values stay in the fields until the next
                        // calculation.
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick (View v){
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Reached when quantity 4's box is empty or holds text that both starts
                        // and ends with a dot; the message joins the enter prompt with the
                        // quantity's label.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // Quantity 3 is checked before quantity 4, so with both empty this alert is
                    // the one shown.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // First check in this branch: with every box empty the user is asked for quantity
                // 2 first.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()){
            // Same dot-only guard as in the first branch, now applied to quantity 1, 3 and 4 in
            // that order.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        // Quantities 1, 3 and 4 are scaled by their own base-unit strings before
                        // dividing.
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Worked example: 1656000 / (3600 × 2) = 230, shown as "230". A zero
                        // product gives infinity, or NaN with a zero numerator, under double
                        // arithmetic instead of an exception, and that is what gets formatted.
                        dResult = dQ1 / (dQ4 * dQ3);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult;
                        strResult = df.format(dResult).replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", " ");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with quantity 2's name and base unit.
                        tvResult.setText(element2 + " = " + strResult + " " +element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // Result units are listed for quantity 2's base unit.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts the stored quotient to the unit chosen in the dialog.
                                double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult;
                                strResult = df.format(r).replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + strResult + " " +resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick (View v){
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Quantity 4 is the last input checked in this branch.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // Quantity 3 missing; quantity 4 is not checked until this one passes.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // Quantity 1 is the first input checked when solving for quantity 2.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()){
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        // Inputs 1, 2 and 4 are scaled before use; spinner 3 is not read in this
                        // branch.
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Worked example: if the scaled inputs are 1656000, 230 and 3600, the
                        // result is 1656000 / 828000 = 2, formatted "2E0" and shown as "2".
                        dResult = dQ1 / (dQ2 * dQ4);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult;
                        strResult = df.format(dResult).replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", " ");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with quantity 3's name and base unit.
                        tvResult.setText(element3 + " = " + strResult + " " +element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // Result units for quantity 3 come from its base-unit string.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Re-converts dResult to quantity 3's chosen unit on each
                                // selection.
                                double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult;
                                strResult = df.format(r).replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + strResult + " " +resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick (View v){
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Quantity 4 missing while quantities 1 and 2 were valid.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // Quantity 2 missing; its alert names element2.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // Quantity 1 is checked first when solving for quantity 3.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked()){
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        // Quantities 1, 2 and 3 are scaled; spinner 4 is only used later in the
                        // dialog through Units' list.
                        dQ1 = units.calculateQ(element1BaseUnit,dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Worked example: 1656000 / (230 × 2) = 3600, which formats as "3.6E3" and
                        // is shown as "3.6 x 10^3".
                        dResult = dQ1 / (dQ2 * dQ3);
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult;
                        strResult = df.format(dResult).replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", " ");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);

                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with quantity 4's name and base unit.
                        tvResult.setText(element4 + " = " + strResult + " " +element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // Result units for quantity 4 come from its base-unit string.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts the quotient to the unit chosen for quantity 4.
                                double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult;
                                strResult = df.format(r).replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + strResult + " " +resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick (View v){
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Quantity 3 is the last input checked in this branch.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // Quantity 2 missing after quantity 1 was accepted.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // Quantity 1 is checked first when solving for quantity 4.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else {
            // No radio button checked, so nothing is parsed and the alert asks the user to choose
            // which quantity to compute.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            // The neutral button only closes the alert; no state changes.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
