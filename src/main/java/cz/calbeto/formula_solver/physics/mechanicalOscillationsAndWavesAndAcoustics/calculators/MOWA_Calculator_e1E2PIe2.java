/*
 * Solves the relation e1 = 2π·e2 for whichever of its two quantities is unknown. onCreate takes
 * the quantity labels, their base units and the formula image from the launching Intent, then
 * fills one unit spinner for each quantity. calculate runs when the button is pressed: the checked
 * radio button picks the unknown, and the other field's number is converted to its base unit and
 * multiplied or divided by 2π. The result appears in a dialog with its own unit spinner. The
 * shared fields carry the formatted values from that dialog to procedure1 or procedure2, which
 * open the step-by-step screens.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;
import java.util.List;

public class MOWA_Calculator_e1E2PIe2 extends AppCompatActivity {

    Button btnCalculate;
    RadioButton rbElement1, rbElement2;
    TextView tvDescription;
    ImageView formula_view;
    EditText etQ1, etQ2;
    Spinner spUnit1, spUnit2;
    Units units = new Units();
    /**
     * dQ1 and dQ2 hold inputs already converted to base units. dResult always stays in the
     * unknown's base unit, and the dialog's unit spinner converts from it on each pick, so
     * repeated picks never compound a conversion.
     */
    double dQ1, dQ2, dResult;
    /**
     * strResult is shared. calculate writes it in the base unit, each dialog spinner selection
     * overwrites it in the picked unit, and the procedure button reads whatever was written last.
     */
    String strDQ1, strDQ2, strResult;
    int spPosition1, spPosition2;
    String description, element1, element1BaseUnit, element2, element2BaseUnit, result, name;
    /**
     * These are filled only inside the procedure button handlers, just before procedure1 or
     * procedure2 reads them.
     */
    String text, basicFormula, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_2);
        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced directly, so the launching Intent must carry extras, and
        // getInt yields 0 when "image" is absent.
        int resId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(resId);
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
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Each spinner lists the units for its quantity's base unit. calculate later passes the
        // selected position, not the text, to units.calculateQ, so the list index is what selects
        // the conversion.
        List<String> units_list2 = units.getList(element2BaseUnit);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units_list2);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(arrayAdapter2);
        List<String> units_list1 = units.getList(element1BaseUnit);
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units_list1);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(arrayAdapter1);
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        // Any exception from colouring the navigation bar is swallowed so that setup still
        // finishes.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ex) {
        }
    }

    /**
     * The radio buttons name the unknown. With rbElement1 checked, e1 is computed from etQ2, and
     * with rbElement2 checked, e2 is computed from etQ1. Each branch validates its one input
     * field, shows an alert on bad input and otherwise builds a new result dialog for this press.
     */
    public void calculate(){
        if(rbElement1.isChecked()) {
            // Accepts any non-empty text except one that both starts and ends with "."; a lone "."
            // and any other text that parseDouble cannot read are rejected here.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) && isParsable(etQ2.getText().toString())) {
                // Parsing is repeated after isParsable only because that check discards its value,
                // and here it cannot throw.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                // From here on dQ2 is in element2's base unit, whatever unit the spinner showed.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                // 2π
                dResult = 6.283185307179586 * dQ2;
                // The pattern gives engineering notation: at most three integer digits, so the
                // exponent is a multiple of 3, and up to five significant digits. For example,
                // 2π·1000 = 6283.185… formats as "6.2832E3" and becomes "6.2832 x 10^3". 2π·1
                // formats as "6.2832E0", and the suffix removal below leaves "6.2832 " with its
                // trailing space.
                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                final Dialog dialog = new Dialog(MOWA_Calculator_e1E2PIe2.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // This first text shows the base unit. The spinner listener below replaces it
                // whenever a unit is selected.
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                List<String> units_list = units.getList(element1BaseUnit);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MOWA_Calculator_e1E2PIe2.this, android.R.layout.simple_spinner_item, units_list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Converting from dResult, never from the displayed string, keeps full
                        // precision and avoids chaining conversions across picks.
                        double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(result);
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
                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                Button btn_procedure = dialog.findViewById(R.id.btn_procedure);
                btn_procedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // dQ2 is the base-unit value, so the procedure shows it with
                        // element2BaseUnit even if another unit was typed.
                        strDQ2 = df.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }
                        text = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit;
                        // Two lines are built: the symbolic formula, then the formula with the
                        // known value substituted.
                        basicFormula = element1 + " = 2\u03C0" + element2 + "\n" + element1 + " = 2\u03C0 x " + strDQ2;
                        // strResult holds the value in the unit last picked in the dialog spinner,
                        // so that unit is appended.
                        result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                        // procedure1 reads text, basicFormula and result, so all three must be set
                        // before this call.
                        procedure1();
                    }
                });
                dialog.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PIe2.this).create();
                alertDialog.setTitle(R.string.alert);
                // The message is the "enter" string followed by the label of the quantity that is
                // missing or unreadable.
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else if(rbElement2.isChecked()) {
            // The same input rule as the first branch, here applied to the e1 field.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) && isParsable(etQ1.getText().toString())) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                // This is the inverse of the first branch: for example, an e1 of 6.283185307179586
                // in base units gives e2 = 1.
                dResult = dQ1 / 6.283185307179586;
                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                final Dialog dialog = new Dialog(MOWA_Calculator_e1E2PIe2.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                List<String> units_list = units.getList(element2BaseUnit);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(MOWA_Calculator_e1E2PIe2.this, android.R.layout.simple_spinner_item, units_list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strResult = df.format(result);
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
                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                Button btn_procedure = dialog.findViewById(R.id.btn_procedure);
                btn_procedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        strDQ1 = df.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }
                        text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?";
                        // Unlike the first branch, only the symbolic formula is passed, because
                        // the division is laid out through the ElementsUp and ElementsDown extras.
                        basicFormula = element1 + " = 2\u03C0" + element2;
                        sElementsMain = element2;
                        sElementsUp = element1;
                        // The chained assignment gives the denominator the same text in its
                        // symbolic and numeric forms, since 2π is a constant with no separate
                        // value to substitute.
                        sElementsDownN = sElementsDown = "2\u03C0";
                        // The numerator's numeric form is the formatted base-unit value of e1,
                        // while sElementsUp keeps its label.
                        sElementsUpN = strDQ1;
                        result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                        procedure2();
                    }
                });
                dialog.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PIe2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else {
            // This is reached when neither radio button is checked, so no quantity is marked as
            // unknown and nothing is computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MOWA_Calculator_e1E2PIe2.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * This opens the multiplication procedure screen for e1 = 2π·e2, using the text, basicFormula
     * and result fields that the first branch's procedure button has just set.
     */
    public void procedure1() {
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /**
     * This opens the fraction-style procedure screen for e2 = e1 / 2π. The description goes under
     * the "Elements" key here, not "Text", and the five element extras describe the quantity
     * solved for, the numerator and the denominator.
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
     * Returns true exactly when Double.parseDouble accepts the string. That includes forms such as
     * "1e3", " 5 ", "NaN" and "Infinity", so these pass validation in calculate.
     */
    private boolean isParsable(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The action bar's home arrow, enabled in onCreate, acts as the back button, and every other
     * item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
