/*
 * Solves a reciprocal relation between two quantities whose names, base units, description and
 * formula image come from the launching Intent. The user picks the unknown quantity with a radio
 * button, types the other value and picks its unit. calculate() converts that value through Units,
 * takes 1/x and shows the answer in a dialog whose spinner re-expresses it in other units. The
 * dialog's procedure button fills string fields that procedure1() or procedure3() copy into an
 * Intent for a step-by-step screen. Those fields, like strResult, dQ1, dQ2 and dResult, are shared
 * state: each calculation overwrites them and later clicks read whatever was written last.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EaM_Calculator_e1E1De2 extends AppCompatActivity {

    TextView tvDescription;
    RadioButton rbElement1, rbElement2;
    EditText etQ1, etQ2;
    Spinner spUnit1, spUnit2;
    Button btnCalculate;
    ImageView formula_view;
    /**
     * These strings are shared by calculate(), its dialog listeners and the procedure methods; the
     * sElements* group and formula are filled only when the procedure button is pressed, just
     * before procedure1() or procedure3() reads them.
     */
    String name, description, element1, element2, strResult,
            element1BaseUnit, element2BaseUnit, strDQ1, strDQ2,
            sElements, sResult, sElementsMain,
            sElementsUp, sElementsDown, sElementsUpN, sElementsDownN,
            formula, sElementsMain2, sElementsUp2, sElementsDown2;
    /**
     * dQ1 and dQ2 hold the typed value after calculateQ has converted it by the chosen unit, not
     * the raw text; dResult is the reciprocal in the result's base unit, which the result spinner
     * converts from.
     */
    double dQ1, dQ2, dResult;
    int spPosition1, spPosition2;
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_2);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);

        formula_view = findViewById(R.id.formula_image);
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // spUnit2 pairs with etQ2 and element2 and lists ohm units; spUnit1 pairs with etQ1 and
        // element1 and lists their inverses, using the same prefix order.
        List<String> list2 = new ArrayList<String>();
        list2.add("Ω");
        list2.add("mΩ");
        list2.add("\u03bcΩ");
        list2.add("nΩ");
        list2.add("pΩ");
        list2.add("kΩ");
        list2.add("MΩ");
        List<String> list1 = new ArrayList<String>();
        list1.add("Ω^-1");
        list1.add("mΩ^-1");
        list1.add("\u03bcΩ^-1");
        list1.add("nΩ^-1");
        list1.add("pΩ^-1");
        list1.add("kΩ^-1");
        list1.add("MΩ^-1");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list2);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter1);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A NumberFormatException from parseDouble inside calculate(), for text such as
                // "-" or "1.2.3", becomes a wrong-value alert here; empty text and a lone "." are
                // stopped earlier inside calculate().
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E1De2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });


        // Any exception from setting the navigation bar color is ignored, so the screen still
        // opens with the default bar color.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {

        }
    }

    /**
     * Branches on the radio buttons. If element1 is checked, element1 is unknown and is computed
     * from etQ2. If element2 is checked, element2 is computed from etQ1. If neither is checked, it
     * only shows a prompt. Each solving branch validates, converts, inverts, formats and then
     * builds its own result dialog.
     */
    public void calculate() {
        if (rbElement1.isChecked() == true) {
            // Rejects empty text and text that both starts and ends with ".", which catches a lone
            // "." or ".5."; other malformed text reaches parseDouble and throws.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog mAlert = new AlertDialog.Builder(this).create();
                mAlert.setTitle(R.string.alert);
                mAlert.setMessage(getString(R.string.enter) + element2);
                mAlert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mAlert.show();
            } else {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                // Only the spinner position reaches calculateQ, so the entry order in list2 must
                // agree with the order Units uses for element2BaseUnit.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                // Dividing doubles never throws: an input of 0 yields Infinity instead of an
                // error. If calculateQ returns 500, dResult is 0.002.
                dResult = 1 / dQ2;
                // The pattern gives engineering notation, with an exponent that is a multiple of
                // three and at most five significant digits: 0.002 becomes "2E-3", then "2 x
                // 10^-3". A zero exponent, as in "5E0", becomes "5 x 10^0", and that suffix is
                // stripped, leaving "5 " with a trailing space.
                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                // A new dialog is built on every calculation, and its views are looked up inside
                // the dialog rather than the activity.
                final Dialog d = new Dialog(this);
                d.setContentView(R.layout.activity_result_dialog);
                d.setTitle(R.string.result);
                final TextView tvResult = d.findViewById(R.id.tv_result);
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                // The text above shows dResult in the base unit; this spinner's entries come from
                // Units for that base unit, and picking one reformats dResult through
                // ConvertToSelected.
                ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(resAdapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Conversion always starts from the stored dResult, never from the
                        // displayed text, so repeated selections do not compound.
                        double number = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // This overwrites the shared strResult field. The procedure button reads
                        // strResult and labels it with the selected unit, so the two stay in
                        // step.
                        strResult = df.format(number);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                Button btnOK = d.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                // dQ2 was already converted by calculateQ, so the procedure shows it in
                // element2BaseUnit whatever unit the user typed it in.
                Button btnProcedure = d.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strDQ2 = df.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        sElements = element1 + " = ?\n" + element2 +
                                " = " + strDQ2 + " " + element2BaseUnit;
                        // These fields describe the fraction 1 / element2 both symbolically (Up,
                        // Down) and numerically (UpN, DownN) for procedure_division_1.
                        sElementsMain = element1;
                        sElementsUp = "1";
                        sElementsDown = element2;
                        sElementsUpN = "1";
                        sElementsDownN = strDQ2;
                        // Falls back to the base unit when the spinner has no selection, for
                        // example when the list from getList is empty.
                        sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                        procedure1();
                    }
                });
                d.show();
            }
        } else if (rbElement2.isChecked() == true) {

            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog mAlert = new AlertDialog.Builder(this).create();
                mAlert.setTitle(R.string.alert);
                mAlert.setMessage(getString(R.string.enter) + element1);
                mAlert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mAlert.show();
            } else {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                // The index from spUnit1, the inverse-ohm list, is passed with element1BaseUnit,
                // so that list's order must agree with what Units expects for this unit.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dResult = 1 / dQ1;
                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                final Dialog d = new Dialog(this);
                d.setContentView(R.layout.activity_result_dialog);
                d.setTitle(R.string.result);
                final TextView tvResult = d.findViewById(R.id.tv_result);
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                ArrayAdapter<String> resAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                resAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(resAdapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Converts the stored dResult using element2BaseUnit's unit list, so each
                        // new selection starts from the same base value.
                        double number = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // Writing strResult here keeps the value sent by the procedure button in
                        // step with the unit chosen in this dialog.
                        strResult = df.format(number);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                Button btnOK = d.findViewById(R.id.btn_ok);

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }

                });
                Button btnProcedure = d.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strDQ1 = df.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        // Here element1 is the given quantity, so its converted value appears in
                        // the given list and element2 is marked as unknown.
                        sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                + element2 + " = ?";
                        sElementsMain = element1;
                        sElementsUp = "1";
                        sElementsDown = element2;
                        sElementsUpN = "1";
                        sElementsDownN = strDQ1;
                        // Only procedure3 receives the product form "element1element2 = 1" and the
                        // second fraction, 1 over element1, in the fields ending in 2.
                        formula = element1 + element2 + " = 1";
                        sElementsMain2 = element2;
                        sElementsUp2 = "1";
                        sElementsDown2 = element1;
                        sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                        procedure3();
                    }
                });
                d.show();
            }
        } else {
            // With neither radio button checked, nothing is calculated; this branch uses the
            // AndroidX AlertDialog rather than the framework one used above.
            androidx.appcompat.app.AlertDialog mAlert = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            mAlert.setTitle(R.string.alert);
            mAlert.setMessage(getString(R.string.alert_message));
            mAlert.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mAlert.show();
        }
    }

    /**
     * Reads the fields set by the element1 branch's procedure button, so it must run after they
     * are filled; otherwise the extras carry null or values from an earlier calculation.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }

    /**
     * Sends the same seven extras as procedure1 plus Formula and the three fields ending in 2,
     * which only the element2 branch fills.
     */
    public void procedure3() {
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        intent.putExtra("ElementsUp2", sElementsUp2);
        intent.putExtra("Formula", formula);
        intent.putExtra("ElementsDown2", sElementsDown2);
        intent.putExtra("ElementsMain2", sElementsMain2);

        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, acts like the Back button rather than
        // navigating to a declared parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
