/*
 * Solves the relation Q1·Q3 = Q2·Q4 for whichever quantity the user picks with a radio button,
 * taking the other three from text fields and their unit spinners. onCreate reads labels, base
 * unit keys, a description and a formula image from the launching intent, binds the views and
 * fills the unit spinners, and the Calculate button then runs calculate. calculate checks the
 * three known inputs in order, converts each through the shared Units helper, stores the answer in
 * a field and shows it in a dialog whose own spinner re-expresses that answer through Units. Text
 * that passes the checks but cannot be parsed is reported by the button handler.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each quantity slot n (1 to 4) ties together elementN, elementNBaseUnit, rbElementN, etQn,
 * spUnitn, spPositionn and dQn. The four branches of calculate differ only in which slot is the
 * unknown and which three are inputs.
 */
public class M_Calculator_e1Ee2de3Me4 extends AppCompatActivity {

    ImageView formula_view;
    String description;

    /**
     * Display labels, shown on the radio buttons, appended to the "enter" alert text, and used as
     * the prefix of the result line.
     */
    String element1;
    /**
     * Base unit keys are passed to Units both for converting inputs and for building the result
     * unit list. The first result line also prints the key itself as its unit.
     */
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    String element4;
    String element4BaseUnit;

    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    RadioButton rbElement4;

    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    EditText etQ4;

    TextView tvDescription;

    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    Spinner spUnit4;
    /**
     * Selected spinner indices. calculate refreshes only the three that belong to the known
     * quantities, just before conversion.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;
    int spPosition4;

    Button btnCalculate;

    /**
     * Parsed inputs. units.calculateQ overwrites them in place, so after a calculation they hold
     * converted values, not what was typed.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    double dQ4;
    /**
     * Last computed answer, in the solved quantity's base form. The result dialog's spinner
     * listener reads this field each time the selection changes.
     */
    double dResult;

    /**
     * One Units instance serves every conversion and unit list in this activity.
     */
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));

        // setContentView has to come before every findViewById below, or those lookups find no
        // views.
        setContentView(R.layout.c_4);
        // Any exception while tinting the navigation bar is swallowed, which leaves the default
        // color in place.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}

        formula_view = findViewById(R.id.formula_image);
        // The "image" extra is used as a drawable resource id for the formula picture.
        // Bundle.getInt gives 0 when the key is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        description = getIntent().getStringExtra("Description");

        // Every label and base unit key comes from the intent. A missing extra yields null here.
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");
        element4 = getIntent().getStringExtra("Element4");
        element4BaseUnit = getIntent().getStringExtra("Element4_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Entries for spinners 1 and 4. calculate passes the selected index, not the text, to
        // units.calculateQ, so the order of these entries decides which index each label sends.
        List<String> list = new ArrayList<>();
        list.add("N");
        list.add("kN");
        list.add("MN");
        list.add("GN");

        // Length entries for spinners 2 and 3, indexed the same way as the list above.
        List<String> list3 = new ArrayList<>();
        list3.add("m");
        list3.add("mm");
        list3.add("cm");
        list3.add("dm");
        list3.add("km");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // One adapter backs both spinners 1 and 4, and another backs 2 and 3, so each pair always
        // offers the same list in the same order.
        spUnit1.setAdapter(dataAdapter);
        spUnit4.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list3);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter3);
        spUnit3.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calculate runs inside a catch for NumberFormatException. Text that passes
                // calculate's length and dot check but still fails Double.parseDouble, such as "-"
                // or "1.2.3", then shows the wrong value alert instead of ending the activity.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches on the checked radio button. Each branch checks its three known fields in ascending
     * order and stops at the first failure with an alert naming that quantity; otherwise it
     * converts, computes, formats and shows the result. The answers are 1 = Q2/Q3·Q4, 2 =
     * Q1·Q3/Q4, 3 = Q2/Q1·Q4 and 4 = Q1·Q3/Q2, all rearrangements of Q1·Q3 = Q2·Q4.
     */
    public void calculate(){
        if(rbElement1.isChecked()){
            // A field is accepted when it is non-empty and does not both start and end with a dot.
            // Only text such as "." or ".5." is turned away here, while ".5" and "5." pass and
            // parse as 0.5 and 5.0. Any other text that cannot be parsed throws to the button
            // handler.
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The message is the "enter" string followed by the quantity's label. The return
                // ends the calculation, so no later field is checked and no dialog opens.
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            // If this check fails, dQ2 keeps its freshly parsed raw value. The next click parses
            // it again, so that raw value never reaches a result.
            if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;

            }
            if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            // Indices are read only after all three fields have passed. The solved quantity's own
            // input spinner (spinner 1 here) plays no part, because the unit of the answer is
            // picked in the result dialog.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            // Each value goes to units.calculateQ with its base unit key and spinner index, and
            // the returned value replaces the parsed one. The formula below sees only these
            // returned values.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Worked example: if calculateQ returns dQ2 = 4, dQ3 = 2 and dQ4 = 300, then dResult =
            // (4/2)·300 = 600. A zero dQ3 gives Infinity or NaN under double arithmetic rather
            // than an exception.
            dResult = dQ2/dQ3*dQ4;
            // The pattern ##0.####E0 gives engineering notation, with the exponent a multiple of
            // 3, one to three integer digits and at most five significant digits. 12345 becomes
            // "12.345E3" and then "12.345 x 10^3"; 0.05 becomes "50E-3" and then "50 x 10^-3". The
            // decimal separator follows the default locale.
            String res = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            // A zero exponent is dropped: 600 formats as "600E0", becomes "600 x 10^0", and ends
            // as "600 " with the space before the removed text kept.
            if(res.endsWith("x 10^0")){res = res.replace("x 10^0", "");}

            // The dialog and its views are final so that the anonymous listeners below can capture
            // them.
            final Dialog result = new Dialog(this);
            result.setContentView(R.layout.activity_result_dialog_without_procedure);
            result.setTitle(R.string.result);

            final TextView tvResult = result.findViewById(R.id.tv_result);
            final Spinner resSpinner = result.findViewById(R.id.res_spinner);

            tvResult.setText(element1 + " = " + res + " " + element1BaseUnit);

            // The result spinner lists whatever units.getList returns for the solved quantity's
            // base unit key. Its selected position later goes to units.ConvertToSelected.
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter2);
            // Android spinners normally report their initial selection once laid out, so this
            // listener usually rewrites the text when the dialog first appears. It rewrites it
            // again on every later choice, labelled with the selected entry instead of the base
            // unit key.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Every conversion starts from dResult, never from the previously shown value,
                    // so switching units back and forth does not compound. The field is read at
                    // selection time.
                    double newResult = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String res2  = new DecimalFormat("##0.####E0").format(newResult).replace("E", " x 10^");
                    if(res2.endsWith("x 10^0")){res2 = res2.replace("x 10^0", "");}
                    tvResult.setText(element1 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // OK only dismisses the dialog. dResult and the dQ fields keep their values until the
            // next calculate.
            Button btnOK_2 = result.findViewById(R.id.btn_ok);
            btnOK_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.dismiss();
                }
            });

            // show comes last, so the text, adapter and listeners are all in place before the
            // dialog appears.
            result.show();

        } else if(rbElement2.isChecked()){
            // Solving quantity 2 needs fields 1, 3 and 4, checked in that order with the same
            // acceptance rule as in the first branch.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;

            }
            if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            // Same order as the first branch: read the indices, convert, then compute. Spinner 2
            // is ignored because quantity 2 is the output.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: converted dQ1 = 600, dQ3 = 2 and dQ4 = 300 give 600·2/300 = 4, which
            // recovers dQ2 from the first example. A zero dQ4 gives Infinity or NaN.
            dResult = dQ1*dQ3/dQ4;
            // The pattern, the zero-exponent rule and the dialog setup repeat in every branch and
            // in each result listener. A change to the output format has to be made in all eight
            // formatting spots.
            String res = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            if(res.endsWith("x 10^0")){res = res.replace("x 10^0", "");}

            final Dialog result = new Dialog(this);
            result.setContentView(R.layout.activity_result_dialog_without_procedure);
            result.setTitle(R.string.result);

            final TextView tvResult = result.findViewById(R.id.tv_result);
            final Spinner resSpinner = result.findViewById(R.id.res_spinner);

            // The label and the base unit key now come from quantity 2, the unknown in this
            // branch.
            tvResult.setText(element2 + " = " + res + " " + element2BaseUnit);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter2);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    double newResult = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String res2  = new DecimalFormat("##0.####E0").format(newResult).replace("E", " x 10^");
                    if(res2.endsWith("x 10^0")){res2 = res2.replace("x 10^0", "");}
                    tvResult.setText(element2 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            Button btnOK_2 = result.findViewById(R.id.btn_ok);
            btnOK_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.dismiss();
                }
            });

            result.show();

        } else if(rbElement3.isChecked()){
            // Solving quantity 3 needs fields 1, 2 and 4, in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;

            }
            if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith("."))){
                dQ4 = Double.parseDouble(etQ4.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element4);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            // Spinner 3 is not read, because its quantity is the output here.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition4 = spUnit4.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ4 = units.calculateQ(element4BaseUnit, dQ4, spPosition4);

            // Example: dQ1 = 600, dQ2 = 4 and dQ4 = 300 give (4/600)·300 = 2, matching dQ3 from
            // the first example. A zero dQ1 gives Infinity or NaN.
            dResult = dQ2/dQ1*dQ4;
            String res = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            if(res.endsWith("x 10^0")){res = res.replace("x 10^0", "");}

            final Dialog result = new Dialog(this);
            result.setContentView(R.layout.activity_result_dialog_without_procedure);
            result.setTitle(R.string.result);

            final TextView tvResult = result.findViewById(R.id.tv_result);
            final Spinner resSpinner = result.findViewById(R.id.res_spinner);

            tvResult.setText(element3 + " = " + res + " " + element3BaseUnit);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter2);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    double newResult = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String res2  = new DecimalFormat("##0.####E0").format(newResult).replace("E", " x 10^");
                    if(res2.endsWith("x 10^0")){res2 = res2.replace("x 10^0", "");}
                    tvResult.setText(element3 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            Button btnOK_2 = result.findViewById(R.id.btn_ok);
            btnOK_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.dismiss();
                }
            });

            result.show();

        } else if(rbElement4.isChecked()){
            // Solving quantity 4 needs fields 1, 2 and 3, in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element1);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element2);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;

            }
            if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))){
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alert = new AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
                alert.setTitle(R.string.alert);
                alert.setMessage(getString(R.string.enter) + element3);
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
                return;
            }

            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();

            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

            // Example: dQ1 = 600, dQ3 = 2 and dQ2 = 4 give 600·2/4 = 300, the dQ4 of the first
            // example. A zero dQ2 gives Infinity or NaN.
            dResult = dQ1*dQ3/dQ2;
            String res = new DecimalFormat("##0.####E0").format(dResult).replace("E", " x 10^");
            if(res.endsWith("x 10^0")){res = res.replace("x 10^0", "");}

            final Dialog result = new Dialog(this);
            result.setContentView(R.layout.activity_result_dialog_without_procedure);
            result.setTitle(R.string.result);

            final TextView tvResult = result.findViewById(R.id.tv_result);
            final Spinner resSpinner = result.findViewById(R.id.res_spinner);

            // The label and the base unit key come from quantity 4, the unknown in this branch.
            tvResult.setText(element4 + " = " + res + " " + element4BaseUnit);

            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter2);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    double newResult = units.ConvertToSelected(element4BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String res2  = new DecimalFormat("##0.####E0").format(newResult).replace("E", " x 10^");
                    if(res2.endsWith("x 10^0")){res2 = res2.replace("x 10^0", "");}
                    tvResult.setText(element4 + " = " + res2 + " " + resSpinner.getSelectedItem().toString());

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            Button btnOK_2 = result.findViewById(R.id.btn_ok);
            btnOK_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.dismiss();
                }
            });

            result.show();

        } else {
            // Reached when no radio button is checked. It shows the alert_message string, and
            // nothing is parsed, converted, computed or stored.
            androidx.appcompat.app.AlertDialog alart = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2de3Me4.this).create();
            alart.setTitle(R.string.alert);
            alart.setMessage(getString(R.string.alert_message));
            alart.setButton(androidx.appcompat.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alart.show();
        }
    }

    /**
     * Handles the up arrow enabled in onCreate by acting like Back, and returns true to mark the
     * event consumed. Every other item goes to the superclass.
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
