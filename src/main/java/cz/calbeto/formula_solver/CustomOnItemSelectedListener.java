package cz.calbeto.formula_solver;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener of the calculators' unit spinners. The calculators read the selected positions
 * themselves when Calculate is clicked, so a selection needs no action here.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * An empty spinner reports no selection, so a calculator reading its position then gets
     * INVALID_POSITION (-1).
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
