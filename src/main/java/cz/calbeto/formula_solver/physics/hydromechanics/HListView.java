/*
 * Shows the hydromechanics formulas from the app database as a list, filters it as the user types,
 * and opens a calculator screen for the tapped formula. The field formulas holds the list that the
 * adapter's names come from, and search replaces the list and the adapter together. A tap looks up
 * the formula at the tapped position in that list. Its code picks the calculator activity and a
 * formula image. Its name, description and six element/base-unit pairs go to that activity as
 * intent extras.
 */
package cz.calbeto.formula_solver.physics.hydromechanics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.database.AppDatabase;
import cz.calbeto.formula_solver.database.entities.Formula;
import cz.calbeto.formula_solver.other.FormulaType;
import cz.calbeto.formula_solver.other.Formulas;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1ESQRT2e2e3;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee205e3e4e5;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee2e3De4;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee2e3e4;
import cz.calbeto.formula_solver.physics.hydromechanics.calculators.H_Calculator_e1Ee2e3e4e5;

import java.util.List;

public class HListView extends AppCompatActivity {

    ListView listView;
    /**
     * Current result set shown in listView; indices in it match list positions, so it must only
     * change together with the adapter.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.Hydromechanics));

        // Initial load is every formula of type H, before any search text exists.
        formulas = AppDatabase.getAppDatabase(HListView.this).formulaDao().getAll(FormulaType.H);
        listView = findViewById(R.id.list_view);
        // Rows show only the names taken from formulas, in the same order, so a row position
        // indexes straight back into formulas.
        listView.setAdapter(new ArrayAdapter(HListView.this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

                // position refers to the list as last filtered by search, because formulas is
                // reassigned there.
                Formula formula = formulas.get(position);

                // Default target for a code that matches no case below; such a formula opens this
                // calculator with no "image" extra.
                Intent intent  = new Intent(HListView.this, H_Calculator_e1Ee2De3.class);
                Bundle extras = new Bundle();
                // Maps the stored code to the calculator whose layout fits the formula's shape;
                // several codes can share one calculator and differ only by image.
                switch (formula.getCode()){
                    case "0":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2De3.class);
                        extras.putInt("image", R.drawable.pressure);
                        break;
                    case "1":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2e3.class);
                        extras.putInt("image", R.drawable.compressive_force);
                        break;
                    case "2":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2e3De4.class);
                        extras.putInt("image", R.drawable.hydraulic_press);
                        break;
                    case "3":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2e3e4.class);
                        extras.putInt("image", R.drawable.hydraulic_pressure);
                        break;
                    case "4":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2e3e4e5.class);
                        extras.putInt("image", R.drawable.hydraulic_strength);
                        break;
                    case "5":
                        // Same calculator class as code "3", only the image differs.
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee2e3e4.class);
                        extras.putInt("image", R.drawable.hydrostatic_buoyancy);
                        break;
                    case "6":
                        intent  = new Intent(HListView.this, H_Calculator_e1ESQRT2e2e3.class);
                        extras.putInt("image", R.drawable.liquid_velocity);
                        break;
                    case "7":
                        intent  = new Intent(HListView.this, H_Calculator_e1Ee205e3e4e5.class);
                        extras.putInt("image", R.drawable.resistance_force);
                        break;
                }

                // Keys here must match the getStringExtra keys the calculator reads. The
                // calculator shown reads Element1 to Element3; the extra elements are passed
                // anyway and are null when the formula has none.
                intent.putExtra("Name", formula.getName());
                intent.putExtra("Description", formula.getDescription());
                intent.putExtra("Element1", formula.getElement1());
                intent.putExtra("Element1_Base_Unit", formula.getElement1BaseUnit());
                intent.putExtra("Element2", formula.getElement2());
                intent.putExtra("Element2_Base_Unit", formula.getElement2BaseUnit());
                intent.putExtra("Element3", formula.getElement3());
                intent.putExtra("Element3_Base_Unit", formula.getElement3BaseUnit());
                intent.putExtra("Element4", formula.getElement4());
                intent.putExtra("Element4_Base_Unit", formula.getElement4BaseUnit());
                intent.putExtra("Element5", formula.getElement5());
                intent.putExtra("Element5_Base_Unit", formula.getElement5BaseUnit());
                intent.putExtra("Element6", formula.getElement6());
                intent.putExtra("Element6_Base_Unit", formula.getElement6BaseUnit());
                // Adds the "image" resource id, which the calculator reads back from its extras.
                intent.putExtras(extras);

                startActivity(intent);
            }
        });

        ((EditText)findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a fresh query on every text change, so the list always reflects the full
                // current text.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any exception from setting the bar colour is ignored, so the screen still opens.
        try {
            this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception e){
        }
    }

    /**
     * Reloads formulas for the text s and rebuilds the adapter so that clicks and visible rows use
     * the same list.
     */
    private void search(String s) {
        if (s.length() > 0)
        {
            // The text is wrapped in % wildcards so the query matches it anywhere in a formula,
            // still limited to type H.
            formulas = AppDatabase.getAppDatabase(HListView.this).formulaDao().search("%"+s+"%", FormulaType.H);
        }else {
            // Empty text, for example after the field is cleared, restores the full H list rather
            // than matching everything by pattern.
            formulas = AppDatabase.getAppDatabase(HListView.this).formulaDao().getAll(FormulaType.H);
        }

        listView.setAdapter(new ArrayAdapter(HListView.this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
