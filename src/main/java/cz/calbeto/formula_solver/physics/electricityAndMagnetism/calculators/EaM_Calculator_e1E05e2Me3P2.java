/*
 * Solves a three-quantity formula, element1 = 0.5 × element2 × element3², for whichever quantity's
 * radio button is checked, using the other two values typed into the form. onCreate builds the
 * form from intent extras: the labels, base units, description and formula image. It fills each
 * unit spinner from units.getList for that quantity's base unit. calculate() parses the two inputs
 * and passes each through units.calculateQ with its spinner position before applying the formula.
 * It then shows the result in a dialog whose own spinner re-expresses the stored dResult through
 * units.ConvertToSelected. Missing input, unparsable input and no selected target each end in an
 * alert rather than a result.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;

public class EaM_Calculator_e1E05e2Me3P2 extends AppCompatActivity {
    /**
     * One Units instance serves both the spinner lists and the value conversions, so both are
     * keyed by the same base-unit strings.
     */
    Units units = new Units();
    /**
     * These hold the parsed text first and are then overwritten by the value units.calculateQ
     * returns, so after a calculation they no longer match what was typed.
     */
    double dQ1, dQ2, dQ3; //Hodnoty veličin
    /**
     * Positions are read from the spinners only inside calculate(), so changing a unit after a
     * result is shown has no effect until Calculate is pressed again.
     */
    int spPosition1, spPosition2, spPosition3; //pozice vybrané jednotky
    /**
     * Kept as a field, not a local, because the result dialog's spinner listener reads it later to
     * convert it for display.
     */
    double dResult; //Výsledek
    /**
     * Labels and base units come from intent extras; a base unit string is used both as a display
     * suffix and as the key passed to units.getList, calculateQ and ConvertToSelected.
     */
    String element1, element2, element3; //Názvy veličin
    String element1BaseUnit, element2BaseUnit, element3BaseUnit; //Základní jednotky
    String description;

    RadioButton rbElement1, rbElement2, rbElement3; //Radio buttony
    /**
     * Index n of the radio buttons, edit fields and spinners all belong to the same quantity,
     * elementN.
     */
    EditText etQ1, etQ2, etQ3; //Editovací pole pro zadání
    ImageView formula_view; //Náhled vysledné rovnice
    Spinner spUnit1, spUnit2, spUnit3; //Spinnery pro vlastní jednotky
    Button btnCalculate; //Tlačítko provedení výpočtu
    TextView tvDescription; //Textový popis metody výpočtu

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, and the title comes from
        // the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // All text and unit extras are read once here; calculate() relies on these fields being
        // set before the first click.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        formula_view = findViewById(R.id.formula_image);
        // The "image" extra is a drawable resource id for the formula picture.
        int resId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(resId);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner positions index into the list from units.getList, and the same position is later
        // handed to units.calculateQ, so the list order and the conversion must stay aligned.
        ArrayAdapter<String> dataQ1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataQ1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataQ1);

        ArrayAdapter<String> dataQ2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataQ2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataQ2);

        ArrayAdapter<String> dataQ3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataQ3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataQ3);

        btnCalculate = findViewById(R.id.btn_calculate);

        // calculate() runs only from this button, and any NumberFormatException it throws is
        // turned into the wrong_value alert.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field checks in calculate() reject only empty text and text that both starts
                // and ends with "."; for example "1.2." passes them, then Double.parseDouble
                // throws, and the exception lands here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        //přidání barvy systémové navigační liště
        try {
            // Any Exception from setting the navigation bar colour is swallowed, so the screen
            // still opens with the default bar.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        catch (Exception ignored) {

        }
    }
    /**
     * Three branches follow, one per checked radio button, and each has the same shape. It
     * validates the two known inputs in element order and alerts on the first one missing. It then
     * parses and converts both, applies the matching rearrangement of the formula, and opens the
     * result dialog in that quantity's base unit.
     */
    public void calculate() {
        // Solving for element1 needs element2 and element3; element2 is checked first, so if both
        // are empty only element2 is reported.
        if (rbElement1.isChecked()) {
            // The starts-and-ends-with-"." test rejects a lone "." and other dot-bounded text
            // before parsing.
            if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Positions are read only after both inputs parse, so a parse failure leaves
                    // the earlier conversions untouched.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Worked example: element2 = 4 and element3 = 3 in base units give 0.5 × 4 × 9
                    // = 18.
                    dResult = 0.5 * dQ2 * Math.pow(dQ3, 2); //Výpočet výsledné hodnoty

                    //Výpis výsledného stavu
                    final Dialog dialog = new Dialog(EaM_Calculator_e1E05e2Me3P2.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    // The pattern gives engineering notation with at most five significant digits
                    // and exponents in multiples of three. For example, 12345 becomes "12.345E3"
                    // and then "12.345 x 10^3", while 0.5 becomes "500 x 10^-3".
                    String sResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    // An exponent of zero is dropped; 18 formats as "18E0", becomes "18 x 10^0",
                    // and ends up as "18 " with the space before x left in place.
                    if (sResult.endsWith("x 10^0")) {
                        sResult = sResult.replace("x 10^0", "");
                    }
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // This first text shows the value in element1's base unit, before any spinner
                    // selection is applied.
                    tvResult.setText(element1 + " = " + sResult + " " + element1BaseUnit);


                    //nabídka základních jednotek
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner lists the same units as element1's input spinner, and its
                    // position is passed to units.ConvertToSelected.
                    ArrayAdapter<String> dataRes = new ArrayAdapter<String>(EaM_Calculator_e1E05e2Me3P2.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataRes);
                    //change listener
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Android reports a spinner's initial selection as well, so this also
                            // runs when the dialog appears. It always converts from the base-unit
                            // dResult, never from a previously converted value, so repeated
                            // selections do not compound.
                            double dResultTemp = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String sResultTemp = new DecimalFormat("##0.####E0").format(dResultTemp).replace("E", " x 10^");
                            if (sResultTemp.endsWith("x 10^0")) {
                                sResultTemp = sResultTemp.replace("x 10^0", "");
                            }
                            // The suffix is the selected spinner item's text rather than
                            // element1BaseUnit, so it follows the chosen unit.
                            tvResult.setText(element1 + " = " + sResultTemp + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // The OK button only dismisses the dialog; dResult and the converted inputs
                    // stay in the fields.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    //Uzivatel nedoplnil hodnotu warning
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                //Uzivatel nedoplnil hodnotu warning
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()){
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranged form: element2 = 2 × element1 / element3². With element1 = 18 and
                    // element3 = 3 this gives 36 / 9 = 4. A zero element3 makes this double
                    // division yield infinity or NaN instead of throwing, and that is what gets
                    // formatted.
                    dResult = 2 * dQ1 / Math.pow(dQ3, 2); //Výpočet výsledné hodnoty

                    //Výpis výsledného stavu
                    final Dialog dialog = new Dialog(EaM_Calculator_e1E05e2Me3P2.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    String sResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0")) {
                        sResult = sResult.replace("x 10^0", "");
                    }
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Same formatting as the first branch, labelled with element2 and its base
                    // unit.
                    tvResult.setText(element2 + " = " + sResult + " " + element2BaseUnit);


                    //nabídka základních jednotek
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataRes = new ArrayAdapter<String>(EaM_Calculator_e1E05e2Me3P2.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataRes);
                    //change listener
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts the stored base-unit result to the unit chosen in the
                            // dialog, using element2's unit table.
                            double dResultTemp = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String sResultTemp = new DecimalFormat("##0.####E0").format(dResultTemp).replace("E", " x 10^");
                            if (sResultTemp.endsWith("x 10^0")) {
                                sResultTemp = sResultTemp.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + sResultTemp + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    //Uzivatel nedoplnil hodnotu warning
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                //Uzivatel nedoplnil hodnotu warning
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()){
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Rearranged form: element3 = √(2 × element1 / element2). With element1 = 18
                    // and element2 = 4 this gives √9 = 3. Only the positive root is returned, and
                    // a negative ratio makes Math.sqrt return NaN.
                    dResult = Math.sqrt(2 * dQ1 / dQ2); //Výpočet výsledné hodnoty

                    //Výpis výsledného stavu
                    final Dialog dialog = new Dialog(EaM_Calculator_e1E05e2Me3P2.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    String sResult = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
                    if (sResult.endsWith("x 10^0")) {
                        sResult = sResult.replace("x 10^0", "");
                    }
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Same formatting as the other branches, labelled with element3 and its base
                    // unit.
                    tvResult.setText(element3 + " = " + sResult + " " + element3BaseUnit);


                    //nabídka základních jednotek
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataRes = new ArrayAdapter<String>(EaM_Calculator_e1E05e2Me3P2.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataRes);
                    //change listener
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Converts from element3's base unit using the result spinner's
                            // position.
                            double dResultTemp = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            String sResultTemp = new DecimalFormat("##0.####E0").format(dResultTemp).replace("E", " x 10^");
                            if (sResultTemp.endsWith("x 10^0")) {
                                sResultTemp = sResultTemp.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + sResultTemp + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    //Uzivatel nedoplnil hodnotu warning
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            } else {
                //Uzivatel nedoplnil hodnotu warning
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else  /*Není vybráno, co má být vypočítáno*/ {
            // Reached when no radio button is checked, so nothing is parsed and no field changes.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1E05e2Me3P2.this).create();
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the system back action; other menu items
        // go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
