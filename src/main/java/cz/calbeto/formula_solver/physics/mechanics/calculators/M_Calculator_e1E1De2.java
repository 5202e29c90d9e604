/*
 * Android screen for two quantities whose product is 1, so either one is found as the reciprocal
 * of the other. onCreate reads the quantity names, base units, description and formula image from
 * the launching Intent, labels the radio buttons and fills the two input unit spinners. The
 * calculate button runs calculate(). It uses the checked radio button to choose the direction,
 * converts the typed value to its base unit through Units, takes the reciprocal and opens a result
 * dialog whose spinner re-expresses the result in other units. The dialog's procedure button
 * writes the shared string fields and only then calls procedure1 or procedure3, which pack those
 * fields into an Intent for a step-by-step solution screen.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

public class M_Calculator_e1E1De2 extends AppCompatActivity {

    /**
     * etQ1 is read only when the second quantity is sought, and etQ2 only when the first is
     * sought; each value is typed in the unit chosen on the spinner with the same number.
     */
    EditText etQ1, etQ2;                                                       // Editsy pro vstupni data
    TextView tvDescription;                                                    // Popis vypoctu
    RadioButton rbElement1, rbElement2;                                        // Volba hledane veliciny
    Spinner spUnit1, spUnit2;                                                  // Spinnery pro prevod jednotek
    /**
     * These strings are shared between calculate's anonymous listeners and procedure1/procedure3.
     * strResult is overwritten each time the result spinner changes, so the procedure text uses
     * the value last shown. The fraction and formula fields are assigned only inside the procedure
     * button handlers, right before the Intent is built.
     */
    String sElementsUp, sElementsDown, sElementsUpN, sElementsDownN,
            sElementsMain, sResult, sElements,
            strResult, strDQ1, strDQ2, formula,                               // Retezce
            element1, element1BaseUnit, element2, element2BaseUnit,
            sElementsDown2, sElementsMain2, sElementsUp2, strDQ3, description;
    /**
     * After conversion dQ1 and dQ2 hold base-unit values. dResult stays in the sought quantity's
     * base unit, so every result spinner change converts from the same number instead of from an
     * earlier conversion.
     */
    double dQ1, dQ2, dResult;                                                       // Vstupni data ve vychozich jednotkach
    Button btnCalculate;                                                       // Tlacitko pro vypocet
    /**
     * One Units instance serves three calls: input conversion with calculateQ, the result unit
     * list with getList, and result conversion with ConvertToSelected.
     */
    Units units = new Units();                                                 // Jednotky
    /**
     * These hold the spinner indexes that are passed to calculateQ. The unit text itself is never
     * passed.
     */
    int spPosition1, spPosition2;
    ImageView formula_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as a back
        // press. The bar title comes from the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById below, and it must contain every id
        // looked up in this method.
        setContentView(R.layout.c_2);


        try {
            // Window.setNavigationBarColor exists only from API 21. Any exception is swallowed, so
            // setup continues with the default bar color.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

        formula_view = findViewById(R.id.formula_image);
        // The caller supplies the formula picture as a drawable resource id under the "image"
        // extra.
        int image = getIntent().getExtras()
                .getInt("image");
        formula_view.setImageResource(image);
        description = getIntent().getStringExtra("Description");
        // The names and base-unit strings serve as visible labels and as the keys handed to Units,
        // so they must match what Units recognises.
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

        // Only the selected index of this list reaches calculateQ, so the order s, min, h must
        // stay in step with the order Units uses for element2's base unit.
        List<String> categoriesS = new ArrayList<String>(); // Spinner s casovymi jednotkami
        categoriesS.add("s");
        categoriesS.add("min");
        categoriesS.add("h");

        // Same rule as above: the index order Hz, kHz, MHz, GHz is what calculateQ receives for
        // element1's base unit.
        List<String> categoriesHz = new ArrayList<String>(); // Spinner s Hz
        categoriesHz.add("Hz");
        categoriesHz.add("kHz");
        categoriesHz.add("MHz");
        categoriesHz.add("GHz");

        // The time units go to spUnit2, which belongs to the second input, and the frequency units
        // go to spUnit1.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesS);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoriesHz);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter2);


        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    try {
                        // Double.parseDouble throws NumberFormatException on text such as "1.2.3".
                        // The catch below turns that into the wrong-value alert instead of a
                        // crash.
                        calculate();  // Provadi vypocet
                    } catch (NumberFormatException e) {
                        new AlertDialog.Builder(M_Calculator_e1E1De2.this).setTitle(R.string.alert)
                                .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                    }
            }
        });
    }

    /**
     * Chooses the direction from the radio buttons. The first button computes element1 from etQ2,
     * the second computes element2 from etQ1, and with neither checked it shows the generic alert.
     * Inside each direction, an empty field or text that starts and ends with "." shows an "enter
     * <name>" alert. The same alert appears in both cases.
     */
    public void calculate()
    {

        if (rbElement1.isChecked()) { //// Pokud je vybrana 1. moznost
            if ((etQ2.length() > 0)) { // Pokud byla vlozena data
                // This rejects "." and also strings like ".5." or "..". Other malformed text gets
                // through and fails in parseDouble.
                if (!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) { // Pokud neni vlozen pouze 1 bod

                    dQ2 = Double.parseDouble(etQ2.getText().toString());  // ziskani zadanych dat
                    spPosition2 = spUnit2.getSelectedItemPosition();      // pozice spinneru aby vedel, jake hodnoty ma prevest
                    // Converts the typed value into element2's base unit before the reciprocal, so
                    // dResult is always in element1's base unit.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // For example, dQ2 = 4 gives 0.25. A zero input gives double Infinity rather
                    // than an exception.
                    dResult = 1 / dQ2;

                    // "##0.####E0" is engineering notation: the exponent is a multiple of 3, with
                    // up to 4 fraction digits. So 0.25 formats as "250E-3", which is shown as "250
                    // x 10^-3". A zero exponent, as in "12.5E0", has its "x 10^0" removed, leaving
                    // just the mantissa.
                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Formatovani vysledku
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A fresh dialog is built on each calculation. tvResult and resSpinner are
                    // final so the listeners below can capture them.
                    final Dialog dialog = new Dialog(M_Calculator_e1E1De2.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // This first text is in the base unit. It is replaced once the spinner reports
                    // a selection.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner offers the units Units lists for element1's base unit.
                    // The selected index is later passed back to ConvertToSelected for that same
                    // base unit.
                    ArrayAdapter<String> resSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    resSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(resSpinnerAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from the unchanged base value dResult. It also rewrites the
                            // shared strResult, which the procedure button copies into sResult.
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            DecimalFormat df = new DecimalFormat("##0.####E0"); // Formatovani vysledku
                            strResult = df.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The unit label comes from the spinner entry, so it matches the
                            // converted number.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // Builds the solution text on demand, so the current state of the result
                    // spinner is what gets reported.
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            // dQ2 has already been converted, so the given value is shown in
                            // element2's base unit, whatever unit was typed.
                            strDQ2 = df.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")){
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            // For input 4 this gives "element1 = ?" followed by "element2 = 4
                            // <base unit>". The four fraction fields describe element1 = 1 /
                            // element2.
                            sElements = element1+" = ?" + "\n" + element2+" = "+strDQ2+" "+element2BaseUnit+"\n"; // prvky + zadane udaje
                            sElementsMain = element1; // hlavni prvek vzorce
                            sElementsUp = "1"; // pro horni cast zlomku
                            sElementsDown = element2; // pro dolni cast zlomku
                            sElementsUpN = "1"; // cisla horniho zlomku
                            sElementsDownN = strDQ2; // cisla dolniho zlomku

                            // If the spinner has no selection yet, the text falls back to the base
                            // unit, which matches dResult as formatted in calculate.
                            sResult = element1+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit); // predani reseni

                            // procedure1 reads the fields assigned just above, so this call has to
                            // come after them.
                            procedure1();
                        }
                    });

                    // The dialog appears only after every listener is attached, so no click
                    // reaches an unset handler.
                    dialog.show();
                }
                else { // Alert
                    // The same message is used for an empty field and for the dot-only case,
                    // naming the quantity the user must fill in.
                    AlertDialog alertdialog = new AlertDialog.Builder(M_Calculator_e1E1De2.this).create();
                    alertdialog.setTitle(R.string.alert);
                    alertdialog.setMessage(getString(R.string.enter)+element2);
                    alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertdialog.show();
                }

            }
            else { // Alert
                AlertDialog alertdialog = new AlertDialog.Builder(M_Calculator_e1E1De2.this).create();
                alertdialog.setTitle(R.string.alert);
                alertdialog.setMessage(getString(R.string.enter)+element2);
                alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertdialog.show();
            }
        } else if (rbElement2.isChecked()) { // pokud je vybrana 2. moznost
            if ((etQ1.length() > 0)) { // Pokud byla vlozena data
                if (!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) { // Pokud neni vlozen pouze 1 bod

                    dQ1 = Double.parseDouble(etQ1.getText().toString());  // ziskani zadanych dat
                    spPosition1 = spUnit1.getSelectedItemPosition();      // pozice spinneru aby vedel, jake hodnoty ma prevest
                    // Converts the typed value into element1's base unit using spUnit1's index.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // For example, dQ1 = 50 gives 0.02, which is shown as "20 x 10^-3".
                    dResult = 1 / dQ1;

                    DecimalFormat df = new DecimalFormat("##0.####E0"); // Formatovani vysledku
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")){
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(M_Calculator_e1E1De2.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Units are listed for element2's base unit, because element2 is the quantity
                    // being reported.
                    ArrayAdapter<String> resSpinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    resSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(resSpinnerAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // As in the first branch, each selection converts from the stored
                            // base-unit dResult.
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            DecimalFormat df = new DecimalFormat("##0.####E0"); // Formatovani vysledku
                            strResult = df.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")){
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strDQ1 = df.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")){
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            // Element1 is listed as given and element2 as unknown. The given value
                            // is shown in element1's base unit.
                            sElements = element1+" = "+strDQ1+" "+element1BaseUnit+"\n"+element2+" = ?"; // prvky + zadane udaje
                            sElementsMain = element1; // hlavni prvek vzorce
                            sElementsUp = "1"; // pro horni cast zlomku
                            sElementsDown = element2; // pro dolni cast zlomku
                            sElementsUpN = "1"; // cisla horniho zlomku
                            sElementsDownN = strDQ1+""; // cisla dolniho zlomku
                            // The fields above describe the original form, with element1 on the
                            // left. formula carries the product form, and the fields ending in 2
                            // carry the rearranged form element2 = 1 / element1.
                            formula = element1 + " " + element2 + " = 1";
                            sElementsMain2 = element2; // hlavni prvek upraveneho vzorce
                            sElementsUp2 = "1"; // pro horni cast zlomku
                            sElementsDown2 = element1; // pro dolni cast zlomku

                            // Falls back to element2's base unit when the spinner has no
                            // selection.
                            sResult = element2+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit); // predani reseni

                            // procedure3 is used here, not procedure1, because this direction also
                            // sends the rearranged form.
                            procedure3();
                        }
                    });

                    dialog.show();

                }
                else { // Alert
                    AlertDialog alertdialog = new AlertDialog.Builder(M_Calculator_e1E1De2.this).create();
                    alertdialog.setTitle(R.string.alert);
                    alertdialog.setMessage(getString(R.string.enter)+element1);
                    alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertdialog.show();
                }

            }
            else { // Alert
                AlertDialog alertdialog = new AlertDialog.Builder(M_Calculator_e1E1De2.this).create();
                alertdialog.setTitle(R.string.alert);
                alertdialog.setMessage(getString(R.string.enter)+element1);
                alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertdialog.show();
            }
        } else { // Alert
            // Reached when neither radio button is checked. Nothing is parsed, and the alert asks
            // the user to choose a quantity.
            androidx.appcompat.app.AlertDialog alertdialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E1De2.this).create();
            alertdialog.setTitle(R.string.alert);
            alertdialog.setMessage(getString(R.string.alert_message));
            alertdialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertdialog.show();
        }
    }


    /* Predani dat do postupu reseni */
    public void procedure1()
    {
        // Sends the solution fields to procedure_division_1 under fixed extra keys. The receiving
        // screen has to look up these same key names, and any field not yet assigned is sent as
        // null.
        Intent i = new Intent (this, procedure_division_1.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        startActivity(i);
    }

    public void procedure3()
    {
        // Same as procedure1 plus the formula string and the rearranged-form fields. Those fields
        // are assigned only in the second direction's procedure handler.
        Intent i = new Intent (this, procedure_division_3.class);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action bar's up arrow enabled in onCreate by behaving like the system back
        // action. All other items go to the superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
