/*
 * Shows one worked division step using strings passed in the launching Intent. onCreate reads each
 * extra into a field and puts it into the TextView with the matching name. It then builds two
 * underscore strings that act as fraction bars: sLine1 goes under ElementsUp over ElementsDown,
 * and sLine2 goes under ElementsUpN over ElementsDownN. All work happens once, when the activity
 * is created.
 */
package cz.calbeto.formula_solver.procedure;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.R;

public class procedure_division_1 extends AppCompatActivity {
    /**
     * Each tv view shows the s string with the same name, except tvLine and tvLine2, which show
     * the built bars sLine1 and sLine2.
     */
    TextView tvElements, tvResult, tvElementsMain, tvElementsUp, tvElementsDown, tvElementsMain2, tvLine, tvLine2, tvElementsUpN, tvElementsDownN;
    /**
     * sLine1 and sLine2 start empty because each bar is built by appending underscores.
     */
    String sElements, sResult, sElementsMain, sElementsUp, sElementsDown, sElementsUpN, sElementsDownN, sLine1 = "", sLine2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_procedure_division_1);

        this.tvElements = this.findViewById(R.id.elements);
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
        this.sResult = this.getIntent().getStringExtra("Result");
        // The " = " suffix is added once here, so both views that show this string carry it.
        this.sElementsMain = this.getIntent().getStringExtra("ElementsMain") + " = ";
        // ElementsUp, ElementsDown, ElementsUpN and ElementsDownN must all be present as extras,
        // because the code below calls length() on each; a missing extra leaves null in its field.
        this.sElementsUp = this.getIntent().getStringExtra("ElementsUp");
        this.sElementsDown = this.getIntent().getStringExtra("ElementsDown");
        this.sElementsUpN = this.getIntent().getStringExtra("ElementsUpN");
        this.sElementsDownN = this.getIntent().getStringExtra("ElementsDownN");

        this.tvElements.setText(this.sElements);
        this.tvResult.setText(this.sResult);
        this.tvElementsMain.setText(this.sElementsMain);
        this.tvElementsMain2.setText(this.sElementsMain);
        this.tvElementsUp.setText(this.sElementsUp);
        this.tvElementsDown.setText(this.sElementsDown);
        this.tvElementsUpN.setText(this.sElementsUpN);
        this.tvElementsDownN.setText(this.sElementsDownN);

        // Fraction bars: as wide as the longer of numerator and denominator, plus one
        if(this.sElementsUp.length() > this.sElementsDown.length()){
            // Example: ElementsUp "a*b" (3 characters) over ElementsDown "c" (1) takes this branch
            // and gives 3 underscores. Equal lengths fall to the else branch, which gives the same
            // count.
            for(int i = 0; i < this.sElementsUp.length(); i++){
                this.sLine1 += "_";
            }
        }else{
            for(int i = 0; i < this.sElementsDown.length(); i++){
                this.sLine1 += "_";
            }
        }

        // The second bar is sized in the same way but only from the N pair, so its width does not
        // depend on the first bar.
        if(this.sElementsUpN.length() > this.sElementsDownN.length()){
            for(int i = 0; i < this.sElementsUpN.length(); i++){
                this.sLine2 += "_";
            }
        }else{
            for(int i = 0; i < this.sElementsDownN.length(); i++){
                this.sLine2 += "_";
            }
        }

        // The extra underscore is added after the branches, so two empty strings still give a
        // one-character bar.
        this.sLine1 += "_";
        this.sLine2 += "_";

        this.tvLine.setText(this.sLine1);
        this.tvLine2.setText(this.sLine2);
    }
}
