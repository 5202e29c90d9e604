/*
 * Solves the relation sin(Q1) / sin(Q2) = Q3 / Q4 for whichever of four quantities the user marks
 * as unknown. The first two quantities are angles in degrees and the last two are speeds. onCreate
 * reads the labels, base units and formula image from the launching intent, then wires the radio
 * buttons, text fields, unit spinners and Calculate button. calculate follows the first checked
 * radio button: it parses the other three fields, converts them through Units, evaluates the
 * rearranged formula, and opens a result dialog whose spinner can show the stored result in
 * another unit. The parsed values and the result sit in instance fields that calculate and the
 * dialog listeners share.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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
 * Activity holding the views and the numeric state for one calculation screen; every field is
 * package-private and is filled either in onCreate or in calculate.
 */
public class MOWA_Calculator_sine1Dsine2Ee3De4 extends AppCompatActivity {
    ImageView formula_view;
    TextView tvDescription, tvName;
    /**
     * Labels and base-unit strings for the four quantities, taken from intent extras in onCreate.
     * The labels appear on the radio buttons, in the 'enter' alerts and in the result line. The
     * base units are handed to Units for every conversion.
     */
    String description, element1, element2, element3, element4;
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, element4BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    /**
     * dQ1..dQ4 first hold the parsed text and are then overwritten with what units.calculateQ
     * returns. dResult holds the latest answer in the unknown's base unit. The result spinner
     * listener reads it whenever a unit is picked, so it always sees the value stored by the most
     * recent calculation.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Spinner positions read just before conversion; the index, not the label text, is what
     * reaches Units.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * One Units instance serves every conversion: calculateQ turns inputs into base units, while
     * getList and ConvertToSelected drive the result dialog.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The c_4 layout must provide every view id looked up below; findViewById returns null for
        // a missing id, and the later setText or setAdapter call on that view would then throw.
        setContentView(R.layout.c_4);
        formula_view = findViewById(R.id.formula_image);
        // The image id is read from the extras bundle, so the launching intent must carry extras;
        // getInt returns 0 when the "image" key is absent.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);
        // getStringExtra returns null for a missing key; setText(null) shows empty text, and
        // string concatenation in the alerts would print "null".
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
        // Radio button captions come straight from the intent labels, so the same strings appear
        // here, in the 'enter' alerts and in the result line.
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
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        // Each unit spinner gets its own CustomOnItemSelectedListener instance. The calculation
        // does not rely on it, because calculate reads each spinner's selected position directly
        // when Calculate is pressed.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Speed units for the third and fourth quantities, in the order m/s, km/h, m/min.
        // calculateQ receives positions 0, 1 and 2 for them, so this order must match what that
        // method expects for those base units.
        List<String> speed = new ArrayList<String>();
        speed.add("m/s");
        speed.add("km/h");
        speed.add("m/min");
        // The angle list holds a single entry, the degree sign, so spinners 1 and 2 always report
        // position 0.
        List<String> angle = new ArrayList<String>();
        angle.add("\u00B0");
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, angle);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinners 1 and 2 share one adapter, and spinners 3 and 4 share the other. Sharing works
        // because neither list changes after this point.
        spUnit1.setAdapter(adapter1);
        spUnit2.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, speed);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter2);
        spUnit4.setAdapter(adapter2);
        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate signals unparseable text by throwing NumberFormatException, which is caught
        // here and turned into a generic wrong-value alert. Other exception types are not caught.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // The builder is given the activity via the qualified this, because a bare
                    // this inside the anonymous listener would be the listener itself.
                    new AlertDialog.Builder(MOWA_Calculator_sine1Dsine2Ee3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Each of the four branches checks its three known fields in a fixed order and parses each one
     * before looking at the next. It then converts all three with units.calculateQ, evaluates the
     * formula solved for the unknown, and shows the result dialog; the unknown's own field is
     * ignored. The radio buttons are tested in order 1 to 4, and the first checked one wins. At
     * the first empty or rejected field, an alert naming that quantity is shown and nothing is
     * computed.
     */
    public void calculate(){
        if (rbElement1.isChecked()) {
            // The guard turns away empty text and text that both starts and ends with a dot, such
            // as "." alone or ".5.". Inputs like "5." and ".5" pass and parse normally. Any other
            // text that is not a number, such as "-", passes the guard and makes parseDouble throw
            // NumberFormatException, which reaches the click handler.
            if ((etQ2.length() > 0) && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                // Parsing happens before the next field is checked, so unparseable text here ends
                // the run with the wrong-value alert even if a later field is empty.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if ((etQ3.length() > 0) && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if ((etQ4.length() > 0) && (!(etQ4.getText().toString().startsWith(".")) || !(etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Only the three spinners in use are read; spPosition1 keeps whatever an
                        // earlier run left in it, which this branch never uses.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Each parsed value is replaced by what calculateQ returns for its base
                        // unit and spinner position. The formula passes dQ2 to toRadians, so it
                        // treats that value as degrees. dQ3 and dQ4 enter only as a ratio, so
                        // their common unit cancels.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Solves for Q1 as asin(sin(Q2) * Q3 / Q4), converted to degrees. Example:
                        // Q2 = 30, Q3 = 2, Q4 = 2 gives asin(0.5), about 30 degrees. asin returns
                        // NaN when its argument lies outside -1..1; for example, Q2 = 90, Q3 = 3,
                        // Q4 = 2 gives 1.5. Q4 = 0 makes the quotient infinite or NaN, which asin
                        // also maps to NaN. Such values reach the formatter unchanged. asin only
                        // yields -90..90 degrees, so only the angle in that range is reported.
                        dResult = ((double) (Math.toDegrees(Math.asin((Math.sin(Math.toRadians(dQ2))*dQ3)/dQ4))));
                        // Engineering notation: the exponent is a multiple of three and the
                        // mantissa has one to three integer digits, so 12345 formats as 12.345E3
                        // and 0.0025 as 2.5E-3.
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(dResult);
                        // The E marker becomes " x 10^", so 12.345E3 reads "12.345 x 10^3" and
                        // 2.5E-3 reads "2.5 x 10^-3".
                        strResult = strResult.replace("E", " x 10^");
                        // A zero exponent is removed: 680E0 becomes "680 x 10^0" and then "680 ",
                        // keeping the space before it. Exponents such as 10^30 or 10^-3 do not end
                        // with this text, so they stay.
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        // A plain Dialog with its own layout; tv_result, res_spinner and btn_ok
                        // are looked up inside the dialog rather than in the activity.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Android spinners report their initial selection after layout, so this
                        // base-unit line is normally replaced by the listener's text for position
                        // 0.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The unit choices for the answer come from units.getList for the
                        // unknown's base unit, and their positions are what ConvertToSelected
                        // receives.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts from the field dResult each time and never writes back
                                // to it, so switching units back and forth always starts from the
                                // same base value.
                                double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult = df.format(r);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                // The label is the spinner's selected item text rather than the
                                // base-unit string, so the number and the unit shown always match.
                                tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // OK only dismisses the dialog; the fields and dResult keep their values
                        // until the next calculation overwrites them.
                        Button btnOk = dialog.findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog is created afresh on every successful press, and every
                        // listener in it captures that press's views.
                        dialog.show();
                    } else {
                        // The nested if/else structure means a press shows at most one alert,
                        // naming the first missing quantity by appending its label to the 'enter'
                        // string.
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
                    }
                } else {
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
            } else {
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
        } else
        if (rbElement2.isChecked()) {
            // Same steps as the first branch, but the known quantities are 1, 3 and 4, so a
            // missing first field gives the element1 alert.
            if ((etQ1.length() > 0) && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ3.length() > 0) && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if ((etQ4.length() > 0) && (!(etQ4.getText().toString().startsWith(".")) || !(etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Solves for Q2 as asin(sin(Q1) * Q4 / Q3), with Q4 and Q3 swapped
                        // compared with the Q1 branch. Example: Q1 = 30, Q3 = 2, Q4 = 2 gives
                        // about 30 degrees. Q3 = 0 or a ratio beyond 1 again yields NaN.
                        dResult = ((double) (Math.toDegrees(Math.asin((Math.sin(Math.toRadians(dQ1))*dQ4)/dQ3))));
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The result line and the conversion list use the second quantity's label
                        // and base unit.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Same conversion as in the first branch, using element2BaseUnit
                                // with the stored dResult.
                                double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult = df.format(r);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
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
                    } else {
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
                    }
                } else {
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
            } else {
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
        } else
        if (rbElement3.isChecked()) {
            // The known quantities are 1, 2 and 4, and the unknown is a speed.
            if ((etQ1.length() > 0) && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ2.length() > 0) && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if ((etQ4.length() > 0) && (!(etQ4.getText().toString().startsWith(".")) || !(etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        // Q3 = sin(Q1) * Q4 / sin(Q2), with no inverse sine, so any finite
                        // quotient is accepted. Example: Q1 = 90, Q2 = 30, Q4 = 340 gives 1 * 340
                        // / 0.5 = 680, shown as "680". Q2 = 0 makes the divisor exactly zero, so
                        // the result is infinite or NaN.
                        dResult = ((Math.sin(Math.toRadians(dQ1))*dQ4)/Math.sin(Math.toRadians(dQ2)));
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The result is labelled with element3BaseUnit until the spinner's first
                        // selection rewrites the line.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The choices offered for the speed result come from
                                // units.getList, not from the three-entry speed list built in
                                // onCreate.
                                double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult = df.format(r);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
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
                    } else {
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
                    }
                } else {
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
            } else {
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
        } else
        if (rbElement4.isChecked()) {
            // The known quantities are 1, 2 and 3, and the unknown is the fourth quantity, again a
            // speed.
            if ((etQ1.length() > 0) && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ2.length() > 0) && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if ((etQ3.length() > 0) && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Q4 = sin(Q2) * Q3 / sin(Q1). Example: Q1 = 90, Q2 = 30, Q3 = 340 gives
                        // 0.5 * 340 / 1 = 170. Q1 = 0 makes the divisor zero.
                        dResult = ((Math.sin(Math.toRadians(dQ2))*dQ3)/Math.sin(Math.toRadians(dQ1)));
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The result line and the conversion list use the fourth quantity's label
                        // and base unit.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String strResult = df.format(r);
                                strResult = strResult.replace("E", " x 10^");
                                if (strResult.endsWith("x 10^0")) {
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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
                    } else {
                        // This branch checks fields 1, 2 and 3, so its innermost alert names the
                        // third quantity rather than the fourth.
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
                } else {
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
            } else {
                // An empty or rejected first field stops this branch before fields 2 and 3 are
                // looked at.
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
        } else {
            // Reached only when no radio button is checked. This alert uses the AppCompat
            // AlertDialog, while the per-field alerts use the platform one.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            // BUTTON_NEUTRAL is defined in DialogInterface, which both dialog classes use, so the
            // platform constant also works for the AppCompat dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }
}
