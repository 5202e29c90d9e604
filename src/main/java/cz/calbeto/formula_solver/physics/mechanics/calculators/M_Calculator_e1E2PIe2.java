/*
 * Runs a two-way calculator for the relation where the first quantity equals 2π times the second.
 * Everything about it comes from Intent extras: the title, formula image, description, quantity
 * names and base units. onCreate wires the radio buttons, input fields and unit spinners, and the
 * calculate button runs calculate(), which uses the checked radio button to pick the quantity to
 * solve for. The answer opens in a result dialog whose own spinner re-expresses it in another
 * unit. That dialog's procedure button fills shared string fields and then calls procedure1() or
 * procedure2() to start another activity with them. Fields such as dResult, strResult, dQ1 and dQ2
 * are shared by calculate() and the dialog listeners, which read them only at the moment they
 * fire.
 */
package cz.calbeto.formula_solver.physics.mechanics.calculators;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cz.calbeto.formula_solver.procedure.procedure_multiplication_1;
import cz.calbeto.formula_solver.procedure.procedure_multiplication_2;

import java.text.DecimalFormat;

public class M_Calculator_e1E2PIe2 extends AppCompatActivity {

    String description;
    String element1;
    String element2;

    /**
     * Read at calculate time and passed to units.calculateQ as an index into the list that
     * units.getList gave for the matching base unit.
     */
    int spPosition1;
    int spPosition2;

    Spinner spUnit1;
    Spinner spUnit2;

    /**
     * Each base-unit key chooses the unit list its spinners show, and labels results before any
     * spinner conversion.
     */
    String element1BaseUnit;
    String element2BaseUnit;

    RadioButton rbElement1;
    RadioButton rbElement2;

    EditText etQ1;
    EditText etQ2;

    Button btnCalculate;

    Units units = new Units();

    TextView tvDescription;

    /**
     * After calculate, dQ1 or dQ2 holds the value returned by units.calculateQ, not the raw input,
     * and the procedure strings print that value with the base-unit label.
     */
    double dQ1;
    double dQ2;
    /**
     * Set once per calculation and labelled with the base unit; the result spinner converts a
     * local copy on each selection and never overwrites it.
     */
    double dResult;


    String strDQ1;
    String strDQ2;
    /**
     * Rewritten by calculate and again by every result-spinner selection, so it always holds the
     * text of the most recent display.
     */
    String strResult;

    /**
     * Filled only inside a procedure-button click, right before procedure1() or procedure2() reads
     * them.
     */
    String text;
    String basicFormula;
    String result;

    ImageView formula_view;

    /**
     * Set only in the second branch and sent only by procedure2(), as the parts of a
     * quantity-equals-fraction layout: solved name, numerator name, denominator, and numeric
     * numerator and denominator.
     */
    String sElementsMain;
    String sElementsUp;
    String sElementsDown;
    String sElementsUpN;
    String sElementsDownN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Action Bar
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // Enabling home-as-up is what makes android.R.id.home reach onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        String name = getIntent().getStringExtra("Name");
        getSupportActionBar().setTitle(name);

        // Must run before every findViewById below, which would otherwise return null.
        setContentView(R.layout.c_2);

        // System navigation bar color
        try {
            // Any Exception while colouring the navigation bar is swallowed so the screen still
            // opens.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e) {
            // ignore
        }

        formula_view = findViewById(R.id.formula_image);
        Bundle extrasImage = getIntent().getExtras();
        // Bundle.getInt returns 0 when the "image" extra is absent.
        int imageId = extrasImage.getInt("image");
        formula_view.setImageResource(imageId);

        description = getIntent().getStringExtra("Description");
        element1 = getIntent().getStringExtra("Element1");
        element1BaseUnit = getIntent().getStringExtra("Element1_Base_Unit");
        element2 = getIntent().getStringExtra("Element2");
        element2BaseUnit = getIntent().getStringExtra("Element2_Base_Unit");

        rbElement1 = findViewById(R.id.rb_element1);
        rbElement2 = findViewById(R.id.rb_element2);

        // Radio labels use the quantity names, so checking one picks the quantity calculate()
        // solves for.
        rbElement1.setText(element1);
        rbElement2.setText(element2);

        etQ1 = findViewById(R.id.et_q1);
        etQ2 = findViewById(R.id.et_q2);

        tvDescription = findViewById(R.id.tv_description);
        tvDescription.setText(description);

        spUnit1 = findViewById(R.id.sp_unit1);
        spUnit2 = findViewById(R.id.sp_unit2);

        // Spinner item selection listener
        spUnit1.setOnItemSelectedListener(new CustomOnItemSelectedListener());
        spUnit2.setOnItemSelectedListener(new CustomOnItemSelectedListener());

        // The selected position in each input spinner later becomes the index passed to
        // units.calculateQ, so the list must come from that quantity's own base unit.
        ArrayAdapter<CharSequence> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit2.setAdapter(adapter2);

        ArrayAdapter<CharSequence> adapter1 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit1.setAdapter(adapter1);

        btnCalculate = findViewById(R.id.btn_calculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double.parseDouble inside calculate throws NumberFormatException on text that is
                // not a number, such as "1.2.3"; it is caught here and shown as the wrong-value
                // alert instead of ending the activity.
                try {
                    calculate();
                } catch (NumberFormatException e) {
                    new AlertDialog.Builder(M_Calculator_e1E2PIe2.this).setTitle(R.string.alert)
                            .setMessage(R.string.wrong_value).setNeutralButton("OK", null).show();
                }
            }
        });
    }

    /**
     * Reads only the field of the quantity not being solved for; with neither radio checked it
     * shows alert_message. Each successful run opens a new Dialog and overwrites the shared result
     * fields.
     */
    public void calculate() {
        if (rbElement1.isChecked()) {
            // An empty field gets the enter-value alert naming element2.
            if (etQ2.length() > 0) {
                // Text that both starts and ends with a dot, such as "." or ".5.", gets the same
                // alert as an empty field, while ".5" passes on and parses as 0.5.
                if (etQ2.getText().toString().startsWith(".") && etQ2.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element2);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ2 = Double.parseDouble(etQ2.getText().toString());
                    spPosition2 = spUnit2.getSelectedItemPosition();
                    // Converted with the selected spinner position; the rest of the branch treats
                    // the returned value as being in element2BaseUnit.
                    dQ2 = units.calculateQ(element2BaseUnit, dQ2, spPosition2);
                    // Example: if calculateQ returns 5, dResult = 2π × 5 = 31.41592...
                    dResult = 6.283185307179586 * dQ2;

                    // Engineering pattern: the exponent is a multiple of 3, and at most 5
                    // significant digits appear (1 minimum integer digit plus 4 fraction digits).
                    // So 31.41592... formats as "31.416E0", 31415.9 as "31.416E3" and 0.00314159
                    // as "3.1416E-3".
                    DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                    strResult = dfWithE.format(dResult);
                    // "31.416E3" becomes "31.416 x 10^3"; a zero exponent's suffix is then
                    // stripped, leaving "31.416 " with its trailing space.
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    // A fresh dialog per calculation; its views are looked up on the dialog, not
                    // the activity.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);

                    tvResult.setText(element1 + " = " + strResult + " " + element1BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Lists the same units as element1's input spinner, so its positions follow
                    // the index scheme units.ConvertToSelected expects for element1BaseUnit.
                    final ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element1BaseUnit));
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter3);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Converts from dResult every time rather than from the last shown
                            // value, so switching units back and forth does not compound.
                            int sres = resSpinner.getSelectedItemPosition();
                            double converted = units.ConvertToSelected(element1BaseUnit, dResult, sres);
                            DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                            strResult = dfWithE.format(converted);
                            strResult = strResult.replace("E", " x 10^");
                            if (strResult.endsWith("x 10^0")) {
                                strResult = strResult.replace("x 10^0", "");
                            }

                            // The label now comes from the selected spinner item instead of the
                            // base unit set when the dialog opened.
                            tvResult.setText(element1 + " = " + strResult + " " + resSpinner.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    Button btnOk = dialog.findViewById(R.id.btn_ok);
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    // The procedure strings are built when this is pressed, from the fields as
                    // they are then; a later calculate run would already have replaced dQ2 and
                    // strResult.
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                            // dQ2 is the converted value, so the procedure shows it with
                            // element2BaseUnit rather than the unit typed.
                            strDQ2 = dfWithE.format(dQ2);
                            strDQ2 = strDQ2.replace("E", " x 10^");

                            if (strDQ2.endsWith("x 10^0")) {
                                strDQ2 = strDQ2.replace("x 10^0", "");
                            }

                            text = element1 + " = ?\n" + element2 + " = " + strDQ2 + " " + element2BaseUnit + "\n";
                            // Two lines: the symbolic formula, then the same formula with the
                            // number substituted.
                            basicFormula = element1 + " = 2\u03C0" + element2 + "\n" + element1 + " = 2\u03C0 x " + strDQ2;
                            // strResult is whatever the result spinner last produced, so the
                            // label appended is the unit selected in that spinner.
                            result = element1 + " = " + strResult + " " + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element1BaseUnit);
                            // Reads the text, basicFormula and result just assigned.
                            procedure1();
                        }
                    });
                    dialog.show();
                }
            } else {
                // Empty etQ2.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element2);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else if (rbElement2.isChecked()) {
            if (etQ1.length() > 0) {
                if (etQ1.getText().toString().startsWith(".") && etQ1.getText().toString().endsWith(".")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle(R.string.alert);
                    alertDialog.setMessage(getString(R.string.enter) + element1);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    dQ1 = Double.parseDouble(etQ1.getText().toString());
                    spPosition1 = spUnit1.getSelectedItemPosition();
                    // Same conversion as the first branch, now with element1's unit list and
                    // spinner.
                    dQ1 = units.calculateQ(element1BaseUnit, dQ1, spPosition1);
                    // Example: if calculateQ returns 100, dResult = 100 / 2π = 15.91549..., which
                    // displays as "15.915 ".
                    dResult = dQ1 / 6.283185307179586;

                    DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                    strResult = dfWithE.format(dResult);
                    strResult = strResult.replace("E", " x 10^");
                    if (strResult.endsWith("x 10^0")) {
                        strResult = strResult.replace("x 10^0", "");
                    }

                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(R.layout.activity_result_dialog);
                    dialog.setTitle(R.string.result);
                    final TextView tvResult = dialog.findViewById(R.id.tv_result);

                    tvResult.setText(element2 + " = " + strResult + " " + element2BaseUnit);

                    final Spinner resSpinner = dialog.findViewById(R.id.res_spinner);
                    // Lists element2's units, matching the base unit that dResult is labelled with
                    // in this branch.
                    final ArrayAdapter<CharSequence> adapter3 = new ArrayAdapter<>(this,
                            android.R.layout.simple_spinner_item, units.getList(element2BaseUnit));
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    resSpinner.setAdapter(adapter3);

                    resSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            int sres = resSpinner.getSelectedItemPosition();
                            // Recomputed from the unchanged dResult, as in the first branch.
                            double converted = units.ConvertToSelected(element2BaseUnit, dResult, sres);
                            DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                            strResult = dfWithE.format(converted);
                            strResult = strResult.replace("E", " x 10^");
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
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnProcedure = dialog.findViewById(R.id.btn_procedure);
                    btnProcedure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DecimalFormat dfWithE = new DecimalFormat("##0.####E0");
                            // Formats the converted input the same way as the result, so 100
                            // becomes "100 " after the zero-exponent suffix is stripped.
                            strDQ1 = dfWithE.format(dQ1);
                            strDQ1 = strDQ1.replace("E", " x 10^");

                            if (strDQ1.endsWith("x 10^0")) {
                                strDQ1 = strDQ1.replace("x 10^0", "");
                            }

                            // Unlike the first branch, the unit follows the number directly and
                            // the unknown is listed last.
                            text = element1 + " = " + strDQ1 + element1BaseUnit + "\n" + element2 + " = ?";
                            basicFormula = element1 + " = 2\u03C0" + element2;
                            // Lays out element2 = element1 / 2π symbolically, and strDQ1 / 2π
                            // numerically for the second fraction.
                            sElementsMain = element2;
                            sElementsUp = element1;
                            sElementsDown = "2\u03C0";
                            sElementsDownN = "2\u03C0";
                            sElementsUpN = "" + strDQ1;
                            // Uses the unit selected in the result spinner, falling back to the
                            // base unit when nothing is selected.
                            result = element2 + " = " + strResult + (resSpinner.getSelectedItem() != null ? resSpinner.getSelectedItem().toString() : element2BaseUnit);
                            // Reads text, basicFormula, result and the five fraction parts just
                            // assigned.
                            procedure2();
                        }
                    });
                    dialog.show();
                }
            } else {
                // Empty etQ1 names element1 in the alert.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(R.string.alert);
                alertDialog.setMessage(getString(R.string.enter) + element1);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            }
        } else {
            // Neither radio button checked. AlertDialog.BUTTON_NEUTRAL here is the shared
            // DialogInterface constant, which the androidx dialog accepts as well.
            androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this).create();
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
     * Sends the three strings under "Text", "BasicFormula" and "Result"; they are meaningful only
     * after the first branch's procedure button has set them.
     */
    public void procedure1() {
        Intent procedure1 = new Intent(this, procedure_multiplication_1.class);
        procedure1.putExtra("Text", text);
        procedure1.putExtra("BasicFormula", basicFormula);
        procedure1.putExtra("Result", result);
        startActivity(procedure1);
    }

    /**
     * Sends text under "Elements" rather than "Text", plus the five fraction parts, which only the
     * second branch's procedure button sets.
     */
    public void procedure2() {
        Intent procedure2 = new Intent(this, procedure_multiplication_2.class);
        procedure2.putExtra("Elements", text);
        procedure2.putExtra("BasicFormula", basicFormula);
        procedure2.putExtra("Result", result);
        procedure2.putExtra("ElementsMain", sElementsMain);
        procedure2.putExtra("ElementsUp", sElementsUp);
        procedure2.putExtra("ElementsDown", sElementsDown);
        procedure2.putExtra("ElementsUpN", sElementsUpN);
        procedure2.putExtra("ElementsDownN", sElementsDownN);
        startActivity(procedure2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every other menu item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
