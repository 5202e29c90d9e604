/*
 * Screen that computes one of two quantities as the reciprocal of the other, with labels, base
 * units and the formula image taken from the launching intent. onCreate fills the views and the
 * unit spinners, and wires the Calculate button to calculate. calculate reads whichever radio
 * button is checked, passes the other quantity's entry through Units, takes 1 divided by it and
 * shows the result in a dialog. The dialog's spinner re-expresses that result in another unit, and
 * its procedure button fills the s* string fields and hands them to a procedure screen through
 * procedure1 or procedure3. The converted input, dResult and strResult are instance fields:
 * calculate sets them, and the dialog's listeners read them later.
 */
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
import cz.calbeto.formula_solver.procedure.procedure_division_3;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

public class O_Calculator_e1E1De2 extends AppCompatActivity {

    ImageView formula_view;

    /**
     * Labels and base-unit keys from the intent; the base-unit strings select the spinner lists
     * through units.getList and label the results.
     */
    String description;
    String name;
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    /**
     * Text pieces of the fraction shown by the procedure screens, filled only when a procedure
     * button is clicked, just before procedure1 or procedure3 reads them.
     */
    String sElementsMain;
    String sElementsUp;
    String sElementsDown;
    String sElementsUpN;
    String sElementsDownN;
    /**
     * The second fraction and formula fields are set only in the element2 branch and are read only
     * by procedure3.
     */
    String sElementsUp2;
    String sElementsDown2;
    String sElementsMain2;
    String sElements;
    String sResult;
    String formula;

    TextView tvDescription;
    TextView tvName;
    RadioButton rbElement1;
    RadioButton rbElement2;

    EditText etQ1;
    EditText etQ2;

    Spinner spUnit1;
    Spinner spUnit2;

    /**
     * Shared by onCreate, which builds the spinner lists, and by calculate and the result spinner,
     * which convert values.
     */
    Units units = new Units();

    /**
     * dQ1 and dQ2 hold the entries after units.calculateQ, so the procedure buttons format the
     * base-unit value rather than the typed number.
     */
    int spPosition1;
    int spPosition2;
    double dQ1;
    double dQ2;
    /**
     * Reciprocal in the base unit; the result spinner converts from this field on each selection.
     */
    double dResult;

    String strDQ1;
    String strDQ2;
    String strResult;

    Button btnCalculate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_2);

        formula_view = findViewById(R.id.formula_image);
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none; the "image" int is used directly as a drawable resource id.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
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
        tvName = findViewById(R.id.tv_name);

        tvDescription.setText(description);
        tvName.setText(name);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);

        // Unit choices are only read when calculating, through getSelectedItemPosition, so what
        // these listeners do does not affect the computation here.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Spinner 1
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit1.setAdapter(adapter1);

        // Spinner 2
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spUnit2.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that passes the emptiness check but is not a number, such as "1.2.3",
                // makes parseDouble throw, and this turns it into the wrong_value alert. Other
                // exceptions are not caught here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1E1De2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    public void calculate() {
        // The checked radio button names the unknown quantity, and only the other quantity's field
        // and spinner are read. With rbElement1 checked, element1 is computed from element2's
        // entry.
        if (rbElement1.isChecked()) {
            // Rejects empty text and text that both starts and ends with a dot, such as "." or
            // ".5.". Entries like ".5" or "5." pass and are parsed.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".")
                    && etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                spPosition2 = spUnit2.getSelectedItemPosition();
                dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                // Double division does not throw, so an entry that converts to zero gives Infinity
                // here. Example: an element2 of 4 in its base unit gives 0.25.
                dResult = 1 / dQ2;

                // Engineering notation, with the exponent a multiple of three. Example: 0.25
                // formats as "250E-3", which becomes "250 x 10^-3". A value of 2.5 gives "2.5E0",
                // then "2.5 x 10^0", and the exponent text is removed, leaving "2.5 ".
                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0"))
                    strResult = strResult.replace("x 10^0", "");

                //show result

                final Dialog dialog = new Dialog(O_Calculator_e1E1De2.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);

                // The first label uses the base unit because dResult is still in the base unit;
                // the spinner may relabel it later.
                tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                // Spinner
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(adapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each selection converts from the unchanged base-unit dResult, so
                        // switching units repeatedly never compounds conversions. The label then
                        // takes the unit text of the selected item.
                        double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // This strResult is a local variable, so the field keeps the base-unit
                        // text that the procedure button later puts into sResult.
                        String strResult = df.format(r);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", "");

                        tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                // Formatting happens here rather than in calculate, so the procedure text is built
                // only when the user asks for it.
                Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                btnProcedure.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        // dQ2 is already in element2's base unit, which matches the unit printed
                        // next to it in sElements.
                        strDQ2 = df.format(dQ2);
                        strDQ2 = strDQ2.replace("E", " x 10^");
                        if (strDQ2.endsWith("x 10^0"))
                            strDQ2 = strDQ2.replace("x 10^0", "");

                        // The unknown quantity is shown as "?" and the known one carries its value
                        // and base unit.
                        sElements = element1 + " = ?\n" +
                                element2 + " = " + strDQ2 + " " + element2BaseUnit;

                        sElementsMain = element1;
                        // These set up element1 = 1 / element2 both symbolically and numerically,
                        // with the formatted entry as the numeric denominator.
                        sElementsUp = "1";
                        sElementsDown = element2;
                        sElementsUpN = "1";
                        sElementsDownN = strDQ2;

                        // Always uses the base-unit result, whatever unit the result spinner
                        // currently shows.
                        sResult = element1 + " = " + strResult + " " + element1BaseUnit;

                        // Must run after the assignments above, because procedure1 copies these
                        // fields into its intent.
                        procedure1();
                    }
                });

                dialog.show();
            } else {
                // An empty or rejected entry prompts for the quantity that must be entered, here
                // element2, the input of this branch.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1E1De2.this).create();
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
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".")
                    && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                spPosition1 = spUnit1.getSelectedItemPosition();
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);

                // Example: an element1 of 0.5 in its base unit gives 2, shown as "2 " after the
                // exponent is removed.
                dResult = 1 / dQ1;

                DecimalFormat df = new DecimalFormat("##0.####E0");
                strResult = df.format(dResult);
                strResult = strResult.replace("E", " x 10^");
                if (strResult.endsWith("x 10^0"))
                    strResult = strResult.replace("x 10^0", "");

                //show result

                final Dialog dialog = new Dialog(O_Calculator_e1E1De2.this);
                dialog.setContentView(R.layout.activity_result_dialog);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);

                tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                // Spinner
                final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                resSpinner.setAdapter(adapter);

                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        // As in the first branch, this strResult is a local variable, so the
                        // field read later by the procedure button keeps the base-unit text
                        // formatted above.
                        String strResult = df.format(r);
                        strResult = strResult.replace("E", " x 10^");
                        if (strResult.endsWith("x 10^0"))
                            strResult = strResult.replace("x 10^0", "");

                        tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button btnOk = dialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener()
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
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        // dQ1 is the base-unit value from calculateQ, printed with
                        // element1BaseUnit.
                        strDQ1 = df.format(dQ1);
                        strDQ1 = strDQ1.replace("E", " x 10^");
                        if (strDQ1.endsWith("x 10^0"))
                            strDQ1 = strDQ1.replace("x 10^0", "");

                        sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit + "\n" +
                                element2 + " = ?";

                        // The first fraction uses the same symbols as in the first branch, with
                        // the formatted element1 entry in ElementsDownN.
                        sElementsMain = element1;
                        sElementsUp = "1";
                        sElementsDown = element2;
                        sElementsUpN = "1";
                        sElementsDownN = strDQ1;

                        // Built from the element labels; with labels A and B it reads "AB = 1".
                        formula = element1 + element2 + " = 1";

                        // The second fraction is element2 over element1 with numerator 1. Only its
                        // symbolic parts are set, and procedure3 passes them on.
                        sElementsMain2 = element2;
                        sElementsUp2 = "1";
                        sElementsDown2 = element1;

                        sResult = element2 + " = " + strResult + " " + element2BaseUnit;

                        // procedure3 reads every field set above, so this call must come after
                        // them.
                        procedure3();
                    }
                });

                dialog.show();
            } else {
                // Prompts for element1, the input this branch needs.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1E1De2.this).create();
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
        } else {
            // Reached when neither radio button is checked, so nothing is computed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_e1E1De2.this).create();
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
     * Copies the seven string fields into extras under fixed keys and opens procedure_division_1.
     * A field that has not been set yet is passed as null.
     */
    public void procedure1() {
        Intent i = new Intent(this, procedure_division_1.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);

        startActivity(i);
    }

    /**
     * Sends the same seven extras as procedure1, plus the formula and the second fraction's three
     * parts, to procedure_division_3.
     */
    public void procedure3() {
        Intent i = new Intent(this, procedure_division_3.class);
        i.putExtra("Elements", sElements);
        i.putExtra("Result", sResult);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        i.putExtra("ElementsUp2", sElementsUp2);
        i.putExtra("Formula", formula);
        i.putExtra("ElementsDown2", sElementsDown2);
        i.putExtra("ElementsMain2", sElementsMain2);

        startActivity(i);
    }
}
