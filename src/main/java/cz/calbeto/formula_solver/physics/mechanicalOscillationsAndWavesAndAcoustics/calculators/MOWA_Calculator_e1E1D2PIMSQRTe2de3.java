/*
 * Solves the relation q1 = sqrt(q2/q3)/(2π) for whichever of the three quantities the user marks
 * with a radio button. onCreate reads labels, picture, description and base-unit keys from the
 * launching Intent and fills the views and the three unit spinners. calculate checks and parses
 * the two known fields, converts them through Units using the current spinner positions, and
 * stores the solved value in the shared field dResult. It then opens a dialog whose own spinner
 * converts dResult into other units of the same base unit. Empty fields produce an alert that
 * names the field, and unparsable text is caught in the button handler.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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

public class MOWA_Calculator_e1E1D2PIMSQRTe2de3 extends AppCompatActivity {

    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    /**
     * One Units instance builds every spinner list and performs every conversion, so a spinner
     * position always goes back to Units together with the base-unit key its list came from.
     */
    Units units = new Units();
    /**
     * Holds the latest solved value in the solved element's base unit; the result dialog's spinner
     * listener reads this field at selection time rather than a captured copy.
     */
    double dResult;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Display names of the three quantities, used as radio labels and in alert and result text.
     */
    String element1, element2, element3;
    /**
     * Base-unit keys given to Units both to build each spinner's list and to convert values picked
     * from it; the key is also printed after the first result.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit;
    TextView tvDescription, tvName;
    String description;
    ImageView formula_view;
    /**
     * Parsed inputs, overwritten in place by their converted values before the formula uses them.
     */
    double dQ1, dQ2, dQ3;
    /**
     * Spinner indexes read at click time, so the unit selected when Calculate is pressed is the
     * one used.
     */
    int spPosition1, spPosition2, spPosition3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // Resource id of the formula picture, passed by the launching screen under the key image.
        int pic = this.getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);


        // Every label and unit key comes from a string extra; a key missing from the Intent leaves
        // its field null.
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

        // The radio labels are the element names, so the checked button tells calculate which
        // quantity is unknown.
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

        // Each input spinner lists the units Units returns for its element's base unit, and
        // calculate later hands the chosen position back to Units.calculateQ with that same key.
        // The list order and the conversion order therefore have to agree.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,units.getList(element3BaseUnit));

        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter3);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,units.getList(element2BaseUnit));

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Parse errors are handled here rather than inside calculate. Any NumberFormatException
        // from Double.parseDouble, for text such as "1.2.3" or "-", ends in a generic wrong-value
        // alert instead of a crash.
        btnCalculate.setOnClickListener(new
                                                View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            calculate();
                                                        } catch (NumberFormatException e) {
                                                            new AlertDialog.Builder(MOWA_Calculator_e1E1D2PIMSQRTe2de3.this).setTitle(R.string.alert)
                                                                    .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                                                        }
                                                    }

                                                });
    }

    /**
     * Branches on the checked radio button. Each branch validates its two inputs in a fixed order,
     * converts them, solves for the missing quantity and opens the result dialog. A field that is
     * empty, or that is rejected by the dot test, stops the branch with an alert.
     */
    public void calculate()
    {
        if(rbElement1.isChecked())//Find Element1
        {
            // Accepts any non-empty text except text that both starts and ends with a dot, such as
            // a lone ".". For example, "5." and ".5" pass and parse to 5.0 and 0.5, while other
            // malformed text still reaches parseDouble and throws.
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")))
            {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                // The second field is checked only after the first has parsed, so when both are
                // empty the alert names element2.
                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Conversion runs only after both fields have parsed. The converted values
                    // feed q1 = sqrt(q2/q3)/(2π): for example, q2 = 4 and q3 = 1 give sqrt(4) = 2,
                    // and 2/(2π) ≈ 0.3183. A zero q3 gives Infinity or NaN, and a negative ratio
                    // gives NaN; these go on to the formatter without an error.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);


                    //Start calculate result
                    dResult = (1.0/(2.0 * Math.PI)) * Math.sqrt((dQ2/dQ3));
                    //End calculate result

                    //Re-format it for show
                    String strResult;
                    // Engineering notation. With at most three integer digits the exponent stays a
                    // multiple of three, and 1 + 4 = 5 significant digits are kept. So 1500
                    // formats as "1.5E3" and is shown as "1.5 x 10^3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult).replace("E", " x 10^");
                    // A zero exponent adds nothing, so the suffix is dropped: "2.5 x 10^0" becomes
                    // "2.5 ", with the space left before the unit. The endsWith test does not
                    // match exponents such as 30 or -30.
                    if(strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A plain Dialog with its own layout is used because it has to hold a unit
                    // spinner that rewrites the result in place.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // The first text always shows the base unit, which is the unit dResult is
                    // stored in.
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    // Lists the units for the solved element's base unit, so a position here means
                    // the same unit as in that element's input spinner.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Converts the shared dResult at the moment of selection. The label
                            // shown is the spinner's item text rather than the base-unit key.
                            double r = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            //Re-format result for show
                            String strResult;
                            // Same formatting and zero-exponent trimming as the first display,
                            // applied to the converted value.
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // OK only closes the dialog; dResult keeps its value until the next
                    // calculation replaces it.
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
                {
                    // Reached when the second input is empty or rejected; the message appends
                    // element3's name to the localized prompt.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                // Reached when the first checked input, element2's field, is empty or rejected, so
                // element3's field is never examined.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        }
        else if(rbElement2.isChecked())//Find Element2
        {
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                // Same ordering as the first branch: element1's field is checked before
                // element3's.
                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")))
                {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Solving for element2 squares the relation, giving q2 = q1² · 4π² · q3. For
                    // q1 = 0.5 and q3 = 2 that is 0.25 · 39.478 · 2 ≈ 19.74. Unlike the first
                    // branch, no input value produces NaN from a square root here.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);


                    //Start calculate result
                    dResult = (Math.pow(dQ1, 2.0) * 4.0 * Math.pow(Math.PI, 2.0) * dQ3);
                    //End calculate result

                    //Re-format it for show
                    String strResult;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult).replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // Result text names element2 and its base unit, matching the unit of dResult.
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Converts through element2's base-unit list; the position refers to
                            // the list built just above.
                            double r = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            //Re-format result for show
                            String strResult;
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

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
                {
                    // Alert for a missing element3 value when element2 is being solved.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
            else
            {
                // Alert for a missing element1 value; element3's field is left unchecked.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else if(rbElement3.isChecked())//Find Element3
        {
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")))
            {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                // element1 is checked before element2, so with both empty the alert names
                // element1.
                if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")))
                {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    // Solving for element3 gives q3 = q2 / (q1² · 4π²). For q1 = 0.5 and q2 =
                    // 19.74 this is 19.74 / 9.8696 ≈ 2, which reverses the element2 example. A
                    // zero q1 divides by zero and gives Infinity or NaN rather than throwing.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);


                    //Start calculate result
                    dResult = (dQ2/(Math.pow(dQ1, 2.0) * 4.0 * Math.pow(Math.PI, 2.0)));
                    //End calculate result

                    //Re-format it for show
                    String strResult;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    strResult = df.format(dResult).replace("E", " x 10^");
                    if(strResult.endsWith("x 10^0"))
                    {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);

                    final TextView tvResult = dialog.findViewById(R.id.tv_result);

                    // Names element3 and its base unit; a later spinner choice replaces this text
                    // with the converted value.
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Uses element3's base-unit key, so the conversion and the listed unit
                            // names come from the same Units list.
                            double r = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());

                            //Re-format result for show
                            String strResult;
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            strResult = df.format(r).replace("E", " x 10^");
                            if(strResult.endsWith("x 10^0"))
                            {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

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
                {
                    // Alert for a missing element2 value when element3 is being solved.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            else
            {
                // Alert for a missing element1 value; element2's field is left unchecked.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
        else
        {
            // This branch uses the AppCompat AlertDialog while the others use the framework
            // one; both show the same kind of single-button alert.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            // Reached when no radio button is checked. Nothing is parsed and dResult keeps the
            // value from the previous calculation.
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }//end of calculate
}
