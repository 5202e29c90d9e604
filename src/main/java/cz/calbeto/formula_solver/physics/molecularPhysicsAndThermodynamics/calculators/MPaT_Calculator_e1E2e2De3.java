/*
 * Solves the relation element1 × element3 = 2 × element2 for whichever term the user marks with a
 * radio button, using the other two entries and the units chosen for them. onCreate reads the term
 * names, base units, description and formula image from the launching Intent, labels the radio
 * buttons, fills each unit spinner from Units and wires the Calculate button to calculate.
 * calculate checks and parses the two known entries, converts them through Units.calculateQ,
 * computes the result in double arithmetic and shows it in a dialog whose spinner re-expresses it
 * in another unit. The dialog's procedure button fills the shared string fields, and procedure1 or
 * procedure3 passes them to a step-by-step screen.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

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

/**
 * All inputs and intermediate values live in instance fields, so each dialog listener created in
 * calculate reads whatever those fields hold when it fires, not a copy taken when it was built.
 */
public class MPaT_Calculator_e1E2e2De3 extends AppCompatActivity {
    Button btnCalculate;
    ImageView formula_view;
    /** Elements **/
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;


    /** EditText **/
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    /**
     * Hold the parsed entries. calculate overwrites each one with its Units.calculateQ result, so
     * after a calculation they hold the converted values that the procedure text prints beside the
     * base unit.
     */
    double dQ1, dQ2, dQ3;
    /**
     * Formatted copies of dQ1 to dQ3, built only when the procedure button is pressed.
     */
    String strDQ1, strDQ2, strDQ3;

    /** Spinners **/
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Selected index of each unit spinner, read just before conversion. The index is what
     * Units.calculateQ receives, so it lines up with the order of the list that Units.getList
     * returned for the same base unit.
     */
    int spPosition1, spPosition2, spPosition3;

    /** Others **/
    Units units = new Units();

    /** Radio Buttons **/
    RadioButton rbElement1, rbElement2, rbElement3;

    /** Result **/
    double dResult;
    TextView tvDescription;
    /**
     * strResult is shared by the result dialog and the procedure screen. It first holds the result
     * in the base unit and is rewritten on every selection event from the dialog's unit spinner,
     * so the procedure shows the last displayed conversion.
     */
    String Elements, description, strResult;
    /**
     * Equation text for procedure_division_3. It is set only in the element2 and element3
     * branches, the two that rearrange the base fraction.
     */
    String formula;

    /** Procedure vars **/
    String sElements, sElementsMain, sElementsUp, sElementsUp2, sElementsDown, sResult, sFinalFormula, sElementsUpN,
            sElementsDownN, sElementsMain2, sElementsDown2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is routed through onOptionsItemSelected, and the bar title
        // comes from the Intent extra "Name".
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        /** Layout 3 **/
        setContentView(R.layout.c_3);
        // Any exception while tinting the navigation bar is swallowed, so the screen still opens
        // with the default colour.
        try{this.getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));}
        catch (Exception ignored){}

        formula_view = findViewById(R.id.formula_image);
        // The launching Intent must carry an extras bundle with an int drawable resource id under
        // "image".
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");

        // Each term's display name and base-unit key come from the Intent. The base-unit key is
        // what Units uses to build unit lists and to convert, and the name labels the radio
        // buttons, alerts and result lines.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // The checked radio button decides which term calculate solves for.
        rbElement1.setText(element1); rbElement2.setText(element2); rbElement3.setText(element3);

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

        // Each spinner lists the units that Units.getList returns for its term's base unit, and
        // the position picked later indexes into that same list during conversion. Setting the
        // adapters in the order 1, 3, 2 has no effect on the result.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException from parsing is caught here, which turns text such as "1.2.3"
        // or "-" into the wrong-value alert. Empty and lone-dot entries are filtered earlier in
        // calculate and get a named alert instead.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MPaT_Calculator_e1E2e2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button. Each branch checks its two known entries in a fixed
     * order and reports the first missing one by name, then parses, converts, computes and opens
     * the result dialog. With no radio button checked, only the generic alert appears and no field
     * changes.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // An entry passes when it is non-empty and does not both start and end with a dot,
            // which rejects a lone ".". Text like "5." or ".5" passes and parses to 5.0 and 0.5,
            // and any other malformed text reaches parseDouble and throws NumberFormatException.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && (etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && (etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Each raw entry is replaced by what Units.calculateQ returns for its base
                    // unit and spinner position, and that value, not the typed one, feeds the
                    // formula and later the procedure text.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Solving for element1 gives 2 × element2 / element3, so element2 = 3 and
                    // element3 = 4 give (3 × 2) / 4 = 1.5. A zero element3 gives Infinity, or NaN
                    // when element2 is also zero, because double division does not throw.
                    dResult = (dQ2 * 2) / dQ3;
                    // The pattern gives engineering notation with at most five significant digits
                    // and an exponent that is a multiple of three: 12345 becomes "12.345E3", then
                    // "12.345 x 10^3". A zero exponent is dropped, so 1.5 goes from "1.5E0" to
                    // "1.5 x 10^0" to "1.5 " with a trailing space.
                    strResult = new DecimalFormat("##0.####E0").format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;

                    // A new Dialog is built on every calculation. Its layout must contain
                    // tv_result, res_spinner, btn_ok and btn_procedure, which are looked up below.
                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Shows the result in the base unit until the spinner delivers a selection.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRes);
                    // A Spinner normally reports its initial selection once the adapter is
                    // attached and laid out. Each call converts dResult from the base unit with
                    // Units.ConvertToSelected, formats it the same way and overwrites strResult,
                    // so both the text and the procedure's result follow the latest chosen unit,
                    // while dResult itself stays in the base unit.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult= strResult.replace("E", " x 10^");
                            strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });

                    // OK only closes the dialog; the fields keep their values until the next
                    // calculation.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Runs only when pressed. It formats the converted inputs and fills the shared
                    // procedure fields before calling procedure1, which reads them, so every
                    // assignment has to come before that call.
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat df1 = new DecimalFormat("##0.####E0");
                            strDQ2 = df1.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            strDQ2 = strDQ2.endsWith("x 10^0") ? strDQ2.replace("x 10^0", "") : strDQ2;

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            strDQ3 = strDQ3.endsWith("x 10^0") ? strDQ3.replace("x 10^0", "") : strDQ3;

                            // Lists the known terms with their converted values in base units and
                            // marks the unknown with "?".
                            sElements =
                                    element1 + " = ?" + "\n" +
                                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            sElementsMain = element1;
                            // For element1 the base fraction is already solved, element1 =
                            // 2·element2 / element3, so the symbolic and numeric parts line up
                            // directly, e.g. "2 x 3" over "4".
                            sElementsUp = "2" + element2;
                            sElementsDown = element3;
                            sElementsUpN = "2 x " + strDQ2;
                            sElementsDownN = strDQ3;
                            // Falls back to the base-unit label when the result spinner has no
                            // selection, which is also when strResult still holds the base-unit
                            // value.
                            sResult = element1 +" = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            // This case needs no rearranging, so the single-fraction screen is
                            // enough.
                            procedure1();
                        }
                    });
                    // Shown only after every listener in the dialog is attached.
                    dialog.show();
                }
                else{
                    // Reached only after element2 passed, so each press reports at most one
                    // missing entry.
                    AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    // The message is the localized "enter" string followed by the missing term's
                    // name.
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog. dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else{
                AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog. dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        /** Q2 **/
        else if (rbElement2.isChecked()) {
            // Same validation as the element1 branch, checking element1 before element3.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && (etQ1.getText().toString().endsWith(".")))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && (etQ3.getText().toString().endsWith(".")))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranging the relation gives element2 = element1 × element3 / 2, so 1.5
                    // and 4 give 3. The divisor here is the constant 2, so this branch gives
                    // Infinity only when the product overflows.
                    dResult = (dQ1 * dQ3) / 2;

                    strResult = new DecimalFormat("##0.####E0").format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;

                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRes);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult= strResult.replace("E", " x 10^");
                            strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat df1 = new DecimalFormat("##0.####E0");
                            strDQ1 = df1.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            strDQ1 = strDQ1.endsWith("x 10^0") ? strDQ1.replace("x 10^0", "") : strDQ1;

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ3 = df.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            strDQ3 = strDQ3.endsWith("x 10^0") ? strDQ3.replace("x 10^0", "") : strDQ3;

                            sElements =
                                    element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                            element2 + " = ?" + "\n" +
                                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                            // Main, Up and Down keep the base fraction element1 = 2·element2 /
                            // element3, and Formula holds the cross-multiplied equation. Main2,
                            // Up2 and Down2 give the rearranged fraction element2 =
                            // element1·element3 / 2, and UpN and DownN hold the numbers
                            // substituted into that rearranged fraction.
                            sElementsMain = element1;
                            sElementsUp = "2" + element2;
                            sElementsDown = element3;
                            sElementsUpN = strDQ1 + " x " + strDQ3;
                            sElementsDownN = "2";
                            formula = element1 + element3 + " = 2" + element2;
                            sElementsMain2 = element2;
                            sElementsUp2 = element1 + element3;
                            sElementsDown2 = "2";
                            sResult = element2 +" = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            // procedure_division_3 also receives the Formula and second-fraction
                            // extras, which procedure1 does not send.
                            procedure3();
                        }
                    });
                    dialog.show();
                }
                else{
                    AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog. dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else{
                AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog. dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        /** Q3 **/
        else if (rbElement3.isChecked()) {
            // Checks element1 before element2, so with both missing only element1 is named.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && (etQ1.getText().toString().endsWith(".")))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && (etQ2.getText().toString().endsWith(".")))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Solving for element3 gives 2 × element2 / element1, so element2 = 3 and
                    // element1 = 1.5 give 4. A zero element1 gives Infinity, or NaN when element2
                    // is also zero.
                    dResult = (dQ2 * 2) / dQ1;

                    strResult = new DecimalFormat("##0.####E0").format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;

                    Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapterRes);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            double converted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(converted);
                            strResult= strResult.replace("E", " x 10^");
                            strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DecimalFormat df1 = new DecimalFormat("##0.####E0");
                            strDQ1 = df1.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            strDQ1 = strDQ1.endsWith("x 10^0") ? strDQ1.replace("x 10^0", "") : strDQ1;

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            strDQ2 = strDQ2.endsWith("x 10^0") ? strDQ2.replace("x 10^0", "") : strDQ2;

                            sElements =
                                    element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                            element3 + " = ?" + "\n";
                            // As in the element2 branch, the first fraction stays the base one,
                            // while Up2 and Down2 match the numbers in UpN and DownN: 2 × element2
                            // over element1.
                            sElementsMain = element1;
                            sElementsUp = "2" + element2;
                            sElementsDown = element3;
                            sElementsUpN = "2 x " + strDQ2;
                            sElementsDownN = strDQ1 + "";
                            formula = element1 + element3 + " = 2" + element2;
                            sElementsMain2 = element3;
                            sElementsUp2 = "2" + element2;
                            sElementsDown2 = element1;
                            sResult = element3 +" = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure3();
                        }
                    });
                    dialog.show();
                }
                else{
                    AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog. dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else{
                AlertDialog alertDialog= new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog. dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else{
            // Reached when no radio button is checked; nothing is parsed or stored.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(this.getString(R.string.alert_message));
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
     * Copies the seven shared procedure fields into Intent extras under fixed keys and starts
     * procedure_division_1. The keys must match the ones that screen reads.
     */
    public void procedure1(){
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
     * Sends the same seven keys as procedure1 plus Formula and the three second-fraction keys. It
     * relies on the calling branch having set formula and the fields ending in 2 first.
     */
    public void procedure3(){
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
        // The home item is the up arrow enabled in onCreate, and it behaves like the back button;
        // other items go to the default handling.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
