/*
 * Runs a calculator screen for a relation in which the first quantity equals the product of the
 * second and third. onCreate fills the labels, formula image, description and unit spinners from
 * the launching Intent's extras. The Calculate button then calls calculate, which reads the radio
 * button marking the unknown, converts the two given values to base units through Units, and
 * multiplies or divides them. The result appears in a dialog whose spinner re-expresses it in
 * other units. That dialog's procedure button stores formatted text in fields and passes it to one
 * of two step-by-step activities, so instance fields carry values from calculate into callbacks
 * that run after it returns.
 */
package cz.calbeto.formula_solver.physics.hydromechanics.calculators;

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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

public class H_Calculator_e1Ee2e3 extends AppCompatActivity {

    /**
     * Display strings taken from Intent extras in onCreate. element1..3 label the radio buttons
     * and results, and each BaseUnit string both selects the unit list from Units and labels
     * base-unit values.
     */
    String description;
    String name;
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    RadioButton rbElement1, rbElement2, rbElement3;
    ImageView formula_view;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * A single Units instance supplies the unit lists, the conversion of inputs into base units
     * and the conversion of the result out of base units.
     */
    Units units = new Units();
    Button btnCalculate;

    /**
     * Spinner indexes read at calculation time. Each branch refreshes only the two positions for
     * the given quantities, so the third keeps whatever an earlier calculation left there.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    /**
     * dResult holds the answer in the unknown's base unit, and the dQ fields hold the given values
     * after conversion to base units. They outlive calculate because the result dialog's listeners
     * read them later.
     */
    double dResult;
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * The result spinner listener rewrites strResult, so the procedure button sees the value
     * formatted in the last chosen unit. strDQ1..3 are filled only when the procedure button is
     * pressed.
     */
    String strResult;
    String strDQ1;
    String strDQ2;
    String strDQ3;

    /**
     * Texts handed to the procedure activities: text lists the knowns and the unknown,
     * basicFormula holds the relation, and result holds the answer line.
     */
    String text;
    String basicFormula;
    String result;

    /**
     * Fraction pieces passed only by procedure2. Main is the unknown, Up and Down name the
     * numerator and denominator, and the N variants carry their formatted values.
     */
    String sElementsUp;
    String sElementsDown;
    String sElementsUpN;
    String sElementsDownN;
    String sElementsMain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //HomeButton
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Layout c_3 must provide the three radio buttons, the three inputs, the three unit
        // spinners, the formula image, the description and the calculate button looked up below.
        setContentView(R.layout.c_3);

        description = getIntent().getStringExtra("Description");
        name = getIntent().getStringExtra("Name");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        // The radio labels name the quantities, and the checked one marks which quantity calculate
        // solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        formula_view = findViewById(R.id.formula_image);
        // The image extra is a drawable resource id for the formula picture. getInt returns 0 when
        // the key is absent.
        int imageID = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageID);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // Each unit spinner gets a CustomOnItemSelectedListener, but calculate reads positions
        // itself with getSelectedItemPosition, so the conversion does not go through that
        // listener.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, (units.getList(element1BaseUnit)));
        // Specify the layout to use when the list of choices appears
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spUnit1.setAdapter(adapter1);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, (units.getList(element2BaseUnit)));
        // Specify the layout to use when the list of choices appears
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spUnit2.setAdapter(adapter2);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, (units.getList(element3BaseUnit)));
        // Specify the layout to use when the list of choices appears
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spUnit3.setAdapter(adapter3);

        //PusBtnCalculate
        btnCalculate = findViewById(R.id.btn_calculate);
        // Only NumberFormatException is caught here. The emptiness and dot checks in calculate let
        // some malformed text reach Double.parseDouble, and the exception ends calculate before
        // any result dialog is built, showing the wrong-value alert instead.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(H_Calculator_e1Ee2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Change color of nav bar in phones
        try {
            // Any exception from setting the navigation bar colour is ignored, so the screen still
            // opens.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ign) {
        }
    }

    /**
     * Solves for the checked quantity: the first as the product of the other two, the second as
     * first ÷ third, the third as first ÷ second. Each branch checks both given fields in order
     * and names the first missing one in an alert. Otherwise it parses both values, converts them
     * to base units, computes dResult and opens the result dialog.
     */
    public void calculate() {
        //If rbElement1 is checked
        if (rbElement1.isChecked()) {
            //If etQ2 is not empty
            if (etQ2.length() > 0 && (
                    !etQ2.getText().toString().startsWith(".")
                            || !etQ2.getText().toString().endsWith("."))) {

                // The guard above refuses only text that both starts and ends with a dot, such as
                // a lone ".". Text like "-" passes it and makes parseDouble throw, which the
                // button listener handles.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                //If etQ3 is not empty
                if (etQ3.length() > 0 && (
                        !etQ3.getText().toString().startsWith(".")
                                || !etQ3.getText().toString().endsWith("."))) {

                    // dQ2 is already overwritten at this point, so an alert about a missing third
                    // value still leaves the new dQ2 in the field.
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    //grab selected items position
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    // Positions index the list that Units.getList returned for each base unit,
                    // which is the same list shown in that spinner.
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    //calculate
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // calculateQ takes the base-unit key, the entered number and the spinner
                    // index. Its output is treated as a base-unit value, since the product is
                    // labelled with element1BaseUnit.
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Worked example: 2500 and 4, already in base units, give dResult = 10000.
                    dResult = dQ2 * dQ3;
                    // The pattern gives engineering notation, with exponents in multiples of three
                    // and at most five significant digits, so 10000 formats as 10E3.
                    DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                    strResult = formatter2.format(dResult);
                    // 10E3 becomes "10 x 10^3". A value such as 12.5 gives "12.5 x 10^0", which
                    // the check below trims to "12.5 ", because only the x 10^0 part is removed
                    // and its leading space stays.
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    //create dialog with result
                    final Dialog answer_dialog = new Dialog(this);
                    // activity_result_dialog must contain tv_result, res_spinner, btn_ok and
                    // btn_procedure, all of which are looked up below.
                    answer_dialog.setContentView(R.layout.activity_result_dialog);
                    answer_dialog.setTitle(R.string.result);
                    //mark textview
                    final TextView tvResult = answer_dialog.findViewById(R.id.tv_result);
                    //create result
                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    //mark spinner
                    final Spinner resSpinner = answer_dialog.findViewById(R.id.res_spinner);
                    // Create an ArrayAdapter using the string array and a default spinner layout
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(
                            this, android.R.layout.simple_spinner_item, (units.getList(element1BaseUnit)));
                    // Specify the layout to use when the list of choices appears
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Apply the adapter to the spinner
                    resSpinner.setAdapter(adapter);
                    // Each selection converts dResult, which stays in the base unit, so switching
                    // units repeatedly never compounds conversions. The label then uses the
                    // spinner's item text rather than the base unit.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // ConvertToSelected receives the base-unit key, the base-unit result
                            // and the chosen index.
                            double newResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                            // This writes the field, not a local, so the procedure button reports
                            // the value in the unit last picked.
                            strResult = formatter2.format(newResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    //mark OKbtn
                    Button btnOk = answer_dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View oKbtn) {
                            // OK only closes the dialog, and all fields keep their values.
                            answer_dialog.dismiss();
                        }
                    });

                    //mark procedure btn
                    Button procedurebtn = answer_dialog.findViewById(R.id.btn_procedure);
                    procedurebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View procedurebtn) {
                            // The given values are formatted only on this click, using the same
                            // engineering pattern and x 10^ rewrite as the result.
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            strDQ2 = formatter.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }
                            formatter = new DecimalFormat("##0.####E0");
                            strDQ3 = formatter.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }

                            // The unknown comes first as "= ?", followed by each known with its
                            // base unit, one per line.
                            text = element1 + " = ?" + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit;
                            // The second line substitutes the numbers: for 2500 and 4 it reads
                            // element1 = 2.5 x 10^3 x 4 followed by the trailing space left by the
                            // trim.
                            basicFormula = element1 + " = " + element2 + element3 + "\n" + element1 + " = " + strDQ2 + " x " + strDQ3;
                            // If the spinner has no selected item, for example when its unit list
                            // is empty, the base unit is used as the label instead.
                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);

                            // The product case goes to the multiplication walkthrough with three
                            // texts. Both division cases use procedure2 with the fraction pieces.
                            procedure1();
                        }
                    });
                    // The dialog is shown only after every listener is attached.
                    answer_dialog.show();

                } else {
                    // Reached when the third field fails the guard. The message appends element3
                    // to the enter string to name the missing value.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                // The second field is checked first, so when both fields are empty only element2
                // is reported.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {

            //If etQ1 is not empty
            if (etQ1.length() > 0 && (
                    !etQ1.getText().toString().startsWith(".")
                            || !etQ1.getText().toString().endsWith("."))) {

                // Second-quantity branch: element2 = element1 / element3.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                //If etQ3 is not empty
                if (etQ3.length() > 0 && (
                        !etQ3.getText().toString().startsWith(".")
                                || !etQ3.getText().toString().endsWith("."))) {

                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    //grab selected items position
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    // Only positions 1 and 3 are refreshed here. spPosition2 keeps an older value
                    // and this branch does not use it.
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    //calculate
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    // Nothing checks the divisor for zero. A third value of 0 yields Infinity, or
                    // NaN for 0/0, from the double division instead of an exception, and that
                    // value is formatted and shown.
                    dResult = dQ1 / dQ3;
                    DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                    strResult = formatter2.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        // In this branch the x 10^0 part is replaced by a single space, so 12.5
                        // first shows as "12.5" followed by two spaces. The spinner listener below
                        // uses an empty string when it reformats.
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    //create dialog with result
                    final Dialog answer_dialog = new Dialog(this);
                    answer_dialog.setContentView(R.layout.activity_result_dialog);
                    answer_dialog.setTitle(R.string.result);
                    //mark textview
                    final TextView tvResult = answer_dialog.findViewById(R.id.tv_result);
                    //create result
                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    //mark spinner
                    final Spinner resSpinner = answer_dialog.findViewById(R.id.res_spinner);
                    // Create an ArrayAdapter using the string array and a default spinner layout
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                            this, android.R.layout.simple_spinner_item, (units.getList(element2BaseUnit)));
                    // Specify the layout to use when the list of choices appears
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Apply the adapter to the spinner
                    resSpinner.setAdapter(adapter2);
                    // This is the same conversion from the base-unit dResult as in the first
                    // branch, using element2's unit list.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double newResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                            strResult = formatter2.format(newResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    //mark OKbtn
                    Button btnOk = answer_dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View oKbtn) {
                            answer_dialog.dismiss();
                        }
                    });

                    //mark procedure btn
                    Button procedurebtn = answer_dialog.findViewById(R.id.btn_procedure);
                    procedurebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View oKbtn) {
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            strDQ1 = formatter.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            formatter = new DecimalFormat("##0.####E0");
                            strDQ3 = formatter.format(dQ3);
                            strDQ3 = strDQ3.replace("E", " x 10^");
                            if (strDQ3.endsWith("x 10^0")) {
                                strDQ3 = strDQ3.replace("x 10^0", "");
                            }

                            // strDQ1 is followed directly by its unit with no space between them,
                            // and the block ends with a newline.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?" + "\n" + element3 + " = " + strDQ3 + " " + element3BaseUnit + "\n";
                            // Only the relation line is sent. The substituted numbers travel
                            // separately as sElementsUpN and sElementsDownN.
                            basicFormula = element1 + " = " + element2 + element3;
                            result = element2 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);

                            // For element2 = element1 / element3, element1 is the numerator and
                            // element3 the denominator.
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = element3;
                            // Concatenating with "" would turn a null into "null", but strDQ3 was
                            // set just above, so the value is the formatted number.
                            sElementsDownN = "" + strDQ3;
                            sElementsUpN = "" + strDQ1;
                            procedure2();
                        }
                    });
                    answer_dialog.show();

                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                // A missing first value is reported before the third field is examined.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {

            //If etQ1 is not empty
            if (etQ1.length() > 0 && (
                    !etQ1.getText().toString().startsWith(".")
                            || !etQ1.getText().toString().endsWith("."))) {

                // Third-quantity branch: element3 = element1 / element2, with element2 as the
                // divisor.
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                //If etQ2 is not empty
                if (etQ2.length() > 0 && (
                        !etQ2.getText().toString().startsWith(".")
                                || !etQ2.getText().toString().endsWith("."))) {

                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    //grab selected items position
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    //calculate
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // A zero in the second field gives an infinite or NaN result here as well, not
                    // an exception.
                    dResult = dQ1 / dQ2;
                    DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                    strResult = formatter2.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    //create dialog with result
                    final Dialog answer_dialog = new Dialog(this);
                    answer_dialog.setContentView(R.layout.activity_result_dialog);
                    answer_dialog.setTitle(R.string.result);
                    //mark textview
                    final TextView tvResult = answer_dialog.findViewById(R.id.tv_result);
                    //create result
                    tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);

                    //mark spinner
                    final Spinner resSpinner = answer_dialog.findViewById(R.id.res_spinner);
                    // Create an ArrayAdapter using the string array and a default spinner layout
                    ArrayAdapter<String> adapter2 = new ArrayAdapter<>(
                            this, android.R.layout.simple_spinner_item, (units.getList(element3BaseUnit)));
                    // Specify the layout to use when the list of choices appears
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Apply the adapter to the spinner
                    resSpinner.setAdapter(adapter2);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from element3's base unit using the dialog spinner's
                            // current index.
                            double newResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                            strResult = formatter2.format(newResult);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    //mark OKbtn
                    Button btnOk = answer_dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View oKbtn) {
                            answer_dialog.dismiss();
                        }
                    });

                    //mark procedure btn
                    Button procedurebtn = answer_dialog.findViewById(R.id.btn_procedure);
                    procedurebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View oKbtn) {
                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            strDQ1 = formatter.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");
                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }
                            formatter = new DecimalFormat("##0.####E0");
                            strDQ2 = formatter.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");
                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            // The known values carry their base units, and element3 appears as the
                            // unknown.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n" + element3 + " = ?\n";
                            basicFormula = element1 + " = " + element2 + element3;
                            result = element3 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element3BaseUnit);


                            // For element3 = element1 / element2, the numerator is element1 and
                            // the denominator element2.
                            sElementsMain = element3;
                            sElementsUp = element1;
                            sElementsDown = element2;
                            sElementsDownN = "" + strDQ2;
                            sElementsUpN = "" + strDQ1;
                            procedure2();
                        }
                    });
                    answer_dialog.show();
                } else {
                    // The message names element2 when the second field fails its guard in this
                    // branch.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        } else {
            // No radio button is checked, so nothing is computed and the androidx AlertDialog
            // shows the generic alert_message.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Opens the multiplication walkthrough with text, basicFormula and result. It must run after
     * the first branch's procedure button has set those fields.
     */
    public void procedure1() {
        Intent pa = new Intent(this, procedure_multiplication_1.class);
        pa.putExtra("Text", text);
        pa.putExtra("BasicFormula", basicFormula);
        pa.putExtra("Result", result);
        startActivity(pa);
    }

    /**
     * Opens the division walkthrough. It sends text under the key Elements rather than Text, plus
     * the fraction pieces, which the second and third branches' procedure buttons fill before
     * calling it.
     */
    public void procedure2() {
        Intent pa = new Intent(this, procedure_multiplication_2.class);

        pa.putExtra("Elements", text);
        pa.putExtra("BasicFormula", basicFormula);
        pa.putExtra("Result", result);

        pa.putExtra("ElementsMain", sElementsMain);
        pa.putExtra("ElementsUp", sElementsUp);
        pa.putExtra("ElementsDown", sElementsDown);
        pa.putExtra("ElementsUpN", sElementsUpN);
        pa.putExtra("ElementsDownN", sElementsDownN);

        startActivity(pa);
    }


    /**
     * The action-bar home arrow enabled in onCreate acts as Back, and returning true marks the
     * event handled. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
