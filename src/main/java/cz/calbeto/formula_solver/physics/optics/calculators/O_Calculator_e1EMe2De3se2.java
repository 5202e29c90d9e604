/*
 * Solves a three-quantity relation, element1 = −element2 / (element3 − element2), for whichever
 * quantity's radio button is checked, using the other two as inputs. onCreate reads the name,
 * description, formula image, labels and base units from the launching intent, fills the screen
 * and the unit spinners, and wires the calculate button. calculate checks the two needed fields,
 * converts them to base units through Units, applies the matching rearrangement and shows the
 * result in a dialog. That dialog has its own unit spinner, whose listener converts the stored
 * dResult again each time a unit is picked. Parse errors thrown inside calculate become an alert
 * in the button handler.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class O_Calculator_e1EMe2De3se2 extends AppCompatActivity {

    String description;
    Button btnCalculate;
    String element1;
    /**
     * Base units from the intent decide which list each input spinner gets and are passed to Units
     * for conversion; they must be non-null, because onCreate calls equals on them.
     */
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    TextView tvName;
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * Spinner indexes are read just before conversion, and Units receives the index rather than
     * the unit text, so the order of each spinner's list decides which conversion is applied.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units();
    /**
     * Working values shared by calculate and the result-spinner listeners; dResult stays here in
     * base units and is read again on each result-unit change, so the next calculation replaces
     * it.
     */
    double dQ1, dQ2, dQ3, dResult;
    ImageView formula_view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // getExtras is dereferenced directly, so the launching intent must carry extras, with
        // "image" holding a drawable resource id for the formula picture.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        //Get Info
        description = getIntent().getStringExtra("Description");
        // The labels both name the radio buttons and prefix the result text, so "Element1" here is
        // what the first branch prints in front of its result.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        //Link to GUI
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
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // A one-entry list holding a single blank, so a quantity without a unit still has a
        // spinner with a selectable position 0.
        List<String> nothing = new ArrayList<String>();
        nothing.add(" ");
        // Positions 0 to 4 are m, mm, cm, dm, km; reordering these entries changes which
        // conversion calculateQ applies to the same label.
        List<String> metr = new ArrayList<String>();
        metr.add("m");
        metr.add("mm");
        metr.add("cm");
        metr.add("dm");
        metr.add("km");

        //check units
        if(element1BaseUnit.equals(" ")){
            // Element 1 gets the blank list only when its base unit is a single space, and
            // elements 2 and 3 get the length list only when their base unit is "m"; these are the
            // only adapters set on the input spinners here.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, nothing);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);
        }
        if(element2BaseUnit.equals("m")){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, metr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);
        }
        if(element3BaseUnit.equals("m")){
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, metr);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);
        }



        btnCalculate = findViewById(R.id.btn_calculate);
        // A NumberFormatException comes from parseDouble in calculate, for text such as "1.2.3" or
        // "-" that gets past the empty-or-dot check, and is shown as a wrong-value alert instead
        // of ending the activity.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1EMe2De3se2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * The checked radio button picks the unknown; each branch checks and parses its two inputs in
     * order, converts them, computes, and shows the result, returning early through an alert if an
     * input is missing.
     */
    public void calculate(){

        // Solving for element 1 needs element 2 and element 3.
        if (rbElement1.isChecked()) {
            //Check if EditText is empty
            if(!(etQ2.length()>0)   ||  (etQ2.getText().toString().startsWith(".")) && (etQ2.getText().toString().endsWith("."))   ) {
                // Because && binds tighter than ||, this alert fires when the field is empty or
                // when its text both starts and ends with a dot, such as "." or ".."; ".5" passes
                // on to parseDouble.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                // Returning here leaves dQ2, dQ3 and dResult holding whatever the last run stored.
                return;
            }
            //Get Value from EditText
            dQ2 = Double.parseDouble(etQ2.getText().toString());
            // dQ2 is parsed before this check, so a malformed element 2 throws before an empty
            // element 3 is reported.
            if(!(etQ3.length()>0) ||  (etQ3.getText().toString().startsWith(".")) && (etQ3.getText().toString().endsWith(".")) ){
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                return;
            }
            //Get Value from EditText
            dQ3 = Double.parseDouble(etQ3.getText().toString());
            //Get Values from All Spinners
            spPosition2 = spUnit2.getSelectedItemPosition();
            // The positions are taken only for the two inputs in use; spUnit1 is ignored while
            // element 1 is the unknown.
            spPosition3 = spUnit3.getSelectedItemPosition();
            //Convert to Base Unit
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // After both conversions, element 1 = −dQ2 / (dQ3 − dQ2): with dQ2 = 2 and dQ3 = 3
            // that is −2 / 1 = −2; equal inputs divide by zero in double arithmetic and give
            // infinity or NaN, not an exception.
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            //Calculate
            dResult = 0 - (dQ2 / (dQ3 - dQ2));

            //Create Dialog
            DecimalFormat df = new DecimalFormat("##0.####E0");
            // The pattern gives engineering notation with an exponent that is a multiple of 3 and
            // at most five significant digits: 12345.6 formats as "12.346E3" and becomes "12.346 x
            // 10^3", and −2 formats as "-2E0" and becomes "-2 x 10^0".
            String strResult = df.format(dResult).replace("E", " x 10^");
            // A zero exponent is dropped, so "-2 x 10^0" becomes "-2 " and keeps the space before
            // the unit.
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }
            // The result views are looked up on the dialog, not the activity, because they belong
            // to the dialog's own layout.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            // The first text uses the base unit, since dResult has not yet been converted.
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result units come from Units for element 1's base unit, and the selected index
            // goes back to ConvertToSelected in the listener below.
            ArrayAdapter<String>adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The listener reads the dResult field when a selection is made and labels the
                    // value with the selected unit's text instead of the base unit.
                    double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(r).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // OK only dismisses the dialog; the result stays in dResult.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        }else
            //Radiobutton2 checked
            if (rbElement2.isChecked()) {
                //Check if EditText is empty
                if(!(etQ1.length()>0)  ||  (etQ1.getText().toString().startsWith(".")) && (etQ1.getText().toString().endsWith(".")) ) {
                    // Solving for element 2 needs element 1 and element 3, with the same
                    // empty-or-dot rule as the first branch.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                }
                // A malformed element 1 throws here, before element 3 is checked.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(!(etQ3.length()>0)   ||  (etQ3.getText().toString().startsWith(".")) && (etQ3.getText().toString().endsWith(".")) ){
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    return;
                }
                dQ3 = Double.parseDouble(etQ3.getText().toString());
                //Get Values from All Spinners
                spPosition1 = spUnit1.getSelectedItemPosition();
                // Only spUnit1 and spUnit3 are read, so the element 2 spinner's choice has no
                // effect on this branch.
                spPosition3 = spUnit3.getSelectedItemPosition();
                //Convert to Base Unit
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                // After conversion, element 2 = dQ1 × dQ3 / (dQ1 − 1): with dQ1 = −2 and dQ3 = 3
                // that is −6 / −3 = 2, the input of the first example; dQ1 = 1 divides by zero.
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                //Calculate
                dResult = (dQ1 * dQ3) / (dQ1-1);

                //Create Dialog
                DecimalFormat df = new DecimalFormat("##0.####E0");
                // Same engineering format and zero-exponent strip as in the first branch.
                String strResult = df.format(dResult).replace("E", " x 10^");
                if (strResult.endsWith("x 10^0")) {
                    strResult = strResult.replace("x 10^0", "");
                }
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);
                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                // The result unit list follows element 2's base unit, so its index matches what
                // ConvertToSelected gets for that unit.
                ArrayAdapter<String>adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(adapter);
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // dResult is read from the field at selection time and converted to the
                        // chosen unit.
                        double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String strResult = df.format(r).replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0")) {
                            strResult = strResult.replace("x 10^0", "");
                        }
                        tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            // OK only dismisses the dialog.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            }
            else
                //Radiobutton3 checked
                if (rbElement3.isChecked()) {
                //Check if EditText is empty
                    if(!(etQ1.length()>0) ||  (etQ1.getText().toString().startsWith(".")) && (etQ1.getText().toString().endsWith("."))  ){
                        // Solving for element 3 needs element 1 and element 2, checked and parsed
                        // in that order.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element1);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    if(!(etQ2.length()>0)  ||  (etQ2.getText().toString().startsWith(".")) && (etQ2.getText().toString().endsWith(".")) ) {
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element2);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                        return;
                    }
                    // A malformed element 2 throws here and reaches the button handler's catch.
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    //Get Values from All Spinners
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    // Only spUnit1 and spUnit2 are read in this branch.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    //Convert to Base Unit
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // After conversion, element 3 = (dQ1 × dQ2 − dQ2) / dQ1: with dQ1 = −2 and dQ2
                    // = 2 that is (−4 − 2) / −2 = 3, closing the loop with the earlier examples;
                    // dQ1 = 0 gives infinity or NaN.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    //Calculate
                    dResult = ((dQ1 * dQ2) - dQ2) / dQ1;

                    //Create Dialog
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    // Same engineering format and zero-exponent strip as the other branches.
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result unit list follows element 3's base unit.
                    ArrayAdapter<String>adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Conversion again starts from the base-unit dResult, not from the
                            // value shown last, so switching units repeatedly does not compound.
                            double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String strResult = df.format(r).replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });

                    // OK only dismisses the dialog.
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
            }else{
                        //No radiobutton checked
                        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
                        // No radio button is checked, so nothing is parsed or computed and only a
                        // general alert is shown.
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

}
