/*
 * Implements a six-quantity formula solver for the relation element1 = element2 / (2π) × element3
 * × element4 × element5 / element6. The user picks the unknown with a radio button and fills the
 * other five fields. The calling intent supplies the labels, base-unit strings, description and
 * formula image. On Calculate, calculate() checks each input in turn and parses it. It maps each
 * value through Units.calculateQ using its spinner index, solves the matching rearrangement, and
 * shows the result in a dialog whose spinner reformats it through Units.ConvertToSelected. A
 * missing input or a missing unknown produces an alert instead of a result.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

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

import static java.lang.Math.PI;

/**
 * The activity keeps the parsed inputs and the last result in fields, not locals, because the
 * result dialog's spinner listener reads dResult after calculate() has returned. Each of the six
 * quantities has a parallel set: a radio button to mark it as the unknown, an EditText for its
 * value, a unit spinner, and a label plus base-unit string taken from the intent.
 */
public class EaM_Calculator_e1Ee2D2PIMe3e4e5de6 extends AppCompatActivity {

    /**
     * dQ1..dQ6 first hold the raw parsed text and are then overwritten in place with the value
     * returned by units.calculateQ. If a later field fails validation, the fields already parsed
     * keep their raw numbers until the next Calculate re-parses them. dResult is reassigned on
     * every successful calculation and is the value the result spinner reformats.
     */
    double dQ1, dQ2, dQ3, dQ4, dQ5, dQ6, dResult;
    /**
     * Each entry is the index of the unit chosen in the matching spinner. The index counts within
     * the lists built in onCreate, so it only has meaning against that order. The unknown's own
     * position is never read in a branch.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4, spPosition5, spPosition6;
    /**
     * The display names and base-unit strings come from intent extras. The names prefix the
     * "enter" alerts and the result line. The base-unit strings are the keys given to Units for
     * input mapping, for result reformatting and for the result spinner's list.
     */
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit,
            element4, element4BaseUnit, element5, element5BaseUnit, element6, element6BaseUnit,
            description;
    /**
     * Only the checked state of these buttons is read, by calculate(), to decide which of the six
     * rearrangements runs. The order of the checks there means the lowest-numbered checked button
     * wins.
     */
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4, rbElement5, rbElement6;
    /**
     * Entry fields for the six quantities. The one matching the checked radio button is ignored by
     * calculate(), so it may hold anything.
     */
    EditText etQ1, etQ2, etQ3, etQ4, etQ5, etQ6;
    Button btnCalculate;
    ImageView formula_view;
    /**
     * spUnit3 and spUnit4 share one adapter, and spUnit5 and spUnit6 share another, so each pair
     * always offers the same entries in the same order.
     */
    Spinner spUnit1, spUnit2, spUnit3, spUnit4, spUnit5, spUnit6;
    TextView tvDescription;

    /**
     * One Units instance serves every calculation and every result dialog. All of its methods are
     * called with a base-unit string and an index.
     */
    Units units = new Units();

    /**
     * Builds the screen from the intent extras and fills the unit spinners. It then wires the
     * Calculate button, whose handler turns any NumberFormatException raised inside calculate()
     * into the "wrong value" alert.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow in the action bar. Its press reaches onOptionsItemSelected as
        // android.R.id.home and is handled there as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the "Name" extra. If the extra is absent, getStringExtra returns
        // null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // Every findViewById call below depends on this layout being set first. The ids looked up
        // must exist in R.layout.c_6.
        setContentView(R.layout.c_6);

        // Read once here and shown in tvDescription further down.
        description = getIntent().getStringExtra("Description");

        // Labels and base-unit strings are read pairwise for the six quantities. The labels go
        // onto the radio buttons. The base-unit strings are kept only for the Units calls and the
        // result text.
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
        element6 = getIntent().getStringExtra("Element6");
        element6BaseUnit = getIntent().getStringExtra("Element6_Base_Unit");

        // The radio buttons are bound here and relabelled on the next lines with the
        // intent-supplied names. The layout's own text for them is replaced.
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        rbElement4 = findViewById(R.id.rb_element4);
        rbElement5 = findViewById(R.id.rb_element5);
        rbElement6 = findViewById(R.id.rb_element6);

        // Sets each button's visible caption to its quantity label, so the user picks the unknown
        // by the same names used later in the alerts.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);
        rbElement5.setText(element5);
        rbElement6.setText(element6);

        // These fields are read only inside calculate(), through length() and getText(), each time
        // Calculate is pressed.
        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);
        etQ3 = findViewById(R.id.et_q3);
        etQ4 = findViewById(R.id.et_q4);
        etQ5 = findViewById(R.id.et_q5);
        etQ6 = findViewById(R.id.et_q6);

        // The formula image is set from an integer resource id carried in the extras rather than
        // chosen here.
        formula_view = findViewById(R.id.formula_image);

        // Bundle.getInt returns 0 when the "image" key is missing. In that case 0 is what reaches
        // setImageResource.
        Bundle extras = getIntent().getExtras();
        int res_id = extras.getInt("image");
        formula_view.setImageResource(res_id);

        // The description text view shows the "Description" extra read earlier.
        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        // All six unit spinners are bound before adapters are attached, because the adapters below
        // are assigned to them by variable.
        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);
        spUnit4 = findViewById(R.id.sp_unit4);
        spUnit5 = findViewById(R.id.sp_unit5);
        spUnit6 = findViewById(R.id.sp_unit6);

        // Every spinner gets its own CustomOnItemSelectedListener instance. The result spinner
        // built in calculate() uses an anonymous listener instead.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit5.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit6.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The list for spUnit1 holds N, kN, MN and GN, at indices 0 to 3 in that order. These
        // indices are what calculateQ later receives for element 1.
        List<String> list = new ArrayList<String>();
        list.add("N");
        list.add("kN");
        list.add("MN");
        list.add("GN");

        // This list has a single entry, so spUnit2 can only report index 0 and spPosition2 is
        // always 0.
        List<String> list1 = new ArrayList<String>();
        list1.add("H/m");

        // Five length symbols at indices 0 to 4 in the order added. This list backs spUnit5 and
        // spUnit6 through dataAdapter3.
        List<String> list2 = new ArrayList<String>();
        list2.add("m");
        list2.add("mm");
        list2.add("cm");
        list2.add("dm");
        list2.add("km");

        // Seven ampere-based symbols at indices 0 to 6. This list backs spUnit3 and spUnit4
        // through dataAdapter2. Inserting an entry in the middle shifts every later index that
        // calculateQ receives.
        List<String> list3 = new ArrayList<String>();
        list3.add("A");
        list3.add("mA");
        list3.add("\u03BCA");
        list3.add("nA");
        list3.add("pA");
        list3.add("kA");
        list3.add("MA");

        // Each adapter uses the platform's simple spinner item layouts, so the entries are shown
        // as plain text from the list.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter);

        // This adapter wraps the single-entry H/m list for spUnit2.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list1);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter1);

        // dataAdapter2 wraps list3, the ampere list, not list2, despite the numbering. Sharing it
        // makes spUnit3 and spUnit4 offer identical choices.
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list3);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter2);
        spUnit4.setAdapter(dataAdapter2);

        // dataAdapter3 wraps list2, the length list, and is shared by spUnit5 and spUnit6.
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list2);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit5.setAdapter(dataAdapter3);
        spUnit6.setAdapter(dataAdapter3);

        // The Calculate button is the only entry point into calculate().
        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException is caught, which is what Double.parseDouble throws.
                // That happens for text the dot check lets through but that is not a number, such
                // as "1.2.3", "-", or a field holding only spaces. Any other exception from
                // calculate() is not caught here.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    // Built with the platform AlertDialog builder. Its single neutral "OK" button
                    // has a null listener, so tapping it just closes the dialog.
                    new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Colouring the navigation bar is attempted inside a catch-all. If setNavigationBarColor
        // or the colour lookup throws, the bar keeps its default colour and onCreate continues.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        } catch (Exception e) {}

    }

    /**
     * Works out which radio button is checked and runs one of six structurally identical branches.
     * Each branch checks its five inputs in a fixed order, stopping at the first that fails. It
     * then parses, reads spinner indices, maps the values through units.calculateQ, evaluates one
     * rearrangement and opens the result dialog. If no radio button is checked, only a general
     * alert is shown and no field is read.
     */
    public void calculate() {
        // Branch for solving element 1: element1 = element2 / (2π) × element3 × element4 ×
        // element5 / element6. The inputs are checked in the order 2, 3, 4, 5, 6.
        if (rbElement1.isChecked()){
            // The guard rejects only empty text and text that both starts and ends with a dot,
            // such as "." alone. ".5" and "5." pass and parse as 0.5 and 5.0. Text like "1..2"
            // passes the guard and then makes parseDouble throw, which the button handler reports.
            // The same test is repeated for every field in every branch.
            if(etQ2.length()>0&&((!etQ2.getText().toString().startsWith(".")) || (!etQ2.getText().toString().endsWith(".")))) {
                // Parsing happens as soon as a field passes, before the next field is checked. A
                // later failure therefore leaves this field holding the raw number.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length()>0&&((!etQ3.getText().toString().startsWith(".")) || (!etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length()>0&&((!etQ4.getText().toString().startsWith(".")) || (!etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if(etQ5.length()>0&&((!etQ5.getText().toString().startsWith(".")) || (!etQ5.getText().toString().endsWith(".")))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            if(etQ6.length()>0&&((!etQ6.getText().toString().startsWith(".")) || (!etQ6.getText().toString().endsWith(".")))) {
                                dQ6 = Double.parseDouble(etQ6.getText().toString());
                                // Spinner indices are read only after all five values have parsed,
                                // so a failure above never touches spPosition fields.
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();
                                // Each value is replaced by units.calculateQ's return for its
                                // base-unit string and spinner index. The formula below uses only
                                // these returned values, never the raw text.
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                                dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);
                                dQ6 = units.calculateQ(element6BaseUnit,dQ6,spPosition6);
                                // With mapped inputs 1, 2, 3, 4, 5 for elements 2 to 6: 1 / (2π) =
                                // 0.159155, times 2 × 3 × 4 / 5 = 4.8, gives 0.763944. If dQ6 is 0
                                // the double division yields Infinity, or NaN if the numerator is
                                // also 0, rather than an exception.
                                dResult = (dQ2/(2*PI))*((dQ3*dQ4*dQ5)/dQ6);
                                // "##0.####E0" gives engineering notation: the exponent is a
                                // multiple of 3, one to three integer digits, five significant
                                // digits. For example 0.763944 becomes "763.94E-3" and then
                                // "763.94 x 10^-3". DecimalFormat uses the default locale's
                                // symbols, so the decimal separator may be a comma.
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                // Only a zero exponent ends in "x 10^0", because exponents are
                                // multiples of 3 and "x 10^30" does not match. For 5.0, "5E0"
                                // becomes "5 x 10^0" and then "5 " with the space before the x
                                // kept.
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                // The dialog is a local final, so the OK button's listener can
                                // capture it and dismiss it.
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // The first text shown labels the number with the base-unit string
                                // from the intent, not with an entry of the result spinner.
                                tvResult.setText(element1+" = "+result+" "+element1BaseUnit);
                                // This spinner lets the user view the same result in other units.
                                // Its entries come from Units, not from the lists built in
                                // onCreate.
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                // units.getList is keyed by the unknown's base-unit string, so the
                                // choices offered depend on which quantity is being solved.
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                // The listener is anonymous and captures tvResult and resSpinner.
                                // It reads field dResult when an item is selected, so it uses
                                // whatever value the field holds at that moment.
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The index passed is the position within units.getList's
                                        // list. The same Units instance interprets it, together
                                        // with the base-unit string used to build that list.
                                        double dResult_shown = units.ConvertToSelected(element1BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        // The same pattern and "x 10^0" stripping as the first
                                        // display keep both texts in one style.
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        // Unlike the initial text, the unit shown here is the
                                        // selected spinner entry's own text.
                                        tvResult.setText(element1+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }

                                    // Nothing to do here: the text keeps whatever the last
                                    // selection produced.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                // The OK button in the result layout only dismisses the dialog.
                                // The computed fields stay as they are.
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                // show() returns at once. calculate() ends here and the dialog
                                // keeps running on its captured references.
                                d.show();
                            }
                            else {
                                // Reached when element 6's field is empty or is a lone dot. The
                                // message joins the "enter" string resource directly with the
                                // label, with no separator added.
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            // Element 5 failed the check after elements 2, 3 and 4 had already
                            // been parsed into dQ2 to dQ4.
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // Element 4 is the first failing input. dQ5 and dQ6 keep values from
                        // earlier runs.
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // Element 3 is missing. Only dQ2 has been overwritten so far.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // The first check of this branch failed, so nothing was parsed and no field
                // changed.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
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
        } else if (rbElement2.isChecked()) {
            if(etQ1.length()>0&&((!etQ1.getText().toString().startsWith(".")) || (!etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length()>0&&((!etQ3.getText().toString().startsWith(".")) || (!etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    if(etQ4.length()>0&&((!etQ4.getText().toString().startsWith(".")) || (!etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if(etQ5.length()>0&&((!etQ5.getText().toString().startsWith(".")) || (!etQ5.getText().toString().endsWith(".")))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            if(etQ6.length()>0&&((!etQ6.getText().toString().startsWith(".")) || (!etQ6.getText().toString().endsWith(".")))) {
                                dQ6 = Double.parseDouble(etQ6.getText().toString());
                                // spUnit2 is not read here, because element 2 is the unknown and
                                // its unit comes from the result spinner.
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();
                                // The same mapping as in the first branch, now applied to element
                                // 1's value with its N-to-GN index.
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                                dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);
                                dQ6 = units.calculateQ(element6BaseUnit,dQ6,spPosition6);
                                // Inverse of the first branch: with element1 = 0.763944 and
                                // elements 3 to 6 = 2, 3, 4, 5, the result is 0.763944 × 2π × 5 =
                                // 24.0, divided by 2 × 3 × 4 = 24, giving 1. A zero among elements
                                // 3 to 5 makes the denominator 0.
                                dResult = (dQ1*2*PI*dQ6)/(dQ3*dQ4*dQ5);
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // The result line is labelled with element 2's name and base unit.
                                tvResult.setText(element2+" = "+result+" "+element2BaseUnit);
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                // Each branch builds its own listener, so the base-unit key inside
                                // it matches the quantity solved in that branch.
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // element2BaseUnit keys both the conversion and the list
                                        // the spinner was filled from, so the index refers to the
                                        // same list.
                                        double dResult_shown = units.ConvertToSelected(element2BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        tvResult.setText(element2+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.show();
                            }
                            else {
                                // Element 6 is the last input checked in this branch, so its alert
                                // comes only after elements 1, 3, 4 and 5 were parsed.
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // Element 1 is checked first in this branch, so an empty first field is reported
                // before anything else.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement3.isChecked()) {
            if(etQ1.length()>0&&((!etQ1.getText().toString().startsWith(".")) || (!etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0&&((!etQ2.getText().toString().startsWith(".")) || (!etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ4.length()>0&&((!etQ4.getText().toString().startsWith(".")) || (!etQ4.getText().toString().endsWith(".")))) {
                        dQ4 = Double.parseDouble(etQ4.getText().toString());
                        if(etQ5.length()>0&&((!etQ5.getText().toString().startsWith(".")) || (!etQ5.getText().toString().endsWith(".")))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            if(etQ6.length()>0&&((!etQ6.getText().toString().startsWith(".")) || (!etQ6.getText().toString().endsWith(".")))) {
                                dQ6 = Double.parseDouble(etQ6.getText().toString());
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                // spPosition2 is always 0, since spUnit2's list has one entry.
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                                dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);
                                dQ6 = units.calculateQ(element6BaseUnit,dQ6,spPosition6);
                                // With element1 = 0.763944, element2 = 1, element4 = 3, element5 =
                                // 4 and element6 = 5: the numerator is 24.0 and the denominator is
                                // 3 × 4 × 1 = 12, giving 2. The multiplication order differs from
                                // the previous branch but gives the same product.
                                dResult = (dQ1*2*PI*dQ6)/(dQ4*dQ5*dQ2);
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // Shown with element 3's label and its base-unit string before any
                                // spinner selection.
                                tvResult.setText(element3+" = "+result+" "+element3BaseUnit);
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The result spinner here reformats by element 3's
                                        // base-unit key.
                                        double dResult_shown = units.ConvertToSelected(element3BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        tvResult.setText(element3+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.show();
                            }
                            else {
                                // Reached after elements 1, 2, 4 and 5 have all been parsed.
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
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
            } else {
                // Failure of the first input in this branch, so no dQ field was overwritten.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement4.isChecked()) {
            if(etQ1.length()>0&&((!etQ1.getText().toString().startsWith(".")) || (!etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0&&((!etQ2.getText().toString().startsWith(".")) || (!etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ3.length()>0&&((!etQ3.getText().toString().startsWith(".")) || (!etQ3.getText().toString().endsWith(".")))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if(etQ5.length()>0&&((!etQ5.getText().toString().startsWith(".")) || (!etQ5.getText().toString().endsWith(".")))) {
                            dQ5 = Double.parseDouble(etQ5.getText().toString());
                            if(etQ6.length()>0&&((!etQ6.getText().toString().startsWith(".")) || (!etQ6.getText().toString().endsWith(".")))) {
                                dQ6 = Double.parseDouble(etQ6.getText().toString());
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                                dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);
                                dQ6 = units.calculateQ(element6BaseUnit,dQ6,spPosition6);
                                // With element1 = 0.763944, element2 = 1, element3 = 2, element5 =
                                // 4 and element6 = 5: 24.0 / (2 × 4 × 1 = 8) gives 3. This
                                // recovers element 4 from the first branch's example.
                                dResult = (dQ1*2*PI*dQ6)/(dQ3*dQ5*dQ2);
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // Labelled with element 4's name and base unit.
                                tvResult.setText(element4+" = "+result+" "+element4BaseUnit);
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element4BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Conversion is keyed by element 4's base unit, matching
                                        // the list used for this dialog's spinner.
                                        double dResult_shown = units.ConvertToSelected(element4BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        tvResult.setText(element4+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.show();
                            }
                            else {
                                // Element 6 is checked last here, so its alert needs every earlier
                                // field to have passed.
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element5);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // Element 3 missing. Element 4 is the unknown, so this else sits one level
                        // above the element 5 check.
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement5.isChecked()) {
            if(etQ1.length()>0&&((!etQ1.getText().toString().startsWith(".")) || (!etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0&&((!etQ2.getText().toString().startsWith(".")) || (!etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ3.length()>0&&((!etQ3.getText().toString().startsWith(".")) || (!etQ3.getText().toString().endsWith(".")))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if(etQ4.length()>0&&((!etQ4.getText().toString().startsWith(".")) || (!etQ4.getText().toString().endsWith(".")))) {
                            dQ4 = Double.parseDouble(etQ4.getText().toString());
                            if(etQ6.length()>0&&((!etQ6.getText().toString().startsWith(".")) || (!etQ6.getText().toString().endsWith(".")))) {
                                dQ6 = Double.parseDouble(etQ6.getText().toString());
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition6 = spUnit6.getSelectedItemPosition();
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                                dQ6 = units.calculateQ(element6BaseUnit,dQ6,spPosition6);
                                // With element1 = 0.763944, element2 = 1, element3 = 2, element4 =
                                // 3 and element6 = 5: 24.0 / 6 gives 4. This recovers element 5
                                // from the first branch's example.
                                dResult = (dQ1*2*PI*dQ6)/(dQ3*dQ4*dQ2);
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // The result line uses element 5's label and base unit.
                                tvResult.setText(element5+" = "+result+" "+element5BaseUnit);
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element5BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Conversion uses element 5's base-unit key, the same key
                                        // as the spinner's list.
                                        double dResult_shown = units.ConvertToSelected(element5BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        tvResult.setText(element5+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.show();
                            }
                            else {
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element6);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            // Element 4 is missing. Element 5 is the unknown, so the check after
                            // it goes straight to element 6.
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element4);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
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
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement6.isChecked()) {
            if(etQ1.length()>0&&((!etQ1.getText().toString().startsWith(".")) || (!etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length()>0&&((!etQ2.getText().toString().startsWith(".")) || (!etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    if(etQ3.length()>0&&((!etQ3.getText().toString().startsWith(".")) || (!etQ3.getText().toString().endsWith(".")))) {
                        dQ3 = Double.parseDouble(etQ3.getText().toString());
                        if(etQ4.length()>0&&((!etQ4.getText().toString().startsWith(".")) || (!etQ4.getText().toString().endsWith(".")))) {
                            dQ4 = Double.parseDouble(etQ4.getText().toString());
                            if(etQ5.length()>0&&((!etQ5.getText().toString().startsWith(".")) || (!etQ5.getText().toString().endsWith(".")))) {
                                dQ5 = Double.parseDouble(etQ5.getText().toString());
                                // spUnit6 is not read, since element 6 is the unknown.
                                spPosition1 = spUnit1.getSelectedItemPosition();
                                spPosition2 = spUnit2.getSelectedItemPosition();
                                spPosition3 = spUnit3.getSelectedItemPosition();
                                spPosition4 = spUnit4.getSelectedItemPosition();
                                spPosition5 = spUnit5.getSelectedItemPosition();
                                dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                                dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                                dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                                dQ4 = units.calculateQ(element4BaseUnit,dQ4,spPosition4);
                                dQ5 = units.calculateQ(element5BaseUnit,dQ5,spPosition5);
                                // With element1 = 0.763944 and elements 2 to 5 = 1, 2, 3, 4: 24 /
                                // (0.763944 × 2π = 4.8) gives 5, which closes the round trip of
                                // the first branch's example.
                                dResult = (dQ2*dQ3*dQ4*dQ5)/(dQ1*(2*PI));
                                String result = new DecimalFormat("##0.####E0").format(dResult).replace("E"," x 10^");
                                if(result.endsWith("x 10^0"))
                                    result = result.replace("x 10^0","");
                                final Dialog d = new Dialog(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this);
                                d.setContentView(R.layout.activity_result_dialog_without_procedure);
                                d.setTitle(R.string.result);
                                final TextView tvResult = d.findViewById(R.id.tv_result);
                                // Shown first with element 6's label and base-unit string.
                                tvResult.setText(element6+" = "+result+" "+element6BaseUnit);
                                final Spinner resSpinner = d.findViewById(R.id.res_spinner);
                                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this,
                                        android.R.layout.simple_spinner_item, units.getList(element6BaseUnit));
                                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                resSpinner.setAdapter(dataAdapter);
                                resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // element6BaseUnit keys both this conversion and the
                                        // spinner list.
                                        double dResult_shown = units.ConvertToSelected(element6BaseUnit,dResult,resSpinner.getSelectedItemPosition());
                                        String result_shown = new DecimalFormat("##0.####E0").format(dResult_shown).replace("E"," x 10^");
                                        if(result_shown.endsWith("x 10^0"))
                                            result_shown = result_shown.replace("x 10^0","");
                                        tvResult.setText(element6+" = "+result_shown+" "+resSpinner.getSelectedItem().toString());
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {
                                    }
                                });
                                Button dialogButton = d.findViewById(R.id.btn_ok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        d.dismiss();
                                    }
                                });
                                d.show();
                            }
                            else {
                                // In this branch element 5 is the last input, so it takes the
                                // innermost alert slot that element 6 holds in the other branches.
                                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                                alertDialog.setTitle(R.string.alert);
                                alertDialog.setMessage(getString(R.string.enter)+element5);
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                            alertDialog.setTitle(R.string.alert);
                            alertDialog.setMessage(getString(R.string.enter)+element4);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter)+element3);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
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
            } else {
                // As in every branch except the first, element 1 is checked first and reported
                // here.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // This one alert uses the AndroidX AlertDialog class, while the others use the
            // platform class. The BUTTON_NEUTRAL constant is still taken from the platform class.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                    EaM_Calculator_e1Ee2D2PIMe3e4e5de6.this).create();
            alertDialog.setTitle(R.string.alert);
            // Uses the general alert_message string instead of the "enter" prefix plus a label,
            // because no particular field is at fault.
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
     * Handles only the action bar's up arrow and passes every other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            // Treats the up arrow like the system back action, and returns true so the event is
            // marked as handled.
            onBackPressed();
            return true;
        }
        // Any other menu id gets the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

}
