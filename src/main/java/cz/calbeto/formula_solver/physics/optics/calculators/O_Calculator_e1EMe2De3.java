/*
 * Solves for one unknown among three quantities linked by first = -(second / third), which also
 * gives second = -(first × third) and third = -(second / first). onCreate fills the screen from
 * intent extras (formula image, description, element names and base units) and gives unit lists to
 * the input spinners. The button calls calculate, which reads the checked radio button to pick the
 * unknown, validates the other two fields in order and converts them with Units.calculateQ. It
 * then shows the result in a dialog whose spinner converts the field dResult again with
 * Units.ConvertToSelected.
 */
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
 * Inputs, spinner positions and the last result live in fields rather than locals. Each calculate
 * branch overwrites only the fields it uses, so values from an earlier solve for a different
 * unknown stay in the unused ones.
 */
public class O_Calculator_e1EMe2De3 extends AppCompatActivity {
    Button btnCalculate;
    ImageView formula_view;
    Spinner spUnit1, spUnit2, spUnit3;
    EditText etQ1, etQ2, etQ3;
    RadioButton rbElement1, rbElement2, rbElement3;
    TextView tvDescription;
    /**
     * Element names come from extras. They label the radio buttons, start the result line and are
     * appended to the R.string.enter text in alerts.
     */
    String element1, element2, element3;
    /**
     * The base-unit strings decide which unit list each input spinner gets. They are also the key
     * handed to Units for every conversion.
     */
    String element1BaseUnit, element2BaseUnit, element3BaseUnit, description;
    /**
     * Each dQ field first holds the parsed text, then calculateQ's converted value. dResult is
     * kept in the unknown's base unit and is read later by the result spinner listener.
     */
    double dQ1, dQ2, dQ3, dResult;
    /**
     * These are raw spinner indices, passed unchanged to calculateQ.
     */
    int spPosition1, spPosition2, spPosition3;
    Units units = new Units();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar, so this line needs
        // one. Enabling home-as-up is what lets onOptionsItemSelected receive android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        setContentView(R.layout.c_3);

        // Any Exception from setting the navigation bar colour is swallowed. The default colour
        // stays and the screen still opens.
        try
        {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
        }
        catch (Exception ignored)
        {
        }

        formula_view = findViewById(R.id.formula_image);
        // getExtras() is null for an intent with no extras, which would throw here. getInt yields
        // 0 when "image" is absent.
        int image = getIntent().getExtras().getInt("image");
        formula_view.setImageResource(image);

        // getStringExtra returns null for a missing key. The base-unit strings are dereferenced by
        // equals below, so the launching intent must supply all three.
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

        // A single-blank list for a unitless first quantity, so spUnit1 still has one entry at
        // position 0.
        List<String> listT3 = new ArrayList<String>();
        listT3.add(" ");
        // Only the selected position, not this text, reaches calculateQ, so this order is what
        // ties indices 0 to 4 to the labels the user sees.
        List<String> list = new ArrayList<String>();
        list.add("m");   //0
        list.add("mm");  //1
        list.add("cm");  //2
        list.add("dm");  //3
        list.add("km");  //4

        // A spinner gets an adapter only when its base unit matches the literal tested here.
        // Otherwise it stays empty and getSelectedItemPosition reports
        // AdapterView.INVALID_POSITION (-1), which is then passed to calculateQ.
        if(element1BaseUnit.equals(" ")) {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, listT3);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit1.setAdapter(adapter);
        }

        // Only base unit "m" gives the second and third inputs the length list. spUnit1 never
        // receives it in this activity.
        if(element2BaseUnit.equals("m")) {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit2.setAdapter(adapter);
        }

        if(element3BaseUnit.equals("m")) {
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spUnit3.setAdapter(adapter);
        }

        btnCalculate = findViewById(R.id.btn_calculate);
        // The button is the only path into calculate.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
            }
        });
    }

    /**
     * The checked radio button marks the unknown. Each branch validates the two other fields,
     * computes, formats and shows a dialog, and only the inputs and the operation differ between
     * branches.
     */
    public void calculate() {
        if(rbElement1.isChecked()) {
            // The text is rejected when it is empty, when it both starts and ends with "." (as a
            // lone "." does), or when Double.parseDouble cannot read it, such as "1.2.3" or "-".
            if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) && isNumber(etQ2.getText().toString())) {
                // The second field is checked before the third, so the alert names the first field
                // that fails.
                dQ2 = Double.parseDouble(etQ2.getText().toString());
                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) && isNumber(etQ3.getText().toString())) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    // Positions are read at click time, only after both texts have passed.
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    // The converted values replace the parsed ones in the same fields.
                    dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                    // If both converted values are 6 and 3, dResult = 0 - 6/3 = -2. A zero third
                    // input gives -Infinity, or NaN when the second is zero too, per IEEE double
                    // division, and that value reaches the formatter. Subtracting from 0 turns a
                    // -0.0 quotient into +0.0, so "-0" is never shown.
                    dResult = 0 - dQ2/dQ3;
                    // With at most 3 and at least 1 integer digits, DecimalFormat uses engineering
                    // notation. The exponent is a multiple of 3 and the mantissa has up to 1 + 4 =
                    // 5 significant digits, so -12345.6 gives "-12.346E3" and -0.002 gives
                    // "-2E-3".
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String formatted = df.format(dResult);
                    // "-12.346E3" becomes "-12.346 x 10^3".
                    formatted = formatted.replace("E", " x 10^");
                    // Only exponent 0 produces this ending. "-2E0" becomes "-2 x 10^0", then "-2
                    // ", which leaves a trailing space before the unit text.
                    if(formatted.endsWith("x 10^0")) {
                        formatted = formatted.replace("x 10^0", "");
                    }
                    // A plain Dialog with a custom layout. Its first text shows the value in the
                    // unknown's base unit.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element1 + " = " + formatted + " " + element1BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Units.getList supplies the unit choices for the unknown's base unit. The
                    // index the user picks is later passed to ConvertToSelected.
                    final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    // The listener reads the dResult field when it fires, not a captured copy. It
                    // therefore converts the latest computed value.
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from the base unit to the chosen unit with the same
                            // formatting. The label then shows the selected item's text instead of
                            // the base unit.
                            double result = units.ConvertToSelected(element1BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String formatted = df.format(result);
                            formatted = formatted.replace("E", " x 10^");
                            if (formatted.endsWith("x 10^0")) {
                                formatted = formatted.replace("x 10^0", "");
                            }
                            tvResult.setText(element1 + " = " + formatted + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                        // OK only dismisses the dialog, and nothing from it is stored.
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Reached when the second field passes but the third fails. A framework
                    // AlertDialog with a single neutral button names the missing field.
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                // Reached when the second field fails, before the third is looked at.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element2);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else if(rbElement2.isChecked()) {
            // Solving for the second quantity requires the first, then the third, in that order.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) && isNumber(etQ1.getText().toString())) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ3.length() > 0 && (!etQ3.getText().toString().startsWith(".") || !etQ3.getText().toString().endsWith(".")) && isNumber(etQ3.getText().toString())) {
                    dQ3 = Double.parseDouble(etQ3.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition3 = spUnit3.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ3 = units.calculateQ(element3BaseUnit,dQ3,spPosition3);
                    // With converted inputs 4 and 2.5, dResult = 0 - 4 × 2.5 = -10, shown as
                    // "-10E0", then "-10 ".
                    dResult = 0 - dQ1*dQ3;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String formatted = df.format(dResult);
                    formatted = formatted.replace("E", " x 10^");
                    if(formatted.endsWith("x 10^0")) {
                        formatted = formatted.replace("x 10^0", "");
                    }
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    // The result line uses element2 and its base unit. The spinner below converts
                    // from that same unit.
                    tvResult.setText(element2 + " = " + formatted + " " + element2BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double result = units.ConvertToSelected(element2BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String formatted = df.format(result);
                            formatted = formatted.replace("E", " x 10^");
                            if (formatted.endsWith("x 10^0")) {
                                formatted = formatted.replace("x 10^0", "");
                            }
                            tvResult.setText(element2 + " = " + formatted + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element3);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                // Reached when the first field fails, before the third is looked at.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else if(rbElement3.isChecked()) {
            // Solving for the third quantity requires the first, then the second.
            if(etQ1.length() > 0 && (!etQ1.getText().toString().startsWith(".") || !etQ1.getText().toString().endsWith(".")) && isNumber(etQ1.getText().toString())) {
                dQ1 = Double.parseDouble(etQ1.getText().toString());
                if(etQ2.length() > 0 && (!etQ2.getText().toString().startsWith(".") || !etQ2.getText().toString().endsWith(".")) && isNumber(etQ2.getText().toString())) {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    dQ1 = units.calculateQ(element1BaseUnit,dQ1,spPosition1);
                    dQ2 = units.calculateQ(element2BaseUnit,dQ2,spPosition2);
                    // Divides by the first input. With 2 and 8, dResult = 0 - 8/2 = -4. A zero
                    // first input yields an infinite or NaN result.
                    dResult = 0 - dQ2/dQ1;
                    DecimalFormat df = new DecimalFormat("##0.####E0");
                    String formatted = df.format(dResult);
                    formatted = formatted.replace("E", " x 10^");
                    if(formatted.endsWith("x 10^0")) {
                        formatted = formatted.replace("x 10^0", "");
                    }
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog_without_procedure);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);
                    tvResult.setText(element3 + " = " + formatted + " " + element3BaseUnit);
                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, units.getList(element3BaseUnit));
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter);
                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            double result = units.ConvertToSelected(element3BaseUnit, dResult, resSpinner.getSelectedItemPosition());
                            DecimalFormat df = new DecimalFormat("##0.####E0");
                            String formatted = df.format(result);
                            formatted = formatted.replace("E", " x 10^");
                            if (formatted.endsWith("x 10^0")) {
                                formatted = formatted.replace("x 10^0", "");
                            }
                            tvResult.setText(element3 + " = " + formatted + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    ((Button) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setTitle(R.string.alert);
                    dialog.setMessage(getString(R.string.enter) + element2);
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            } else {
                // Reached when the first field fails, before the second is looked at.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle(R.string.alert);
                dialog.setMessage(getString(R.string.enter) + element1);
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog.show();
            }
        } else {
            // No radio button is checked, so a generic alert asks for a choice. This branch uses
            // the AndroidX AlertDialog.
            final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
            dialog.setTitle(R.string.alert);
            dialog.setMessage(getString(R.string.alert_message));
            // BUTTON_NEUTRAL is inherited from DialogInterface, so the framework constant works
            // for the AndroidX dialog too.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Returns true exactly when Double.parseDouble accepts s. That includes "1e5", "NaN",
     * "Infinity", hex forms like "0x1p3", a trailing "d" or "f", and surrounding spaces, and all
     * of these then reach the calculation. Callers parse the same text a second time after this
     * check.
     */
    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back and returns to whichever screen started this one. Returning
        // true marks the item as handled, and any other item goes to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
