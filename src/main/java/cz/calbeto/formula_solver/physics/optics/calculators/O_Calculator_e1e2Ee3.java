/*
 * Activity that solves element1 · element2 = element3 for whichever of the first two quantities is
 * selected. The third quantity is fixed at 2.898 in mmK, as in Wien's displacement law. onCreate
 * fills the labels, the formula image and the unit spinners from the launching Intent's extras.
 * The Calculate button resets the constant and calls calculate(), which converts the one needed
 * input to its base unit, divides the constant by it and shows the result in a dialog. In that
 * dialog a spinner re-expresses the result in other units, and a procedure button fills shared
 * string fields that procedure2() forwards to a step-by-step screen.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class O_Calculator_e1e2Ee3 extends AppCompatActivity {

    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    /**
     * Labels and base units are read once from Intent extras in onCreate. strResult is rewritten
     * by calculate() and again by the result spinner listener. text, result, basicFormula and the
     * sElements* strings are set only by the procedure button handlers and are read by
     * procedure2().
     */
    String description, element1, element1BaseUnit,
            element2, element2BaseUnit, element3, element3BaseUnit, strResult, result, basicFormula, sElementsDown, sElementsUp,
            sElementsDownN, sElementsUpN, sElementsMain;
    String strDQ1, strDQ2, strDQ3, text;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * spPosition3 is never assigned in this class, so it keeps its default 0, which is the
     * position of mmK, the only entry in spUnit3.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * Unit conversions go through this helper using a base-unit string plus a spinner position, so
     * each spinner's list order decides which conversion applies.
     */
    Units units = new Units();
    Button btnCalculate;
    /**
     * dQ3 holds the constant 2.898; calculate() overwrites it with its converted value, and the
     * Calculate click handler restores it.
     */
    double dQ1, dQ2, dQ3, dResult;
    ImageView formula_view;


    /**
     * Builds the screen from Intent extras: "Name" becomes the title, "image" the formula
     * drawable, "Description" the text, and "ElementN" / "ElementN_Base_Unit" the labels and base
     * units of the three quantities.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull makes a missing action bar fail right here; the next line relies on it
        // and skips the check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        setContentView(R.layout.c_3);
        // Any failure while tinting the navigation bar is caught and ignored, so the rest of
        // onCreate still runs.
        try {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }
        //FORMULA VIEW

        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // Bundle.getInt returns 0 when "image" is absent, and that 0 is then passed to
        // setImageResource.
        int imageId = extras.getInt("image");

        formula_view.setImageResource(imageId);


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

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        // The field only displays the constant; the calculation takes its value from dQ3, not from
        // this text.
        etQ3.setText("2.898");

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // Each spinner gets its own listener instance; the positions actually used are read later
        // with getSelectedItemPosition() at calculation time.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner1 (Length)
        List<String> lengthUnits = new ArrayList<>();
        lengthUnits.add("m");
        lengthUnits.add("mm");
        lengthUnits.add("cm");
        lengthUnits.add("dm");
        lengthUnits.add("km");

        // Spinner3 (Wienův zákon)
        List<String> wienUnits = new ArrayList<>();
        wienUnits.add("mmK");

        // Spinner2 (Temperature)
        List<String> temperatureUnits = new ArrayList<>();
        temperatureUnits.add("K");
        temperatureUnits.add("°C");

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lengthUnits);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        // Adapters are assigned crosswise by list: spUnit2 gets the temperature units and spUnit3
        // the single mmK entry.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, temperatureUnits);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, wienUnits);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate() replaces dQ3 with its converted value, so resetting it here makes
                // every click start from 2.898 instead of the previous click's result.
                dQ3 = 2.898;
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1e2Ee3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });
    }


    /**
     * Dispatches on the checked radio button. Solving for element1 or element2 needs only the
     * other of those two inputs; element3 is a constant and cannot be solved for. With nothing
     * checked, a generic alert is shown.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {
            // Input passes unless it is empty or both starts and ends with a dot. So a lone "." is
            // refused here, while ".5" or "5." go on to parsing.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                // Worked example with T = 5800 after conversion: 2.898 / 5800 / 1000 ≈ 4.99655e-7,
                // which is the wavelength in metres because of the mmK to mK step.
                dResult = dQ3 / dQ2 / 1000; //mmK -> mK

                // "##0.####E0" gives engineering notation: the exponent is a multiple of 3, with
                // up to five significant digits. For 4.99655e-7 this yields about 499.66E-9, which
                // becomes "499.66 x 10^-9", using the default locale's decimal separator.
                strResult = new DecimalFormat("##0.####E0").format(dResult);
                strResult = strResult.replace("E", " x 10^");
                // When the exponent is zero, the suffix is dropped, leaving the mantissa followed
                // by a space; for example "2.898 x 10^0" becomes "2.898 ".
                if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                final Dialog dialog = new Dialog(O_Calculator_e1e2Ee3.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                // The unit list offered for the result comes from Units for element1's base unit,
                // and the chosen position is what ConvertToSelected receives.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(O_Calculator_e1e2Ee3.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapter);

                // The listener fires on the initial selection as well as on later changes. It
                // rewrites the shared strResult, so the procedure button always reports the value
                // in the unit currently shown.
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        DecimalFormat df;
                        df = new DecimalFormat("##0.####E0");
                        strResult = df.format(units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition()));
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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

                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                // Formats the converted inputs the same way as the result and fills the fields
                // procedure2() sends, with element3 as numerator, element2 as denominator and
                // element1 as the unknown.
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        DecimalFormat df;

                        df = new DecimalFormat("##0.####E0");
                        strDQ2 = df.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) strDQ2 = strDQ2.replace("x 10^0", "");

                        df = new DecimalFormat("##0.####E0");
                        strDQ3 = df.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0", "");

                        text = element1 + " = ?\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                        basicFormula = element1 + "" + element2 + " = " + element3;
                        sElementsMain = element1;
                        sElementsUp = element3;
                        sElementsDown = element2;

                        sElementsDownN = strDQ2;
                        sElementsUpN = strDQ3;


                        // resSpinner normally has a selection once the dialog is shown; the base
                        // unit is only a fallback for when getSelectedItem() is null.
                        result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                        procedure2();
                    }
                });
                dialog.show();
            } else {
                // Reached when element2's field is empty or holds just "."; the message names the
                // quantity that still needs a value.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1e2Ee3.this).create();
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
        } else if (rbElement2.isChecked()) {
            // Mirror of the element1 branch with roles swapped: element1's field is read and
            // converted through spUnit1, and element2 is the unknown.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                // With a wavelength of 0.0005 m: 2.898 / 0.0005 / 1000 = 5.796, so the temperature
                // comes out as 5796 in element2's base unit.
                dResult = (dQ3 / dQ1) / 1000; //mmK -> mK

                strResult = new DecimalFormat("##0.####E0").format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");

                final Dialog dialog = new Dialog(O_Calculator_e1e2Ee3.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(O_Calculator_e1e2Ee3.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        DecimalFormat df;
                        df = new DecimalFormat("##0.####E0");
                        strResult = df.format(units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition()));
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) strResult = strResult.replace("x 10^0", "");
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

                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                // Same procedure data as the first branch, except element1 now supplies the
                // denominator value and element2 is the unknown.
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        DecimalFormat df;

                        df = new DecimalFormat("##0.####E0");
                        strDQ1 = df.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) strDQ1 = strDQ1.replace("x 10^0", "");

                        df = new DecimalFormat("##0.####E0");
                        strDQ3 = df.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if (strDQ3.endsWith("x 10^0")) strDQ3 = strDQ3.replace("x 10^0", "");

                        text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                element2 + " = ?\n" +
                                element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                        basicFormula = element1 + "" + element2 + " = " + element3;
                        sElementsMain = element2;
                        sElementsUp = element3;
                        sElementsDown = element1;

                        sElementsDownN = strDQ1;
                        sElementsUpN = strDQ3;

                        result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                        procedure2();
                    }
                });
                dialog.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1e2Ee3.this).create();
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
        } else if (rbElement3.isChecked()) {

            // The constant cannot be solved for, so choosing element3 only shows the
            // weins_constant message; it computes nothing and opens no result dialog.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_e1e2Ee3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.weins_constant));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();


        } else {
            // Reached when none of the three radio buttons is checked.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_e1e2Ee3.this).create();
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
     * Passes the strings prepared by a procedure button handler to procedure_multiplication_2. It
     * must run after that handler has filled them; otherwise the extras are null or left over from
     * an earlier calculation.
     */
    public void procedure2() {
        Intent intent = new Intent(this, procedure_multiplication_2.class);
        intent.putExtra("Elements", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }

    /**
     * The action-bar Up arrow enabled in onCreate is handled like the back button; other items go
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
