/*
 * Solves the four-quantity relation e1·e2 = e3·e4 for whichever quantity the user marks as
 * unknown, with labels, base units, a description and a formula image supplied by the launching
 * intent. onCreate wires the views and fills each unit spinner from Units. Pressing Calculate runs
 * calculate, which validates the three known fields in a fixed order, converts them through
 * Units.calculateQ, divides, and opens a result dialog. The dialog's spinner re-expresses the
 * result through Units.ConvertToSelected. Its procedure button stores formatted strings in
 * activity fields, which procedure2 then forwards to procedure_multiplication_2, so those fields
 * must be written before procedure2 reads them.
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

/**
 * Activity for the four-slot calculator. Slot numbers 1 to 4 line up across the input fields, unit
 * spinners, radio buttons, element names and base units, so slot n of each belongs to the same
 * quantity.
 */
public class M_Calculator_e1e2Ee3e4 extends AppCompatActivity
{
    /**
     * Input fields for the four quantities. calculate reads only the three that are not marked
     * unknown and never reads the unknown's field.
     */
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Spinner indexes captured at calculation time and passed to Units.calculateQ. Each is an
     * index into the list that Units.getList returned for the same base unit.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    /**
     * The checked button picks the unknown. calculate tests them in order 1 to 4, so the first
     * checked one wins, and if none is checked it shows a generic alert instead of computing.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    ImageView formula_view;
    Button btnCalculate;

    /**
     * A single Units instance serves the spinner lists, input conversion and result conversion.
     */
    Units units = new Units();

    /**
     * Element names label the radio buttons, the alerts and the result text. The base-unit strings
     * are what every Units call for that slot receives.
     */
    String element1, element1BaseUnit;
    String element2, element2BaseUnit;
    String element3, element3BaseUnit;
    String element4, element4BaseUnit;

    /**
     * Known values are first parsed from the text and then overwritten with their converted form,
     * so the procedure button later formats the converted numbers, not what the user typed.
     */
    double dQ1, dQ2, dQ3, dQ4;
    /**
     * Formatted copies of the dQ values, built only when the procedure button is pressed.
     */
    String strDQ1, strDQ2, strDQ3, strDQ4;
    /**
     * Result in the unknown's base unit. Each spinner conversion starts from this value, and the
     * listener never writes it, so repeated unit switches do not compound rounding.
     */
    double dResult;
    /**
     * Formatted result text. The dialog spinner listener overwrites it with the converted value,
     * so the procedure button picks up whatever unit is currently shown.
     */
    String strResult;

    /**
     * Pieces of the rearranged equation for the procedure screen: the unknown, the symbols above
     * and below the fraction bar, and the matching numeric strings.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;
    /**
     * text lists all four quantities with the unknown shown as '?', basicFormula is the relation
     * before rearranging, and result is the final answer line. The procedure button handler fills
     * all three.
     */
    String text, basicFormula, result;
    String description;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the up arrow. A press on it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title comes from the caller's 'Name' extra, so this one activity class can serve any
        // formula of this shape.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // Set layout
        setContentView(R.layout.c_4);
        // Coloring the navigation bar is optional. Any Exception it throws is swallowed, so the
        // screen still opens with the bar color left unchanged.
        try
        {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        catch (Exception ignored)
        {

        }


        // Formula image:
        formula_view = findViewById(R.id.formula_image);
        // The caller passes the formula picture as a drawable resource id under the 'image' key.
        int HeaderImageID = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(HeaderImageID);

        // Description:
        description = getIntent().getStringExtra("Description");

        // Element names and base units:
        element1 = getIntent().getStringExtra("Element1");
        // Each slot's base-unit string is handed to getList, calculateQ and ConvertToSelected, so
        // all three calls agree on which unit family that slot uses.
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        // Radio buttons object, text
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        // Text for radio buttons:
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        // Value fields:
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        // Description:
        tvDescription = findViewById(R.id.tv_description);
        // Free text from the 'Description' extra, shown as it is.
        tvDescription.setText(description);

        // Spinner´s for units:
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);

        // calculate reads each spinner's position directly when it runs, rather than relying on
        // these listeners to record it.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Populate spinners with units of each base unit from Units:
        // element1BaseUnit:
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        // The order of this list defines the positions later read from spUnit1 and passed to
        // calculateQ with element1BaseUnit. The spinner and the conversion must therefore both use
        // the same base-unit string.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);
        // element2BaseUnit:
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter1);
        // element3BaseUnit:
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter2);
        // element4BaseUnit:
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(adapter3);

        // Listener for Calculate button:
        btnCalculate = findViewById(R.id.btn_calculate);
        // Computation runs only when this button is pressed.
        btnCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // calculate itself rejects empty fields and fields that both start and end with a
                // dot. Other text, such as '-' or '1.2.3', still reaches Double.parseDouble,
                // throws NumberFormatException and lands here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Generic wrong-value alert. Fields parsed before the failing one are already
                    // stored in dQ fields, but no result dialog opens.
                    new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }


    /**
     * Branches on the checked radio button, and each branch takes the same steps: validate the
     * three knowns in a fixed order, parse, read spinner positions, convert, divide, format, and
     * show the result dialog. The first field that fails validation ends the branch with an alert
     * naming that element, so later fields are not checked. The rearrangements are e1 = e3·e4/e2,
     * e2 = e3·e4/e1, e3 = e1·e2/e4 and e4 = e1·e2/e3.
     */
    public void calculate()
    {
        // Knowns are checked in the order e2, e3, e4. Example: e3 = 6, e4 = 4 and e2 = 3, already
        // in base units, give 24/3 = 8.
        if (rbElement1.isChecked()) // e1 = e3e4/e2
        {
            // Check elements values:
            // element2:
            if ((etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                // The check above accepts a field only if it is non-empty and does not both start
                // and end with a dot. So '.' and '..' are refused, while '.5' and '5.' pass and
                // parse as 0.5 and 5.0.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                // element3:
                if((etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // element4:
                    if((etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Units are read only at this point, so changing a spinner after the
                        // result dialog opens does not alter dResult.
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Conversion to base units:
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        // Like dQ2 on the line above, each known is replaced by what
                        // Units.calculateQ returns for its base unit and spinner index, and the
                        // typed value is not kept.
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Calculate:
                        dResult = (dQ3 * dQ4) / dQ2;

                        // Result to [Base unit]
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        // '##0.####E0' is engineering notation: one to three integer digits, an
                        // exponent that is a multiple of three, and at most five significant
                        // digits. So 12345 becomes '12.345E3' and 0.5 becomes '500E-3'. A zero dQ2
                        // divides to Infinity or NaN rather than throwing, and that value is
                        // formatted like any other.
                        strResult = format.format(dResult);
                        // '12.345E3' becomes '12.345 x 10^3', and '500E-3' becomes '500 x 10^-3'.
                        strResult = strResult.replace("E"," x 10^");
                        // Only a zero exponent matches this suffix. '8E0' becomes '8 x 10^0' and
                        // then '8 ', with the space before 'x' left in place.
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0","");
                        }

                        // Show result:
                        final Dialog dialog = new Dialog(M_Calculator_e1e2Ee3e4.this);
                        // A plain Dialog with a custom layout. tv_result, res_spinner, btn_ok and
                        // btn_procedure are looked up in that layout, not in the activity.
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // The result is first shown in the base unit. The spinner listener
                        // replaces this text when a unit is selected.
                        tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        // This is the same unit list that spUnit1 uses, so the position passed to
                        // ConvertToSelected indexes element1's family.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item,
                                units.getList(element1BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        // Listener spinner conversion
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {

                            // Recomputes from dResult on every selection, so the text always comes
                            // from a single conversion of the base value. It also writes strResult
                            // for the procedure button to read.
                            @Override
                            public void onItemSelected(AdapterView<?> parentView,
                                                       View selectedItemView, int position, long id)
                            {
                                // Convert result
                                double dConvertedResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                // Result formating:
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // Formatted with the same engineering pattern. The unit label now
                                // comes from the selected spinner item instead of
                                // element1BaseUnit.
                                strResult = format.format(dConvertedResult);
                                strResult = strResult.replace("E"," x 10^");
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                // Set result:
                                tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });


                        // OK button listener
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        // Only closes the dialog. The fields keep their values until the next
                        // calculation overwrites them.
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });

                        // Procedure button listener
                        Button btnGetProcedure = dialog.findViewById(R.id.btn_procedure);
                        // Builds every string procedure2 sends. It runs at click time, so it sees
                        // the strResult last written by the spinner listener.
                        btnGetProcedure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // For procedure2:
                                // Format input values:
                                DecimalFormat format0 = new DecimalFormat("##0.####E0");
                                // dQ2 already holds the converted value, so the procedure lists
                                // the knowns in base units, which matches the element2BaseUnit
                                // label appended in text below.
                                strDQ2 = format0.format(dQ2);
                                strDQ2 = strDQ2.replace("E"," x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }

                                DecimalFormat format01 = new DecimalFormat("##0.####E0");
                                strDQ4 = format01.format(dQ4);
                                strDQ4 = strDQ4.replace("E"," x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strDQ3 = format.format(dQ3);
                                strDQ3 = strDQ3.replace("E"," x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }
                                // One line per quantity, with '?' for the unknown. Each known
                                // carries its base-unit label.
                                text =  element1 + " = ?" + "\n"
                                        + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n";

                                // The relation before rearranging, built the same way in all four
                                // branches: names joined by spaces, for example 'a b = c d'.
                                basicFormula = element1 + " " + element2 + " = " + element3 + " " + element4;

                                // For this rearrangement, the numerator symbols are e3 and e4 and
                                // the denominator is e2.
                                sElementsMain = element1;
                                sElementsUp = element3 + " " + element4;
                                sElementsDown = element2;
                                // Factors are joined with ' x '. For example, 6000 and 4 give '6 x
                                // 10^3 x 4 ', the trailing space coming from the dropped zero
                                // exponent.
                                sElementsUpN = strDQ3 + " x " + strDQ4;
                                sElementsDownN = "" + strDQ2;
                                // Uses the unit currently selected in the result spinner, falling
                                // back to the base unit when nothing is selected, so it matches
                                // strResult.
                                result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                                // Must come after the assignments above, because procedure2 only
                                // copies the fields into the intent.
                                procedure2();
                            }
                        });
                        // The dialog is shown only after all three of its listeners are attached.
                        dialog.show();
                    }
                    else
                    {
                        // Reached when element2 and element3 passed but element4's field failed
                        // the check. The alert appends the element name to the 'enter' string.
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
                else
                {
                    // element3 failed the check. element4 is not examined, so only one alert
                    // appears per press.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
                // element2 is checked first in this branch, so its alert takes priority over any
                // other failing field.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else
        if (rbElement2.isChecked()) // e2 = e3e4/e1
        {
            // Check elements values:
            // element1:
            if ((etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                // Knowns are checked in the order e1, e3, e4, and etQ2 is never read. Example: e3
                // = 10, e4 = 3 and e1 = 5 give 30/5 = 6.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                // element3:
                if((etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // element4:
                    if((etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Only positions 1, 3 and 4 are refreshed here, and spPosition2 plays no
                        // part in this branch.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Conversion to base units:
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Calculate:
                        dResult = (dQ3 * dQ4) / dQ1;

                        // Result to [Base unit]
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        // A zero dQ1 divides to Infinity or NaN without throwing. Formatting
                        // matches the first branch, so 6 becomes '6E0' and then '6 '.
                        strResult = format.format(dResult);
                        strResult = strResult.replace("E"," x 10^");
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0","");
                        }

                        // Show result:
                        final Dialog dialog = new Dialog(M_Calculator_e1e2Ee3e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element2 and its base unit, since e2 is the unknown here.
                        tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item,
                                units.getList(element2BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);


                        // Listener spinner conversion
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {

                            @Override
                            public void onItemSelected(AdapterView<?> parentView,
                                                       View selectedItemView, int position, long id)
                            {
                                // Convert result
                                double dConvertedResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                // Result formating:
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // Converted from the same base-unit dResult, using element2's unit
                                // family.
                                strResult = format.format(dConvertedResult);
                                strResult = strResult.replace("E"," x 10^");
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                // Set result:
                                tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });

                        // OK button listener
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });


                        // Procedure button listener
                        Button btnGetProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnGetProcedure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // For procedure2:
                                // Format input values:
                                DecimalFormat format0 = new DecimalFormat("##0.####E0");
                                // Formats dQ1, dQ3 and dQ4, the three knowns of this branch, each
                                // already converted.
                                strDQ1 = format0.format(dQ1);
                                strDQ1 = strDQ1.replace("E"," x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }

                                DecimalFormat format01 = new DecimalFormat("##0.####E0");
                                strDQ4 = format01.format(dQ4);
                                strDQ4 = strDQ4.replace("E"," x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strDQ3 = format.format(dQ3);
                                strDQ3 = strDQ3.replace("E"," x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }
                                // The '?' moves to the element2 line, and the other three lines
                                // carry their base-unit labels.
                                text =  element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                        + element2 + " = ?" + "\n"
                                        + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n";

                                basicFormula = element1 + " " + element2 + " = " + element3 + " " + element4;

                                // The numerator symbols are e3 and e4, and the denominator is e1.
                                sElementsMain = element2;
                                sElementsUp = element3 + " " + element4;
                                sElementsDown = element1;
                                sElementsUpN = strDQ3 + " x " + strDQ4;
                                sElementsDownN = "" + strDQ1;
                                // Falls back to element2BaseUnit when the result spinner has no
                                // selection.
                                result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                                procedure2();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // element4 failed the check after element1 and element3 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
                else
                {
                    // element3 failed the check, so element4 is not looked at.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
                // element1 is the first field checked in this branch, so its alert comes first.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else
        if (rbElement3.isChecked()) // e3 = e1e2/e4
        {
            // Check elements values:
            // element1:
            if ((etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                // Knowns are checked in the order e1, e2, e4, and etQ3 is never read. Example: e1
                // = 2, e2 = 9 and e4 = 3 give 18/3 = 6.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                // element2:
                if((etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    // element4:
                    if((etQ4.length() > 0) && !(etQ4.getText().toString().startsWith(".") && etQ4.getText().toString().endsWith(".")))
                    {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        // Positions 1, 2 and 4 are read, and spPosition3 is not touched in this
                        // branch.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        // Conversion to base units:
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Calculate:
                        dResult = (dQ1 * dQ2) / dQ4;

                        // Result to [Base unit]
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        // A zero dQ4 yields Infinity or NaN. The string then goes through the same
                        // E-to-' x 10^' replacement.
                        strResult = format.format(dResult);
                        strResult = strResult.replace("E"," x 10^");
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0","");
                        }

                        // Show result:
                        final Dialog dialog = new Dialog(M_Calculator_e1e2Ee3e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element3 and its base unit, the unknown of this branch.
                        tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item,
                                units.getList(element3BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);

                        // Listener spinner conversion
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {

                            @Override
                            public void onItemSelected(AdapterView<?> parentView,
                                                       View selectedItemView, int position, long id)
                            {
                                // Convert result
                                double dConvertedResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                // Result formating:
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // Converted from dResult using element3's unit family, then
                                // formatted.
                                strResult = format.format(dConvertedResult);
                                strResult = strResult.replace("E"," x 10^");
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                // Set result:
                                tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }
                        });
                        // OK button listener
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });


                        // Procedure button listener
                        Button btnGetProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnGetProcedure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // For procedure2:
                                // Format input values:
                                DecimalFormat format0 = new DecimalFormat("##0.####E0");
                                // Formats dQ1, dQ2 and dQ4, the three knowns here, in their
                                // converted form.
                                strDQ1 = format0.format(dQ1);
                                strDQ1 = strDQ1.replace("E"," x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }

                                DecimalFormat format01 = new DecimalFormat("##0.####E0");
                                strDQ4 = format01.format(dQ4);
                                strDQ4 = strDQ4.replace("E"," x 10^");
                                if(strDQ4.endsWith("x 10^0"))
                                {
                                    strDQ4 = strDQ4.replace("x 10^0","");
                                }

                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strDQ2 = format.format(dQ2);
                                strDQ2 = strDQ2.replace("E"," x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }
                                // The '?' sits on the element3 line.
                                text =  element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                        + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = ?" + "\n"
                                        + element4 + " = " + strDQ4 + " " + element4BaseUnit + "\n";

                                basicFormula = element1 + " " + element2 + " = " + element3 + " " + element4;

                                // The numerator symbols are e1 and e2, and the denominator is e4.
                                sElementsMain = element3;
                                sElementsUp = element1 + " " + element2;
                                sElementsDown = element4;
                                sElementsUpN = strDQ1 + " x " + strDQ2;
                                sElementsDownN = "" + strDQ4;
                                // Falls back to element3BaseUnit when nothing is selected in the
                                // result spinner.
                                result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);

                                procedure2();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // element4 failed the check after element1 and element2 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
                else
                {
                    // element2 failed the check, so element4 is not examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
                // element1 is checked first in this branch, so its alert comes first.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else
        if (rbElement4.isChecked()) // e4 = e1e2/e3
        {
            // Check elements values:
            // element1:
            if ((etQ1.length() > 0) && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                // Knowns are checked in the order e1, e2, e3, and etQ4 is never read. Example: e1
                // = 4, e2 = 5 and e3 = 2 give 20/2 = 10.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                // element2:
                if((etQ2.length() > 0) && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    // element3:
                    if((etQ3.length() > 0) && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                    {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        // Positions 1, 2 and 3 are read before conversion, and spPosition4 plays
                        // no part here.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition2 = spUnit2.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        // Conversion to base units:
                        dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                        dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                        // Calculate:
                        dResult = (dQ1 * dQ2) / dQ3;



                        // Result to [Base unit]
                        DecimalFormat format = new DecimalFormat("##0.####E0");
                        // A zero dQ3 divides to Infinity or NaN without throwing. The value is
                        // formatted with the same engineering pattern.
                        strResult = format.format(dResult);
                        strResult = strResult.replace("E"," x 10^");
                        if(strResult.endsWith("x 10^0"))
                        {
                            strResult = strResult.replace("x 10^0"," ");
                        }

                        // Show result:
                        final Dialog dialog = new Dialog(M_Calculator_e1e2Ee3e4.this);
                        dialog.setContentView(R.layout.activity_result_dialog);
                        dialog.setTitle(R.string.result);
                        final TextView tvResult = dialog.findViewById(R.id.tv_result);
                        // Labelled with element4 and its base unit, the unknown of this branch.
                        tvResult.setText(element4 + " = " + strResult + " " + element4BaseUnit);
                        final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item,
                                units.getList(element4BaseUnit));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resSpinner.setAdapter(adapter);


                        // Listener spinner conversion
                        resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                        {

                            @Override
                            public void onItemSelected(AdapterView<?> parentView,
                                                       View selectedItemView, int position, long id)
                            {
                                // Convert result
                                double dConvertedResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                                // Result formating:
                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                // Recomputed from dResult using element4's unit family. This text
                                // replaces the one set before the dialog opened.
                                strResult = format.format(dConvertedResult);
                                strResult = strResult.replace("E"," x 10^");
                                if(strResult.endsWith("x 10^0"))
                                {
                                    strResult = strResult.replace("x 10^0","");
                                }
                                // Set result:
                                tvResult.setText(element4 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0)
                            {

                            }
                        });
                        // OK button listener
                        Button btnOK = dialog.findViewById(R.id.btn_ok);
                        btnOK.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });


                        // Procedure button listener
                        Button btnGetProcedure = dialog.findViewById(R.id.btn_procedure);
                        btnGetProcedure.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v) {
                                // For procedure2:
                                // Format input values:
                                DecimalFormat format0 = new DecimalFormat("##0.####E0");
                                // Formats dQ1, dQ3 and dQ2, the three knowns here, each already
                                // converted.
                                strDQ1 = format0.format(dQ1);
                                strDQ1 = strDQ1.replace("E"," x 10^");
                                if(strDQ1.endsWith("x 10^0"))
                                {
                                    strDQ1 = strDQ1.replace("x 10^0","");
                                }

                                DecimalFormat format01 = new DecimalFormat("##0.####E0");
                                strDQ3 = format01.format(dQ3);
                                strDQ3 = strDQ3.replace("E"," x 10^");
                                if(strDQ3.endsWith("x 10^0"))
                                {
                                    strDQ3 = strDQ3.replace("x 10^0","");
                                }

                                DecimalFormat format = new DecimalFormat("##0.####E0");
                                strDQ2 = format.format(dQ2);
                                strDQ2 = strDQ2.replace("E"," x 10^");
                                if(strDQ2.endsWith("x 10^0"))
                                {
                                    strDQ2 = strDQ2.replace("x 10^0","");
                                }
                                // The '?' sits on the last line, for element4.
                                text =  element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n"
                                        + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n"
                                        + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n"
                                        + element4 + " = ?" + "\n";

                                basicFormula = element1 + " " + element2 + " = " + element3 + " " + element4;

                                // The numerator symbols are e1 and e2, and the denominator is e3.
                                sElementsMain = element4;
                                sElementsUp = element1 + " " + element2;
                                sElementsDown = element3;
                                sElementsUpN = strDQ1 + " x " + strDQ2;
                                sElementsDownN = "" + strDQ3;
                                // Falls back to element4BaseUnit when the result spinner has no
                                // selection.
                                result = element4 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element4BaseUnit);

                                procedure2();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // element3 failed the check after element1 and element2 passed.
                        AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }
                else
                {
                    // element2 failed the check, so element3 is not examined.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
                // element1 is the first field checked in this branch, so its alert comes first.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else
        { // If no radio button is checked:
            // Reached when none of the four radio buttons is checked. No field is read or parsed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1e2Ee3e4.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    /**
     * Opens the step-by-step screen using fields exactly as they currently stand. In this class it
     * is called only from the procedure button handlers, which fill those fields just before
     * calling it.
     */
    public void procedure2()
    {
        // Each extra is a plain string, and the receiver gets the rearranged formula in pieces:
        // symbols and numbers for the numerator and the denominator, plus the full listing and the
        // result line.
        Intent intent = new Intent(this, procedure_multiplication_2.class);
        intent.putExtra("Elements", text);
        intent.putExtra("BasicFormula", basicFormula);
        intent.putExtra("Result", result);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        // Launched without flags, so the procedure screen opens on top of this calculator.
        startActivity(intent);
    }



    /**
     * Handles the action-bar up arrow enabled in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like the back button, and returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        // Every other menu item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
