/*
 * Shows a five-quantity calculator screen and solves whichever quantity the user picks from the
 * other four. Its labels, base units, description and formula image come from the launching
 * Intent. onCreate wires the views, gives each unit spinner a unit list chosen by that slot's base
 * unit, and hooks the button to calculate. calculate reads the checked radio button, validates and
 * parses the other fields, converts each to its base unit through calculateQ using the spinner
 * index, and shows the answer in a dialog. Every solvable branch rearranges one relation, q1·q2 =
 * 1000·q3·q4·q5, and slot four is never solved for.
 */
package cz.calbeto.formula_solver.chemistry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every view and intermediate number in fields so that calculate and calculateQ share them
 * without parameters. The five slots are parallel: the Nth member of each field group belongs to
 * the same quantity.
 */
public class ChemistryCalculatorM5 extends AppCompatActivity {

    Button btnCalculate;
    TextView tvName, tvDescription;
    /**
     * The checked button picks which slot calculate solves for, and the first checked one in slot
     * order wins; its text is that slot's label from the Intent.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    /**
     * Entry fields for each slot; the field of the slot being solved is not read.
     */
    EditText etQuantityE1, etQuantityE2, etQuantityE3, etQuantityE4, etQuantityE5;
    /**
     * Each spinner's selected index is what calculateQ interprets, so the item order must match
     * the lists built in onCreate.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    ImageView formula_view;

    /**
     * Selected index per slot, captured at click time just before conversion; a branch updates
     * only the four slots it reads.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;

    /**
     * Each holds the parsed number and is then overwritten with that number in its base unit.
     * Values persist between clicks, so a slot a branch does not read keeps whatever an earlier
     * click left.
     */
    double dQuantity1, dQuantity2, dQuantity3, dQuantity4, dQuantity5;
    /**
     * Last computed answer, expressed in the solved slot's base unit; it is never converted to the
     * unit chosen on that slot's spinner.
     */
    double dResult;
    /**
     * Screen title and slot labels from the Intent; the labels also name the blank field in
     * prompts and the solved quantity in the result dialog.
     */
    String strName, strElement1, strElement2, strElement3, strElement4, strElement5;
    /**
     * Base unit per slot. Each string both picks the spinner's list in onCreate and selects the
     * conversion table in calculateQ, so the two stay in step only while they match exactly. Only
     * "K", "mol", "l", "Pa" and "J*mol^-1*K^-1" are recognised.
     */
    String strUnit1, strUnit2, strUnit3, strUnit4, strUnit5;


    /**
     * Builds the screen entirely from Intent extras. All five base-unit extras must be present:
     * getStringExtra returns null for a missing key, and the equals checks below would then throw
     * NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_5);

        formula_view = findViewById(R.id.formula_image);
        // getInt falls back to 0 when the "image" key is absent, but getExtras returns null when
        // the Intent has no extras at all, and this chained call would then throw.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        btnCalculate = findViewById(R.id.btn_calculate);
        tvName = findViewById(R.id. tv_name);
        tvDescription = findViewById(R.id. tv_description);

        rbElement1 = findViewById(R.id. rb_element1);
        rbElement2 = findViewById(R.id. rb_element2);
        rbElement3 = findViewById(R.id. rb_element3);
        rbElement4 = findViewById(R.id. rb_element4);
        rbElement5 = findViewById(R.id. rb_element5);

        etQuantityE1 = findViewById(R.id. et_q1);
        etQuantityE2 = findViewById(R.id. et_q2);
        etQuantityE3 = findViewById(R.id. et_q3);
        etQuantityE4 = findViewById(R.id. et_q4);
        etQuantityE5 = findViewById(R.id. et_q5);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // Each spinner gets its own listener instance. The calculation does not depend on it,
        // because positions are read directly with getSelectedItemPosition when the button is
        // tapped.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The extras are positional: ElementN, its base unit, etQuantityEN, spUnitN and rbElementN
        // always describe the same slot.
        strName = getIntent().getStringExtra("Chemistry_Name");

        strElement1 = getIntent().getStringExtra("Chemistry_Element1");
        strElement2 = getIntent().getStringExtra("Chemistry_Element2");
        strElement3 = getIntent().getStringExtra("Chemistry_Element3");
        strElement4 = getIntent().getStringExtra("Chemistry_Element4");
        strElement5 = getIntent().getStringExtra("Chemistry_Element5");

        strUnit1 = getIntent().getStringExtra("Chemistry_Element1_Base_Unit");
        strUnit2 = getIntent().getStringExtra("Chemistry_Element2_Base_Unit");
        strUnit3 = getIntent().getStringExtra("Chemistry_Element3_Base_Unit");
        strUnit4 = getIntent().getStringExtra("Chemistry_Element4_Base_Unit");
        strUnit5 = getIntent().getStringExtra("Chemistry_Element5_Base_Unit");


        tvName.setText(strName);
        tvDescription.setText(getIntent().
                getStringExtra("Chemistry_Description"));
        rbElement1.setText(strElement1);
        rbElement2.setText(strElement2);
        rbElement3.setText(strElement3);
        rbElement4.setText(strElement4);
        rbElement5.setText(strElement5);
        // Slot four starts pre-filled so the branches that use it as an input work without typing.
        // calculate refuses to solve for this slot, but the user may still overwrite the number.
        etQuantityE4.setText("8.315");

        // These lists form the index contract with calculateQ. In every list, index 0 is the base
        // unit itself, so a spinner left on its first entry needs no conversion.
        final List<String> temporary = new ArrayList<>();
        temporary.add("K");

        // Volume indices 0 to 6 are l, ml, cl, dl, hl, dm3 and m3; calculateQ scales each to
        // litres, for example index 1 (ml) divides by 1000.
        final List<String> volume = new ArrayList<>();
        volume.add("l");
        volume.add("ml");
        volume.add("cl");
        volume.add("dl");
        volume.add("hl");
        volume.add("dm3");
        volume.add("m3");

        // calculateQ multiplies index 1 (kmol) by 1000 and leaves index 0 as mol.
        final List<String> substance_amount = new ArrayList<>();
        substance_amount.add("mol");
        substance_amount.add("kmol");

        // Pressure indices 0 to 7 are Pa, hPa, kPa, MPa, bar, atm, mbar and nbar, each scaled to
        // pascals by calculateQ. Inserting or reordering an entry shifts every later index and
        // changes the factor applied without any error.
        final List<String> pressure = new ArrayList<>();
        pressure.add("Pa");
        pressure.add("hPa");
        pressure.add("kPa");
        pressure.add("MPa");
        pressure.add("bar");
        pressure.add("atm");
        pressure.add("mbar");
        pressure.add("nbar");

        // A single-entry list, so a spinner using it always reports index 0 and calculateQ passes
        // the value through as typed.
        final List<String> constant = new ArrayList<>();
        constant.add("J*mol^-1*K^-1");


        // Chooses slot one's list by an exact, case-sensitive match on its base unit. An
        // unrecognised unit gets no adapter from this code, which is harmless to the maths because
        // calculateQ also returns such a value unchanged. Adapters built over the same list share
        // that list object.
        if (strUnit1.equals("K")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temporary);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        }else  if (strUnit1.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else  if (strUnit1.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else  if (strUnit1.equals("Pa")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pressure);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else  if (strUnit1.equals("J*mol^-1*K^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, constant);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        }



        // Same selection for slot two. The five blocks differ only in their unit string and
        // spinner, so a new unit must be added to all five and to calculateQ.
        if (strUnit2.equals("K")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temporary);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        }else  if (strUnit2.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else  if (strUnit2.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else  if (strUnit2.equals("Pa")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pressure);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else  if (strUnit2.equals("J*mol^-1*K^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, constant);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        }

        // Slot three, chosen by the same five-way test.
        if (strUnit3.equals("K")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temporary);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        }else  if (strUnit3.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else  if (strUnit3.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else  if (strUnit3.equals("Pa")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pressure);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else  if (strUnit3.equals("J*mol^-1*K^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, constant);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        }

        // Slot four is set up the same way even though it is never the unknown, because its
        // spinner still feeds calculateQ when its value is an input.
        if (strUnit4.equals("K")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temporary);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(kgAdapter);
        }else  if (strUnit4.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(kgAdapter);
        } else  if (strUnit4.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(kgAdapter);
        } else  if (strUnit4.equals("Pa")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pressure);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(kgAdapter);
        } else  if (strUnit4.equals("J*mol^-1*K^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, constant);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(kgAdapter);
        }

        // Slot five comes last. After this, each spinner whose base unit was recognised shows its
        // base unit at index 0.
        if (strUnit5.equals("K")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, temporary);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(kgAdapter);
        }else  if (strUnit5.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(kgAdapter);
        } else  if (strUnit5.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(kgAdapter);
        } else  if (strUnit5.equals("Pa")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, pressure);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(kgAdapter);
        } else  if (strUnit5.equals("J*mol^-1*K^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, constant);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit5.setAdapter(kgAdapter);
        }


        // calculate runs on the UI thread on each tap and reports everything through dialogs; it
        // returns nothing.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Catches the NumberFormatException from Double.parseDouble for text that
                    // passes the checks in calculate but is not a number, such as "-" or "1e".
                    // Fields parsed before the failure keep their new values.
                    new AlertDialog.Builder(ChemistryCalculatorM5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    /**
     * Dispatches on the checked radio button in slot order 1 to 5 and solves that slot. Each
     * branch validates its inputs in ascending slot order and stops at the first blank one, so a
     * single tap shows at most one prompt. Slot four and the no-selection case only show messages.
     */
    public void calculate(){

        // Solves for the first quantity, which is (q3 * q4 * q5) / q2 after all inputs are
        // converted to base units, × 1000 because Pa × l is 10^-3 J. If q2 converts to 0, double
        // division gives Infinity or NaN, and DecimalFormat prints its symbol for that value
        // instead of throwing.
        if (rbElement1.isChecked()) {

            // STRING TO DOUBLE

            if (etQuantityE2.length() > 0
                    && ((! etQuantityE2.getText().toString().startsWith(".")) || (!etQuantityE2.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q2;
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

            } else {
                // Reached when slot two is empty, or when its text both starts and ends with ".";
                // a lone "." is stopped here, while ".5" or "5." go on to parseDouble. The prompt
                // joins the enter string with the slot's label.
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    }
                });
                alertDialog.show();
                // Returning here keeps the formula from running with a stale or default dQuantity2
                // left over from an earlier click.
                return;
            }

            // Same check for slot three. Because the checks run in ascending order, the prompt
            // always names the lowest-numbered blank input.
            if (etQuantityE3.length() > 0
                    && ((! etQuantityE3.getText().toString().startsWith(".")) || (!etQuantityE3.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q3;
                dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot four keeps its pre-filled value unless the user clears it, so this prompt only
            // appears after that field has been emptied.
            if (etQuantityE4.length() > 0
                    && ((! etQuantityE4.getText().toString().startsWith(".")) || (!etQuantityE4.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q4;
                dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Slot five is the last input for this branch. Once it passes, all four inputs are
            // parsed numbers still in the units shown on their spinners.
            if (etQuantityE5.length() > 0
                    && ((! etQuantityE5.getText().toString().startsWith(".")) || (!etQuantityE5.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q5;
                dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // BASE UNITS

            spPosition2 = spUnit2.getSelectedItemPosition();
            // Positions are read at click time, so changing a spinner after typing still applies
            // the newly chosen unit.
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Each call touches only its own field, so the order of these four conversions does
            // not matter. Example: if slot two's base unit is "l", 500 with ml (index 1) selected
            // becomes 0.5.
            dQuantity5 = calculateQ(strUnit5, dQuantity5, spPosition5);
            dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);
            dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);
            dQuantity4 = calculateQ(strUnit4, dQuantity4, spPosition4);

            // CALCULATION

            dResult = (dQuantity3 * dQuantity4 * dQuantity5) / dQuantity2 * 1000;

            // Engineering notation: three maximum integer digits force the exponent to a multiple
            // of 3, and one minimum integer digit plus four fraction digits give 5 significant
            // digits. Trace with q2=22.4 l, q3=1, q4=8.315, q5=273.15: 1·8.315·273.15/22.4·1000 ≈
            // 101394.74, which formats as "101.39E3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult);
            // Turns "101.39E3" into "101.39 x 10^3". Negative exponents keep their minus sign, as
            // in "999.31 x 10^-3".
            strResult = strResult.replace("E"," x 10^");
            // Drops a zero exponent: "12.5E0" becomes "12.5 x 10^0" and then "12.5" followed by
            // two spaces, one from before the marker and one from the replacement.
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", " ");

            // ALERT DIALOG FOR RESULT
            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
            alertDialog.setTitle(R.string.result);
            // The unit shown is always slot one's base unit, because spUnit1 is not read in this
            // branch and the result is not converted back.
            alertDialog.setMessage(strElement1 + " = " + strResult + " " + strUnit1);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement2.isChecked()) {

            // Solves slot two as 1000·q3·q4·q5/q1, which is slot one's formula with q1 and q2
            // swapped. Slot one must be non-zero after conversion, otherwise the division yields
            // Infinity or NaN.
            if (etQuantityE1.length() > 0
                    && ((! etQuantityE1.getText().toString().startsWith(".")) || (!etQuantityE1.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q1;
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slots three to five are validated exactly as in the first branch, and each prompt
            // names the blank slot.
            if (etQuantityE3.length() > 0
                    && ((! etQuantityE3.getText().toString().startsWith(".")) || (!etQuantityE3.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q3;
                dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot four check; its pre-filled value normally satisfies it.
            if (etQuantityE4.length() > 0
                    && ((! etQuantityE4.getText().toString().startsWith(".")) || (!etQuantityE4.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q4;
                dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Slot five check, the last input before conversion.
            if (etQuantityE5.length() > 0
                    && ((! etQuantityE5.getText().toString().startsWith(".")) || (!etQuantityE5.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q5;
                dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // BASE UNITS

            spPosition1 = spUnit1.getSelectedItemPosition();
            // Slot two's spinner is not read here, because its field is the unknown.
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Example: if slot one's base unit is "Pa", 1 atm (index 5) becomes 101325. With q3=1,
            // q4=8.315 and q5=273.15 the result is 1000·2271.24/101325 ≈ 22.415, shown as "22.415"
            // followed by spaces.
            dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
            dQuantity5 = calculateQ(strUnit5, dQuantity5, spPosition5);
            dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);
            dQuantity4 = calculateQ(strUnit4, dQuantity4, spPosition4);

            // CALCULATION

            dResult = (dQuantity3 * dQuantity4 * dQuantity5) / dQuantity1 * 1000;

            // Repeats the first branch's formatting step for step, so a change to the display
            // format has to be made in all four solving branches.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult);
            strResult = strResult.replace("E"," x 10^");
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", " ");

            // ALERT DIALOG FOR RESULT
            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
            alertDialog.setTitle(R.string.result);
            // Labelled with slot two's base unit, whatever unit its spinner shows.
            alertDialog.setMessage(strElement2 + " = " + strResult + " " + strUnit2);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement3.isChecked()) {

            // Solves slot three as q1·q2/(q4·q5)/1000. Example: q1=101325, q2=22.4, q4=8.315 and
            // q5=273.15 give 2269680/2271.24/1000 ≈ 0.99931, printed as "999.31 x 10^-3".
            if (etQuantityE1.length() > 0
                    && ((! etQuantityE1.getText().toString().startsWith(".")) || (!etQuantityE1.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q1;
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot two check; slot three's own field is skipped because it is the unknown.
            if (etQuantityE2.length() > 0
                    && ((! etQuantityE2.getText().toString().startsWith(".")) || (!etQuantityE2.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q2;
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot four check.
            if (etQuantityE4.length() > 0
                    && ((! etQuantityE4.getText().toString().startsWith(".")) || (!etQuantityE4.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q4;
                dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // Slot five check, the last input for this branch.
            if (etQuantityE5.length() > 0
                    && ((! etQuantityE5.getText().toString().startsWith(".")) || (!etQuantityE5.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q5;
                dQuantity5 = Double.parseDouble(etQuantityE5.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement5);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // BASE UNITS

            spPosition1 = spUnit1.getSelectedItemPosition();
            // Slot three's spinner is left unread, so choosing kmol there does not change the
            // printed answer, which stays in slot three's base unit.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();

            // Slot five is converted before slot four here, with no effect on the result, since
            // each conversion touches only its own field.
            dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
            dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);
            dQuantity5 = calculateQ(strUnit5, dQuantity5, spPosition5);
            dQuantity4 = calculateQ(strUnit4, dQuantity4, spPosition4);

            // CALCULATION

            dResult = (dQuantity1 * dQuantity2) / (dQuantity4 * dQuantity5) / 1000;

            // Same formatting, with the same dropped zero exponent and trailing spaces.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult);
            strResult = strResult.replace("E"," x 10^");
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", " ");

            // ALERT DIALOG FOR RESULT
            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
            alertDialog.setTitle(R.string.result);
            // Labelled with slot three's base unit.
            alertDialog.setMessage(strElement3 + " = " + strResult + " " + strUnit3);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement4.isChecked()) {

            // Slot four is never solved: choosing it only shows alert_message_constant and
            // computes nothing. This dialog uses the androidx AlertDialog class while the other
            // branches use android.app.AlertDialog. BUTTON_NEUTRAL is the same DialogInterface
            // constant for both.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ChemistryCalculatorM5.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message_constant));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        } else if (rbElement5.isChecked()) {

            // Solves slot five as q1·q2/(q3·q4)/1000. Example: q1=101325, q2=22.4, q3=1 and
            // q4=8.315 give 2269680/8.315/1000 ≈ 272.96, printed as "272.96" followed by spaces.
            if (etQuantityE1.length() > 0
                    && ((! etQuantityE1.getText().toString().startsWith(".")) || (!etQuantityE1.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q1;
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot two check.
            if (etQuantityE2.length() > 0
                    && ((! etQuantityE2.getText().toString().startsWith(".")) || (!etQuantityE2.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q2;
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot three check. Zero passes validation, but zero here makes the divisor zero.
            if (etQuantityE3.length() > 0
                    && ((! etQuantityE3.getText().toString().startsWith(".")) || (!etQuantityE3.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q3;
                dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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

            // Slot four is the last check here; slot five's field is not read.
            if (etQuantityE4.length() > 0
                    && ((! etQuantityE4.getText().toString().startsWith(".")) || (!etQuantityE4.getText().toString().endsWith(".")))) {
                // STRING TO DOUBLE Q4;
                dQuantity4 = Double.parseDouble(etQuantityE4.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement4);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }

            // BASE UNITS

            spPosition1 = spUnit1.getSelectedItemPosition();
            // Positions are captured in the order 1, 2, 4, 3; only which four slots are read
            // matters.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            // Example: if slot three's base unit is "mol", 2 entered with kmol (index 1) becomes
            // 2000 before it divides.
            dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
            dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);
            dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);
            dQuantity4 = calculateQ(strUnit4, dQuantity4, spPosition4);

            // CALCULATION

            dResult = (dQuantity1 * dQuantity2) / (dQuantity3 * dQuantity4) / 1000;

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = df.format(dResult);
            strResult = strResult.replace("E"," x 10^");
            if (strResult.endsWith("x 10^0"))
                strResult = strResult.replace("x 10^0", " ");

            // ALERT DIALOG FOR RESULT
            AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorM5.this).create();
            alertDialog.setTitle(R.string.result);
            // Labelled with slot five's base unit.
            alertDialog.setMessage(strElement5 + " = " + strResult + " " + strUnit5);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();

        }else {
            // Reached when no radio button is checked. It shows alert_message and parses nothing,
            // so the fields keep the values from earlier clicks.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(ChemistryCalculatorM5.this).create();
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
     * Converts dQ from the unit at spinner index spPosition into the base unit named by unit and
     * returns the scaled value. The indices must follow the list orders built in onCreate. Index
     * 0, any index without a case (including -1 when a spinner has no selection) and any
     * unrecognised unit string all return dQ unchanged. At most one block matches, because each
     * tests a different string.
     */
    public double calculateQ(String unit, double dQ, int spPosition){
        //  Pa - Pascal
        // pressure converter, spPosition is the index in the pressure unit list

        if (unit.equals("Pa") ){
            // Larger units multiply up to pascals, for example 2.5 kPa at index 2 becomes 2500.
            if (spPosition == 1) {
                dQ = dQ * 100; // hectopascal to pa
            } else if (spPosition == 2) {
                dQ = dQ * 1000; // kilopascal to pa
            } else if (spPosition == 3){
                dQ = dQ * 1000000; // megapascal to pa
            } else if (spPosition == 4){
                dQ = dQ * 100000; // bar to pa
            } else if (spPosition == 5){
                // Uses the standard atmosphere of 101325 Pa, so 1 atm at index 5 returns 101325.
                dQ = dQ * 101325; // atmosphere to pa
            } else if (spPosition == 6){
                dQ = dQ * 100; // millibar to pa
            } else if (spPosition == 7){
                // Dividing by 10000 is multiplying by 1e-4, the pascal value of one nanobar; for
                // example, 50000 nbar gives 5 Pa.
                dQ = dQ / 10000; // nanobar to pa
            }

        }

        // l - Litre
        // volume converter, spPosition is the index in the volume unit list

        if (unit.equals("l") ){
            // Units smaller than a litre divide and larger ones multiply, so 250 ml at index 1
            // gives 0.25.
            if (spPosition == 1) {
                dQ = dQ / 1000; // millilitre to litre
            } else if (spPosition == 2) {
                dQ = dQ / 100; // centilitre to litre
            } else if (spPosition == 3){
                dQ = dQ / 10; // decilitre to litre
            } else if (spPosition == 4){
                dQ = dQ * 100; // hectolitre to litre
            } else if (spPosition == 5){
                // A dm3 equals one litre, so the factor is 1; the case keeps index 5 explicit.
                dQ = dQ * 1; // dm3 to litre
            } else if (spPosition == 6){
                // For example, 2 m3 at index 6 gives 2000 litres.
                dQ = dQ * 1000; // m3 to litre
            }
        }

        // mol - mol
        // substance amount converter
        // mol [mol] = mol [mol]
        // mol [mol] = mol [kmol] * 1000

        if (unit.equals("mol") ){
            // Index 0 is already in mol; 0.5 kmol at index 1 gives 500.
            if (spPosition == 0) {
                dQ = dQ * 1; // mol
            } else if (spPosition == 1) {
                dQ = dQ * 1000; // kilomol to mol
            }

        }

        // K - Kelvin
        // temperature converter
        // K = K * 1

        if(unit.equals("K")){
            // The K list has a single entry, so position 1 never occurs and kelvin values always
            // pass through unchanged.
            if (spPosition == 1){
                dQ = dQ * 1; // temperature
            }
        }

        // J*mol^-1*K^-1 - J*mol^-1*K^-1
        // constant

        if (unit.equals("J*mol^-1*K^-1")){
            // The constant's list also has a single entry, so this case is never taken and the
            // value is returned as typed.
            if (spPosition == 1) {
                dQ = dQ * 1;  // J*mol^-1*K^-1
            }
        }
        // Returns the scaled copy. Java passes doubles by value, so callers must assign this
        // result back to their field for the conversion to take effect.
        return dQ;
    }

}
