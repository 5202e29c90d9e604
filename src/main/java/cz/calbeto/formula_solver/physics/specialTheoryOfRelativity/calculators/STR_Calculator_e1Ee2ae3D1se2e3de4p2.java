/*
 * Solves the relativistic velocity-addition relation u = (v + w) / (1 + v·w / c²) for whichever of
 * the first three quantities the user marks with a radio button. The fourth quantity, c, is held
 * at 2.99792458E8 m/s. onCreate fills the labels, units and formula image from the launching
 * intent's extras and wires the Calculate button. The click handler sets dQ4 and then calls
 * calculate, which checks the two known inputs, converts them through calculateQ, evaluates the
 * matching rearrangement and opens a result dialog that keeps the value in dResult. Missing inputs
 * and unparsable numbers are reported through alert dialogs.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators;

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

import static java.lang.Math.pow;

/**
 * Activity for one formula. The element names, their base units, the description, the title and
 * the image all arrive as intent extras, so layout c_4 shows whatever labels the caller passes.
 */
public class STR_Calculator_e1Ee2ae3D1se2e3de4p2 extends AppCompatActivity {

    /**
     * Copied from the intent extras in onCreate. The base units decide conversions in calculateQ
     * and the unit lists in the result dialog. A missing extra leaves its field null.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    /**
     * Positions of the input unit spinners, read just before conversion. spUnit4 has no position
     * field because its only choice is m/s.
     */
    int spPosition1, spPosition2, spPosition3;
    TextView tvName, tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    ImageView formula_view;
    /**
     * Working values in base units. dQ4 is set by the button handler before each calculate call.
     * dResult outlives the call because the result dialog's spinner listener reads it later.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Shared converter that the result dialog uses for its unit list and to convert dResult into
     * the selected unit.
     */
    Units units = new Units();

    /**
     * Only wiring happens here, no calculation. Views are looked up after setContentView, since
     * findViewById searches the layout that call installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_4);

        // getStringExtra returns null when the caller omits that key. A null base unit later makes
        // calculateQ throw on equals.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // getExtras() returns null when the intent carries no extras at all, so the caller has to
        // supply the image resource id.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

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
        // Shown for display only. calculate never parses etQ4, and the spaces in this text would
        // not parse as a double anyway. The value actually used is the constant set in the click
        // handler.
        etQ4.setText("299 792 458");

        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // calculate reads each spinner's position directly at calculation time rather than through
        // these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The order matters: calculateQ treats position 0 as m/s, 1 as km/h and 2 as km/s, so
        // reordering this list changes the conversion applied.
        List<String> speed = new ArrayList<String>();
        speed.add("m/s");
        speed.add("km/h");
        speed.add("km/s");

        // A single entry, because c is fixed in m/s.
        List<String> light = new ArrayList<String>();
        light.add("m/s");

        // One adapter is shared by the three input spinners. They share the list data, but each
        // spinner keeps its own selection.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, speed);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit1.setAdapter(adapter);
        spUnit2.setAdapter(adapter);
        spUnit3.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, light);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit4.setAdapter(adapter1);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before calculate runs. Every formula branch divides by or multiplies
                // with dQ4, and with its default 0.0 the formulas would silently give 0 or NaN
                // instead of a speed.
                dQ4 = 2.99792458E8;
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Reached when Double.parseDouble rejects text that passed calculate's own
                    // checks, such as "-" or "1.2.3". The dialog is shown in place of an uncaught
                    // exception.
                    new AlertDialog.Builder(STR_Calculator_e1Ee2ae3D1se2e3de4p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Dispatches on the checked radio button. Each of the first three branches needs the other two
     * speeds, with c taken from dQ4. Solving for element4 is refused with a message, and when no
     * button is checked a generic alert is shown.
     */
    public void calculate() {
        if (rbElement1.isChecked()){
            // The guard rejects empty text and text that both starts and ends with ".". A lone "."
            // is caught here, while other unparsable text reaches parseDouble and throws
            // NumberFormatException to the click handler. element2 is checked before element3, so
            // the first missing value is the one reported.
            if (etQ2.length() > 0 && ((etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) == false)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && ((etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")) == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Positions are read at calculation time, so a unit changed after typing a
                    // value is still honoured.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Converts in place, so dQ2 and dQ3 now hold m/s values when their base unit
                    // is m/s. The raw typed numbers are not kept.
                    dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Velocity addition: two speeds of 0.5c each give c / (1 + 0.25) = 0.8c, about
                    // 2.398339664E8 m/s. The denominator is zero only when dQ2·dQ3 = −c². Double
                    // arithmetic then yields Infinity or NaN without throwing, and that value is
                    // formatted as is.
                    dResult = (dQ2 + dQ3) / (1 + ((dQ2 * dQ3) / pow(dQ4,2)));

                    //Format number with '#' and 'E' and replace 'E' with 'x10^'
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    // The pattern gives engineering notation, with the exponent a multiple of
                    // three and five significant digits. So 0.8c = 2.398339664E8 becomes "239.83 x
                    // 10^6", and 0.5 becomes "500 x 10^-3".
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    //Replace 'x 10^0'
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A fresh dialog is built for each calculation. Its views are looked up on the
                    // dialog, not the activity, because they live in the dialog's layout.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The initial text is in element1's base unit, before any spinner selection
                    // replaces it.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // The unit list comes from Units for this base unit. The listener below
                    // converts by position in this same list, so both must use the same base unit.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    // At each selection the listener reads the field dResult, not a copy, and
                    // reformats it the same way as the initial text. The label comes from the
                    // selected spinner item rather than the base unit.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            //Format number with '#' and 'E' and replace 'E' with 'x10^'
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            //Replace 'x 10^0'
                            if(strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    // Dismissing drops the dialog. dResult stays in the field until the next
                    // calculation overwrites it.
                    final Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                else {
                    // Reached when element3's field is empty or both starts and ends with ".". The
                    // message appends the element name to the "enter" prompt.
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
            else {
                // The same alert for element2, reported first because its field is checked before
                // element3's.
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
        else if (rbElement2.isChecked()) {
            // The same checks as the first branch, now with element1 and element3 as the known
            // speeds.
            if (etQ1.length() > 0 && ((etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && ((etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")) == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Solving u = (v + w)/(1 + v·w/c²) for v gives c²(u − w)/(c² − u·w), with dQ1
                    // as u and dQ3 as w. For u = 0.8c and w = 0.5c this gives c²·0.3c / (c² −
                    // 0.4c²) = 0.5c, which recovers the first example. When u·w = c², for instance
                    // both at c, the denominator is zero and the result is NaN or Infinity.
                    dResult = (pow(dQ4,2) * (dQ1 - dQ3))/(pow(dQ4,2) - (dQ1 * dQ3));

                    //Format number with '#' and 'E' and replace 'E' with 'x10^'
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    //Replace 'x 10^0'
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Labelled with element2 and its base unit, because this branch solves for
                    // element2.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            //Format number with '#' and 'E' and replace 'E' with 'x10^'
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            //Replace 'x 10^0'
                            if(strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    final Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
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
                }
            }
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
            }
        }
        else if (rbElement3.isChecked()) {
            // The known values are now element1 and element2.
            if (etQ1.length() > 0 && ((etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && ((etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) == false)) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // The same rearrangement as the element2 branch, with dQ2 in place of dQ3,
                    // because the relation is symmetric in the two added speeds: u = 0.8c and v =
                    // 0.5c give w = 0.5c.
                    dResult = (pow(dQ4,2) * (dQ1 - dQ2))/(pow(dQ4,2) - (dQ1 * dQ2));

                    //Format number with '#' and 'E' and replace 'E' with 'x10^'
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    //Replace 'x 10^0'
                    if(strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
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

                            //Format number with '#' and 'E' and replace 'E' with 'x10^'
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            //Replace 'x 10^0'
                            if(strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    final Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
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
                }
            }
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
            }
        }
        else if (rbElement4.isChecked()) {
            // c is a fixed constant here, so solving for it is refused and the R.string.light text
            // is shown instead.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
        else {
            // No radio button is checked, so there is nothing to solve for.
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
     * Converts a typed speed into m/s using its position in the speed list built in onCreate (0
     * m/s, 1 km/h, 2 km/s). Any other base unit, or position 0, returns the value unchanged. A
     * null base unit throws NullPointerException from equals.
     */
    public double calculateQ(String elementBaseUnit, double dQ, int spPosition){
        //m/s
        if(elementBaseUnit.equals("m/s")){
            // For example, 36 km/h gives 36·1000/3600 = 10 m/s, and 2 km/s gives 2000 m/s. dQ is a
            // double, so the int literals cause no integer truncation.
            if(spPosition == 1) {
                //Conversion from km/h to base unit
                dQ = (dQ * 1000) / 3600;
            }
            else if(spPosition == 2) {
                //Conversion from km/s to base unit
                dQ = dQ * 1000;
            }
        }
        // The value comes back untouched when no case matches, which is how m/s inputs pass
        // through.
        return dQ;
    }
}
