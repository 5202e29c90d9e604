/*
 * Solves a three-quantity relation where the first quantity equals the square of the second
 * divided by twice the third, for whichever quantity the checked radio button names. onCreate
 * reads the labels, base units, title, description and formula image from the launching intent,
 * fills each unit spinner from Units.getList, and wires the Calculate button to calculate.
 * calculate parses the two other inputs, passes each through Units.calculateQ with its spinner
 * position, applies the rearranged formula, and shows the result in a dialog whose own spinner
 * re-expresses it through Units.ConvertToSelected. The numeric fields are shared between these
 * steps and are overwritten on every run.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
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

import cz.calbeto.formula_solver.CustomOnItemSelectedListener;
import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.Units;

import java.text.DecimalFormat;

public class M_Calculator_e1Ee2p2D2e3 extends AppCompatActivity {
    TextView tvName;
    TextView tvDescription;
    ImageView formula_view;
    RadioButton rbElement1;
    RadioButton rbElement2;
    RadioButton rbElement3;
    /**
     * Input boxes for the three quantities; a calculation reads only the two not being solved for,
     * and the third box is ignored even if it is filled.
     */
    EditText etQ1, etQ2, etQ3;
    Spinner spUnit1, spUnit2, spUnit3;
    Button btnCalculate;
    String description;
    /**
     * Working values. Each run parses the needed inputs into dQ1 to dQ3 again, then replaces them
     * with what Units.calculateQ returns. dResult stays set after calculate returns because the
     * result dialog's spinner listener reads it later.
     */
    double dQ1, dQ2, dQ3, dResult;
    String element1, element1BaseUnit, element2, element2BaseUnit, element3, element3BaseUnit, strLine;
    /**
     * Selected indexes of the input spinners, read just before conversion; they index the list
     * that Units.getList returned for that spinner's base unit.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; here it removes
        // the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c_3);

        formula_view = findViewById(R.id.formula_image);
        // getExtras() must be non-null, so the launching intent has to carry extras; if the
        // "image" key is absent, getInt returns 0.
        int pic = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(pic);

        // All of these strings come from intent extras, and a missing key yields null. The
        // base-unit strings are the keys passed to every Units call, so the spinner lists, the
        // conversions and the result label all depend on them.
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
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("Name"));
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);
        spUnit3 = findViewById(R.id.sp_unit3);

        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit3.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // Each input spinner lists the units Units.getList returns for its base unit. The position
        // chosen here is later passed to Units.calculateQ, so the list order and that method's
        // handling of positions must stay aligned.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit3.setAdapter(adapter);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NumberFormatException from Double.parseDouble is caught. Text that passes
                // the empty-or-dot check but is still not a number, such as "1.2.3" or "-", shows
                // the wrong_value alert, and any other exception still propagates.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Picks the unknown from the checked radio button and solves for it. Each branch follows the
     * same order: validate and parse the two known inputs, returning after the first alert so
     * nothing is computed; read the spinners and convert both values; compute; format; then build
     * the result dialog. If no radio button is checked, only the alert_message dialog appears.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // The check rejects an empty box and any text that both starts and ends with a dot,
            // such as "." or "..". ".5" and "5." pass because only one end is a dot, and
            // Double.parseDouble reads them as 0.5 and 5.0.
            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith("."))) {
                // dQ2 is stored before dQ3 is validated, so an early return can leave it holding a
                // raw parsed value; every run parses again before using it.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                // The message appends the field's label to the enter string to name the missing
                // quantity. The return skips every later step, so no partial result is shown.
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            // Spinner positions are read only after both inputs pass. Conversion overwrites the
            // parsed fields in place, so from here on dQ2 and dQ3 hold converted values.
            spPosition2 = spUnit2.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Solving for the first quantity: q1 = q2^2 / (2 * q3). For example, q2 = 4 and q3 = 2
            // give 16 / 4 = 4. A zero q3 divides by zero in double arithmetic and gives Infinity,
            // or NaN when q2 is also zero, rather than an exception.
            dResult = Math.pow(dQ2, 2.0) / (2.0 * dQ3);

            // The pattern ##0.####E0 gives engineering notation: the exponent is a multiple of
            // three, with one to three integer digits and at most five significant digits. So
            // 12345.678 formats as 12.346E3 and is shown as "12.346 x 10^3".
            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = (df.format(dResult)).replace("E", " x 10^");
            // A zero exponent is dropped: 4 formats as 4E0, becomes "4 x 10^0", and the replace
            // leaves "4 " with its trailing space.
            if (strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            // The result dialog uses one layout in all three branches; only the label, the base
            // unit and the unit list differ.
            final Dialog dialog = new Dialog(M_Calculator_e1Ee2p2D2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            // The result spinner lists the units for the solved quantity's base unit, so its
            // positions mean the same as in that quantity's input spinner.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
                    // Each selection converts from dResult, the value held in the field, and not
                    // from the text on screen, so switching units back and forth does not compound
                    // rounding.
                    double r =  units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = (df.format(r)).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    // This line labels the value with the spinner's item text, where the first
                    // text used the base-unit string.
                    tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // OK only dismisses the dialog; nothing is reset, so the inputs and fields keep their
            // values for the next run.
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            if (etQ3.length() > 0 && !(etQ3.getText().toString().startsWith(".") && etQ3.getText().toString().endsWith("."))) {
                dQ3 = Double.parseDouble(etQ3.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element3);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            // Here q1 and q3 are converted and q2 is the unknown, so spUnit2 is not read.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition3 = spUnit3.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ3 = units.calculateQ(element3BaseUnit, dQ3, spPosition3);
            // Solving for the second quantity rearranges to q2 = sqrt(2 * q1 * q3): q1 = 4 and q3
            // = 2 give sqrt(16) = 4. Only the non-negative root is returned, and a negative
            // product makes Math.sqrt return NaN.
            dResult = Math.sqrt(2.0 * dQ1 * dQ3);

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = (df.format(dResult)).replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2p2D2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
                    // This is the same conversion as in the first branch, keyed on
                    // element2BaseUnit so it matches the adapter built just above.
                    double r =  units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = (df.format(r)).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element2 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } else if (rbElement3.isChecked()) {
            if (etQ1.length() > 0 && !(etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith("."))) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            if (etQ2.length() > 0 && !(etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")))  {
                dQ2 = Double.parseDouble(etQ2.getText().toString());
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();

                return;
            }

            // Here q1 and q2 are converted; spUnit3 belongs to the unknown and is ignored.
            spPosition1 = spUnit1.getSelectedItemPosition();
            spPosition2 = spUnit2.getSelectedItemPosition();
            dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
            dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
            // Solving for the third quantity: q3 = q2^2 / (2 * q1). q2 = 4 and q1 = 2 give 16 / 4
            // = 4. Because q2 is squared, its sign never changes the result, and q1 = 0 yields
            // Infinity or NaN instead of an exception.
            dResult = Math.pow(dQ2, 2.0) / (2.0 * dQ1);

            DecimalFormat df = new DecimalFormat("##0.####E0");
            String strResult = (df.format(dResult)).replace("E", " x 10^");
            if(strResult.endsWith("x 10^0")) {
                strResult = strResult.replace("x 10^0", "");
            }

            final Dialog dialog = new Dialog(M_Calculator_e1Ee2p2D2e3.this);
            dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
            dialog.setTitle(R.string.result);
            final TextView tvResult = dialog.findViewById(R.id.tv_result);
            tvResult.setText(element3 + " = " + strResult + " " + element3BaseUnit);
            final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            resSpinner.setAdapter(adapter);

            resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long Id) {
                    // The listener converts dResult with element3BaseUnit, the same key used for
                    // this dialog's unit list.
                    double r =  units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String strResult = (df.format(r)).replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }
                    tvResult.setText(element3 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button btnOk = dialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Reached only when no radio button is checked. This branch builds the androidx
            // AlertDialog while the others use android.app.AlertDialog; BUTTON_NEUTRAL is the same
            // DialogInterface constant for both.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(M_Calculator_e1Ee2p2D2e3.this).create();
            alertDialog.setTitle(R.string.alert);
            alertDialog.setMessage(getString(R.string.alert_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }
}
