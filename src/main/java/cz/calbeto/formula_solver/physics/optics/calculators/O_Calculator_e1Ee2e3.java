/*
 * Runs a three-quantity calculator screen for the relation element1 = element2 × element3. The
 * user marks one quantity as the unknown and types the other two, each with a unit. onCreate reads
 * the quantity names, base units and a formula image from the launching intent, then fills the
 * radio buttons and unit spinners. The Calculate button calls calculate, which converts the inputs
 * through Units, multiplies or divides them, and opens a result dialog whose spinner reconverts
 * the answer. The dialog's procedure button fills shared string fields and passes them to
 * procedure1 (product case) or procedure2 (quotient cases), which start a step-by-step screen.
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

/**
 * Views and working values are plain instance fields so that the anonymous listeners created in
 * calculate can read and overwrite them after calculate has returned.
 */
public class O_Calculator_e1Ee2e3 extends AppCompatActivity {

    ImageView formula_view;
    TextView tvDescription, tvName;
    String description, name;
    EditText etQ1, etQ2, etQ3;
    RadioButton rbElement1, rbElement2, rbElement3;
    Button btnCalculate;
    /**
     * A single Units helper both builds each spinner's unit list and converts values by spinner
     * position, so the lists and the conversions come from the same source.
     */
    Units units = new Units();
    Spinner spUnit1, spUnit2, spUnit3;
    String element1, element2, element3;
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;
    /**
     * Converted inputs, plus dResult in the unknown's base unit. The procedure buttons read these
     * when they are clicked, not when their dialog was built.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Formatted result, written by calculate and again by the result spinner's listener, so it
     * reflects whichever unit was selected last.
     */
    String strResult;
    String strDQ1, strDQ2, strDQ3;
    /**
     * Indexes of the input unit spinners, passed by position to Units.calculateQ.
     */
    int spPosition1, spPosition2, spPosition3;
    /**
     * Strings handed to the procedure screens: text lists the given and unknown quantities,
     * basicFormula holds the relation, and result holds the answer with its unit.
     */
    String text, basicFormula, result;
    /**
     * Extra pieces for procedure2's quotient layout: the unknown's name, the numerator and
     * denominator quantity names, and their formatted numeric values.
     */
    String sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set. The c_3 layout supplies the three inputs, radio buttons and unit
        // spinners looked up below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing "image" key makes getInt return 0.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        // Each quantity name is paired with its base unit. The base unit selects the spinner's
        // unit list and labels the result before any reconversion.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // The radio labels are the quantity names, so the user picks the unknown by name, and
        // calculate branches on which button is checked.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        tvDescription = findViewById(R.id.tv_description);
        tvName = findViewById(R.id.tv_name);
        tvDescription.setText(description);
        tvName.setText(name);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // calculate does not depend on these listeners; it reads each spinner's position directly
        // when Calculate is pressed.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units for its quantity's base unit. Units.calculateQ later
        // receives the chosen index, not the item text, so the index refers to the order that
        // getList returns.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A NumberFormatException from Double.parseDouble inside calculate, e.g. for
                // "1.2.3" or "abc", ends up here and shows the wrong_value alert instead of
                // crashing. Empty fields never reach parsing because calculate checks their length
                // first.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Chooses the unknown from the checked radio button and solves element1 = element2 × element3
     * for it: element1 = q2·q3, element2 = q1/q3, element3 = q1/q2. In each branch it checks the
     * two needed fields in order and alerts with the first missing quantity. It then converts both
     * values through Units.calculateQ with their spinner positions, formats the result and opens a
     * result dialog.
     */
    public void calculate() {
        if(rbElement1.isChecked() == true) {
            // A field is accepted when it is non-empty and does not both start and end with a dot,
            // which rejects a lone ".". Other malformed text, such as "1..2", still reaches
            // parseDouble and throws.
            if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".")
                    && etQ2.getText().toString().endsWith("."))) {
                // dQ2 is assigned before etQ3 is checked, so a missing element3 still leaves dQ2
                // holding this raw, unconverted value.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".")
                        && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Both inputs go through Units.calculateQ with their spinner positions, so the
                    // product uses the converted values rather than the typed numbers.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Product case: e.g. converted q2 = 2 and q3 = 3.5 give dResult = 7.
                    dResult = dQ2*dQ3;
                    // The pattern allows up to three integer digits and four fraction digits,
                    // which produces engineering notation: the exponent is a multiple of 3 and
                    // five significant digits are kept. E.g. 12345 formats as "12.345E3" and
                    // becomes "12.345 x 10^3", and 0.005 gives "5E-3", shown as "5 x 10^-3".
                    // Symbols follow the default locale.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    // A zero exponent is dropped: 7 formats as "7E0", becomes "7 x 10^0", and then
                    // becomes "7 " with the trailing space kept.
                    if(strResult.endsWith("x 10^0") == true) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A new dialog is built on every successful calculation. Its listeners capture
                    // this dialog, tvResult and resSpinner as finals, but read dResult and the dQ
                    // fields from the activity when they fire.
                    final Dialog dialog = new Dialog(O_Calculator_e1Ee2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The first label uses the base unit, matching dResult, which is never
                    // converted in place.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // The result spinner offers the unknown's units, and its positions are what
                    // ConvertToSelected receives.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    // A spinner normally reports its initial selection once it is laid out. So
                    // this listener usually runs right after the dialog appears and rewrites the
                    // text with the first entry's label.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The conversion always starts from dResult in the base unit, so
                            // changing the unit several times never compounds. This listener also
                            // rewrites strResult, so the procedure screen shows the value in
                            // whichever unit was last selected, labeled with that same unit.
                            double r = units.ConvertToSelected(element1BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0") == true) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            // The label here is the selected entry's text, not element1BaseUnit as
                            // in the first label.
                            tvResult.setText(element1 + " = " + strResult + " "
                                    + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            // OK only dismisses the dialog. The fields written by this calculation
                            // stay until the next Calculate press replaces them.
                            dialog.dismiss();
                        }
                    });
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            // Formats the converted inputs, not the typed text, with the same
                            // engineering pattern, so the procedure screen shows the numbers that
                            // were actually multiplied.
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            strDQ2 = df2.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if(strDQ2.endsWith("x 10^0") == true) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            DecimalFormat df3 = new DecimalFormat("##0.####E0");
                            strDQ3 = df3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if(strDQ3.endsWith("x 10^0") == true) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // Marks the unknown with "?" and lists each given quantity with its
                            // converted value and base unit, one per line.
                            text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                    + "\n" +  element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            // Two lines: the relation in symbols, then the same relation with the
                            // numbers substituted.
                            basicFormula =
                                    element1 + " = " + element2 + element3 + "\n" +
                                    element1 + " = " + strDQ2 + " x " + strDQ3;
                            // strResult is whatever the result spinner's listener last wrote. The
                            // unit label falls back to the base unit only when no spinner item is
                            // selected.
                            result = element1 + " = " + strResult + " "
                                    + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            procedure1();
                        }
                    });
                    dialog.show();
                } else {
                    // Reached when element3's field is empty or only a dot. The message is the
                    // enter string followed by the quantity's name.
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
            } else {
                // An empty element2 field is reported before element3 is examined, so each press
                // names only one missing quantity.
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
        } else if(rbElement2.isChecked() == true) {
            // Solving for element2 needs element1 and element3, checked in that order.
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".")
                    && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".")
                        && etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Quotient case: e.g. q1 = 10 and q3 = 4 give 2.5. A zero q3 does not throw,
                    // because double division yields Infinity or NaN, which DecimalFormat renders
                    // as text.
                    dResult = dQ1/dQ3;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0") == true) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(O_Calculator_e1Ee2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // Labeled with element2's base unit, the unit dResult was computed in.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double r = units.ConvertToSelected(element2BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0") == true) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " "
                                    + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            strDQ1 = df2.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if(strDQ1.endsWith("x 10^0") == true) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            DecimalFormat df3 = new DecimalFormat("##0.####E0");
                            strDQ3 = df3.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if(strDQ3.endsWith("x 10^0") == true) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }
                            // The given lines show the converted values, and the unknown element2
                            // is marked "?".
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2
                                    + " = ?\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            // Unlike the product case, basicFormula holds only the relation in
                            // symbols. The numeric parts travel separately in the sElements
                            // fields.
                            basicFormula = element1 + " = " + element2 + element3;
                            // For element2 = element1 / element3, the unknown is the main element,
                            // element1 is the numerator ("up") and element3 is the denominator
                            // ("down"), each with its formatted number.
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = element3;
                            sElementsDownN = "" + strDQ3;
                            sElementsUpN = "" + strDQ1;
                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            // procedure2 reads the fields assigned just above, so they must be set
                            // before this call.
                            procedure2();
                        }
                    });
                    dialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
        } else if(rbElement3.isChecked() == true) {
            if(etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".")
                    && etQ1.getText().toString().endsWith("."))) {
                // Solving for element3 needs element1 and element2, checked in that order.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".")
                        && etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // E.g. q1 = 9 and q2 = 3 give dResult = 3. A zero q2 yields Infinity or NaN
                    // rather than an exception.
                    dResult = dQ1/dQ2;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0") == true) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(O_Calculator_e1Ee2e3.this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double r = units.ConvertToSelected(element3BaseUnit, dResult,
                                    resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r);
                            strResult = strResult.replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0") == true) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " "
                                    + resSpinner.getSelectedItem().toString());
                        }
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new Button.OnClickListener() {
                        public void onClick(View v) {
                            DecimalFormat df2 = new DecimalFormat("##0.####E0");
                            strDQ1 = df2.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if(strDQ1.endsWith("x 10^0") == true) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            DecimalFormat df3 = new DecimalFormat("##0.####E0");
                            strDQ2 = df3.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if(strDQ2.endsWith("x 10^0") == true) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2
                                    + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3
                                    + " = ?";
                            basicFormula = element1 + " = " + element2 + element3;
                            // Mirrors the element2 branch with the roles swapped: element2 becomes
                            // the denominator and element3 is the unknown.
                            sElementsMain = element3;
                            sElementsUp = element1;
                            sElementsDown = element2;
                            sElementsDownN = strDQ2;
                            sElementsUpN = strDQ1;
                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);
                            procedure2();
                        }
                    });
                    dialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
            // None of the three radio buttons is checked, so there is no unknown to solve for.
            // This branch uses the androidx builder; BUTTON_NEUTRAL comes from DialogInterface, so
            // it names the same button for both AlertDialog classes.
            androidx.appcompat.app.AlertDialog alertDialog =
                    new androidx.appcompat.app.AlertDialog.Builder(O_Calculator_e1Ee2e3.this).create();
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
     * Starts the product procedure screen with the three strings prepared in the element1 branch.
     * It reads the fields at call time, so it must follow their assignment in the procedure button
     * handler.
     */
    public void procedure1() {
        Intent i = new Intent(O_Calculator_e1Ee2e3.this, procedure_multiplication_1.class);
        i.putExtra("Text", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        startActivity(i);
    }

    /**
     * Starts the quotient procedure screen. The given-values string goes under the key "Elements"
     * rather than "Text" as in procedure1, along with the main, numerator and denominator names
     * and values.
     */
    public void procedure2() {
        Intent i = new Intent(O_Calculator_e1Ee2e3.this, procedure_multiplication_2.class);
        i.putExtra("Elements", text);
        i.putExtra("BasicFormula", basicFormula);
        i.putExtra("Result", result);
        i.putExtra("ElementsMain", sElementsMain);
        i.putExtra("ElementsUp", sElementsUp);
        i.putExtra("ElementsDown", sElementsDown);
        i.putExtra("ElementsUpN", sElementsUpN);
        i.putExtra("ElementsDownN", sElementsDownN);
        startActivity(i);
    }
}
