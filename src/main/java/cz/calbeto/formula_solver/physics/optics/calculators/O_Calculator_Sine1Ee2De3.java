/*
 * Solves the sine relation element2 = element3 × sin(element1 in degrees) for whichever quantity's
 * radio button is checked, taking the other two text fields as input. onCreate reads the formula
 * image, description, quantity names and base units from the launching Intent, labels the radio
 * buttons and sets up the unit spinners, then wires the Calculate button to calculate().
 * calculate() checks and parses the two inputs, computes dResult and shows it in engineering
 * notation in a dialog whose spinner converts the value through Units. dResult is shared state
 * that the dialog's spinner listener reads whenever a unit is picked.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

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

public class O_Calculator_Sine1Ee2De3 extends AppCompatActivity {

    ImageView formula_view;
    Button btnCalculate;
    EditText etQ1, etQ2, etQ3;
    /**
     * Quantity names, base-unit symbols and the description all come from Intent extras in
     * onCreate. The base units decide which placeholder spinner adapters are set and which unit
     * list the result dialog offers.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit,
            element3, element3BaseUnit, description;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    int spPosition1, spPosition2, spPosition3;
    /**
     * Parsed inputs and the last computed result. dResult stays a field because the result
     * dialog's spinner listener reads it when a unit is picked, not when the calculation runs.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * One converter instance, used by every result dialog to list units and convert values.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected. The title comes from the Name extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be inflated before any findViewById below, or those lookups would return
        // null.
        setContentView(R.layout.c_3);
        //barva navigačního panelu 3-button navigation
        try {
            // Any failure while tinting the navigation bar is swallowed, which keeps the default
            // colour and lets setup continue.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}

        formula_view = findViewById(R.id.formula_image);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the image extra is absent. Otherwise the value is the
        // drawable resource id of the formula picture.
        int pic = bundle.getInt("image");
        formula_view.setImageResource(pic);

        //příjem textového obsahu z intentu
        description = getIntent().getStringExtra("Description");
        // Each base-unit extra must be present. onCreate calls equals on element1BaseUnit,
        // element2BaseUnit and element3BaseUnit, so a missing one would throw
        // NullPointerException.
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
        tvDescription.setText(description);

        //initialize spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // One-item lists used as fixed spinner contents: a single blank entry for a quantity whose
        // base unit is the blank string, and a single degree sign for an angle in degrees. When
        // none of the conditions below match, this code assigns no adapter.
        List<String> temp = new ArrayList<String>();
        temp.add(" ");
        List<String> degree = new ArrayList<String>();
        degree.add("°");

        //naplnění spinnerů jednotkami
        if (element2BaseUnit.equals(" ")) {
            //set hint in SpinUnit2
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temp);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapter);
        }
        // This is the same blank placeholder for the third quantity. Each condition is tested on
        // its own, so both the second and the third spinner can end up with the blank entry.
        if (element3BaseUnit.equals(" ")) {
            //set hint in SpinUnit3
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temp);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapter);
        }
        // An angle in degrees has only one choice, so the first spinner is fixed to °. This
        // matches calculate(), which treats the first quantity as degrees in all three branches,
        // through Math.toDegrees or Math.toRadians.
        if (element1BaseUnit.equals("°")) {
            //set degree in SpinUnit1
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, degree);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapter);
        }

        //stisnutí tlačítka
        btnCalculate = findViewById(R.id.btn_calculate);
        // Only a NumberFormatException from Double.parseDouble becomes the wrong-value alert. A
        // field that is empty, or that both starts and ends with a dot, is caught earlier inside
        // calculate() and gets a message naming that field.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_Sine1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button. Each branch checks the other two fields in a fixed
     * order and names the first missing one in an alert. Once both parse, it rearranges the same
     * relation for the chosen quantity and opens the result dialog.
     */
    public void calculate(){

        //výpočet prvku 1 (úhel ve stupních)
        if (rbElement1.isChecked()) {
            // This guard is used for every input. It rejects an empty field and any text that both
            // starts and ends with a dot, such as a lone '.'. Other malformed text such as '1.2.3'
            // passes here, and parseDouble then throws NumberFormatException, which the click
            // listener handles.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Inverse of element2 = element3 × sin(element1). For example, Q2 = 1 and Q3 =
                    // 2 give asin(0.5) ≈ 0.5236 rad, which converts to 30°. Math.asin returns NaN
                    // when |Q2/Q3| is above 1, and Q3 = 0 makes the ratio infinite or NaN, so the
                    // result is then not a finite number.
                    dResult = Math.toDegrees(Math.asin(dQ2/dQ3));

                preresult:
                    {
                        //převod č. na exponenciální
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // The pattern gives engineering notation: with up to three integer digits
                        // the exponent stays a multiple of 3, and the mantissa keeps at most five
                        // significant digits. For example, 12345 formats as '12.345E3' and becomes
                        // '12.345 x 10^3' after the replace.
                        String res = df.format(dResult);
                        res = res.replace("E", " x 10^");
                        // A zero exponent is dropped. So 30° formats as '30E0', becomes '30 x
                        // 10^0', and ends as '30 ', with a trailing space before the unit.
                        if (res.endsWith("x 10^0")) {
                            res = res.replace("x 10^0", "");
                        }

                        //notifikace o dokončení výpočtu
                        final Dialog dialog = new Dialog(this);
                        // A plain Dialog built from the result layout. The text view, spinner and
                        // OK button are all looked up inside this dialog, not in the activity.
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text shows the base unit. The spinner listener below rewrites
                        // it once a unit item is selected.
                        tvResult.setText(element1 + " = " + res + " " + element1BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> resultAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        resultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resultAdapter);

                        // A Spinner normally reports its initial selection once laid out, so the
                        // first item's conversion usually replaces the text set above. dResult is
                        // read from the field each time a unit is selected.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Converts the base-unit result to the unit at the selected
                                // position, then reformats it with the same engineering-notation
                                // steps as the first display.
                                double x = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                String res2 = df2.format(x);
                                res2 = res2.replace("E", " x 10^");
                                if (res2.endsWith("x 10^0")) {
                                    res2 = res2.replace("x 10^0", "");
                                }
                                // Here the unit label is the selected item's text, not the base
                                // unit.
                                tvResult.setText(element1 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) { }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);

                        // OK only closes the dialog. The result is kept nowhere except dResult.
                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                } else {
                    // Reached when the third field is empty or both starts and ends with a dot.
                    // The message is the 'enter' string followed by that quantity's name.
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // The second field is checked first, so when both fields are missing only element2
                // is named.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
        }

        //výpočet prvku 2
        else if (rbElement2.isChecked()) {
            // Solving for the second quantity needs the angle in field 1 and the third quantity,
            // checked in that order.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // The relation in its direct form. Q1 = 30 and Q3 = 1 give about
                    // 0.49999999999999994, which formats as '500E-3' and is shown as '500 x
                    // 10^-3'.
                    dResult = dQ3 * Math.sin((Math.toRadians(dQ1)));
                preresult:
                    {
                        //převod č. na exponenciální
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String res = df.format(dResult);
                        res = res.replace("E", " x 10^");
                        if (res.endsWith("x 10^0")) {
                            res = res.replace("x 10^0", "");
                        }

                        //notifikace o dokončení výpočtu
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Same dialog flow as the first branch, but using element2 and its base
                        // unit for both the label and the unit list.
                        tvResult.setText(element2 + " = " + res + " " + element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> resultAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        resultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resultAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                double x = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                String res2 = df2.format(x);
                                res2 = res2.replace("E", " x 10^");
                                if (res2.endsWith("x 10^0")) {
                                    res2 = res2.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) { }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);

                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                } else {
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element3);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // A missing angle is reported before the third field is examined.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
        }

        //výpočet prvku 3
        else if (rbElement3.isChecked()) {
            // Solving for the third quantity needs the angle and the second quantity, with the
            // angle checked first.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    // Q2 divided by sin(Q1). Q1 = 30 and Q2 = 1 give about 2.0000000000000004,
                    // shown as '2'. At 0° the divisor is exactly zero, so the result is infinite,
                    // or NaN when Q2 is also 0.
                    dResult = dQ2 / Math.sin((Math.toRadians(dQ1)));
                preresult:
                    {
                        //převod č. na exponenciální
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String res = df.format(dResult);
                        res = res.replace("E", " x 10^");
                        if (res.endsWith("x 10^0")) {
                            res = res.replace("x 10^0", "");
                        }

                        //notifikace o dokončení výpočtu
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Result dialog for the third quantity, built the same way as in the other
                        // two branches.
                        tvResult.setText(element3 + " = " + res + " " + element3BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> resultAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        resultAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(resultAdapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                double x = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat df2 = new DecimalFormat("##0.####E0");
                                String res2 = df2.format(x);
                                res2 = res2.replace("E", " x 10^");
                                if (res2.endsWith("x 10^0")) {
                                    res2 = res2.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) { }
                        });

                        Button btnOK = dialog.findViewById(R.id.btn_ok);

                        btnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                } else {
                    AlertDialog alert = new AlertDialog.Builder(this).create();
                    alert.setTitle(R.string.alert);
                    alert.setMessage(getString(R.string.enter) + element2);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alert.show();
                }
            } else {
                // The angle field is checked first here too, so its name is reported ahead of
                // element2.
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alert.show();
            }
        } else {
            // No radio button is checked, so nothing is parsed and only the generic alert_message
            // appears. This alert uses the androidx AlertDialog. The neutral-button constant is
            // inherited from DialogInterface, so it has the same value for both dialog classes.
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alert.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled like the
        // back key. Returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
