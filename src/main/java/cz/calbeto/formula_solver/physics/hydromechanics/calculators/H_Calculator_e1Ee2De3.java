/*
 * Solves the relation element1 = element2 / element3 for whichever of the three quantities the
 * user marks as unknown. The quantity names, their base units, a description and a formula image
 * all come from the launching Intent. onCreate wires the inputs, the unit spinners and the
 * Calculate button. calculate() checks and parses the two known fields, converts them with Units
 * into base units, and computes the unknown as Q2/Q3, Q1*Q3 or Q2/Q1. It then shows the result in
 * a dialog whose spinner can express it in another unit. Values travel between calculate(), the
 * dialog listeners and procedure1/2/3 through instance fields, so each procedure button fills the
 * s* strings before its procedure method packs them into an Intent.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;

/**
 * Every field is instance state written by calculate() and its listeners and read later by other
 * listeners and the procedure methods. The fields therefore always describe the most recent
 * calculation, until the next Calculate click replaces them.
 */
public class H_Calculator_e1Ee2De3 extends AppCompatActivity
{
    TextView tvDescription;
    EditText etQ1, etQ2, etQ3;
    ImageView formula_view;
    Button btnCalculate;
    String description, element1, element2, element3,
            element1BaseUnit, element2BaseUnit, element3BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3;
    /**
     * dQ1..dQ3 first hold the parsed text and are then overwritten with the value returned by
     * units.calculateQ. dResult is computed from those returned values and stays fixed while the
     * result dialog converts it for display.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Spinner positions are captured when Calculate is pressed, so changing an input unit
     * afterwards has no effect until the next calculation.
     */
    int spPosition1, spPosition2, spPosition3;
    Spinner spUnit1, spUnit2, spUnit3;
    Units units = new Units();
    String strDQ1, strDQ2, strDQ3;
    /**
     * strResult is shared between the first formatting in calculate() and the result spinner
     * listener. After a unit is picked it holds the converted number, and the procedure button
     * then reports that value.
     */
    String strResult;
    /**
     * Strings sent to the procedure screens as Intent extras. Each branch sets only those its
     * procedure method sends, and the rest keep whatever an earlier click left in them.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sElementsMain2, sElementsUp2, sElementsDown2, sFinalFormula, formula;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Enabling home-as-up makes the toolbar arrow arrive in onOptionsItemSelected as
        // android.R.id.home, and the title is the "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Names are shown on the radio buttons and prefixed to results and alerts. The base-unit
        // strings choose the unit lists and are passed to every Units call.
        description = getIntent().getStringExtra("Description");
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

        formula_view = findViewById(R.id.formula_image);
        // Bundle.getInt returns 0 when the "image" extra is absent, and that 0 is then passed to
        // setImageResource.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units for its own quantity's base unit. Its selected
        // position is later passed with that same base unit to units.calculateQ, so the order of
        // units.getList decides which conversion a position means.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        // calculate() is called from this click handler, not from onCreate.
        btnCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // The navigation bar tint is only cosmetic, so any exception from it is swallowed and the
        // screen still opens normally.
        try
        {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        catch (Exception ignored)
        {
        }
    }

    //region - Calculate equation -
    public void calculate()
    {

        // The checked radio button names the unknown, and the other two fields must then be
        // filled. The first empty field, in the order tested within each branch, is named in an
        // alert. With no button checked, the generic alert at the end is shown.
        if (rbElement1.isChecked())
        {
            // A field passes when it is non-empty and does not both start and end with a dot. So
            // "." and ".." are refused here, while ".5" and "5." go on to parseDouble, which
            // accepts both.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // The values returned by calculateQ are what the quotient uses, so dResult is
                    // treated as being in element1's base unit. For example 10 and 4 give 2.5. A
                    // zero dQ3 yields infinity or NaN in double arithmetic, not an exception.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    dResult = dQ2/dQ3;

                    // The pattern gives engineering notation: exponents are multiples of three,
                    // with at most five significant digits. 12345 becomes "12.345E3" and then
                    // "12.345 x 10^3", and 0.5 becomes "500 x 10^-3". A zero exponent, as in
                    // "2.5E0", is removed, leaving "2.5 " with a trailing space.
                    DecimalFormat dformat = new DecimalFormat("##0.####E0");
                    strResult = dformat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // A new dialog is built on each successful calculation. Its views are looked
                    // up in the dialog layout and captured as finals by the listeners below.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first text always uses the base unit. The spinner listener rewrites it
                    // once a unit selection is reported.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    // The result spinner offers element1's units. Each selection converts dResult
                    // from the base unit again, so switching units several times never compounds
                    // conversions.
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            double dSelected;
                            dSelected = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            // The result is written to the strResult field, not a local, so the
                            // procedure button later reports the value in the unit currently
                            // shown.
                            strResult = dformat.format(dSelected);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The unit label is read from the spinner's selected item, so the text
                            // and the number always refer to the same list entry.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {
                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Dismissing only closes the dialog. The fields keep their values
                            // until the next Calculate click.
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // This formats dQ2 and dQ3 after calculateQ has replaced them. The
                            // procedure therefore lists the converted numbers next to the
                            // base-unit labels, whatever unit the user typed them in.
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            strDQ2 = dformat.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0", "");

                            DecimalFormat dformat3 = new DecimalFormat("##0.####E0");
                            strDQ3 = dformat3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0", "");

                            // sElements lists all three quantities, with the unknown shown as "?".
                            sElements = element1 + " = ?\n" +
                                    element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                    element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                            // Main is the quantity on the left of element1 = element2 / element3.
                            // Up receives the dividend and Down the divisor, and the N fields
                            // carry their formatted numbers for procedure_division_1.
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            sElementsUpN = strDQ2;
                            sElementsDownN = strDQ3;

                            // The current strResult is paired with the shown unit label, falling
                            // back to the base unit when the spinner has no selected item.
                            sResult = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            // procedure1 reads the fields assigned just above, so this call must
                            // stay after them.
                            procedure1();
                        }
                    });
                    // calculate() returns right after showing the dialog. All further work happens
                    // in the listeners, which read the fields set above.
                    dialog.show();
                }
                else
                {
                    // Reached when element2 is filled but element3 is empty or only dots.
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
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
            else
            {
                // Reached when element2, the first field tested in this branch, is empty or only
                // dots.
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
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
        else if (rbElement2.isChecked())
        {
            // Solving for element2 multiplies: element2 = element1 x element3. For example 2.5 and
            // 4 give 10. Here element1 is tested before element3.
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Both operands come from calculateQ with their own base units, and the
                    // product is shown with element2's base unit.
                    dResult = dQ1 * dQ3;

                    DecimalFormat dformat = new DecimalFormat("##0.####E0");
                    strResult = dformat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    // The spinner works as in the element1 branch but with element2's unit list.
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            double dSelected;
                            // The conversion again starts from dResult in the base unit, not from
                            // the text currently shown.
                            dSelected = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            strResult = dformat.format(dSelected);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {
                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The numbers listed by the procedure are the converted dQ1 and dQ3.
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            strDQ1 = dformat.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0", "");

                            DecimalFormat dformat3 = new DecimalFormat("##0.####E0");
                            strDQ3 = dformat3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0"))
                                strDQ3 = strDQ3.replace("x 10^0", "");

                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                    element2 + " = ?\n" +
                                    element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";

                            // Up and Down still name element2 and element3 as in the division. No
                            // N fields are set, because procedure2 sends sFinalFormula instead.
                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;

                            // The first line rearranges the relation into a product. With element1
                            // = 2.5 and element3 = 4, the second line reads "element2 = 2.5 x 4".
                            sFinalFormula = element2 + " = " + element1 + " " + element3 + "\n" +
                                    element2 + " = " + strDQ1 + " x " + strDQ3;

                            // This follows the same rule as the element1 branch: the latest
                            // strResult goes with the shown unit, or with the base unit when
                            // nothing is selected.
                            sResult = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            procedure2();
                        }
                    });
                    dialog.show();
                }
                else
                {
                    // Reached when element1 is filled but element3 is empty or only dots.
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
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
            else
            {
                // Reached when element1 is empty or only dots.
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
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
        else if (rbElement3.isChecked())
        {
            // Solving for element3 divides element2 by element1. element2 is tested first, so an
            // empty element2 is reported before an empty element1.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))
            {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))
                {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // For example 10 and 2.5 give 4. A zero dQ1 gives infinity or NaN rather than
                    // an exception.
                    dResult = dQ2/dQ1;

                    DecimalFormat dformat = new DecimalFormat("##0.####E0");
                    strResult = dformat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    // The result spinner lists element3's units, and its listener converts dResult
                    // as in the other branches.
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(dataAdapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                        {
                            double dSelected;
                            dSelected = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            strResult = dformat.format(dSelected);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent)
                        {
                        }
                    });

                    Button btnOK = dialog.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // dQ1 and dQ2 hold the converted values, so these strings are
                            // base-unit numbers.
                            DecimalFormat dformat = new DecimalFormat("##0.####E0");
                            strDQ1 = dformat.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0"))
                                strDQ1 = strDQ1.replace("x 10^0", "");

                            DecimalFormat dformat2 = new DecimalFormat("##0.####E0");
                            strDQ2 = dformat2.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0"))
                                strDQ2 = strDQ2.replace("x 10^0", "");

                            // element3 is the unknown here and is marked "?".
                            sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                    element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" +
                                    element3 + " = ?\n";

                            sElementsMain = element1;
                            sElementsUp = element2;
                            sElementsDown = element3;
                            // The N values belong to the original relation with element1 on the
                            // left: UpN is element2's number and DownN is element1's. Appending ""
                            // leaves the strings as they are.
                            sElementsUpN = strDQ2 + "";
                            sElementsDownN = strDQ1 + "";

                            // formula and the *2 fields describe the rearranged step element3 =
                            // element2 / element1. procedure_division_3 receives them along with
                            // the original relation.
                            formula = element1 + " " + element3 + " = " + element2;
                            sElementsMain2 = element3;
                            sElementsUp2 = element2;
                            sElementsDown2 = element1;

                            // The result string is built with the same fallback to the base unit
                            // as the other two branches.
                            sResult = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure3();
                        }
                    });
                    dialog.show();
                }
                else
                {
                    // Reached when element2 is filled but element1 is empty or only dots.
                    AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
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
            else
            {
                // Reached when element2 is empty or only dots.
                AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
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
        else
        {
            // No radio button is checked, so no unknown is chosen and nothing is parsed.
            AlertDialog alertDialog = new AlertDialog.Builder(H_Calculator_e1Ee2De3.this).create();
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
    //endregion


    //region - Procedure -
    public void procedure1()
    {
        // Called from the element1 procedure button once it has filled sElements, sResult and the
        // Main/Up/Down/N strings. It sends exactly those seven extras.
        Intent intent = new Intent(this, procedure_division_1.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        startActivity(intent);
    }

    public void procedure2()
    {
        // Called from the element2 procedure button. It sends FinalFormula in place of the numeric
        // Up/Down strings.
        Intent intent = new Intent(this, procedure_division_2.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("FinalFormula", sFinalFormula);
        startActivity(intent);
    }

    public void procedure3()
    {
        // Called from the element3 procedure button. It sends both the original relation fields
        // and the rearranged Formula with its *2 names.
        Intent intent = new Intent(this, procedure_division_3.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);
        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);
        intent.putExtra("ElementsUpN", sElementsUpN);
        intent.putExtra("ElementsDownN", sElementsDownN);
        intent.putExtra("ElementsUp2", sElementsUp2);
        intent.putExtra("Formula", formula);
        intent.putExtra("ElementsDown2", sElementsDown2);
        intent.putExtra("ElementsMain2", sElementsMain2);
        startActivity(intent);
    }
    //endregion


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow acts like the back button. All other menu items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
