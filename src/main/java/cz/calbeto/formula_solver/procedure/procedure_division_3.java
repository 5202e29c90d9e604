/*
 * Shows a longer division worked through three fractions, with every text taken from Intent
 * extras. onCreate binds fifteen views, reads eleven extras and copies them into the views, then
 * builds three underscore bars. The bars pair up as follows: sLine1 sits under
 * ElementsUp/ElementsDown in line, sLine2 under ElementsUp2/ElementsDown2 in line2, and sLine3
 * under ElementsUpN/ElementsDownN in line3.
 */
package cz.calbeto.formula_solver.procedure;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.R;

public class procedure_division_3 extends AppCompatActivity {
    TextView tvElements, tvResult, tvElementsMain, tvElementsUp, tvElementsDown, tvElementsUpN, tvElementsDownN, tvLine, tvLine2, tvLine3, tvFormula,
        tvElementsUp2, tvElementsDown2, tvElementsMain2, tvElementsMain3;
    /**
     * formula holds the Formula extra; the three sLine strings start empty because the bars are
     * built by appending.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sLine1 = "", sLine2 = "", sLine3 = "",
        formula, sElementsUp2, sElementsDown2, sElementsMain2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_division_3);

        this.tvElements = this.findViewById(R.id.elements);
        this.tvResult = this.findViewById(R.id.result);
        this.tvElementsMain = this.findViewById(R.id.elements_main);
        this.tvElementsUp = this.findViewById(R.id.elements_up);
        this.tvElementsDown = this.findViewById(R.id.elements_down);
        this.tvElementsMain2 = this.findViewById(R.id.elements_main2);
        // The N fields are bound to the views whose ids end in 3, so ElementsUpN and ElementsDownN
        // show in the third fraction.
        this.tvElementsUpN = this.findViewById(R.id.elements_up3);
        this.tvElementsDownN = this.findViewById(R.id.elements_down3);
        this.tvLine = this.findViewById(R.id.line);
        this.tvLine2 = this.findViewById(R.id.line2);
        this.tvFormula = this.findViewById(R.id.formula);
        this.tvLine3 = this.findViewById(R.id.line3);
        this.tvElementsUp2 = this.findViewById(R.id.elements_up2);
        this.tvElementsMain3 = this.findViewById(R.id.elements_main3);
        this.tvElementsDown2 = this.findViewById(R.id.elements_down2);

        this.sElements = this.getIntent().getStringExtra("Elements");
        this.sResult = this.getIntent().getStringExtra("Result");
        // Only ElementsMain gets the " = " suffix; ElementsMain2 is used unchanged.
        this.sElementsMain = this.getIntent().getStringExtra("ElementsMain") + " = ";
        this.sElementsUp = this.getIntent().getStringExtra("ElementsUp");
        this.sElementsDown = this.getIntent().getStringExtra("ElementsDown");
        this.sElementsUpN = this.getIntent().getStringExtra("ElementsUpN");
        this.sElementsDownN = this.getIntent().getStringExtra("ElementsDownN");
        this.sElementsUp2 = this.getIntent().getStringExtra("ElementsUp2");
        this.formula = this.getIntent().getStringExtra("Formula");
        this.sElementsDown2 = this.getIntent().getStringExtra("ElementsDown2");
        this.sElementsMain2 = this.getIntent().getStringExtra("ElementsMain2");

        this.tvElements.setText(this.sElements);
        this.tvResult.setText(this.sResult);
        this.tvElementsMain.setText(this.sElementsMain);
        this.tvElementsMain2.setText(this.sElementsMain2);
        // The same ElementsMain2 string fills both main2 and main3.
        this.tvElementsMain3.setText(this.sElementsMain2);
        this.tvElementsUp.setText(this.sElementsUp);
        this.tvElementsDown.setText(this.sElementsDown);
        this.tvElementsUpN.setText(this.sElementsUpN);
        this.tvElementsUp2.setText(this.sElementsUp2);
        this.tvElementsDownN.setText(this.sElementsDownN);
        this.tvElementsDown2.setText(this.sElementsDown2);
        this.tvFormula.setText(this.formula);

        // Fraction bars: as wide as the longer of numerator and denominator, plus one
        if(this.sElementsUp.length() > this.sElementsDown.length()){
            // Each loop counts the characters of the view text set above, which matches the string
            // just compared. For example, "x+1" (3) over "y" (1) gives 3 underscores, then 4 after
            // the final append.
            for(int i = 0; i < this.tvElementsUp.length(); i++){
                this.sLine1 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDown.length(); i++){
                this.sLine1 += "_";
            }
        }

        // The N pair builds sLine3, not sLine2, because its views go with line3.
        if(this.sElementsUpN.length() > this.sElementsDownN.length()){
            for(int i = 0; i < this.tvElementsUpN.length(); i++){
                this.sLine3 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDownN.length(); i++){
                this.sLine3 += "_";
            }
        }

        // The Up2/Down2 pair builds sLine2 for line2. All six strings compared in these checks
        // must be present as extras, since length() is read on each one.
        if(this.sElementsUp2.length() > this.sElementsDown2.length()){
            for(int i = 0; i < this.tvElementsUp2.length(); i++){
                this.sLine2 += "_";
            }
        }else{
            for(int i = 0; i < this.tvElementsDown2.length(); i++){
                this.sLine2 += "_";
            }
        }

        // The extra underscores are appended after every branch, so two empty strings still give a
        // one-character bar.
        this.sLine1 += "_";
        this.sLine2 += "_";
        this.sLine3 += "_";

        this.tvLine.setText(this.sLine1);
        this.tvLine2.setText(this.sLine2);
        this.tvLine3.setText(this.sLine3);
    }
}
