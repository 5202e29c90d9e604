package cz.calbeto.formula_solver.physics.optics.calculators;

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
 * Calculator screen for one three-quantity relation, e1 = 1 - e2 / e3. The radio buttons pick
 * which quantity is unknown, and the other two are read from their text fields.
 */
public class O_Calculator_e1EMe2se3De3 extends AppCompatActivity {
    // In this program, the parameters are called 'Q' but the real name of particular parameter starts with an upper case letter: Q1 = e1
    // except Options menu & the main layout widgets, all the other numbers are presented by primitive types, doubles.

    EditText etQ1, etQ2, etQ3;
    Button btnCalculate;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    /**
     * Labels and base-unit names come from the launching Intent. The base units choose the spinner
     * lists and are passed to Units for conversion.
     */
    String description, element1, element2, element3, element1BaseUnit, element2BaseUnit, element3BaseUnit;
    /**
     * dResult is a field because each result dialog's spinner listener reads it later. A new
     * calculation overwrites it.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * Selected spinner indexes. Units reads them to scale the typed value into the base unit.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units(); // instance of object that handles 'units' functionality
    ImageView formula_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show the 'back' arrow
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name")); // <--- from Intent

        setContentView(R.layout.c_3); // link to the layout file
        // Change the color of the bar where the 'back' key is located (bottom line, software key place)
        try {getWindow().setNavigationBarColor(ContextCompat.getColor(O_Calculator_e1EMe2se3De3.this, R.color.colorPrimary));} catch (Exception ignore) {}

        formula_view = findViewById(R.id.formula_image);
        // getExtras() must not return null here, so the launching Intent has to carry an "image"
        // int resource id.
        int id = getIntent().getExtras().getInt("image"); // --- from Intent
        formula_view.setImageResource(id);

        // Each of these extras is expected to be present. The base-unit strings are compared with
        // equals below, so a missing one would fail before any widget is usable.
        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1"); // << - from Intent
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit"); // << - from Intent
        element2 = getIntent().getStringExtra("Element2"); // << - from Intent
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit"); // << - from Intent
        element3 = getIntent().getStringExtra("Element3"); // << - from Intent
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit"); // << - from Intent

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

        // handles spinners
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // A single-space entry, so a quantity without a unit still shows a spinner with one blank
        // item.
        List<String> listVoid = new ArrayList<String>();
        listVoid.add(" ");

        // This list's order is the index order that the selected spinner position is passed to
        // Units with. Reordering it changes which conversion is applied.
        List<String> list1m = new ArrayList<String>();
        // here is the place to define own Unit (list of units)
        list1m.add("m");
        list1m.add("mm");
        list1m.add("cm");
        list1m.add("dm");
        list1m.add("km");

        // The first quantity gets the blank list only when its base unit is " ". The second and
        // third get the length list only when theirs is "m". Any other base unit leaves that
        // spinner without an adapter.
        if (element1BaseUnit.equals(" ")) {
            ArrayAdapter<String> arrayAdapterVoid = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listVoid);
            arrayAdapterVoid.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(arrayAdapterVoid);
        }

        if (element2BaseUnit.equals("m")) {
            ArrayAdapter<String> arrayAdapter1m = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1m);
            arrayAdapter1m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(arrayAdapter1m);
        }

        if (element3BaseUnit.equals("m")) {
            ArrayAdapter<String> arrayAdapter1m = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1m);
            arrayAdapter1m.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(arrayAdapter1m);
        }
        // end of spinner section

        btnCalculate = findViewById(R.id.btn_calculate);
        // handles the event while the button Calculate is clicked
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(O_Calculator_e1EMe2se3De3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Works out whichever quantity is checked from the other two, or shows an alert naming the
     * first missing input. Fields are checked in a fixed order, so only one alert appears per
     * click.
     */
    public void calculate() {
        // Solves for e1 = -(e2 - e3) / e3. For example, e2 = 2 and e3 = 5 gives -(2 - 5) / 5 =
        // 0.6.
        if (rbElement1.isChecked()) {
            // a lone "." cannot be parsed, it is treated as missing input
            if (etQ2.length() > 0
                    && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                // Text that both starts and ends with "." (such as a lone ".") is rejected before
                // this point. Any other text reaching here goes straight to parseDouble.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if (etQ3.length() > 0
                        && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Both inputs are converted to base units before the equation, so the result
                    // is in element1's base unit.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // here is the place to define equations (physics equations)
                    dResult = 0 - (dQ2 - dQ3) / dQ3;

                    // created to avoid long scientific numbers
                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    // replacing imposed "E" symbol by "x 10^" string
                    String strResultScientific = formatter.format(dResult).replace("E", " x 10^");
                    // if exponent equals 0 then delete it from string
                    if (strResultScientific.endsWith("x 10^0")) {
                        // For example, "5E0" becomes "5 x 10^0" and then "5 ", with the trailing
                        // space left in place.
                        strResultScientific = strResultScientific.replace("x 10^0", "");
                    }
                    // Open a dialog with calculation result, option to select Units, Button OK
                    final Dialog dialogResult = new Dialog(this);
                    dialogResult.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialogResult.setTitle(R.string.result);
                    final TextView tv_result = dialogResult.findViewById(R.id.tv_result);
                    // The first display uses the base unit. The spinner listener replaces it with
                    // the selected unit.
                    tv_result.setText(element1 + " = " + strResultScientific + " " + element1BaseUnit); // this is given result
                    // handles spinner for this dialogResult window
                    final List<String> list = units.getList(element1BaseUnit); // instance of list
                    final Spinner res_spinner = dialogResult.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter_Calculator_e1EMe2se3De3;
                    arrayAdapter_Calculator_e1EMe2se3De3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    arrayAdapter_Calculator_e1EMe2se3De3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter_Calculator_e1EMe2se3De3);
                    // event handling - "onItemSelected"
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // this method is used when selected item changes, it is called each time new item is selected
                            double dConverted = units.ConvertToSelected(element1BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                            // created to avoid long scientific numbers
                            DecimalFormat formatter2 = new DecimalFormat("##0.####E0");
                            // replacing imposed "E" symbol by "x 10^" string
                            String strResultScientific2 = formatter2.format(dConverted).replace("E", " x 10^");
                            // if exponent equals 0 then delete it from string
                            if (strResultScientific2.endsWith("x 10^0")) {
                                strResultScientific2 = strResultScientific2.replace("x 10^0", "");
                            }
                            tv_result.setText(element1 + " = " + strResultScientific2 + " " + res_spinner.getSelectedItem().toString());
                        }
                        // this method is mandatory but we will not use it in this App
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    Button btnOK = dialogResult.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close just this dialog and stay in this activity
                            dialogResult.dismiss();
                        }
                    });
                    dialogResult.show();
                } else {
                    // Reached when the third field is empty or starts and ends with ".". The
                    // message appends that quantity's label to the "enter" string.
                    AlertDialog alertDialog_element3 = new AlertDialog.Builder(this).create();
                    alertDialog_element3.setTitle(R.string.alert);
                    alertDialog_element3.setMessage(getString(R.string. enter) + element3);
                    alertDialog_element3.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog_element3.show();
                }
            } else {
                // Reached when the second field is empty or starts and ends with ".". The third
                // field is not checked in this case.
                AlertDialog alertDialog_element2 = new AlertDialog.Builder(this).create();
                alertDialog_element2.setTitle(R.string.alert);
                alertDialog_element2.setMessage(getString(R.string. enter) + element2);
                alertDialog_element2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog_element2.show();
            }
        } else if ((rbElement2.isChecked())) {
            if (etQ1.length() > 0
                    && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ3.length() > 0
                        && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith("."))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // Inputs are put into base units first, so dResult is in element2's base unit.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
                    dResult = dQ3 - dQ1 * dQ3; // dResult in base units
                    // created to avoid long scientific numbers
                    DecimalFormat formatter3 = new DecimalFormat("##0.####E0");
                    // replacing imposed "E" symbol by "x 10^" string
                    String strResultScientific3 = formatter3.format(dResult).replace("E", " x 10^");
                    // if exponent equals 0 then delete it from string
                    if (strResultScientific3.endsWith("x 10^0")) {
                        strResultScientific3 = strResultScientific3.replace("x 10^0", "");
                    }

                    // Open a dialog with calculation result, option to select Units, Button OK
                    final Dialog dialogResult = new Dialog(this);
                    dialogResult.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialogResult.setTitle(R.string.result);
                    final TextView tv_result = dialogResult.findViewById(R.id.tv_result);
                    tv_result.setText(element2 + " = " + strResultScientific3 + " " + element2BaseUnit);
                    // handles spinner for this dialogResult window
                    final List<String> list = units.getList(element2BaseUnit); // instance of list
                    final Spinner res_spinner = dialogResult.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter_Calculator_e1EMe2se3De3;
                    arrayAdapter_Calculator_e1EMe2se3De3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    arrayAdapter_Calculator_e1EMe2se3De3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter_Calculator_e1EMe2se3De3);
                    // event handling - "onItemSelected"
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // this method is used when selected item changes, it is called each time new item is selected
                            double dConverted3 = units.ConvertToSelected(element2BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                            // created to avoid long scientific numbers
                            DecimalFormat formatter3 = new DecimalFormat("##0.####E0");
                            // replacing imposed "E" symbol by "x 10^" string
                            String strResultScientific3 = formatter3.format(dConverted3).replace("E", " x 10^");
                            // if exponent equals 0 then delete it from string
                            if (strResultScientific3.endsWith("x 10^0")) {
                                strResultScientific3 = strResultScientific3.replace("x 10^0", "");
                            }
                            tv_result.setText(element2 + " = " + strResultScientific3 + " " + res_spinner.getSelectedItem().toString());
                        }
                        // this method is mandatory but we will not use it in this App
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    Button btnOK = dialogResult.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close just this dialog and stay in this activity
                            dialogResult.dismiss();
                        }
                    });
                    dialogResult.show();
                } else {
                    AlertDialog alertDialog_element3 = new AlertDialog.Builder(this).create();
                    alertDialog_element3.setTitle(R.string.alert);
                    alertDialog_element3.setMessage(getString(R.string. enter) + element3);
                    alertDialog_element3.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog_element3.show();
                }
            } else {
                AlertDialog alertDialog_element1 = new AlertDialog.Builder(this).create();
                alertDialog_element1.setTitle(R.string.alert);
                alertDialog_element1.setMessage(getString(R.string. enter) + element1);
                alertDialog_element1.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog_element1.show();
            }
        } else  if (rbElement3.isChecked()) {
            if (etQ1.length() > 0
                    && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if (etQ2.length() > 0
                        && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith("."))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // With e1 equal to 1, the double division gives Infinity or NaN rather than an
                    // exception, and that value is what gets formatted.
                    dResult = 0 - dQ2 / (dQ1 - 1);
                    // created to avoid long scientific numbers
                    DecimalFormat formatter3 = new DecimalFormat("##0.####E0");
                    // replacing imposed "E" symbol by "x 10^" string
                    String strResultScientific3 = formatter3.format(dResult).replace("E", " x 10^");
                    // if exponent equals 0 then delete it from string
                    if (strResultScientific3.endsWith("x 10^0")) {
                        strResultScientific3 = strResultScientific3.replace("x 10^0", "");
                    }

                    // Open a dialog with calculation result, option to select Units, Button OK
                    final Dialog dialogResult = new Dialog(this);
                    dialogResult.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialogResult.setTitle(R.string.result);
                    final TextView tv_result = dialogResult.findViewById(R.id.tv_result);
                    tv_result.setText(element3 + " = " + strResultScientific3 + " " + element3BaseUnit);

                    // handles spinner for this dialogResult window
                    final List<String> list = units.getList(element3BaseUnit); // instance of list
                    final Spinner res_spinner = dialogResult.findViewById(R.id.res_spinner);
                    ArrayAdapter<String> arrayAdapter_Calculator_e1EMe2se3De3;
                    arrayAdapter_Calculator_e1EMe2se3De3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    arrayAdapter_Calculator_e1EMe2se3De3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(arrayAdapter_Calculator_e1EMe2se3De3);
                    // event handling - "onItemSelected"
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // this method is used when selected item changes, it is called each time new item is selected
                            double dConverted3 = units.ConvertToSelected(element3BaseUnit, dResult, res_spinner.getSelectedItemPosition());
                            // created to avoid long scientific numbers
                            DecimalFormat formatter3 = new DecimalFormat("##0.####E0");
                            // replacing imposed "E" symbol by "x 10^" string
                            String strResultScientific3 = formatter3.format(dConverted3).replace("E", " x 10^");
                            // if exponent equals 0 then delete it from string
                            if (strResultScientific3.endsWith("x 10^0")) {
                                strResultScientific3 = strResultScientific3.replace("x 10^0", "");
                            }
                            tv_result.setText(element3 + " = " + strResultScientific3 + " " + res_spinner.getSelectedItem().toString());
                        }
                        // this method is mandatory but we will not use it in this App
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                    Button btnOK = dialogResult.findViewById(R.id.btn_ok);
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Close just this dialog and stay in this activity
                            dialogResult.dismiss();
                        }
                    });
                    dialogResult.show();
                } else {
                    AlertDialog alertDialog_element2 = new AlertDialog.Builder(this).create();
                    alertDialog_element2.setTitle(R.string.alert);
                    alertDialog_element2.setMessage(getString(R.string. enter) + element2);
                    alertDialog_element2.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog_element2.show();
                }
            } else {
                AlertDialog alertDialog_element1 = new AlertDialog.Builder(this).create();
                alertDialog_element1.setTitle(R.string.alert);
                alertDialog_element1.setMessage(getString(R.string. enter) + element1);
                alertDialog_element1.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog_element1.show();
            }
        } else { // no element selected to calculate
            // Shown when no radio button is checked. This one uses the AndroidX AlertDialog,
            // unlike the input alerts.
            androidx.appcompat.app.AlertDialog alertDialog_new_result_unknown = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog_new_result_unknown.setTitle(R.string.alert);
            alertDialog_new_result_unknown.setMessage(getString( R.string. alert_message));
            alertDialog_new_result_unknown.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog_new_result_unknown.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action-bar up arrow the same as the system back key. Every other item goes to
        // the superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return  true;
        }
        return super.onOptionsItemSelected(item);
    }
}
