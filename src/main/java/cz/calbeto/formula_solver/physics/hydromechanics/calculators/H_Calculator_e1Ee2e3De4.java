/*
 * Solves the relation first = second × third / fourth, which is the same as first × fourth =
 * second × third, for whichever of four quantities the user marks as unknown with a radio button.
 * onCreate takes the quantity labels, their base units and a formula image from the launching
 * intent, then fills the radio buttons, text fields and unit spinners. calculate reads and
 * converts the three known values into the dQ fields and stores the answer in dResult and
 * strResult. It then opens a result dialog whose spinner can show the answer in other units. The
 * dialog's procedure button reads those fields when tapped, fills the sElements-style string
 * fields, and then calls procedure1 or procedure3, which pass the strings on to a step-by-step
 * screen.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;

/**
 * Activity that needs the Name, Description, Element1 to Element4 and ElementN_Base_Unit string
 * extras plus an int "image" extra. Index N ties together etQN, spUnitN, rbElementN, elementN and
 * dQN throughout.
 */
public class H_Calculator_e1Ee2e3De4 extends AppCompatActivity {

    /**
     * Each text field is read only when its quantity is not the one marked unknown, so the
     * unknown's own field is ignored.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    /**
     * strResult is shared: calculate writes it, each result spinner callback rewrites it, and the
     * procedure handler reads whatever value it holds at tap time.
     */
    String sResult, strResult, description, name, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    /**
     * These strings are filled by the procedure button handler just before procedure1 or
     * procedure3 copies them into the intent.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4, sElements, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;
    /**
     * Only branches two to four set formula and the fields ending in 2, and procedure1, which
     * branch one uses, never sends them.
     */
    String formula, sElementsMain2, sElementsUp2, sElementsDown2;
    /**
     * The dQ fields hold the known values after unit conversion, and dResult holds the answer in
     * the unknown's base unit. Listeners read these fields when they fire, so a later calculation
     * changes what an older dialog would convert or report.
     */
    double dResult, dQ1, dQ2, dQ3, dQ4;
    /**
     * Positions are read only at calculation time, so changing a spinner has no effect until
     * Calculate is pressed again.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    TextView tvDescription;
    /**
     * One Units instance serves list building, input conversion and result conversion, all keyed
     * by a base-unit string and a list position.
     */
    Units units = new Units();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The up arrow is routed to onOptionsItemSelected, which treats it as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        // Each label and base unit is read once here and reused for radio text, spinner lists,
        // alerts, result text and procedure strings.
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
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

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        formula_view = findViewById(R.id.formula_image);
        // The caller chooses which formula picture is shown by passing a drawable resource id.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The list is built from the quantity's base unit. calculate later passes the selected
        // position, not its label, to calculateQ with that same base unit, so the list order and
        // the conversion share one index.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spinnerAdapter);

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spinnerAdapter2);

        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        spinnerAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(spinnerAdapter3);

        ArrayAdapter<String> spinnerAdapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        spinnerAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(spinnerAdapter4);

        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate reports missing input itself. Text that passes its dot check but is still not
        // a number, such as "-." or "abc", makes Double.parseDouble throw NumberFormatException,
        // and this handler shows the wrong-value alert for it.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Any exception from tinting the navigation bar is swallowed, so the screen still opens
        // without the colour.
        try {
            Window window = H_Calculator_e1Ee2e3De4.this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(H_Calculator_e1Ee2e3De4.this, R.color.colorPrimary));
        } catch (Exception e) {
        }
    }



    /**
     * Radio buttons are tested in order one to four and the first checked one is the unknown. Each
     * of the three known fields is validated and parsed in turn, and the first missing one
     * produces an alert and a return. Any dQ fields already parsed by then keep their new raw
     * values, but no result is computed.
     */
    public void calculate() {



        // Unknown is the first quantity, which already stands alone: first = second × third /
        // fourth.
        if (rbElement1.isChecked()) {
            // The test turns away an empty field and any text that both starts and ends with a
            // dot, such as a lone "." or ".5.". Text with a dot at only one end, like ".5" or
            // "5.", reaches parseDouble, which reads them as 0.5 and 5.0.
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") != true || etQ2.getText().toString().endsWith(".") != true)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            }
            else {
                // The message appends the quantity's label to the "enter" string, so the user sees
                // which field is empty.
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") != true || etQ3.getText().toString().endsWith(".") != true)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            }
            else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length() > 0 && (etQ4.getText().toString().startsWith(".") != true || etQ4.getText().toString().endsWith(".") != true)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            }
            else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }


            // Positions are taken only for the three known quantities, and the unknown's spinner
            // plays no part in the calculation.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // calculateQ's result replaces the raw entry in the field. The procedure text later
            // formats these stored values and labels them with each base unit, not the unit picked
            // on screen.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // With known values 6, 4 and 3, the result is 6 × 4 / 3 = 8. A zero divisor raises no
            // exception, because double division yields Infinity or NaN, and that value is
            // formatted and shown.
            dResult = (dQ2 * dQ3) / (dQ4);

            // The pattern gives engineering notation: the exponent is a multiple of three and the
            // output has at most five significant digits. For example, 12345 becomes "12.345E3",
            // which the next line turns into "12.345 x 10^3".
            DecimalFormat format = new DecimalFormat("##0.####E0");
            strResult = format.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            // A zero exponent is dropped. For example, 8 formats as "8E0", then becomes "8 x
            // 10^0", and ends as "8 " with its trailing space kept.
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            // A new dialog is built on every successful calculation, and its listeners capture
            // tvResult and resSpinner through these final locals.
            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3De4.this);
            dialog.setContentView(R.layout.activity_result_dialog);

            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text always names the base unit, because dResult has not been converted
            // yet.
            tvResult.setText(element1 + " = " + strResult + " " +  element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists the same units as the first input spinner, because both
            // come from the first quantity's base unit.
            ArrayAdapter<String> sa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(sa);
            // Android usually also calls this once for the initial selection after the dialog
            // appears. So the text and strResult are rewritten through ConvertToSelected even
            // before the user picks a unit.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The conversion always starts from the base-unit dResult, so switching units
                    // back and forth does not compound rounding. The formatted value overwrites
                    // strResult for the procedure handler.
                    double resultConverted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat formatt = new DecimalFormat("##0.####E0");
                    strResult = formatt.format(resultConverted);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // The unit label is the spinner's current text rather than the base unit.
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
                    // Dismissing leaves every field as it is, so the last result stays in dResult
                    // and strResult.
                    dialog.dismiss();
                }
            });

            // All procedure strings are built at tap time from the dQ fields, which hold converted
            // values, rather than from the text fields.
            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This uses the same engineering pattern and zero-exponent removal as the
                    // result, so the known values and the answer look alike on the procedure
                    // screen.
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    strDQ2 = format.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }
                    strDQ3 = format.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }
                    strDQ4 = format.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // One line per quantity, with "?" in place of the unknown's value. Each known
                    // value is followed by its base unit.
                    sElements = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                            + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                    // Up and Down hold the quantity labels joined with no separator, such as
                    // second and third for the numerator. UpN carries the matching numbers in the
                    // order used for dResult, for example "6 x 4" over "3".
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4;
                    sElementsUpN = strDQ2 + " x " + strDQ3;
                    sElementsDownN = strDQ4;
                    // The result text uses strResult as it stands at this tap, labelled with the
                    // unit currently selected in the result spinner.
                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                    // procedure1 is used because the unknown already stands alone in the stated
                    // form, so no rearranged formula is needed.
                    procedure1();
                }
            });

            // The dialog appears only after its text, spinner and both buttons are wired.
            dialog.show();

        } else if (rbElement2.isChecked()) {

            // Unknown is the second quantity, so its own field is skipped, and the first, third
            // and fourth are required in that order.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") != true || etQ1.getText().toString().endsWith(".") != true)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }
            else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") != true || etQ3.getText().toString().endsWith(".") != true)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length() > 0 && (etQ4.getText().toString().startsWith(".") != true || etQ4.getText().toString().endsWith(".") != true)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // The second quantity's spinner is not read, because its value is the result here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged from first × fourth = second × third. With first 8, fourth 3 and third 4,
            // the result is 8 × 3 / 4 = 6.
            dResult = (dQ1 * dQ4) / (dQ3);

            DecimalFormat format = new DecimalFormat("##0.####E0");
            strResult = format.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3De4.this);
            dialog.setContentView(R.layout.activity_result_dialog);

            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Result text uses the second quantity's label and base unit.
            tvResult.setText(element2 + " = " + strResult + " " +  element2BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> sa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(sa);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This converts from the second quantity's base unit, since that is the unit
                    // dResult was computed in for this branch.
                    double resultConverted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat formatt = new DecimalFormat("##0.####E0");
                    strResult = formatt.format(resultConverted);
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

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first, third and fourth values are formatted here, the ones that go into
                    // second = first × fourth / third.
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    strDQ1 = format.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }
                    strDQ3 = format.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }
                    strDQ4 = format.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // The second line carries "?", and the other three lines carry converted
                    // values with base units.
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                            + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                    // The names still describe the stated form, first = second third / fourth. UpN
                    // and DownN, however, hold the numbers of the rearranged form, such as "8 x 3"
                    // over "4", which is what dResult used.
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4;
                    sElementsUpN = strDQ1 + " x " + strDQ4;
                    sElementsDownN = strDQ3;
                    // The cross-multiplied form joins labels with no separator, for example first
                    // and fourth concatenated, then " = ", then second and third concatenated.
                    formula = element1 + element4 + " = " + element2 + element3;
                    // The fields ending in 2 describe the rearranged formula, with the second
                    // quantity alone, first and fourth joined on top, and third below.
                    sElementsMain2 = element2;
                    sElementsUp2 = element1 + element4;
                    sElementsDown2 = element3;
                    // If the result spinner has no selected item, the base unit is used as the
                    // label instead.
                    sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                    // procedure3 is used because it also sends the cross-multiplied formula and
                    // the rearranged names.
                    procedure3();
                }
            });

            dialog.show();
        }

        else if (rbElement3.isChecked()) {

            // Unknown is the third quantity, and the first, second and fourth are required in that
            // order.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") != true || etQ1.getText().toString().endsWith(".") != true)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }
            else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") != true || etQ2.getText().toString().endsWith(".") != true)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ4.length() > 0 && (etQ4.getText().toString().startsWith(".") != true || etQ4.getText().toString().endsWith(".") != true)) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // The third quantity's spinner is not read, because its value is the result here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Rearranged from first × fourth = second × third. With first 8, fourth 3 and second
            // 6, the result is 8 × 3 / 6 = 4.
            dResult = (dQ1 * dQ4) / (dQ2);

            DecimalFormat format = new DecimalFormat("##0.####E0");
            strResult = format.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3De4.this);
            dialog.setContentView(R.layout.activity_result_dialog);

            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Result text uses the third quantity's label and base unit.
            tvResult.setText(element3 + " = " + strResult + " " +  element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> sa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(sa);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This converts from the third quantity's base unit, the unit dResult holds in
                    // this branch.
                    double resultConverted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat formatt = new DecimalFormat("##0.####E0");
                    strResult = formatt.format(resultConverted);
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

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The first, second and fourth values are formatted here, the ones in third =
                    // first × fourth / second.
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    strDQ1 = format.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }
                    strDQ2 = format.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }
                    strDQ4 = format.format(dQ4);
                    strDQ4 = strDQ4.replace("E", " x 10^");
                    if (strDQ4.endsWith("x 10^0")) {
                        strDQ4 = strDQ4.replace("x 10^0", "");
                    }

                    // The third line carries "?" and the other lines carry converted values with
                    // base units.
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n"
                            + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4;
                    // The numbers match dResult's order, such as "8 x 3" over "6", while the name
                    // fields above keep the stated form.
                    sElementsUpN = strDQ1 + " x " + strDQ4;
                    sElementsDownN = strDQ2;
                    // The cross-multiplied relation is written the same way as in the
                    // second-quantity branch; only the fields ending in 2 differ.
                    formula = element1 + element4 + " = " + element2 + element3;
                    // Rearranged names are the third quantity alone, with first and fourth on top
                    // and second below.
                    sElementsMain2 = element3;
                    sElementsUp2 = element1 + element4;
                    sElementsDown2 = element2;
                    // The unit label comes from the result spinner's current item when there is
                    // one, and otherwise from the base unit.
                    sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);


                    // procedure3 carries both the stated and rearranged forms.
                    procedure3();
                }
            });

            // The dialog appears only after its text, spinner and both buttons are wired.
            dialog.show();
        }

        else if (rbElement4.isChecked()) {
            // Unknown is the fourth quantity, and the first, second and third are required in that
            // order.
            if (etQ1.length() > 0 && (etQ1.getText().toString().startsWith(".") != true || etQ1.getText().toString().endsWith(".") != true)) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }
            else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ2.length() > 0 && (etQ2.getText().toString().startsWith(".") != true || etQ2.getText().toString().endsWith(".") != true)) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }
            if (etQ3.length() > 0 && (etQ3.getText().toString().startsWith(".") != true || etQ3.getText().toString().endsWith(".") != true)) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
                return;
            }

            // The fourth quantity's spinner is not read, because its value is the result here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Rearranged from first × fourth = second × third. With second 6, third 4 and first 8,
            // the result is 6 × 4 / 8 = 3.
            dResult = (dQ2 * dQ3) / (dQ1);

            DecimalFormat format = new DecimalFormat("##0.####E0");
            strResult = format.format(dResult);
            strResult = strResult.replace("E", " x 10^");
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(H_Calculator_e1Ee2e3De4.this);
            dialog.setContentView(R.layout.activity_result_dialog);

            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // Result text uses the fourth quantity's label and base unit.
            tvResult.setText(element4 + " = " + strResult + " " +  element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> sa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            sa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(sa);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This converts from the fourth quantity's base unit, the unit dResult holds
                    // in this branch.
                    double resultConverted = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat formatt = new DecimalFormat("##0.####E0");
                    strResult = formatt.format(resultConverted);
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

            Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
            btnProcedure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All three of the first, second and third values are formatted, because each
                    // one is known in this branch.
                    DecimalFormat format = new DecimalFormat("##0.####E0");
                    strDQ1 = format.format(dQ1);
                    strDQ1 = strDQ1.replace("E", " x 10^");
                    if (strDQ1.endsWith("x 10^0")) {
                        strDQ1 = strDQ1.replace("x 10^0", "");
                    }
                    strDQ2 = format.format(dQ2);
                    strDQ2 = strDQ2.replace("E", " x 10^");
                    if (strDQ2.endsWith("x 10^0")) {
                        strDQ2 = strDQ2.replace("x 10^0", "");
                    }
                    strDQ3 = format.format(dQ3);
                    strDQ3 = strDQ3.replace("E", " x 10^");
                    if (strDQ3.endsWith("x 10^0")) {
                        strDQ3 = strDQ3.replace("x 10^0", "");
                    }

                    // The last line ends with "?" and has no unit, since the fourth value is the
                    // unknown.
                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                            + element4 + " = ?";
                    sElementsMain = element1;
                    sElementsUp = element2 + element3;
                    sElementsDown = element4;
                    // The numerator numbers keep the second and third values as in the stated
                    // form, but the first value becomes the denominator, such as "6 x 4" over "8".
                    sElementsUpN = strDQ2 + " x " + strDQ3;
                    sElementsDownN = strDQ1;
                    // sResult is set before the formula fields here. The order does not matter,
                    // because procedure3 reads all of them only afterwards.
                    sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                    formula = element1 + element4 + " = " + element2 + element3;
                    // Rearranged names are the fourth quantity alone, with second and third on top
                    // and first below.
                    sElementsMain2 = element4;
                    sElementsUp2 = element2 + element3;
                    sElementsDown2 = element1;
                    // procedure3 carries both the stated and rearranged forms.
                    procedure3();
                }
            });

            dialog.show();
        }

        else {
            // Reached when no radio button is checked. The alert asks for a choice and nothing
            // else changes.
            androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(H_Calculator_e1Ee2e3De4.this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.show();
            return;
        }
    }

    /**
     * Packs the seven strings the procedure handler has just set into extras and starts the plain
     * division procedure screen. It relies on that handler having run first, because the fields
     * are otherwise null or left from an earlier tap.
     */
    public void procedure1() {
        Intent intent = new Intent(H_Calculator_e1Ee2e3De4.this, procedure_division_1.class);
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
     * Sends the same seven extras as procedure1 plus the cross-multiplied formula and the
     * rearranged names. Only the handlers of branches two to four set those extra fields before
     * calling this method.
     */
    public void procedure3() {
        Intent intent = new Intent(H_Calculator_e1Ee2e3De4.this, procedure_division_3.class);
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

    /**
     * The home id is the up arrow enabled in onCreate, and it is handled as a back press. Every
     * other menu item goes to the superclass.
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
