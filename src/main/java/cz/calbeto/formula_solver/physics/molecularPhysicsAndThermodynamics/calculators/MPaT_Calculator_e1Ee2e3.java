/*
 * Solves a three-quantity relation in which the first quantity equals the second times the third,
 * for whichever one the user marks as unknown. onCreate reads the quantity labels, base units,
 * description and formula image from the launching intent, then fills the radio buttons, input
 * fields and unit spinners. The Calculate button runs calculate, which converts the two known
 * inputs to base units through Units and computes the third. It shows the result in engineering
 * notation in a dialog, whose spinner re-expresses the result in another unit. The dResult field
 * is shared between calculate and that spinner's listener, so the listener always converts the
 * most recently computed base-unit value.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators;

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
 * Screen for one formula of the form e1 = e2 · e3, filled in entirely from intent extras so the
 * same code serves any formula with that shape.
 */
public class MPaT_Calculator_e1Ee2e3 extends AppCompatActivity {

    ImageView formula_view;
    Spinner spUnit1, spUnit2, spUnit3;
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    RadioButton rbElement1, rbElement2, rbElement3;
    Button btnCalculate;
    /**
     * Input values as parsed, then overwritten in place with their base-unit equivalents before
     * use; dResult is always in the base unit of the solved quantity.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Selected spinner indexes; each one is passed to Units as the index into the list that
     * Units.getList produced for the matching base unit.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units();
    /**
     * Labels and base-unit keys from the intent; each base unit chooses both the spinner contents
     * and the conversion rules in Units.
     */
    String description, name, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is taken from the "Name" extra; the same value is also stored in the name
        // field further down.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);
        // Any exception from colouring the navigation bar is ignored, so the screen still opens.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }
        formula_view = findViewById(R.id.formula_image);
        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra; a missing "image" key yields 0.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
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
        // Each unit spinner gets its own listener instance; the spinners are read only through
        // getSelectedItemPosition when calculating.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Spinner item order must match the index order that Units.calculateQ expects for the same
        // base unit, because only the position is passed on.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element3BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);
        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate throws NumberFormatException for text that passes its own check but is not a
        // number, such as "1.2.3"; the handler turns that into an alert instead of a crash.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    // Calculates the result and shows the solution on a new Dialog
    public void calculate() {
        // The checked radio button marks the unknown quantity; its own input field and spinner are
        // ignored, and only the other two are read.
        if (rbElement1.isChecked()) {
            // Rejects an empty field and text that both starts and ends with a dot, such as "." or
            // ".5."; "5." and ".5" pass and parse as 5.0 and 0.5.
            if(etQ2.length()>0&&!(etQ2.getText().toString().startsWith(".")&& etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                // Returning here leaves the remaining fields unread, so the user is prompted for
                // one missing quantity at a time.
                return;
            }
            if(etQ3.length()>0&&!(etQ3.getText().toString().startsWith(".")&& etQ3.getText().toString().endsWith("."))){
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            // Positions are read only after both fields are valid; they index the unit lists built
            // in onCreate.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            // Converts each input to its base unit before multiplying, so the product comes out in
            // the first quantity's base unit.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dResult = dQ2*dQ3;
            // With a volume in litres the raw product is in pascal-litres; 1 l = 0.001 m³, so
            // 200000 Pa · 2 l = 400000 gives 400 J after dividing by 1000.
            if (element3BaseUnit.equals("l")) dResult = dResult / 1000; //Pa * l -> J

            // The pattern allows up to three integer digits, so the exponent is a multiple of
            // three: 12345 becomes "12.345E3" and then "12.345 x 10^3", and 0.5 becomes "500 x
            // 10^-3".
            String formatedNumber = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            // A zero exponent adds nothing, so it is removed: 12.5 formats as "12.5 x 10^0" and is
            // shown as "12.5 ".
            if (formatedNumber.endsWith("x 10^0"))
                formatedNumber = formatedNumber.replace("x 10^0","");
            // A new dialog is built on every calculation; it reads the tv_result, res_spinner and
            // btn_ok views from the result layout.
            final Dialog resultDialog = new Dialog(MPaT_Calculator_e1Ee2e3.this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // The first text always uses the base unit, matching dResult before any conversion.
            tvResult.setText(element1+" = "+formatedNumber+" "+element1BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(MPaT_Calculator_e1Ee2e3.this,android.R.layout.simple_spinner_item,
                    units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            // Spinner listeners also fire for the initial selection after the adapter is set, so
            // the text is rewritten once with the first unit in the list.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Converts from the base-unit dResult each time, so switching units repeatedly
                    // never compounds conversions.
                    double result = units.ConvertToSelected(element1BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    String formatedNumber = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if (formatedNumber.endsWith("x 10^0"))
                        formatedNumber = formatedNumber.replace("x 10^0","");
                    // The label is taken from the spinner's selected item, so it always matches
                    // the unit used for the conversion just above.
                    tvResult.setText(element1+" = "+formatedNumber+" "+resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }else if (rbElement2.isChecked()) {
            if(etQ1.length()>0&&!(etQ1.getText().toString().startsWith(".")&& etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            if(etQ3.length()>0&&!(etQ3.getText().toString().startsWith(".")&& etQ3.getText().toString().endsWith("."))){
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // A zero third quantity produces an infinite or NaN double rather than an exception,
            // so no alert is shown for it.
            dResult = dQ1/dQ3;
            // J divided by litres must be scaled up: 400 J / 2 l = 200 gives 200000 Pa, since 2 l
            // = 0.002 m³.
            if (element3BaseUnit.equals("l")) dResult = dResult * 1000; //J / l -> Pa

            String formatedNumber = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            if (formatedNumber.endsWith("x 10^0"))
                formatedNumber = formatedNumber.replace("x 10^0","");
            final Dialog resultDialog = new Dialog(MPaT_Calculator_e1Ee2e3.this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            tvResult.setText(element2+" = "+formatedNumber+" "+element2BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(MPaT_Calculator_e1Ee2e3.this,android.R.layout.simple_spinner_item,
                    units.getList(element2BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            // Converts from the second quantity's base unit; the listener reads the dResult field
            // at selection time, not a copy made here.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double result = units.ConvertToSelected(element2BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    String formatedNumber = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if (formatedNumber.endsWith("x 10^0"))
                        formatedNumber = formatedNumber.replace("x 10^0","");
                    tvResult.setText(element2+" = "+formatedNumber+" "+resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }else if (rbElement3.isChecked()) {
            if(etQ1.length()>0&&!(etQ1.getText().toString().startsWith(".")&& etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            if(etQ2.length()>0&&!(etQ2.getText().toString().startsWith(".")&& etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            }else{
                AlertDialog alertDialog = new AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // Both operands are already in base units here, so the quotient comes out in the third
            // quantity's base unit.
            dResult = dQ1/dQ2;
            // J / Pa gives cubic metres, so a litre-based third quantity needs ×1000: 400 J /
            // 200000 Pa = 0.002 gives 2 l.
            if (element3BaseUnit.equals("l")) dResult = dResult * 1000; //J / Pa -> l

            String formatedNumber = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            if (formatedNumber.endsWith("x 10^0"))
                formatedNumber = formatedNumber.replace("x 10^0","");
            final Dialog resultDialog = new Dialog(MPaT_Calculator_e1Ee2e3.this);
            resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            resultDialog.setTitle(R.string.result);
            final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
            // The third quantity's label and base unit are used here, matching the quantity just
            // solved for.
            tvResult.setText(element3+" = "+formatedNumber+" "+element3BaseUnit);
            final Spinner resSpinner = resultDialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(MPaT_Calculator_e1Ee2e3.this,android.R.layout.simple_spinner_item,
                    units.getList(element3BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double result = units.ConvertToSelected(element3BaseUnit, dResult,resSpinner.getSelectedItemPosition());
                    String formatedNumber = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if (formatedNumber.endsWith("x 10^0"))
                        formatedNumber = formatedNumber.replace("x 10^0","");
                    tvResult.setText(element3+" = "+formatedNumber+" "+resSpinner.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            Button btnOk = resultDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                }
            });
            resultDialog.show();
        }else{
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(MPaT_Calculator_e1Ee2e3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            // BUTTON_NEUTRAL comes from DialogInterface, so the framework constant also works with
            // this androidx dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    // Enable back button on Android ActionBar (at the very top of the screen)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case handles the action-bar up arrow enabled in onCreate and behaves like the
        // system back action; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
