/*
 * Shows the quantum-physics formulas stored in the app database as a searchable list and opens a
 * calculator screen for the one tapped. The `formulas` field and the list adapter are always
 * replaced together, in `onCreate` and in `search`, so a row position indexes the matching entry
 * in `formulas`. A tap picks a calculator activity and an image from the formula's code. It then
 * copies the formula's name, description and six elements with their base units into the launch
 * intent.
 */
package cz.calbeto.formula_solver.physics.quantumPhysics;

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
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculaor_e1Ee2De3e4;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1Ee2e3De4;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1Ee2e3De4e5;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1Ee2e3p2;
import cz.calbeto.formula_solver.physics.quantumPhysics.calculators.QP_Calculator_e1e2Ee3A05e4e5p2;

import java.util.List;

public class QP_ListView extends AppCompatActivity {
    /**
     * Rebuilt with a new adapter on every search rather than having an existing adapter updated.
     */
    ListView listView;
    /**
     * Holds the rows currently shown. The click handler reads positions from it, so it must always
     * be swapped at the same moment as the adapter.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);
        // Any exception from tinting the navigation bar is swallowed, so the screen still opens if
        // the call fails.
        try {getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));}  catch (Exception ex){}

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.QuantumPhysics));

        listView = findViewById(R.id.list_view);
        // The initial list holds every formula of type QP, the same query `search` uses when the
        // text is empty.
        formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.QP);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
        // The position is looked up in the current `formulas`, which may be a filtered result. For
        // example, after typing text that leaves three rows, tapping the third row reads
        // `formulas.get(2)` from that filtered list.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
                Formula formula = this.formulas.get(position);
                // This default is kept for any code not matched below, and in that case no "image"
                // extra is added.
                Intent intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3.class);
                Bundle b = new Bundle();
                // Several codes share a calculator and differ only in their image: "0" and "7"
                // both use `QP_Calculator_e1Ee2e3`, and "2" and "4" both use
                // `QP_Calculaor_e1Ee2De3e4`.
                switch (formula.getCode()){
                    case "0":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3.class);
                        b.putInt("image", R.drawable.photon_energy);
                        break;
                    }
                    case "1":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3De4.class);
                        b.putInt("image", R.drawable.photon_momentum);
                        break;
                    }
                    case "2":{
                        intent = new Intent(QP_ListView.this, QP_Calculaor_e1Ee2De3e4.class);
                        b.putInt("image", R.drawable.photon_mass);
                        break;
                    }
                    case "3":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1e2Ee3A05e4e5p2.class);
                        b.putInt("image", R.drawable.einstein_equation);
                        break;
                    }
                    case "4":{
                        intent = new Intent(QP_ListView.this, QP_Calculaor_e1Ee2De3e4.class);
                        b.putInt("image", R.drawable.de_broglie___);
                        break;
                    }
                    case "5":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3p2.class);
                        b.putInt("image", R.drawable.binding_energy);
                        break;
                    }
                    case "6":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2De3.class);
                        b.putInt("image", R.drawable.nuclear_biding_energy);
                        break;
                    }
                    case "7":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3.class);
                        b.putInt("image", R.drawable.expansion_velocity_of_galaxies);
                        break;
                    }
                    case "8":{
                        intent = new Intent(QP_ListView.this, QP_Calculator_e1Ee2e3De4e5.class);
                        b.putInt("image", R.drawable.cutoff_wavelength);
                        break;
                    }
                }
                // All six elements and their units are sent whichever calculator was chosen, so a
                // calculator needing fewer simply has extra keys present.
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
                // Merges the bundle holding the "image" resource id into the intent alongside the
                // string extras added above.
                intent.putExtras(b);
                startActivity(intent);
        });

        EditText et = findViewById(R.id.et_search);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text, so each keystroke triggers a fresh database
                // query and a new adapter.
                search(s.toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * Non-empty text is wrapped in percent signs before being passed to the DAO, so typing "ph"
     * sends "%ph%". Clearing the field falls back to the full QP list rather than an empty one.
     */
    private void search(String s) {
        if (s.length() > 0)
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%" + s + "%", FormulaType.QP);
        else
            formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.QP);
        // Replaces the adapter only after `formulas` has been reassigned, keeping row positions
        // aligned with the list the click handler reads.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in `onCreate`, acts like the back button. Returning
        // true marks the event handled, and any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
