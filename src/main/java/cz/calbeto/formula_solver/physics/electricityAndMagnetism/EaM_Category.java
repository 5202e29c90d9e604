/*
 * Shows the sub-formulas of one electricity-and-magnetism category as a list and opens the
 * matching calculator screen when a row is tapped. onCreate reads the category title from the
 * "Name_of_category" extra, compares it against three string resources to pick the row labels, and
 * stores it in nameOfCategory. The click listener repeats the same comparison and uses the row
 * position to choose a calculator activity. It then launches that activity with a name, a
 * description, numbered symbol and base-unit extras, and an "image" drawable id. The labels, the
 * comparisons and the switch cases must be kept in step by hand.
 */
package cz.calbeto.formula_solver.physics.electricityAndMagnetism;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cz.calbeto.formula_solver.R;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1E1DSQRTe2e3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2DSQRTe3e4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2Me3;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2Me3Mcose4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2d2PIMe3de4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2e3d2e4;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.calculators.EaM_Calculator_e1Ee2e3e4de5;

public class EaM_Category extends AppCompatActivity {
    /**
     * Both fields are set once in onCreate; nameOfCategory is read again by the click listener on
     * every tap.
     */
    ListView categoryListview;
    ArrayAdapter<String> adapter;
    String nameOfCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_listview);

        categoryListview = findViewById(R.id.list_view);

        //Creating strings to passing in a array adapter.
        Intent intent = getIntent();
        // The extra must be present: with a null value the first equals call below throws a
        // NullPointerException before any list is shown.
        nameOfCategory = intent.getStringExtra("Name_of_category");
        // Array order is the contract with the switch statements in the click listener, because a
        // row's position is its index here; for example, "of solenoid" at index 2 reaches case 2
        // in the magnetic induction branch.
        String[] magneticInductionStringArray = {getString(R.string._of_linear_wire), getString(R.string._of_circular_loop)
                , getString(R.string._of_solenoid)};
        String[] alternatingCurrentPowerStringArray = {getString(R.string._with_resistance)
                , getString(R.string._with_impedance)};
        String[] speedOfPropagationOfElectromagneticWavesStringArray = {getString(R.string._in_vacuum), getString(R.string._in_environment)};

        // The category title doubles as the action bar title, and the up arrow enabled here is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(nameOfCategory);

        //Creating a adapter which have administer a strings on the listview and starting a changeActivity.
        if (nameOfCategory.equals(getString(R.string.magnetic_induction))) {
            adapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    magneticInductionStringArray
            );
        } else if (nameOfCategory.equals(getString(R.string.alternating_current_power))){
            adapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    alternatingCurrentPowerStringArray
            );
        } else if (nameOfCategory.equals(getString(R.string.the_speed_of_propagation_of_electromagnetic_waves))){
            adapter = new ArrayAdapter<>(
                    this,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1,
                    speedOfPropagationOfElectromagneticWavesStringArray
            );
        }
        // If no branch matched, adapter is still null here and the list shows no rows, so the
        // listener below never fires.
        categoryListview.setAdapter(adapter);
        categoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The branch is chosen again from the saved title instead of from the adapter, so
                // a category added above needs a matching branch here as well.
                if (nameOfCategory.equals(getString(R.string.magnetic_induction))){
                    switch (position){
                        case 0:
                            // Positions with no case, which cannot occur while each array's length
                            // equals its case count, would fall through the switch and do nothing.
                            Intent intent1 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2d2PIMe3de4.class);

                            intent1.putExtra("Name", getString(R.string.magnetic_induction_of_linear_wire));
                            intent1.putExtra("Description", getString(R.string._of_linear_wire_description));
                            // Keys are numbered Element1..ElementN with a matching
                            // ElementN_Base_Unit; the first pair is the quantity named in the
                            // title, here B in tesla, followed by the inputs in the order the
                            // calculator reads them.
                            intent1.putExtra("Element1", "B");
                            intent1.putExtra("Element1_Base_Unit", "T");
                            // The symbol is sent as a Unicode escape for the Greek letter μ, used
                            // with the unit H/m.
                            intent1.putExtra("Element2", "\u03BC");
                            intent1.putExtra("Element2_Base_Unit", "H/m");
                            intent1.putExtra("Element3", "I");
                            intent1.putExtra("Element3_Base_Unit", "A");
                            intent1.putExtra("Element4", "d");
                            intent1.putExtra("Element4_Base_Unit", "m");

                            // Only the drawable resource id is sent, as an int under "image", not
                            // the picture itself.
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("image", R.drawable.magnetic_induction_of_linear_wire);
                            // putExtras merges the bundle's entries into the extras already set on
                            // the intent, so "image" sits beside the string extras.
                            intent1.putExtras(bundle1);

                            startActivity(intent1);
                            break;
                        case 1:
                            // Same four slots as the linear wire case; only the fourth symbol
                            // changes from d to r, and a different calculator class and picture
                            // are used.
                            Intent intent2 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2e3d2e4.class);

                            intent2.putExtra("Name", getString(R.string.magnetic_induction_of_circular_loop));
                            intent2.putExtra("Description", getString(R.string._of_circular_loop_description));
                            intent2.putExtra("Element1", "B");
                            intent2.putExtra("Element1_Base_Unit", "T");
                            intent2.putExtra("Element2", "\u03BC");
                            intent2.putExtra("Element2_Base_Unit", "H/m");
                            intent2.putExtra("Element3", "I");
                            intent2.putExtra("Element3_Base_Unit", "A");
                            intent2.putExtra("Element4", "r");
                            intent2.putExtra("Element4_Base_Unit", "m");

                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("image", R.drawable.magnetic_induction_of_circular_loop);
                            intent2.putExtras(bundle2);

                            startActivity(intent2);
                            break;
                        case 2:
                            // The solenoid formula needs five slots, so Element5 is sent as well,
                            // and the three-entry array above matches cases 0 to 2.
                            Intent intent3 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2e3e4de5.class);

                            intent3.putExtra("Name", getString(R.string.magnetic_induction_of_solenoid));
                            intent3.putExtra("Description", getString(R.string._of_solenoid_description));
                            intent3.putExtra("Element1", "B");
                            intent3.putExtra("Element1_Base_Unit", "T");
                            intent3.putExtra("Element2", "\u03BC");
                            intent3.putExtra("Element2_Base_Unit", "H/m");
                            intent3.putExtra("Element3", "N");
                            // The turn count N is sent with a one-space string as its unit rather
                            // than leaving the key unset as the unused slots are.
                            intent3.putExtra("Element3_Base_Unit", " ");
                            intent3.putExtra("Element4", "I");
                            intent3.putExtra("Element4_Base_Unit", "A");
                            intent3.putExtra("Element5", "l");
                            intent3.putExtra("Element5_Base_Unit", "m");

                            Bundle bundle = new Bundle();
                            bundle.putInt("image", R.drawable.magnetic_induction_of_solenoid);
                            intent3.putExtras(bundle);

                            startActivity(intent3);
                            break;
                    }
                } else if (nameOfCategory.equals(getString(R.string.alternating_current_power))){
                    switch (position){
                        case 0:
                            // Sends only three pairs, P, U and I, so no Element4 extra exists for
                            // this calculator.
                            Intent intent1 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2Me3.class);

                            intent1.putExtra("Name", getString(R.string.alternating_current_power_with_resistance));
                            intent1.putExtra("Description", getString(R.string._with_resistance_description));
                            intent1.putExtra("Element1", "P");
                            intent1.putExtra("Element1_Base_Unit", "W");
                            intent1.putExtra("Element2", "U");
                            intent1.putExtra("Element2_Base_Unit", "V");
                            intent1.putExtra("Element3", "I");
                            intent1.putExtra("Element3_Base_Unit", "A");

                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("image", R.drawable.alternating_current_power_with_resistance);
                            intent1.putExtras(bundle2);

                            startActivity(intent1);
                            break;
                        case 1:
                            // Adds a fourth pair for an angle α whose base unit is the degree
                            // sign, so the angle is expected in degrees, not radians.
                            Intent intent2 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2Me3Mcose4.class);

                            intent2.putExtra("Name", getString(R.string.alternating_current_power_with_impedance));
                            intent2.putExtra("Description", getString(R.string._with_impedance_description));
                            intent2.putExtra("Element1", "P");
                            intent2.putExtra("Element1_Base_Unit", "W");
                            intent2.putExtra("Element2", "U");
                            intent2.putExtra("Element2_Base_Unit", "V");
                            intent2.putExtra("Element3", "I");
                            intent2.putExtra("Element3_Base_Unit", "A");
                            intent2.putExtra("Element4", "\u03B1");
                            intent2.putExtra("Element4_Base_Unit", "\u00B0");

                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("image", R.drawable.alternating_current_power_with_impedance);
                            intent2.putExtras(bundle1);

                            startActivity(intent2);
                            break;
                    }
                }else if (nameOfCategory.equals(getString(R.string.the_speed_of_propagation_of_electromagnetic_waves))){
                    switch (position){
                        case 0:
                            // Both speed formulas share the F/m and H/m units; the medium case
                            // solves v = c/√(εr·μr) and so sends four elements instead of three.
                            Intent intent1 = new Intent(EaM_Category.this, EaM_Calculator_e1E1DSQRTe2e3.class);

                            // Title and description come from string resources and are resolved at
                            // tap time, while the symbols and units are fixed strings that are not
                            // translated.
                            intent1.putExtra("Name", getString(R.string.the_speed_of_propagation_of_electromagnetic_waves_in_vacuum));
                            intent1.putExtra("Description", getString(R.string._in_vacuum_description));
                            intent1.putExtra("Element1", "c");
                            intent1.putExtra("Element1_Base_Unit", "m/s");
                            intent1.putExtra("Element2", "\u03B5");
                            intent1.putExtra("Element2_Base_Unit", "F/m");
                            intent1.putExtra("Element3", "\u03BC");
                            intent1.putExtra("Element3_Base_Unit", "H/m");

                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("image", R.drawable.velocity_propagation_in_vacuum);
                            intent1.putExtras(bundle1);

                            startActivity(intent1);
                            break;
                        case 1:
                            // The medium case puts v first as the result and c second, so the
                            // element order differs from the vacuum case, where c is the first
                            // element.
                            Intent intent2 = new Intent(EaM_Category.this, EaM_Calculator_e1Ee2DSQRTe3e4.class);

                            intent2.putExtra("Name", getString(R.string.the_speed_of_propagation_of_electromagnetic_waves_in_environment));
                            intent2.putExtra("Description", getString(R.string._in_environment_description));
                            intent2.putExtra("Element1", "v");
                            intent2.putExtra("Element1_Base_Unit", "m/s");
                            intent2.putExtra("Element2", "c");
                            intent2.putExtra("Element2_Base_Unit", "m/s");
                            intent2.putExtra("Element3", "\u03B5");
                            intent2.putExtra("Element3_Base_Unit", "F/m");
                            intent2.putExtra("Element4", "\u03BC");
                            intent2.putExtra("Element4_Base_Unit", "H/m");

                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("image", R.drawable.velocity_propagation_in_environment);
                            intent2.putExtras(bundle2);

                            startActivity(intent2);
                            break;
                    }
                }
            }
        });

        //Set the color of navigation bar to colorPrimary; any exception thrown here is ignored.
        try {
            // Uses the Window navigation bar color setter; if the call throws, the exception is
            // swallowed and the screen keeps working with the default bar color.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }catch (Exception ignored){

        }
    }

    /**
     * Handles the up arrow enabled in onCreate; every other menu item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home){
            // The up arrow acts like the system back button, so it returns to whichever screen
            // opened this one instead of opening a fixed parent screen, and returning true stops
            // further handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
