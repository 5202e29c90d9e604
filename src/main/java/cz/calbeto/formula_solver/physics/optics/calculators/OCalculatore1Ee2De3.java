/*
 * Solves a relation among three quantities in which the first equals the second divided by the
 * third. The user picks the unknown with a radio button, types the other two values with units,
 * and gets the third. onCreate fills the labels, the formula image and the unit spinners from
 * Intent extras, then wires the button to calculate(). calculate() converts both inputs to base
 * units through calculateQ(), derives the result, formats it in engineering notation and shows it
 * in a dialog. That dialog's procedure button stores display strings in fields, and procedure1,
 * procedure2 or procedure3 passes them to a step-by-step screen.
 */
package cz.calbeto.formula_solver.physics.optics.calculators;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import cz.calbeto.formula_solver.procedure.procedure_division_1;
import cz.calbeto.formula_solver.procedure.procedure_division_2;
import cz.calbeto.formula_solver.procedure.procedure_division_3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in fields that persist between clicks. calculate() overwrites the input
 * values with their base-unit conversions. The s* strings are filled only in the dialog's
 * procedure handlers, just before procedure1/2/3 read them.
 */
public class OCalculatore1Ee2De3 extends AppCompatActivity {

    Button btnCalculate;
    EditText etQ1, etQ2, etQ3;
    TextView tvDescription;
    /**
     * The base units decide which unit list each spinner gets and, through calculateQ, which
     * conversion applies; they are compared with equals(), so a missing extra throws
     * NullPointerException in onCreate.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * After a successful calculate() these hold base-unit values, not the typed ones, and the
     * procedure handlers format them from here.
     */
    double dQ1, dQ2, dQ3, dResult;
    RadioButton rbElement1, rbElement2, rbElement3;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Zero-based spinner indexes; calculateQ adds one and matches the sum against its case labels.
     */
    int spPosition1, spPosition2, spPosition3;
    String strDQ1, strDQ2, strDQ3, strResult;
    /**
     * Extras for the procedure screens. Each branch sets only the fields its procedure method
     * sends, so the others keep values from earlier runs.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN,sFinalFormula, sElementsUp2,sElementsDown2,sElementsMain2, formula;
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected, which
        // handles them as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // Must run before the findViewById calls below, which look up views from this layout.
        setContentView(R.layout.c_3);

        //definice barvy pozadi Android navigation bar
        try{
            // Any exception from this call is swallowed, so the screen still opens if the colour
            // cannot be set.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ex){}

        formula_view = findViewById(R.id.formula_image);

        // getInt returns 0 if the "image" key is absent, but getExtras() is null for an Intent
        // with no extras at all, and the call then throws.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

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

        // The order of each list matters: index plus one is the calculateQ case that converts that
        // unit. For example, "km/h" at index 1 maps to case 2, which divides by 3.6.
        List<String> listSpinnerSpeedUnits = new ArrayList<String>();
        listSpinnerSpeedUnits.add("m/s");
        listSpinnerSpeedUnits.add("km/h");
        listSpinnerSpeedUnits.add("m/min");


        // Single-entry lists lock a quantity to one unit, so its position is 0, the case is 1, and
        // the value is used as typed.
        List<String> listSpinnerSpeedUnitsUnchangeable = new ArrayList<String>();
        listSpinnerSpeedUnitsUnchangeable.add("m/s");

        List<String> listSpinnerLengthUnitsUnchangeable = new ArrayList<String>();
        // Pairs with a base unit of a single space, shown when the quantity has no unit label.
        listSpinnerLengthUnitsUnchangeable.add(" ");

        List<String> listSpinnerLengthUnits = new ArrayList<String>();
        listSpinnerLengthUnits.add("m");
        listSpinnerLengthUnits.add("mm");
        listSpinnerLengthUnits.add("cm");
        listSpinnerLengthUnits.add("dm");
        listSpinnerLengthUnits.add("km");

        List<String> listSpinnerLuminousIntensityUnits = new ArrayList<>();
        listSpinnerLuminousIntensityUnits.add("cd");

        List<String> listSpinnerLuminousFluxUnits = new ArrayList<String>();
        listSpinnerLuminousFluxUnits.add("lm");

        List<String> listSpinnerPlaneAngleUnits = new ArrayList<>();
        listSpinnerPlaneAngleUnits.add("sr");

        List<String> listSpinnerIlluminanceUnits = new ArrayList<String>();
        listSpinnerIlluminanceUnits.add("lx");

        // Only the positions matter for conversion; calculateQ chooses the area branch from the
        // base unit string "m^2", not from these labels.
        List<String> listSpinnerAreaUnits = new ArrayList<String>();
        listSpinnerAreaUnits.add("m ^2");
        listSpinnerAreaUnits.add("mm^2");
        listSpinnerAreaUnits.add("cm^2");
        listSpinnerAreaUnits.add("dm^2");
        listSpinnerAreaUnits.add("km^2");

        // Only these three base units give the first spinner an adapter. With none, its selected
        // position is AdapterView.INVALID_POSITION (-1), so index plus one is 0 and calculateQ
        // matches no case.
        if (element1BaseUnit.equals(" ")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerLengthUnitsUnchangeable);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);

        }else if (element1BaseUnit.equals("cd")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerLuminousIntensityUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);

        }else if (element1BaseUnit .equals("lx")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerIlluminanceUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);

        }

        if (element2BaseUnit.equals("m")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerLengthUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);

        }else if (element2BaseUnit.equals("m/s")) {

            // With a base unit of m/s, the second quantity accepts only m/s, unlike the third
            // spinner, which gets all three speed units.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerSpeedUnitsUnchangeable);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);

        // Only the text is prefilled, so the user can still edit or clear this value before
        // calculating.
        etQ2.setText("299792458");

        }else if (element2BaseUnit.equals("lm")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerLuminousFluxUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);

        }

        if (element3BaseUnit.equals("m")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerLengthUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);

        }else if (element3BaseUnit.equals("m/s")) {

            // The full speed list is given here, so km/h and m/min typed for the third quantity
            // are converted by calculateQ.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerSpeedUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);

        }else if (element3BaseUnit.equals("m^2")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerAreaUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);

        }else if (element3BaseUnit.equals("sr")) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listSpinnerPlaneAngleUnits);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);

        }

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double.parseDouble throws NumberFormatException for text that passes the
                // emptiness and dot checks but is still not a number. The catch shows the
                // wrong-value alert instead of letting the exception escape the click handler.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(OCalculatore1Ee2De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

    }

    //vypocet
    //hodnota se prijme, pokud neni prazdna a zaroven nezacina i nekonci teckou
    public void calculate() {

        // The checked radio button names the unknown. Each branch needs the other two fields,
        // converts them, and applies the relation rearranged for the unknown. Fields are checked
        // in order, so when both are empty only the first missing quantity is reported.
        if (rbElement1.isChecked()) {

            // A field passes when it is non-empty and does not both begin and end with ".". For
            // example, ".5" passes and parses to 0.5, while "." alone fails and the "enter" alert
            // for this quantity is shown.
            if ((etQ2.length() > 0) && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {

                // Parsing happens before the next field is checked, so unparsable text here throws
                // even when the other field is empty.
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if ((etQ3.length() > 0) && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {

                    //výpočet velikosti Element1, pokud jsou zadané Element2 i Element3

                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Positions are read at click time, so the units chosen now apply even if a
                    // spinner changed after typing.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // The converted values are stored back into the fields, so the procedure
                    // handler later shows base-unit numbers. For example, 36 typed in km/h for an
                    // m/s quantity becomes 10.
                    dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Double division does not throw: 10 and 4 give 2.5, while a third value of 0
                    // gives Infinity or NaN, which DecimalFormat prints with its infinity or NaN
                    // symbol.
                    dResult = dQ2 / dQ3;

                    // The pattern gives engineering notation: the exponent is a multiple of three
                    // and there are at most five significant digits. The decimal separator follows
                    // the default locale. For example, 12345 becomes "12.345E3" and then "12.345 x
                    // 10^3".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strResult = decimalFormat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");

                    // This strips a zero exponent. 2.5 formats as "2.5E0", then "2.5 x 10^0", and
                    // ends as "2.5 " with a trailing space.
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(OCalculatore1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.result);
                    // The result is labelled with the first quantity's base unit, because both
                    // inputs were converted to base units first.
                    alertDialog.setMessage(element1 + " = "  + strResult + " " + element1BaseUnit);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // The inputs are formatted only when this button is clicked, reading the
                    // converted values from the fields at that moment.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    DecimalFormat decimalFormat2 = new DecimalFormat("##0.####E0");
                                    strDQ2 = decimalFormat2.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");

                                    if (strDQ2.endsWith("x 10^0")) {
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }

                                    DecimalFormat decimalFormat3 = new DecimalFormat("##0.####E0");
                                    strDQ3 = decimalFormat3.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");

                                    if (strDQ3.endsWith("x 10^0")) {
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }

                                    // Lists the two known quantities with their base units, one
                                    // per line, and "?" for the one being solved.
                                    sElements = element1 + " = " + "?"
                                            + "\n"
                                            + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n"
                                            + element3 + " = " + strDQ3 + " " + element3BaseUnit
                                            + "\n";
                                    // Describes the relation as a fraction: the first quantity is
                                    // Main, the second is Up over the third as Down, and UpN/DownN
                                    // are the matching numbers.
                                    sElementsMain = element1;
                                    sElementsUp = element2;
                                    sElementsDown = element3;
                                    sElementsUpN = strDQ2;
                                    sElementsDownN = strDQ3;
                                    sResult = element1 + " = " + strResult + " " + element1BaseUnit;

                                    procedure1();

                                }
                            });
                    alertDialog.show();

                } else {

                    //výpočet velikosti Element1, pokud není zadaný Element3

                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    // The "enter" string and the quantity name are joined with no separator added
                    // between them.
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

                //výpočet velikosti Element1, pokud není zadaný Element2

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            // Solving for the second quantity needs the first and third fields.
            if ((etQ1.length() > 0) && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if ((etQ3.length() > 0) && (!(etQ3.getText().toString().startsWith(".")) || !(etQ3.getText().toString().endsWith(".")))) {

                    //výpočet velikosti Element2, pokud jsou zadané Element1 i Element3

                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // The relation rearranged as second = first × third; for example, 2.5 and 4
                    // give 10.
                    dResult = dQ1 * dQ3;

                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strResult = decimalFormat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(OCalculatore1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.result);
                    alertDialog.setMessage(element2 + " = " + strResult + " " + element2BaseUnit);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    DecimalFormat decimalFormat4 = new DecimalFormat("##0.####E0");
                                    strDQ1 = decimalFormat4.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");

                                    if (strDQ1.endsWith("x 10^0")) {
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }

                                    DecimalFormat decimalFormat5 = new DecimalFormat("##0.####E0");
                                    strDQ3 = decimalFormat5.format(dQ3);
                                    strDQ3 = strDQ3.replace("E", " x 10^");

                                    if (strDQ3.endsWith("x 10^0")) {
                                        strDQ3 = strDQ3.replace("x 10^0", "");
                                    }

                                    // Unlike the other two branches, this text has no newline
                                    // after its last line.
                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit
                                            + "\n"
                                            + element2 + " = ?"
                                            + "\n"
                                            + element3 + " = " + strDQ3 + " " + element3BaseUnit;

                                    // The fraction roles stay as in the first branch. No UpN/DownN
                                    // is set, because procedure2 gets the numbers inside
                                    // sFinalFormula: one line naming the product, then the
                                    // formatted values joined with " x ".
                                    sElementsMain = element1;
                                    sElementsUp = element2;
                                    sElementsDown = element3;
                                    sFinalFormula = element2 + " = " + element1 +  " " + element3 + "\n" + element2 + " = " + strDQ1 + " x " + strDQ3;
                                    sResult = element2 +  " = " + strResult + " " + element2BaseUnit;

                                    procedure2();

                                }
                            });
                    alertDialog.show();

                } else {

                    //výpočet velikosti Element2, pokud není zadaný Element3

                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

                //výpočet velikosti Element2, pokud není zadaný Element1

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

        } else if (rbElement3.isChecked()) {

            // Solving for the third quantity needs the first and second fields.
            if ((etQ1.length() > 0) && (!(etQ1.getText().toString().startsWith(".")) || !(etQ1.getText().toString().endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if ((etQ2.length() > 0) && (!(etQ2.getText().toString().startsWith(".")) || !(etQ2.getText().toString().endsWith(".")))) {

                    //výpočet velikosti Element3, pokud jsou zadané Element1 i Element2

                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // The relation rearranged as third = second / first; for example, 10 and 2.5
                    // give 4, while a first value of 0 gives Infinity or NaN.
                    dResult = dQ2 / dQ1;

                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    strResult = decimalFormat.format(dResult);
                    strResult = strResult.replace("E", " x 10^");

                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    AlertDialog alertDialog = new AlertDialog.Builder(OCalculatore1Ee2De3.this).create();
                    alertDialog.setTitle(R.string.result);
                    alertDialog.setMessage(element3 + " = "  + strResult + " " + element3BaseUnit);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.procedure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    DecimalFormat decimalFormat4 = new DecimalFormat("##0.####E0");
                                    strDQ1 = decimalFormat4.format(dQ1);
                                    strDQ1 = strDQ1.replace("E", " x 10^");
                                    if (strDQ1.endsWith("x 10^0")) {
                                        strDQ1 = strDQ1.replace("x 10^0", "");
                                    }

                                    DecimalFormat decimalFormat5 = new DecimalFormat("##0.####E0");
                                    strDQ2 = decimalFormat5.format(dQ2);
                                    strDQ2 = strDQ2.replace("E", " x 10^");
                                    if (strDQ2.endsWith("x 10^0")) {
                                        strDQ2 = strDQ2.replace("x 10^0", "");
                                    }

                                    sElements = element1 + " = " + strDQ1 + " " + element1BaseUnit
                                            + "\n"
                                            + element2 + " = " + strDQ2 + " " + element2BaseUnit
                                            + "\n"
                                            + element3 + " = ?"
                                            + "\n";

                                    // Main/Up/Down still describe the relation solved for the
                                    // first quantity. The *2 fields describe the rearranged one:
                                    // third as Main, second over first, and formula states first
                                    // times third equals second. UpN/DownN hold the second and
                                    // first numbers, so they match Up2/Down2, not Up/Down.
                                    sElementsMain = element1;
                                    sElementsUp = element2;
                                    sElementsDown = element3;
                                    sElementsUpN = strDQ2;
                                    sElementsDownN = strDQ1;
                                    formula = element1 + " " + element3 + " = " + element2;
                                    sElementsMain2 = element3;
                                    sElementsUp2 = element2;
                                    sElementsDown2 = element1;
                                    sResult = element3 +  " = " + strResult + " " + element3BaseUnit;

                                    procedure3();

                                }
                            });
                    alertDialog.show();

                } else {

                    //výpočet velikosti Element3, pokud není zadaný Element2

                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

                //výpočet velikosti Element3, pokud není zadaný Element1

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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

            // Reached when no radio button is checked, so there is no unknown to solve for and
            // nothing is parsed.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));

            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            alertDialog.show();
        }

    }

    //volba jednotek velicin
    public double calculateQ(String element2BaseUnit, double dQ2, int spPosition2) {

        // Converts a value typed in the unit at the given spinner position into the base unit. The
        // parameters shadow the fields of the same names, so the fields stay untouched and only
        // the return value carries the result. Base units other than m^2, m/s and m, and positions
        // with no matching case, return the value unchanged.
        if (element2BaseUnit.equals("m^2")) {
            // Positions are zero-based and cases one-based. Position 1 (mm^2) is case 2, so
            // 5000000 mm^2 gives 5 m^2, and position 4 (km^2) is case 5, so 2 km^2 gives 2000000
            // m^2.
            switch (spPosition2 + 1) {
                case 1: //m^2 - m^2
                    dQ2 *= 1;
                    break;
                case 2: //mm^2 -> m^2
                    dQ2 /= 1000000;
                    break;
                case 3: //cm^2 -> m^2
                    dQ2 /= 10000;
                    break;
                case 4: //dm^2 -> m^2
                    dQ2 /= 100;
                    break;
                case 5: //km^2 -> m^2
                    dQ2 *= 1000000;
                    break;
                case 6:
                    dQ2 *= 10000;
                    break;
            }
        } else if (element2BaseUnit.equals("m/s")){
            // Case 2 turns 36 km/h into 10 m/s, and case 3 turns 120 m/min into 2 m/s.
            switch (spPosition2 + 1){
                case 1: //m/s
                    break;
                case 2: //km/h
                    dQ2 /= 3.6;
                    break;
                case 3: //m/min
                    dQ2 /= 60;
                    break;
            }
        } else if (element2BaseUnit.equals("m")){
            // Case 3 turns 250 cm into 2.5 m, and case 5 turns 1.5 km into 1500 m.
            switch (spPosition2 + 1){
                case 1: //m
                    break;
                case 2: //mm
                    dQ2 /= 1000;
                    break;
                case 3: //cm
                    dQ2 /= 100;
                    break;
                case 4: //dm
                    dQ2 /= 10;
                    break;
                case 5: //km
                    dQ2 *= 1000;
                    break;
            }

        }

        return dQ2;

    }

    public void procedure1() {

        // Sends strings that the first branch's procedure handler has just filled; called from
        // anywhere else, it would send whatever an earlier run left in the fields.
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

    public void procedure2() {

        // Sends the formula text in sFinalFormula instead of the ElementsUpN/ElementsDownN numbers
        // that procedure1 and procedure3 send.
        Intent intent = new Intent(this, procedure_division_2.class);
        intent.putExtra("Elements", sElements);
        intent.putExtra("Result", sResult);

        intent.putExtra("ElementsMain", sElementsMain);
        intent.putExtra("ElementsUp", sElementsUp);
        intent.putExtra("ElementsDown", sElementsDown);

        intent.putExtra("FinalFormula", sFinalFormula);

        startActivity(intent);

    }

    public void procedure3() {

        // Sends the same keys as procedure1 plus the rearranged fraction and the formula line
        // built by the third branch.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up arrow is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

}
