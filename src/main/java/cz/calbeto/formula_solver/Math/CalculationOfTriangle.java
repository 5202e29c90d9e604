/*
 * Solves a triangle from three values entered in one of five modes and shows all its sides,
 * angles, area, perimeter, heights, medians, inradius and circumradius. The modes are three sides,
 * two sides with the angle between them, two sides with an angle opposite one, and two
 * angle-and-side combinations. The spinner choice relabels the three input fields and, on click,
 * selects which solver receives the parsed field values in field order. Each solver first derives
 * any missing sides so it holds a, b and c, then builds one text block whose shared tail from
 * strings works from the three sides alone. Angles are in degrees throughout.
 */
package cz.calbeto.formula_solver.Math;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cz.calbeto.formula_solver.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// Planimetry Calculation

public class CalculationOfTriangle extends AppCompatActivity {
    Spinner spChoose;
    EditText editText1, editText2, editText3;
    TextView textView1, textView2, textView3, tvResult;
    Button btnCalculate;

    /**
     * Used for every number shown: at least one integer digit and at most three decimals, so
     * 36.8698976 shows as 36.87 and 90.0 as 90.
     */
    DecimalFormat df = new DecimalFormat("##0.###");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_of_triangle);

        spChoose = findViewById(R.id.sp_choose);
        editText1 = findViewById(R.id.edit_text1);
        editText2 = findViewById(R.id.edit_text2);
        editText3 = findViewById(R.id.edit_text3);
        textView1 = findViewById(R.id.text_view1);
        textView2 = findViewById(R.id.text_view2);
        textView3 = findViewById(R.id.text_view3);
        tvResult = findViewById(R.id.tv_result);
        btnCalculate = findViewById(R.id.btn_calculate);

        // The order of these entries fixes positions 0 to 4, which both listeners switch on; only
        // the first label is a literal, the others come from string resources.
        List<String> list = new ArrayList<>();
        list.add("SSS");
        list.add(getString(R.string.SAS));
        list.add(getString(R.string.SSA));
        list.add(getString(R.string.ASA));
        list.add(getString(R.string.AAS));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spChoose.setAdapter(arrayAdapter);

        // These are the same labels as position 0, so the fields carry the SSS labels from the
        // start.
        textView1.setText("a = ");
        textView2.setText("b = ");
        textView3.setText("c = ");

        spChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each label set lists the values in the order the matching solver takes its
                // parameters, e.g. position 1 shows a, γ, b for sus(a, γ, b). Changing a label
                // order here without changing the solver's parameter order would send a value to
                // the wrong parameter.
                switch (position) {
                    case 0:
                        textView1.setText("a = ");
                        textView2.setText("b = ");
                        textView3.setText("c = ");
                        break;
                    case 1:
                        textView1.setText("a = ");
                        textView2.setText("\u03B3 = ");
                        textView3.setText("b = ");
                        break;
                    case 2:
                        textView1.setText("a = ");
                        textView2.setText("b = ");
                        textView3.setText("\u03B2 = ");
                        break;
                    case 3:
                        textView1.setText("\u03B1 = ");
                        textView2.setText("c = ");
                        textView3.setText("\u03B2 = ");
                        break;
                    case 4:
                        textView1.setText("\u03B1 = ");
                        textView2.setText("\u03B2 = ");
                        textView3.setText("a = ");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is rejected when any field is empty or is exactly the text 0; other
                // spellings of zero such as 0.0 pass this check and reach the solver. Text that
                // Double.parseDouble cannot read is caught below and shows the same wrong-value
                // message.
                if (editText1.getText().toString().length() > 0 && editText2.getText().toString().length() > 0 &&
                        editText3.getText().toString().length() > 0 && !editText1.getText().toString().equals("0")
                        && !editText2.getText().toString().equals("0") && !editText3.getText().toString().equals("0")) {
                    try {
                    // Sends the three field values, in field order, to the solver for the current
                    // spinner position, so field 1 is always the solver's first parameter.
                    switch (spChoose.getSelectedItemPosition()) {
                        case 0:
                            tvResult.setText(sss(
                                    Double.parseDouble(editText1.getText().toString()),
                                    Double.parseDouble(editText2.getText().toString()),
                                    Double.parseDouble(editText3.getText().toString())));
                            break;

                        case 1:
                            tvResult.setText(sus(
                                    Double.parseDouble(editText1.getText().toString()),
                                    Double.parseDouble(editText2.getText().toString()),
                                    Double.parseDouble(editText3.getText().toString())));
                            break;

                        case 2:
                            tvResult.setText(ssu(
                                    Double.parseDouble(editText1.getText().toString()),
                                    Double.parseDouble(editText2.getText().toString()),
                                    Double.parseDouble(editText3.getText().toString())));
                            break;

                        case 3:
                            tvResult.setText(usu(
                                    Double.parseDouble(editText1.getText().toString()),
                                    Double.parseDouble(editText2.getText().toString()),
                                    Double.parseDouble(editText3.getText().toString())));
                            break;

                        case 4:
                            tvResult.setText(uus(
                                    Double.parseDouble(editText1.getText().toString()),
                                    Double.parseDouble(editText2.getText().toString()),
                                    Double.parseDouble(editText3.getText().toString())));
                            break;
                    }
                    } catch (NumberFormatException e) {
                        tvResult.setText(getString(R.string.wrong_value));
                    }
                } else {
                    tvResult.setText(getString(R.string.wrong_value));
                }
            }
        });
    }

    /**
     * Uses the law of cosines, cos α = (b² + c² − a²) / 2bc, written with both signs flipped. For
     * 3, 4, 5 this is (9 − 16 − 25) / −40 = 0.8, so α ≈ 36.87°. β comes from the law of cosines
     * too: cos β = (9 + 25 − 16) / 30 = 0.6, so β ≈ 53.13° and γ = 90°.
     */
    public String sss(double a, double b, double c) {
        // acos yields radians from 0 to π, converted here to degrees, so α lies between 0° and
        // 180°. Side lengths that cannot form a triangle push the cosine outside −1 to 1, and acos
        // then returns NaN.
        double α = (Math.toDegrees(Math.acos((Math.pow(a, 2) - Math.pow(b, 2) - Math.pow(c, 2)) / (0 - 2 * b * c))));
        double β = Math.toDegrees(Math.acos((Math.pow(a, 2) + Math.pow(c, 2) - Math.pow(b, 2)) / (2 * a * c)));

        String result = getString(R.string.sides) + ": \n a = " + df.format(a) + "\n b = " + df.format(b) + "\n c = " + df.format(c) + "\n \n";
        // The area is half of base a times the height to a, which calculateHeight gets from
        // Heron's formula; for 3, 4, 5 the height is 12 / 3 = 4 and the area 4 · 3 / 2 = 6.
        result += getString(R.string.area) + " " + df.format(calculateArea(calculateHeight(a, b, c), a)) + "\n";
        result += getString(R.string.perimeter) + " " + df.format(calculatePerimeter(a, b, c)) + "\n\n";
        // γ is not computed separately but taken as what remains of 180° after α and β.
        result += getString(R.string.angles) + ": \n \u03B1 = " + df.format(α) + "\u00b0 \n \u03B2 = " + df.format(β) +
                "\u00b0 \n" + "\u03B3 = " + df.format((180 - β - α)) + "\u00b0" + "\n\n";

        result += strings(a, b, c);

        return result;
    }

    /**
     * Takes two sides and the angle between them. It gets c from the law of cosines, c² = a² + b²
     * − 2ab cos γ, then α as in sss, and β is what remains of 180°. For a = 3, b = 4, γ = 90° this
     * gives c = 5, α ≈ 36.87° and β ≈ 53.13°.
     */
    public String sus(double a, double γ, double b) {
        double c = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2) - 2 * a * b * Math.cos(Math.toRadians(γ)));
        double α = (Math.toDegrees(Math.acos((Math.pow(a, 2) - Math.pow(b, 2) - Math.pow(c, 2)) / (0 - 2 * b * c))));

        String result = getString(R.string.sides) + ": \n a = " + df.format(a) + "\n b = " + df.format(b) + "\n c = " + df.format(c) + "\n \n";
        result += getString(R.string.area) + " " + df.format(calculateArea(calculateHeight(a, b, c), a)) + "\n";
        result += getString(R.string.perimeter) + " " + df.format(calculatePerimeter(a, b, c)) + "\n\n";
        result += getString(R.string.angles) + ": \n \u03B1 = " + df.format(α) + "\u00b0 \n \u03B2 = " + df.format((180 - α - γ)) +
                "\u00b0 \n" + " \u03B3 = " + df.format(γ) + "\u00b0" + "\n\n";

        result += strings(a, b, c);

        return result;
    }

    /**
     * Takes sides a and b and the angle β opposite b. α comes from the law of sines, sin α = a sin
     * β / b; asin returns only angles from −90° to 90°, so α is the acute solution, and a ratio
     * above 1 gives NaN. γ = 180 − α − β then yields c by the law of cosines. For a = 3, b = 5, β
     * = 90°: sin α = 0.6, α ≈ 36.87°, γ ≈ 53.13° and c = 4.
     */
    public String ssu(double a, double b, double β) {
        double α = (Math.toDegrees(Math.asin((Math.sin(Math.toRadians(β)) * a) / b)));
        double c = Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2) - 2 * a * b * Math.cos(Math.toRadians(180 - α - β)));

        String result = getString(R.string.sides) + ": \n a = " + df.format(a) + "\n b = " + df.format(b) + "\n c = " + df.format(c) + "\n \n";
        result += getString(R.string.area) + " " + df.format(calculateArea(calculateHeight(a, b, c), a)) + "\n";
        result += getString(R.string.perimeter) + " " + df.format(calculatePerimeter(a, b, c)) + "\n\n";
        result += getString(R.string.angles) + ": \n \u03B1 = " + df.format(α) + "\u00b0 \n \u03B2 = " + df.format(β) +
                "\u00b0 \n" + " \u03B3 = " + df.format((180 - α - β)) + "\u00b0" + "\n\n";

        result += strings(a, b, c);

        return result;
    }

    /**
     * Takes the two angles at side c and the side c between them. Both missing sides come from the
     * law of sines, dividing by the sine of γ = 180 − α − β. For α = β = 60° and c = 2, γ is 60°
     * and a = b = 2.
     */
    public String usu(double α, double c, double β) {
        double a = ((Math.sin(Math.toRadians(α)) * c) / Math.sin(Math.toRadians(180 - α - β)));
        double b = ((Math.sin(Math.toRadians(β)) * c) / Math.sin(Math.toRadians(180 - α - β)));

        String result = getString(R.string.sides) + ": \n a = " + df.format(a) + "\n b = " + df.format(b) + "\n c = " + df.format(c) + "\n \n";
        result += getString(R.string.area) + " " + df.format(calculateArea(calculateHeight(a, b, c), a)) + "\n";
        result += getString(R.string.perimeter) + " " + df.format(calculatePerimeter(a, b, c)) + "\n\n";
        result += getString(R.string.angles) + ": \n \u03B1 = " + df.format(α) + "\u00b0 \n \u03B2 = " + df.format(β) + "\u00b0 " + "\n \u03B3 = " + df.format((180 - α - β)) +
                "\u00b0\n" + "\n";

        result += strings(a, b, c);

        return result;
    }

    /**
     * Takes angles α and β and side a opposite α. The law of sines scales a by sin γ / sin α for c
     * and by sin β / sin α for b. For α = 30°, β = 60°, a = 1: γ = 90°, c = 1 / 0.5 = 2 and b ≈
     * 1.732.
     */
    public String uus(double α, double β, double a) {
        double c = ((Math.sin(Math.toRadians(180 - α - β)) * a) / Math.sin(Math.toRadians(α)));
        double b = ((Math.sin(Math.toRadians(β)) * a) / Math.sin(Math.toRadians(α)));

        String result = getString(R.string.sides) + ": \n a = " + df.format(a) + "\n b = " + df.format(b) + "\n c = " + df.format(c) + "\n \n";
        result += getString(R.string.area) + " " + df.format(calculateArea(calculateHeight(a, b, c), a)) + "\n";
        result += getString(R.string.perimeter) + " " + df.format(calculatePerimeter(a, b, c)) + "\n\n";
        result += getString(R.string.angles) + ": \n \u03B1 = " + df.format(α) + "\u00b0 \n \u03B2 = " + df.format(β) + "\u00b0 " + "\n \u03B3 = " + df.format((180 - α - β)) +
                "\u00b0\n" + "\n";

        result += strings(a, b, c);

        return result;
    }

    /**
     * Half of a base times its height; callers pass the height to that same side as vx.
     */
    public double calculateArea(double vx, double x) {
        return ((vx * x) / 2);
    }

    public double calculatePerimeter(double a, double b, double c) {
        return (a + b + c);
    }

    /**
     * Returns the height to the first argument: Heron's area sqrt(p(p − a)(p − b)(p − c)), with p
     * the half perimeter, doubled and divided by a. The other two arguments may come in either
     * order, which strings relies on to get all three heights.
     */
    public double calculateHeight(double a, double b, double c) {
        double p = ((a + b + c) / 2);
        return (Math.sqrt(p * (p - a) * (p - b) * (p - c)) * 2) / a;
    }

    /**
     * Length of the median to the third argument, half of sqrt(2x² + 2y² − z²); the first two
     * arguments are interchangeable. For sides 3, 4, 5 the median to 5 is 0.5 · sqrt(18 + 32 − 25)
     * = 2.5.
     */
    public double calculateMedian(double a, double b, double c) {
        return 0.5 * Math.sqrt(((Math.pow(a, 2)) * 2) + ((Math.pow(b, 2)) * 2) - ((Math.pow(c, 2))));
    }

    /**
     * Area divided by the half perimeter, folded into one root: sqrt((p − a)(p − b)(p − c) / p).
     * For 3, 4, 5, p = 6 and r = sqrt(6 / 6) = 1.
     */
    public double calculateInradius(double a, double b, double c) {
        double p = ((a + b + c) / 2);
        return Math.sqrt(((p - a) * (p - b) * (p - c)) / p);
    }

    /**
     * abc divided by four times the Heron area; for 3, 4, 5 that is 60 / (4 · 6) = 2.5.
     */
    public double calculateCircumradius(double a, double b, double c) {
        double p = ((a + b + c) / 2);
        return (a * b * c) / (4 * Math.sqrt(p * (p - a) * (p - b) * (p - c)));
    }

    /**
     * Builds the part of the result that all five solvers share, from the three sides alone. Each
     * height and median call rotates the arguments so the named side comes first for
     * calculateHeight and last for calculateMedian.
     */
    public String strings(double a, double b, double c) {
        String result = getString(R.string.heights) + ": \n";
        result += getString(R.string.h) + "a = " + df.format(calculateHeight(a, b, c)) + "\n";
        result += getString(R.string.h) + "b = " + df.format(calculateHeight(b, a, c)) + "\n";
        result += getString(R.string.h) + "c = " + df.format(calculateHeight(c, a, b)) + "\n\n";
        result += getString(R.string.median) + ": \n";
        result += getString(R.string.m) + "a = " + df.format(calculateMedian(c, b, a)) + "\n";
        result += getString(R.string.m) + "b = " + df.format(calculateMedian(c, a, b)) + "\n";
        result += getString(R.string.m) + "c = " + df.format(calculateMedian(a, b, c)) + "\n\n";
        result += getString(R.string.inradius) + ": r = " + df.format(calculateInradius(a, b, c)) + "\n";
        result += getString(R.string.circumradius) + ": R = " + df.format(calculateCircumradius(a, b, c));

        return result;
    }
}
