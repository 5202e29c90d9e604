/*
 * Solves the relation q1 = 4·q2·q3/(π·q4²) for the one quantity the user marks with a radio
 * button, taking the other three from text fields. onCreate fills the labels, base units,
 * description, title and formula image from the launching Intent's extras, and binds the unit
 * spinners: resistance units for q1, Ωm for q2 and length units for q3 and q4. The Calculate
 * button runs calculate(). It checks and parses the three inputs, scales each to its base unit
 * through calculateQ, and evaluates the rearranged formula. It then shows the result in a dialog
 * whose own spinner re-expresses it through the Units helper. Inputs, unit positions and the last
 * result sit in instance fields that each calculation overwrites.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description A calculator relating four parameters:
 * Resistance - e1
 * Electrical Resistivity - e2
 * Length - e3
 * Diameter - e4
 */

public class EaM_Calculator_e1E4e2dPIMe3de4P2 extends AppCompatActivity {

    /**
     * Quantity labels and base-unit symbols, all read from Intent extras in onCreate. A base-unit
     * string selects the scaling branch in calculateQ and the unit list of the result dialog. A
     * missing extra leaves null here, and calculateQ's base.equals call then throws a
     * NullPointerException.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, element4, element4BaseUnit;
    EditText etQ1, etQ2, etQ3, etQ4;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3, spUnit4;
    /**
     * Spinner positions, read just before conversion. They are indices into the unit lists built
     * in onCreate, so their meaning depends entirely on the order of those lists.
     */
    int spPosition1, spPosition2, spPosition3, spPosition4;
    Button btnCalculate;
    ImageView formula_view;
    RadioButton rbElement1, rbElement2, rbElement3, rbElement4;
    /**
     * Parsed inputs, replaced in place by their base-unit values, plus the last result in base
     * units. A calculation overwrites only the three inputs it uses. The result dialog's spinner
     * listener reads dResult from this field, not from a copy.
     */
    double dResult, dQ1, dQ2, dQ3, dQ4;
    /**
     * Used only by the result dialog. It supplies the unit list for a base unit and converts the
     * base-unit result to the entry the user picks.
     */
    Units units = new Units();

    /**
     * Builds the screen from the launching Intent. The title, description, formula image, quantity
     * names and base units all come from extras, so the shared c_4 layout only needs the view ids
     * looked up below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which treats it as the
        // back action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_4);

        // These extras are kept in fields because calculate() and the dialog listeners later use
        // them to build messages and to choose conversions.
        description = getIntent().getStringExtra("Description");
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


        // Radio button i labels quantity i. calculate() tests them in order 1 to 4 and solves for
        // the first one that is checked.
        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);
        rbElement4.setText(element4);

        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced directly, so the Intent must carry extras. The "image" int
        // is passed to setImageResource as a drawable resource id.
        int imageInt = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageInt);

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

        //listeners for the unit spinners
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        // Each unit spinner gets its own CustomOnItemSelectedListener instance. calculate() itself
        // reads the positions with getSelectedItemPosition().
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit4.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //list of units
        List<String> listResistance = new ArrayList<String>(); //Resistance in various units
        // Order matters here. In calculateQ, position 0 leaves Ω unchanged, positions 1 to 4
        // divide by 1e3, 1e6, 1e9 and 1e12, and positions 5 and 6 multiply by 1e3 and 1e6. Any
        // entry inserted or moved here must be mirrored there.
        listResistance.add("Ω");
        listResistance.add("mΩ");
        listResistance.add("μΩ");
        listResistance.add("nΩ");
        listResistance.add("pΩ");
        listResistance.add("kΩ");
        listResistance.add("MΩ");

        List<String> listLength = new ArrayList<String>(); //Length in various units
        // The same order rule applies to length: positions 0 to 4 mean m, mm, cm, dm and km. They
        // match the divisors 1e3, 1e2, 1e1 and the factor 1e3 in calculateQ's "m" branch. For
        // example, 250 entered at position 1 becomes 0.25.
        listLength.add("m");
        listLength.add("mm");
        listLength.add("cm");
        listLength.add("dm");
        listLength.add("km");

        List<String> listElectricalResistivity = new ArrayList<String>(); //Electrical Resistivity in various units
        // This list has a single entry, so spUnit2 always reports position 0. calculateQ returns a
        // position-0 value unchanged whatever the base string is, so q2 is never scaled.
        listElectricalResistivity.add("Ωm");

        //adapters for a proper print of units of every spinner
        ArrayAdapter<String> dataAdapterForLength = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listLength);
        // spUnit4 and spUnit3 get separate adapters, but both wrap the same listLength object, so
        // they offer identical length units in the same order.
        dataAdapterForLength.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit4.setAdapter(dataAdapterForLength);

        ArrayAdapter<String> dataAdapterForResistance = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listResistance);
        dataAdapterForResistance.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Quantity 1 uses the resistance list, whose order calculateQ's "Ω" branch relies on.
        spUnit1.setAdapter(dataAdapterForResistance);

        ArrayAdapter<String> dataAdapterForLength2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listLength);
        dataAdapterForLength2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapterForLength2);

        ArrayAdapter<String> dataAdapterForResistance2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listElectricalResistivity);
        dataAdapterForResistance2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Quantity 2 offers only Ωm, so its value is taken exactly as typed.
        spUnit2.setAdapter(dataAdapterForResistance2);

        btnCalculate = findViewById(R.id.btn_calculate);
        // Parsing happens inside calculate(). Text that Double.parseDouble rejects throws a
        // NumberFormatException, which is caught here and shown as the generic wrong-value alert
        // instead of ending the activity. Fields parsed before the failing one have already been
        // stored.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Colouring the navigation bar is optional. Any Exception from this call is swallowed, so
        // the screen still opens.
        try {
            getWindow().setNavigationBarColor
                    (ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e){
        }
    }

    /**
     * Computes the quantity whose radio button is selected from the other three
     */
    public void calculate(){
        // All four branches follow one pattern. They check and parse the three known fields in a
        // fixed order and stop at the first rejected one with an alert naming it. Otherwise they
        // convert the inputs to base units, evaluate, format and show the result dialog. When no
        // button is checked, the final else shows a general alert.
        if(rbElement1.isChecked()){
            // A field passes this check when it is non-empty and does not both start and end with
            // ".". So "." alone, or ".5.", is reported as missing, while ".5" and "5." go on to
            // parseDouble.
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith( "."))){
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith( "."))){
                   dQ3 = Double.parseDouble(etQ3.getText().toString());

                   if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith( "."))){
                   dQ4 = Double.parseDouble(etQ4.getText().toString());

                   // Only the three input spinners are read. The solved quantity's own spinner is
                   // ignored, because its unit is chosen later in the result dialog.
                   spPosition2 = spUnit2.getSelectedItemPosition();
                   spPosition3 = spUnit3.getSelectedItemPosition();
                   spPosition4 = spUnit4.getSelectedItemPosition();

                   // calculateQ returns base-unit values that replace the raw parsed numbers in
                   // the same fields. For example, 250 at length position 1 (mm) becomes 0.25.
                   dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                   dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
                   dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

                   // Computes q1 = q2·4/π·q3/q4². With q2 = 1.7e-8, q3 = 10 and q4 = 0.001, this
                   // is 1.7e-8 × 1.2732 × 1e7 ≈ 0.2165. A zero q4 yields an infinite or NaN double
                   // rather than an exception.
                   dResult = (dQ2 * 4/Math.PI * (dQ3 /Math.pow(dQ4, 2)));
                   // Engineering notation: the ##0 integer part forces exponents that are
                   // multiples of 3, with up to five significant digits. So 0.21645 prints as
                   // 216.45E-3 and then as "216.45 x 10^-3". A result like 12E0 has its "x 10^0"
                   // text removed.
                   DecimalFormat df = new DecimalFormat("##0.####E0");
                    String number = df.format(dResult);
                    number = number.replace("E", " x 10^");
                    if(number.endsWith("x 10^0")) {
                        number = number.replace("x 10^0", "");
                    }
                   // The dialog first shows the result in the base unit. Its layout provides
                   // tv_result, res_spinner and btn_ok, which are looked up below.
                   final Dialog dialog = new Dialog(this);
                   dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                   dialog.setTitle(R.string.result);
                       final TextView resultView;
                       resultView = dialog.findViewById(R.id.tv_result);
                       resultView.setText(element1 + " = " + number + " " + element1BaseUnit);
                       Spinner resultSpinner = dialog.findViewById(R.id.res_spinner);
                       List<String> listResult = new ArrayList<String>();
                       // The empty ArrayList is replaced at once by Units.getList for the base
                       // unit. The spinner position is later passed to ConvertToSelected with the
                       // same base-unit key.
                       listResult = units.getList(element1BaseUnit);

                       ArrayAdapter<String> dataAdapterForResult = new ArrayAdapter<String>(EaM_Calculator_e1E4e2dPIMe3de4P2.this, android.R.layout.simple_spinner_item, listResult);
                       dataAdapterForResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                       resultSpinner.setAdapter(dataAdapterForResult);
                       resultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                           @Override
                           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                               // On each unit choice, the base-unit value in dResult is converted
                               // and reformatted with the same pattern. The shown unit label comes
                               // from the selected spinner item, not from the base unit.
                               double newResult = units.ConvertToSelected(element1BaseUnit, dResult, resultSpinner.getSelectedItemPosition());
                               DecimalFormat df = new DecimalFormat("##0.####E0");
                               String number2 = df.format(newResult);
                               number2 = number2.replace("E", " x 10^");
                               if(number2.endsWith("x 10^0")) {
                                   number2 = number2.replace("x 10^0", "");
                               }
                               resultView.setText(element1 + " = " + number2 + " " + resultSpinner.getSelectedItem().toString());
                           }

                           @Override
                           public void onNothingSelected(AdapterView<?> parent) {

                           }
                       });

                   // OK only dismisses the dialog. Nothing is reset, so the fields keep the last
                   // inputs and result.
                   Button btn_ok = dialog.findViewById(R.id.btn_ok);
                   btn_ok.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                       }
                   });
                   dialog.show();
                   } else {
                       // Quantity 4 was rejected as missing. Quantities 2 and 3 are already parsed
                       // into their fields but not converted yet.
                       AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                       alertDialog.setTitle(R.string.alert);
                       alertDialog.setMessage(getString(R.string.enter) + element4);
                       alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       alertDialog.show();
                   }
                } else {
                    // Quantity 3 was rejected; quantity 2 is already parsed.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
                // The first required input, quantity 2, was rejected, so nothing has been parsed
                // on this path.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if(rbElement2.isChecked()){
            // Solving for quantity 2 needs quantities 1, 3 and 4, checked in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith( "."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith( "."))){
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith( "."))){
                        dQ4 = Double.parseDouble(etQ4.getText().toString());

                        // Positions are read for quantities 1, 3 and 4; spUnit2 plays no part
                        // here.
                        spPosition1 = spUnit1.getSelectedItemPosition();
                        spPosition3 = spUnit3.getSelectedItemPosition();
                        spPosition4 = spUnit4.getSelectedItemPosition();

                        dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                        dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);
                        dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

                        // Computes q2 = q1·π·q4²/(4·q3). With q1 = 0.2165, q4 = 0.001 and q3 = 10,
                        // this gives 0.2165 × 7.854e-8 ≈ 1.7e-8, undoing the first branch's
                        // example. A zero q3 gives an infinite or NaN double.
                        dResult = (dQ1 * Math.PI * Math.pow(dQ4, 2) / (4 * dQ3));

                        DecimalFormat df = new DecimalFormat("##0.####E0");
                        String number = df.format(dResult);
                        number = number.replace("E", " x 10^");
                        if(number.endsWith("x 10^0")) {
                            number = number.replace("x 10^0", "");
                        }
                        // Same dialog as the first branch, but the label, base unit and unit list
                        // all come from quantity 2.
                        final Dialog dialog = new Dialog(this);
                        dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                        dialog.setTitle(R.string.result);
                        final TextView resultView;
                        resultView = dialog.findViewById(R.id.tv_result);
                        resultView.setText(element2 + " = " + number + " " + element2BaseUnit);
                        Spinner resultSpinner = dialog.findViewById(R.id.res_spinner);
                        List<String> listResult = new ArrayList<String>();
                        listResult = units.getList(element2BaseUnit);

                        ArrayAdapter<String> dataAdapterForResult = new ArrayAdapter<String>(EaM_Calculator_e1E4e2dPIMe3de4P2.this, android.R.layout.simple_spinner_item, listResult);
                        dataAdapterForResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        resultSpinner.setAdapter(dataAdapterForResult);
                        resultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Converts the quantity-2 result from its base unit to the chosen
                                // entry and reformats it.
                                double newResult = units.ConvertToSelected(element2BaseUnit, dResult, resultSpinner.getSelectedItemPosition());
                                DecimalFormat df = new DecimalFormat("##0.####E0");
                                String number2 = df.format(newResult);
                                number2 = number2.replace("E", " x 10^");
                                if(number2.endsWith("x 10^0")) {
                                    number2 = number2.replace("x 10^0", "");
                                }
                                resultView.setText(element2 + " = " + number2 + " " + resultSpinner.getSelectedItem().toString());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        // Quantity 4 is missing on the quantity-2 path.
                        AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                        alertDialog.setTitle(R.string.alert);
                        alertDialog.setMessage(getString(R.string.enter) + element4);
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                } else {
                    // Quantity 3 is missing on the quantity-2 path.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
                // Quantity 1 is missing, so nothing was parsed on this path.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if(rbElement3.isChecked()){
            // Solving for quantity 3 needs quantities 1, 2 and 4, checked in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith( "."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith( "."))){
                   dQ2 = Double.parseDouble(etQ2.getText().toString());

                   if(etQ4.length() > 0 && (!etQ4.getText().toString().startsWith(".") || !etQ4.getText().toString().endsWith( "."))){
                   dQ4 = Double.parseDouble(etQ4.getText().toString());

                       // The unit of quantity 3 itself is not read here; the result dialog handles
                       // it.
                       spPosition1 = spUnit1.getSelectedItemPosition();
                       spPosition2 = spUnit2.getSelectedItemPosition();
                       spPosition4 = spUnit4.getSelectedItemPosition();

                       dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                       dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                       dQ4 = calculateQ(element4BaseUnit, dQ4, spPosition4);

                   // Computes q3 = q1·π·q4²/(4·q2). With q1 = 0.2165, q4 = 0.001 and q2 = 1.7e-8,
                   // this gives 6.8016e-7 / 6.8e-8 ≈ 10. A zero q2 gives an infinite or NaN
                   // double.
                   dResult = (dQ1 * Math.PI * Math.pow(dQ4, 2) / (4 * dQ2));

                       DecimalFormat df = new DecimalFormat("##0.####E0");
                       String number = df.format(dResult);
                       number = number.replace("E", " x 10^");
                       if(number.endsWith("x 10^0")) {
                           number = number.replace("x 10^0", "");
                       }
                   final Dialog dialog = new Dialog(this);
                   dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                   dialog.setTitle(R.string.result);
                       final TextView resultView;
                       resultView = dialog.findViewById(R.id.tv_result);
                       // Same dialog, labelled with quantity 3 and its base unit.
                       resultView.setText(element3 + " = " + number + " " + element3BaseUnit);
                       Spinner resultSpinner = dialog.findViewById(R.id.res_spinner);
                       List<String> listResult = new ArrayList<String>();
                       listResult = units.getList(element3BaseUnit);

                   ArrayAdapter<String> dataAdapterForResult = new ArrayAdapter<String>(EaM_Calculator_e1E4e2dPIMe3de4P2.this, android.R.layout.simple_spinner_item, listResult);
                   dataAdapterForResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                   resultSpinner.setAdapter(dataAdapterForResult);
                   resultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                       @Override
                       public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                           // Uses quantity 3's base unit for both the list and the conversion, so
                           // the shown number and the label stay consistent.
                           double newResult = units.ConvertToSelected(element3BaseUnit, dResult, resultSpinner.getSelectedItemPosition());
                           DecimalFormat df = new DecimalFormat("##0.####E0");
                           String number2 = df.format(newResult);
                           number2 = number2.replace("E", " x 10^");
                           if(number2.endsWith("x 10^0")) {
                               number2 = number2.replace("x 10^0", "");
                           }
                           resultView.setText(element3 + " = " + number2 + " " + resultSpinner.getSelectedItem().toString());
                       }

                       @Override
                       public void onNothingSelected(AdapterView<?> parent) {

                       }
                   });

                   Button btn_ok = dialog.findViewById(R.id.btn_ok);
                   btn_ok.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                       }
                   });
                   dialog.show();
                   } else {
                       // Quantity 4 is missing on the quantity-3 path.
                       AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                       alertDialog.setTitle(R.string.alert);
                       alertDialog.setMessage(getString(R.string.enter) + element4);
                       alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       });
                       alertDialog.show();
                   }
                } else {
                    // Quantity 2 is missing on the quantity-3 path.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        } else if(rbElement4.isChecked()){
            // Solving for quantity 4 needs quantities 1, 2 and 3, checked in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith( "."))){
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith( "."))){
                   dQ2 = Double.parseDouble(etQ2.getText().toString());

                   if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith( "."))){
                   dQ3 = Double.parseDouble(etQ3.getText().toString());

                       // Here all three input spinners differ from the previous branches: 1, 2 and
                       // 3 are read, and spUnit4 is ignored.
                       spPosition1 = spUnit1.getSelectedItemPosition();
                       spPosition2 = spUnit2.getSelectedItemPosition();
                       spPosition3 = spUnit3.getSelectedItemPosition();

                       dQ1 = calculateQ(element1BaseUnit, dQ1, spPosition1);
                       dQ2 = calculateQ(element2BaseUnit, dQ2, spPosition2);
                       dQ3 = calculateQ(element3BaseUnit, dQ3, spPosition3);

                   // Computes q4 = √(4·q2·q3/(π·q1)). With q2 = 1.7e-8, q3 = 10 and q1 = 0.2165,
                   // the quotient is 6.8e-7 / 0.68016 ≈ 1e-6, so the result is 0.001. A negative
                   // quotient makes Math.sqrt return NaN, and a zero q1 gives infinity or NaN.
                   dResult = Math.sqrt((dQ2 * 4 * dQ3/(dQ1 * Math.PI)));

                       DecimalFormat df = new DecimalFormat("##0.####E0");
                       String number = df.format(dResult);
                       number = number.replace("E", " x 10^");
                       if(number.endsWith("x 10^0")) {
                           number = number.replace("x 10^0", "");
                       }
                   final Dialog dialog = new Dialog(this);
                   dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                   dialog.setTitle(R.string.result);
                       final TextView resultView;
                       resultView = dialog.findViewById(R.id.tv_result);
                       // Same dialog, labelled with quantity 4 and its base unit.
                       resultView.setText(element4 + " = " + number + " " + element4BaseUnit);
                       Spinner resultSpinner = dialog.findViewById(R.id.res_spinner);
                       List<String> listResult = new ArrayList<String>();
                       listResult = units.getList(element4BaseUnit);

                   ArrayAdapter<String> dataAdapterForResult = new ArrayAdapter<String>(EaM_Calculator_e1E4e2dPIMe3de4P2.this, android.R.layout.simple_spinner_item, listResult);
                   dataAdapterForResult.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                   resultSpinner.setAdapter(dataAdapterForResult);
                   resultSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                       @Override
                       public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                           // Converts the quantity-4 result from its base unit to the chosen entry
                           // and reformats it.
                           double newResult = units.ConvertToSelected(element4BaseUnit, dResult, resultSpinner.getSelectedItemPosition());
                           DecimalFormat df = new DecimalFormat("##0.####E0");
                           String number2 = df.format(newResult);
                           number2 = number2.replace("E", " x 10^");
                           if(number2.endsWith("x 10^0")) {
                               number2 = number2.replace("x 10^0", "");
                           }
                           resultView.setText(element4 + " = " + number2 + " " + resultSpinner.getSelectedItem().toString());
                       }

                       @Override
                       public void onNothingSelected(AdapterView<?> parent) {

                       }
                   });

                   Button btn_ok = dialog.findViewById(R.id.btn_ok);
                   btn_ok.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           dialog.dismiss();
                       }
                   });
                   dialog.show();
                   } else {
                       // Quantity 3 is missing on the quantity-4 path.
                       AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
                    // Quantity 2 is missing on the quantity-4 path.
                    AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
                // Quantity 1 is missing on the quantity-4 path.
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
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
            // Reached when no radio button is checked. Unlike the other alerts, this one uses the
            // androidx AlertDialog and the general alert_message text instead of naming a
            // quantity.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1E4e2dPIMe3de4P2.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * The method that transforms the parameters to base units
     * @param base base unit of the quantity
     * @param a value in the selected unit
     * @param b position of the selected unit in its spinner
     * @return value in the base unit
     */
    public double calculateQ(String base, double a, int b){
        // n starts as the input. Position 0 (the base unit itself), any unlisted position and any
        // base other than "Ω" or "m" all return the value unchanged.
        double n = a;

        // Positions mirror listResistance: 1 to 4 (mΩ, μΩ, nΩ, pΩ) divide, and 5 and 6 (kΩ, MΩ)
        // multiply. For example, 2 at position 5 becomes 2000 and 470 at position 1 becomes 0.47.
        if(base.equals("Ω")){
            if(b == 1){
                n = (a/1e+3);
            }else if(b == 2){
                n = (a/1e+6);
            }else if(b == 3){
                n = (a/1e+9);
            }else if(b == 4){
                n = (a/1e+12);
            }else if(b == 5){
                n = (a * 1e+3);
            }else if(b == 6){
                n = (a * 1e+6);
            }

        } else if(base.equals("m")){
            // Positions mirror listLength: 1 to 3 (mm, cm, dm) divide by 1e3, 1e2 and 1e1, and 4
            // (km) multiplies by 1e3. For example, 3 at position 2 becomes 0.03.
            if(b == 1){
                n = (a/1e+3);
            }else if(b == 2){
                n = (a/1e+2);
            }else if(b == 3){
                n = (a/1e+1);
            }else if(b == 4){
                n = (a * 1e+3);
            }
        }
        return n;

    }

    /**
     * Handles the up arrow enabled in onCreate as the back action. All other items fall through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
