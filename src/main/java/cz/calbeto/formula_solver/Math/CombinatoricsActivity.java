/*
 * Counts selections of k items from n and shows the count as text, with two yes/no spinners
 * choosing whether order matters and whether items may repeat. The click handler checks both
 * inputs, requires n greater than k, then calls one of four counting methods. Each invalid case
 * instead shows a dialog with a single OK button that dismisses it. The counting methods keep no
 * state and work only from their arguments.
 */
package cz.calbeto.formula_solver.Math;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cz.calbeto.formula_solver.R;

import java.util.ArrayList;
import java.util.List;

// Combinatorics

public class CombinatoricsActivity extends AppCompatActivity {
    EditText etNumberOfElements, etChoosingElements;
    TextView tvResult;
    Button btnCalculate;
    Spinner spSequence, spRepeatElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combinatorics);

        etNumberOfElements = findViewById(R.id.et_number_of_elements);
        etChoosingElements = findViewById(R.id.et_choosing_elements);
        spSequence = findViewById(R.id.sp_sequence);
        spRepeatElements = findViewById(R.id.sp_repeat_elements);
        btnCalculate = findViewById(R.id.btn_calculate);
        tvResult = findViewById(R.id.tv_result);

        // Position 0 is no and 1 is yes, and the click handler reads these positions as flags, so
        // reordering this list would flip every choice. The one adapter serves both spinners.
        List<String> YesNo = new ArrayList<>();

        YesNo.add(getString(R.string.no));
        YesNo.add(getString(R.string.yes));

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, YesNo);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spSequence.setAdapter(arrayAdapter);
        spRepeatElements.setAdapter(arrayAdapter);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be filled and parse to a non-zero integer; && stops before
                // parseInt when a field is empty. Negative values pass this check.
                if ((etNumberOfElements.length() > 0 && Integer.parseInt(etNumberOfElements.getText().toString()) != 0) &&
                        (etChoosingElements.length() > 0 && Integer.parseInt(etChoosingElements.getText().toString()) != 0)) {
                    int iRepeat = spRepeatElements.getSelectedItemPosition();
                    int iSequence = spSequence.getSelectedItemPosition();

                    int n = Integer.parseInt(etNumberOfElements.getText().toString());
                    int k = Integer.parseInt(etChoosingElements.getText().toString());

                    // Only n strictly greater than k reaches a formula; n equal to k, such as 3
                    // and 3, shows a message dialog instead.
                    if (n > k) {
                        // Repeat off and order off gives combinations; repeat on and order off
                        // gives combinations with repetition; repeat off and order on gives
                        // variations; the remaining case, both on, gives variations with
                        // repetition.
                        if (iRepeat == 0 && iSequence == 0) {
                            tvResult.setText(getString(R.string.combination) + " " + combination(n, k));
                        } else if (iRepeat == 1 && iSequence == 0) {
                            tvResult.setText(getString(R.string.combination_with_repetition) + " " + combinationWithRepetition(n, k));
                        } else if (iRepeat == 0 && iSequence == 1) {
                            tvResult.setText(getString(R.string.variations) + " " + variations(n, k));
                        } else {
                            tvResult.setText(getString(R.string.variation_with_repetition) + " " + variationWithRepetition(n, k));
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(CombinatoricsActivity.this).create();
                        alertDialog.setMessage(getString(R.string.numEL_choosEL));
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else if (etNumberOfElements.length() != 0 && Integer.parseInt(etNumberOfElements.getText().toString()) != 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(CombinatoricsActivity.this).create();
                    alertDialog.setMessage(getString(R.string.number_of_choos));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    // Here n is empty or zero, whatever k holds.
                    AlertDialog alertDialog = new AlertDialog.Builder(CombinatoricsActivity.this).create();
                    alertDialog.setMessage(getString(R.string.number_of_element));
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Computes n! / (k!(n − k)!) in doubles. For n = 5, k = 2 it is 120 / (2 · 6) = 10. Rounding to
     * the nearest whole number removes the error left by the division. The result shows as a toast
     * and is returned as text such as "10.0".
     */
    public String combination(int n, int k) {
        double actorial_up = 1;
        double actorial_down_1 = 1, actorial_down_2 = 1;
        double Up = n;
        double Down1 = k;
        double Down2 = n - k;

        for (int i = 1; i <= Up; i++)
            actorial_up *= i;
        for (int i = 1; i <= Down1; i++)
            actorial_down_1 *= i;
        for (int i = 1; i <= Down2; i++)
            actorial_down_2 *= i;

        double a = actorial_up / (actorial_down_1 * actorial_down_2);
        // rint already rounds to a whole number, so the floor in the return leaves the value
        // unchanged.
        a = Math.rint(a);

        Toast.makeText(this, "" + a, Toast.LENGTH_LONG).show();

        return Double.toString(Math.floor(a));
    }

    /**
     * Computes C(n + k − 1, k) with factorials in doubles, rounded to a whole number. For n = 3,
     * k = 2 it is 4! / (2! · 2!) = 6.
     */
    public long combinationWithRepetition(int n, int k) {
        double actorial_up = 1;
        double actorial_down_1 = 1, actorial_down_2 = 1;
        // Rewrites the count as plain combinations of n + k − 1 items taken k at a time, so Down2
        // equals n − 1.
        int Up = n + k - 1;
        int Down1 = k;
        int Down2 = (n + k - 1) - k;

        for (int i = 1; i <= Up; i++)
            actorial_up *= i;
        for (int i = 1; i <= Down1; i++)
            actorial_down_1 *= i;
        for (int i = 1; i <= Down2; i++)
            actorial_down_2 *= i;

        // The double quotient is rounded before the cast, so a value such as 5.9999999 becomes 6
        // instead of being truncated to 5.
        return (long) Math.rint(actorial_up / (actorial_down_1 * actorial_down_2));
    }

    /**
     * Computes n! / (n − k)! with factorials in doubles, rounded to a whole number. For n = 5,
     * k = 2 it is 120 / 6 = 20.
     */
    public long variations(int n, int k) {
        double actorial_up = 1;
        double actorial_down = 1;
        int Up = n;
        // Only the factorial of n − k divides, leaving the product n(n − 1)…(n − k + 1).
        int Down = n - k;

        for (int i = 1; i <= Up; i++)
            actorial_up *= i;
        for (int i = 1; i <= Down; i++)
            actorial_down *= i;

        return (long) Math.rint(actorial_up / actorial_down);
    }

    /**
     * Raises n to the power k by repeated long multiplication, starting from n and multiplying k −
     * 1 more times. For n = 3, k = 2 it returns 9; for k = 1 the loop does not run and n is
     * returned.
     */
    public long variationWithRepetition(int n, int k) {
        long result = n;

        for (int i = 1; i < k; i++) {
            result *= n;
        }

        return result;
    }
}
