/*
 * Lists the optics formulas stored in the app database, filters them as the user types, and opens
 * a calculator screen for the tapped one. onCreate loads every formula of type O, shows their
 * names, and installs a click listener and a text watcher. The watcher calls search on each edit.
 * search replaces the shared formulas field and installs a new adapter, so the visible rows and
 * that field are rebuilt together. The click listener reads formulas by row position, maps the
 * formula's code to a calculator class and an image resource, and passes the formula's name,
 * description and six element/unit pairs as intent extras.
 */
package cz.calbeto.formula_solver.physics.optics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import cz.calbeto.formula_solver.physics.optics.calculators.OCalculatore1Ee2De3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Caclulator_e1Ee2D2;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_1de1A1de2E1de3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_1de1A1de2E2de3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_Sine1Ee2De3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1EMe2De3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1EMe2se3De3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1EdeltaDe2Me3de4;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1Ee2;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1Ee2de3Mcose4;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1Ee2e3P4;
import cz.calbeto.formula_solver.physics.optics.calculators.O_Calculator_e1e2Ee3;

import java.util.List;

public class O_ListView extends AppCompatActivity {

    /**
     * Kept as a field so search can swap in a new adapter after the first load.
     */
    ListView listView;
    /**
     * Holds the formulas for the rows now shown, in row order. Both search and the click listener
     * use it, so it must always match the adapter's contents.
     */
    List<Formula> formulas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_physics);

        // Any exception from tinting the navigation bar is swallowed, so the screen still opens,
        // just without the colour.
        try {
            Window window = this.getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ex) {

        }
        // Shows the up arrow in the action bar. Its press arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.Optics));

        listView = findViewById(R.id.list_view);

        // The first load shows every type O formula, the same result search gives for empty text.
        formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.O);

        // Row i shows the name taken from formulas.get(i). The click listener relies on this to
        // map a tapped row back to its formula.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position counts rows in the current adapter. After a search it indexes into the
                // filtered list, not the full one.
                Formula formula = formulas.get(position);
                // This is the default target. If the code matches no case, this class opens and
                // the bundle stays empty, so no "image" extra is sent.
                Intent activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                Bundle bundle = new Bundle();
                // The code is compared as a string, so "5" matches but "05" falls to the default.
                // Several codes share a calculator class and differ only in the image. For
                // example, codes "5" and "6" both open O_Caclulator_e1Ee2D2, with the focal_length
                // and optical_power images.
                switch (formula.getCode()) {
                    // Case "0" recreates the same intent as the default, adding only its image.
                    case "0":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.refrative_index);
                        break;
                    case "1":
                        activity = new Intent(O_ListView.this, O_Calculator_e1Ee2.class);
                        bundle.putInt("image", R.drawable.law_of_reglection);
                        break;
                    case "2":
                        activity = new Intent(O_ListView.this, O_Calculator_Sine1Ee2De3.class);
                        bundle.putInt("image", R.drawable.critical_angle);
                        break;
                    case "3":
                        activity = new Intent(O_ListView.this, O_Calculator_1de1A1de2E2de3.class);
                        bundle.putInt("image", R.drawable.the_mirror_equation_concave_mirrors);
                        break;
                    case "4":
                        activity = new Intent(O_ListView.this, O_Calculator_1de1A1de2E1de3.class);
                        bundle.putInt("image", R.drawable.the_mirror_equation_lens);
                        break;
                    case "5":
                        activity = new Intent(O_ListView.this, O_Caclulator_e1Ee2D2.class);
                        bundle.putInt("image", R.drawable.focal_length);
                        break;
                    case "6":
                        activity = new Intent(O_ListView.this, O_Caclulator_e1Ee2D2.class);
                        bundle.putInt("image", R.drawable.optical_power);
                        break;
                    // Codes "7", "8", "11", "13", "16" and "17" also reuse OCalculatore1Ee2De3,
                    // each with its own image.
                    case "7":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.linear_magnification);
                        break;
                    case "8":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.angular_magnification);
                        break;
                    case "9":
                        activity = new Intent(O_ListView.this, O_Calculator_e1EMe2De3.class);
                        bundle.putInt("image", R.drawable.magnification_of_mirror_lens1);
                        break;
                    case "10":
                        activity = new Intent(O_ListView.this, O_Calculator_e1EMe2se3De3.class);
                        bundle.putInt("image", R.drawable.magnification_of_mirror_lens2);
                        break;
                    case "11":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.angular_magnifivation_of_magnifier);
                        break;
                    case "12":
                        activity = new Intent(O_ListView.this, O_Calculator_e1EdeltaDe2Me3de4.class);
                        bundle.putInt("image", R.drawable.angular_magnifivation_of_microscope);
                        break;
                    case "13":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.angular_magnifivation_of_telescope);
                        break;
                    case "14":
                        activity = new Intent(O_ListView.this, O_Calculator_e1Ee2e3.class);
                        bundle.putInt("image", R.drawable.wavelength_in_vacuum);
                        break;
                    // Code "15" uses the same class as "14", with a different image.
                    case "15":
                        activity = new Intent(O_ListView.this, O_Calculator_e1Ee2e3.class);
                        bundle.putInt("image", R.drawable.optical_path);
                        break;
                    case "16":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.luminosity);
                        break;
                    case "17":
                        activity = new Intent(O_ListView.this, OCalculatore1Ee2De3.class);
                        bundle.putInt("image", R.drawable.iluminance1);
                        break;
                    case "18":
                        activity = new Intent(O_ListView.this, O_Calculator_e1Ee2de3Mcose4.class);
                        bundle.putInt("image", R.drawable.iluminance2);
                        break;
                    case "19":
                        activity = new Intent(O_ListView.this, O_Calculator_e1e2Ee3.class);
                        bundle.putInt("image", R.drawable.wien_displacement_law);
                        break;
                    case "20":
                        activity = new Intent(O_ListView.this, O_Calculator_e1Ee2e3P4.class);
                        bundle.putInt("image", R.drawable.stefan_boltzman_law);
                        break;
                }
                // These string keys are what the target activity receives. Renaming a key here
                // changes what the receiver finds under the old name.
                activity.putExtra("Name", formula.getName());
                activity.putExtra("Description", formula.getDescription());

                // All six element/unit pairs are sent for every formula, whatever its getters
                // return, whether or not the formula uses that many.
                activity.putExtra("Element1", formula.getElement1());
                activity.putExtra("Element1_Base_Unit", formula.getElement1BaseUnit());
                activity.putExtra("Element2", formula.getElement2());
                activity.putExtra("Element2_Base_Unit", formula.getElement2BaseUnit());
                activity.putExtra("Element3", formula.getElement3());
                activity.putExtra("Element3_Base_Unit", formula.getElement3BaseUnit());
                activity.putExtra("Element4", formula.getElement4());
                activity.putExtra("Element4_Base_Unit", formula.getElement4BaseUnit());
                activity.putExtra("Element5", formula.getElement5());
                activity.putExtra("Element5_Base_Unit", formula.getElement5BaseUnit());
                activity.putExtra("Element6", formula.getElement6());
                activity.putExtra("Element6_Base_Unit", formula.getElement6BaseUnit());
                // Merges the bundle's optional "image" entry into the extras set above. It runs
                // after the switch, so whichever case matched decides the image.
                activity.putExtras(bundle);
                // Each tap opens a new calculator screen on top of this list.
                startActivity(activity);
            }
        });

        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text, so each keystroke triggers a new database
                // query and a new adapter.
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Searching formulas.
     *
     * @param search search from EditText
     */
    private void search(String search) {
        // Non-empty text is wrapped in % signs. Typing "lens" passes "%lens%" to the DAO search,
        // together with type O.
        if (search.length() > 0) {
            formulas = AppDatabase.getAppDatabase(this).formulaDao().search("%" + search + "%", FormulaType.O);
        } else {
            // Empty text, such as after deleting the last character, restores the full list
            // exactly as onCreate loaded it.
            formulas = AppDatabase.getAppDatabase(this).formulaDao().getAll(FormulaType.O);
        }

        // The adapter is rebuilt from the new formulas each time, so row positions line up again
        // with the list the click listener reads.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, Formulas.getFormulasName(formulas)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button. Returning true marks the item as handled, and
        // any other item is passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
