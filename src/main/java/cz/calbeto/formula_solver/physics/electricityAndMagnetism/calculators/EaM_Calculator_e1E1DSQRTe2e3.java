/*
 * Solves a three-quantity relation in which the first quantity equals one over the square root of
 * the product of the other two, for whichever quantity the user marks as unknown. onCreate fills
 * the labels, description, formula image and unit lists from the launching Intent's extras. The
 * Calculate button calls calculate, which reads the two known fields, converts them to base units
 * through the shared Units helper, evaluates the rearranged formula and shows the value in a
 * result dialog. The element names and base-unit strings read in onCreate are reused by calculate
 * and by the dialog's unit spinner, so onCreate must run first. An input that Double.parseDouble
 * rejects surfaces as an alert from the button handler.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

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

/**
 * One generic screen reused for any formula of this shape; the meaning of the three quantities,
 * their units and the pictured formula all come from Intent extras.
 */
public class EaM_Calculator_e1E1DSQRTe2e3 extends AppCompatActivity {

    /**
     * Unit helper shared by the input spinners, the input conversion and the result conversion;
     * each call passes a base-unit string taken from the Intent plus a spinner position.
     */
    Units units = new Units();
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    ImageView formula_view;
    /**
     * Names label the radio buttons and prefix the result text; the base-unit strings choose each
     * spinner's list and the conversion applied to that quantity.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * Each input first holds the parsed number and is then overwritten with its base-unit value;
     * dResult is a field so the result spinner listener, which runs after calculate returns, can
     * reconvert it.
     */
    double dQ1, dQ2, dQ3, dResult;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Selected input-unit indexes, read only once both required fields have parsed.
     */
    int spPosition1, spPosition2, spPosition3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title comes from the "Name" extra; the Up arrow it enables is handled in
        // onOptionsItemSelected.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout holds every view looked up below, so it must be set before any findViewById
        // call.
        setContentView(R.layout.c_3);

        description = getIntent().getStringExtra("Description");

        // Each ElementN label travels with its ElementN_Base_Unit, and index N ties together radio
        // button N, field etQN and spinner spUnitN throughout calculate.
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
        // The formula picture arrives as a drawable resource id in the int extra "image".
        Bundle extras = getIntent().getExtras();
        int imageId = extras.getInt("image");
        formula_view.setImageResource(imageId);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each spinner is filled from units.getList with its quantity's base unit; the selected
        // position is later passed to units.calculateQ with that same base unit, so the list order
        // and the conversion indexes must agree.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);
        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        // A NumberFormatException from any Double.parseDouble in calculate becomes a wrong-value
        // alert here, for example for "-" or "1.2.3", which pass the length and dot checks but do
        // not parse.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Tinting the navigation bar is cosmetic, so any exception it throws is swallowed and the
        // screen still opens.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e){}
    }

    /**
     * Picks the unknown from the checked radio button, validates the other two fields in index
     * order, and shows either a result dialog or an alert naming the first missing quantity; with
     * no radio button checked it shows the generic alert_message.
     */
    public void calculate() {
        if (rbElement1.isChecked()){
            // Rejects empty text and any text that both starts and ends with a dot, which covers a
            // lone "."; ".5" and "5." are let through and parse normally.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // Positions are read only after both values parsed; they then turn each raw
                    // value into its base-unit value.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // With base values dQ2 = 4 and dQ3 = 1 this gives 1 / sqrt(4) = 0.5; a zero
                    // product yields Infinity and a negative product yields NaN from Math.sqrt,
                    // and both reach the formatter unchanged.
                    dResult = (1 / Math.sqrt(dQ2 * dQ3));
                    // Engineering notation: the three-digit integer part forces exponents that are
                    // multiples of three, with up to four fraction digits, so 0.5 formats as
                    // "500E-3" and 12345 as "12.345E3".
                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    // "500E-3" becomes "500 x 10^-3".
                    String fnlresult = formatter.format(dResult).replace("E", " x 10^");
                    // A zero exponent is dropped, so 1 shows as "1" plus spaces instead of "1 x
                    // 10^0"; this first display swaps in a single space, the spinner listener an
                    // empty string.
                    if (fnlresult.endsWith("x 10^0"))
                        fnlresult = fnlresult.replace("x 10^0"," ");
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Initial text is in base units; the result spinner's listener replaces it
                    // with text for the chosen unit.
                    tvResult.setText(element1 + " = " + fnlresult + " " + element1BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner uses the same base-unit list as this quantity's input
                    // spinner, and its position goes to ConvertToSelected.
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    // Re-formats on each unit choice, reading the field dResult at that moment
                    // rather than a captured copy.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            // Converts from the base unit to the unit at the chosen position into
                            // a local, so dResult stays in base units and repeated choices never
                            // compound.
                            double dResConverted = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String fnlresult = formatter.format(dResConverted).replace("E", " x 10^");
                            if (fnlresult.endsWith("x 10^0"))
                                fnlresult = fnlresult.replace("x 10^0","");
                            // The unit label comes from the selected spinner item rather than the
                            // base-unit string used in the first display.
                            tvResult.setText(element1 + " = " + fnlresult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });
                    // OK only dismisses; the computed fields keep their values until the next
                    // calculate.
                    Button okButton = dialog.findViewById(R.id.btn_ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    // Reached when the first known field is valid but the second is not; dQ2 has
                    // already been parsed into its field by then. The message is the "enter"
                    // string followed by the missing quantity's name.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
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
            }else {
                // The first known field failed its check, so the second is never examined and only
                // this quantity is named.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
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
        }else if (rbElement2.isChecked()){
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Rearranged from e1 = 1/sqrt(e2·e3) into e2 = 1/(e1²·e3); for example dQ1 = 2
                    // and dQ3 = 0.25 give 1/(4·0.25) = 1, displayed as "1" because the exponent is
                    // zero. A zero dQ1 or dQ3 makes the result Infinity.
                    dResult = (1 / (Math.pow(dQ1, 2) * dQ3));
                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    String fnlresult = formatter.format(dResult).replace("E", " x 10^");
                    if (fnlresult.endsWith("x 10^0"))
                        fnlresult = fnlresult.replace("x 10^0"," ");
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + fnlresult + " " + element2BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            double dResConverted = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String fnlresult = formatter.format(dResConverted).replace("E", " x 10^");
                            if (fnlresult.endsWith("x 10^0"))
                                fnlresult = fnlresult.replace("x 10^0","");
                            tvResult.setText(element2 + " = " + fnlresult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });
                    Button okButton = dialog.findViewById(R.id.btn_ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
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
            }else {
                // Same ordering as the first branch: field 1 is validated before field 3, so an
                // empty field 1 is reported even when field 3 is also empty.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else if (rbElement3.isChecked()){
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // Rearranged into e3 = 1/(e1²·e2); for example dQ1 = 0.5 and dQ2 = 2 give
                    // 1/(0.25·2) = 2. With no square root here, a negative dQ2 gives a negative
                    // result instead of NaN.
                    dResult = (1 / (Math.pow(dQ1, 2) * dQ2));
                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    String fnlresult = formatter.format(dResult).replace("E", " x 10^");
                    if (fnlresult.endsWith("x 10^0"))
                        fnlresult = fnlresult.replace("x 10^0"," ");
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + fnlresult + " " + element3BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                            // Same conversion as the other branches, keyed by element3's base
                            // unit.
                            double dResConverted = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String fnlresult = formatter.format(dResConverted).replace("E", " x 10^");
                            if (fnlresult.endsWith("x 10^0"))
                                fnlresult = fnlresult.replace("x 10^0","");
                            tvResult.setText(element3 + " = " + fnlresult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {}
                    });
                    Button okButton = dialog.findViewById(R.id.btn_ok);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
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
            }else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }else {
            // Built with the AndroidX AlertDialog, while the other alerts use the platform class;
            // both show a single neutral OK button that dismisses.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1E1DSQRTe2e3.this).create();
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

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar's Up arrow acts like the Back key; any other menu item goes to the
        // superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
