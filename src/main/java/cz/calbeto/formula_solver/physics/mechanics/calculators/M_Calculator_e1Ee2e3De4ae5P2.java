/*
 * Solves the gravity relation X1 = G·X3 / (X4 + X5)² for whichever quantity the user picks by
 * radio button. G is fixed at 6.67408 × 10^-11, and the unit spinners offer N/kg, the constant's
 * unit, kg and lengths. onCreate fills labels, unit lists and the formula image from the launching
 * intent. The Calculate button then sets the constant and calls calculate, which reads and
 * validates only the inputs the chosen branch needs, converts them with Units.calculateQ and
 * applies the rearranged formula. The answer is shown in a dialog whose spinner converts it again
 * through Units.ConvertToSelected, and inputs and result live in instance fields shared by all
 * these steps.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view and number is an instance field, so the click handler, calculate and the
 * result-dialog listeners all read and write the same state rather than passing values between
 * them.
 */
public class M_Calculator_e1Ee2e3De4ae5P2 extends AppCompatActivity {

    Button btnCalculate;

    /**
     * Inputs are numbered to match the quantities: etQ1 goes with element1, rbElement1 and
     * spUnit1, and so on up to 5, and calculate keeps this pairing when it converts.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5;

    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5;

    /**
     * dQ2 is never parsed from text; it is assigned the constant on every click. dResult keeps the
     * last computed answer and is read again later by the result spinner listener.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dResult;

    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5;

    String strLine;

    /**
     * Display names and base-unit labels come from intent extras; a base-unit label is used both
     * in result text and as the first argument to every Units call for that quantity.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit, element5, element5BaseUnit;

    TextView tvDescription;

    /**
     * Captured right before conversion; the list index, not the visible label, is what Units
     * receives.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5;

    ImageView formula_view;

    /**
     * One helper serves input conversion, the result unit list and the reconversion of the result.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the activity theme supplies an action bar, since getSupportActionBar returns
        // null otherwise; the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // The c_5 layout must provide the five radio buttons, edit texts and spinners looked up
        // below, plus the description text and formula image.
        setContentView(R.layout.c_5);

        // Any exception from tinting the navigation bar is swallowed so the screen still opens
        // without the colour.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        } catch (Exception e) {

        }

        formula_view = findViewById(R.id.formula_image);
        // The "image" extra is a drawable resource id; Bundle.getInt yields 0 when that key is
        // absent.
        Bundle extras = getIntent().getExtras();
        int picture = extras.getInt("image");
        formula_view.setImageResource(picture);

        description = getIntent().getStringExtra("Description");

        // The base-unit labels read here decide the unit text of the result and which unit list
        // the result spinner shows.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");
        element5 = getIntent().getStringExtra("Element5");
        element5BaseUnit = getIntent().getStringExtra("Element5_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);

        // This field only displays the constant. calculate never reads etQ2, because dQ2 comes
        // from a literal in the click handler.
        etQ2.setText("6,674 08 x 10" + Html.fromHtml("<sup>-11</sup>"));

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);

        // The index calculate uses is read later with getSelectedItemPosition, not taken from
        // these listeners.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // List order fixes the index sent to Units.calculateQ. Here index 0 is m and index 4 is
        // km, so reordering the entries changes the index a given label sends.
        List<String> listWSTV = new ArrayList<String>();
        listWSTV.add("m");
        listWSTV.add("mm");
        listWSTV.add("cm");
        listWSTV.add("dm");
        listWSTV.add("km");

        List<String> listMTV = new ArrayList<String>();
        listMTV.add("kg");
        listMTV.add("mg");
        listMTV.add("g");
        listMTV.add("dkg");
        listMTV.add("t");

        // The acceleration and constant lists hold one entry each, so their spinners can only
        // report index 0.
        List<String> listGAV = new ArrayList<String>();
        listGAV.add("N/kg");

        List<String> listGK = new ArrayList<String>();
        listGK.add("m" + Html.fromHtml("<sup>3</sup>") + "kg" + Html.fromHtml("<sup>-1</sup>") + "s" + Html.fromHtml("<sup>-2</sup>"));

        // spUnit1, for the quantity measured in N/kg, gets the single-entry list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listGAV);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapterGK = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listGK);

        dataAdapterGK.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The constant's spinner shows its unit only; its index is read in some branches but never
        // passed to Units.
        spUnit2.setAdapter(dataAdapterGK);

        ArrayAdapter<String> dataAdapterMTV = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listMTV);

        dataAdapterMTV.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The mass spinner's index is what converts the element3 input.
        spUnit3.setAdapter(dataAdapterMTV);

        ArrayAdapter<String> dataAdapterWSTV = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, listWSTV);

        // Both length quantities share one adapter instance, so the same index means the same unit
        // in either spinner, and element4 and element5 always use matching lists.
        dataAdapterWSTV.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapterWSTV);
        spUnit5.setAdapter(dataAdapterWSTV);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Setting the constant before calculating is required. If calculate ran with dQ2 still at
        // 0.0, the element3 branch would divide by zero.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dQ2 = 6.67408 * Math.pow(10, -11);

                // Text that passes the emptiness check but is not a number, such as "1.2.3", makes
                // Double.parseDouble throw NumberFormatException. It is caught here and shows the
                // wrong_value alert; values parsed earlier in the same click stay stored in their
                // fields.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }

            }
        });
    }

    /**
     * Dispatches on the checked radio button. Each solvable branch parses the three inputs its
     * rearranged formula needs, converts them, computes dResult and shows a result dialog. At the
     * first missing input it shows an alert and returns, and a generic alert appears when no
     * button is checked.
     */
    public void calculate() {

            // Solving for element1 needs element3, element4 and element5; anything typed in etQ1
            // is ignored.
            if (rbElement1.isChecked()) {

                // Rejects only empty text or text that both starts and ends with a dot, such as
                // "." alone. ".5" and "5." pass because only one side has a dot.
                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                } else {
                    // The alert names the missing quantity by appending its display name to the
                    // enter string. The return that follows leaves calculate, so later fields are
                    // not checked and nothing is computed.
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element4);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                    dQ5 = Double.parseDouble(etQ5.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element5);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                // Positions are read at calculation time, so changing a unit after a result is
                // shown only affects the next click.
                spPosition2 = spUnit2.getSelectedItemPosition();
                spPosition3 = spUnit3.getSelectedItemPosition();
                spPosition4 = spUnit4.getSelectedItemPosition();
                spPosition5 = spUnit5.getSelectedItemPosition();

                // Each raw value is replaced by what Units.calculateQ returns for its base-unit
                // label and selected index; the formula below combines only these replaced values.
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                // With base-unit inputs dQ3 = 5.972e24, dQ4 = 6.371e6 and dQ5 = 0, the result is
                // 6.67408e-11 × 5.972e24 / (6.371e6)² = 3.98576e14 / 4.05896e13 ≈ 9.8196. A zero
                // sum gives Infinity, or NaN if dQ3 is also 0, because double division does not
                // throw.
                dResult = (dQ2 * dQ3)/Math.pow((dQ4 + dQ5), 2);

                // The pattern gives engineering notation: exponents are multiples of 3 and the
                // mantissa has at most five significant digits, so 1500 formats as 1.5E3 and
                // 9.8196 as 9.8196E0.
                DecimalFormat df = new DecimalFormat("##0.####E0");

                String dResultString = df.format(dResult);

                // 1.5E3 becomes "1.5 x 10^3", and a negative exponent keeps its sign, as in "x
                // 10^-12".
                dResultString = dResultString.replace("E", " x 10^");

                // An exponent of zero is dropped by replacing it with one space, so "9.8196 x
                // 10^0" becomes "9.8196" followed by two spaces before the unit is appended.
                if (dResultString.endsWith("x 10^0")) {
                    dResultString = dResultString.replace("x 10^0", " ");
                }

                // Built from a plain Dialog whose layout must contain tv_result, res_spinner and
                // btn_ok.
                final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3De4ae5P2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The first display always uses the base-unit label, whatever the result spinner
                // will show later.
                tvResult.setText(element1 + " = " + dResultString + " " + element1BaseUnit);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                // The list comes from Units for the base-unit label, and the positions of this
                // list are what ConvertToSelected receives.
                List<String> list = units.getList(element1BaseUnit);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, list);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                // Reads the dResult field at selection time rather than a copy taken when the
                // dialog was built, so it always converts the latest calculated value.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // position and spinner.getSelectedItemPosition() carry the same index
                        // here.
                        double dResultNew = units.ConvertToSelected(element1BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        String dResultString = df.format(dResultNew);

                        dResultString = dResultString.replace("E", " x 10^");

                        if (dResultString.endsWith("x 10^0")) {
                            // Unlike the first formatting, exponent zero is replaced with nothing,
                            // so "9.8196 x 10^0" becomes "9.8196" plus one space.
                            dResultString = dResultString.replace("x 10^0", "");
                        }

                        // After a selection the unit text is the chosen spinner entry, no longer
                        // the base-unit label.
                        tvResult.setText(element1 + " = " + dResultString + " " + spinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

                // Dismissing the dialog leaves dResult and the parsed inputs in their fields.
                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (rbElement2.isChecked()) {

                // The constant is fixed, so solving for it only shows an explanatory alert and
                // computes nothing.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.alert_newton_gravity_constant));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;

            } else if (rbElement3.isChecked()) {

                // Solving for element3 needs element1, element4 and element5; etQ3 is ignored.
                if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element4);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                    dQ5 = Double.parseDouble(etQ5.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element5);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                // spPosition3 is not read here because element3 is the unknown; its spinner has no
                // effect in this branch.
                spPosition1 = spUnit1.getSelectedItemPosition();
                spPosition2 = spUnit2.getSelectedItemPosition();
                spPosition4 = spUnit4.getSelectedItemPosition();
                spPosition5 = spUnit5.getSelectedItemPosition();

                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                // Rearranged as X1·(X4 + X5)² / G. With the earlier numbers, 9.8196 × 4.05896e13 /
                // 6.67408e-11 ≈ 5.972e24. This step depends on the constant set by the click
                // handler being nonzero.
                dResult = (dQ1 * Math.pow((dQ4 + dQ5), 2))/dQ2;

                DecimalFormat df = new DecimalFormat("##0.####E0");

                String dResultString = df.format(dResult);

                dResultString = dResultString.replace("E", " x 10^");

                if (dResultString.endsWith("x 10^0")) {
                    dResultString = dResultString.replace("x 10^0", " ");
                }

                final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3De4ae5P2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The result is labelled with element3 and its base unit; the rest of the dialog
                // follows the first branch.
                tvResult.setText(element3 + " = " + dResultString + " " + element3BaseUnit);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                // The unit list is keyed by the mass quantity's base-unit label, so the choices
                // differ from the first branch's.
                List<String> list = units.getList(element3BaseUnit);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, list);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Converts from element3's base unit using the index chosen in this
                        // dialog.
                        double dResultNew = units.ConvertToSelected(element3BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        String dResultString = df.format(dResultNew);

                        dResultString = dResultString.replace("E", " x 10^");

                        if (dResultString.endsWith("x 10^0")) {
                            dResultString = dResultString.replace("x 10^0", "");
                        }

                        tvResult.setText(element3 + " = " + dResultString + " " + spinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (rbElement4.isChecked()) {

                // Solving for element4 needs element1, element3 and element5; etQ4 is ignored.
                if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ5.length() > 0 && (!etQ5.getText().toString().startsWith(".") || !etQ5.getText().toString().endsWith("."))) {
                    dQ5 = Double.parseDouble(etQ5.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element5);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                spPosition1 = spUnit1.getSelectedItemPosition();
                spPosition2 = spUnit2.getSelectedItemPosition();
                spPosition3 = spUnit3.getSelectedItemPosition();
                spPosition5 = spUnit5.getSelectedItemPosition();

                // Only the three inputs of this branch are converted; dQ4 is left unchanged until
                // the result overwrites nothing but dResult.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                dQ5 = units.calculateQ(element5BaseUnit, dQ5, spPosition5);

                // Rearranged as sqrt(G·X3 / X1) − X5. Example: sqrt(3.98576e14 / 9.8196) =
                // sqrt(4.0590e13) ≈ 6.371e6, and subtracting X5 = 0 leaves 6.371e6. A negative
                // quotient gives NaN and X1 = 0 gives Infinity; neither throws.
                dResult = (Math.sqrt((dQ2 * dQ3)/dQ1)) - dQ5;

                DecimalFormat df = new DecimalFormat("##0.####E0");

                String dResultString = df.format(dResult);

                dResultString = dResultString.replace("E", " x 10^");

                if (dResultString.endsWith("x 10^0")) {
                    dResultString = dResultString.replace("x 10^0", " ");
                }

                final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3De4ae5P2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The result is labelled with element4 and its base unit, which selects the length
                // list for the spinner.
                tvResult.setText(element4 + " = " + dResultString + " " + element4BaseUnit);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                List<String> list = units.getList(element4BaseUnit);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, list);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Reconversion uses element4's base-unit label with the newly chosen
                        // index.
                        double dResultNew = units.ConvertToSelected(element4BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        String dResultString = df.format(dResultNew);

                        dResultString = dResultString.replace("E", " x 10^");

                        if (dResultString.endsWith("x 10^0")) {
                            dResultString = dResultString.replace("x 10^0", "");
                        }

                        tvResult.setText(element4 + " = " + dResultString + " " + spinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (rbElement5.isChecked()) {

                // Solving for element5 needs element1, element3 and element4; etQ5 is ignored.
                if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                if (etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))) {
                    dQ4 = Double.parseDouble(etQ4.getText().toString());
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element4);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }

                spPosition1 = spUnit1.getSelectedItemPosition();
                spPosition2 = spUnit2.getSelectedItemPosition();
                spPosition3 = spUnit3.getSelectedItemPosition();
                spPosition4 = spUnit4.getSelectedItemPosition();

                // The order of these three calls does not matter, because each one reads and
                // writes only its own field.
                dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);
                dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                // Mirrors the element4 case with X4 subtracted instead: with X4 = 6.371e6 and the
                // same other inputs, the result comes out close to 0.
                dResult = (Math.sqrt((dQ2 * dQ3)/dQ1)) - dQ4;

                DecimalFormat df = new DecimalFormat("##0.####E0");

                String dResultString = df.format(dResult);

                dResultString = dResultString.replace("E", " x 10^");

                if (dResultString.endsWith("x 10^0")) {
                    dResultString = dResultString.replace("x 10^0", " ");
                }

                final Dialog dialog = new Dialog(M_Calculator_e1Ee2e3De4ae5P2.this);
                dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                dialog.setTitle(R.string.result);

                final TextView tvResult = dialog.findViewById(R.id.tv_result);
                // The result is labelled with element5 and its base unit.
                tvResult.setText(element5 + " = " + dResultString + " " + element5BaseUnit);

                final Spinner spinner = dialog.findViewById(R.id.res_spinner);
                List<String> list = units.getList(element5BaseUnit);

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, list);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Reconversion uses element5's base-unit label with the index chosen in
                        // this dialog.
                        double dResultNew = units.ConvertToSelected(element5BaseUnit, dResult, spinner.getSelectedItemPosition());
                        DecimalFormat df = new DecimalFormat("##0.####E0");

                        String dResultString = df.format(dResultNew);

                        dResultString = dResultString.replace("E", " x 10^");

                        if (dResultString.endsWith("x 10^0")) {
                            dResultString = dResultString.replace("x 10^0", "");
                        }

                        tvResult.setText(element5 + " = " + dResultString + " " + spinner.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });

                Button btnOK = dialog.findViewById(R.id.btn_ok);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                // Reached when no radio button is checked. It builds the alert with the AndroidX
                // AlertDialog class but the same neutral OK pattern, and computes nothing.
                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2e3De4ae5P2.this).create();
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
     * The up arrow enabled in onCreate acts like the back button; every other item is passed to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
