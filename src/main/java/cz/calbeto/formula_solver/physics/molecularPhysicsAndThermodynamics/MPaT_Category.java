/*
 * Shows the formulas of one category, whose display name arrives in the "Name_of_category" extra,
 * and opens a calculator screen for the tapped formula. onCreate picks the list by comparing that
 * name with the humidity and thermal-expansion string resources. The click listener repeats the
 * same comparison to decide which switch handles the tapped position. Each item starts a
 * calculator activity with extras for the formula name, its description, the symbol and base unit
 * of each quantity, and an "image" drawable id. The humidity formulas go to
 * MPaT_Calculator_e1Ee2De3 with three quantities, and the expansion formulas go to
 * MPaT_Calculator_e1Ee2M1ate3 with four.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2M1ate3;
import cz.calbeto.formula_solver.R;

/**
 * Keeps no state beyond its views, the adapter and the category name; the list text is rebuilt
 * from string resources on every onCreate.
 */
public class MPaT_Category extends AppCompatActivity {

    TextView tvNameOfCategory;
    ListView categoryListview;
    ArrayAdapter<String>adapter;

    /**
     * Compared with localized resource text, not with a key, both in onCreate and in the click
     * listener. It must equal the exact text of R.string.humidity or
     * R.string.thermal_expansion_in_solids for a list or click branch to apply.
     */
    String nameOfCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_listview);

        tvNameOfCategory = findViewById(R.id.name_of_category);
        categoryListview = findViewById(R.id.category_listview);

        nameOfCategory = getIntent().getStringExtra("Name_of_category");
        tvNameOfCategory.setText(nameOfCategory);
        // The order of each array fixes the list positions: index 0 and 1 are the case 0 and case
        // 1 of the matching switch below, so reordering an array without reordering its cases
        // opens the wrong calculator.
        final String[] thermalExpansionInSolids = {getString(R.string.linear_expansion), getString(R.string.volume_expansion)};
        final String[] humidity = {getString(R.string.relative), getString(R.string.absolute)};
        // This chain and the one in onItemClick must name the same categories the same way,
        // because the click handler tests nameOfCategory again rather than asking the adapter
        // which array it shows.
        if(nameOfCategory.equals(getString(R.string.humidity))){
            adapter = new ArrayAdapter<>(
                    this, android.R.layout.simple_list_item_1, android.R.id.text1,
                    humidity);
        }else if(nameOfCategory.equals(getString(R.string.thermal_expansion_in_solids))){
            adapter = new ArrayAdapter<>(
                    this, android.R.layout.simple_list_item_1, android.R.id.text1,
                    thermalExpansionInSolids);
        }
        categoryListview.setAdapter(adapter);
        categoryListview.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position alone can't tell the formulas apart: position 1 is absolute
                        // humidity in one category and volume expansion in the other, so the
                        // category decides which switch reads it.
                        if(nameOfCategory.equals(getString(R.string.humidity))){
                            switch (position){
                                case 0:
                                    //Relative humidity
                                    Intent humRelativeIntent = new Intent(MPaT_Category.this, MPaT_Calculator_e1Ee2De3.class);
                                    // The key names match those MPaT_Calculator_e1E1Se2de3 reads
                                    // with getStringExtra; a receiver asking for a key that was
                                    // never put gets null.
                                    humRelativeIntent.putExtra("Name", getString(R.string.humidityrelative));
                                    humRelativeIntent.putExtra("Description",getString(R.string.relative_description));
                                    humRelativeIntent.putExtra("Element1","\u03C6");
                                    // The base unit here is a one-space string, the same text
                                    // MPaT_Calculator_e1E1Se2de3 offers as the only unit choice
                                    // for its first quantity.
                                    humRelativeIntent.putExtra("Element1_Base_Unit"," ");
                                    humRelativeIntent.putExtra("Element2","\u03A6");
                                    humRelativeIntent.putExtra("Element2_Base_Unit","g/m^3");
                                    humRelativeIntent.putExtra("Element3","\u03A6m");
                                    humRelativeIntent.putExtra("Element3_Base_Unit","g/m^3");
                                    // putExtras copies the Bundle's entries into the intent's
                                    // extras, so the receiver finds the drawable id through
                                    // getExtras().getInt("image") next to the string extras.
                                    Bundle formula1 = new Bundle();
                                    formula1.putInt("image",R.drawable.humidity_relative);
                                    humRelativeIntent.putExtras(formula1);
                                    startActivity(humRelativeIntent);
                                    break;

                                case 1:
                                    //Absolute humidity
                                    Intent humAbsoluteIntent = new Intent(MPaT_Category.this, MPaT_Calculator_e1Ee2De3.class);
                                    humAbsoluteIntent.putExtra("Name", getString(R.string.humidityabsolute));
                                    humAbsoluteIntent.putExtra("Description",getString(R.string.absolute_description));
                                    humAbsoluteIntent.putExtra("Element1","\u03A6");
                                    humAbsoluteIntent.putExtra("Element1_Base_Unit","g/m^3");
                                    humAbsoluteIntent.putExtra("Element2","m");
                                    humAbsoluteIntent.putExtra("Element2_Base_Unit","kg");
                                    humAbsoluteIntent.putExtra("Element3","V");
                                    humAbsoluteIntent.putExtra("Element3_Base_Unit","l");
                                    Bundle formula2 = new Bundle();
                                    formula2.putInt("image",R.drawable.humidity_absolute);
                                    humAbsoluteIntent.putExtras(formula2);
                                    startActivity(humAbsoluteIntent);
                                    break;
                            }
                        }else if(nameOfCategory.equals(getString(R.string.thermal_expansion_in_solids))) {
                            switch (position) {
                                case 0:
                                    //Linear expansion
                                    Intent linearExpansionIntent = new Intent(MPaT_Category.this,
                                            MPaT_Calculator_e1Ee2M1ate3.class);
                                    linearExpansionIntent.putExtra("Name", getString(R.string.
                                            thermal_expansion_in_solidslinear_expansion));
                                    linearExpansionIntent.putExtra("Description", getString(R.string.linear_expansion_description));
                                    linearExpansionIntent.putExtra("Element1", "l");
                                    linearExpansionIntent.putExtra("Element1_Base_Unit", "m");
                                    linearExpansionIntent.putExtra("Element2", "l0");
                                    linearExpansionIntent.putExtra("Element2_Base_Unit", "m");
                                    linearExpansionIntent.putExtra("Element3", "\u03B1");
                                    linearExpansionIntent.putExtra("Element3_Base_Unit", "K^-1");
                                    // The expansion formulas add a fourth quantity, Element4,
                                    // which is why they target a different calculator class from
                                    // the three-quantity humidity formulas.
                                    linearExpansionIntent.putExtra("Element4", "\u0394T");
                                    linearExpansionIntent.putExtra("Element4_Base_Unit", "K");
                                    Bundle formula1 = new Bundle();
                                    formula1.putInt("image",R.drawable.thermal_expansion_in_solids_linear_expansion);
                                    linearExpansionIntent.putExtras(formula1);
                                    startActivity(linearExpansionIntent);
                                    break;
                                case 1:
                                    //Volume expansion
                                    Intent volumeExpansionIntent = new Intent(MPaT_Category.this,
                                            MPaT_Calculator_e1Ee2M1ate3.class);
                                    volumeExpansionIntent.putExtra("Name", getString(R.string.
                                            thermal_expansion_in_solidsvolume_expansion));
                                    volumeExpansionIntent.putExtra("Description", getString(R.string.volume_expansion_description));
                                    volumeExpansionIntent.putExtra("Element1", "V");
                                    volumeExpansionIntent.putExtra("Element1_Base_Unit", "l");
                                    volumeExpansionIntent.putExtra("Element2", "V0");
                                    volumeExpansionIntent.putExtra("Element2_Base_Unit", "l");
                                    volumeExpansionIntent.putExtra("Element3", "ß");
                                    volumeExpansionIntent.putExtra("Element3_Base_Unit", "K^-1");
                                    volumeExpansionIntent.putExtra("Element4", "\u0394T");
                                    volumeExpansionIntent.putExtra("Element4_Base_Unit", "K");
                                    Bundle formula2 = new Bundle();
                                    formula2.putInt("image",R.drawable.thermal_expansion_in_solids_volume_expansion);
                                    volumeExpansionIntent.putExtras(formula2);
                                    startActivity(volumeExpansionIntent);
                                    break;
                            }
                        }
                    }
                }
        );

    }
}
