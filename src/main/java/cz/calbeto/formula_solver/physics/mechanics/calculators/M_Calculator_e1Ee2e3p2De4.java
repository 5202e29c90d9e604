/*
 * Solves the relation element1 = element2 × element3² / element4 for whichever of the four
 * quantities the user marks with a radio button, using the other three typed values. onCreate
 * reads the quantity names, base units, description and formula image from the launching Intent
 * and fills the radio buttons, the four unit spinners and the description from them. The Calculate
 * button calls calculate(), which checks and parses the three needed fields, passes each value
 * through Units.calculateQ with its spinner position and evaluates the rearranged formula. The
 * answer appears in a dialog whose own unit spinner reformats it through Units.ConvertToSelected.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.annotation.SuppressLint;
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

/**
 * One screen serves every relation of this shape; which physical quantities are involved comes
 * only from the Intent extras, so the same layout and arithmetic are reused for different
 * formulas.
 */
public class M_Calculator_e1Ee2e3p2De4 extends AppCompatActivity
{
    /**
     * View references are looked up once in onCreate and then read by calculate(), so calculate()
     * must not run before onCreate has assigned them.
     */
    Button btnCalculate;
    /**
     * etQn holds the typed value of elementn; the field for the quantity being solved for is
     * ignored by calculate().
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    /**
     * spUnitn lists the units offered for elementn; its selected position is what calculate()
     * passes to Units.calculateQ.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Exactly which of these is checked decides the unknown in calculate(); if none is checked,
     * only an alert is shown.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    String strLine;
    String name;
    String description;
    /**
     * elementn is the display name of a quantity and elementnBaseUnit the key handed to Units for
     * its unit list, conversion and result label; both come from Intent extras and stay fixed for
     * the life of the screen.
     */
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    String element4;
    String element4BaseUnit;
    /**
     * dQ1 to dQ4 first hold the parsed text and are then overwritten in place by the
     * Units.calculateQ result, so after a calculation they hold the values the formula actually
     * used.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    double dQ4;
    /**
     * Kept as a field rather than a local because the result dialog's spinner listener reads it
     * each time a unit is picked, after calculate() has returned.
     */
    double dResult;
    /**
     * Spinner positions are captured just before conversion; each index refers to the list that
     * Units.getList returned for the same base unit in onCreate.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;
    int spPosition4;
    /**
     * One Units instance supplies the unit lists in onCreate and does the conversions in
     * calculate() and in the result spinner listener.
     */
    Units units = new Units();
    /**
     * Shows the formula picture whose resource id arrives as the "image" extra.
     */
    ImageView formula_view;

    /**
     * Builds the screen from the Intent extras: sets up the action bar, layout, formula image,
     * labels and spinners, then wires the Calculate button; none of this reads user input, which
     * happens only on a click.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //Odkazy nahoru
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title and the name field are both taken from the same "Name" extra.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        //Nastaví XML obrazovky
        setContentView(R.layout.c_4);
        //Změna barvy navigačního menu
        try { getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary)); } catch (Exception ignored) {}
        //Formule
        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" key is absent, and that 0 is passed straight to
        // setImageResource.
        int imageResource = extras.getInt("image");
        formula_view.setImageResource(imageResource);
        //Posbírá parametry ze strany, která to odeslala
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        // Each quantity is described by two extras, its name and its base-unit key, and these four
        // pairs drive every label, unit list and conversion on the screen.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        //Přiřadí elementům RadioButtonu názvy
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        // The radio button texts are the quantity names, so the user picks the unknown by name
        // rather than by position.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        //Spojí editTexty s aplikací
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        //Spojí spinnery s aplikací
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        // Each unit spinner gets its own CustomOnItemSelectedListener; calculate() reads
        // selections by position directly and does not depend on these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());  //Spustí naslouchání
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        //Vytváří adaptéry
        ArrayAdapter adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        ArrayAdapter adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        ArrayAdapter adapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);
        ArrayAdapter adapter4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter4);
        //Tlačítko
        btnCalculate = findViewById(R.id.btn_calculate);
        // Clicking runs a full calculation each time; no result is cached between clicks.
        btnCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // calculate() parses with Double.parseDouble, so text that passes its dot check
                // but is still not a number, such as "-" or "1e", throws NumberFormatException
                // here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3p2De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }
    /**
     * Picks the unknown from the checked radio button, then for that branch checks the other three
     * fields in a fixed order, stopping at the first empty or rejected one with an alert naming
     * it. When all three pass, it parses them, runs them through Units.calculateQ, evaluates the
     * rearranged formula into dResult and opens the result dialog. The four branches differ only
     * in which fields they read and which rearrangement they evaluate.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void calculate()
    {
        // element1 is unknown, so fields 2, 3 and 4 are required, in that order.
        if(rbElement1.isChecked())
        {
            // The field is rejected only when it is empty or when its text both starts and ends
            // with a dot, as "." or ".5." do; ".5" and "5." pass and parse as 0.5 and 5.0, while
            // other non-numeric text passes this test and fails in parseDouble.
            if ((etQ2.length() > 0) && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")))
            {
                // Parsing happens before the next field is checked, so a later failure leaves the
                // earlier dQ fields already updated.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if ((etQ3.length() > 0) && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if ((etQ4.length() > 0) && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        //Rozpozná jednotky
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        // Each value is replaced by what Units.calculateQ returns for its
                        // base-unit key and selected position, and only these returned values
                        // enter the formula.
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        //Spočítá
                        dResult = (dQ2 * (Math.pow(dQ3, 2))) / dQ4;

                        // With up to three integer digits and one minimum, DecimalFormat keeps
                        // exponents at multiples of three and the mantissa to five significant
                        // digits: 12345 formats as "12.345E3" and 0.5 as "500E-3", using the
                        // default locale's symbols.
                        DecimalFormat decim = new DecimalFormat ("##0.####E0");
                        String strResult = decim.format (dResult);
                        // Turns the exponent marker into readable text, so "12.345E3" becomes
                        // "12.345 x 10^3".
                        strResult = strResult.replace ("E", " x 10^");
                        // A zero exponent is dropped: 3 formats as "3E0", becomes "3 x 10^0" and
                        // ends as "3 " with a trailing space before the unit is appended.
                        strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                        //Vysune dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        //Všechny položky dialogu
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The first label always uses the base-unit key as the unit text, before
                        // any spinner selection has been applied.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        //Adaptér spinneru
                        ArrayAdapter adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        // Each selection, including the one the Spinner reports after its adapter
                        // is set, rewrites the label from dResult, so the first label is usually
                        // replaced at once by the converted text for position 0.
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                            {
                                // dResult is read from the field at the moment of selection, and
                                // Units.ConvertToSelected maps it to the chosen position; the
                                // earlier formatted strResult is not reused.
                                double dRes2=units.ConvertToSelected(element1BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                                String strRes2 = new DecimalFormat ("##0.####E0").format(dRes2);
                                strRes2 = strRes2.replace ("E", " x 10^");
                                strRes2 = strRes2.endsWith("x 10^0") ? strRes2.replace("x 10^0", "") : strRes2;
                                // The unit text now comes from the selected spinner item instead
                                // of the base-unit key, so the label and the selection always
                                // agree.
                                tvResult.setText(element1 + " = " + strRes2 + " " + resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0)
                            {
                            }
                        });
                        //Tlačítko OK
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        // The OK button only dismisses; the activity fields keep the last inputs
                        // and dResult.
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        //Hláška
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    //Hláška
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                //Hláška
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else if(rbElement2.isChecked())
        {
            if ((etQ1.length() > 0) && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ3.length() > 0) && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if ((etQ4.length() > 0) && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        //Rozpozná jednotky
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        //Spočítá
                        dResult = (dQ1 * dQ4) / (Math.pow(dQ3, 2));

                        DecimalFormat decim = new DecimalFormat ("##0.####E0");
                        String strResult = decim.format (dResult);
                        strResult = strResult.replace ("E", " x 10^");
                        strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                        //Vysune dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        //Všechny položky dialogu
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Same dialog as the element1 branch, labelled and converted with
                        // element2's name and base-unit key.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        //Adaptér spinneru
                        ArrayAdapter adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                            {
                                // Conversion uses element2BaseUnit, matching the list this spinner
                                // was filled from; the branch's key must stay the same in the
                                // adapter, listener and label.
                                double dRes2=units.ConvertToSelected(element2BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                                String strRes2 = new DecimalFormat ("##0.####E0").format(dRes2);
                                strRes2 = strRes2.replace ("E", " x 10^");
                                strRes2 = strRes2.endsWith("x 10^0") ? strRes2.replace("x 10^0", "") : strRes2;
                                tvResult.setText(element2 + " = " + strRes2 + " " + resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0)
                            {
                            }
                        });
                        //Tlačítko OK
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        //Hláška
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    //Hláška
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                //Hláška
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else if(rbElement3.isChecked())
        {
            if ((etQ1.length() > 0) && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ2.length() > 0) && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if ((etQ4.length() > 0) && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        //Rozpozná jednotky
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                        //Spočítá
                        dResult = Math.sqrt((dQ1 * dQ4) / dQ2);

                        DecimalFormat decim = new DecimalFormat ("##0.####E0");
                        String strResult = decim.format (dResult);
                        strResult = strResult.replace ("E", " x 10^");
                        strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                        //Vysune dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        //Všechny položky dialogu
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The label pairs the root with element3's base-unit key until the result
                        // spinner reports a selection.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        //Adaptér spinneru
                        ArrayAdapter adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                            {
                                double dRes2=units.ConvertToSelected(element3BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                                String strRes2 = new DecimalFormat ("##0.####E0").format(dRes2);
                                strRes2 = strRes2.replace ("E", " x 10^");
                                strRes2 = strRes2.endsWith("x 10^0") ? strRes2.replace("x 10^0", "") : strRes2;
                                tvResult.setText(element3 + " = " + strRes2 + " " + resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0)
                            {
                            }
                        });
                        //Tlačítko OK
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        //Hláška
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    //Hláška
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                //Hláška
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else if(rbElement4.isChecked())
        {
            if ((etQ1.length() > 0) && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if ((etQ2.length() > 0) && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if ((etQ3.length() > 0) && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")))
                    {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        //Rozpozná jednotky
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        //Spočítá
                        dResult = (dQ2 * (Math.pow(dQ3, 2))) / dQ1;

                        DecimalFormat decim = new DecimalFormat ("##0.####E0");
                        String strResult = decim.format (dResult);
                        strResult = strResult.replace ("E", " x 10^");
                        strResult = strResult.endsWith("x 10^0") ? strResult.replace("x 10^0", "") : strResult;
                        //Vysune dialog
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        //Všechny položky dialogu
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element4's name and base-unit key, and the spinner below
                        // converts with the same key.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        //Adaptér spinneru
                        ArrayAdapter adapterRes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                        adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapterRes);
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                            {
                                double dRes2=units.ConvertToSelected(element4BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                                String strRes2 = new DecimalFormat ("##0.####E0").format(dRes2);
                                strRes2 = strRes2.replace ("E", " x 10^");
                                strRes2 = strRes2.endsWith("x 10^0") ? strRes2.replace("x 10^0", "") : strRes2;
                                tvResult.setText(element4 + " = " + strRes2 + " " + resSpinner.getSelectedItem().toString());
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0)
                            {
                            }
                        });
                        //Tlačítko OK
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        //Hláška
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        // Field 3 is the last required field in this branch, so reaching here
                        // means fields 1 and 2 already parsed.
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
                else
                {
                    //Hláška
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                //Hláška
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else
        {
            //Hláška
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            // BUTTON_NEUTRAL is the DialogInterface constant, which both AlertDialog classes
            // accept.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    /**
     * Handles the action-bar up arrow enabled in onCreate; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Going up behaves exactly like the back button, returning to whichever screen
            // launched this one.
            onBackPressed();
            // Returning true marks the event consumed so the superclass does not handle it again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
