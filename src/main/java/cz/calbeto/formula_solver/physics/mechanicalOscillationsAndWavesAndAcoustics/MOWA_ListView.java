/*
 * Shows the mechanical oscillations, waves and acoustics formulas stored in the app database as a
 * searchable list, and opens a calculator screen for the tapped entry. The formulas field is state
 * shared by the list adapter, the click handler and the search box. A tap uses its list position
 * to index formulas, so whenever the list is reloaded, formulas and the adapter are replaced
 * together. The formula's code then chooses the calculator activity and its image, and the
 * formula's text fields go along as intent extras.
 */
package cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics;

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
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1E1D2PIMSQRTe2de3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1E2PIDe2;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1E2PISQRTe2de3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1E2PIe2;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1ESQRTe2de3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1Ee2e3De4;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_e1Eminuse2e3;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.calculators.MOWA_Calculator_sine1Dsine2Ee3De4;

import java.util.List;

public class MOWA_ListView extends AppCompatActivity {

    /**
     * Backs the adapter currently on listView; onItemClick indexes it by position, so it must
     * always hold the list the adapter was built from.
     */
    List<Formula> formulas;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);
        // The up arrow this enables is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.MechanicalOscillationsAndWavesAndAcoustics));
        listView = findViewById(R.id.list_view);
        // Loads every formula of type MOWA; search() reloads this same set when the search text is
        // cleared.
        formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.MOWA);
        // Only the names are shown, and a tapped row's position is used as an index into formulas,
        // so the click handler relies on getFormulasName keeping the order of the list it is
        // given.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Formula formula = formulas.get(position);
                // Default target when the code matches no case below; in that case no "image"
                // extra is added.
                Intent intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Ee2e3.class);
                Bundle extra = new Bundle();
                // The code picks the calculator class and its picture. Some classes serve more
                // than one formula: code "7" and code "10" both open MOWA_Calculator_e1Ee2De3 and
                // differ only in the drawable passed as "image".
                switch (formula.getCode()) {
                    case "0":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1E2PIDe2.class);
                        extra.putInt("image", R.drawable.oscillation_angular_frequency);
                        break;
                    case "1":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1E2PIe2.class);
                        extra.putInt("image", R.drawable.oscillation_angular_frequency_2);
                        break;
                    case "2":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Eminuse2e3.class);
                        extra.putInt("image", R.drawable.oscilator_force);
                        break;
                    case "3":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1ESQRTe2de3.class);
                        extra.putInt("image", R.drawable.oscillator_angular_frequency);
                        break;
                    case "4":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1E1D2PIMSQRTe2de3.class);
                        extra.putInt("image", R.drawable.oscillator_frequency);
                        break;
                    case "5":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1E2PISQRTe2de3.class);
                        extra.putInt("image", R.drawable.period_of_simple_pendulum);
                        break;
                    case "6":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Ee2e3.class);
                        extra.putInt("image", R.drawable.phase_velocity);
                        break;
                    case "7":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Ee2De3.class);
                        extra.putInt("image", R.drawable.phase_velocity_2);
                        break;
                    case "8":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Ee2e3De4.class);
                        extra.putInt("image", R.drawable.frequency_of_vibration);
                        break;
                    case "9":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_sine1Dsine2Ee3De4.class);
                        extra.putInt("image", R.drawable.snells_law);
                        break;
                    case "10":
                        intent = new Intent(MOWA_ListView.this, MOWA_Calculator_e1Ee2De3.class);
                        extra.putInt("image", R.drawable.sound_intensity);
                        break;
                }
                // All six element and base-unit pairs are sent whatever the target calculator is.
                // The keys are plain strings, so the receiving activity has to read them with
                // exactly this spelling.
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
                // Merges the bundle holding "image" into the intent's extras just before launch.
                intent.putExtras(extra);
                startActivity(intent);
            }
        });
        final EditText editText = findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reruns the database query and rebuilds the list.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Any exception while tinting the navigation bar is swallowed, so the screen still opens
        // with the default bar color.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignore) {
        }
    }

    /**
     * Replaces formulas and the adapter as one step, so positions in later taps refer to the
     * filtered list rather than the old one.
     */
    private void search(String text) {
        // Non-empty text is wrapped in % wildcards for a substring match, so typing "freq" queries
        // "%freq%". Empty text restores the full MOWA list, the same query onCreate runs.
        if (text.length() > 0) {
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%" + text + "%", FormulaType.MOWA);
        } else {
            formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.MOWA);
        }
        // A new adapter is built rather than updating the old one, so the rows always mirror the
        // reassigned formulas.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar up arrow enabled in onCreate; it is handled like the
        // system back button and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
