/*
 * Shows the electricity-and-magnetism formulas stored in the app database as a searchable list and
 * opens a calculator screen for the one the user taps. onCreate loads every formula of type EaM
 * into the shared formulas field and shows their names through an ArrayAdapter. The search box
 * replaces both the field and the adapter on each text change. The click handler reads the tapped
 * entry from whatever list is current, maps its code to a calculator activity class and a formula
 * image, and passes the formula's name, description and six element/unit pairs as intent extras.
 * Codes 23, 36 and 37 instead open a category screen and stop there.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism;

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
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E05e2Me3P2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E1D4PIe2Me3de4P2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E1D4PIe2Me3e4de6p2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E1DSQRTe2e3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E1De2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E4e2dPIMe3de4P2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1EMe2de3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1EMe2e3de4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1ESQRTe2p2ae3p2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2D2PIMe3e4e5de6;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2DSQRT2;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2De3se4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2Me3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2Me3Mcose4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2e3De4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2e3e4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2e3e4sine5;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2se3e4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_tge1Ee2De3;

import java.util.List;

public class EaM_ListView extends AppCompatActivity
{
    /**
     * Replaced by a new adapter on each search, never updated in place.
     */
    ListView listView;
    /**
     * Shared by the click handler and search(); a list row's position is used directly as an index
     * into this list, so it must always hold exactly the formulas the current adapter was built
     * from.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physics);
        AppDatabase db = AppDatabase.getAppDatabase(this);

        // The DAO returns a plain List, so the formulas are loaded synchronously before the list
        // is drawn.
        formulas = db.formulaDao().getAll(FormulaType.EaM);

        // Shows the up arrow in the action bar; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.ElectricityAndMagnetism));

        listView = findViewById(R.id.list_view);

        // The adapter holds only the formula names; the click handler maps a row back to its
        // Formula through the matching position in formulas.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Read at click time, so after a search this picks from the filtered list that the
                // visible rows came from, not from the list loaded in onCreate.
                Formula formula = formulas.get(position);

                // Fallback target: a code that matches no case below is launched here with all the
                // text extras but no "image" entry in the bundle.
                Intent intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E1De2.class);
                Bundle bundle = new Bundle();

                // The code string, not the list position, picks the target, so the order of rows
                // and any filtering by search do not change which calculator opens. Many codes
                // share one calculator class and differ only in the image they pass. For example,
                // codes "1", "3", "4", "5", "7", "10", "11", "24" and "27" all open
                // EaM_Calculator_e1Ee2De3, each with its own drawable.
                switch (formula.getCode())
                {
                    case "0":
                        // The image is stored in a separate bundle that is merged into the intent
                        // only after all the text extras have been added.
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E1D4PIe2Me3e4de6p2.class);
                        bundle.putInt("image", R.drawable.coulomb_law);
                        break;
                    case "1":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.electric_intensity_1);
                        break;
                    case "2":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E1D4PIe2Me3de4P2.class);
                        bundle.putInt("image", R.drawable.electric_intensity_2);
                        break;
                    case "3":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.charge_density);
                        break;
                    case "4":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.electric_potential_1);
                        break;
                    case "5":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.electric_potential_2);
                        break;
                    case "6":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2Me3.class);
                        bundle.putInt("image", R.drawable.electrical_work);
                        break;
                    case "7":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.capacitance_of_conductor);
                        break;
                    case "8":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2e3De4.class);
                        bundle.putInt("image", R.drawable.capacitance_of_capacitor);
                        break;
                    case "9":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E05e2Me3P2.class);
                        bundle.putInt("image", R.drawable.work_of_capacitor);
                        break;
                    case "10":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.electric_current);
                        break;
                    case "11":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.ohm_law);
                        break;
                    case "12":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3se4.class);
                        bundle.putInt("image", R.drawable.ohm_law_for_closed_circuit);
                        break;
                    case "13":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E1De2.class);
                        bundle.putInt("image", R.drawable.electrical_conductance);
                        break;
                    case "14":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2e3De4.class);
                        bundle.putInt("image", R.drawable.electrical_resistivity);
                        break;
                    case "15":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E4e2dPIMe3de4P2.class);
                        bundle.putInt("image", R.drawable.resistance_wire);
                        break;
                    case "16":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2se3e4.class);
                        bundle.putInt("image", R.drawable.terminal_voltage);
                        break;
                    case "17":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2e3e4.class);
                        bundle.putInt("image", R.drawable.electrical_work_with_constant_current);
                        break;
                    case "18":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2Me3.class);
                        bundle.putInt("image", R.drawable.electric_power);
                        break;
                    case "19":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2Me3.class);
                        bundle.putInt("image", R.drawable.faraday_law);
                        break;
                    case "20":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2e3e4sine5.class);
                        bundle.putInt("image", R.drawable.ampere_force_law);
                        break;
                    case "21":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2e3e4sine5.class);
                        bundle.putInt("image", R.drawable.ampere_force_law_on__);
                        break;
                    case "22":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2D2PIMe3e4e5de6.class);
                        bundle.putInt("image", R.drawable.force_between_two_straight_parallel_conductors);
                        break;
                    // Category codes start their activity right here with only the
                    // Name_of_category extra, which is a localized string resource. They get no
                    // image and no formula fields.
                    case "23":
                        intent = new Intent(EaM_ListView.this, EaM_Category.class);
                        // The category screen is chosen by the string value of
                        // R.string.magnetic_induction in the current locale.
                        intent.putExtra("Name_of_category", getString(R.string.magnetic_induction));
                        startActivity(intent);
                        break;
                    case "24":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.magnetic_field_intensity);
                        break;
                    case "25":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2Me3Mcose4.class);
                        bundle.putInt("image", R.drawable.magnetic_flux);
                        break;
                    case "26":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1EMe2de3.class);
                        bundle.putInt("image", R.drawable.faraday_law_of_induction);
                        break;
                    case "27":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.inductance);
                        break;
                    case "28":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1EMe2e3de4.class);
                        bundle.putInt("image", R.drawable.electromotorive_force_in_solenoid);
                        break;
                    case "29":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E05e2Me3P2.class);
                        bundle.putInt("image", R.drawable.magnetic_energy_in_inductor);
                        break;
                    case "30":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2DSQRT2.class);
                        bundle.putInt("image", R.drawable.efficient_value_of_voltage);
                        break;
                    case "31":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2DSQRT2.class);
                        bundle.putInt("image", R.drawable.efficient_value_of_current);
                        break;
                    case "32":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1ESQRTe2p2ae3p2.class);
                        bundle.putInt("image", R.drawable.electrical_impedance);
                        break;
                    case "33":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_tge1Ee2De3.class);
                        bundle.putInt("image", R.drawable.phase_shift);
                        break;
                    case "34":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1Ee2Me3.class);
                        bundle.putInt("image", R.drawable.circuit_inductance);
                        break;
                    case "35":
                        intent = new Intent(EaM_ListView.this, EaM_Calculator_e1E1DSQRTe2e3.class);
                        bundle.putInt("image", R.drawable.resonance_effect);
                        break;
                    case "36":
                        // Same pattern as code 23, with the category named by
                        // R.string.alternating_current_power.
                        intent = new Intent(EaM_ListView.this, EaM_Category.class);
                        intent.putExtra("Name_of_category", getString(R.string.alternating_current_power));
                        startActivity(intent);
                        break;
                    case "37":
                        // Same pattern, with the category named by
                        // R.string.the_speed_of_propagation_of_electromagnetic_waves.
                        intent = new Intent(EaM_ListView.this, EaM_Category.class);
                        intent.putExtra("Name_of_category", getString(R.string.the_speed_of_propagation_of_electromagnetic_waves));
                        startActivity(intent);
                        break;
                }

                // Must list exactly the codes whose cases already call startActivity. Without this
                // return, those codes would fall through to the second startActivity below and
                // open the category screen twice, the second time with formula extras attached. A
                // new category code must be added both to the switch and to this condition.
                if (formula.getCode().equals("37") || formula.getCode().equals("36") || formula.getCode().equals("23"))
                {
                    return;
                }

                // The key strings are the names under which the launched activity receives these
                // values, so any activity that reads them must use the same spelling.
                intent.putExtra("Name", formula.getName());
                intent.putExtra("Description", formula.getDescription());

                // All six element/unit pairs are copied for every formula, even when the chosen
                // calculator has fewer elements. Each value is whatever the Formula getter returns
                // for that slot.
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

                // putExtras copies the bundle's "image" int into the intent's extras alongside the
                // strings added above. For unmatched codes the bundle is empty and adds nothing.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        EditText et_search = findViewById(R.id.et_search);
        // Only onTextChanged does any work. Each edit, including clearing the field, runs a new
        // database query and rebuilds the list.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text is used, not just the changed part, so each query reflects
                // the whole search box.
                String search_value = s.toString();
                search(search_value);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any Exception thrown while setting the navigation bar color is discarded. The screen
        // then keeps the default bar color instead of failing in onCreate.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception e)
        {
            
        }
    }

    /**
     * Swaps both formulas and the adapter in one step so row positions keep matching list indices
     * for the click handler. For non-empty text the text is wrapped in % wildcards for a
     * LIKE-style match. For example, "ohm" becomes "%ohm%", which allows the text anywhere in the
     * searched value. An empty string reloads every EaM formula, so clearing the field restores
     * the full list.
     */
    private void search(String new_text)
    {
        if (new_text.length() > 0)
        {
            // The database is requested again on each call instead of keeping a reference from
            // onCreate, and the query runs synchronously on the thread that delivered the text
            // change.
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%"+ new_text + "%", FormulaType.EaM);
        } else
            {
                formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.EaM);
            }
        // A fresh adapter is built rather than the old one being updated. This drops the previous
        // rows completely and also resets the list's scroll position.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in onCreate behaves like the back button. Returning true marks the
        // event as handled, and all other items go to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
