/*
 * Solves the relation e1·e4 = e2·e3 for whichever of four quantities the user marks with a radio
 * button. onCreate reads the quantity symbols, base units, description and formula image from the
 * launching Intent, labels the radio buttons and fills each of the four unit spinners with a list
 * from Units. Pressing Calculate runs calculate(), which checks the other three inputs in order,
 * scales them through Units, applies the rearranged formula and opens a result dialog whose
 * spinner can show the answer in other units. The dialog's procedure button packs symbols and
 * numbers into string fields and passes them to a step-by-step screen through procedure1() or
 * procedure3().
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

/**
 * Input values, the answer and the procedure text are kept in fields rather than locals. The
 * anonymous dialog listeners created inside calculate() read and overwrite these same values after
 * calculate() has returned.
 */
public class EaM_Calculator_e1Ee2e3De4 extends AppCompatActivity {

    Button btnCalculate;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    EditText etQ1, etQ2, etQ3, etQ4;
    Units units;
    /**
     * dQ1 to dQ4 first hold the parsed text, then are overwritten by the value Units.calculateQ
     * returns, so the procedure button later formats these returned values, not what was typed.
     * dResult holds the answer before any result-spinner conversion, so each spinner change
     * converts from the same number and conversions never compound.
     */
    double dQ1, dQ2, dQ3, dQ4, dResult;
    /**
     * Selected positions of the input unit spinners. They are read only inside calculate(), for
     * the three known quantities; the unknown quantity's own spinner position is never read.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * Symbol text and base unit string for each of the four quantities, filled from the Intent in
     * onCreate. Each base unit string serves both as a display label and as the key given to
     * Units.getList, calculateQ and ConvertToSelected.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    /**
     * description is shown in tv_description. formula holds the cross-multiplied equation text for
     * procedure3 and is assigned only in the branches that solve for the second, third or fourth
     * quantity.
     */
    String description, formula;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    TextView tvDescription;

    /**
     * Extras for the procedure screens: the listing of given values, the answer line, the first
     * fraction (Main, Up, Down symbols with UpN, DownN numbers) and, with the 2 suffix, the
     * rearranged fraction that only procedure3 sends. All are filled in the procedure button
     * handler just before the Intent is built.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsUp2, sElementsDown2, sElementsMain2, sFinalFormula, strDQ1, strDQ2, strDQ3, strDQ4;

    /**
     * Most recent formatted answer. The result spinner listener overwrites it on every selection,
     * so the procedure screen receives the number in the unit currently shown in the dialog.
     */
    String strResult;
    String strLine;

    /**
     * Shows the drawable whose resource id arrives in the "image" extra.
     */
    ImageView formula_view;
    /**
     * Units is created at construction, so it already exists when onCreate asks it for the spinner
     * lists.
     */
    public EaM_Calculator_e1Ee2e3De4() {
        units = new Units();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which sends it to
        // onBackPressed. The action bar title comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.c_4);
        // The launching Intent is expected to carry Description, Element1 to Element4 and their
        // _Base_Unit strings; getStringExtra returns null for any missing key, and that null is
        // then shown as text or passed on to Units.
        description =  getIntent().getStringExtra("Description");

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

        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" key is absent, so the image view is then given
        // resource id 0.
        Bundle extras = getIntent().getExtras();
        int image_id = extras.getInt("image");
        formula_view.setImageResource(image_id);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        // Each input spinner gets a CustomOnItemSelectedListener, but calculate() does not rely on
        // it: it reads the chosen unit through getSelectedItemPosition at the moment Calculate is
        // pressed.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());


        // Every spinner is filled from Units.getList with its own quantity's base unit.
        // calculate() later passes that same base unit and the selected position to calculateQ,
        // which keeps each index matched to the list it came from. The order in which the four
        // adapters are attached has no effect.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter);

        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);


        btnCalculate = findViewById(R.id.btn_calculate);
        // handle the computing
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for text that passes the dot
                // test in calculate(), such as "1.2.3" or "-". The catch turns that into an alert
                // instead of a crash; fields parsed before the failing one keep their new values.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2e3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        // Any exception from setting the navigation bar colour is ignored, so the screen still
        // opens with the default bar colour.
        try{
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch(Exception e){
        }
    }

    /**
     * Branches on the checked radio button to choose the unknown. Each branch tests the other
     * three inputs one after another, so the first empty field yields an alert naming its symbol
     * and nothing is computed. With no radio button checked, an alert_message dialog appears
     * instead. Parse errors are not caught here; they propagate to the Calculate click handler.
     */
    public void calculate(){
        // Unknown is the first quantity: e1 = e2·e3 / e4.
        if(rbElement1.isChecked()) {
            // The dot test only turns away text that both begins and ends with ".", such as a lone
            // "."; ".5" and "5." pass and parse as 0.5 and 5.0. Any other text that parseDouble
            // cannot read throws instead of being caught by this test.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        // Each typed number is replaced by what Units.calculateQ returns for its
                        // base unit and chosen spinner entry. The formula below works on these
                        // returned values, and the answer is then labelled with the unknown's base
                        // unit.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Worked case with returned values e2 = 6, e3 = 4, e4 = 8: (6·4)/8 = 3. A
                        // zero divisor yields Infinity or NaN in double arithmetic rather than an
                        // exception, and the dialog shows that value.
                        dResult = (dQ2*dQ3)/dQ4;

                        // The pattern gives engineering notation: up to three integer digits, an
                        // exponent that is a multiple of three and at most five significant
                        // digits, using the default locale's decimal separator. 12345 formats as
                        // "12.345E3" and becomes "12.345 x 10^3". 3 formats as "3E0", becomes "3 x
                        // 10^0", and the endsWith test strips the suffix, leaving "3 " with a
                        // trailing space.
                        DecimalFormat formatter = new DecimalFormat("##0.####E0");
                        strResult = formatter.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){
                            strResult = strResult.replace("x 10^0", "");
                        }
                        // A plain Dialog built from activity_result_dialog shows the answer first
                        // in the base unit. Its spinner and buttons belong to that layout, so they
                        // are found through dialog.findViewById, not the activity's.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // The result spinner lists the same units as the unknown's input spinner,
                        // since both lists come from getList with element1BaseUnit.
                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        // On each selection the answer is rebuilt from dResult, never from the
                        // text already shown, using ConvertToSelected with the new position. The
                        // text is stored in the shared strResult so the procedure button sends the
                        // displayed value. Android normally also reports the initial selection
                        // once the spinner is laid out, which replaces the base unit label with
                        // the first list entry's text.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                double dConvertedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strResult = formatter.format(dConvertedResult);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0")){
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });


                        // OK only closes the dialog; the computed fields stay set on the activity.
                        final Button dialogBtn_ok = dialog.findViewById(R.id.btn_ok);
                        dialogBtn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // The procedure handler runs only when pressed, so it formats whatever dQ2
                        // to dQ4 and strResult hold at that moment, with the same engineering
                        // format as the answer.
                        final Button dialogBtn_procedure = dialog.findViewById(R.id.btn_procedure);
                        dialogBtn_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strDQ2 = formatter.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0")){
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                strDQ3 = formatter.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0")){
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                strDQ4 = formatter.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0")){
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                // sElements lists each known value with its base unit on its own
                                // line and marks the unknown with "?". With returned values 6000,
                                // 4000 and 8000, strDQ2 is "6 x 10^3", sElementsUpN becomes "6 x
                                // 10^3 x 4 x 10^3" and sElementsDownN "8 x 10^3".
                                sElements = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = element4;
                                sElementsUpN = strDQ2 + " x " + strDQ3;
                                sElementsDownN = strDQ4;
                                // sResult pairs the answer text currently shown with the label of
                                // the spinner's selected item, falling back to the base unit when
                                // the spinner has no selected item.
                                sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                                // Solving for the first quantity needs no rearrangement, so
                                // procedure1 is used and formula and the 2-suffixed fields are not
                                // assigned in this branch.
                                procedure1();
                            }
                        });
                        dialog.show();
                    } else {
                        // A missing input produces an alert made of the enter string followed by
                        // the symbol of the first empty field found; its OK button only dismisses
                        // it.
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else if(rbElement2.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Worked case with returned values e1 = 3, e4 = 8, e3 = 4: (3·8)/4 = 6,
                        // which reverses the first branch's example.
                        dResult = (dQ1*dQ4)/dQ3;

                        DecimalFormat formatter = new DecimalFormat("##0.####E0");
                        strResult = formatter.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){
                            strResult = strResult.replace("x 10^0", "");
                        }
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first line of the dialog shows the answer in element2's base unit
                        // until the result spinner reports a selection.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Conversion uses element2BaseUnit, the same key that filled this
                                // spinner, so the selected position matches an entry in that unit
                                // list.
                                double dConvertedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strResult = formatter.format(dConvertedResult);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0")){
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        final Button dialogBtn_ok = dialog.findViewById(R.id.btn_ok);
                        dialogBtn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final Button dialogBtn_procedure = dialog.findViewById(R.id.btn_procedure);
                        dialogBtn_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Inputs are formatted from dQ1, dQ3 and dQ4 after calculateQ,
                                // matching the base unit labels used in sElements.
                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strDQ1 = formatter.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0")){
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ3 = formatter.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0")){
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                strDQ4 = formatter.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0")){
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                // The symbol fields keep the e1 = e2e3 / e4 layout for the first
                                // step, while sElementsUpN and sElementsDownN hold the numbers of
                                // the fraction actually computed, e1·e4 over e3.
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = element4;
                                sElementsUpN = strDQ1 + " x " + strDQ4;
                                sElementsDownN = strDQ3;

                                // formula is the cross-multiplied form built by joining symbols
                                // with no separator, so symbols a, b, c, d give "ad = bc". The
                                // 2-suffixed fields describe the rearranged fraction e2 = e1e4 /
                                // e3 that procedure3 shows as the second step.
                                formula = element1 + element4 + " = " + element2 + element3;
                                sElementsMain2 = element2;
                                sElementsUp2 = element1 + element4;
                                sElementsDown2 = element3;
                                // The unit text comes from the result spinner's selection when
                                // there is one, otherwise from element2's base unit.
                                sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                                // procedure3 is used for every unknown other than the first, since
                                // these need the rearranged second step.
                                procedure3();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else if(rbElement3.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Worked case with returned values e1 = 3, e4 = 8, e2 = 6: 24/6 = 4.
                        dResult = (dQ1*dQ4)/dQ2;

                        DecimalFormat formatter = new DecimalFormat("##0.####E0");
                        strResult = formatter.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){
                            strResult = strResult.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The answer is labelled with element3 and its base unit until a result
                        // spinner selection replaces the unit text.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts from dResult with element3's base unit, the same key
                                // used to build this spinner's list.
                                double dConvertedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strResult = formatter.format(dConvertedResult);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0")){
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        final Button dialogBtn_ok = dialog.findViewById(R.id.btn_ok);
                        dialogBtn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final Button dialogBtn_procedure = dialog.findViewById(R.id.btn_procedure);
                        dialogBtn_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strDQ1 = formatter.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0")){
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ2 = formatter.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0")){
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                strDQ4 = formatter.format(dQ4);
                                strDQ4 = strDQ4.replace("E", " x 10^");
                                if(strDQ4.endsWith("x 10^0")){
                                    strDQ4 = strDQ4.replace("x 10^0", "");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?" + "\n" + element4 + " = " + strDQ4 + " " + element4BaseUnit;
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = element4;
                                sElementsUpN = strDQ1 + " x " + strDQ4;
                                sElementsDownN = strDQ2;

                                formula = element1 + element4 + " = " + element2 + element3;
                                // Same formula text as the second branch; only the result symbol
                                // and the denominator change, to e3 and e2, while the numerator
                                // stays e1e4.
                                sElementsMain2 = element3;
                                sElementsUp2 = element1 + element4;
                                sElementsDown2 = element2;
                                // Falls back to element3's base unit when the result spinner has
                                // no selected item.
                                sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                                procedure3();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element4);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else if(rbElement4.isChecked()) {
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());

                        // Only the three known quantities' spinner positions are read; spUnit4 is
                        // not consulted here.
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();

                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        // Worked case with returned values e2 = 6, e3 = 4, e1 = 3: 24/3 = 8.
                        dResult = (dQ2*dQ3)/dQ1;

                        DecimalFormat formatter = new DecimalFormat("##0.####E0");
                        strResult = formatter.format(dResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){
                            strResult = strResult.replace("x 10^0", "");
                        }

                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The answer is labelled with element4 and its base unit until a result
                        // spinner selection replaces the unit text.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);

                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts from dResult with element4's base unit, the same key
                                // used to build this spinner's list.
                                double dConvertedResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strResult = formatter.format(dConvertedResult);
                                strResult = strResult.replace("E", " x 10^");
                                if(strResult.endsWith("x 10^0")){
                                    strResult = strResult.replace("x 10^0", "");
                                }
                                tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        final Button dialogBtn_ok = dialog.findViewById(R.id.btn_ok);
                        dialogBtn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        final Button dialogBtn_procedure = dialog.findViewById(R.id.btn_procedure);
                        dialogBtn_procedure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DecimalFormat formatter = new DecimalFormat("##0.####E0");
                                strDQ1 = formatter.format(dQ1);
                                strDQ1 = strDQ1.replace("E", " x 10^");
                                if(strDQ1.endsWith("x 10^0")){
                                    strDQ1 = strDQ1.replace("x 10^0", "");
                                }

                                strDQ2 = formatter.format(dQ2);
                                strDQ2 = strDQ2.replace("E", " x 10^");
                                if(strDQ2.endsWith("x 10^0")){
                                    strDQ2 = strDQ2.replace("x 10^0", "");
                                }

                                strDQ3 = formatter.format(dQ3);
                                strDQ3 = strDQ3.replace("E", " x 10^");
                                if(strDQ3.endsWith("x 10^0")){
                                    strDQ3 = strDQ3.replace("x 10^0", "");
                                }

                                sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n" + element4 + " = ?";
                                sElementsMain = element1;
                                sElementsUp = element2 + element3;
                                sElementsDown = element4;
                                // The numerator matches the first branch's, but the denominator is
                                // e1 instead of e4, following the fraction computed in this
                                // branch.
                                sElementsUpN = strDQ2 + " x " + strDQ3;
                                sElementsDownN = strDQ1;

                                formula = element1 + element4 + " = " + element2 + element3;
                                // Rearranged fraction e4 = e2e3 / e1 for procedure3's second step.
                                sElementsMain2 = element4;
                                sElementsUp2 = element2 + element3;
                                sElementsDown2 = element1;
                                sResult = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);
                                procedure3();
                            }
                        });
                        dialog.show();
                    } else {
                        final AlertDialog dialog = new AlertDialog.Builder(this).create();
                        dialog.setTitle(R.string.alert);
                        dialog.setMessage(getString(R.string.enter) + element3);
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else{
            // This alert uses the AndroidX AlertDialog, while the missing-input alerts use the
            // platform one; both show one message with a dismissing OK button.
            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_message));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Starts procedure_division_1 with the seven strings filled by the procedure button. It reads
     * the fields as they are at call time, so they must be assigned first; otherwise it sends
     * whatever an earlier calculation left, or null.
     */
    public void procedure1(){
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result" , sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }
    /**
     * Sends the same seven extras as procedure1 plus Formula and the three 2-suffixed fields,
     * targeting procedure_division_3; those four fields are set only by the second, third and
     * fourth branches.
     */
    public void procedure3() {
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result" , sResult);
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
        // Only the home/up item is handled here, and it goes to onBackPressed; any other item
        // falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
