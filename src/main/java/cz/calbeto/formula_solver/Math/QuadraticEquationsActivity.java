/*
 * Reads the coefficients a, b and c from three text fields when the button is tapped, solves ax² +
 * bx + c = 0 and writes either the roots or a message into the result view. Degenerate inputs are
 * handled first: all zero, then a = 0 with b = 0, then the linear case. Otherwise the discriminant
 * chooses between two real roots, one root or none. Input that fails to parse is caught and
 * reported with the wrong_value message.
 */
package cz.calbeto.formula_solver.Math;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cz.calbeto.formula_solver.R;

import java.text.DecimalFormat;

public class QuadraticEquationsActivity extends AppCompatActivity {
    /**
     * Element of user interfaces. {etA, etB, etC} numeric coefficients a, b, c
     * of the equation. {tvResult} text field for displaying result. {btnCalculate} button to
     * calculation
     */
    EditText etA, etB, etC;
    TextView tvResult;
    Button btnCalculate;
    /**
     * This pattern prints at most three fraction digits, drops trailing zeros and keeps at least
     * one integer digit, so 1/3 shows as "0.333". Every value passed to it has 0.0 added first,
     * which turns -0.0 into 0.0. For example, b = 2 and c = 0 gives -c / b = -0.0, which would
     * otherwise print as "-0".
     */
    DecimalFormat df = new DecimalFormat("##0.###");

    /**
     * Load user interfaces and set listener
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_quadratic_equations);

        etA = findViewById(R.id.et_a);
        etB = findViewById(R.id.et_b);
        etC = findViewById(R.id.et_c);
        tvResult = findViewById(R.id.tv_result);
        btnCalculate = findViewById(R.id.btn_calculate);

        // Set listener
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Double.parseDouble accepts decimal numbers such as "1.5"; an empty or
                    // non-numeric field throws and ends in the wrong_value message below.
                    double a = Double.parseDouble(etA.getText().toString());
                    double b = Double.parseDouble(etB.getText().toString());
                    double c = Double.parseDouble(etC.getText().toString());
                    double x1, x2;
                    double d;

                    // The all-zero case is tested first, so the b == 0 sub-case of the a == 0
                    // branch below only sees a nonzero c.
                    if (a == 0 && b == 0 && c == 0) {
                        // Not quadratic equations
                        runOnUiThread(new Runnable() {
                            // onClick already runs on the main thread, so runOnUiThread runs this
                            // at once.
                            @Override
                            public void run() {
                                tvResult.setText(getString(R.string.no_quadratic_equation));
                            }
                        });
                    } else if (a == 0) {
                        // With a = 0 and b = 0, the input reduces to c = 0 where c is nonzero,
                        // which has no solution.
                        if (b == 0) {
                            // Not equation
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvResult.setText(getString(R.string.no_equation));
                                }
                            });
                        } else {
                            // Linear equation
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Solves bx + c = 0. Example: b = 2, c = -5 gives -c / b =
                                    // 2.5, shown as x = 2.5.
                                    tvResult.setText("x = " + df.format(-c / b + 0.0) + "\n" +
                                                getString(R.string.linear_equation));
                                }
                            });
                        }
                    } else {
                        d = Math.pow(b, 2) - 4 * a * c;

                        // Example: a = 1, b = -3 and c = 2 give d = 9 - 8 = 1. Then x1 = (3 - 1) /
                        // 2 = 1 and x2 = (3 + 1) / 2 = 2, with x1 always the smaller root when a
                        // is positive.
                        if (d > 0) {
                            // Two real solutions
                            x1 = (-b - Math.sqrt(d)) / (2 * a);
                            x2 = (-b + Math.sqrt(d)) / (2 * a);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Roots are shown to three decimal places, so non-integer
                                    // roots keep their decimal part.
                                    tvResult.setText("x1 = " + df.format(x1 + 0.0) + "\n" +
                                            "x2 = " + df.format(x2 + 0.0));
                                }
                            });
                        } else if (d == 0) {
                            // One solution
                            x1 = (-b - Math.sqrt(d)) / (2 * a);
                            // Only an exact zero discriminant reaches this branch. Here sqrt(0) is
                            // 0, so x1 is -b / (2a); for example, a = 1, b = 2 and c = 1 give x =
                            // -1.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvResult.setText("x = " + df.format(x1 + 0.0));
                                }
                            });
                        } else {
                            // No real solution
                            runOnUiThread(new Runnable() {
                                // A negative discriminant means complex roots. These are not
                                // computed; only a message is shown.
                                @Override
                                public void run() {
                                    tvResult.setText(getString(R.string.no_real_solution));
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvResult.setText(getString(R.string.wrong_value));
                        }
                    });
                }
            }
        });
    }
}
