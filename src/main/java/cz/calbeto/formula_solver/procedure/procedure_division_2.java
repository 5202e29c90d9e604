/*
 * Shows a division step with one fraction and a final formula, all taken from Intent extras.
 * onCreate copies each extra into its TextView, then builds one underscore bar sized to sit under
 * the ElementsUp over ElementsDown fraction.
 */
package cz.calbeto.formula_solver.procedure;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.R;

public class procedure_division_2 extends AppCompatActivity {
    TextView tvElements, tvResult, tvElementsMain, tvElementsUp, tvElementsDown, tvFinalFormula, tvLine;
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sFinalFormula, sLine1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_division_2);

        this.tvElements = this.findViewById(R.id.elements);
        this.tvResult = this.findViewById(R.id.result);
        this.tvElementsMain = this.findViewById(R.id.elements_main);
        this.tvElementsUp = this.findViewById(R.id.elements_up);
        this.tvElementsDown = this.findViewById(R.id.elements_down);
        this.tvFinalFormula = this.findViewById(R.id.final_formula);
        this.tvLine = this.findViewById(R.id.line);

        this.sElements = this.getIntent().getStringExtra("Elements");
        this.sResult = this.getIntent().getStringExtra("Result");
        // " = " is appended so the main element reads as the left side of an equation.
        this.sElementsMain = this.getIntent().getStringExtra("ElementsMain") + " = ";
        // ElementsUp and ElementsDown must both be present, because their String lengths are
        // compared below; a missing extra would be null here.
        this.sElementsUp = this.getIntent().getStringExtra("ElementsUp");
        this.sElementsDown = this.getIntent().getStringExtra("ElementsDown");
        this.sFinalFormula = this.getIntent().getStringExtra("FinalFormula");

        this.tvElements.setText(this.sElements);
        this.tvResult.setText(this.sResult);
        this.tvElementsMain.setText(this.sElementsMain);
        this.tvElementsUp.setText(this.sElementsUp);
        this.tvElementsDown.setText(this.sElementsDown);
        this.tvFinalFormula.setText(this.sFinalFormula);

        // Fraction bar: as wide as the longer of numerator and denominator, plus one
        if(this.sElementsUp.length() > this.sElementsDown.length()){
            // The loop counts up to the TextView's length(), which is the length of the text set
            // on it above. For example, "10" over "2" gives 2 underscores here and 3 after the
            // final append.
            for(int i = 0; i < this.tvElementsUp.length(); i++){
                this.sLine1 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDown.length(); i++){
                this.sLine1 += "_";
            }
        }

        // This append sits outside both branches, so empty up and down strings still yield a
        // one-character bar.
        this.sLine1 += "_";

        this.tvLine.setText(this.sLine1);
    }
}
