/*
 * Solves one of three quantities linked by e1 = √(e2·e3), where the unknown is chosen by radio
 * button. onCreate reads labels, base-unit names, the description and the formula image from the
 * launching Intent, and builds one unit spinner per quantity from Units.getList. calculate runs
 * from the Calculate button: it parses the two known fields, passes each through units.calculateQ
 * with its spinner position, applies the matching rearrangement, and opens a dialog whose spinner
 * re-expresses the result through units.ConvertToSelected. The parsed inputs and dResult are
 * fields shared by calculate and the result dialog's selection listener.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

/**
 * Expects layout c_3 to provide three radio buttons, three input fields and three spinners.
 * onCreate looks them up once and stores them in fields, and calculate uses those references on
 * every click.
 */
public class M_Calculator_e1ESQRTe2e3 extends AppCompatActivity {
    /**
     * dQ1–dQ3 first hold the parsed field text and are then overwritten in place with calculateQ's
     * return. dResult holds the last solved value until the next successful calculate.
     */
    double dResult, dQ1, dQ2, dQ3;
    /**
     * Spinner positions are read only when calculate runs, so changing a unit after a calculation
     * has no effect until the button is pressed again.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * A single Units instance serves list building in onCreate and every conversion in calculate
     * and in the result dialogs.
     */
    Units units = new Units();
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription, tvName;
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * element1–element3 are display labels and element1BaseUnit–element3BaseUnit are the keys
     * passed to Units. All of them come from Intent extras.
     */
    String strLine, description, element1, element2, element3, element1BaseUnit, element2BaseUnit, element3BaseUnit;
    ImageView formula_view;
    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Main layout
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        //Picture
        formula_view = findViewById(R.id.formula_image);
        // getExtras() must be non-null, so the launching Intent needs at least one extra. getInt
        // returns 0 when "image" is absent.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        //Variables
        description = getIntent().getStringExtra("Description");
        // Each label is used in three places: the radio button text, the prefix of the result
        // text, and the end of the enter-value alert.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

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
        tvName = findViewById(R.id.tv_name);

        //Set the view
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // These listeners are separate from the conversion; no spinner value is read until
        // calculate runs.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each unit spinner gets an adapter built from its own quantity's base-unit list. Each
        // spinner position is then passed to calculateQ together with that
        // quantity's own base unit.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit1.setAdapter(adapter);
        spUnit2.setAdapter(adapter2);
        spUnit3.setAdapter(adapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        // A NumberFormatException thrown by parseDouble inside calculate ends up here and is shown
        // as the wrong-value alert. calculate itself only pre-checks for empty text and text that
        // starts and ends with a dot.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Checks the radio buttons in the order 1, 2, 3 and solves for the first one that is checked.
     * Each branch checks its two input fields in a fixed order, so when both are empty only the
     * first field's alert appears. A successful branch converts the inputs, solves, formats and
     * opens the result dialog; nothing is returned.
     */
    public void calculate() {
        // element1 is the unknown here, so etQ1 and spUnit1 are not read in this branch.
        if(rbElement1.isChecked()){
            // Rejects empty text and any text that both starts and ends with a dot, such as "." or
            // ".5.". That input gets the enter-element2 alert rather than the wrong-value alert.
            // Other unparsable text, such as "-", passes this test and throws from parseDouble.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // Positions are read only after both fields parse. Each one indexes the list
                    // that onCreate built from the same base unit.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Each value is replaced by calculateQ's result for its own base unit. The
                    // formula uses these values directly, and the first result text is labelled
                    // with element1BaseUnit.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: values 4 and 9 after conversion give sqrt(36) = 6. A negative
                    // product gives NaN rather than an exception.
                    dResult = Math.sqrt(dQ2 * dQ3);

                    // The pattern allows up to three integer digits, so the exponent is always a
                    // multiple of three and at most five significant digits show: 12345.678
                    // becomes 12.346E3 and 0.0025 becomes 2.5E-3.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    // Replacing E turns 12.346E3 into "12.346 x 10^3". A negative exponent keeps
                    // its sign, as in "2.5 x 10^-3".
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    // A zero exponent is removed: 6E0 becomes "6 x 10^0" and then "6 ", keeping
                    // the trailing space. An exponent such as 30 does not match, because the text
                    // must end exactly in "x 10^0".
                    if(strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    //Result dialog
                    final Dialog dialog = new Dialog(M_Calculator_e1ESQRTe2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // This first text carries the base-unit name. Choosing an entry in the spinner
                    // below replaces it with that entry's label.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // Built from element1BaseUnit, so its positions match spUnit1's list and the
                    // position argument of ConvertToSelected.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    // Each selection converts dResult from the base unit to the chosen entry and
                    // applies the same formatting and zero-exponent stripping as above.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // dResult is read from the field when the selection happens, not saved
                            // when the dialog opened, so a later calculate changes what this
                            // listener converts.
                            double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                            // The unit text is taken from the selected spinner entry, so the label
                            // always matches the unit the value was converted to.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // OK only dismisses the dialog. Fields and dResult keep their values for the
                    // next calculation.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    // Reached when etQ3 fails the check after etQ2 passed. The message is the
                    // enter string followed by element3's label.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                // Reached when etQ2 fails the check; etQ3 is never examined in that case.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if(rbElement2.isChecked()){
            // element2 is the unknown, so the formula is reversed to e2 = e1² / e3 and only etQ1
            // and etQ3 are read.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: values 6 and 9 after conversion give 36 / 9 = 4. A zero dQ3 does
                    // not throw; double division gives an infinite or NaN value, which is then
                    // formatted.
                    dResult = Math.pow(dQ1, 2d) / dQ3;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    //Result dialog
                    final Dialog dialog = new Dialog(M_Calculator_e1ESQRTe2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The format and zero-exponent steps match the element1 branch; only the label
                    // and the base-unit key differ.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // The result spinner lists the units of the solved quantity (element2), the
                    // same list as element2's input spinner.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Same conversion as in the element1 dialog, but keyed by
                            // element2BaseUnit so the positions match this dialog's list.
                            double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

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
                    dialog.show();
                }else{
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if(rbElement3.isChecked()){
            // element3 is the unknown: e3 = e1² / e2, read from etQ1 and etQ2. A missing element1
            // is reported before element2.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Example: values 6 and 4 after conversion give 36 / 4 = 9, which displays as
                    // "9 " once the zero exponent is stripped.
                    dResult = Math.pow(dQ1, 2d) / dQ2;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");

                    if(strResult.endsWith("x 10^0"))
                        strResult = strResult.replace("x 10^0", "");

                    //Result dialog
                    final Dialog dialog = new Dialog(M_Calculator_e1ESQRTe2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Labelled with element3BaseUnit until the spinner listener rewrites it with
                    // the selected unit's label.
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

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
                    dialog.show();
                }else{
                    // Reached when etQ2 fails the check after etQ1 parsed.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else{
            // No radio button is checked, so the generic alert_message is shown and no input field
            // is read.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1ESQRTe2e3.this).create();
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
}
