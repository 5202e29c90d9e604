/*
 * Solves for one unknown in a relation among five quantities, where element1 times element5 equals
 * the product of elements 2, 3 and 4. The names, base units, title, description and formula image
 * all arrive as Intent extras. onCreate sets up five radio buttons, five value fields and five
 * unit spinners. The Calculate button runs calculate, which picks a branch from the checked radio
 * button, validates and parses the other four fields, rescales them through a shared Units
 * instance and shows a result dialog. That dialog can show the result in another unit, and its
 * procedure button fills the string fields that procedure1 or procedure3 send on to a step-by-step
 * activity.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * State is kept in fields rather than locals because the dialog listeners created inside calculate
 * read dQ values, dResult and strResult later, when the user taps. Each new calculate run
 * overwrites these fields, and the listeners see whatever the latest run left.
 */
public class EaM_Calculator_e1Ee2e3e4de5 extends AppCompatActivity {

    /**
     * Element names and base-unit labels come from the Intent. strResult holds the most recently
     * formatted result. The s-prefixed strings and formula are filled only by the procedure
     * button, just before procedure1, procedure2 or procedure3 packs them into extras, so they
     * mean something only right after that button runs.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, element5,
            element5BaseUnit, description, strResult, sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN,
            sElementsDownN, sFinalFormula, formula, sElementsUp2, sElementsDown2, sElementsMain2;
    /**
     * Shows the formula picture whose drawable id is passed as the int extra "image".
     */
    ImageView formula_view;
    /**
     * Field N holds the value for element N; calculate reads the four fields that are not the
     * unknown.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * The dQ fields first hold the parsed text and are then replaced by the calculateQ output.
     * dResult is the computed unknown before any display conversion, and the result spinner
     * converts from it every time.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;
    Button btnCalculate;
    /**
     * Spinner N picks the unit index for element N; only its position, never its label, is sent to
     * Units.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;
    /**
     * The checked radio button chooses which element is solved for; if several were checked, the
     * first in order 1 to 5 would win.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    String strDQ1, strDQ2, strDQ3, strDQ4, strDQ5, strLine;
    /**
     * Captured from the spinners just before the calculateQ calls, so they always reflect the
     * selection at the moment of calculating.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    TextView tvDescription, tvName;
    /**
     * One Units instance serves every conversion: input rescaling, the result unit list and the
     * result re-conversion.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_5);


        // The description text is shown as given, under the name taken from the "Name" extra.
        description = getIntent().getStringExtra("Description");

        // Element names label the radio buttons and start every alert and result line. Base units
        // are both the keys passed to Units and the labels printed beside values in the procedure
        // text.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        element5 = getIntent().getStringExtra("Element5");
        element5BaseUnit = getIntent().getStringExtra("Element5_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // Unlike the string extras, the formula image is a resource id read as an int from the
        // extras Bundle.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        // Radio button N matches field etQN and spinner spUnitN; calculate depends on this index
        // pairing when it chooses which four fields and spinners to read.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        // Values are read as text and parsed only inside calculate; nothing restricts input here.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);

        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // Each spinner gets its own listener instance. calculate does not rely on it, because it
        // reads getSelectedItemPosition directly when the button is pressed.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Units for spinner 1, in the order T, mT, μT, nT, pT, kT, MT. Choosing kT sends index 5
        // to calculateQ, so inserting or reordering entries changes which index is sent for the
        // same label.
        List<String> magnetic_induction = new ArrayList<String>();
        magnetic_induction.add("T");
        magnetic_induction.add("mT");
        magnetic_induction.add("\u03bcT");
        magnetic_induction.add("nT");
        magnetic_induction.add("pT");
        magnetic_induction.add("kT");
        magnetic_induction.add("MT");

        // Only one entry, so spUnit2 always reports position 0 to calculateQ.
        List<String> permeability = new ArrayList<String>();
        permeability.add("H/m");

        // Length units in the order m, mm, cm, dm, km. The index sent is the position in this
        // list, so choosing dm sends 3, not a value sorted by size.
        List<String> metr = new ArrayList<String>();
        metr.add("m");
        metr.add("mm");
        metr.add("cm");
        metr.add("dm");
        metr.add("km");

        // Current units in the same prefix order as the induction list, so index 2 is μA and index
        // 6 is MA.
        List<String> current = new ArrayList<String>();
        current.add("A");
        current.add("mA");
        current.add("\u03bcA");
        current.add("nA");
        current.add("pA");
        current.add("kA");
        current.add("MA");

        // A single blank entry gives element3 no real unit choice. Its spinner always reports
        // position 0, which still goes through calculateQ with element3's base unit string.
        List<String> nothing = new ArrayList<String>();
        nothing.add(" ");

        // Adapters pair spinners 1 to 5 with the induction, permeability, blank, current and
        // length lists in that order. The element order in the extras must match this pairing, or
        // the wrong unit lists appear beside the fields.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, magnetic_induction);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, permeability);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nothing);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, current);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);
        ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, metr);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(adapter5);

        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate's own checks cover only empty fields and text that starts and ends with a dot.
        // Any other text Double.parseDouble cannot read, such as "-" or "1e", throws
        // NumberFormatException, which is caught here and shown as the generic wrong-value alert
        // instead of ending the activity.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Any field parsed before the failing one keeps its new raw value in its dQ
                    // field, but no result dialog is built.
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Only one branch runs per press, chosen by the checked radio button. Each branch checks its
     * four inputs in a fixed order and stops at the first one that fails, showing an alert that
     * names it, so the user fixes fields one at a time. A field is parsed as soon as it passes,
     * before the next is checked, so an early stop leaves earlier dQ fields holding raw,
     * unconverted numbers until a full run converts them.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Rejects an empty field, or text that both starts and ends with a dot: ".", ".." and
            // ".5." all fail here. "5." and ".5" pass and parse to 5.0 and 0.5. EditText length is
            // never negative, so "<= 0" only catches empty text.
            if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                alertDialog.setTitle(R.string.alert);
                // The message is the localized "enter" string with the missing element's name
                // appended directly after it.
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Parsed immediately, so bad text in etQ2 throws before etQ3 is even checked.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() <= 0 || (etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter) + element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            // Spinner 1 is not read because element1 is the unknown. The four
                            // positions must be captured before the calculateQ calls below use
                            // them.
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // Each value is replaced by units.calculateQ's result for its
                            // base-unit string and spinner index. From here on, dQ2 to dQ5 hold
                            // those rescaled numbers, which both the formula and the procedure
                            // text use.
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Solves element1 = element2 × element3 × element4 / element5. With
                            // rescaled values 2, 3, 4 and 8 the result is 24 / 8 = 3. A zero
                            // element5 gives an infinite or NaN double rather than an exception,
                            // so no alert appears.
                            dResult = dQ2 * dQ3 * dQ4 / dQ5;

                            // The pattern gives engineering notation. "##0" lets the mantissa have
                            // one to three integer digits, so the exponent is a multiple of three,
                            // and the mantissa keeps at most five significant digits. For example,
                            // 0.00012345 formats as "123.45E-6" and then becomes "123.45 x 10^-6".
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            // A zero exponent is dropped: 3 formats as "3E0", becomes "3 x 10^0",
                            // then "3 ", keeping the space that the "E" replacement added.
                            // Checking endsWith first leaves other exponents such as 10^3 or 10^-6
                            // untouched.
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");

                            // A plain Dialog with a custom layout shows the result. The ids
                            // tv_result, res_spinner, btn_ok and btn_procedure are looked up in
                            // that layout, not in the activity.
                            final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3e4de5.this);
                            dialog.setContentView(R.layout.activity_result_dialog);
                            dialog.setTitle(R.string.result);
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // First shows dResult as computed, labelled with element1's base unit.
                            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            // Offers the unit labels that units.getList returns for element1's
                            // base unit. The selected index goes back into units.ConvertToSelected
                            // with the same base unit, so both calls work on the same list order.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2e3e4de5.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Always converts from dResult rather than from the text on
                                    // screen, so switching units back and forth never compounds
                                    // rounding.
                                    double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    // Overwrites the shared strResult field, which the procedure
                                    // button later copies into sResult, so the procedure screen
                                    // shows the value in the unit picked last.
                                    strResult = df.format(r);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0"))
                                        strResult = strResult.replace("x 10^0", "");
                                    // The label is the selected spinner text, not the base unit,
                                    // so the value and its unit stay matched.
                                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                                }

                                // Nothing to do; the text keeps the last value shown.
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Closes only the dialog; the activity's fields and their values stay,
                            // so the user can press Calculate again.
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

                                    // Formats the four rescaled inputs the same way as the result.
                                    // They are read from the fields when the button is tapped, not
                                    // when the dialog was built.
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strDQ2 = df.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0"))
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    strDQ3 = df.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0"))
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    strDQ4 = df.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0"))
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    strDQ5 = df.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0"))
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    // Lists each known as its rescaled value next to its base-unit
                                    // label, and the unknown as "?"; this text has no trailing
                                    // newline.
                                    sElements = element1 + " = ?\n" +
                                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                            element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                                            element5 + " = " + strDQ5 + " " + element5BaseUnit;
                                    // Describes the fraction element1 = element2 element3 element4
                                    // / element5. Names are joined with no separator, so names
                                    // "A", "B" and "C" give "ABC".
                                    sElementsMain = element1;
                                    sElementsUp = element2 + element3 + element4;
                                    sElementsDown = element5;
                                    // Numerator numbers are joined with " x ", for example "2 x 3
                                    // x 4" over "8".
                                    sElementsUpN = strDQ2 + " x " + strDQ3 + " x " + strDQ4;
                                    sElementsDownN = strDQ5;
                                    // Pairs strResult, last set by the unit spinner listener, with
                                    // that spinner's label. If the spinner has no selection, it
                                    // falls back to the base unit, and strResult then still holds
                                    // the base-unit value.
                                    sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                                    // Only this branch uses procedure1, which needs no rearranged
                                    // formula because element1 is already on its own in the
                                    // original form.
                                    procedure1();
                                }
                            });

                            // Shown only after all three listeners are attached.
                            dialog.show();
                        }
                    }
                }
            }
        } else if (rbElement2.isChecked()) {
            // Same rule as before: an empty field or dot-bounded text shows an alert naming
            // element1 and stops.
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Stored at once; if a later check fails, this raw value stays in dQ1 until a full
                // run rescales it.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() <= 0 || (etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter) + element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            // The read order of positions does not matter, as long as all four are
                            // read before the calculateQ calls.
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            // Rescales the four knowns; element2's spinner is ignored because
                            // element2 is the result.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Solves element2 = element1 × element5 / (element3 × element4). The
                            // parentheses matter: dQ1 * dQ5 / dQ3 * dQ4 would multiply by element4
                            // instead. Example: 6 and 4 over 2 and 3 give 24 / 6 = 4.
                            dResult = dQ1 * dQ5 / (dQ3 * dQ4);

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");

                            final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3e4de5.this);
                            dialog.setContentView(R.layout.activity_result_dialog);
                            dialog.setTitle(R.string.result);
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // Initially labelled with element2's base unit, which matches the
                            // unconverted dResult.
                            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            // The result units come from element2's base unit, not from the
                            // single-entry list on spUnit2.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2e3e4de5.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts from dResult using element2's base unit and the
                                    // chosen index, then reformats with the same pattern.
                                    double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(r);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0"))
                                        strResult = strResult.replace("x 10^0", "");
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

                                    // Formats the rescaled knowns 1, 3, 4 and 5 for the procedure
                                    // text.
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strDQ1 = df.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0"))
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    strDQ3 = df.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0"))
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    strDQ4 = df.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0"))
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    strDQ5 = df.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0"))
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    // Unlike branch 1, every line here ends with a newline,
                                    // including the last.
                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                            element2 + " = ?\n" +
                                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                            element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                                            element5 + " = " + strDQ5 + " " + element5BaseUnit + "\n";
                                    // The first set of strings still describes the original
                                    // element1 form. The numbers in ElementsUpN and ElementsDownN
                                    // follow the rearranged element2 form instead, matching
                                    // sElementsUp2 and sElementsDown2 below.
                                    sElementsMain = element1;
                                    sElementsUp = element2 + element3 + element4;
                                    sElementsDown = element5;
                                    sElementsUpN = strDQ1 + " x " + strDQ5;
                                    sElementsDownN = strDQ3 + " x " + strDQ4;
                                    // Writes the cross-multiplied equation without operators;
                                    // names A, E, B, C, D would give "AE = BCD".
                                    formula = element1 + element5 + " = " + element2 + element3 + element4;
                                    // Rearranged form: element2 = element1 element5 / (element3
                                    // element4), the same split as the numeric strings above.
                                    sElementsMain2 = element2;
                                    sElementsUp2 = element1 + element5;
                                    sElementsDown2 = element3 + element4;
                                    // As in branch 1, the unit comes from the result spinner and
                                    // strResult carries its converted value.
                                    sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                                    // procedure3 receives both the original and the rearranged
                                    // form.
                                    procedure3();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        } else if (rbElement3.isChecked()) {
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Parsed only after the empty check passes; dot-bounded text never reaches
                // parseDouble.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if (etQ5.length() <= 0 || (etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter) + element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            // Positions for elements 1, 2, 4 and 5 are captured before rescaling.
                            spPosition4 = spUnit4.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Solves element3 = element1 × element5 / (element2 × element4).
                            // Example: 10 and 3 over 5 and 2 give 30 / 10 = 3. A zero in either
                            // denominator factor yields infinity or NaN instead of an alert.
                            dResult = dQ1 * dQ5 / (dQ2 * dQ4);

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");

                            final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3e4de5.this);
                            dialog.setContentView(R.layout.activity_result_dialog);
                            dialog.setTitle(R.string.result);
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // Labelled with element3's base unit until the spinner picks another
                            // unit.
                            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            // The result spinner can offer several units for element3 even though
                            // its input spinner offers only a blank.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2e3e4de5.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Conversion uses element3's base unit with the chosen index.
                                    double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(r);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0"))
                                        strResult = strResult.replace("x 10^0", "");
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

                                    // Formats the rescaled knowns 1, 2, 4 and 5.
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strDQ1 = df.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0"))
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    strDQ2 = df.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0"))
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    strDQ4 = df.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0"))
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    strDQ5 = df.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0"))
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                            element3 + " = ?\n" +
                                            element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                                            element5 + " = " + strDQ5 + " " + element5BaseUnit + "\n";
                                    // The original-form strings are identical in every branch;
                                    // only the numeric and "2" strings change with the unknown.
                                    sElementsMain = element1;
                                    sElementsUp = element2 + element3 + element4;
                                    sElementsDown = element5;
                                    // Numerator is element1 × element5 and denominator element2 ×
                                    // element4, in the same order as the computation.
                                    sElementsUpN = strDQ1 + " x " + strDQ5;
                                    sElementsDownN = strDQ2 + " x " + strDQ4;
                                    // Same cross-multiplied equation text as branches 2 and 4.
                                    formula = element1 + element5 + " = " + element2 + element3 + element4;
                                    // Rearranged form: element3 = element1 element5 / (element2
                                    // element4).
                                    sElementsMain2 = element3;
                                    sElementsUp2 = element1 + element5;
                                    sElementsDown2 = element2 + element4;
                                    sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                                    procedure3();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        } else if (rbElement4.isChecked()) {
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Parsed right after its check, before etQ2 is examined.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if (etQ5.length() <= 0 || (etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter) + element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());

                            // Captures positions for elements 3, 2, 1 and 5.
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition5 = spUnit5.getSelectedItemPosition();

                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                            // Solves element4 = element1 × element5 / (element3 × element2); the
                            // order in the denominator does not change the value. Example: 8 and 3
                            // over 2 and 3 give 24 / 6 = 4.
                            dResult = dQ1 * dQ5 / (dQ3 * dQ2);

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");

                            final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3e4de5.this);
                            dialog.setContentView(R.layout.activity_result_dialog);
                            dialog.setTitle(R.string.result);
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // Labelled with element4's base unit before any re-conversion.
                            tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

                            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            // The unit list comes from units.getList for element4's base unit.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2e3e4de5.this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Converts from dResult for each selection, never from the
                                    // shown text.
                                    double r = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(r);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0"))
                                        strResult = strResult.replace("x 10^0", "");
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

                                    // Formats the rescaled knowns 1, 2, 3 and 5.
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strDQ1 = df.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0"))
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    strDQ2 = df.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0"))
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    strDQ3 = df.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0"))
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    strDQ5 = df.format(dQ5);
                                    strDQ5 = strDQ5.replace("E", " x 10^");
                                    if (strDQ5.endsWith("x 10^0"))
                                        strDQ5 = strDQ5.replace("x 10^0", "");
                                    // Lists the known values, with element4 shown as "?".
                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                            element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                            element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                            element4 + " = ?\n" +
                                            element5 + " = " + strDQ5 + " " + element5BaseUnit + "\n";
                                    sElementsMain = element1;
                                    sElementsUp = element2 + element3 + element4;
                                    sElementsDown = element5;
                                    // Numbers follow the rearranged form: element1 × element5 over
                                    // element2 × element3.
                                    sElementsUpN = strDQ1 + " x " + strDQ5;
                                    sElementsDownN = strDQ2 + " x " + strDQ3;
                                    formula = element1 + element5 + " = " + element2 + element3 + element4;
                                    // Rearranged form: element4 = element1 element5 / (element2
                                    // element3).
                                    sElementsMain2 = element4;
                                    sElementsUp2 = element1 + element5;
                                    sElementsDown2 = element2 + element3;
                                    // The result unit falls back to element4's base unit when the
                                    // spinner has no selection.
                                    sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                                    procedure3();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        } else if (rbElement5.isChecked()) {
            if (etQ1.length() <= 0 || (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // Each of the four knowns is parsed in turn as it passes its check.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() <= 0 || (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() <= 0 || (etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if (etQ4.length() <= 0 || (etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter) + element4);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            dQ4 = Double.parseDouble(etQ4.getText().toString());

                            // element5's spinner is not read because element5 is the unknown.
                            spPosition3 = spUnit3.getSelectedItemPosition();
                            spPosition2 = spUnit2.getSelectedItemPosition();
                            spPosition1 = spUnit1.getSelectedItemPosition();
                            spPosition4 = spUnit4.getSelectedItemPosition();

                            // Rescales elements 1 to 4 with their own base units and indices.
                            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                            // Solves element5 = element2 × element3 × element4 / element1, the
                            // reverse of branch 1. Example: 2, 3 and 4 over 8 give 3. If element1
                            // is 0, the result is infinity or NaN and no alert is shown.
                            dResult = dQ2 * dQ3 * dQ4 / dQ1;

                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                                strResult = strResult.replace("x 10^0", "");

                            final Dialog dialog = new Dialog(EaM_Calculator_e1Ee2e3e4de5.this);
                            dialog.setContentView(R.layout.activity_result_dialog);
                            dialog.setTitle(R.string.result);
                            final TextView tvResult = dialog.findViewById(R.id.tv_result);
                            // Labelled with element5's base unit.
                            tvResult.setText(element5 + " = " + strResult + " " + element5BaseUnit);

                            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                            // The unit list comes from units.getList for element5's base unit.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2e3e4de5.this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            resSpinner.setAdapter(adapter);
                            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Re-converts dResult with element5's base unit for the
                                    // selected index.
                                    double r = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strResult = df.format(r);
                                    strResult = strResult.replace("E", " x 10^");
                                    if (strResult.endsWith("x 10^0"))
                                        strResult = strResult.replace("x 10^0", "");
                                    tvResult.setText(element5 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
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

                                    // Formats the rescaled knowns 1 to 4.
                                    DecimalFormat df = new DecimalFormat("##0.####E0");
                                    strDQ1 = df.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0"))
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    strDQ2 = df.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0"))
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    strDQ3 = df.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");
                                    if (strDQ3.endsWith("x 10^0"))
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    strDQ4 = df.format(dQ4);
                                    strDQ4 = strDQ4.replace("E", " x 10^");
                                    if (strDQ4.endsWith("x 10^0"))
                                        strDQ4 = strDQ4.replace("x 10^0", "");
                                    // Like branch 1, the text ends with the "?" line and has no
                                    // trailing newline.
                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                        element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                        element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" +
                                        element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n" +
                                        element5 + " = ?";
                                    // The original-form names are unchanged, but the numbers put
                                    // the three-element product over element1, matching
                                    // sElementsUp2 and sElementsDown2.
                                    sElementsMain = element1;
                                    sElementsUp = element2 + element3 + element4;
                                    sElementsDown = element5;
                                    sElementsUpN = strDQ2 + " x " + strDQ3 + " x " + strDQ4;
                                    sElementsDownN = strDQ1;
                                    formula = element1 + element5 + " = " + element2 + element3 + element4;
                                    // Rearranged form: element5 = element2 element3 element4 /
                                    // element1.
                                    sElementsMain2 = element5;
                                    sElementsUp2 = element2 + element3 + element4;
                                    sElementsDown2 = element1;
                                    sResult = element5 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element5BaseUnit);
                                    // Uses procedure3, as branches 2 to 4 do, because the unknown
                                    // is not element1.
                                    procedure3();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }
        } else {
            // Reached when no radio button is checked. This branch builds its alert with the
            // androidx builder while the others use android.app.AlertDialog; BUTTON_NEUTRAL is the
            // shared DialogInterface constant, so it works with either.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1Ee2e3e4de5.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Sends seven extras describing the direct division to procedure_division_1. The s-fields must
     * already be filled, which the procedure button does just before calling this.
     */
    public void procedure1() {
        Intent i = new Intent(EaM_Calculator_e1Ee2e3e4de5.this, procedure_division_1.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        startActivity(i);
    }

    /**
     * Sends six extras to procedure_division_2, with sFinalFormula in place of the numeric
     * numerator and denominator that procedure1 sends.
     */
    public void procedure2() {
        Intent i = new Intent(EaM_Calculator_e1Ee2e3e4de5.this, procedure_division_2.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("FinalFormula", sFinalFormula);
        startActivity(i);
    }

    /**
     * Sends the original form (ElementsMain, Up, Down), the rearranged form (the "2" keys), the
     * numeric strings and the cross-multiplied formula to procedure_division_3. The receiving
     * activity must read them with these same key strings.
     */
    public void procedure3() {
        Intent i = new Intent(EaM_Calculator_e1Ee2e3e4de5.this, procedure_division_3.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        i.putExtra("ElementsUp2", sElementsUp2);
        i.putExtra("Formula", formula);
        i.putExtra("ElementsDown2", sElementsDown2);
        i.putExtra("ElementsMain2", sElementsMain2);
        startActivity(i);
    }
}
