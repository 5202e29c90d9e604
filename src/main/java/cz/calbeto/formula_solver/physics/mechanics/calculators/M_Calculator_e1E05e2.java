/*
 * Runs a two-quantity calculator where the first quantity is half the second. onCreate reads the
 * labels, base units, description and formula image from the launching intent, and fills each unit
 * spinner from Units.getList. calculate uses the checked radio button to pick the target quantity,
 * then parses the other field and converts it to its base unit with units.calculateQ. It halves or
 * doubles that value and opens a dialog whose spinner re-expresses the result through
 * units.ConvertToSelected. The dialog listener reads the dResult field, so it always shows the
 * value from the latest calculate call.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

public class M_Calculator_e1E05e2 extends AppCompatActivity {

    /**
     * One converter serves both the spinner unit lists and the conversions to and from the base
     * units, so list positions and conversions stay consistent.
     */
    Units units = new Units();
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String description;
    Spinner spUnit1;
    Spinner spUnit2;
    EditText etQ1;
    EditText etQ2;
    TextView tvDescription;
    Button btnCalculate;
    /**
     * dResult is kept as a field because the result dialog's spinner listener reads it after
     * calculate has returned; it always holds a value in the target quantity's base unit.
     */
    double dQ1, dQ2, dResult;
    int spPosition1, spPosition2;
    RadioButton rbElement1;
    RadioButton rbElement2;
    ImageView formula_view;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before the findViewById calls below, or they return nothing.
        setContentView(R.layout.c_2);

        //Change Navigation bar color
        try {
            // Any exception here is ignored, so the screen still opens with the default bar
            // colour.
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        } catch (Exception e) {}

        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int iResourceId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(iResourceId);
        description = getIntent().getStringExtra("Description");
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

        // The position chosen here is later passed to units.calculateQ together with
        // element1BaseUnit, so it indexes this same list.
        ArrayAdapter<String> spAdapter1 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        spAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(spAdapter1);

        ArrayAdapter<String> spAdapter2 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        spAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(spAdapter2);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    /**
     * Computes whichever quantity is checked from the other field's value, which is entered in the
     * unit its spinner selects. It shows either a result dialog or an alert naming the quantity
     * that is still needed.
     */
    public void calculate(){
        // Element1 is the target here, so it is computed from the second field and its unit
        // spinner.
        if(rbElement1.isChecked() == true){

            // Rejects an empty field and a field that both starts and ends with ".", so a lone "."
            // is refused. Other text that Double.parseDouble cannot read, such as ".5." or "-",
            // is refused as well.
            if( ( etQ2.length() > 0) && !( etQ2.getText().toString().startsWith( "." ) && etQ2.getText().toString().endsWith( "." ) ) && isNumber(etQ2.getText().toString()) ){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();

                // Turns the typed value into element2's base unit using the selected spinner
                // position before any arithmetic.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                // Element1 is half of element2 in base units, for example 10 gives 5.
                dResult = dQ2/2;

                // The pattern gives engineering notation: the exponent is a multiple of three,
                // with up to five significant digits. For example, 12345 gives "12.345E3", which
                // becomes "12.345 x 10^3", and 0.5 gives "500E-3".
                DecimalFormat df = new DecimalFormat("##0.####E0");
                String result = df.format(dResult);
                result = result.replace("E", " x 10^");

                // Only a zero exponent is dropped. For example, 5 formats as "5 x 10^0" and
                // becomes "5 " with a trailing space.
                if(result.endsWith("x 10^0")) {
                    result = result.replace("x 10^0", "");
                }


                final Dialog dialog = new Dialog(M_Calculator_e1E05e2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The first line shows the result in the base unit; the spinner listener below may
                // overwrite it.
                tvResult.setText(element1 + " = " +  result + " " +  element1BaseUnit);

                // Lists element1's units so the user can view the result in another unit without
                // recalculating.
                Spinner spinner = dialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> spAdapter1 = new ArrayAdapter<String>(
                        M_Calculator_e1E05e2.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                spAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spAdapter1);

                // A final copy lets the anonymous listener reach the spinner.
                final Spinner resSpinner = spinner;

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Converts the base-unit dResult into the unit at the current spinner
                        // position.
                        double ms = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String result = df.format(ms);
                        result = result.replace("E", " x 10^");

                        if(result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }


                        // Uses the selected list entry as the unit label instead of the base-unit
                        // string.
                        tvResult.setText(element1 + " = " +  result + " " +  resSpinner.getSelectedItem().toString());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The dialog stays open until OK is pressed.
                Button btnOk = dialog.findViewById(R.id.btn_ok);
                // if button is clicked, close the custom dialog
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }else{
                // Reached when the second field is empty, a lone "." or unparsable; the message
                // names element2 as the value to enter.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2.this).create();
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
        }else if(rbElement2.isChecked() == true){
            // Same input check as for element2: empty text, text both starting and ending with "."
            // and text that cannot be parsed are turned away before parsing.
            if( ( etQ1.length() > 0) && !( etQ1.getText().toString().startsWith( "." ) && etQ1.getText().toString().endsWith( "." ) ) && isNumber(etQ1.getText().toString()) ){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();

                // Converts the first field into element1's base unit, as with element2 in the
                // other branch.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                // The inverse of the element1 branch: a base-unit value of 5 gives 10.
                dResult = dQ1 * 2;

                DecimalFormat df = new DecimalFormat("##0.####E0");
                String result = df.format(dResult);
                result = result.replace("E", " x 10^");

                if(result.endsWith("x 10^0")) {
                    result = result.replace("x 10^0", "");
                }


                final Dialog dialog = new Dialog(M_Calculator_e1E05e2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // Labelled with element2 and its base unit until a spinner selection rewrites the
                // line.
                tvResult.setText(element2 + " = " +  result + " " +  element2BaseUnit);

                Spinner spinner = dialog.findViewById(R.id.res_spinner);
                // The adapter lists element2's units; ConvertToSelected in the listener below
                // takes element2BaseUnit with a position in this list.
                ArrayAdapter<String> spAdapter1 = new ArrayAdapter<String>(
                        M_Calculator_e1E05e2.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                spAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spAdapter1);

                final Spinner resSpinner = spinner;

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Reads the shared dResult field, which at this point holds the doubled
                        // value.
                        double ms = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String result = df.format(ms);
                        result = result.replace("E", " x 10^");

                        if(result.endsWith("x 10^0")) {
                            result = result.replace("x 10^0", "");
                        }


                        tvResult.setText(element2 + " = " +  result + " " +  resSpinner.getSelectedItem().toString());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                // if button is clicked, close the custom dialog
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }else{
                // Reached when the first field fails the input check; the message names element1.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2.this).create();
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
        }else{
            // Neither radio button is checked, so nothing is computed and only the generic alert
            // message is shown. This branch uses the androidx AlertDialog, while the other two
            // alerts use the platform one.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E05e2.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));


            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            alertDialog.show();
        }
    }

    /**
     * Counts text as a number only if Double.parseDouble accepts it. That includes forms such as
     * "1e3" and text with leading or trailing whitespace.
     */
    private boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports this id, and pressing it acts like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
