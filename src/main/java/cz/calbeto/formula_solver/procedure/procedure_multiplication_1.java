/*
 * Shows a multiplication step from three Intent extras: Text goes into output, BasicFormula into
 * basic_formula and Result into result, each set once in onCreate.
 */
package cz.calbeto.formula_solver.procedure;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.R;

public class procedure_multiplication_1 extends AppCompatActivity {
    TextView output, basicFormula, result;
    String text, sFormula, sResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_multiplication_1);

        this.output = this.findViewById(R.id.output);
        this.basicFormula = this.findViewById(R.id.basic_formula);
        this.result = this.findViewById(R.id.result);

        // Each value goes to its view unchanged; nothing here checks the values or computes from
        // them.
        this.text = this.getIntent().getStringExtra("Text");
        this.sFormula = this.getIntent().getStringExtra("BasicFormula");
        this.sResult = this.getIntent().getStringExtra("Result");

        this.output.setText(this.text);
        this.basicFormula.setText(this.sFormula);
        this.result.setText(this.sResult);
    }
}
