/*
 * Builds the app's start menu. After a formula check, it fills a ListView with sixteen localized
 * section titles and routes each tap by its row index. Rows 0–7 open the physics list screens and
 * rows 8–10 the math screens, each with a bare Intent. Rows 11–14 open chemistry calculators,
 * passing name, description, symbols and base units as "Chemistry_*" extras. Row 15 first asks for
 * a converter category in a dialog and then passes that category's name and key on. The switch
 * positions and the order of the title array are coupled, so a row added to one must be added to
 * the other at the same index.
 */
package cz.calbeto.formula_solver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.chemistry.ChemistryCalculatorA5;
import cz.calbeto.formula_solver.chemistry.ChemistryCalculatorD3;
import cz.calbeto.formula_solver.chemistry.ChemistryCalculatorM3;
import cz.calbeto.formula_solver.chemistry.ChemistryCalculatorM5;
import cz.calbeto.formula_solver.Math.CalculationOfTriangle;
import cz.calbeto.formula_solver.Math.CombinatoricsActivity;
import cz.calbeto.formula_solver.Math.QuadraticEquationsActivity;
import cz.calbeto.formula_solver.other.Formulas;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.EaM_ListView;
import cz.calbeto.formula_solver.physics.hydromechanics.HListView;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.MOWA_ListView;
import cz.calbeto.formula_solver.physics.mechanics.M_ListView;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.MPT_ListView;
import cz.calbeto.formula_solver.physics.optics.O_ListView;
import cz.calbeto.formula_solver.physics.quantumPhysics.QP_ListView;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.STR_ListView;
import cz.calbeto.formula_solver.UnitConverter.UnitConverter;

/**
 * The start screen: seeds the formula table on first run and lists the sections; a row opens
 * its section's screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The menu list. It is assigned in onCreate after setContentView inflates activity_main and is
     * used only there.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById call below, or list_view cannot be found.
        setContentView(R.layout.activity_main);

        // Runs on each onCreate, including every re-creation of this activity, and returns before
        // the list is filled.
        Formulas.controlFormulas(this);

        // Rows in the order of the switch below.
        String[] sections = {
                getString(R.string.ElectricityAndMagnetism),
                getString(R.string.Hydromechanics),
                getString(R.string.MechanicalOscillationsAndWavesAndAcoustics),
                getString(R.string.Mechanics),
                getString(R.string.MolecularPhysicsAndThermodynamics),
                getString(R.string.Optics),
                getString(R.string.QuantumPhysics),
                getString(R.string.SpecialTheoryOfRelativity),
                getString(R.string.calculation_of_triangle),
                getString(R.string.quadratic_equations),
                getString(R.string.combinatorics),
                getString(R.string.molar_mass),
                getString(R.string.molar_concentration),
                getString(R.string.mixing_equation),
                getString(R.string.ideal_gas_law),
                getString(R.string.unit_converter)
        };
        // The adapter index of each row equals its index in sections, which is the position the
        // click listener receives; simple_list_item_1 draws every string as a single text row.
        listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, sections));

        // One listener serves all rows and picks the target only from position, never from the row
        // text, so translated titles do not change the routing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Cases 0–15 cover the sixteen rows; there is no default, so a position without a
                // case starts nothing.
                switch (position) {
                    case 0:
                        // Physics rows 0–7 and math rows 8–10 start their screens without any
                        // extras.
                        startActivity(new Intent(MainActivity.this, EaM_ListView.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, HListView.class));
                        break;
                    case 2:
                        startActivity(new Intent(MainActivity.this, MOWA_ListView.class));
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, M_ListView.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, MPT_ListView.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, O_ListView.class));
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, QP_ListView.class));
                        break;
                    case 7:
                        startActivity(new Intent(MainActivity.this, STR_ListView.class));
                        break;
                    case 8:
                        startActivity(new Intent(MainActivity.this, CalculationOfTriangle.class));
                        break;
                    case 9:
                        startActivity(new Intent(MainActivity.this, QuadraticEquationsActivity.class));
                        break;
                    case 10:
                        startActivity(new Intent(MainActivity.this, CombinatoricsActivity.class));
                        break;
                    case 11:
                        // Molar mass: three element extras m, n and M with base units kg, mol and
                        // g/mol, plus the localized name and description. These keys carry the
                        // Chemistry_ prefix, unlike the Name and Element extras that the
                        // hydromechanics calculator reads.
                        startActivity(new Intent(MainActivity.this, ChemistryCalculatorM3.class)
                                .putExtra("Chemistry_Name", getString(R.string.molar_mass)).putExtra("Chemistry_Description", getString(R.string.molar_mass_description))
                                .putExtra("Chemistry_Element1", "m").putExtra("Chemistry_Element1_Base_Unit", "kg")
                                .putExtra("Chemistry_Element2", "n").putExtra("Chemistry_Element2_Base_Unit", "mol")
                                .putExtra("Chemistry_Element3", "M").putExtra("Chemistry_Element3_Base_Unit", "g/mol"));
                        break;
                    case 12:
                        // Molar concentration: three elements, c in mol/l, n in mol and V in l.
                        startActivity(new Intent(MainActivity.this, ChemistryCalculatorD3.class)
                                .putExtra("Chemistry_Name", getString(R.string.molar_concentration)).putExtra("Chemistry_Description", getString(R.string.molar_concentration_description))
                                .putExtra("Chemistry_Element1", "c").putExtra("Chemistry_Element1_Base_Unit", "mol/l")
                                .putExtra("Chemistry_Element2", "n").putExtra("Chemistry_Element2_Base_Unit", "mol")
                                .putExtra("Chemistry_Element3", "V").putExtra("Chemistry_Element3_Base_Unit", "l"));
                        break;
                    case 13:
                        // Mixing equation: six elements as three mass–fraction pairs (m1, w1),
                        // (m2, w2) and (m, w), with masses in kg and fractions in %.
                        startActivity(new Intent(MainActivity.this, ChemistryCalculatorA5.class)
                                .putExtra("Chemistry_Name", getString(R.string.mixing_equation)).putExtra("Chemistry_Description", getString(R.string.mixing_equation_description))
                                .putExtra("Chemistry_Element1", "m1").putExtra("Chemistry_Element1_Base_Unit", "kg")
                                .putExtra("Chemistry_Element2", "w1").putExtra("Chemistry_Element2_Base_Unit", "%")
                                .putExtra("Chemistry_Element3", "m2").putExtra("Chemistry_Element3_Base_Unit", "kg")
                                .putExtra("Chemistry_Element4", "w2").putExtra("Chemistry_Element4_Base_Unit", "%")
                                .putExtra("Chemistry_Element5", "m").putExtra("Chemistry_Element5_Base_Unit", "kg")
                                .putExtra("Chemistry_Element6", "w").putExtra("Chemistry_Element6_Base_Unit", "%"));
                        break;
                    case 14:
                        // Ideal gas law: five elements p, V, n, R and T; R is passed as an
                        // ordinary element with base unit J*mol^-1*K^-1, like the measured
                        // quantities.
                        startActivity(new Intent(MainActivity.this, ChemistryCalculatorM5.class)
                                .putExtra("Chemistry_Name", getString(R.string.ideal_gas_law)).putExtra("Chemistry_Description", getString(R.string.ideal_gas_law_description))
                                .putExtra("Chemistry_Element1", "p").putExtra("Chemistry_Element1_Base_Unit", "Pa")
                                .putExtra("Chemistry_Element2", "V").putExtra("Chemistry_Element2_Base_Unit", "l")
                                .putExtra("Chemistry_Element3", "n").putExtra("Chemistry_Element3_Base_Unit", "mol")
                                .putExtra("Chemistry_Element4", "R").putExtra("Chemistry_Element4_Base_Unit", "J*mol^-1*K^-1")
                                .putExtra("Chemistry_Element5", "T").putExtra("Chemistry_Element5_Base_Unit", "K"));
                        break;
                    case 15:
                        // The dialog lists unit_converter_names. The tapped index picks the
                        // display name from that array and the category key from
                        // unit_converter_keys at the same index, for example item 2 takes names[2]
                        // and keys[2]. The two arrays must therefore stay in the same order, and
                        // the keys array must be at least as long, or the lookup throws
                        // ArrayIndexOutOfBoundsException.
                        new AlertDialog.Builder(MainActivity.this).setItems(R.array.unit_converter_names, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // Both arrays are fetched again through getResources on every tap
                                // inside the dialog callback, then sent as the Name and Category
                                // extras.
                                startActivity(new Intent(MainActivity.this, UnitConverter.class)
                                        .putExtra("Name", getResources().getStringArray(R.array.unit_converter_names)[item])
                                        .putExtra("Category", getResources().getStringArray(R.array.unit_converter_keys)[item]));
                            }
                        }).show();
                        break;
                }
            }
        });
    }
}
