/*
 * Shows the special-relativity formulas stored in the app database as a list of names and opens a
 * calculator screen for the one tapped. The field formulas and the list view's adapter are always
 * replaced together, so a tapped position indexes the same list whose names are on screen. The
 * search box re-queries the database on every text change and swaps in a new adapter. On a tap,
 * the formula's code picks the calculator activity and an optional image resource, and the
 * formula's name, description and six element/unit pairs are sent along as intent extras.
 */
package cz.calbeto.formula_solver.physics.specialTheoryOfRelativity;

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
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2Ae3;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2DSQRT1se3de4;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2SQRT1se3de4;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2ae3D1se2e3de4p2;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2e3P2;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.calculators.STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2;

import java.util.List;

public class STR_ListView extends AppCompatActivity
{
    ListView listView;
    /**
     * Holds the formulas currently listed, in display order; search replaces it, and the click
     * handler reads it by position.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);

        // Any exception while tinting the navigation bar is swallowed, so the screen still opens
        // with the default bar color.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ignored){}

        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.SpecialTheoryOfRelativity));

        listView = findViewById(R.id.list_view);

        AppDatabase db = AppDatabase.getAppDatabase(this);
        formulas = db.formulaDao().getAll(FormulaType.STR);
        // The adapter gets the names built from the same list, so row position n corresponds to
        // formulas.get(n).
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // This reads the field rather than the list loaded in onCreate, so after a search
                // the tapped row maps into the filtered results.
                Formula formula = formulas.get(position);

                // This default target is kept, with no image, when the code matches none of the
                // cases below.
                Intent intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2Ae3.class);
                Bundle bundle = new Bundle();

                // Codes are compared as strings. Codes 0 and 3 share one calculator and differ
                // only in image. Codes 5, 7 and 8 share another, and code 8 adds no image, so its
                // bundle stays empty.
                switch (formula.getCode()) {
                    case "0":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2DSQRT1se3de4.class);
                        bundle.putInt("image", R.drawable.time_dilation);
                        break;
                    case "1":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2SQRT1se3de4.class);
                        bundle.putInt("image", R.drawable.length_contraction);
                        break;
                    case "2":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2ae3D1se2e3de4p2.class);
                        bundle.putInt("image", R.drawable.composition_law);
                        break;
                    case "3":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2DSQRT1se3de4.class);
                        bundle.putInt("image", R.drawable.relativitstic_mass);
                        break;
                    case "4":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2Ae3.class);
                        bundle.putInt("image", R.drawable.mass_energy__);
                        break;
                    case "5":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2e3P2.class);
                        bundle.putInt("image", R.drawable.mass_energy__2);
                        break;
                    case "6":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2e3P2DSQRT1se3P2de4P2.class);
                        bundle.putInt("image", R.drawable.mass_energy__3);
                        break;
                    case "7":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2e3P2.class);
                        bundle.putInt("image", R.drawable.increment_of_energy);
                        break;
                    case "8":
                        intent = new Intent(STR_ListView.this, STR_Calculator_e1Ee2e3P2.class);
                        break;
                }

                // All six element and base-unit pairs are put under fixed keys whichever
                // calculator was chosen, so each calculator receives the same set of extras.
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

                // The bundle holds at most the "image" entry and is merged into the extras set
                // above.
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });

        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search runs with the whole current text on each change, not just the typed
                // characters.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void search(String text) {
        // Empty text reloads the full list instead of running the search query.
        if (text.length() > 0) {
            // The text is wrapped in % on both sides, the wildcard form used by SQL LIKE patterns,
            // and results stay limited to the STR type.
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%" + text + "%", FormulaType.STR);
        } else {
            formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.STR);
        }
        // A fresh adapter is built from the replaced list so rows and positions stay aligned with
        // formulas.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow behaves like the back button and consumes the event; other
        // items go to the superclass.
        if (id == android.R.id.home) { onBackPressed(); return true; }
        return super.onOptionsItemSelected(item);
    }

}
