/*
 * Solves a relation in which the two named quantities multiply to 2π: the checked radio button
 * picks the unknown, and it is computed as 2π divided by the other entered value once that value
 * has been converted with Units. onCreate reads the names, base units, description and formula
 * image from the launching Intent and fills both unit spinners. The calculate button runs
 * calculate(), which opens a result dialog whose own spinner re-expresses the result in another
 * unit. The dialog's procedure button stores display strings in fields, and procedure1 or
 * procedure3 passes them as extras to a step-by-step activity. dResult, strResult and the input
 * doubles are fields, so the dialog listeners always see the values of the latest calculation.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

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

public class M_Calculator_e1E2PIDe2 extends AppCompatActivity {
        ImageView formula_view;
        TextView tvDescription;
        EditText etQ1,etQ2;
        Spinner spUnit1,spUnit2;
        Button btnCalculate;
        /**
         * One Units instance serves every unit list and conversion on this screen, for the inputs
         * and for the result dialog alike.
         */
        Units units = new Units();
        /**
         * These hold the converted input and the computed result after calculate() runs; the
         * dialog listeners read them later, so they must stay fields rather than locals.
         */
        double dQ1,dQ2,dResult;
        /**
         * Most of these strings are filled only when the procedure button is pressed and are read
         * by procedure1 or procedure3, so those methods depend on that click having set them
         * first.
         */
        String description,element1,element2,element1BaseUnit,element2BaseUnit,Elements,strResult,sElements,sResult,sElementsMain,sElementsUp,sElementsDown,sElementsUpN,sElementsDownN,sElementsMain2,sElementsDown2,sElementsUp2,formula,strDQ1,strDQ2;
        RadioButton rbElement1,rbElement2;
        int spPosition1,spPosition2;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The up arrow enabled here is handled in onOptionsItemSelected, which maps it to a
            // back press.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

            setContentView(R.layout.c_2);
            // Any exception while tinting the navigation bar is swallowed, so the screen still
            // opens without the colour.
            try {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
            }catch (Exception e){}

            formula_view = findViewById(R.id.formula_image);
            // The launching Intent must carry extras, since getExtras() is dereferenced directly;
            // a missing "image" key yields 0 from getInt.
            int picindex = getIntent().getExtras().getInt("image");
            formula_view.setImageResource(picindex);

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
            // Each input spinner lists the units for its own quantity's base unit, and the
            // selected position is later passed to units.calculateQ.
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);

            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);

            btnCalculate = findViewById(R.id.btn_calculate);
            btnCalculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calculate() lets NumberFormatException escape from Double.parseDouble, so
                    // input such as "-" or "1.2.3" that passes the emptiness check ends up in this
                    // wrong-value alert.
                    try {
                        calculate();
                    } catch (NumberFormatException e) {
                        new AlertDialog.Builder(M_Calculator_e1E2PIDe2.this).setTitle(R.string.alert)
                                .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                    }
                }
            });
        }

        /**
         * Exactly one of three branches runs: element1 checked solves for element1 from etQ2,
         * element2 checked solves for element2 from etQ1, and with neither checked only an alert
         * is shown.
         */
        public void calculate(){
            if(rbElement1.isChecked()){
                // Rejects an empty field and text that both starts and ends with a dot; a lone "."
                // meets both tests, while other malformed text falls through to parseDouble and
                // the caller's catch.
                if (etQ2.length()>0 && !(etQ2.getText().toString().startsWith(".")&&etQ2.getText().toString().endsWith("."))) {

                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    // The spinner position picks the unit the user typed in, and the returned
                    // value is treated as being in element2BaseUnit from here on, which is also
                    // how strDQ2 labels it.
                    dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    // An input of 4 gives 2π/4 ≈ 1.5708; an input that converts to 0 makes the
                    // double division produce positive infinity instead of throwing.
                    dResult = 2*Math.PI/(dQ2);

                    // The pattern gives engineering notation with exponents in multiples of three,
                    // and with 1.5708 the text "1.5708E0" becomes "1.5708 x 10^0" and then "1.5708
                    // " after the zero exponent is stripped; 6283.185 becomes "6.2832 x 10^3".
                    strResult = new DecimalFormat("##0.####E0").format(dResult);
                    strResult = strResult.replace("E"," x 10^");
                    if (strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0","");}


                    // The local Dialog is named AlertDialog, so inside this block that name means
                    // the dialog instance, not the android.app.AlertDialog class.
                    final Dialog AlertDialog = new Dialog(M_Calculator_e1E2PIDe2.this);
                    AlertDialog.setContentView(R.layout.activity_result_dialog);
                    AlertDialog.setTitle(R.string.result);
                    final TextView tvResult = AlertDialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1+" = "+strResult+" "+element1BaseUnit);
                    final Spinner resSpinner = AlertDialog.findViewById(R.id.res_spinner);
                    // The result spinner offers the units of element1's base unit, and each
                    // selection reconverts the stored base-unit dResult, so repeated changes never
                    // compound.
                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // strResult is overwritten on every selection, which is why the
                            // procedure button reports the unit currently shown rather than the
                            // base unit.
                            double dConvertedResult = units.ConvertToSelected(element1BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dConvertedResult);
                            strResult = strResult.replace("E"," x 10^");
                            if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0","");}
                            tvResult.setText(element1+" = "+strResult+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    Button btnOk = AlertDialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.dismiss();
                        }
                    });

                    final Button btnProcedure1 = AlertDialog.findViewById(R.id.btn_procedure);
                    btnProcedure1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dQ2 already holds the converted value here, so the procedure shows
                            // the base-unit input, formatted the same way as the result.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            strDQ2 = df2.format(dQ2);
                            strDQ2 = strDQ2.replace("E"," x 10^");
                            if(strDQ2.endsWith("x 10^0")){strDQ2 = strDQ2.replace("x 10^0","");}

                            // The known value goes into the given-data text, the unknown is shown
                            // as "?", and the Up/Down pairs are the numerator and denominator of
                            // 2π / element2 in symbolic and then numeric form.
                            sElements = element1+" = ?\n"+element2+" = "+strDQ2+" "+element2BaseUnit+"\n";
                            sElementsMain = element1;
                            sElementsUp = "2\u03c0";
                            sElementsDown = element2;
                            sElementsUpN = "2\u03c0";
                            sElementsDownN = strDQ2;
                            // strResult is whatever the result spinner last produced, and the
                            // unit appended here is the one currently selected in that spinner.
                            sResult = element1+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            procedure1();
                        }
                    });
                    AlertDialog.show();
                } else {AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E2PIDe2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();}
            } else if(rbElement2.isChecked()){
                // Mirror of the first branch with the roles swapped: etQ1 supplies element1 and
                // the unknown is element2.
                if (etQ1.length()>0 && !(etQ1.getText().toString().startsWith(".")&&etQ1.getText().toString().endsWith("."))) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    // The same 2π quotient is used here because the relation is symmetric, so for
                    // either unknown only the divisor changes.
                    dResult = 2*Math.PI/(dQ1);

                    strResult = new DecimalFormat("##0.####E0").format(dResult);
                    strResult = strResult.replace("E"," x 10^");
                    if (strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0","");}


                    final Dialog AlertDialog = new Dialog(M_Calculator_e1E2PIDe2.this);
                    AlertDialog.setContentView(R.layout.activity_result_dialog);
                    AlertDialog.setTitle(R.string.result);
                    final TextView tvResult = AlertDialog.findViewById(R.id.tv_result);
                    // The result is first labelled with element2's base unit; the spinner listener
                    // below replaces both the number and the unit label.
                    tvResult.setText(element2+" = "+strResult+" "+element2BaseUnit);
                    final Spinner resSpinner = AlertDialog.findViewById(R.id.res_spinner);
                    ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            double dConvertedResult = units.ConvertToSelected(element2BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(dConvertedResult);
                            strResult = strResult.replace("E"," x 10^");
                            if(strResult.endsWith("x 10^0")){strResult = strResult.replace("x 10^0","");}
                            tvResult.setText(element2+" = "+strResult+" "+resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    Button btnOk = AlertDialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.dismiss();
                        }
                    });

                    final Button btnProcedure3 = AlertDialog.findViewById(R.id.btn_procedure);
                    btnProcedure3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            strDQ1 = df2.format(dQ1);
                            strDQ1 = strDQ1.replace("E"," x 10^");
                            if(strDQ1.endsWith("x 10^0")){strDQ1 = strDQ1.replace("x 10^0","");}
                            // Unlike the first branch, this text lists element1 as known and ends
                            // with the "?" line and no trailing newline.
                            sElements = element1+" = "+strDQ1+" "+element1BaseUnit+"\n"+element2+" = ?";
                            sElementsMain = element1;
                            sElementsUp = "2\u03c0";
                            sElementsDown = element2;
                            sElementsUpN = "2\u03c0";
                            sElementsDownN = ""+strDQ1;
                            // procedure3 also needs the product form and the rearranged fraction
                            // 2π / element1 as a second step, which the extras set here describe.
                            formula = element1+" x "+element2+"= "+"2\u03c0";
                            sElementsMain2 = element2;
                            sElementsUp2 = "2\u03c0";
                            sElementsDown2= element1;
                            sResult = element2+" = "+strResult+" "+(resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                            procedure3();
                        }
                    });
                    AlertDialog.show();
                } else {AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E2PIDe2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();}
            } else {androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E2PIDe2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.alert_message));
                alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();}
        }

    /**
     * Sends the seven display strings set by the first branch's procedure button to
     * procedure_division_1; if they were never set, the extras carry null.
     */
    public void procedure1(){
        Intent Procedure1 = new Intent(this, procedure_division_1.class);
        Procedure1.putExtra("Elements", sElements);
        Procedure1.putExtra("Result", sResult);
        Procedure1.putExtra("ElementsMain", sElementsMain);
        Procedure1.putExtra("ElementsUp", sElementsUp);
        Procedure1.putExtra("ElementsDown", sElementsDown);
        Procedure1.putExtra("ElementsUpN", sElementsUpN);
        Procedure1.putExtra("ElementsDownN", sElementsDownN);
        startActivity(Procedure1);
    }

    /**
     * Sends the same seven strings plus the formula line and the second fraction's three parts to
     * procedure_division_3, so it relies on every field the second branch's button assigns.
     */
    public void procedure3(){
        Intent Procedure3 = new Intent(this, procedure_division_3.class);
        Procedure3.putExtra("Elements", sElements);
        Procedure3.putExtra("Result", sResult);
        Procedure3.putExtra("ElementsMain", sElementsMain);
        Procedure3.putExtra("ElementsUp", sElementsUp);
        Procedure3.putExtra("ElementsDown", sElementsDown);
        Procedure3.putExtra("ElementsUpN", sElementsUpN);
        Procedure3.putExtra("ElementsDownN", sElementsDownN);
        Procedure3.putExtra("ElementsUp2", sElementsUp2);
        Procedure3.putExtra("Formula", formula);
        Procedure3.putExtra("ElementsDown2", sElementsDown2);
        Procedure3.putExtra("ElementsMain2", sElementsMain2);
        startActivity(Procedure3);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();

        // The home id is the action-bar up arrow enabled in onCreate; it is consumed here, and any
        // other item is passed to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    }
