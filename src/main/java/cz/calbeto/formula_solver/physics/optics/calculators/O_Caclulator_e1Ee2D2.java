package cz.calbeto.formula_solver.physics.optics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

/**
 * Screen for the formula element1 = element2 / 2. The radio buttons choose which side is unknown,
 * and the other side is read from its EditText.
 */
public class O_Caclulator_e1Ee2D2 extends AppCompatActivity {

    ImageView formula_view;
    TextView tvName,tvDescription;
    RadioButton rbElement1,rbElement2;
    EditText etQ1,etQ2;
    Spinner spUnit1,spUnit2;
    Button btnCalculate;

    String name,description,element1,element1BaseUnit,element2,element2BaseUnit;
    /**
     * These are fields rather than locals because the anonymous listeners in the dialog write and
     * read them after calculate() returns.
     */
    String strResult,strDQ1,strDQ2;
    String sElements,sElementsMain,sElementsUp,sElementsDown,sElementsUpN,sElementsDownN,sFinalFormula,sResult;

    double dQ1,dQ2,dResult;
    int spPosition1,spPosition2;

    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_2);

        formula_view = findViewById(R.id.formula_image); //get image view
        // getExtras() must be non-null here, so this activity has to be started with an "image"
        // extra holding a drawable resource id.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic); //set image to image view


        //get information from previous activity (formula choose)
        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        // These names and base units label the radio buttons, the results and the unit lists, so
        // the starting intent must supply all of them.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        //TextView & RadioButtons & EditText & Spinners
        rbElement1 = findViewById(R.id.rb_element1); //element 1 RadioButton
        rbElement2 = findViewById(R.id.rb_element2); //element 2 RadioButton
        rbElement1.setText(element1); //set text to rb
        rbElement2.setText(element2); //set text to rb
        etQ1 = findViewById(R.id.et_q1); //element 1 EditText
        etQ2 = findViewById(R.id.et_q2); //element 2 EditText
        tvDescription = findViewById(R.id.tv_description);  //formula description
        tvName = findViewById(R.id.tv_name); //formula name
        tvDescription.setText(description); //set description
        tvName.setText(name); //set name
        spUnit1 = findViewById(R.id.sp_unit1); //units element 1 E1 = E2/2
        spUnit2 = findViewById(R.id.sp_unit2); //units element 2 E1 = E2/2

        //Spinner Unit 1
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Unit choices for element 1 come from its base unit, and calculate() reads the selected
        // position against this same list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        //Spinner Unit 2
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Unit choices for element 2 come from its base unit, and calculate() reads the selected
        // position against this same list.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter1);

        //Button Calculate
        btnCalculate = findViewById(R.id.btn_calculate); //calculate button
        btnCalculate.setOnClickListener(new View.OnClickListener() { //called when Calculate button pressed
            @Override
            public void onClick(View v) {
                try {
                    calculate(); //call calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Caclulator_e1Ee2D2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        }); //OnClickListener




    } //onCreate()

    /**
     * Computes the unknown side in base units, shows it in a dialog with its own unit spinner, and
     * offers a step-by-step procedure.
     */
    public void calculate()
    {
        //if element 1 radio button is checked
        //we wanna get element 1
        if(rbElement1.isChecked())
        {
            // The length check keeps an empty field away from parseDouble.
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) //if user fill number
            {
                //Calculate
                dQ2 = Double.parseDouble(etQ2.getText().toString()); //get element 2 from user
                spPosition2 = spUnit2.getSelectedItemPosition(); //get selected item from spinner
                // The spinner position must index the same list that
                // units.getList(element2BaseUnit) gave the adapter, or the wrong factor is
                // applied.
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2); //calculate entered number to base unit
                // dQ2 is already in the base unit here, so the result is in element1's base unit.
                // For example, 10 gives 5.
                dResult = dQ2/2; //Calculate result
                // The ##0 integer part with an E0 exponent gives engineering notation, where the
                // exponent is a multiple of 3 and one to three digits come before the point. For
                // example, 12345 becomes 12.345E3, and 0.5 becomes 500E-3.
                DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                strResult = df.format(dResult); //set decimal format
                // For example, 12.345E3 becomes "12.345 x 10^3".
                strResult = strResult.replace("E"," x 10^"); //bring E to special x 10 view
                // Only an exponent of exactly 0 is dropped. "5 x 10^0" becomes "5 " and keeps the
                // trailing space, while "x 10^30" does not match because the check needs "x 10^0"
                // at the very end.
                if (strResult.endsWith("x 10^0"))
                {
                    strResult = strResult.replace("x 10^0", ""); //remove ^0
                }


                //Results Dialog
                final Dialog dialog = new Dialog(this); //create dialog
                dialog.setContentView(R.layout.activity_result_dialog); //set custom view
                dialog.setTitle(R.string.result); //set title
                final TextView tvResult = dialog.findViewById(R.id.tv_result); //textview in dialog view
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit); //write result
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner); //spinner in dialog view
                // The result spinner uses the list for element1's base unit, the unit the result
                // was computed in.
                ArrayAdapter<String> adapterRes = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit)); //create units adapter
                adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //set dropdown view
                resSpinner.setAdapter(adapterRes); //set adapter to spinner (units)
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //on item selected
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { //adapter, view, position, id
                        // dResult stays in the base unit and each pick converts from it, so
                        // switching units again and again never compounds the conversion. For
                        // example, dResult 5 converts straight to whichever unit is picked, not
                        // from the previously shown value.
                        double r = units.ConvertToSelected(element1BaseUnit,dResult,resSpinner.getSelectedItemPosition()); //calculate result to selected unit
                        // Same formatting as the first display, so the result reads the same
                        // whichever unit is picked.
                        DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                        strResult = df.format(r); //set decimal format
                        strResult = strResult.replace("E"," x 10^"); //bring E to special x 10 view
                        if (strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0", ""); //remove ^0
                        }

                        // The unit label comes from the picked spinner item rather than the base
                        // unit, because r is already converted to it.
                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString()); //write result
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }); //select listener

                final Button btnOk = dialog.findViewById(R.id.btn_ok); //ok button
                btnOk.setOnClickListener(new View.OnClickListener() { //called when button clicked
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss(); //cancel dialog
                    }
                }); //OnClickListener

                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //decimal formats
                        DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                        // dQ2 was overwritten with its base-unit value, so the procedure shows the
                        // converted number, not what the user typed.
                        strDQ2 = df.format(dQ2);
                        strDQ2 = strDQ2.replace("E"," x 10^");
                        if (strDQ2.endsWith("x 10^0")) {strDQ2 = strDQ2.replace("x 10^0", "");} //remove ^0

                        //data
                        sElements = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit; //information for user
                        sElementsMain = element1; //element 1
                        sElementsUp = element2; //element 2
                        // The divisor is passed as text because the procedure screen displays it.
                        sElementsDown = "2"; //in element 1 = element 2/2
                        sElementsUpN = strDQ2; //E2 in numbers
                        // The numeric divisor is the same constant 2 as in the calculation above.
                        sElementsDownN = "2"; //2 in E1 = E2/2
                        // strResult is a field that the unit spinner rewrites, so this text is
                        // whatever was last shown in the dialog.
                        sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit); //result

                        procedure1(); //call procedure1();
                    }
                });


                // Only shown once a valid input was parsed; otherwise the alert below asks for the
                // missing element.
                dialog.show(); //show result dialog
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                // Names the element whose value must be typed, which is the opposite of the
                // checked one.
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            } //if element 2 is entered
        }
        //if element 2 radio button is checked
        //we wanna get element 2
        else if(rbElement2.isChecked())
        {
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) //if user fill number
            {
                //Calculate
                dQ1 = Double.parseDouble(etQ1.getText().toString()); //get element 1 from user
                spPosition1 = spUnit1.getSelectedItemPosition(); //get selected item from spinner
                // Same rule as for element 2: the position has to match the order of the list for
                // element1BaseUnit.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1); //calculate entered to base
                // Rearranged form element2 = element1 * 2. For example, a base value of 3 gives 6.
                dResult = dQ1*2;//Calculate result
                DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                strResult = df.format(dResult); //set decimal format
                strResult = strResult.replace("E"," x 10^"); //bring E to special x 10 view
                if (strResult.endsWith("x 10^0"))
                {
                    strResult = strResult.replace("x 10^0", ""); //remove ^0
                }

                //Result Dialog
                final Dialog dialog = new Dialog(this); //create dialog
                dialog.setContentView(R.layout.activity_result_dialog); //set custom view
                dialog.setTitle(R.string.result); //set title
                final TextView tvResult = dialog.findViewById(R.id.tv_result); //textview in dialog view
                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit); //write result
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner); //spinner in dialog view
                // The result spinner uses the list for element2's base unit, the unit the result
                // was computed in.
                ArrayAdapter<String> adapterRes = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit)); //create units adapter
                adapterRes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); //set dropdown view
                resSpinner.setAdapter(adapterRes); //set adapter to spinner (units)
                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //on item selected
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        double r = units.ConvertToSelected(element2BaseUnit,dResult,resSpinner.getSelectedItemPosition()); //calculate result to selected unit
                        DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                        strResult = df.format(r); //set decimal format
                        strResult = strResult.replace("E"," x 10^"); //bring E to special x 10 view
                        if (strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0", ""); //remove ^0
                        }

                        tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString()); //write result
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }); //select listener

                final Button btnOk = dialog.findViewById(R.id.btn_ok); //ok button
                btnOk.setOnClickListener(new View.OnClickListener() { //called when button clicked
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss(); //cancel dialog
                    }
                }); //OnClickListener

                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //decimal formats
                        DecimalFormat df = new DecimalFormat("##0.####E0"); //decimal format
                        // dQ1 holds the base-unit value here, matching element1BaseUnit in
                        // sElements.
                        strDQ1 = df.format(dQ1);
                        strDQ1 = strDQ1.replace("E"," x 10^");
                        if (strDQ1.endsWith("x 10^0")) {strDQ1 = strDQ1.replace("x 10^0", "");} //remove ^0

                        //data
                        sElements = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?"; //information for user
                        sElementsMain = element1; //element 1
                        sElementsUp = element2; //element 2
                        sElementsDown = "2"; //in element 1 = element 2/2
                        // First line is the rearranged symbolic formula, second line is the same
                        // formula with the entered number.
                        sFinalFormula = element2 + " = " + element1 + "2\n" +  element2 + " = " + strDQ1 + " x 2"; //rearranged formula with numbers
                        // strResult is a field that the unit spinner rewrites, so this text is
                        // whatever was last shown in the dialog.
                        sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit); //result

                        procedure2(); //call procedure2();
                    }
                });



                dialog.show(); //show result dialog
            }
            else
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                // Names the element whose value must be typed, which is the opposite of the
                // checked one.
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } //if element 1 is entered
        }
        else
        {
            //Show alert dialog if no radio button is checked
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(alertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        } //if rb non checked
    } //calculate();

    /**
     * Opens the division procedure for solving element1. The extra keys are what the receiving
     * activity reads, so renaming them breaks the hand-off.
     */
    public void procedure1()
    {
        // procedure_division_1 gets both the numerator and the divisor numbers through the UpN and
        // DownN extras.
        Intent i = new Intent(this, procedure_division_1.class);
        i.putExtra("Elements",sElements);
        i.putExtra("Result",sResult);
        i.putExtra("ElementsMain",sElementsMain);
        i.putExtra("ElementsUp",sElementsUp);
        i.putExtra("ElementsDown",sElementsDown);
        i.putExtra("ElementsUpN",sElementsUpN);
        i.putExtra("ElementsDownN",sElementsDownN);
        startActivity(i);

    }
    /**
     * Opens the procedure for solving element2. It sends FinalFormula instead of the numeric UpN
     * and DownN extras.
     */
    public void procedure2()
    {
        Intent i = new Intent(this, procedure_division_2.class);
        i.putExtra("Elements",sElements);
        i.putExtra("Result",sResult);
        i.putExtra("ElementsMain",sElementsMain);
        i.putExtra("ElementsUp",sElementsUp);
        i.putExtra("ElementsDown",sElementsDown);
        i.putExtra("FinalFormula",sFinalFormula);
        startActivity(i);
    }

} //activity close
