/*
 * Activity that solves a three-quantity relation in which the second quantity equals the first
 * times the third: the user enters any two values and the code computes the one whose radio button
 * is checked. onCreate takes the formula image, the labels, the description and each quantity's
 * base unit from the launching Intent, then fills each unit spinner with the list that matches
 * that base unit. When Calculate is pressed, calculate checks and parses the two given fields,
 * converts each one to its base unit through calculateQ using the spinner position, applies the
 * relation and shows the result in the target's base unit in a dialog. Parse failures come back as
 * NumberFormatException, and the click handler reports them.
 */
package cz.calbeto.formula_solver.chemistry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps views, Intent values and the last parsed numbers in fields. Each branch of calculate
 * assigns dQuantity1..3, the spinner positions and dResult before reading them, so values left
 * from an earlier press are never read.
 */
public class ChemistryCalculatorD3 extends AppCompatActivity {

    double dQuantity1, dQuantity2, dQuantity3, dResult;
    /**
     * Base-unit strings decide both the spinner list in onCreate and the conversion in calculateQ.
     * They are matched by exact equals, so a base unit has to be one of the literals tested there
     * to get a list or a conversion.
     */
    String strName, strElement1, strElement2, strElement3, strUnit1, strUnit2, strUnit3;
    Button btnCalculate;
    EditText etQuantityE1, etQuantityE2, etQuantityE3;
    Spinner spUnit1, spUnit2, spUnit3;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvName, tvDescription;
    ImageView formula_view;

    /**
     * Spinner indices whose meaning depends entirely on the order of the lists built in onCreate,
     * which calculateQ assumes.
     */
    int spPosition1, spPosition2, spPosition3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);
        formula_view = findViewById(R.id.formula_image);
        Bundle extras = getIntent().getExtras();
        // The int stored under "image" is used directly as a drawable resource id for the formula
        // picture.
        int pic = extras.getInt("image");
        formula_view.setImageResource(pic);

        btnCalculate = findViewById(R.id.btn_calculate);
        tvName = findViewById(R.id.tv_name);
        tvDescription = findViewById(R.id.tv_description);
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        etQuantityE1 = findViewById(R.id.et_q1);
        etQuantityE2 = findViewById(R.id.et_q2);
        etQuantityE3 = findViewById(R.id.et_q3);
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Element labels are reused in the result dialog and in the "enter ..." prompts, so the
        // label of each radio button is what names that quantity in every message.
        strName = getIntent().getStringExtra("Chemistry_Name");
        strElement1 = getIntent().getStringExtra("Chemistry_Element1");
        strElement2 = getIntent().getStringExtra("Chemistry_Element2");
        strElement3 = getIntent().getStringExtra("Chemistry_Element3");
        strUnit1 = getIntent().getStringExtra("Chemistry_Element1_Base_Unit");
        strUnit2 = getIntent().getStringExtra("Chemistry_Element2_Base_Unit");
        strUnit3 = getIntent().getStringExtra("Chemistry_Element3_Base_Unit");

        tvName.setText(strName);
        tvDescription.setText(getIntent().getStringExtra("Chemistry_Description"));
        rbElement1.setText(strElement1);
        rbElement2.setText(strElement2);
        rbElement3.setText(strElement3);

        // The order of each list is the index contract with calculateQ. Position 0 is the base
        // unit and is left unconverted, and later positions map to fixed factors, so inserting or
        // reordering entries here changes the arithmetic.
        List<String> weight = new ArrayList<String>();
        weight.add("kg");
        weight.add("mg");
        weight.add("g");
        weight.add("dkg");
        weight.add("t");

        List<String> substance_amount = new ArrayList<String>();
        substance_amount.add("mol");
        substance_amount.add("kmol");

        // The empty entry at position 0 stands for a plain fraction. Position 1, "%", makes
        // calculateQ divide the value by 100.
        List<String> mass_fraction = new ArrayList<String>();
        mass_fraction.add("");
        mass_fraction.add("%");

        List<String> molar_weight = new ArrayList<String>();
        molar_weight.add("g/mol");
        molar_weight.add("kg/mol");

        List<String> volume = new ArrayList<String>();
        volume.add("l");
        volume.add("ml");
        volume.add("cl");
        volume.add("dl");
        volume.add("hl");
        volume.add("dm3");
        volume.add("m3");

        List<String> Avogrados_element = new ArrayList<String>();
        Avogrados_element.add("mol" + Html.fromHtml("<sup>-1</sup>"));

        List<String> concentrate = new ArrayList<String>();
        concentrate.add("mol/l");

        List<String> molar_volume = new ArrayList<String>();
        molar_volume.add("l/mol");

        // Spinner 1 gets the list whose first entry equals its base unit. A base unit with no
        // match here leaves the spinner without an adapter, so getSelectedItemPosition later
        // returns -1 and calculateQ passes the value through unchanged.
        if (strUnit1.equals("kg")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("g/mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, molar_weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("%")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mass_fraction);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("mol/l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, concentrate);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
        } else if (strUnit1.equals("l/mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, molar_volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(kgAdapter);
            // With an "l/mol" base the first field is prefilled, so when quantity 1 is not the
            // target only one more value has to be typed.
            etQuantityE1.setText("22.4");
        }

        // Same selection for spinner 2, but there is no "l/mol" or "mol^-1" case, so those base
        // units leave this spinner without an adapter.
        if (strUnit2.equals("kg")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else if (strUnit2.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else if (strUnit2.equals("g/mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, molar_weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else if (strUnit2.equals("%")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mass_fraction);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else if (strUnit2.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        } else if (strUnit2.equals("mol/l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, concentrate);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(kgAdapter);
        }

        // Spinner 3 has the widest choice, including "mol^-1" and "l/mol", and each of those two
        // also prefills field 3.
        if (strUnit3.equals("kg")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, substance_amount);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("g/mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, molar_weight);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("%")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mass_fraction);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("mol/l")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, concentrate);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
        } else if (strUnit3.equals("mol^-1")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, Avogrados_element);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
            // Prefilled as a long plain digit string, which Double.parseDouble accepts directly.
            // No exponent notation is needed, because doubles reach far beyond this size.
            etQuantityE3.setText("602200000000000000000000");
        } else if (strUnit3.equals("l/mol")) {
            ArrayAdapter<String> kgAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, molar_volume);
            kgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(kgAdapter);
            etQuantityE3.setText("22.4");
        }

        // Only NumberFormatException is caught. Double.parseDouble throws it for text such as
        // "1.2.3" or "-", which passes the checks in calculate, and the user then sees the
        // wrong-value alert instead of a result.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(ChemistryCalculatorD3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Picks the target from the checked radio button, then checks and parses the other two fields
     * in a fixed order. It converts them to base units, applies the relation for that target,
     * formats the number and shows it, or shows a prompt naming the first missing field.
     */
    public void calculate() {

        if (rbElement1.isChecked()) {
            // The dot test rejects only text that both begins and ends with ".", such as "."
            // alone. "5." or ".5" pass because just one side needs to lack a dot, and anything
            // else that cannot be parsed is left to the NumberFormatException caught in onClick.
            if (etQuantityE2.length() > 0
                    && (!etQuantityE2.getText().toString().startsWith(".") ||
                    !etQuantityE2.getText().toString().endsWith("."))) {
                // Field 2 is parsed before field 3 is even checked, so a bad value in field 2
                // raises the wrong-value alert even when field 3 is empty.
                dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());
                if (etQuantityE3.length() > 0
                        && (!etQuantityE3.getText().toString().startsWith(".") ||
                        !etQuantityE3.getText().toString().endsWith("."))) {
                    dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Both conversions run only after both parses succeed. For example, 500
                    // entered in g for a "kg" base becomes 0.5 before the division.
                    dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);
                    dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);

                    // Target 1 is field 2 over field 3 in base units. When its base is "%", the
                    // fraction is scaled to percent, so 20 kg over 80 kg gives 0.25, shown as 25.
                    // A zero field 3 yields Infinity or NaN rather than an exception, because this
                    // is double division.
                    if (strUnit1.equals("%")) {
                        dResult = (dQuantity2 / dQuantity3) * 100;
                    } else {
                        dResult = (dQuantity2 / dQuantity3);
                    }

                    // Engineering notation with at most three integer digits and five significant
                    // digits, so exponents are multiples of three. For example, 12345.678 formats
                    // as "12.346E3" and then "12.346 x 10^3", and 0.5 becomes "500 x 10^-3". The
                    // decimal separator follows the default locale.
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    // A zero exponent is dropped. Because the inserted text began with a space,
                    // 2.5 becomes "2.5 " and is then followed by the separating space and the
                    // unit.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.result);
                    // The result is given in the base unit from the Intent, not in the entry
                    // spinner 1 shows, because nothing converts it back.
                    alertDialog.setMessage(strElement1 + " = " + strResult + " " + strUnit1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    // Reached when field 3 is empty or is only a dot. The message is the localized
                    // "enter" prefix followed by that quantity's label.
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + strElement3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Reached when field 2 fails the length or dot test. Field 3 is not looked at in
                // this case.
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            // Same checks as above, with field 1 parsed first and field 3 second.
            if (etQuantityE1.length() > 0
                    && (!etQuantityE1.getText().toString().startsWith(".") ||
                    !etQuantityE1.getText().toString().endsWith("."))) {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());
                if (etQuantityE3.length() > 0
                        && (!etQuantityE3.getText().toString().startsWith(".") ||
                        !etQuantityE3.getText().toString().endsWith("."))) {
                    dQuantity3 = Double.parseDouble(etQuantityE3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
                    dQuantity3 = calculateQ(strUnit3, dQuantity3, spPosition3);

                    // Target 2 is the product of quantities 1 and 3 in base units, so 0.25 and 80
                    // give 20. No percent scaling is applied here, so a "%"-based field reaches
                    // this line as a fraction only if its spinner selects "%" and calculateQ
                    // divides by 100.
                    dResult = dQuantity1 * dQuantity3;

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        // Here a zero exponent is replaced by a space, which leaves two spaces
                        // before the separating space and the unit.
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.result);
                    // As in the first branch, the unit shown is the base unit of quantity 2,
                    // whatever spinner 2 displays.
                    alertDialog.setMessage(strElement2 + " = " + strResult + " " + strUnit2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + strElement3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {
            // Field 1 is checked and parsed first and field 2 second. In the quotient below, field
            // 2 is the numerator.
            if (etQuantityE1.length() > 0
                    && (!etQuantityE1.getText().toString().startsWith(".") ||
                    !etQuantityE1.getText().toString().endsWith("."))) {
                dQuantity1 = Double.parseDouble(etQuantityE1.getText().toString());
                if (etQuantityE2.length() > 0
                        && (!etQuantityE2.getText().toString().startsWith(".") ||
                        !etQuantityE2.getText().toString().endsWith("."))) {
                    dQuantity2 = Double.parseDouble(etQuantityE2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQuantity1 = calculateQ(strUnit1, dQuantity1, spPosition1);
                    dQuantity2 = calculateQ(strUnit2, dQuantity2, spPosition2);

                    // Target 3 is field 2 over field 1 in base units, scaled by 100 when its base
                    // is "%". For example, 20 over 80 gives 0.25, shown as 25. A zero field 1
                    // gives Infinity or NaN.
                    if (strUnit3.equals("%")) {
                        dResult = (dQuantity2 / dQuantity1) * 100;
                    } else {
                        dResult = dQuantity2 / dQuantity1;
                    }

                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = df.format(dResult).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", " ");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.result);
                    alertDialog.setMessage(strElement3 + " = " + strResult + " " + strUnit3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    // Reached when field 2 is missing or only a dot, after field 1 has already
                    // been parsed.
                    alertDialog.setMessage(getString(R.string.enter) + strElement2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(ChemistryCalculatorD3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + strElement1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // Reached when no radio button is checked. This dialog uses the AndroidX AlertDialog,
            // and BUTTON_NEUTRAL, which comes from DialogInterface, has the same meaning there.
            androidx.appcompat.app.AlertDialog alertDialog =
                    new androidx.appcompat.app.AlertDialog.Builder(ChemistryCalculatorD3.this).create();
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
     * Converts a value entered in the spinner's selected unit into that quantity's base unit, with
     * index meanings tied to the list order in onCreate. Position 0, position -1 from a spinner
     * without an adapter, and any base unit not tested here, such as "mol/l", all return the value
     * unchanged.
     */
    public double calculateQ(String elementBaseUnit, double dQ, int spPosition){
        if (elementBaseUnit.equals("kg")) {
            // For a "kg" base, mg divides by one million, g by 1000 and dkg by 100, and t
            // multiplies by 1000. For example, 250 dkg becomes 2.5.
            if (spPosition == 1) {
                dQ = dQ / 1000000;
            } else if (spPosition == 2) {
                dQ = dQ / 1000;
            } else if (spPosition == 3) {
                dQ = dQ / 100;
            } else if (spPosition == 4) {
                dQ = dQ * 1000;
            }
        } else if (elementBaseUnit.equals("mol")) {
            // kmol at position 1 multiplies by 1000, so 0.2 kmol becomes 200.
            if (spPosition == 1) {
                dQ = dQ * 1000;
            }
        } else if (elementBaseUnit.equals("g/mol")) {
            // kg/mol at position 1 multiplies by 1000, because the base entry is the gram-based
            // unit; 0.018 becomes 18.
            if (spPosition == 1) {
                dQ = dQ * 1000;
            }
        } else if (elementBaseUnit.equals("%")) {
            // An entry in "%" becomes a fraction, so 25 becomes 0.25. This matches position 0,
            // where the value is already read as a fraction.
            if (spPosition == 1) {
                dQ = dQ / 100;
            }
        } else if (elementBaseUnit.equals("l")) {
            // For an "l" base the factors follow the volume list. ml, cl and dl divide by 1000,
            // 100 and 10, while hl multiplies by 100, dm3 by 1 and m3 by 1000. For example, 3 dl
            // becomes 0.3.
            if (spPosition == 1) {
                dQ = dQ / 1000;
            } else if (spPosition == 2) {
                dQ = dQ / 100;
            } else if (spPosition == 3) {
                dQ = dQ / 10;
            } else if (spPosition == 4) {
                dQ = dQ * 100;
            } else if (spPosition == 5) {
                dQ = dQ * 1;
            } else if (spPosition == 6) {
                dQ = dQ * 1000;
            }
        }
        // The parameter is reassigned only inside this call, so callers must store the returned
        // value, as every branch of calculate does.
        return dQ;
    }
}
