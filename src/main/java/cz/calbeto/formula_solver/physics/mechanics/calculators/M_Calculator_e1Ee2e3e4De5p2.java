/*
 * Solves the five-quantity relation Q1 = Q2·Q3·Q4 / Q5² for whichever quantity the user marks with
 * a radio button, with Q2 held at 6.67408 × 10⁻¹¹. onCreate takes labels, base-unit names, the
 * description and the formula image from the launching Intent, then fills the radio buttons, the
 * unit spinners and the constant's text, and wires the Calculate button. Each press sets dQ2, then
 * calculate() checks and parses the three other inputs and passes each one with its spinner index
 * to Units.calculateQ. It then evaluates the rearranged formula and shows the result in a dialog
 * whose own spinner re-expresses it through Units.ConvertToSelected. Choosing Q2 only shows a
 * warning.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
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

//kalkulačka pro výpočet z uvedeného vzorce
public class M_Calculator_e1Ee2e3e4De5p2 extends AppCompatActivity {
    ImageView formula_view;

    TextView tvDescription;
    String description;

    /**
     * Input fields are numbered as in the formula; etQ2 only displays the constant, and no branch
     * of calculate() parses it.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;
    /**
     * calculate() overwrites dQ1 and dQ3 to dQ5 with their Units.calculateQ results, but every
     * press parses the text again first, so a conversion is never applied twice to the same input;
     * dQ2 is reassigned on every press.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5;

    Button btnCalculate;
    /**
     * Last solved value. The result-dialog spinner listeners read this field at the moment they
     * fire rather than keeping their own copy, so they always see what the most recent calculation
     * stored.
     */
    double dResult;

    /**
     * Selected positions are passed to Units unchanged, so the item order of the lists built in
     * onCreate must line up with the order Units uses for each base unit.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;

    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;
    /**
     * Labels and base-unit names come from the Element1…Element5 and
     * Element1_Base_Unit…Element5_Base_Unit extras; the base-unit names key every Units call and
     * label the first line of each result.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, element5, element5BaseUnit;

    /**
     * One Units instance serves both the input conversions and the result dialogs.
     */
    Units units = new Units();

    String strLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home; the title
        // comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Every findViewById call below depends on the c_5 layout set here, so it has to come
        // before them.
        setContentView(R.layout.c_5);

        try {
            // Any exception raised while colouring the navigation bar is swallowed, so the screen
            // opens with the default bar colour instead of failing.
            getWindow().setNavigationBarColor(ContextCompat.getColor(M_Calculator_e1Ee2e3e4De5p2.this, R.color.colorPrimary));
        } catch (Exception e) {
        }

        //Formula Image
        formula_view = findViewById(R.id.formula_image);
        // The "image" extra carries a drawable resource id for the formula picture.
        int imgResourceId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imgResourceId);

        //Description
        description = getIntent().getStringExtra("Description");

        //Základní jednotky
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

        //RadioButtons
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        //EditTexts
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        // Gravitační konstanta
        etQ2.setText("6,674 08 x 10" + (Html.fromHtml("<sup>-11</sup>")));

        //Description
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //Spinners
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);
        // Each spinner gets its own listener instance, but calculate() reads the selections
        // directly through getSelectedItemPosition.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // list1 holds force units, list2 length units, list3 mass units and list4 a single unit
        // for the constant; a unit's position in its list is the index later handed to Units.
        final List<String> list1 = new ArrayList<String>();
        list1.add("N");
        list1.add("kN");
        list1.add("MN");
        list1.add("GN");
        List<String> list2 = new ArrayList<String>();
        list2.add("m");
        list2.add("mm");
        list2.add("cm");
        list2.add("dm");
        list2.add("km");
        List<String> list3 = new ArrayList<String>();
        list3.add("kg");
        list3.add("mg");
        list3.add("g");
        list3.add("dkg");
        list3.add("t");
        List<String> list4 = new ArrayList<String>();
        list4.add("m" + (Html.fromHtml("<sup>3</sup>")) +"kg" + (Html.fromHtml("<sup>-1</sup>")) + "s" + (Html.fromHtml("<sup>-2</sup>")));

        //Spinner
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinners and lists pair up as follows: spUnit1 with list1, spUnit2 with list4, spUnit3
        // and spUnit4 with list3, and spUnit5 with list2. The adapter names do not follow the list
        // numbers.
        spUnit1.setAdapter(dataAdapter1);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list4);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list3);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);
        // Both mass spinners share one adapter; each still keeps its own selected position, so
        // only the item list is shared.
        spUnit4.setAdapter(dataAdapter3);
        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list2);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(dataAdapter4);

        //Button
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                // Assigned on every press, before calculate() runs, so each branch that uses dQ2
                // sees the constant even though nothing reads it from etQ2.
                dQ2 = 6.67408 * Math.pow(10,-11);
                try {
                    // calculate() handles empty input itself with an alert and returns. Only text
                    // that passes its guard but cannot be parsed, such as "1..2", "abc" or "1,5",
                    // ends up in this catch.
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Checks the radio buttons in order 1 to 5 and takes the first one checked. A solving branch
     * reads the three user inputs other than its target, stops at the first bad one with an alert
     * naming it, converts all three, computes, and opens the result dialog. If nothing is checked,
     * a generic alert is shown.
     */
    public void calculate() {
        //1. Element
        if (rbElement1.isChecked()) {
            //Q3
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                // Double.parseDouble also accepts forms like "1e3" and ignores surrounding
                // whitespace; only a dot works as the decimal separator.
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                // The message appends the quantity's label to the "enter" string. After the
                // return, values parsed earlier stay in their fields, but nothing is converted or
                // shown.
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q4
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q5
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            // Conversion runs only after all three inputs have parsed, so a rejected field leaves
            // no input half converted.
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
            // Example with converted inputs dQ3 = 1000, dQ4 = 1000 and dQ5 = 1: 6.67408e-11 × 1e6
            // / 1 = 6.67408e-5. A dQ5 of 0 gives Infinity rather than an exception, because this
            // is double division.
            dResult = (dQ2 * dQ3 * dQ4) / (Math.pow(dQ5,2));

            // The pattern produces engineering notation: the exponent is a multiple of three, with
            // one to three integer digits and up to four fraction digits. For example, 6.67408e-5
            // becomes "66.7408E-6" and then "66.7408 x 10^-6". The decimal separator follows the
            // default locale.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strLine = df.format(dResult).replace("E", " x 10^");
            // Drops a zero exponent. For 5.0 the text goes "5E0", then "5 x 10^0", then "5 ", and
            // the trailing space stays.
            if (strLine.endsWith("x 10^0")) {
                strLine= strLine.replace("x 10^0","");
            }

            // A new dialog is built for each calculation; its layout has to supply tv_result,
            // res_spinner and btn_ok.
            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3e4De5p2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text shows the value in the target's base unit.
            tvResult.setText(element1 + " = " + strLine + " " + element1BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            // Android also reports the spinner's initial selection once it is laid out, so this
            // listener can replace the base-unit text with the first item's label and its
            // converted value.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Converts the dResult field, then formats it with the same engineering
                    // pattern and zero-exponent trimming as the first text.
                    double selResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strLine = df.format(selResult).replace("E", " x 10^");
                    if (strLine.endsWith("x 10^0")) {
                        strLine = strLine.replace("x 10^0","");
                    }
                    // The label here comes from the selected spinner item, not from the base-unit
                    // name.
                    tvResult.setText(element1 + " = " + strLine + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            Button btnOK = dialog.findViewById(R.id.btn_ok);
            // OK only dismisses the dialog; the inputs and all fields keep their values for the
            // next press.
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

    //2. Element
        } else if (rbElement2.isChecked()) {
            // Q2 is the fixed constant, so selecting it shows an explanation and computes nothing.
            final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_newton_gravity_constant));
            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
            return;

     //3. Element
        } else if (rbElement3.isChecked()) {
            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q4
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q5
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();
            // Each quantity is converted with its own base-unit name and its own spinner position.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
            // Q3 = Q1·Q5²/(Q2·Q4). Example: Q1 = 6.67408e-5, Q5 = 1 and Q4 = 1000 give 6.67408e-5
            // / (6.67408e-11 × 1000) = 1000, shown as "1 x 10^3". If Q4 is 0 the result is
            // Infinity, and if Q1 is also 0 it is NaN.
            dResult = (dQ1 * Math.pow(dQ5,2)) / (dQ2 * dQ4);

            // Formatting and dialog set-up repeat the first branch, labelled with element3 and its
            // base unit.
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strLine = df.format(dResult).replace("E", " x 10^");
            if (strLine.endsWith("x 10^0")) {
                strLine= strLine.replace("x 10^0","");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3e4De5p2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strLine + " " + element3BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Re-expresses the current dResult in the chosen unit of element3's base unit.
                    double selResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strLine = df.format(selResult).replace("E", " x 10^");
                    if (strLine.endsWith("x 10^0")) {
                        strLine = strLine.replace("x 10^0","");
                    }
                    tvResult.setText(element3 + " = " + strLine + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

    //4. Proměnná
        } else if (rbElement4.isChecked()) {
            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q3
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q5
            if (etQ5.length() > 0 && !(etQ5.getText().toString().startsWith(".") && etQ5.getText().toString().endsWith("."))) {
                dQ5 = Double.parseDouble(etQ5.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element5);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition5 = spUnit5.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);
            // Q4 = Q1·Q5²/(Q2·Q3). With Q1 = 6.67408e-5, Q5 = 1 and Q3 = 1000 this is again 1000,
            // the same value as the Q3 example above.
            dResult = (dQ1 * Math.pow(dQ5,2)) / (dQ2 * dQ3);

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strLine = df.format(dResult).replace("E", " x 10^");
            if (strLine.endsWith("x 10^0")) {
                strLine= strLine.replace("x 10^0","");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3e4De5p2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element4 + " = " + strLine + " " + element4BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Re-expresses the current dResult in the chosen unit of element4's base unit.
                    double selResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strLine = df.format(selResult).replace("E", " x 10^");
                    if (strLine.endsWith("x 10^0")) {
                        strLine = strLine.replace("x 10^0","");
                    }
                    tvResult.setText(element4 + " = " + strLine + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

    //5. Element
        } else if (rbElement5.isChecked()) {
            //Q1
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q3
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            //Q4
            if (etQ4.length() > 0 && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith("."))) {
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                final AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();
            // Each conversion is independent of the others, so the order of these three calls does
            // not affect the result.
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Q5 = √(Q2·Q3·Q4/Q1). With Q3 = Q4 = 1000 and Q1 = 6.67408e-5, the quotient is 1, so
            // the root is 1, formatted "1E0" and shown as "1 ". A negative quotient gives NaN, and
            // Q1 = 0 with a positive numerator gives Infinity.
            dResult = Math.sqrt((dQ2 * dQ3 * dQ4) / dQ1);

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strLine = df.format(dResult).replace("E", " x 10^");
            if (strLine.endsWith("x 10^0")) {
                strLine= strLine.replace("x 10^0","");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3e4De5p2.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);

            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element5 + " = " + strLine + " " + element5BaseUnit);

            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Re-expresses the current dResult in the chosen unit of element5's base unit.
                    double selResult = units.ConvertToSelected(element5BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strLine = df.format(selResult).replace("E", " x 10^");
                    if (strLine.endsWith("x 10^0")) {
                        strLine = strLine.replace("x 10^0","");
                    }
                    tvResult.setText(element5 + " = " + strLine + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            Button btnOK = dialog.findViewById(R.id.btn_ok);
            btnOK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        }else {
            // Reached when no radio button is checked. Unlike the other alerts, this one is built
            // with the AndroidX AlertDialog class.
            final androidx.appcompat.app.AlertDialog alert = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2e3e4De5p2.this).create();
            alert.setTitle(R.string.alert);
            alert.setMessage(getString(R.string.alert_message));
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alert.show();
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // button; other menu items go to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
