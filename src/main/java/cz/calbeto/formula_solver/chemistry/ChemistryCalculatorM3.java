/*
 * Solves a three-quantity chemistry relation for the quantity the user marks with a radio button.
 * Names, base units, description and formula image come from the launching intent. onCreate binds
 * the views and fills each unit spinner from the list that matches that quantity's base unit. The
 * Calculate button runs calculate, which reads the two other fields, converts each to its base
 * unit with calculateQ using the spinner position, applies the relation and shows the answer in
 * engineering notation. The quantity and position fields are shared scratch state that each branch
 * overwrites before reading.
 */
package cz.calbeto.formula_solver.chemistry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Expects string extras for the title, the three names, the three base units and the description,
 * plus an int image extra; the base-unit strings are dereferenced in onCreate, so they must be
 * present.
 */
public class ChemistryCalculatorM3 extends AppCompatActivity {

    ImageView formula_view;
    Button btnCalculate;
    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQuantityE1, etQuantityE2, etQuantityE3;
    Spinner spUnit1, spUnit2, spUnit3;

    /**
     * Parsed inputs, overwritten in place with base-unit values by calculateQ; numbers from an
     * earlier click stay here, but each branch of calculate reassigns the two it uses before
     * reading them.
     */
    double dQuantity1, dQuantity2, dQuantity3;
    /**
     * Selected spinner indexes, meaningful only against the list order built in onCreate and the
     * table in calculateQ.
     */
    int spPosition1, spPosition2, spPosition3;
    double dResult;
    /**
     * Base units from the intent; each one picks its spinner list, the conversion table in
     * calculateQ and the unit printed after a result.
     */
    String strUnit1, strUnit2, strUnit3;
    String strElement1, strElement2, strElement3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Chemistry_Name"));

        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.c_3);
        formula_view = findViewById(R.id.formula_image);
        int m3 = getIntent().getExtras().getInt("image"); //image resource id passed in extras by the previous activity
        formula_view.setImageResource(m3);

        btnCalculate = findViewById(R.id.btn_calculate);
        tvDescription = findViewById(R.id.tv_description);
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        etQuantityE1 = findViewById(R.id.et_q1);
        etQuantityE2 = findViewById(R.id.et_q2);
        etQuantityE3 = findViewById(R.id.et_q3);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        strElement1 = getIntent().getStringExtra("Chemistry_Element1");
        strElement2 = getIntent().getStringExtra("Chemistry_Element2");
        strElement3 = getIntent().getStringExtra("Chemistry_Element3");
        strUnit1 = getIntent().getStringExtra("Chemistry_Element1_Base_Unit");
        strUnit2 = getIntent().getStringExtra("Chemistry_Element2_Base_Unit");
        strUnit3 = getIntent().getStringExtra("Chemistry_Element3_Base_Unit");
        tvDescription.setText(getIntent().getStringExtra("Chemistry_Description"));

        rbElement1.setText(strElement1);
        rbElement2.setText(strElement2);
        rbElement3.setText(strElement3);

        // List order is an index contract with calculateQ: for a kg base, position 0 is kg, 1 mg,
        // 2 g, 3 dkg, 4 t. Reordering or inserting entries changes which conversion is applied.
        List<String> nUnits = new ArrayList<String>();
        nUnits.add("kg");
        nUnits.add("mg");
        nUnits.add("g");
        nUnits.add("dkg");
        nUnits.add("t");

        List<String> molUnits = new ArrayList<String>();
        molUnits.add("mol");
        molUnits.add("kmol");

        List<String> MUnits = new ArrayList<String>();
        MUnits.add("g/mol");
        MUnits.add("kg/mol");

        // A base unit other than kg, mol or g/mol leaves this spinner without an adapter, and
        // calculateQ then returns the entered value unchanged.
        if (strUnit1.equals("kg")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        } else if (strUnit1.equals("mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, molUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        } else if (strUnit1.equals("g/mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        }

        if (strUnit2.equals("kg")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        } else if (strUnit2.equals("mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, molUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        } else if (strUnit2.equals("g/mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        }

        if (strUnit3.equals("kg")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        } else if (strUnit3.equals("mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, molUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        } else if (strUnit3.equals("g/mol")) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MUnits);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        }

        // Only NumberFormatException is caught: it comes from Double.parseDouble in calculate when
        // text passes the length and dot checks but is still not a number, such as "-".
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(ChemistryCalculatorM3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Navigation bar color
        try {
            // Any exception from setting the colour is swallowed, so the screen keeps its default
            // navigation bar colour.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }
    }

    /**
     * The checked radio button picks the branch. Each branch validates its two inputs in field
     * order and stops at the first missing one with a dialog naming it, so no result appears until
     * both inputs are present.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {

            // Rejects an empty field and text that both starts and ends with a dot, which covers a
            // lone "."; any other unparsable text reaches parseDouble and throws to the click
            // handler.
            if ((etQuantityE2.length() > 0) && (!(etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")))) {
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if ((etQuantityE3.length() > 0) && (!(etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")))) {
                dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Positions are read at click time, so whatever unit each spinner currently shows is
            // used.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Conversion runs only after both fields have parsed; for example, 2 entered as kmol
            // for a mol base becomes 2000.
            dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);
            dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);

            // With both factors in base units, mol × g/mol gives grams; / 1000 gives strUnit1 (kg),
            // the unit shown in the message.
            dResult = (dQuantity2 * dQuantity3) / 1000;

            // Engineering notation keeps exponents at multiples of three and five significant
            // digits; for example, 12345.6 formats as 12.346E3, which the next line turns into
            // "12.346 x 10^3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String outputString = df.format(dResult);
            outputString = outputString.replace("E", " x 10^");

            // A zero exponent suffix is replaced by a space; for example, "5 x 10^0" becomes "5"
            // followed by two spaces, and the unit is then appended after them.
            if (outputString.endsWith("x 10^0")) {
                outputString = outputString.replace("x 10^0", " ");
            }

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.result);
            // The result is always reported in strUnit1, the base unit, whatever unit spinner 1
            // shows.
            alertDialog.setMessage(strElement1 + " = " + outputString + " " + strUnit1);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement2.isChecked()) {

            // Solving for the second quantity needs fields 1 and 3, checked in that order.
            if ((etQuantityE1.length() > 0) && (!(etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")))) {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if ((etQuantityE3.length() > 0) && (!(etQuantityE3.getText().toString().startsWith(".") && etQuantityE3.getText().toString().endsWith(".")))) {
                dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Both inputs are in base units before the division below; for example, 5 entered as g
            // for a kg base becomes 0.005.
            dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
            dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);

            // This is element2 = element1 / element3, with element1 taken from kg to g (× 1000). A
            // zero in field 3 is not rejected by the checks above.
            dResult = (dQuantity1 * 1000 / dQuantity3);

            // A zero divisor gives an infinite or NaN double, which DecimalFormat prints as its
            // infinity or NaN symbol rather than throwing, so a dialog still appears.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String outputString = df.format(dResult);
            outputString = outputString.replace("E", " x 10^");

            if (outputString.endsWith("x 10^0")) {
                outputString = outputString.replace("x 10^0", " ");
            }

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.result);
            // Reported in strUnit2 whatever unit spinner 2 shows.
            alertDialog.setMessage(strElement2 + " = " + outputString + " " + strUnit2);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement3.isChecked()) {

            // Solving for the third quantity needs fields 1 and 2, checked in that order.
            if ((etQuantityE1.length() > 0) && (!(etQuantityE1.getText().toString().startsWith(".") && etQuantityE1.getText().toString().endsWith(".")))) {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            if ((etQuantityE2.length() > 0) && (!(etQuantityE2.getText().toString().startsWith(".") && etQuantityE2.getText().toString().endsWith(".")))) {
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();

            // Example: 3 entered as t for a kg base becomes 3000, and 0.5 entered as kg/mol for a
            // g/mol base becomes 500, so the line below gives 3000 × 1000 / 500 = 6000, shown as
            // "6 x 10^3".
            dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
            dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);

            // This is element3 = element1 / element2, with element1 taken from kg to g (× 1000). A
            // zero in field 2 is not rejected by the checks above.
            dResult = (dQuantity1 * 1000 / dQuantity2);

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String outputString = df.format(dResult);
            outputString = outputString.replace("E", " x 10^");

            if (outputString.endsWith("x 10^0")) {
                outputString = outputString.replace("x 10^0", " ");
            }

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.result);
            // Reported in strUnit3 whatever unit spinner 3 shows.
            alertDialog.setMessage(strElement3 + " = " + outputString + " " + strUnit3);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else {

            // Reached when no radio button is checked, so nothing is parsed and the alert_message
            // text is shown instead.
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

    /**
     * Converts a value entered in the spinner's selected unit into the base unit strUnit, using an
     * index table that must match the lists built in onCreate. Position 0 is the base unit itself,
     * and any unit or position not listed returns the value unchanged.
     */
    public double calculateQ(String strUnit, double dQuantity, int spPosition) {

        if (strUnit.equals("kg")) {
            if (spPosition == 1) {
                // Position 1 is mg: 2500 mg becomes 0.0025 kg.
                dQuantity = (dQuantity / 1000000);
            } else if (spPosition == 2) {
                dQuantity = (dQuantity / 1000);
            } else if (spPosition == 3) {
                // Position 3 is dkg, so dividing by 100 gives kg: 250 dkg becomes 2.5.
                dQuantity = (dQuantity / 100);
            } else if (spPosition == 4) {
                // Position 4 is t: 1.5 t becomes 1500 kg.
                dQuantity = (dQuantity * 1000);
            }
        } else if (strUnit.equals("mol")) {
            // Position 1 is kmol: 0.2 kmol becomes 200 mol.
            if (spPosition == 1) {
                dQuantity = (dQuantity * 1000);
            }
        } else if (strUnit.equals("g/mol")) {
            // Position 1 is kg/mol, scaled up to g/mol: 0.018 becomes 18.
            if (spPosition == 1) {
                dQuantity = (dQuantity * 1000);
            }
        }

        return dQuantity;
    }

    /* Listener for back arrow */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, so it acts like the back button;
        // other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
