/*
 * Solves one relation between three quantities, Q1 = ½·Q2·Q3², for whichever quantity the user
 * marks as unknown. onCreate fills the labels, formula image and unit lists from the launching
 * intent's extras. The calculate button then runs calculate(), which reads the two known inputs
 * and scales each with units.calculateQ using its spinner position. It evaluates the matching
 * rearranged formula, stores the answer in dResult and shows it in a dialog. That dialog's own
 * unit spinner reformats the same dResult through units.ConvertToSelected whenever the user picks
 * another unit.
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

public class M_Calculator_e1E05e2e3P2 extends AppCompatActivity {
    /**
     * Quantity names and base-unit keys come from intent extras. The names label the radio buttons
     * and the alert and result texts. The base units select the unit lists in Units and the
     * conversions applied to each value.
     */
    String description, element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit;
    EditText etQ1, etQ2, etQ3;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;

    /**
     * Spinner positions and parsed values are overwritten on every calculation; dResult must stay
     * a field because the result spinner's listener reads it after calculate() has returned.
     */
    int spPosition1, spPosition2, spPosition3;
    double dQ1, dQ2, dQ3, dResult;
    ImageView formula_view;

    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here sends android.R.id.home, which onOptionsItemSelected turns
        // into back navigation; the title is the intent's "Name" extra.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.c_3);

        // Any exception while tinting the navigation bar is swallowed, so the screen still opens
        // with the default bar colour.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

        formula_view = findViewById(R.id.formula_image);
        // getExtras() must be non-null here; a missing "image" key makes getInt return 0.
        int formula_id = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(formula_id);

        //Intent Load
        description = getIntent().getStringExtra("Description");

        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");

        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        element3 = getIntent().getStringExtra("Element3");
        element3BaseUnit = getIntent().getStringExtra("Element3_Base_Unit");


        //Object connecting
        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);
        rbElement3 = findViewById(R.id.rb_element3);
        // Which of these three buttons is checked decides the unknown in calculate(); the other
        // two edit fields are then the required inputs.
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

        // Each unit spinner lists the units for its quantity's base unit; calculate() passes the
        // selected position back to Units with that same base unit, so the position indexes this
        // list.
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(dataAdapter1);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(dataAdapter3);

        btnCalculate = findViewById(R.id.btn_calculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Double.parseDouble inside calculate() throws NumberFormatException for text that
                // passes its emptiness check but is not a number, such as "1.2.3"; that is
                // reported here as a wrong-value alert instead of crashing.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Branches are tested in radio order 1, 2, 3, so only the first checked button is used. In
     * each branch the first missing input stops the calculation with an "enter <name>" alert.
     * Values are scaled only after both inputs have parsed.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // Accepts non-empty text unless it both starts and ends with "."; a lone "." is
            // therefore caught here and gets the "enter" alert rather than a parse failure. ".5"
            // and "5." pass through to parseDouble.
            if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) {
                dQ2 = Double.parseDouble(etQ2.getText().toString());

                if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    // Both knowns are scaled by their own base unit and spinner position before
                    // the formula, so the formula always sees the values produced by calculateQ
                    // rather than the raw typed numbers.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);


                    // Q1 = 0.5·Q2·Q3²; for example Q2 = 4 and Q3 = 3 give 0.5·4·9 = 18.
                    dResult = 0.5 * dQ2 * Math.pow(dQ3, 2);

                    // "##0.####E0" gives engineering notation: the exponent is a multiple of 3,
                    // with one to three integer digits and up to five significant digits. For
                    // example, 12345 becomes "12.345E3" and 0.00012 becomes "120E-6".
                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    String resultFormatted = formatter.format(dResult);
                    // Turns "12.345E3" into "12.345 x 10^3". For 18, "18E0" becomes "18 x 10^0",
                    // and the next step strips the suffix, leaving "18 " with a trailing space.
                    resultFormatted = resultFormatted.replace("E", " x 10^");
                    if (resultFormatted.endsWith("x 10^0")) {
                        resultFormatted = resultFormatted.replace("x 10^0", "");
                    }

                    // A plain Dialog is built for every successful calculation; its layout
                    // supplies tv_result, res_spinner and btn_ok.
                    final Dialog resultDialog = new Dialog(M_Calculator_e1E05e2e3P2.this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);

                    final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                    // The first text uses the base-unit label, matching dResult, which is still
                    // the unconverted formula output.
                    tvResult.setText(String.format("%s = %s %s", element1, resultFormatted, element1BaseUnit));
                    final Spinner res_spinner = resultDialog.findViewById(R.id.res_spinner);

                    // The result spinner offers the unit list for the unknown quantity's base
                    // unit, so its positions mean the same as spUnit1's positions.
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(M_Calculator_e1E05e2e3P2.this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    res_spinner.setAdapter(dataAdapter1);
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            int realPosition = res_spinner.getSelectedItemPosition();
                            // The conversion always starts from the stored dResult, so switching
                            // units repeatedly never compounds earlier conversions.
                            double dResNew = units.ConvertToSelected(element1BaseUnit, dResult, realPosition);

                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String resultFormatted = formatter.format(dResNew);
                            resultFormatted = resultFormatted.replace("E", " x 10^");
                            if (resultFormatted.endsWith("x 10^0")) {
                                resultFormatted = resultFormatted.replace("x 10^0", "");
                            }

                            // The selected spinner item's text replaces the base-unit label, and
                            // the number is formatted exactly as in the first display.
                            tvResult.setText(String.format("%s = %s %s", element1, resultFormatted, res_spinner.getSelectedItem().toString()));
                        }

                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });

                    // Only dismisses the dialog; dResult and the fields keep their values until
                    // the next calculation.
                    Button btnCancel = resultDialog.findViewById(R.id.btn_ok);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resultDialog.dismiss();
                        }
                    });

                    resultDialog.show();


                } else {
                    // Reached when Q2 parsed but Q3 is empty or only a dot; the message is the
                    // "enter" string followed by the missing quantity's name.
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
                // The Q2 input is missing, so Q3 is not examined and nothing is computed.
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
            // Solving for Q2 requires Q1 first, then Q3; a missing Q1 is reported before Q3 is
            // checked.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ3.length() > 0 && (!(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith(".")))) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);

                    // Q2 = 2·Q1 / Q3²; for example Q1 = 18 and Q3 = 3 give 36 / 9 = 4. Because
                    // this is double arithmetic, a Q3 of 0 yields Infinity or NaN instead of an
                    // exception, and DecimalFormat prints those symbols.
                    dResult = (2 * dQ1) / Math.pow(dQ3, 2);

                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    String resultFormatted = formatter.format(dResult);
                    resultFormatted = resultFormatted.replace("E", " x 10^");
                    if (resultFormatted.endsWith("x 10^0")) {
                        resultFormatted = resultFormatted.replace("x 10^0", "");
                    }

                    final Dialog resultDialog = new Dialog(M_Calculator_e1E05e2e3P2.this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);

                    final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                    // Labels the answer with element2 and its base unit, since Q2 is the unknown
                    // in this branch.
                    tvResult.setText(String.format("%s = %s %s", element2, resultFormatted, element2BaseUnit));
                    final Spinner res_spinner = resultDialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(M_Calculator_e1E05e2e3P2.this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    res_spinner.setAdapter(dataAdapter1);
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            int realPosition = res_spinner.getSelectedItemPosition();
                            // Conversion keys on element2BaseUnit here, because the answer is a Q2
                            // value.
                            double dResNew = units.ConvertToSelected(element2BaseUnit, dResult, realPosition);

                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String resultFormatted = formatter.format(dResNew);
                            resultFormatted = resultFormatted.replace("E", " x 10^");
                            if (resultFormatted.endsWith("x 10^0")) {
                                resultFormatted = resultFormatted.replace("x 10^0", "");
                            }

                            tvResult.setText(String.format("%s = %s %s", element2, resultFormatted, res_spinner.getSelectedItem().toString()));
                        }

                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });

                    Button btnCancel = resultDialog.findViewById(R.id.btn_ok);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resultDialog.dismiss();
                        }
                    });

                    resultDialog.show();


                } else {
                    // Q1 parsed but Q3 is missing, so the alert names element3.
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
                // Q1 is missing in the solve-for-Q2 branch, so the alert names element1.
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
            // Solving for Q3 requires Q1 and Q2, checked in that order.
            if (etQ1.length() > 0 && (!(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());

                if (etQ2.length() > 0 && (!(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());

                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();

                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);

                    // Q3 = √(2·Q1 / Q2); for example Q1 = 18 and Q2 = 4 give √9 = 3. Only the
                    // non-negative root is returned; a negative ratio gives NaN, and Q2 = 0 gives
                    // Infinity or NaN.
                    dResult = Math.sqrt((2 * dQ1) / dQ2);

                    DecimalFormat formatter = new DecimalFormat("##0.####E0");
                    String resultFormatted = formatter.format(dResult);
                    resultFormatted = resultFormatted.replace("E", " x 10^");
                    if (resultFormatted.endsWith("x 10^0")) {
                        resultFormatted = resultFormatted.replace("x 10^0", "");
                    }

                    final Dialog resultDialog = new Dialog(M_Calculator_e1E05e2e3P2.this);
                    resultDialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    resultDialog.setTitle(R.string.result);

                    final TextView tvResult = resultDialog.findViewById(R.id.tv_result);
                    // Labels the answer with element3 and its base unit, since Q3 is the unknown
                    // in this branch.
                    tvResult.setText(String.format("%s = %s %s", element3, resultFormatted, element3BaseUnit));
                    final Spinner res_spinner = resultDialog.findViewById(R.id.res_spinner);

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(M_Calculator_e1E05e2e3P2.this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    res_spinner.setAdapter(dataAdapter1);
                    res_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                            int realPosition = res_spinner.getSelectedItemPosition();
                            // Conversion keys on element3BaseUnit here, because the answer is a Q3
                            // value.
                            double dResNew = units.ConvertToSelected(element3BaseUnit, dResult, realPosition);

                            DecimalFormat formatter = new DecimalFormat("##0.####E0");
                            String resultFormatted = formatter.format(dResNew);
                            resultFormatted = resultFormatted.replace("E", " x 10^");
                            if (resultFormatted.endsWith("x 10^0")) {
                                resultFormatted = resultFormatted.replace("x 10^0", "");
                            }

                            tvResult.setText(String.format("%s = %s %s", element3, resultFormatted, res_spinner.getSelectedItem().toString()));
                        }

                        public void onNothingSelected(AdapterView<?> adapter) {
                        }
                    });

                    Button btnCancel = resultDialog.findViewById(R.id.btn_ok);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            resultDialog.dismiss();
                        }
                    });

                    resultDialog.show();


                } else {
                    // Q1 parsed but Q2 is missing, so the alert names element2.
                    final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
                // Q1 is missing in the solve-for-Q3 branch, so the alert names element1.
                final AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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
            // No radio button is checked, so there is no unknown to solve for; the alert_message
            // string is shown and nothing is computed.
            final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1E05e2e3P2.this).create();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handles the up arrow enabled in onCreate as a back press; every other menu item goes to
        // the default handling.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
