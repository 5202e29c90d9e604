/*
 * Solves one unknown in the relation Q1 = 2π·√(Q2/Q3) on a screen configured entirely by the
 * launching intent, which supplies the title, formula image, description, the three quantity names
 * and their base units. onCreate wires the layout, fills each unit spinner from Units for that
 * quantity's base unit, and routes the Calculate button to calculate(). calculate() picks the
 * unknown from the checked radio button, parses and converts the other two inputs to base units,
 * and stores the answer in dResult. It then opens a result dialog whose own unit spinner
 * re-expresses dResult through Units.ConvertToSelected whenever a unit is chosen.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators;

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

public class MOWA_Calculator_e1E2PISQRTe2de3 extends AppCompatActivity {

    Button btnCalculate;
    /**
     * Input boxes for the three quantities; calculate() reads only the two that belong to the
     * radio buttons not checked, so the box of the unknown is ignored.
     */
    EditText etQ1;
    EditText etQ2;
    EditText etQ3;
    ImageView formula_view;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    /**
     * Unit pickers; each is filled in onCreate from units.getList for its quantity's base unit, so
     * a selected position indexes that same list and is what units.calculateQ receives.
     */
    Spinner spUnit1;
    Spinner spUnit2;
    Spinner spUnit3;
    TextView tvDescription;

    /**
     * Each holds the parsed user value first and is then overwritten in place with the value
     * converted to its base unit, so after calculate() runs they hold base-unit numbers, not what
     * was typed.
     */
    double dQ1;
    double dQ2;
    double dQ3;
    /**
     * Answer in the solved quantity's base unit; kept as a field rather than a local because the
     * result dialog's spinner listener reads it later, when the user picks a different display
     * unit.
     */
    double dResult;

    /**
     * Positions read from the input spinners just before conversion; only the two belonging to
     * known quantities are updated on each run.
     */
    int spPosition1;
    int spPosition2;
    int spPosition3;

    /**
     * Names and base-unit keys taken from intent extras; names label the radio buttons, the result
     * line and the missing-input alerts, while the base-unit strings select which unit list Units
     * supplies and converts with.
     */
    String element1;
    String element1BaseUnit;
    String element2;
    String element2BaseUnit;
    String element3;
    String element3BaseUnit;
    String description;

    /**
     * One Units instance serves every spinner list and every conversion on this screen.
     */
    Units units=new Units();

    /**
     * Order matters here: setContentView must run before any findViewById, and the action bar and
     * the intent's extras are used without null checks, so the launching intent must carry extras
     * and the theme must provide a support action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String name = getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(name);
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // getExtras() is dereferenced directly, and the "image" entry is passed to
        // setImageResource as a drawable resource id.
        int formula_id = getIntent().getExtras().getInt("image");
        formula_view.setImageResource((formula_id));

        description=getIntent().getStringExtra("Description");

        element1=getIntent().getStringExtra("Element1");
        element1BaseUnit=getIntent().getStringExtra("Element1_Base_Unit");

        element2=getIntent().getStringExtra("Element2");
        element2BaseUnit=getIntent().getStringExtra("Element2_Base_Unit");

        element3=getIntent().getStringExtra("Element3");
        element3BaseUnit=getIntent().getStringExtra("Element3_Base_Unit");

        rbElement1=findViewById(R.id.rb_element1);
        rbElement2=findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);

        rbElement1.setText(element1);
        rbElement2.setText(element2);
        rbElement3.setText(element3);

        etQ1=findViewById(R.id.et_q1);
        etQ2=findViewById(R.id.et_q2);
        etQ3=findViewById(R.id.et_q3);

        tvDescription=findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1=findViewById(R.id.sp_unit1);
        spUnit2=findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        // The input spinners only get the shared custom listener; their current positions are read
        // on demand inside calculate() rather than tracked through these callbacks.
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each adapter is built from the list for the matching base unit, which keeps spinner
        // positions aligned with the indexes units.calculateQ expects for that unit.
        ArrayAdapter<String> dataAdapterQ1 = new ArrayAdapter<String> (this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapterQ1.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapterQ1);

        ArrayAdapter<String> dataAdapterQ2 = new ArrayAdapter<String> (this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapterQ2.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapterQ2);

        ArrayAdapter<String> dataAdapterQ3 = new ArrayAdapter<String> (this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapterQ3.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapterQ3);

        btnCalculate=findViewById(R.id.btn_calculate);                          //calculateButton

        // calculate() validates empty boxes itself, but any other text Double.parseDouble cannot
        // read (for example "-" or "1e") throws NumberFormatException, which this handler turns
        // into the wrong_value alert.
        btnCalculate.setOnClickListener(new View.OnClickListener() {           //clickListener for the button
            @Override
            public void onClick(View view) {
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });

        // Coloring the navigation bar is optional decoration; any exception it raises is swallowed
        // so the screen still opens.
        try {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
        }

    }

    /**
     * Each of the three branches has the same shape: check the first known input, check the
     * second, parse both, convert them to base units, solve, format, then show the result dialog.
     * A failing check shows an alert naming the missing quantity, and a failure in the first check
     * wins over the second.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            String et2 = etQ2.getText().toString();
            // Accepts non-empty text except text that both begins and ends with a dot, which rules
            // out a lone "." before parsing; a parse failure past this point propagates to the
            // click handler.
            if (etQ2.length() > 0 && (!(et2.startsWith(".") && et2.endsWith(".")))) {

                dQ2 = Double.parseDouble(etQ2.getText().toString());
                String et3 = etQ3.getText().toString();
                if (etQ3.length() > 0 && (!(et3.startsWith(".") && et3.endsWith(".")))) {

                    dQ3 = Double.parseDouble(etQ3.getText().toString());


                    // Positions are read only after both values parsed, so a bad number never
                    // leaves half-updated positions.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();

                    //Conversions to base units
                    dQ2=units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    dQ3=units.calculateQ(element3BaseUnit,dQ3,spPosition3);

                    //Q1=2*pi*sqrt(Q2/Q3)
                    dResult=(2*Math.PI)*(Math.sqrt(dQ2/dQ3));

                    // The pattern gives at most five significant digits in engineering notation
                    // with the exponent a multiple of 3; with Q2 = 4 and Q3 = 1, dResult = 2π·2 ≈
                    // 12.566, formatted "12.566E0" and then "12.566 x 10^0". A ratio Q2/Q3 that is
                    // negative, or a Q3 of zero, yields NaN or Infinity in double arithmetic
                    // rather than an exception.
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    String result = decimalFormat.format(dResult).replace("E", " x 10^");

                    // Drops a zero exponent, so "12.566 x 10^0" becomes "12.566 " while "1.2 x
                    // 10^-3" (from 0.0012) is kept; the trailing space stays in the string.
                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    // A plain Dialog using the result layout; its tv_result, res_spinner and
                    // btn_ok views are looked up from this dialog, not from the activity.
                    final Dialog customDialog;
                    customDialog = new Dialog(this);
                    customDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    customDialog.setTitle(R.string.result);

                    final TextView tvResult;

                    // Final so the spinner listener below can rewrite the line; it first shows the
                    // value in the base unit.
                    tvResult=customDialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1+" = "+result+" "+element1BaseUnit);       //result Initialization for base unit


                    //Spinner for converting units
                    final Spinner res_spinner;
                    res_spinner=customDialog.findViewById(R.id.res_spinner);

                    // Same list as spUnit1, so the position reported by res_spinner indexes the
                    // units of the solved quantity Q1.
                    ArrayAdapter<String> dataAdapterQ = new ArrayAdapter<String> (this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapterQ.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(dataAdapterQ);

                    // When the spinner reports a selection, including the initial one after the
                    // adapter is set, the line is rebuilt from dResult in the chosen unit,
                    // labelled with that spinner item's text instead of the base-unit string.
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Reads the dResult field at selection time, so the conversion always
                            // starts from the base-unit value, never from a previously converted
                            // display value.
                            double calculateResult=units.ConvertToSelected(element1BaseUnit,dResult,res_spinner.getSelectedItemPosition());

                            // Same formatting and zero-exponent stripping as the first display, so
                            // base and converted lines look alike.
                            DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                            String result = decimalFormat.format(calculateResult).replace("E", " x 10^");
                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }

                            tvResult.setText(element1+" = "+result+" "+res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // The OK button only dismisses; nothing is saved, and the inputs and fields
                    // keep their last values for the next run.
                    Button btn_ok = customDialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();

                } else {
                    // Reached when Q2 was valid but the Q3 box failed the check; dQ2 has already
                    // been overwritten with the parsed value, though no conversion or spinner read
                    // happened yet.
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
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
                // Reached when the Q2 box is empty or a lone dot; nothing was parsed in this
                // branch.
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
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
            String et1 = etQ1.getText().toString();
            if (etQ1.length() > 0 && (!(et1.startsWith(".") && et1.endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());
                String et3 = etQ3.getText().toString();
                if (etQ3.length() > 0 && (!(et3.startsWith(".") && et3.endsWith(".")))) {

                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    // Q1 is now an input, so its spinner position is read; spPosition2 is left
                    // untouched in this branch.
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3=spUnit3.getSelectedItemPosition();

                    //Conversions to base units
                    dQ1=units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ3=units.calculateQ(element3BaseUnit,dQ3,spPosition3);


                    //Q2=(Q1^2*Q3)/(4*pi^2)
                    dResult=(Math.pow(dQ1,2)*dQ3)/(4*Math.pow(Math.PI,2));

                    // Same five-significant-digit engineering format; a result such as 0.025
                    // becomes "25E-3" and is shown as "25 x 10^-3".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    String result = decimalFormat.format(dResult).replace("E", " x 10^");

                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    final Dialog customDialog;
                    customDialog = new Dialog(this);
                    customDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    customDialog.setTitle(R.string.result);

                    final TextView tvResult;

                    tvResult=customDialog.findViewById(R.id.tv_result);
                    // The result is labelled with element2 and its base unit, and the dialog
                    // spinner below lists element2's units so conversion uses that quantity.
                    tvResult.setText(element2+" = "+result+" "+element2BaseUnit);       //result Initialization for base unit


                    //Spinner for converting units
                    final Spinner res_spinner;
                    res_spinner=customDialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> dataAdapterQ = new ArrayAdapter<String> (this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapterQ.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(dataAdapterQ);

                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Conversion is keyed on element2BaseUnit, matching the list this
                            // spinner was filled from, so the position maps to the right unit.
                            double calculateResult=units.ConvertToSelected(element2BaseUnit,dResult,res_spinner.getSelectedItemPosition());

                            DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                            String result = decimalFormat.format(calculateResult).replace("E", " x 10^");

                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }

                            tvResult.setText(element2+" = "+result+" "+res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btn_ok = customDialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();

                } else {
                    // Q1 parsed but Q3 failed the check, so the alert names element3.
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter)+ element3);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            } else {
                // The Q1 box failed the check, so the alert names element1 and nothing else is
                // read.
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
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
            String et1 = etQ1.getText().toString();
            if (etQ1.length() > 0 && (!(et1.startsWith(".") && et1.endsWith(".")))) {

                dQ1 = Double.parseDouble(etQ1.getText().toString());
                String et2 = etQ2.getText().toString();
                if (etQ2.length() > 0 && (!(et2.startsWith(".") && et2.endsWith(".")))) {

                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    // Only the known quantities' spinner positions are refreshed; spPosition3
                    // keeps whatever an earlier run stored.
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2=spUnit2.getSelectedItemPosition();

                    //Conversions to base units
                    dQ1=units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ2=units.calculateQ(element2BaseUnit,dQ2,spPosition2);


                    //Q3=(4*pi^2*Q2)/(Q1^2)
                    dResult=(4*Math.pow(Math.PI,2)*dQ2)/Math.pow(dQ1,2);

                    // Formatting mirrors the other branches; a value like 3 is "3E0", shown as "3
                    // ".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                    String result = decimalFormat.format(dResult).replace("E", " x 10^");

                    if (result.endsWith("x 10^0")) {
                        result = result.replace("x 10^0", "");
                    }

                    final Dialog customDialog;
                    customDialog = new Dialog(this);
                    customDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    customDialog.setTitle(R.string.result);

                    final TextView tvResult;

                    tvResult=customDialog.findViewById(R.id.tv_result);
                    // Labelled with element3 and its base unit until the dialog spinner reports a
                    // selection.
                    tvResult.setText(element3+" = "+result+" "+element3BaseUnit);       //result Initialization for base unit


                    //Spinner for converting units
                    final Spinner res_spinner;
                    res_spinner=customDialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> dataAdapterQ = new ArrayAdapter<String> (this,
                            android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapterQ.setDropDownViewResource
                            (android.R.layout.simple_spinner_dropdown_item);
                    res_spinner.setAdapter(dataAdapterQ);

                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Keyed on element3BaseUnit, the same key used to build this spinner's
                            // list, so the index and the unit table agree.
                            double calculateResult=units.ConvertToSelected(element3BaseUnit,dResult,res_spinner.getSelectedItemPosition());

                            DecimalFormat decimalFormat = new DecimalFormat("##0.####E0");
                            String result = decimalFormat.format(calculateResult).replace("E", " x 10^");

                            if (result.endsWith("x 10^0")) {
                                result = result.replace("x 10^0", "");
                            }

                            tvResult.setText(element3+" = "+result+" "+res_spinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    Button btn_ok = customDialog.findViewById(R.id.btn_ok);
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();

                } else {
                    // Q1 parsed but the Q2 box failed the check, so the alert names element2.
                    AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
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
                // The Q1 box failed the check, so the alert names element1.
                AlertDialog alertDialog = new AlertDialog.Builder(MOWA_Calculator_e1E2PISQRTe2de3.this).create();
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
        }else{
            // Reached when none of the three radio buttons is checked; this branch uses the
            // AndroidX AlertDialog with the generic alert_message text instead of naming a
            // quantity.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * Handles the up arrow enabled in onCreate by treating it as a back press; any other menu item
     * falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
