/*
 * Lists the mechanics formulas stored in the app database, filters them live as the user types,
 * and opens a screen for the tapped row. The field formulas and the list adapter are rebuilt
 * together on every search, and the click handler indexes formulas by the tapped position. Each
 * formula's string code picks its target. Category codes open M_Category with a category name
 * straight away. Every other code opens a calculator activity, chosen by the shape of the formula,
 * and passes the formula's texts, element names, base units and an image resource id as extras.
 */
package cz.calbeto.formula_solver.physics.mechanics;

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
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ae2Ee3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E05e2e3P2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1ESQRTe2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2de3Me4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3Me4se5;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3cose4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3e4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3e4De5p2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3p2De4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3p2e4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1e2Ee3e4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1e2e3A05e1e4p2Ee5;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_tge1Ee2P2De3e4;

import java.util.List;

/**
 * Activity behind the mechanics section. It tints the navigation bar, shows an up arrow and titles
 * itself with the Mechanics string before filling the list.
 */
public class M_ListView extends AppCompatActivity {

    ListView listView;
    /**
     * Holds the formulas the current adapter rows were built from. search() replaces it, and
     * onItemClick reads formulas.get(i), so it must always be reassigned before the adapter that
     * shows it.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_physics);

        // A failure to tint the navigation bar is swallowed, so the rest of onCreate still builds
        // the screen.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {}

        // The up arrow shown here comes back as android.R.id.home in onOptionsItemSelected, which
        // treats it as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.Mechanics));

        listView = findViewById(R.id.list_view);
        // Loads every formula of type M. search() falls back to this same query when the search
        // text is empty.
        formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.M);
        // Rows show only the names produced by Formulas.getFormulasName. The Formula objects stay
        // in the formulas field for the click handler.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is used directly as an index into the current list, so after a
                // search it refers to the filtered results, not the full list.
                Formula formula = formulas.get(i);
                // This default target is used for any code that no case matches. For example, a
                // code of "99" skips the switch, is not in the category check, and opens
                // M_Calculator_e1Ae2Ee3 with the formula extras but no "image" key in the bundle.
                Intent intent = new Intent(M_ListView.this, M_Calculator_e1Ae2Ee3.class);
                Bundle bundle = new Bundle();
                // Calculator cases only pick the target class and put an "image" drawable id into
                // the bundle, and the extras are added after the switch. Category cases (1 to 5,
                // 28, 32, 35) start M_Category right away, carrying only a category name.
                switch (formula.getCode()){
                    case "0" /*DENSITY*/:
                        // M_Calculator_e1Ee2De3 is shared by codes 0, 8, 24, 26 and 27. Only the
                        // image and the formula extras differ between them.
                        intent = new Intent(M_ListView.this, M_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.density);
                            break;
                    case "1" /*UNIFORM MOTION*/:
                            // Category cases never receive the bundle or the formula extras.
                            // M_Category gets only the localized category name under
                            // "Name_of_category".
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.uniform_motion));
                            startActivity(intent);
                            break;
                    case "2" /*LINEAR MOTION*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.linear_motion));
                            startActivity(intent);
                            break;
                    case "3" /*FREE FALL*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.free_fall));
                            startActivity(intent);
                            break;
                    case "4" /*PROJECTILE MOTION UP*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.projectile_motion_up));
                            startActivity(intent);
                            break;
                    case "5" /*UNIFORMLY CIRCULAR MOTION*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.uniformly_circular_motion));
                            startActivity(intent);
                            break;
                    case "6" /*MOMENTUM*/:
                            // M_Calculator_e1Ee2e3 serves codes 6, 7, 9, 10, 14, 16, 18, 19, 25
                            // and 30. The image id and the formula's own element names are what
                            // set each one apart.
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.momentum);
                            break;
                    case "7" /*IMPULSE OF FORCE*/:
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.impulse_of_force);
                            break;
                    case "8":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2De3.class);
                            bundle.putInt("image", R.drawable.second_law_of_motion);
                            break;
                    case "9":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.second_law_of_motion__);
                            break;
                    case "10" /*Gravitational force*/:
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.gravitational_force);
                            break;
                    case "11":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3p2e4.class);
                            bundle.putInt("image", R.drawable.centripetal_force1);
                            break;
                    case "12":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3p2De4.class);
                            bundle.putInt("image", R.drawable.centripetal_force2);
                            break;
                    case "13":
                            intent = new Intent(M_ListView.this, M_Calculator_tge1Ee2P2De3e4.class);
                            bundle.putInt("image", R.drawable.the_inclination_of_road);
                            break;
                    case "14":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.moment_of_force);
                            break;
                    case "15":
                            intent = new Intent(M_ListView.this, M_Calculator_e1e2Ee3e4.class);
                            bundle.putInt("image", R.drawable.balance_the_two_forces);
                            break;
                    case "16":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.simple_couple);
                            break;
                    case "17":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3cose4.class);
                            bundle.putInt("image", R.drawable.mechanical_work1);
                            break;
                    case "18":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.mechanical_work2);
                            break;
                    case "19":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.mechanical_work3);
                        break;
                    case "20":
                            // Codes 20 and 29 both use M_Calculator_e1E05e2e3P2, with different
                            // images.
                            intent = new Intent(M_ListView.this, M_Calculator_e1E05e2e3P2.class);
                            bundle.putInt("image", R.drawable.kinetic_energy);
                        break;
                    case "21":
                            // Codes 21 and 37 share M_Calculator_e1Ee2e3e4.
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3e4.class);
                            bundle.putInt("image", R.drawable.potential_energy);
                        break;
                    case "22":
                            // Code 22 names the same class as the default target, so its only
                            // effect beyond the default is the energy_conservation image.
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ae2Ee3.class);
                            bundle.putInt("image", R.drawable.energy_conservation);
                        break;
                    case "23":
                            intent = new Intent(M_ListView.this, M_Calculator_e1e2e3A05e1e4p2Ee5.class);
                            bundle.putInt("image", R.drawable.energy_conservation2);
                        break;
                    case "24":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2De3.class);
                            bundle.putInt("image", R.drawable.power);
                        break;
                    case "25":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.power_with_force);
                        break;
                    case "26":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2De3.class);
                            bundle.putInt("image", R.drawable.efficiency_of_work);
                        break;
                    case "27":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2De3.class);
                            bundle.putInt("image", R.drawable.efficiency_of_power);
                        break;
                    case "28" /*MOMENT OF INERTIA*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.moment_of_inertia));
                            startActivity(intent);
                        break;
                    case "29":
                            intent = new Intent(M_ListView.this, M_Calculator_e1E05e2e3P2.class);
                            bundle.putInt("image", R.drawable.angular_kinetic_energy);
                        break;
                    case "30":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3.class);
                            bundle.putInt("image", R.drawable.friction);
                        break;
                    case "31":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2de3Me4.class);
                            bundle.putInt("image", R.drawable.rolling_resistance);
                        break;
                    case "32" /*Simple Machine*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.simple_machine));
                            startActivity(intent);
                        break;
                    case "33":
                            intent = new Intent(M_ListView.this, M_Calculator_e1ESQRTe2e3.class);
                            bundle.putInt("image", R.drawable.weighing);
                        break;
                    case "34":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3e4De5p2.class);
                            bundle.putInt("image", R.drawable.newton_law_of);
                        break;
                    case "35" /*GRAVITATIONAL FIELD INTENSITY*/:
                            intent = new Intent(M_ListView.this, M_Category.class);
                            intent.putExtra("Name_of_category", M_ListView.this.getString(R.string.gravitational_field_intensity));
                            startActivity(intent);
                        break;
                    case "36":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3Me4se5.class);
                            bundle.putInt("image", R.drawable.work_done_by);
                        break;
                    case "37":
                            intent = new Intent(M_ListView.this, M_Calculator_e1Ee2e3e4.class);
                            bundle.putInt("image", R.drawable.gravitational_potential__);
                        break;
                }
                // Categories already opened their own activity above
                if (formula.getCode().equals("35") || formula.getCode().equals("32") || formula.getCode().equals("28")
                    || formula.getCode().equals("5") || formula.getCode().equals("4") || formula.getCode().equals("3")
                    || formula.getCode().equals("2")|| formula.getCode().equals("1")){

                } else {
                    // This branch runs only for codes outside the category list above. That list
                    // must match the switch's M_Category cases. A category code added to the
                    // switch but not to the list would start M_Category, then reach this branch
                    // and start that same intent a second time, now carrying the formula extras.
                    intent.putExtra("Name", formula.getName());
                    intent.putExtra("Description", formula.getDescription());
                    // All six element slots and their base units are sent whatever the formula
                    // uses. The calculator reads them back under these exact key names.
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
                    // This merges the "image" entry set in the switch. For a code that matched no
                    // case, the bundle is empty and adds nothing.
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The search box drives search() and replaces the list contents on each edit.
        EditText et_search = findViewById(R.id.et_search);
        // Only onTextChanged does work. The before and after callbacks are left empty, so each
        // single change to the text triggers one database query.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole current text is passed, not just the changed part. Deleting back to
                // empty therefore restores the full list.
                search(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reloads formulas of type M, filtered by the text when it is non-empty, and rebuilds the
     * adapter from the new list.
     */
    private void search(String s){
        if (s.length() > 0){
            // The text is wrapped in percent signs on both sides, the SQL LIKE wildcard. Typing
            // "mo" sends "%mo%" to the DAO search.
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%" + s + "%", FormulaType.M);
        } else {
            // An empty string loads the full list, the same query onCreate uses.
            formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.M);
        }
        // A fresh adapter is built after formulas has been replaced, so tapped positions line up
        // with the rows the user now sees.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, by behaving like the system back button. It reports
        // the item as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other menu item goes to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }
}
