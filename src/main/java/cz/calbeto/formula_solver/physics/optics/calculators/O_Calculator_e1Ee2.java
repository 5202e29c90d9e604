/*
 * Solves a two-quantity relation in which the unknown equals the known value: whichever quantity
 * is not chosen by its radio button is copied, formatted in engineering notation and shown as the
 * other. onCreate reads the names, base units, description and formula image from the launching
 * Intent, then wires the views, and the Calculate button runs calculate. calculate stores the
 * formatted answer in strResult. When the result dialog's procedure button is pressed, it reads
 * that field and the typed value to build text, basicFormula and result, which procedure1 sends to
 * procedure_multiplication_1. These fields carry state from the click, through the dialog
 * callback, to procedure1.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class O_Calculator_e1Ee2 extends AppCompatActivity {

    EditText etQ1, etQ2;
    /**
     * dQ1 and dQ2 hold the parsed inputs and dResult the copied value; they stay set after
     * calculate returns, so the procedure callback can format the same input again.
     */
    double dQ1, dQ2, dResult;
    Button btnCalculate;
    Spinner spUnit1, spUnit2;
    /**
     * strResult is written by calculate and read later in the procedure callback; text,
     * basicFormula and result are filled only in that callback and then read by procedure1.
     */
    String name, description, element1, element2, element1BaseUnit, element2BaseUnit, result, text, basicFormula, strDQ1, strDQ2, strResult;
    RadioButton rbElement1, rbElement2;
    TextView tvDescription;
    int spPosition1, spPosition2;
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*ActionBar and back button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        setContentView(R.layout.c_2);

        /*Navigation bar color*/
        try {
            // Any exception from colouring the navigation bar is swallowed so the screen still
            // opens.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ignored){ }

        /*Formula image*/
        formula_view = findViewById(R.id.formula_image);
        // The "image" extra is a drawable resource id; getExtras() returns null when the Intent
        // carries no extras, so the launching Intent must supply at least one.
        int res = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(res);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        // These extras label the radio buttons and the result lines; both base-unit extras are
        // compared with "°" below, so a missing one makes equals throw a NullPointerException.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        /*Initialization*/
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);

        /*Description*/
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);

        /*On item selected*/
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        /*Degree unit list*/
        List<String> arrayTemper = new ArrayList<>();
        // Single-entry list, shared by whichever spinner has the degree sign as its base unit, so
        // that spinner offers only "°".
        arrayTemper.add("°");

        /*Adapter 1*/
        if(element2BaseUnit.equals("°")){
            ArrayAdapter<String> arrayAdapterTemper = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayTemper);
            arrayAdapterTemper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(arrayAdapterTemper);
        }
        /*Adapter 2*/
        if(element1BaseUnit.equals("°")){
            ArrayAdapter<String> arrayAdapterTemper = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayTemper);
            arrayAdapterTemper.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(arrayAdapterTemper);
        }

        /*Button Calculate*/
        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate checks the radio buttons at click time, so the user can switch the unknown
        // between clicks.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculate();
            }
        });
    }

    /*calculate*/
    public void calculate(){
        // rbElement1 checked means element1 is the unknown and is taken from etQ2; rbElement2
        // reverses the roles; with neither checked, the generic alert at the end is shown.
        if(rbElement1.isChecked()){
            // A lone "." passes as starting and ending with "." and is rejected. Other unparsable
            // text, such as "1.2.3" or "-", reaches parseDouble and is flagged on the field.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                try {
                    dQ2 = Double.parseDouble(etQ2.getText().toString()); //Get q2
                } catch (NumberFormatException e) {
                    etQ2.setError(getString(R.string.enter) + element2);
                    return;
                }
                spPosition2 = spUnit2.getSelectedItemPosition(); //Get spUnit2 position

                /*Result*/
                dResult = dQ2;

                // "##0.####E0" gives engineering notation, with up to three integer digits and an
                // exponent that is a multiple of three: 12000 becomes "12E3" and then "12 x 10^3",
                // and 0.005 becomes "5E-3" and then "5 x 10^-3".
                DecimalFormat format = new DecimalFormat("##0.####E0");
                strResult = format.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                // A zero exponent is dropped, so 5 becomes "5 x 10^0" and then "5 " with a
                // trailing space.
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                /*Result Alert Dialog*/
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.result);
                dialog.setMessage(element1 + " = " + strResult + element1BaseUnit);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                // This runs after calculate has returned, so it depends on dQ2 and strResult still
                // holding this calculation's values.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        /*Fixed number*/
                        DecimalFormat format1 = new DecimalFormat("##0.####E0");
                        // dQ2 is formatted the same way as the result; because the result equals
                        // dQ2, strDQ2 matches strResult.
                        strDQ2 = format1.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0")) {
                            strDQ2 = strDQ2.replace("x 10^0", "");
                        }

                        /*Text*/
                        text = element1 + " = ?\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit;

                        /*Basic formula*/
                        basicFormula = element1 + " = " + element2 + "\n" +
                                element1 + " = " + strDQ2 + element2BaseUnit;

                        /*Result*/
                        result = element1 + " = " + strResult + element1BaseUnit;

                        // Must come after the three assignments above, because procedure1 reads
                        // those fields when it is called.
                        procedure1();
                    }
                });

                dialog.show();
            }
            else{
                // Empty input, or input that both starts and ends with ".", ends here with a
                // prompt naming the missing quantity instead of a result.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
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
            // Mirror of the first branch with the roles swapped: element2 is the unknown and its
            // value is read from etQ1.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                // Same validation as the first branch: a bare "." is filtered out, other
                // unparsable text is flagged on the field.
                try {
                    dQ1 = Double.parseDouble(etQ1.getText().toString()); //Get q1
                } catch (NumberFormatException e) {
                    etQ1.setError(getString(R.string.enter) + element1);
                    return;
                }
                spPosition1 = spUnit1.getSelectedItemPosition(); //Get spUnit1 position

                /*Result*/
                dResult = dQ1;

                DecimalFormat format = new DecimalFormat("##0.####E0");
                strResult = format.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }

                /*Result Alert Dialog*/
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.result);
                dialog.setMessage(element2 + " = " + strResult + element2BaseUnit);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        /*Fixed number*/
                        DecimalFormat format1 = new DecimalFormat("##0.####E0");
                        strDQ1 = format1.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0")) {
                            strDQ1 = strDQ1.replace("x 10^0", "");
                        }

                        /*Text*/
                        text = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                element2 + " = ?";

                        /*Basic formula*/
                        basicFormula = element1 + " = " + element2 + "\n" +
                                element2 + " = " + strDQ1 + element1BaseUnit;

                        /*Result*/
                        result = element2 + " = " + strResult + element2BaseUnit;

                        procedure1();
                    }
                });

                dialog.show();
            }
            else{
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
            // With neither radio button checked there is nothing to solve, so only alert_message
            // is shown.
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

    /*procedure 1*/
    public void procedure1(){
        // Sends the three strings under the keys "Text", "BasicFormula" and "Result"; if this runs
        // before the procedure callback has filled them, the extras are null.
        Intent intent = new Intent(this, procedure_multiplication_1.class);
        intent.putExtra("Text", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        startActivity(intent);
    }

    /*BackButton settings*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow (android.R.id.home) behaves like Back and returns true to mark
        // the item handled; every other item is passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:  //ID of back button
                onBackPressed();  // Replaces the default 'Back' button action
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
