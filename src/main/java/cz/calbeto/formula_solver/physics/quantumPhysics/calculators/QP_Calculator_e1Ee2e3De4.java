/*
 * An Android screen that solves a relation in which element1 times element4 equals element2 times
 * element3, where element2 and element4 are held at fixed values and only element1 or element3 can
 * be solved for. Labels, base units, description and formula image come from the launching Intent,
 * and the spinners pick input units. A button click sets the two fixed values, then calculate
 * reads the one typed operand, converts it through Units and shows the result in a dialog. The
 * dialog's result spinner reformats the same result in other units. Its procedure button fills the
 * s* string fields and passes them by Intent to a step-by-step division screen.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field lives as long as the activity and is shared between calculate and the anonymous
 * listeners it creates, so each new calculation overwrites values that an older, still-open dialog
 * would read.
 */
public class QP_Calculator_e1Ee2e3De4 extends AppCompatActivity{
    RadioButton rbElement1,rbElement2,rbElement3,rbElement4;
    EditText etQ1,etQ2,etQ3,etQ4;
    Button btnCalculate;
    ImageView formula_view;
    /**
     * Filled from Intent extras in onCreate; each base unit must be present, because onCreate
     * calls equals on it to choose spinner contents.
     */
    String description,element1,element1BaseUnit,element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;

    TextView tvDescription;
    /**
     * Operands and result in base units; dResult is read again later by the result spinner
     * listener, so it must stay the unconverted value.
     */
    double dQ1,dQ2,dQ3,dQ4,dResult;

    /**
     * Display strings in the "a x 10^b" form; strResult is rewritten by every result-spinner
     * selection and then read by the procedure button.
     */
    String strDQ1,strDQ2,strDQ3,strDQ4,strResult;

    Spinner spUnit1,spUnit2,spUnit3,spUnit4;
    /**
     * Spinner indexes handed to units.calculateQ so the typed number can be converted according to
     * the chosen unit.
     */
    int spPosition1,spPosition3;

    /**
     * Texts for the procedure screens; they are set only inside the procedure button handlers,
     * just before procedure1 or procedure3 reads them.
     */
    String sElements,sResult,sElementsMain,sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsMain2, sElementsUp2, sElementsDown2, formula;

    /**
     * One Units instance serves input conversion, the result unit list and result conversion.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which maps it to back
        // navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        try {
            // Any Exception from setting the navigation bar color is swallowed, so a failure here
            // leaves the default color and onCreate continues.
            getWindow().setNavigationBarColor(ContextCompat.getColor(QP_Calculator_e1Ee2e3De4.this,R.color.colorPrimary));
        }
        catch (Exception e){}

        description = getIntent().getStringExtra("Description");

        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // getInt returns 0 when the "image" extra is absent, but getExtras itself must not be
        // null.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        // The radio buttons choose which quantity calculate solves for, so their labels are the
        // quantity names from the Intent.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each list becomes a spinner adapter below; only listFreq offers more than one choice, so
        // only the element3 spinner position can vary.
        List<String> listkgMs = new ArrayList<String>();
        listkgMs.add("Js");
        List<String> listMs = new ArrayList<String>();
        listMs.add("m/s");
        List<String> listHz = new ArrayList<String>();
        listHz.add("kgm/s");
        List<String> listFreq = new ArrayList<String>();
        listFreq.add("Hz");
        listFreq.add("kHz");
        listFreq.add("MHz");
        listFreq.add("GHz");

        // The text put in etQ4 is only shown; calculate never parses etQ4 and uses dQ4 set in the
        // click handler instead.
        if(element4BaseUnit.equals("m/s")){
            ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, listMs);
            dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit4.setAdapter(dataAdapterJ);
            etQ4.setText("299 792 458");
        }

        if(element1BaseUnit.equals("kgm/s")){
            ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, listHz);
            dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(dataAdapterJ);
        }
        // This text uses a comma and " x 10^", which Double.parseDouble would reject; that is
        // harmless because etQ2 is never parsed and dQ2 is set in the click handler.
        if(element2BaseUnit.equals("Js")){
            ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, listkgMs);
            dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(dataAdapterJ);
            etQ2.setText("6,626070040 x 10^-34");
        }
        if(element3BaseUnit.equals("Hz")){
            ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, listFreq);
            dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(dataAdapterJ);
        }

        btnCalculate = findViewById(R.id.btn_calculate);
        // dQ2 and dQ4 are assigned before calculate on every click, so both branches of calculate
        // always divide by non-zero fixed values.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Planck constant and speed of light are fixed
                dQ2 = 6.62607004*(Math.pow(10,-34));
                dQ4 = 299792458;
                // Double.parseDouble throws NumberFormatException for text such as "abc" or "1,5";
                // catching it here turns bad input into an alert instead of a crash.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button: element1 and element3 are computed, element2 and
     * element4 only show an explanatory alert, and no selection shows a generic alert.
     */
    public void calculate(){

        if (rbElement1.isChecked()) {


            // Rejects an empty field and a lone "." (it both starts and ends with a dot); inputs
            // such as ".5" or "5." pass on to parseDouble.
            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))){



                dQ3 = Double.parseDouble(etQ3.getText().toString());
                spPosition3 = spUnit3.getSelectedItemPosition();
                // The parsed number and the element3 spinner index go to units.calculateQ, and its
                // return value replaces dQ3 before use.
                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);


                // Solves element1 = element2 × element3 / element4; for example, dQ3 = 1e15 gives
                // 6.62607004e-34 × 1e15 / 299792458 ≈ 2.2102e-27.
                dResult = (dQ2*dQ3)/dQ4;
                // The pattern gives engineering notation with at most five significant digits and
                // an exponent that is a multiple of three, so 2.2102e-27 becomes "2.2102E-27" and
                // then "2.2102 x 10^-27"; 12345.6 would become "12.346 x 10^3".
                DecimalFormat df3 = new DecimalFormat("##0.####E0");
                strResult = df3.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                // A zero exponent is dropped, so 5 becomes "5E0", then "5 x 10^0", and finally "5
                // " with a trailing space.
                if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0", "");}

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The first display always uses the base unit, before any result-spinner
                // selection.
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(QP_Calculator_e1Ee2e3De4.this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapterJ);

                // Each selection converts from dResult, the base-unit value, rather than from the
                // last shown text, so switching units repeatedly never compounds conversions.
                resSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                        double DResult = units.ConvertToSelected(element1BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                        DecimalFormat df3 = new DecimalFormat("##0.####E0");
                        strResult = df3.format(DResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0", "");}

                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    public void onNothingSelected(android.widget.AdapterView<?> parent) {

                    }
                });

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The procedure handler formats the operands when it is clicked, so it uses the dQ
                // values current at that moment.
                Button btnProcecdure = dialog.findViewById(R.id.btn_procedure);
                btnProcecdure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Operands are formatted the same way as the result so the procedure
                        // screen shows matching notation.
                        DecimalFormat df30 = new DecimalFormat("##0.####E0");
                        strDQ2 = df30.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if(strDQ2.endsWith("x 10^0")){strDQ2 = strDQ2.replace("x 10^0", "");}

                        DecimalFormat df31 = new DecimalFormat("##0.####E0");
                        strDQ3 = df31.format(dQ3);
                        strDQ3 = strDQ3.replace("E", " x 10^");
                        if(strDQ3.endsWith("x 10^0")){strDQ3 = strDQ3.replace("x 10^0", "");}


                        DecimalFormat df32 = new DecimalFormat("##0.####E0");
                        strDQ4 = df32.format(dQ4);
                        strDQ4 = strDQ4.replace("E", " x 10^");
                        if(strDQ4.endsWith("x 10^0")){strDQ4 = strDQ4.replace("x 10^0", "");}


                        // Four lines, one per quantity, with element1 marked as the unknown.
                        sElements = element1 + " = ?"+"\n"+
                                element2 + " = " + strDQ2 + " " + element2BaseUnit+"\n"+
                                element3 + " = " + strDQ3 + " " + element3BaseUnit+"\n"+
                                element4 + " = " + strDQ4 + " " + element4BaseUnit;

                        // Division layout for procedure_division_1: element1 on the left, element2
                        // and element3 as numerator, element4 as denominator.
                        sElementsMain = element1;
                        sElementsUp = element2+element3;
                        sElementsDown = element4;

                        sElementsUpN = strDQ2+" x "+strDQ3;
                        sElementsDownN = strDQ4;

                        // strResult here holds the most recently displayed text, which may already
                        // be converted to another unit, so the unit label appended is the one
                        // selected in the result spinner.
                        sResult = element1 +" = "+ strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);


                        // procedure1 reads the fields assigned just above, so this call must stay
                        // after them.
                        procedure1();

                    }
                });

                dialog.show();
            }
            else{
                AlertDialog alertDialog = new AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).create();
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
        }

        else if (rbElement2.isChecked()) {
            // Element2 is fixed in the click handler, so choosing it only shows an alert and
            // computes nothing.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.planc_value));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

        else if (rbElement3.isChecked()) {

            // Same input check as the element1 branch, applied to etQ1.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))){

                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                // The element1 spinner index goes with the parsed number to units.calculateQ, and
                // the returned value replaces dQ1.
                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);


                // Solves element3 = element1 × element4 / element2; for example, dQ1 = 2.2102e-27
                // gives about 1.0000e15, shown as "1 x 10^15", which reverses the element1
                // example.
                dResult = (dQ1*dQ4)/dQ2;
                DecimalFormat df3 = new DecimalFormat("##0.####E0");
                strResult = df3.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0", "");}

                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // Shown first in element3's base unit, before any selection in the result spinner.
                tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                ArrayAdapter dataAdapterJ = new ArrayAdapter<String>(QP_Calculator_e1Ee2e3De4.this,
                        android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                dataAdapterJ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                resSpinner.setAdapter(dataAdapterJ);

                resSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                        // Converts from the base-unit dResult each time, like the listener in the
                        // element1 branch.
                        double DResult = units.ConvertToSelected(element3BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                        DecimalFormat df3 = new DecimalFormat("##0.####E0");
                        strResult = df3.format(DResult);
                        strResult = strResult.replace("E", " x 10^");
                        if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0", "");}

                        tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    public void onNothingSelected(android.widget.AdapterView<?> parent) {

                    }
                });

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button btnProcecdure = dialog.findViewById(R.id.btn_procedure);
                btnProcecdure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Formats element1, element2 and element4, the three known values this
                            // rearranged form needs.
                            DecimalFormat df30 = new DecimalFormat("##0.####E0");
                            strDQ1 = df30.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if(strDQ1.endsWith("x 10^0")){strDQ1 = strDQ1.replace("x 10^0", "");}

                            DecimalFormat df31 = new DecimalFormat("##0.####E0");
                            strDQ2 = df31.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if(strDQ2.endsWith("x 10^0")){strDQ2 = strDQ2.replace("x 10^0", "");}


                            DecimalFormat df32 = new DecimalFormat("##0.####E0");
                            strDQ4 = df32.format(dQ4);
                            strDQ4 = strDQ4.replace("E", " x 10^");
                            if(strDQ4.endsWith("x 10^0")){strDQ4 = strDQ4.replace("x 10^0", "");}

                        // Here element3 is marked unknown and the other three carry their
                        // formatted values.
                        sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit+"\n"+
                                element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                element3 + " = ?" + "\n" +
                                element4 + " = " + strDQ4 + " " +element4BaseUnit;

                        sElementsMain = element1;
                        sElementsUp = element2+element3;
                        sElementsDown = element4;

                        // The numbers follow the rearranged form: numerator is element1 × element4
                        // and denominator is element2, while sElementsUp and sElementsDown above
                        // keep the first form's labels.
                        sElementsUpN = strDQ1+" x "+strDQ4;
                        sElementsDownN = strDQ2;

                        // The product form element1·element4 = element2·element3 lets the
                        // procedure screen show the step from the first arrangement to the one
                        // solved for element3.
                        formula = element1+element4 +" = "+element2+element3;

                        // Second division layout, matching the numbers in sElementsUpN and
                        // sElementsDownN.
                        sElementsMain2 = element3;
                        sElementsUp2 = element1+element4;
                        sElementsDown2 = element2;

                        // The unit label is the result spinner's current item, with element3's
                        // base unit as the fallback when nothing is selected.
                        sResult = element3+" = "+strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                        // procedure3 reads all eleven fields assigned in this handler, so it must
                        // run after them.
                        procedure3();
                    }
                });

                dialog.show();
            }
            else{
                AlertDialog alertDialog = new AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).create();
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
        }

        else if (rbElement4.isChecked()) {
            // Element4 is also fixed in the click handler, so this branch only explains that with
            // an alert.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.light));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

        else {
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(QP_Calculator_e1Ee2e3De4.this).create();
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

    /**
     * Sends the seven strings built for solving element1 to procedure_division_1 under fixed extra
     * keys; the receiving screen must read the same key names.
     */
    public void procedure1(){
        Intent proc= new Intent(this,procedure_division_1.class);
        proc.putExtra("Elements",sElements);
        proc.putExtra("Result",sResult);
        proc.putExtra("ElementsMain",sElementsMain);
        proc.putExtra("ElementsUp",sElementsUp);
        proc.putExtra("ElementsDown",sElementsDown);
        proc.putExtra("ElementsUpN",sElementsUpN);
        proc.putExtra("ElementsDownN",sElementsDownN);
        startActivity(proc);
    }

    /**
     * Sends the same seven keys as procedure1 plus the formula and the second division layout to
     * procedure_division_3.
     */
    public void procedure3(){
        Intent proc= new Intent(this,procedure_division_3.class);
        proc.putExtra("Elements",sElements);
        proc.putExtra("Result",sResult);
        proc.putExtra("ElementsMain",sElementsMain);
        proc.putExtra("ElementsUp",sElementsUp);
        proc.putExtra("ElementsDown",sElementsDown);
        proc.putExtra("ElementsUpN",sElementsUpN);
        proc.putExtra("ElementsDownN",sElementsDownN);

        proc.putExtra("ElementsUp2",sElementsUp2);
        proc.putExtra("Formula",formula);
        proc.putExtra("ElementsDown2",sElementsDown2);
        proc.putExtra("ElementsMain2",sElementsMain2);

        startActivity(proc);
    }

    /**
     * Only the action bar home item is handled here, and it acts like the back button; any other
     * item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
