/*
 * Shows a multiplication step with a basic formula and two fractions, taking every text from
 * Intent extras. onCreate binds eleven views, copies eight extras into them, then builds two
 * underscore bars. sLine1 is shown in line under the ElementsUp/ElementsDown fraction, and sLine2
 * in line2 under the ElementsUpN/ElementsDownN pair.
 */
package cz.calbeto.formula_solver.procedure;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.R;

public class procedure_multiplication_2 extends AppCompatActivity {
    TextView tvElements, tvBasicFormula, tvResult, tvElementsMain, tvElementsUp, tvElementsDown, tvElementsMain2, tvLine, tvLine2, tvElementsUpN, tvElementsDownN;
    /**
     * sLine1 and sLine2 start empty because the bars are built up one underscore at a time.
     */
    String sElements, sBasicFormula, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sLine1 = "", sLine2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_multiplication_2);

        this.tvElements = this.findViewById(R.id.elements);
        this.tvBasicFormula = this.findViewById(R.id.basic_formula);
        this.tvResult = this.findViewById(R.id.result);
        this.tvElementsMain = this.findViewById(R.id.elements_main);
        this.tvElementsUp = this.findViewById(R.id.elements_up);
        this.tvElementsDown = this.findViewById(R.id.elements_down);
        this.tvElementsMain2 = this.findViewById(R.id.elements_main2);
        this.tvElementsUpN = this.findViewById(R.id.elements_up_n);
        this.tvElementsDownN = this.findViewById(R.id.elements_down_n);
        this.tvLine = this.findViewById(R.id.line);
        this.tvLine2 = this.findViewById(R.id.line2);

        this.sElements = this.getIntent().getStringExtra("Elements");
        this.sBasicFormula = this.getIntent().getStringExtra("BasicFormula");
        this.sResult = this.getIntent().getStringExtra("Result");
        // The " = " suffix is added once here, and the result fills both elements_main and
        // elements_main2.
        this.sElementsMain = this.getIntent().getStringExtra("ElementsMain") + " = ";
        // All four fraction extras must be present, because length() is read on each when the bars
        // are sized.
        this.sElementsUp = this.getIntent().getStringExtra("ElementsUp");
        this.sElementsDown = this.getIntent().getStringExtra("ElementsDown");
        this.sElementsUpN = this.getIntent().getStringExtra("ElementsUpN");
        this.sElementsDownN = this.getIntent().getStringExtra("ElementsDownN");

        this.tvElements.setText(this.sElements);
        this.tvBasicFormula.setText(this.sBasicFormula);
        this.tvResult.setText(this.sResult);
        this.tvElementsMain.setText(this.sElementsMain);
        this.tvElementsMain2.setText(this.sElementsMain);
        this.tvElementsUp.setText(this.sElementsUp);
        this.tvElementsDown.setText(this.sElementsDown);
        this.tvElementsUpN.setText(this.sElementsUpN);
        this.tvElementsDownN.setText(this.sElementsDownN);

        // Fraction bars: as wide as the longer of numerator and denominator, plus one
        if(this.sElementsUp.length() > this.sElementsDown.length()){
            // The loop bound is the TextView's length(), the length of the text set above, so the
            // count follows the longer string. For example, "2*3" (3) over "4" (1) gives 3
            // underscores, then 4.
            for(int i = 0; i < this.tvElementsUp.length(); i++){
                this.sLine1 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDown.length(); i++){
                this.sLine1 += "_";
            }
        }

        // Ties go to the else branch and count the down string, which gives the same width.
        if(this.sElementsUpN.length() > this.sElementsDownN.length()){
            for(int i = 0; i < this.tvElementsUpN.length(); i++){
                this.sLine2 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDownN.length(); i++){
                this.sLine2 += "_";
            }
        }

        // Appending after the branches gives a bar of at least one underscore, even when both
        // strings are empty.
        this.sLine1 += "_";
        this.sLine2 += "_";

        this.tvLine.setText(this.sLine1);
        this.tvLine2.setText(this.sLine2);
    }
}
