/*
 * Evaluates the Stefan–Boltzmann relation: element1 is the coefficient dQ2 times element3 to the
 * fourth power, and element3 is recovered as the fourth root of element1 divided by dQ2. onCreate
 * labels the views from the launching Intent, fills each unit spinner from a fixed list and puts
 * the coefficient as text in etQ2. Every Calculate click resets dQ2 to 5.6704 x 10^-8 and calls
 * calculate. calculate chooses the unknown from the checked radio button, passes the input through
 * Units.calculateQ and stores the answer in dResult. It shows dResult in a dialog whose spinner
 * re-expresses it through Units.ConvertToSelected; choosing element2 only shows a message.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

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

public class O_Calculator_e1Ee2e3P4 extends AppCompatActivity {

    EditText etQ1, etQ2, etQ3;
    /**
     * dQ2 is never parsed from etQ2; the click handler assigns it before each calculation, and
     * both formulas use it as the coefficient.
     */
    double dQ1, dQ2, dQ3, dResult;
    Button btnCalculate;
    Spinner spUnit1, spUnit2, spUnit3;
    String description, element1, element2, element3, element1BaseUnit, element2BaseUnit, element3BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    int spPosition1, spPosition2, spPosition3;
    /**
     * One Units instance handles both the input conversion and the unit spinner in the result
     * dialogs.
     */
    Units units = new Units();
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*ActionBar and back button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        setContentView(R.layout.c_3);

        /*Navigation bar color*/
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ignored){ }

        /*Formula image*/
        formula_view = findViewById(R.id.formula_image);
        // The "image" extra is a drawable resource id; getExtras() must be non-null, so the
        // launching Intent needs at least one extra.
        int res = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(res);

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        // element1BaseUnit and element3BaseUnit are passed to Units to convert inputs and to build
        // the result spinner lists.
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        /*Initialization*/
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        // etQ2 only displays the coefficient, with a comma decimal and a superscript exponent; it
        // is never parsed, so editing it does not change any result.
        etQ2.setText("5,6704" + " x 10" + Html.fromHtml("<sup>-8</sup>"));

        /*Description*/
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        /*On item selected*/
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        /*Temperature list*/
        List<String> arrayTemper = new ArrayList<>();
        // On spUnit3, position 0 is "K" and position 1 is "°C"; calculate passes only the
        // position, not the label, to units.calculateQ.
        arrayTemper.add("K");
        arrayTemper.add("°C");

        /*Power per area list*/
        List<String> arrayPower = new ArrayList<>();
        // Positions 0 to 3 of spUnit1 run from W/m^2 to GW/m^2; as with temperature, only the
        // index reaches units.calculateQ.
        arrayPower.add("W/m^2");
        arrayPower.add("kW/m^2");
        arrayPower.add("MW/m^2");
        arrayPower.add("GW/m^2");

        /*Coefficient*/
        List<String> array = new ArrayList<>();
        // Holds a single entry, so spUnit2 always reports position 0.
        array. add("Wm^-2K^-4");

        /*Adapter 1*/
            ArrayAdapter<String> arrayAdapterPower = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayPower);
            arrayAdapterPower.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(arrayAdapterPower);

        /*Adapter 2*/
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, array);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(arrayAdapter);

        /*Adapter 3*/
            ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayTemper);
            arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(arrayAdapter3);

        /*Button Calculate*/
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reassigned on every click, so the coefficient stays at 5.6704e-8 whatever text
                // etQ2 holds.
                dQ2 = 5.6704 * Math.pow(10, -8);
                // calculate calls Double.parseDouble without its own catch; text such as "-" or
                // "1.2.3" throws NumberFormatException, which is caught here and shown as the
                // wrong_value alert.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1Ee2e3P4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /*Calculate*/
    public void calculate(){
        if(rbElement1.isChecked()){
            // Empty text, or text that both starts and ends with "." (such as a lone "."), gets
            // the prompt in the else branch; anything else goes to parseDouble.
            if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());          //Get q3
                spPosition3 = spUnit3.getSelectedItemPosition(); //Get spUnit3 position
                // The typed number is replaced by what units.calculateQ returns for the chosen
                // spinner position, and that returned value is what the formula uses.
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                /*Result*/
                dResult = dQ2 * Math.pow(dQ3, 4);

                // Engineering notation as in the other result: a value such as 459.3 has a zero
                // exponent, so the " x 10^0" suffix is removed.
                DecimalFormat format = new DecimalFormat("##0.####E0");
                String scResult = format.format(dResult);
                scResult = scResult.replace("E", " x 10^");
                if(scResult.endsWith("x 10^0")){
                    scResult = scResult.replace("x 10^0", "");
                }

                /*Custom  result Dialog*/
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                /*Initialization*/
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element1 + " = " + scResult + " " + element1BaseUnit);
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                /*Adapter*/
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(arrayAdapter);

                /*--- Spinner settings ---*/
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Each conversion starts from the dResult field rather than from the
                        // displayed text, so repeated selections do not compound; the selected
                        // label replaces the base unit in the shown text.
                        double dResultNew = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        String strResultNew = format.format(dResultNew);
                        strResultNew = strResultNew.replace("E", " x 10^");
                        if (strResultNew.endsWith("x 10^0")) {
                            strResultNew = strResultNew.replace("x 10^0", "");
                        }
                        tvResult.setText(element1 + " = " + strResultNew + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                /*Button OK*/
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                // The custom layout has no built-in buttons, so OK must dismiss the dialog itself.
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            else{
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element3);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            }
        }
        else if(rbElement2.isChecked()){
            // The coefficient is not solved for; choosing element2 only shows the
            // stefan_boltzmann_constant text.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.stefan_boltzmann_constant));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
        else if(rbElement3.isChecked()){
            // element3 is the unknown and is derived from etQ1, which is validated the same way as
            // etQ3 above.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString()); //Get q1
                spPosition1 = spUnit1.getSelectedItemPosition(); //Get spUnit1 position
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                /*Result*/
                dResult = Math.sqrt(Math.sqrt(dQ1/dQ2));

                DecimalFormat format = new DecimalFormat("##0.####E0");
                String scResult = format.format(dResult);
                scResult = scResult.replace("E", " x 10^");
                if(scResult.endsWith("x 10^0")){
                    scResult = scResult.replace("x 10^0", "");
                }

                /*Custom  result Dialog*/
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                /*Initialization*/
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element3 + " = " + scResult + " " + element3BaseUnit);
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                /*Adapter*/
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(arrayAdapter);

                /*--- Spinner settings ---*/
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Converts from dResult using element3BaseUnit and the selected position,
                        // then shows the selected label.
                        double dResultNew = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        String strResultNew = format.format(dResultNew);
                        strResultNew = strResultNew.replace("E", " x 10^");
                        if (strResultNew.endsWith("x 10^0")) {
                            strResultNew = strResultNew.replace("x 10^0", "");
                        }
                        tvResult.setText(element3 + " = " + strResultNew + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                /*Button OK*/
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
            else{
                // Reached on empty input or on input that both starts and ends with "."; the
                // prompt names element1, the quantity this branch needs.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            }
        }
        else{
            // With no radio button checked, only alert_message is shown.
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_message));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        }
    }

    /*BackButton settings*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow (android.R.id.home) acts like Back and returns true; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();  // Replaces the default 'Back' button action
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
