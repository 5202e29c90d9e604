/*
 * Solves one relation among five quantities, Q1·Q2 = Q3 + ½·Q4·Q5², for whichever of Q2 to Q5 the
 * user marks with a radio button, with Q1 held at a fixed constant. onCreate reads the labels,
 * base-unit keys and formula image from the launching intent, fills the five unit spinners and
 * wires the Calculate button. Each click sets dQ1 and then calls calculate, which validates and
 * parses the three other inputs, converts them through the shared Units instance and evaluates the
 * rearranged formula into the dResult field. It then opens a dialog whose spinner re-expresses
 * that field in another unit. Malformed numbers leave calculate as a NumberFormatException, which
 * the click handler turns into an alert.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields hold the state shared by onCreate, the click handler, calculate and the dialog listeners;
 * the dQ fields and dResult are overwritten on each calculation rather than passed between methods
 * as arguments.
 */
public class QP_Calculator_e1e2Ee3A05e4e5p2 extends AppCompatActivity {
    /**
     * There is no position field for Q1 because Q1 never goes through unit conversion; each
     * position is read fresh from its spinner inside calculate, just before conversion, and keeps
     * its last value between calculations.
     */
    int spPosition2, spPosition3, spPosition4, spPosition5;
    TextView tvDescription;
    /**
     * Element labels go onto the radio buttons and into the result and alert texts, while the
     * base-unit keys go to Units both for converting inputs and for building the result spinner's
     * list.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, element5, element5BaseUnit;
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    ImageView formula_view;
    /**
     * dQ1 is assigned only in the Calculate click handler, so until the first click it keeps the
     * double default 0.0; dResult is read later by the result dialog's spinner listener, not
     * copied into it.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;
    /**
     * One Units instance serves every branch, both to convert the entered values and to convert
     * dResult for the result dialog.
     */
    Units units = new Units();

    //Spinner
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;

    //Button
    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Umožňuje používat ActionBar>Title a ActionBar>Back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Změní ActionBar>Title na požadovaný
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // setContentView has to run before every findViewById call below, because before it the
        // activity has no view hierarchy and each lookup returns null.
        setContentView(R.layout.c_5);

        // Any exception while setting the navigation bar colour is swallowed, so the screen still
        // opens with the default colour.
        try {
            //Nastaví barvu navigační lišty
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignore) {
        }

        //Přijímá data z Intentu
        description = getIntent().getStringExtra("Description");
        // getStringExtra returns null for a missing key, so the launching intent is expected to
        // carry all five labels and all five base-unit keys read here.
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

        //Zobrazuje obrázek se vzorci
        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when "image" is absent, and getExtras is null when the intent carries
        // no extras at all, so the caller has to pass a drawable resource id under this key.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        //RadioButtons
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        // The radio labels come from the intent, and the same strings are reused as the left-hand
        // side of the result text and inside the "enter" alerts.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        //EditText
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        // This text is only shown to the user: calculate never parses etQ1, and dQ1 comes from the
        // literal in the click handler, so editing this field has no effect on any result.
        etQ1.setText("6.626070040 * 10^-34");

        //Description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // The same listener type is attached to every spinner, but calculate does not depend on
        // it; it reads each selection directly with getSelectedItemPosition.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner Drop down elements
        List<String> units1 = new ArrayList<>();
        // Only the selected index, never the text, is passed to units.calculateQ, so the order of
        // entries decides which index a visible unit produces; inserting or reordering entries
        // changes the index sent for the same unit.
        units1.add("kg");
        units1.add("mg");
        units1.add("g");
        units1.add("dkg");
        units1.add("t");

        // This list has a single entry, so spUnit1 always sits at position 0, and calculate never
        // reads its position.
        List<String> units4 = new ArrayList<>();
        units4.add("Js");

        List<String> units3 = new ArrayList<>();
        units3.add("J");
        units3.add("kJ");
        units3.add("MJ");
        units3.add("GJ");

        List<String> units5 = new ArrayList<>();
        units5.add("Hz");
        units5.add("kHz");
        units5.add("MHz");
        units5.add("GHz");

        List<String> units6 = new ArrayList<>();
        units6.add("m/s");
        units6.add("km/h");
        units6.add("m/min");

        // Creating adapter for spinner
        ArrayAdapter<String> s1Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units4);
        // Drop down layout style - list view with radio button
        s1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spUnit1.setAdapter(s1Adapter);

        // Creating adapter for spinner
        ArrayAdapter<String> s2Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units5);
        // Drop down layout style - list view with radio button
        s2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spUnit2.setAdapter(s2Adapter);

        // Creating adapter for spinner
        ArrayAdapter<String> s3Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units3);
        // Drop down layout style - list view with radio button
        s3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spUnit3.setAdapter(s3Adapter);

        // Creating adapter for spinner
        ArrayAdapter<String> s4Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units1);
        // Drop down layout style - list view with radio button
        s4Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spUnit4.setAdapter(s4Adapter);

        // Creating adapter for spinner
        ArrayAdapter<String> s5Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units6);
        // Drop down layout style - list view with radio button
        s5Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spUnit5.setAdapter(s5Adapter);

        //Button
        btnCalculate = findViewById(R.id.btn_calculate);

        //Nastavení akce button
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            //V případě zmáčknutí button bude provedena následující akce
            public void onClick(View v) {
                //Konstanty
                dQ1 = 6.62607004 * Math.pow(10, -34);

                // dQ1 is assigned just before this on every click, so calculate always sees the
                // constant here; a call to calculate that did not go through this handler would
                // still find 0.0 in dQ1.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // parseDouble throws for text that the "." guards let through, such as "1.5."
                    // or "12a". The throw leaves calculate before any dialog is built, and this
                    // general alert is shown instead of a message naming the field.
                    new AlertDialog.Builder(QP_Calculator_e1e2Ee3A05e4e5p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Dispatches on the checked radio button. Elements 2 to 5 are solved; element 1 and the case
     * where no button is checked only show an alert. Each solving branch checks its three inputs
     * in a fixed order and stops at the first that fails, with a message naming it. Otherwise it
     * reads the three spinner positions, converts, computes dResult and opens the result dialog.
     */
    public void calculate() {
        // Solves for Q2 from Q3, Q4 and Q5, checked in that order.
        if (rbElement2.isChecked()) {
            // The guard rejects empty text, and among non-empty text only text that both starts
            // and ends with ".", such as "." or ".5."; ".5" and "5." both pass and parse. Each
            // value is parsed as soon as its guard passes, so a malformed Q3 throws before Q4 or
            // Q5 are examined.
            if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                    if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                        dQ5 = Double.parseDouble(etQ5.getText().toString());
                        // Positions are read only after all three parses succeed, so a rejected
                        // input leaves the previously stored positions untouched.
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition5 = spUnit5.getSelectedItemPosition();

                        //Patřičná výsledná úprava dat pro výpočet
                        dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
                        // Each raw number is replaced by what units.calculateQ returns for its
                        // base-unit key and spinner index, so the formula works on the returned
                        // values. The three calls touch separate fields, so their order does not
                        // matter.
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //Výpočet výsledku - použito dle specifického vzorce
                        dResult = ((dQ3 + (0.5 * dQ4 * Math.pow(dQ5, 2))) / dQ1);

                        //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                        String formatResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                        // dResult above is (Q3 + ½·Q4·Q5²)/Q1; with Q3 = 0.62607004, Q4 = 3 and Q5
                        // = 2, the sum is 6.62607004 and dividing by 6.62607004e-34 gives 1e34.
                        // The pattern yields engineering notation with at most five significant
                        // digits, so 1e34 becomes "10E33" and then "10 x 10^33"; a zero exponent,
                        // as for 6, gives "6 x 10^0", which this line turns into "6 " plus a
                        // space.
                        if (formatResult.endsWith("x 10^0")) {
                            formatResult = formatResult.replace("x 10^0", " ");
                        }

                        //Nový dialog - nastavení parametrů a zobrazení
                        final Dialog dialog = new Dialog(this);
                        // The dialog and tvResult are final locals so that the spinner listener
                        // and the OK button can capture them.
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first text shows dResult unconverted, labelled with the base-unit
                        // key.
                        tvResult.setText(element2 + " = " + formatResult + " " + element2BaseUnit);

                        // Spinners
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // Creating adapter for spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        resSpinner.setAdapter(adapter);

                        //Akce při výběru položky
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Converts the dResult field as it stands when the selection happens,
                            // using the base-unit key and the chosen index. The unit label is the
                            // spinner's own entry from units.getList, so that list and
                            // ConvertToSelected have to use the same index order.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView,
                                                       View view, int i, long l) {
                                //Reakce na výběr
                                double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                                String formatResult = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                                // Here the zero-exponent suffix is replaced by an empty string
                                // instead of a space, so "6 x 10^0" becomes "6 " before the unit
                                // is appended.
                                if (formatResult.endsWith("x 10^0")) {
                                    formatResult = formatResult.replace("x 10^0", "");
                                }

                                // The unit text comes from the spinner item, not from
                                // element2BaseUnit as in the first text.
                                tvResult.setText(element2 + " = " + formatResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            // When nothing is selected, the text from the last selection or from
                            // the initial display stays as it is.
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                //Není důležité
                            }
                        });

                        //Definice button
                        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

                        ////Nastavení akce button
                        dialogBtnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            //V případě zmáčknutí button bude provedena následující akce
                            public void onClick(View v) {
                                // Only closes the dialog; the input fields, spinner positions and
                                // dResult keep their values for the next click.
                                dialog.dismiss();
                            }
                        });

                        //Zobrazení dialogu
                        dialog.show();
                    } else {
                        // Q5 failed its guard. The message is the "enter" string followed directly
                        // by the label, with nothing added in between.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element5);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Q4 failed its guard, so Q5 was never examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element4);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Q3 is the first input checked in this branch, so this message appears even when
                // the other fields are also empty.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement1.isChecked()) {
            // Element 1 is the fixed constant and is never solved for; this branch only shows the
            // planc_value string. It builds the AndroidX dialog while the input alerts use the
            // framework one, and both accept the same DialogInterface button constant.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.planc_value));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } else if (rbElement3.isChecked()) {
            // Solves for Q3 from Q2, Q4 and Q5, checked in that order.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                // As in the branch for element 2, etQ4 and etQ5 reject only text that both starts
                // and ends with ".".
                if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                    if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                        dQ5 = Double.parseDouble(etQ5.getText().toString());
                        // Only the three positions this branch uses are read; spPosition3 keeps
                        // whatever an earlier element-2 calculation stored.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        spPosition5 = spUnit5.getSelectedItemPosition();

                        //Patřičná výsledná úprava dat pro výpočet
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //Výpočet výsledku - použito dle specifického vzorce
                        dResult = ((dQ1 * dQ2) - ((dQ4 * 0.5) * Math.pow(dQ5, 2)));

                        //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                        String formatResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                        // dResult above is Q1·Q2 − ½·Q4·Q5²; with Q2 = 1e34, Q4 = 3 and Q5 = 2,
                        // this is 6.62607004 − 6 = 0.62607004, formatted as "626.07 x 10^-3". The
                        // result is negative whenever ½·Q4·Q5² exceeds Q1·Q2, and it is shown as
                        // such.
                        if (formatResult.endsWith("x 10^0")) {
                            formatResult = formatResult.replace("x 10^0", " ");
                        }

                        //Nový dialog - nastavení parametrů a zobrazení
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element3 and its base-unit key, since Q3 is the quantity
                        // solved here.
                        tvResult.setText(element3 + " = " + formatResult + " " + element3BaseUnit);

                        // Spinners
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // Creating adapter for spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        resSpinner.setAdapter(adapter);

                        //Akce při výběru položky
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView,
                                                       View view, int i, long l) {
                                //Reakce na výběr
                                double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                                String formatResult = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                                // The zero exponent is removed without a trailing space, unlike in
                                // the first display of this dialog.
                                if (formatResult.endsWith("x 10^0")) {
                                    formatResult = formatResult.replace("x 10^0", "");
                                }

                                tvResult.setText(element3 + " = " + formatResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                //Není důležité
                            }
                        });

                        //Definice button
                        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

                        ////Nastavení akce button
                        dialogBtnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            //V případě zmáčknutí button bude provedena následující akce
                            public void onClick(View v) {
                                // Dismissal leaves all fields unchanged.
                                dialog.dismiss();
                            }
                        });

                        //Zobrazení dialogu
                        dialog.show();
                    } else {
                        // Q5 failed its guard after Q2 and Q4 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element5);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Q4 failed its guard after Q2 passed; Q5 was not examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element4);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Q2 is the first input checked in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else if (rbElement4.isChecked()) {
            // Solves for Q4 from Q2, Q3 and Q5, checked in that order.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                        dQ5 = Double.parseDouble(etQ5.getText().toString());
                        // Positions for Q2, Q3 and Q5 only; spPosition4 keeps its earlier value.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition5 = spUnit5.getSelectedItemPosition();

                        //Patřičná výsledná úprava dat pro výpočet
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                        //Výpočet výsledku - použito dle specifického vzorce
                        dResult = ((dQ1 * dQ2) - dQ3) / ((0.5 * Math.pow(dQ5, 2)));

                        //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                        String formatResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                        // dResult above is (Q1·Q2 − Q3)/(½·Q5²); with Q2 = 1e34, Q3 = 0.62607004
                        // and Q5 = 2, this is 6/2 = 3, shown as "3 " once the zero-exponent suffix
                        // is removed. A Q5 of zero divides a double by zero, which gives infinity
                        // or NaN rather than an exception, so no alert is raised.
                        if (formatResult.endsWith("x 10^0")) {
                            formatResult = formatResult.replace("x 10^0", " ");
                        }

                        //Nový dialog - nastavení parametrů a zobrazení
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element4 and its base-unit key.
                        tvResult.setText(element4 + " = " + formatResult + " " + element4BaseUnit);

                        // Spinners
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // Creating adapter for spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        resSpinner.setAdapter(adapter);

                        //Akce při výběru položky
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView,
                                                       View view, int i, long l) {
                                //Reakce na výběr
                                double result = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                                String formatResult = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                                // The zero-exponent suffix becomes an empty string here, so a
                                // value such as 3 reads "3 " before the unit.
                                if (formatResult.endsWith("x 10^0")) {
                                    formatResult = formatResult.replace("x 10^0", "");
                                }

                                tvResult.setText(element4 + " = " + formatResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                //Není důležité
                            }
                        });

                        //Definice button
                        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

                        ////Nastavení akce button
                        dialogBtnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            //V případě zmáčknutí button bude provedena následující akce
                            public void onClick(View v) {
                                // Closing the dialog does not reset dResult; the next calculation
                                // overwrites it.
                                dialog.dismiss();
                            }
                        });

                        //Zobrazení dialogu
                        dialog.show();
                    } else {
                        // Q5 failed its guard after Q2 and Q3 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element5);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Q3 failed its guard after Q2 passed.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Q2 is the first input checked in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else if (rbElement5.isChecked()) {
            // The three inputs in this branch have the same "." guard as the other branches.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                // Parsed before Q3 is checked, so a malformed Q2 throws before the other fields
                // are examined.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Positions for Q2, Q3 and Q4 only; spPosition5 keeps its earlier value.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        //Patřičná výsledná úprava dat pro výpočet
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        //Výpočet výsledku - použito dle specifického vzorce
                        dResult = Math.sqrt(((dQ1 * dQ2) - dQ3) / (0.5 * dQ4));

                        //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                        String formatResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                        // dResult above is the square root of (Q1·Q2 − Q3)/(½·Q4); with Q2 = 1e34,
                        // Q3 = 0.62607004 and Q4 = 3, this is √(6/1.5) = 2. If Q3 exceeds Q1·Q2,
                        // the quotient is negative and Math.sqrt returns NaN; a zero Q4 gives
                        // infinity or NaN, and no alert is raised in either case.
                        if (formatResult.endsWith("x 10^0")) {
                            formatResult = formatResult.replace("x 10^0", " ");
                        }

                        //Nový dialog - nastavení parametrů a zobrazení
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element5 and its base-unit key.
                        tvResult.setText(element5 + " = " + formatResult + " " + element5BaseUnit);

                        // Spinners
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                        // Creating adapter for spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
                        // Drop down layout style - list view with radio button
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        resSpinner.setAdapter(adapter);

                        //Akce při výběru položky
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView,
                                                       View view, int i, long l) {
                                //Reakce na výběr
                                double result = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                                //Formátování výsledku ze čtyř desetinných míst a s maximálním 0 mocnitelem
                                String formatResult = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                                // As in the other dialogs, the zero exponent is dropped without
                                // leaving a space in its place.
                                if (formatResult.endsWith("x 10^0")) {
                                    formatResult = formatResult.replace("x 10^0", "");
                                }

                                tvResult.setText(element5 + " = " + formatResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                                //Není důležité
                            }
                        });

                        //Definice button
                        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

                        ////Nastavení akce button
                        dialogBtnOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            //V případě zmáčknutí button bude provedena následující akce
                            public void onClick(View v) {
                                // Dismissal leaves all inputs for reuse.
                                dialog.dismiss();
                            }
                        });

                        //Zobrazení dialogu
                        dialog.show();
                    } else {
                        // Q4 failed its guard after Q2 and Q3 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Q3 failed its guard after Q2 passed; Q4 was not examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Q2 is the first input checked in this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
        } else {
            // Reached when no radio button is checked, so nothing is parsed or computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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

    //Zajistí, že při stisknutí zpětné šipky v ActionBar přejde na předchozí aktivitu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the ActionBar home arrow, treating it as Back; every other menu item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
