/*
 * Solves one of three quantities linked by 1/Q3 = 1/Q1 + 1/Q2, using the other two. The screen's
 * labels, base units, description and formula picture all come from the launching Intent. onCreate
 * reads those extras, fills three radio buttons, three inputs and three unit spinners, and wires
 * the Calculate button to calculate(). calculate() takes the unknown from the checked radio
 * button, parses the other two inputs, passes each with its spinner position through
 * Units.calculateQ and applies the rearranged formula. It shows the answer in a dialog whose own
 * spinner re-expresses it through Units.ConvertToSelected, while a missing input or no selection
 * raises an alert instead.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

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
 * Parsed inputs and the last result live in fields, so the result dialog's spinner listener can
 * still read dResult after calculate() has returned.
 */
public class O_Calculator_1de1A1de2E1de3 extends AppCompatActivity{
    /**
     * Parsed input values; calculate() replaces each one with the output of Units.calculateQ
     * before the formula uses it, so after a run they hold the returned numbers rather than the
     * typed ones.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * Last answer returned by the formula. The result dialog's spinner converts from this value on
     * every selection rather than from the text already displayed.
     */
    double dResult;
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    Button btnCalculate;
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    TextView tvDescription;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    /**
     * Display names and base-unit strings from the Intent extras. A base unit string selects that
     * quantity's spinner list through Units.getList and is passed to every conversion call for
     * that quantity.
     */
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;
    String description;
    ImageView formula_view;

    /**
     * Spinner positions are read only when a calculation runs, so changing a unit spinner
     * afterwards does not alter a result that is already shown.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    Units units=new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, where it acts like the
        // back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
                setContentView(R.layout.c_3);
        // Any exception from setting the navigation bar colour is ignored, so the rest of the
        // screen setup still runs.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }catch (Exception ignored){}
        formula_view =findViewById(R.id.formula_image);
        // Bundle.getInt gives 0 when the "image" extra is absent.
        int imageId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageId);
        description=getIntent().getStringExtra("Description");
        // Each label and base unit comes from a string extra; getStringExtra returns null for an
        // extra that was not supplied.
        element1=getIntent().getStringExtra("Element1");
        element1BaseUnit=getIntent().getStringExtra("Element1_Base_Unit");
        element2=getIntent().getStringExtra("Element2");
        element2BaseUnit=getIntent().getStringExtra("Element2_Base_Unit");
        element3=getIntent().getStringExtra("Element3");
        element3BaseUnit=getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1=findViewById(R.id.rb_element1);
        rbElement2=findViewById(R.id.rb_element2);
        rbElement3=findViewById(R.id.rb_element3);
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1=findViewById(R.id.et_q1);
        etQ2=findViewById(R.id.et_q2);
        etQ3=findViewById(R.id.et_q3);

        tvDescription=findViewById(R.id.tv_description);
        tvDescription.setText(description);

        //region Spinners
        spUnit1=findViewById(R.id.sp_unit1);
        spUnit2=findViewById(R.id.sp_unit2);
        spUnit3=findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units that Units.getList returns for its base unit.
        // calculate() passes the chosen index, not the text, to Units.calculateQ together with
        // that same base unit string.
        ArrayAdapter<String> adapter_qantity3 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element3BaseUnit));
        adapter_qantity3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter_qantity3);

        ArrayAdapter<String> adapter_qantity2 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));
        adapter_qantity2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter_qantity2);

        ArrayAdapter<String> adapter_qantity = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element1BaseUnit));
        adapter_qantity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter_qantity);
        //endregion

        btnCalculate=findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NumberFormatException from Double.parseDouble escapes calculate() and is caught
                // here. Text that passes the emptiness and dot checks but is not a number
                // therefore ends in the wrong-value alert instead of an uncaught exception.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }


    //region Calculating activities for each option
    public void calculate(){
        // The checked radio button names the unknown. Its own input field and spinner are ignored,
        // and the other two inputs must be filled; if no button is checked, the final else shows a
        // prompt.
        if (rbElement1.isChecked()){
            // An input counts as present when it is non-empty and does not both start and end with
            // a dot. This rejects a lone "." before it reaches parseDouble.
            if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                dQ2=Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3=Double.parseDouble(etQ3.getText().toString());
                    spPosition2=spUnit2.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();
                    // Each known value goes through Units.calculateQ with its base unit and
                    // spinner index before the formula uses it. The result is first labelled with
                    // the unknown's base unit string.
                    dQ2=units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    dQ3=units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                    // Solves 1/Q3 = 1/Q1 + 1/Q2 for Q1, giving Q1 = Q2·Q3/(Q2−Q3). For Q2 = 3 and
                    // Q3 = 1.2, 3.6/1.8 gives 2. Equal inputs make the divisor zero, and double
                    // division then yields infinity or NaN rather than throwing.
                    dResult=(dQ2*dQ3)/(dQ2-dQ3);

                    // With at most three integer digits, DecimalFormat uses engineering notation:
                    // exponents are multiples of three and at most five significant digits are
                    // kept. For example, 1234 formats as "1.234E3" and 12345 as "12.345E3".
                    String result=new DecimalFormat("##0.####E0").format(dResult);
                    // "1.234E3" becomes "1.234 x 10^3", and negative exponents keep their sign, as
                    // in "5 x 10^-3".
                    result=result.replace("E"," x 10^");
                    // A zero exponent is dropped, so "2E0" becomes "2 x 10^0" and then "2 ",
                    // keeping the space before the unit that is appended next.
                    if (result.endsWith("x 10^0")){
                        result=result.replace("x 10^0","");
                    }

                    //region Result_Dialog
                    Dialog resultDialog=new Dialog(this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);
                    final TextView tvResult=resultDialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1+" = "+result+" "+element1BaseUnit);

                    final Spinner resSpinner=resultDialog.findViewById(R.id.res_spinner);
                    // The result spinner lists the same units as the unknown's input spinner,
                    // because both come from the same base unit string.
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Each selection converts the stored dResult with the newly selected
                            // index and repeats the formatting steps above. The answer is then
                            // labelled with the selected item's text instead of the base unit
                            // string.
                            double dres=units.ConvertToSelected(element1BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                            String result2=new DecimalFormat("##0.####E0").format(dres);
                            result2=result2.replace("E"," x 10^");
                            if (result2.endsWith("x 10^0")){
                                result2=result2.replace("x 10^0","");
                            }
                            tvResult.setText(element1+" = "+result2+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOK=resultDialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    //endregion
                    resultDialog.show();

                }else {
                    // The second known input is missing, so nothing is computed. The prompt
                    // appends element3's name to the enter string.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else {
                // This input is checked before the other one, so when both are empty only element2
                // is named.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }else if (rbElement2.isChecked()){
            // This branch needs Q1 and Q3, with the same presence checks as the first branch and
            // Q1 checked first.
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length()>0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){
                    dQ3=Double.parseDouble(etQ3.getText().toString());
                    spPosition1=spUnit1.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();
                    dQ1=units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ3=units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                    // Solves for Q2, giving Q2 = Q1·Q3/(Q1−Q3). With Q1 = 2 and Q3 = 1.2, 2.4/0.8
                    // gives 3, which matches the first branch's example.
                    dResult=(dQ1*dQ3)/(dQ1-dQ3);

                    String result=new DecimalFormat("##0.####E0").format(dResult);
                    result=result.replace("E"," x 10^");
                    if (result.endsWith("x 10^0")){
                        result=result.replace("x 10^0","");
                    }
                    //region Result_Dialog
                    Dialog resultDialog=new Dialog(this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);
                    final TextView tvResult=resultDialog.findViewById(R.id.tv_result);
                    // Same dialog steps as the first branch, but the label and conversions use
                    // element2's name and base unit.
                    tvResult.setText(element2+" = "+result+" "+element2BaseUnit);

                    final Spinner resSpinner=resultDialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double dres=units.ConvertToSelected(element2BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                            String result2=new DecimalFormat("##0.####E0").format(dres);
                            result2=result2.replace("E"," x 10^");
                            if (result2.endsWith("x 10^0")){
                                result2=result2.replace("x 10^0","");
                            }
                            tvResult.setText(element2+" = "+result2+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOK=resultDialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    //endregion

                    resultDialog.show();

                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }else if (rbElement3.isChecked()){
            // This branch needs Q1 and Q2, with Q1 checked first, so an empty Q1 is reported even
            // when Q2 is also empty.
            if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){
                dQ1=Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))){
                    dQ2=Double.parseDouble(etQ2.getText().toString());
                    spPosition1=spUnit1.getSelectedItemPosition();
                    spPosition2=spUnit2.getSelectedItemPosition();
                    dQ1=units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ2=units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    // Solves for Q3 with a sum in the divisor, giving Q3 = Q1·Q2/(Q1+Q2). With Q1
                    // = 2 and Q2 = 3, 6/5 gives 1.2. The divisor is zero only when the inputs have
                    // equal size and opposite sign.
                    dResult=(dQ1*dQ2)/(dQ1+dQ2);

                    String result=new DecimalFormat("##0.####E0").format(dResult);
                    result=result.replace("E"," x 10^");
                    if (result.endsWith("x 10^0")){
                        result=result.replace("x 10^0","");
                    }
                    //region Result_Dialog
                    Dialog resultDialog=new Dialog(this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);
                    final TextView tvResult=resultDialog.findViewById(R.id.tv_result);
                    // Labelled with element3's name and base unit; the spinner below converts with
                    // the same base unit string.
                    tvResult.setText(element3+" = "+result+" "+element3BaseUnit);

                    final Spinner resSpinner=resultDialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double dres=units.ConvertToSelected(element3BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                            String result2=new DecimalFormat("##0.####E0").format(dres);
                            result2=result2.replace("E"," x 10^");
                            if (result2.endsWith("x 10^0")){
                                result2=result2.replace("x 10^0","");
                            }
                            tvResult.setText(element3+" = "+result2+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    Button btnOK=resultDialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resultDialog.dismiss();
                        }
                    });
                    //endregion
                    resultDialog.show();

                }else {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    // Q2 is missing here, so element2 is the name added to the prompt.
                    alertDialog.setMessage(getString(R.string.enter)+element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }else {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }else {
            // No radio button is checked, so there is no unknown to solve for. This branch builds
            // the AndroidX AlertDialog rather than the framework one used above, with the same
            // title and neutral OK button.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_1de1A1de2E1de3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
    //endregion
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled in onCreate. It leaves the screen as the
        // back key would and reports the event as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
