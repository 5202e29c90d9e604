/*
 * Solves a three-quantity relation of the form element1 = −element2 × element3 for whichever
 * quantity the user marks with a radio button, using the other two. onCreate reads the quantity
 * names, base units, description, title and formula image from the launching Intent. It labels the
 * radio buttons and fills each unit spinner from Units.getList for that quantity's base unit. A
 * tap on the calculate button runs calculate, which parses the two known fields, passes each
 * through Units.calculateQ with its spinner position and applies the rearranged formula. The value
 * appears in a dialog whose own spinner re-expresses it through Units.ConvertToSelected, reading
 * the result back from the dResult field each time a unit is picked.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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
 * Which formula an instance serves comes entirely from the Intent extras; only the sign and
 * arrangement of the arithmetic in calculate is fixed here, so any screen launching this activity
 * must supply names and base units that fit that arithmetic.
 */
public class MOWA_Calculator_e1Eminuse2e3 extends AppCompatActivity {
    ImageView formula_view;
    /**
     * Quantity labels and base-unit keys are copied from Intent extras in onCreate. The base-unit
     * keys must be read before the spinner adapters are built, because Units.getList is called
     * with them, and calculate reuses them for conversion and for the result label.
     */
    String description, name, element1, element2, element3, element1BaseUnit, element2BaseUnit, element3BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    /**
     * dQ1 to dQ3 first hold the parsed text and are then overwritten with what Units.calculateQ
     * returns, so after calculate they no longer match what the user typed. dResult stays set
     * after calculate returns because the result dialog's spinner listener reads it later.
     */
    double dQ1, dQ2, dQ3, dResult;
    Units units = new Units();
    /**
     * Spinner indexes are captured just before conversion and handed to Units.calculateQ together
     * with the same base unit that built that spinner's list, so list order and conversion must
     * agree.
     */
    int spPosition1, spPosition2, spPosition3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById below, otherwise those lookups return
        // null.
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced without a check, so the launching Intent must carry extras;
        // if the "image" key is absent, getInt yields 0.
        int imageID = getIntent().getExtras().getInt("image");

        formula_view.setImageResource(imageID);

        // Any extra missing from the Intent comes back as a null String; element names are
        // concatenated into alert messages and result labels, and base units are passed to Units.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        // RadioButtons
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // The radio buttons show the quantity names, so the checked one tells calculate which
        // quantity to solve for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        // EditTexts
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        // Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // calculate does not rely on these listeners; it reads getSelectedItemPosition directly
        // when the button is tapped.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units Units.getList returns for its own quantity's base
        // unit, so position 0 of spUnit1 and position 0 of spUnit2 can mean different units.
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                units.getList(element1BaseUnit));
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(arrayAdapter1);

        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                units.getList(element2BaseUnit));
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(arrayAdapter2);

        ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                units.getList(element3BaseUnit));
        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(arrayAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);

        // A NumberFormatException from Double.parseDouble inside calculate, for example for input
        // "-" or "1.2.3", is caught here and shown as the wrong_value alert; other exceptions are
        // not caught.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1Eminuse2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any exception from setting the navigation bar color is swallowed, leaving the default
        // color and letting onCreate finish.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }
    }

    /**
     * Exactly one branch runs, chosen by the first checked radio button in the order element1,
     * element2, element3. Each branch checks, parses and converts two fields, computes, then
     * formats and shows the result; the final else only prompts the user to choose a quantity.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // A field passes this check when it is non-empty and does not both start and end with
            // a dot, so a lone "." gets the enter-value alert; other non-numeric text is left to
            // parseDouble.
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") == false
                    || etQ2.getText().toString().endsWith(".") == false)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                // The second field is checked only after the first has parsed, so the user is told
                // about one missing value at a time, first field first.
                if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") == false
                        || etQ3.getText().toString().endsWith(".") == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // The formula works only on what calculateQ returns for each value, never on
                    // the raw text.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Solving for element1: element1 = −element2 × element3. For example, inputs 2
                    // and 3 give (0 − 2) × 3 = −6.
                    dResult = (0.0 - dQ2) * dQ3;

                    // The pattern ##0.####E0 gives engineering notation, with an exponent that is
                    // a multiple of three: 12000 becomes "12E3" and 0.5 becomes "500E-3".
                    // Replacing E yields "12 x 10^3". A zero exponent is then stripped, so −6
                    // shows as "-6 " with its trailing space kept.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result = df.format(dResult).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) result = result.replace("x 10^0", "");

                    // A plain Dialog with the no-procedure result layout; tvResult first shows the
                    // value exactly as the formula produced it, labelled with the base unit.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + result + " " + element1BaseUnit);

                    // Spinner
                    Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            units.getList(element1BaseUnit));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter);

                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // dResult is a field, not a local copy, so this listener converts
                            // whatever value the field holds at the moment of selection.
                            int position = res_spinner.getSelectedItemPosition();
                            double res_d = units.ConvertToSelected(element1BaseUnit, dResult, position);
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String res_s = df.format(res_d).replace("E", " x 10^");
                            if (res_s.endsWith("x 10^0")) res_s = res_s.replace("x 10^0", "");

                            tvResult.setText(element1 + " = " + res_s + " " + res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // OK only dismisses the dialog; dResult and the dQ fields keep their values
                    // until the next calculation.
                    Button btnOK = dialog.findViewById(R.id.btn_ok);

                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    // Reached when the second field fails the check, after the first has already
                    // been parsed and stored in dQ2. The message is the enter string followed
                    // directly by the quantity name, with no separator added here.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    String message = getString(R.string.enter) + element3;
                    alertDialog.setMessage(message);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                // Reached when the first field fails the check; nothing is parsed or stored.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                String message = getString(R.string.enter) + element2;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // Solving for element2 reads element1 and element3 through the same check, parse,
            // convert and display steps as the element1 branch.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") == false
                    || etQ1.getText().toString().endsWith(".") == false)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") == false
                        || etQ3.getText().toString().endsWith(".") == false)) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // element2 = −element1 / element3. Division binds first, so this is 0.0 − (dQ1
                    // / dQ3); for example 6 and 3 give −2. A zero element3 yields an infinite or
                    // NaN double rather than an exception, so no alert appears.
                    dResult = 0.0 - dQ1 / dQ3;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result = df.format(dResult).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) result = result.replace("x 10^0", "");

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Label, result spinner and later conversions here all use element2 and its
                    // base unit.
                    tvResult.setText(element2 + " = " + result + " " + element2BaseUnit);

                    // Spinner
                    Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            units.getList(element2BaseUnit));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter);

                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            int position = res_spinner.getSelectedItemPosition();
                            double res_d = units.ConvertToSelected(element2BaseUnit, dResult, position);
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String res_s = df.format(res_d).replace("E", " x 10^");
                            if (res_s.endsWith("x 10^0")) res_s = res_s.replace("x 10^0", "");

                            tvResult.setText(element2 + " = " + res_s + " " + res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);

                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    String message = getString(R.string.enter) + element3;
                    alertDialog.setMessage(message);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                // The first field checked in this branch is element1's, so the alert names
                // element1.
                String message = getString(R.string.enter) + element1;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {
            // This branch checks element2's field before element1's, so when both are empty the
            // alert names element2.
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") == false
                    || etQ2.getText().toString().endsWith(".") == false)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") == false
                        || etQ1.getText().toString().endsWith(".") == false)) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // element3 = −element1 / element2; for example, 6 and −2 give (0 − 6) / −2 =
                    // 3. A zero element2 again gives an infinite or NaN result rather than an
                    // exception.
                    dResult = (0.0 - dQ1) / dQ2;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String result = df.format(dResult).replace("E", " x 10^");
                    if (result.endsWith("x 10^0")) result = result.replace("x 10^0", "");

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Label, result spinner and later conversions here all use element3 and its
                    // base unit.
                    tvResult.setText(element3 + " = " + result + " " + element3BaseUnit);

                    // Spinner
                    Spinner res_spinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                            units.getList(element3BaseUnit));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter);

                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            int position = res_spinner.getSelectedItemPosition();
                            double res_d = units.ConvertToSelected(element3BaseUnit, dResult, position);
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String res_s = df.format(res_d).replace("E", " x 10^");
                            if (res_s.endsWith("x 10^0")) res_s = res_s.replace("x 10^0", "");

                            tvResult.setText(element3 + " = " + res_s + " " + res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);

                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    // The inner check in this branch is on element1's field, so this alert names
                    // element1.
                    String message = getString(R.string.enter) + element1;
                    alertDialog.setMessage(message);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                // The outer check in this branch is on element2's field, so this alert names
                // element2.
                String message = getString(R.string.enter) + element2;
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else {
            // No radio button is checked, so only the alert_message prompt is shown; no fields are
            // read and no stored values change.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            String message = getString(R.string.alert_message);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
