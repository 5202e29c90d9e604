/*
 * Activity that solves a three-quantity relation: the user picks the unknown with a radio button,
 * enters the other two values with units, and gets the result in a dialog. onCreate reads the
 * labels, description, formula image and base-unit names from the launching intent and wires the
 * views, so it must run before calculate, which reads those fields. calculate checks the two
 * inputs, passes each through the shared Units helper with its spinner position, and computes a
 * negated quotient or product. The result is kept in dResult so the dialog's unit spinner can
 * re-express it later. Unparseable text raises NumberFormatException, which the Calculate button's
 * handler turns into an alert.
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

public class EaM_Calculator_e1EMe2de3 extends AppCompatActivity {

    TextView tvDescription;
    RadioButton rbElement1, rbElement2, rbElement3;
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    /**
     * Display strings from the intent extras: the description, the three quantity labels and each
     * quantity's base-unit name, which is appended to the result and passed to Units.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    /**
     * dQ1..dQ3 first hold the parsed text and are then overwritten with the value returned by
     * units.calculateQ; dResult keeps the last result so the result spinner's listener can read it
     * after calculate has returned.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Selected spinner indexes, read just before the Units call; each index only has meaning for
     * the list bound to that spinner.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units;
    ImageView formula_view;

    /**
     * Creates the single Units helper used both for the input values and for the unit list and
     * conversions in the result dialog.
     */
    public EaM_Calculator_e1EMe2de3(){
        units = new Units();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled in onOptionsItemSelected, which routes it to the
        // back action.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Every later step reads these fields, so the calling intent must supply all seven string
        // extras; a missing one leaves the field null, which then shows as "null" in labels and is
        // passed to Units as the base-unit name.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");
        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");

        formula_view = findViewById(R.id.formula_image);
        // The formula picture is an int resource id passed under the "image" extra rather than a
        // name.
        int imageId = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(imageId);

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

        // Each unit spinner gets its own instance of the app's shared selection listener.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        //Lists
        List<String> list_e1 = new ArrayList<String>();
        // Unit labels in a fixed order; the index chosen in a spinner, not the label, is what
        // calculate passes to units.calculateQ, so the order here must match what Units expects
        // for that base unit.
        list_e1.add("Wb");
        list_e1.add("mWb");
        list_e1.add("μWb");
        list_e1.add("nWb");
        list_e1.add("pWb");
        list_e1.add("kWb");
        list_e1.add("MWb");

        List<String> list_de3 = new ArrayList<String>();
        list_de3.add("s");
        list_de3.add("min");
        list_de3.add("h");

        List<String> list_e2 = new ArrayList<String>();
        list_e2.add("V");
        list_e2.add("mV");
        list_e2.add("μV");
        list_e2.add("nV");
        list_e2.add("pV");
        list_e2.add("kV");
        list_e2.add("MV");

        //Adapters
        ArrayAdapter<String> dataAdapter1;
        // The first spinner is bound to the volt list, the second to the weber list and the third
        // to the time list, so quantity 1 pairs with volts, 2 with webers and 3 with seconds,
        // minutes or hours.
        dataAdapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_e2);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2;
        dataAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_e1);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3;
        dataAdapter3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list_de3);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A NumberFormatException from Double.parseDouble inside calculate ends up here,
                // so text like "1.2.3" or "-" produces the generic wrong-value alert instead of
                // crashing the activity.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        try {
            // Any exception from tinting the navigation bar is ignored, so the screen still opens
            // when the call fails.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) { }
    }

    /**
     * Runs one of three branches depending on which radio button is checked; each branch validates
     * two fields, returns early with an alert naming the first empty field, computes, and opens a
     * result dialog.
     */
    public void calculate(){
        Dialog WrongInput;
        double result;

        // Quantity 1 is unknown: it is computed from quantities 2 and 3.
        if(rbElement1.isChecked()) {
            // The check rejects an empty field and any text that both starts and ends with a dot,
            // such as "." or ".5."; text like ".5" or "5." passes and is parsed, while other bad
            // text reaches parseDouble and throws.
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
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
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            // Positions are read only for the two inputs used in this branch; the unknown's
            // spinner is ignored.
            spPosition2=spUnit2.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            // Both inputs are passed through units.calculateQ with their base unit and selected
            // position, and the formula works on the values it returns.
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Negated quotient: for example, with returned values dQ2 = 3 and dQ3 = 2 the result
            // is 0 - 1.5 = -1.5. A zero divisor does not throw with doubles; it yields Infinity or
            // NaN, which DecimalFormat formats as text.
            result=0-(dQ2/dQ3);
            dResult=result;
            //Produce Result
            String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
            // When the exponent is zero the suffix is dropped, so -1.5 prints as "-1.5 " (with a
            // trailing space) rather than "-1.5 x 10^0".
            if(out.endsWith("x 10^0"))
                out = out.replace("x 10^0", "");
            // Despite its name, this dialog shows the result, not an input error; it is created
            // anew on every calculation.
            WrongInput = new Dialog(this);
            WrongInput.setContentView(R.layout.activity_result_dialog_without_procedure);
            WrongInput.setTitle(R.string.result);
            final TextView tvResult = WrongInput.findViewById(R.id.tv_result);
            tvResult.setText(element1+" = "+out+" "+element1BaseUnit);
            final Spinner resSpinner = WrongInput.findViewById(R.id.res_spinner);

            ArrayAdapter<String> dataAdapter4;
            // The result spinner lists the units Units offers for the unknown's base unit, which
            // can differ from the input spinners' lists.
            dataAdapter4 = new ArrayAdapter(EaM_Calculator_e1EMe2de3.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);
            // Android also delivers the initial selection to this listener, so the result line is
            // rewritten with the first listed unit's label right after the dialog appears.
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the field dResult rather than the local result, because an anonymous
                    // class cannot capture a local that is reassigned.
                    double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if(out.endsWith("x 10^0"))
                        out = out.replace("x 10^0", "");
                    tvResult.setText(element1+" = "+out+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The OK button only closes the dialog; no state is reset, so the next calculation
            // overwrites dQ* and dResult.
            Button ok = WrongInput.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongInput.dismiss();
                }
            });
            WrongInput.show();
        } else if(rbElement2.isChecked()) {
            // Quantity 2 is unknown: it is computed from quantities 1 and 3, with the same
            // validation as the first branch.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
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
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition3=spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Negated product: for example, returned values dQ1 = 4 and dQ3 = 0.5 give 0 - 2.0 =
            // -2.0, shown as "-2 " in element2's base unit.
            result=0-(dQ1*dQ3);
            dResult=result;
            //Produce Result
            String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
            if(out.endsWith("x 10^0"))
                out = out.replace("x 10^0", "");
            WrongInput = new Dialog(this);
            WrongInput.setContentView(R.layout.activity_result_dialog_without_procedure);
            WrongInput.setTitle(R.string.result);
            final TextView tvResult = WrongInput.findViewById(R.id.tv_result);
            tvResult.setText(element2+" = "+out+" "+element2BaseUnit);
            final Spinner resSpinner = WrongInput.findViewById(R.id.res_spinner);

            ArrayAdapter<String> dataAdapter4;
            dataAdapter4 = new ArrayAdapter(EaM_Calculator_e1EMe2de3.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if(out.endsWith("x 10^0"))
                        out = out.replace("x 10^0", "");
                    tvResult.setText(element2+" = "+out+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            Button ok = WrongInput.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongInput.dismiss();
                }
            });
            WrongInput.show();
        } else if(rbElement3.isChecked()) {
            // Quantity 3 is unknown: it is computed from quantities 1 and 2.
            if (etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            if (etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else{
                AlertDialog alertDialog = new AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter)+element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return;
            }
            spPosition1=spUnit1.getSelectedItemPosition();
            spPosition2=spUnit2.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // Negated quotient with quantity 1 as the divisor: returned values dQ2 = 6 and dQ1 = 3
            // give -2.0; dQ1 = 0 gives negative or positive Infinity, or NaN when dQ2 is also 0.
            result=0-(dQ2/dQ1);
            dResult=result;
            //Produce Result
            String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
            if(out.endsWith("x 10^0"))
                out = out.replace("x 10^0", "");
            WrongInput = new Dialog(this);
            WrongInput.setContentView(R.layout.activity_result_dialog_without_procedure);
            WrongInput.setTitle(R.string.result);
            final TextView tvResult = WrongInput.findViewById(R.id.tv_result);
            tvResult.setText(element3+" = "+out+" "+element3BaseUnit);
            final Spinner resSpinner = WrongInput.findViewById(R.id.res_spinner);

            ArrayAdapter<String> dataAdapter4;
            dataAdapter4 = new ArrayAdapter(EaM_Calculator_e1EMe2de3.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(dataAdapter4);
            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    String out = new DecimalFormat("##0.####E0").format(result).replace("E", " x 10^");
                    if(out.endsWith("x 10^0"))
                        out = out.replace("x 10^0", "");
                    tvResult.setText(element3+" = "+out+" "+resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            Button ok = WrongInput.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WrongInput.dismiss();
                }
            });
            WrongInput.show();
        } else{
            // Reached when no radio button is checked; nothing is parsed or computed, and the
            // alert asks the user to choose the unknown.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(EaM_Calculator_e1EMe2de3.this).create();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action-bar up arrow enabled in onCreate by going back; other items fall
        // through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
