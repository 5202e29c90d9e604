/*
 * An Android screen that solves one trigonometric relation between three quantities: element1 is
 * an angle in degrees, and element2 divided by element3 equals its tangent. onCreate reads the
 * labels, base units, description and formula image from the launching Intent, labels three radio
 * buttons and wires three unit spinners and the Calculate button. On each click, calculate uses
 * the checked radio button to pick the unknown, then validates and parses the other two inputs. It
 * converts them to base units with Units.calculateQ, computes the unknown and shows it in a
 * dialog. That dialog's spinner re-expresses the stored result through Units.ConvertToSelected.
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
import java.util.ArrayList;
import java.util.List;

/**
 * All calculator state lives in instance fields, so the anonymous listeners created in calculate
 * can read the latest converted inputs and result.
 */
public class EaM_Calculator_tge1Ee2De3 extends AppCompatActivity {

    /**
     * Whichever radio button is checked marks the unknown quantity; the two fields left over are
     * the inputs that must be filled.
     */
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    ImageView formula_view;
    String strLine, description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * dQ1 to dQ3 first hold the parsed text and are then overwritten with base-unit values;
     * dResult is a field so the result-dialog listener reads it when the user changes the unit.
     */
    double dQ1, dQ2, dQ3, dResult;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * One Units instance serves both directions: calculateQ turns inputs into base units, and
     * getList with ConvertToSelected turn the result back into a chosen unit.
     */
    Units units = new Units();
    /**
     * Spinner indexes are read at click time and passed to Units as positions, so they are only
     * meaningful with the matching list order.
     */
    int spPosition1, spPosition2, spPosition3;
    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The Up arrow enabled here is handled in onOptionsItemSelected, which goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.c_3);

        // All labels and base-unit keys come from Intent extras, so the launching screen decides
        // which quantities and units this generic layout shows.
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

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when the "image" extra is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Despite its name, this list holds ohm-based labels; its order fixes the positions that
        // calculateQ receives for element2 and element3.
        List<String> listCurrent = new ArrayList<>();
        listCurrent.add("Ω");
        listCurrent.add("mΩ");
        listCurrent.add("μΩ");
        listCurrent.add("nΩ");
        listCurrent.add("pΩ");
        listCurrent.add("kΩ");
        listCurrent.add("MΩ");

        // With a single entry, spUnit1 always reports position 0, so angles are only entered in
        // degrees.
        List<String> listAngle = new ArrayList<>();
        listAngle.add("°");

        ArrayAdapter<String> dataAdapterCurrent = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listCurrent);
        dataAdapterCurrent.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // One adapter backs both spinners, so element2 and element3 offer the same units in the
        // same order.
        spUnit2.setAdapter(dataAdapterCurrent);
        spUnit3.setAdapter(dataAdapterCurrent);

        ArrayAdapter<String> dataAdapterAngle = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listAngle);
        dataAdapterAngle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapterAngle);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate's own checks reject only empty text or text starting and ending with a
                // dot; other bad input such as "-" or "1.2.3" makes parseDouble throw and lands
                // here as the wrong_value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_tge1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any Exception from tinting the navigation bar is swallowed so the screen still opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }

    }

    /**
     * The three branches follow one pattern: check the first input, parse it, check the second,
     * parse it, convert both, compute, then show the result. Only the first missing input is
     * reported, and nothing is computed until both are present. With no radio button checked, the
     * final else shows a generic alert.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // The dot test rejects a lone "." (it both starts and ends with a dot), which
            // parseDouble would otherwise reject with an exception.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                // Parsing happens before etQ3 is checked, so an unparsable etQ2 throws here and
                // the user never sees a message about etQ3.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Conversion overwrites the parsed values in place, so after this the fields
                    // hold base-unit numbers.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // atan of element2 over element3, turned into degrees, gives an angle between
                    // -90 and 90. For example, 1 and 1 give atan(1) = π/4, which is 45. A zero
                    // element3 with a positive element2 divides to +Infinity, whose atan is π/2,
                    // giving 90. Both zero give NaN.
                    dResult = Math.toDegrees(Math.atan(dQ2 / dQ3));
                    // The pattern has at most three integer digits, so exponents come in multiples
                    // of three with up to five significant digits. For example, 1234.5 formats as
                    // "1.2345E3", which becomes "1.2345 x 10^3".
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult).replace("E", " x 10^");
                    // Only a zero exponent ends with "x 10^0", so 45 shows as "45 " while 0.005
                    // keeps "5 x 10^-3".
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    // A plain Dialog with a custom layout is used here, and tv_result, res_spinner
                    // and btn_ok are looked up in that layout.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // This first text uses the base-unit label until the spinner reports a
                    // selection.
                    tvResult.setText(element1 + " = " + result + " " + element1BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapterResultUnit = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapterResultUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapterResultUnit);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double res_dResult;
                            // It converts the stored base-unit dResult each time, not the already
                            // formatted text, so switching units repeatedly never compounds
                            // rounding.
                            res_dResult = units.ConvertToSelected(element1BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat format = new DecimalFormat("##0.####E0");
                            String result = format.format(res_dResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            // Here the unit shown is the spinner's label rather than the base-unit
                            // string.
                            tvResult.setText(element1 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // The angle is converted to radians for Math.tan, then scaled by element3. For
                    // example, 45° and 2 give about 1.9999999999999998, which the five-digit
                    // format prints as 2.
                    dResult = Math.tan(Math.toRadians(dQ1)) * dQ3;
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The result is labeled with element2's name and base unit, matching the
                    // getList key used for the spinner below.
                    tvResult.setText(element2 + " = " + result + " " + element2BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapterResultUnit = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapterResultUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapterResultUnit);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double res_dResult;
                            // As in the first branch, the field dResult is converted rather than
                            // the local text.
                            res_dResult = units.ConvertToSelected(element2BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat format = new DecimalFormat("##0.####E0");
                            String result = format.format(res_dResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (rbElement3.isChecked()) {
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // Dividing by the tangent inverts the relation. For example, 45° and 3 give
                    // about 3. A 0° angle makes tan zero, so the result is Infinity, or NaN when
                    // element2 is also zero.
                    dResult = dQ2 / Math.tan(Math.toRadians(dQ1));
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    String result = format.format(dResult).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The label uses element3's name and base unit, which also key the result-unit
                    // list.
                    tvResult.setText(element3 + " = " + result + " " + element3BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapterResultUnit = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapterResultUnit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapterResultUnit);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double res_dResult;
                            // The conversion is keyed on element3BaseUnit, so the spinner
                            // positions must follow getList(element3BaseUnit).
                            res_dResult = units.ConvertToSelected(element3BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat format = new DecimalFormat("##0.####E0");
                            String result = format.format(res_dResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + result + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else {
            // This branch is reached only when none of the three radio buttons is checked. Unlike
            // the other alerts, it uses the androidx AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow is treated like Back, returning to the previous screen. Other
        // items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
