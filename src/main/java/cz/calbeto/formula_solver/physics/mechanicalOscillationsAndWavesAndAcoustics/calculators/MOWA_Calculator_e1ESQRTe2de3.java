/*
 * Android screen that solves a three-quantity relation in which the first quantity equals the
 * square root of the second divided by the third, for whichever quantity the user marks with a
 * radio button. onCreate reads the labels, base units, description and formula image from the
 * launching Intent's extras, binds the views and fills one unit spinner per input from
 * Units.getList. A click runs calculate, which parses the two known fields, passes each through
 * Units.calculateQ with its spinner position, applies the rearranged formula and shows the result
 * in a dialog whose own unit spinner re-renders the value through Units.ConvertToSelected. The
 * fields dQ1–dQ3, the spinner positions and dResult are shared between calculate and that dialog
 * listener, and onCreate must have run before any click.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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

public class MOWA_Calculator_e1ESQRTe2de3 extends AppCompatActivity {
    /**
     * View fields are bound once in onCreate after setContentView; calculate reads them on every
     * click.
     */
    ImageView formula_view;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * Labels and base-unit keys taken from Intent extras; each base unit string is both shown to
     * the user and used as the key into Units for unit lists and conversions.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * Parsed inputs and the last result. dResult is a field, not a local, so a result dialog's
     * spinner listener reads whatever value the most recent calculation stored when a unit is
     * picked.
     */
    double dQ1, dQ2, dQ3, dResult;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Spinner positions are passed to Units as indices, so they only mean the right unit if the
     * list order from Units.getList matches the order Units.calculateQ expects for the same base
     * unit.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the Up arrow in the action bar; its press is routed to onOptionsItemSelected,
        // which treats it as Back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Must precede every findViewById below, which look views up in this three-input layout.
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int value=extras.getInt("image");
        formula_view.setImageResource(value);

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

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // Each spinner gets its own listener instance; calculate reads positions directly, so
        // selection here does not trigger a calculation.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units for its own base unit, so a position from spUnit3
        // only makes sense with element3BaseUnit in calculate.
        ArrayAdapter<String> spAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        spAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(spAdapter3);

        ArrayAdapter<String> spAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        spAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spAdapter1);

        ArrayAdapter<String> spAdapter2 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        spAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spAdapter2);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble throws NumberFormatException for text that passes calculate's
                // length and dot checks but is still not a number, such as "1.2.3"; that ends the
                // calculation and shows a generic wrong-value alert instead of crashing.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
        // Any Exception from colouring the navigation bar is swallowed so the screen still opens.
        try {this.getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));}catch (Exception ignored){}//SET NAVIGATION BUTTONS BAR COLOR
    }

    /**
     * The checked radio button picks the unknown; the other two fields are validated in a fixed
     * order and the first missing one gets an alert naming it. Validation rejects empty text and
     * text that both starts and ends with ".", so a lone "." is refused before parsing, while ".5"
     * passes and becomes 0.5. With no button checked a general alert is shown.
     */
    public void calculate(){
        if(rbElement1.isChecked())
        {
            // Solving for element1 needs element2 first, then element3.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                dQ2=Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3=Double.parseDouble(etQ3.getText().toString());
                    spPosition1=spUnit1.getSelectedItemPosition();
                    spPosition2=spUnit2.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();
                    // Only the two known inputs are converted; spPosition1 is read but the output
                    // unit is chosen later in the result dialog.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Example: Q2 = 8 and Q3 = 2 give sqrt(4) = 2. Double arithmetic raises no
                    // exception: Q3 = 0 yields Infinity, or NaN when Q2 is also 0, and a negative
                    // ratio yields NaN, which then flow into the formatted text.
                    dResult = Math.sqrt(dQ2 / dQ3);
                    // In this pattern the three integer positions with minimum one force exponents
                    // that are multiples of 3, with up to five significant digits: 12345 formats
                    // as "12.345E3" and 0.001234 as "1.234E-3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String digits = df.format(dResult);
                    // "12.345E3" becomes "12.345 x 10^3". When the exponent is 0, as for 2 which
                    // formats as "2E0", the suffix is stripped below, leaving "2 " with a trailing
                    // space before the unit.
                    digits = digits.replace("E", " x 10^");
                    if (digits.endsWith("x 10^0"))
                        digits = digits.replace("x 10^0","");

                    // A fresh dialog is built per calculation; its initial text uses the base unit
                    // until the spinner listener re-renders it.
                    Dialog dialog = new Dialog(MOWA_Calculator_e1ESQRTe2de3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult=dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1+" = "+digits+" "+element1BaseUnit);
                    final Spinner resSpinner=dialog.findViewById(R.id.res_spinner);
                    // The result spinner lists units for the solved quantity's base unit, matching
                    // the key passed to ConvertToSelected below.
                    ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                            // Converts the stored base-unit result into the selected unit and
                            // labels it with that spinner entry's text instead of the base unit.
                            // The position argument is read from the spinner rather than the
                            // callback's position parameter.
                            double res = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            // Same formatting as the initial result. The pattern and the "x 10^"
                            // rewriting are repeated in six places in calculate, so a change to
                            // the output format must be made in each.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String digits = df.format(res);
                            digits = digits.replace("E", " x 10^");
                            if (digits.endsWith("x 10^0"))
                                digits = digits.replace("x 10^0","");
                            tvResult.setText(element1+" = "+digits+" "+resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    // The dialog layout supplies its own OK button, which only dismisses; nothing
                    // is recalculated.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {dialog.dismiss();}
                    });
                    dialog.show();
                }
                else
                {
                    // Alert text is the "enter" string followed directly by the missing quantity's
                    // label.
                    AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                    a.setTitle(R.string.alert);
                    a.setMessage(getString(R.string.enter)+element3);
                    a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                    a.show();
                }
            }
            else
            {
                AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                a.setTitle(R.string.alert);
                a.setMessage(getString(R.string.enter)+element2);
                a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                a.show();
            }
        }
        else if(rbElement2.isChecked())
        {
            // Solving for element2 needs element1 first, then element3.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1=Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3=Double.parseDouble(etQ3.getText().toString());
                    // Only the positions of the two known inputs are read in this branch.
                    spPosition1=spUnit1.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Rearranged form Q1² · Q3. Example: Q1 = 2 and Q3 = 3 give 4 · 3 = 12.
                    dResult = Math.pow(dQ1,2)*dQ3;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String digits = df.format(dResult);
                    digits = digits.replace("E", " x 10^");
                    if (digits.endsWith("x 10^0"))
                        digits = digits.replace("x 10^0","");

                    Dialog dialog = new Dialog(MOWA_Calculator_e1ESQRTe2de3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult=dialog.findViewById(R.id.tv_result);
                    // Initial text uses element2's base unit; the spinner below offers element2's
                    // units.
                    tvResult.setText(element2+" = "+digits+" "+element2BaseUnit);
                    final Spinner resSpinner=dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                            double res = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String digits = df.format(res);
                            digits = digits.replace("E", " x 10^");
                            if (digits.endsWith("x 10^0"))
                                digits = digits.replace("x 10^0","");
                            tvResult.setText(element2+" = "+digits+" "+resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {dialog.dismiss();}
                    });
                    dialog.show();
                }
                else
                {
                    // Shown when element1 was given but element3 is empty or just ".".
                    AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                    a.setTitle(R.string.alert);
                    a.setMessage(getString(R.string.enter)+element3);
                    a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                    a.show();
                }
            }
            else
            {
                // Shown when element1 is empty or just "."; element3 is not examined yet.
                AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                a.setTitle(R.string.alert);
                a.setMessage(getString(R.string.enter)+element1);
                a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                a.show();
            }
        }
        else if(rbElement3.isChecked())
        {
            // Solving for element3 needs element1 first, then element2.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1=Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                {
                    dQ2=Double.parseDouble(etQ2.getText().toString());
                    spPosition1=spUnit1.getSelectedItemPosition();
                    spPosition2=spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Both known inputs are converted before the division so the quotient is taken
                    // in consistent units.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Rearranged form Q2 / Q1². Example: Q2 = 12 and Q1 = 2 give 12 / 4 = 3; Q1 =
                    // 0 yields Infinity, or NaN when Q2 is also 0.
                    dResult = dQ2 / Math.pow(dQ1,2);
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String digits = df.format(dResult);
                    digits = digits.replace("E", " x 10^");
                    if (digits.endsWith("x 10^0"))
                        digits = digits.replace("x 10^0","");

                    Dialog dialog = new Dialog(MOWA_Calculator_e1ESQRTe2de3.this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult=dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3+" = "+digits+" "+element3BaseUnit);
                    final Spinner resSpinner=dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(spAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                            // Reconverts the element3 result into the unit now selected in the
                            // dialog's spinner.
                            double res = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String digits = df.format(res);
                            digits = digits.replace("E", " x 10^");
                            if (digits.endsWith("x 10^0"))
                                digits = digits.replace("x 10^0","");
                            tvResult.setText(element3+" = "+digits+" "+resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {dialog.dismiss();}
                    });
                    dialog.show();
                }
                else
                {
                    // Shown when element1 was given but element2 is empty or just ".".
                    AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                    a.setTitle(R.string.alert);
                    a.setMessage(getString(R.string.enter)+element2);
                    a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                    a.show();
                }
            }
            else
            {
                // Shown when element1 is empty or just "."; element2 is not examined yet.
                AlertDialog a=new AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
                a.setTitle(R.string.alert);
                a.setMessage(getString(R.string.enter)+element1);
                a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
                a.show();
            }
        }
        else
        {
            // Reached when no radio button is checked; this alert uses the AndroidX dialog class
            // while the others use the platform one.
            androidx.appcompat.app.AlertDialog a=new androidx.appcompat.app.AlertDialog.Builder(MOWA_Calculator_e1ESQRTe2de3.this).create();
            a.setTitle(R.string.alert);
            a.setMessage(getString(R.string.alert_message));
            a.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}});
            a.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here; other menu items go to the superclass.
        int id = item.getItemId();
        if (id==android.R.id.home)
        {
            // Up behaves exactly like Back, finishing this screen rather than navigating to a
            // declared parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
