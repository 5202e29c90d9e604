/*
 * Shows the formulas of one mechanics category as a list and, when a row is tapped, starts the
 * calculator activity for that formula with everything it needs packed into the Intent. onCreate
 * reads the category title from the launching Intent and compares it with eight localized category
 * strings to choose which array of labels the ListView shows. It then installs a click listener.
 * The listener repeats the same string comparison on the stored title and uses the tapped row
 * position to pick a calculator class, a name, a description, a symbol and unit for each element,
 * and a drawable id. The title field is the only state the two phases share, and each label
 * array's order must match the positions the listener tests.
 */
package cz.calbeto.formula_solver.physics.mechanics;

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
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E04e2e3p2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E05e2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E05e2Me3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E05e2e3P2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E1De2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E2PIDe2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E2PIe2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1E2PIe2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1ESQRT2e2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2Ce3Me4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2Se3De4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2Se3Me4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3De4P2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3De4ae5P2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3P2;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3cose4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2e3sine4;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1Ee2p2D2e3;
import cz.calbeto.formula_solver.physics.mechanics.calculators.M_Calculator_e1e2Ee3e4;

/**
 * Activity shown with the up arrow in its action bar. A tap on that arrow is routed to
 * onBackPressed by onOptionsItemSelected, so it normally finishes this screen and returns to the
 * one that started it.
 */
public class M_Category extends AppCompatActivity {

    /**
     * List taken from the inflated layout. It receives one adapter and one click listener in
     * onCreate, and both depend on the category title.
     */
    ListView categoryListview;
    /**
     * Holds the label array chosen by the if-else chain in onCreate. ArrayAdapter keeps array
     * order, so row position n shows element n of that array, and that same n is what the click
     * listener receives as item.
     */
    ArrayAdapter<String> adapter;
    /**
     * Category title read once in onCreate and read again on every click, so the rows shown and
     * the calculator launched always come from the same value. Matching uses equals, so the title
     * must equal one of the category string resources exactly, including case and language.
     */
    String nameOfCategory;

    /**
     * Builds the screen in a fixed order: inflate the layout, colour the navigation bar, find the
     * list, read the category, build the label arrays, set up the action bar, pick and attach the
     * adapter, and finally register the click handler. findViewById only works after
     * setContentView has inflated the layout, and the listener must be set after the adapter so
     * the positions it receives refer to the chosen array.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The superclass call has to come first, because AppCompatActivity sets up its support
        // action bar there and getSupportActionBar is used further down.
        super.onCreate(savedInstanceState);

        // Inflates the layout holding the ListView, and the lookup of list_view searches this
        // hierarchy.
        setContentView(R.layout.activity_category_listview);

        // Colouring the system navigation bar is only cosmetic, so any exception it throws is
        // caught and dropped. In that case the bar keeps its default colour and the rest of
        // onCreate still runs.
        try {
            // ContextCompat.getColor resolves the colour resource to an ARGB int before it is
            // handed to the window.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } catch (Exception ignored) {
        }

        // Valid only because setContentView has already run; before that, the lookup would find no
        // view.
        categoryListview = findViewById(R.id.list_view);

        // The launching activity chooses the category by putting its title under this key. The
        // same string becomes the action bar title below and drives both if-else chains.
        nameOfCategory = getIntent().getStringExtra("Name_of_category");

        // Labels come from string resources, so they follow the device language. Each array's
        // order is the contract with onItemClick. Uniform motion has two rows, handled there as
        // item 0 for velocity and item 1 for path.
        String[] uniformMotion = {
                getString(R.string._velocity),
                getString(R.string._path)
        };

        // Seven rows, handled by cases 0 to 6 of the listener's switch. For example, the third
        // label, _velocity1, sits at position 2 and starts the velocity 1 calculator. A label
        // inserted anywhere but the end shifts every later position, so the switch cases would
        // have to be renumbered to match.
        String[] linearMotion = {
                getString(R.string._acceleration1),
                getString(R.string._acceleration2),
                getString(R.string._velocity1),
                getString(R.string._velocity2),
                getString(R.string._velocity3),
                getString(R.string._path1),
                getString(R.string._path2)
        };

        // Three rows, positions 0 to 2 in the free fall branch: impact velocity from height,
        // velocity, then path.
        String[] freeFall = {
                getString(R.string._impact_velocity_from_given_height),
                getString(R.string._velocity_ff),
                getString(R.string._path_ff)
        };

        // Three rows for projectile motion up. In the listener, positions 0, 1 and 2 map to
        // velocity, time of rise and height.
        String[] projectileMotion = {
                getString(R.string._velocity_pmu),
                getString(R.string._time_of_rise),
                getString(R.string._height_of_projectile)
        };

        // Nine rows, the longest list. They are handled by cases 0 to 8, and the last label,
        // _acceleration1_ucm, is position 8.
        String[] circularMotion = {
                getString(R.string._circular_path),
                getString(R.string._angular_velocity1),
                getString(R.string._angular_velocity2),
                getString(R.string._velocity1_ucm),
                getString(R.string._velocity2_ucm),
                getString(R.string._velocity3_ucm),
                getString(R.string._period_of_motion),
                getString(R.string._frequency_of_motion),
                getString(R.string._acceleration1_ucm)
        };

        // Three rows at positions 0 to 2: fixed point, solid cylinder and solid sphere.
        String[] momentOfInertia = {
                getString(R.string._fixed_point),
                getString(R.string._solid_cylinder),
                getString(R.string._solid_sphere)
        };

        // Five rows at positions 0 to 4. Lever (0) and wheel and axle (2) share one calculator
        // class, while the two inclined plane rows (3 and 4) use two different classes.
        String[] simpleMachine = {
                getString(R.string._lever),
                getString(R.string._pulley),
                getString(R.string._wheel_and_axle),
                getString(R.string._inclined_plane1),
                getString(R.string._inclined_plane2)
        };

        // Two rows: above the surface at position 0, which sends five elements, and on the surface
        // at position 1, which sends four.
        String[] gravitationalFieldIntensity = {
                getString(R.string._above_planets_surface),
                getString(R.string._on_planets_surface)
        };

        // Shows the up arrow. Its taps arrive in onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar shows the category title exactly as it was passed in, not a separately
        // looked-up name.
        getSupportActionBar().setTitle(nameOfCategory);

        // Each branch compares the title with a string resource fetched in the current locale. The
        // caller must therefore pass the title resolved from the same resource; a title produced
        // under another language would match no branch. The conditions and their order are
        // repeated in onItemClick, so the two chains must be edited together.
        if(nameOfCategory.equals(getString(R.string.uniform_motion))) {
            // Every adapter uses the platform one-line row layout and writes each label into its
            // android.R.id.text1 TextView. Only the backing array differs between branches.
            adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, uniformMotion);
        } else if(nameOfCategory.equals(getString(R.string.linear_motion))) {
            adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, linearMotion);
        } else if(nameOfCategory.equals(getString(R.string.free_fall))){
            adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, freeFall);
        } else if(nameOfCategory.equals(getString(R.string.projectile_motion_up))){
            adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, projectileMotion);
        } else if(nameOfCategory.equals(getString(R.string.uniformly_circular_motion))) {
        // Same construction as the other branches, here backed by the nine circular motion labels.
        adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, circularMotion);
        } else if(nameOfCategory.equals(getString(R.string.moment_of_inertia))) {
        adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, momentOfInertia);
        } else if(nameOfCategory.equals(getString(R.string.simple_machine))) {
        adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, simpleMachine);
        } else if(nameOfCategory.equals(getString(R.string.gravitational_field_intensity))) {
        adapter = new ArrayAdapter<>(M_Category.this, android.R.layout.simple_list_item_1, android.R.id.text1, gravitationalFieldIntensity);
    }

        // Attaching the adapter makes the list draw the rows. Taps on those rows reach the
        // listener registered next.
        categoryListview.setAdapter(adapter);

        // Anonymous listener holding a reference to the activity. That reference lets
        // M_Category.this serve as the Intent context and lets getString and startActivity run
        // against this activity.
        categoryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Receives the tapped row's position as item; the last argument is the row id, which
            // ArrayAdapter reports equal to the position and which is not used. The outer chain
            // first identifies the category again from nameOfCategory, then an inner if-else or
            // switch on item picks one formula. Each formula branch builds an explicit Intent,
            // adds Name, Description, a symbol and unit per element, and a drawable id, then
            // starts the activity. A position with no branch launches nothing.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int item, long l) {

                // Uniform motion: both formulas send three elements.
                if(nameOfCategory.equals(getString(R.string.uniform_motion))) {

                    // Example: tapping the first row gives item 0, which opens velocity with
                    // Element1 v in m/s, Element2 s in m and Element3 t in s.
                    if(item == 0) {
                        // This same calculator class is also launched for linear acceleration 2,
                        // time of rise, circular path, angular velocity 1 and circular velocity 1.
                        // Only these extras tell those screens apart, so every branch must supply
                        // the full set.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //velocity of uniform motion calculator
                        // Name carries a separate localized title string, distinct from the short
                        // label shown in the list row.
                        tmp.putExtra("Name", getString(R.string.uniform_motion_velocity));
                        tmp.putExtra("Description", getString(R.string._velocity_description));
                        // Element keys are numbered from 1, and each is paired with an
                        // Element<n>_Base_Unit key holding the unit as plain text, such as m/s.
                        // Extras are looked up by exact string, so renaming a key here breaks the
                        // link with the receiving screen.
                        tmp.putExtra("Element1", "v");
                        tmp.putExtra("Element1_Base_Unit", "m/s");
                        tmp.putExtra("Element2", "s");
                        tmp.putExtra("Element2_Base_Unit", "m");
                        tmp.putExtra("Element3", "t");
                        tmp.putExtra("Element3_Base_Unit", "s");
                        // The drawable id is placed in a separate Bundle. putExtras copies that
                        // Bundle's entries into the Intent's own extras, so the target finds image
                        // alongside Name and the elements.
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.uniform_motion_velocity);
                        tmp.putExtras(extras);
                        // startActivity leaves this list on the back stack, so closing the
                        // calculator returns to the same category list.
                        startActivity(tmp);
                    } else if(item == 1) {
                        // Same symbols as the velocity row, but the roles change: s is now
                        // Element1 and the calculator class differs.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3.class); //path of uniform motion calculator
                        tmp.putExtra("Name", getString(R.string.uniform_motion_path));
                        tmp.putExtra("Description", getString(R.string._path_description));
                        tmp.putExtra("Element1", "s");
                        tmp.putExtra("Element1_Base_Unit", "m");
                        tmp.putExtra("Element2", "v");
                        tmp.putExtra("Element2_Base_Unit", "m/s");
                        tmp.putExtra("Element3", "t");
                        tmp.putExtra("Element3_Base_Unit", "s");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.uniform_motion_path);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }
                } else if(nameOfCategory.equals(getString(R.string.linear_motion))){

                    // Linear motion uses a switch. Each case is a braced block so it can declare
                    // its own tmp and extras, and each ends in break so control does not fall
                    // through into the next formula.
                    switch (item) {
                        case 0: {
                            // Four elements here, so Element4 and Element4_Base_Unit are added.
                            // Acceleration is given in m/s^2 and both velocities in m/s.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2Se3De4.class); //acceleration 1 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_acceleration1));
                            tmp.putExtra("Description", getString((R.string._acceleration1_description)));
                            tmp.putExtra("Element1", "a");
                            tmp.putExtra("Element1_Base_Unit", "m/s^2");
                            tmp.putExtra("Element2", "v");
                            tmp.putExtra("Element2_Base_Unit", "m/s");
                            tmp.putExtra("Element3", "v0");
                            tmp.putExtra("Element3_Base_Unit", "m/s");
                            tmp.putExtra("Element4", "t");
                            tmp.putExtra("Element4_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_acceleration);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 1: {
                            // Position 1 reuses the three-element class of uniform velocity, this
                            // time with a, v and t.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //acceleration 2 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_acceleration2));
                            tmp.putExtra("Description", getString(R.string._acceleration2_description));
                            tmp.putExtra("Element1", "a");
                            tmp.putExtra("Element1_Base_Unit", "m/s^2");
                            tmp.putExtra("Element2", "v");
                            tmp.putExtra("Element2_Base_Unit", "m/s");
                            tmp.putExtra("Element3", "t");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_acceleration_2);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 2: {
                            // Example: a tap on the third linear motion row gives item 2 and lands
                            // here, sending v, v0, a and t to a four-element calculator.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2Ce3Me4.class); //velocity 1 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_velocity1));
                            tmp.putExtra("Description", getString(R.string._velocity1_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "v0");
                            tmp.putExtra("Element2_Base_Unit", "m/s");
                            tmp.putExtra("Element3", "a");
                            tmp.putExtra("Element3_Base_Unit", "m/s^2");
                            tmp.putExtra("Element4", "t");
                            tmp.putExtra("Element4_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_velocity);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 3: {
                            // Same class as uniform motion path, with v, a and t as its elements.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3.class); //velocity 2 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_velocity2));
                            tmp.putExtra("Description", getString(R.string._velocity2_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "a");
                            tmp.putExtra("Element2_Base_Unit", "m/s^2");
                            tmp.putExtra("Element3", "t");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_velocity_2);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 4: {
                            // The free fall impact velocity row launches this class too, but with
                            // v, g and h instead of v, a and s.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1ESQRT2e2e3.class); //velocity 3 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_velocity3));
                            tmp.putExtra("Description", getString(R.string._velocity3_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "a");
                            tmp.putExtra("Element2_Base_Unit", "m/s^2");
                            tmp.putExtra("Element3", "s");
                            tmp.putExtra("Element3_Base_Unit", "m");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_velocity_3);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 5: {
                            // The free fall path and solid cylinder rows also launch this class,
                            // each with its own three symbols.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E05e2e3P2.class); //path 1 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_path1));
                            tmp.putExtra("Description", getString(R.string._path1_description));
                            tmp.putExtra("Element1", "s");
                            tmp.putExtra("Element1_Base_Unit", "m");
                            tmp.putExtra("Element2", "a");
                            tmp.putExtra("Element2_Base_Unit", "m/s^2");
                            tmp.putExtra("Element3", "t");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_path);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 6: {
                            // Last linear motion position. A label appended to linearMotion would
                            // need a matching case 7 here.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E05e2Me3.class); //path 2 of linear motion calculator
                            tmp.putExtra("Name", getString(R.string.linear_motion_path2));
                            tmp.putExtra("Description", getString(R.string._path2_description));
                            tmp.putExtra("Element1", "s");
                            tmp.putExtra("Element1_Base_Unit", "m");
                            tmp.putExtra("Element2", "v");
                            tmp.putExtra("Element2_Base_Unit", "m/s");
                            tmp.putExtra("Element3", "t");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.linear_motin_path_2);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                    }
                } else if(nameOfCategory.equals(getString(R.string.free_fall))) {

                    // Free fall uses if-else on item. Here g takes the place of a, with the same
                    // unit m/s^2.
                    if(item == 0) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1ESQRT2e2e3.class); //impact velocity from given height of free fall calculator
                        tmp.putExtra("Name", getString(R.string.free_fall_impact_velocity_from_given_height));
                        tmp.putExtra("Description", getString(R.string._impact_velocity_from_given_height_description));
                        tmp.putExtra("Element1", "v");
                        tmp.putExtra("Element1_Base_Unit", "m/s");
                        tmp.putExtra("Element2", "g");
                        tmp.putExtra("Element2_Base_Unit", "m/s^2");
                        tmp.putExtra("Element3", "h");
                        tmp.putExtra("Element3_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.free_fall_impact_velocity);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    } else if(item == 1) {
                        // Same class as uniform motion path and linear velocity 2; only the
                        // symbols and texts change.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3.class); //velocity of free fall calculator
                        tmp.putExtra("Name", getString(R.string.free_fall_velocity_ff));
                        tmp.putExtra("Description", getString(R.string._velocity_ff_description));
                        tmp.putExtra("Element1", "v");
                        tmp.putExtra("Element1_Base_Unit", "m/s");
                        tmp.putExtra("Element2", "g");
                        tmp.putExtra("Element2_Base_Unit", "m/s^2");
                        tmp.putExtra("Element3", "t");
                        tmp.putExtra("Element3_Base_Unit", "s");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.free_fall_velocity);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 2) {
                        // Same class as linear path 1. Only Element2 differs, g instead of a.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1E05e2e3P2.class); //path of free fall calculator
                        tmp.putExtra("Name", getString(R.string.free_fall_path_ff));
                        tmp.putExtra("Description", getString(R.string._path_ff_description));
                        tmp.putExtra("Element1", "s");
                        tmp.putExtra("Element1_Base_Unit", "m");
                        tmp.putExtra("Element2", "g");
                        tmp.putExtra("Element2_Base_Unit", "m/s^2");
                        tmp.putExtra("Element3", "t");
                        tmp.putExtra("Element3_Base_Unit", "s");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.free_fall_path);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }

                } else if(nameOfCategory.equals(getString(R.string.projectile_motion_up))){

                    // Projectile motion up opens with its only four-element formula: v, v0, g and
                    // t.
                    if(item == 0) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2Se3Me4.class); //velocity of projectile motion up calculator
                        tmp.putExtra("Name", getString(R.string.projectile_motion_up_velocity_pmu));
                        tmp.putExtra("Description", getString(R.string._velocity_pmu_description));
                        tmp.putExtra("Element1", "v");
                        tmp.putExtra("Element1_Base_Unit", "m/s");
                        tmp.putExtra("Element2", "v0");
                        tmp.putExtra("Element2_Base_Unit", "m/s");
                        tmp.putExtra("Element3", "g");
                        tmp.putExtra("Element3_Base_Unit", "m/s^2");
                        tmp.putExtra("Element4", "t");
                        tmp.putExtra("Element4_Base_Unit", "s");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.projectile_motion_up_velocity);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 1) {
                        // Element1 is an uppercase T with unit s. Symbols are passed exactly as
                        // written, so case is significant.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //time of rise of projectile motion up calculator
                        tmp.putExtra("Name", getString(R.string.projectile_motion_up_time_of_rise));
                        tmp.putExtra("Description", getString(R.string._time_of_rise_description));
                        tmp.putExtra("Element1", "T");
                        tmp.putExtra("Element1_Base_Unit", "s");
                        tmp.putExtra("Element2", "v");
                        tmp.putExtra("Element2_Base_Unit", "m/s");
                        tmp.putExtra("Element3", "g");
                        tmp.putExtra("Element3_Base_Unit", "m/s^2");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.projectile_motion_up_time_of_rise);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 2) {
                        // H, v and g are sent to a class that no other row in this activity
                        // launches.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2p2D2e3.class); //height of projectile of projectile motion up calculator
                        tmp.putExtra("Name", getString(R.string.projectile_motion_up_height_of_projectile));
                        tmp.putExtra("Description", getString(R.string._height_of_projectile_description));
                        tmp.putExtra("Element1", "H");
                        tmp.putExtra("Element1_Base_Unit", "m");
                        tmp.putExtra("Element2", "v");
                        tmp.putExtra("Element2_Base_Unit", "m/s");
                        tmp.putExtra("Element3", "g");
                        tmp.putExtra("Element3_Base_Unit", "m/s^2");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.projectile_motion_up_height_of_projectile);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }

                } else if(nameOfCategory.equals(getString(R.string.uniformly_circular_motion))){

                    // Circular motion has nine cases. Three of them (2, 6 and 7) send only two
                    // elements.
                    switch (item) {
                        case 0: {
                            // Element1 is the Greek letter φ with unit rad. Non-ASCII symbols
                            // travel through the Intent as ordinary Java strings.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //circular path of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_circular_path));
                            tmp.putExtra("Description", getString(R.string._circular_path));
                            tmp.putExtra("Element1", "φ");
                            tmp.putExtra("Element1_Base_Unit", "rad");
                            tmp.putExtra("Element2", "s");
                            tmp.putExtra("Element2_Base_Unit", "m");
                            tmp.putExtra("Element3", "r");
                            tmp.putExtra("Element3_Base_Unit", "m");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_circular_path);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 1: {
                            // Δφ is labelled with the degree sign and ω with rad/s. Units are
                            // passed only as the text written here.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //angular velocity 1 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_angular_velocity1));
                            tmp.putExtra("Description", getString(R.string._angular_velocity1_description));
                            tmp.putExtra("Element1", "ω");
                            tmp.putExtra("Element1_Base_Unit", "rad/s");
                            tmp.putExtra("Element2", "Δφ");
                            tmp.putExtra("Element2_Base_Unit", "°");
                            tmp.putExtra("Element3", "Δt");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_angular_velocity1);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 2: {
                            // Only two elements, ω and f, so no Element3 keys are put.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E2PIe2.class); //angular velocity 2 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_angular_velocity2));
                            tmp.putExtra("Description", getString(R.string._angular_velocity2_description));
                            tmp.putExtra("Element1", "ω");
                            tmp.putExtra("Element1_Base_Unit", "rad/s");
                            tmp.putExtra("Element2", "f");
                            tmp.putExtra("Element2_Base_Unit", "Hz");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_angular_velocity2);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 3: {
                            // Same class as case 0 and as uniform velocity, here with Δs and Δt as
                            // the inputs.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2De3.class); //velocity 1 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_velocity1_ucm));
                            tmp.putExtra("Description", getString(R.string._velocity1_ucm_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "Δs");
                            tmp.putExtra("Element2_Base_Unit", "m");
                            tmp.putExtra("Element3", "Δt");
                            tmp.putExtra("Element3_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_velocity1);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 4: {
                            // Three elements: v, r and f in Hz.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E2PIe2e3.class); //velocity 2 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_velocity2_ucm));
                            tmp.putExtra("Description", getString(R.string._velocity2_ucm_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "r");
                            tmp.putExtra("Element2_Base_Unit", "m");
                            tmp.putExtra("Element3", "f");
                            tmp.putExtra("Element3_Base_Unit", "Hz");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_velocity2);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 5: {
                            // Reuses the three-element class of uniform path, with ω in rad/s and
                            // r in m.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3.class); //velocity 3 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_velocity3_ucm));
                            tmp.putExtra("Description", getString(R.string._velocity3_ucm_description));
                            tmp.putExtra("Element1", "v");
                            tmp.putExtra("Element1_Base_Unit", "m/s");
                            tmp.putExtra("Element2", "ω");
                            tmp.putExtra("Element2_Base_Unit", "rad/s");
                            tmp.putExtra("Element3", "r");
                            tmp.putExtra("Element3_Base_Unit", "m");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_velocity3);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 6: {
                            // Two elements, T and ω. Its Description resource is the only one here
                            // named without a leading underscore, so look it up by that exact
                            // name.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E2PIDe2.class); //period of motion of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_period_of_motion));
                            tmp.putExtra("Description", getString(R.string.period_of_motion_description));
                            tmp.putExtra("Element1", "T");
                            tmp.putExtra("Element1_Base_Unit", "s");
                            tmp.putExtra("Element2", "ω");
                            tmp.putExtra("Element2_Base_Unit", "rad/s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_period_motion);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 7: {
                            // Two elements, f in Hz and T in s.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1E1De2.class); //frequency of motion of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_frequency_of_motion));
                            tmp.putExtra("Description", getString(R.string.frequency_of_motion_description));
                            tmp.putExtra("Element1", "f");
                            tmp.putExtra("Element1_Base_Unit", "Hz");
                            tmp.putExtra("Element2", "T");
                            tmp.putExtra("Element2_Base_Unit", "s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_frequency_of_motion);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                        case 8: {
                            // Final case, position 8. The same class serves the fixed point moment
                            // of inertia, with m and r in place of r and ω.
                            Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3P2.class); //acceleration 1 of uniformly circular motion calculator
                            tmp.putExtra("Name", getString(R.string.uniformly_circular_motion_acceleration1_ucm));
                            tmp.putExtra("Description", getString(R.string._acceleration1_ucm_description));
                            tmp.putExtra("Element1", "a");
                            tmp.putExtra("Element1_Base_Unit", "m/s^2");
                            tmp.putExtra("Element2", "r");
                            tmp.putExtra("Element2_Base_Unit", "m");
                            tmp.putExtra("Element3", "ω");
                            tmp.putExtra("Element3_Base_Unit", "rad/s");
                            Bundle extras = new Bundle();
                            extras.putInt("image", R.drawable.uniform_cicular_motion_acceleration);
                            tmp.putExtras(extras);
                            startActivity(tmp);
                            break;
                        }
                    }
                } else if(nameOfCategory.equals(getString(R.string.moment_of_inertia))){

                    // Moment of inertia: all three rows send I, m and r with the same units. Only
                    // the calculator class, the texts and the picture change.
                    if(item == 0) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3P2.class); //inertia moment of fixed point calculator
                        tmp.putExtra("Name", getString(R.string.moment_of_inertia_fixed_point));
                        tmp.putExtra("Description", getString(R.string._fixed_point_description));
                        tmp.putExtra("Element1", "I");
                        tmp.putExtra("Element1_Base_Unit", "kgm^2");
                        tmp.putExtra("Element2", "m");
                        tmp.putExtra("Element2_Base_Unit", "kg");
                        tmp.putExtra("Element3", "r");
                        tmp.putExtra("Element3_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.moment_of_ineria_fixed_point);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 1) {
                        // Same class as linear path 1 and free fall path.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1E05e2e3P2.class); //inertia moment of solid cylinder calculator
                        tmp.putExtra("Name", getString(R.string.moment_of_inertia_solid_cylinder));
                        tmp.putExtra("Description", getString(R.string._solid_cylinder_description));
                        tmp.putExtra("Element1", "I");
                        tmp.putExtra("Element1_Base_Unit", "kgm^2");
                        tmp.putExtra("Element2", "m");
                        tmp.putExtra("Element2_Base_Unit", "kg");
                        tmp.putExtra("Element3", "r");
                        tmp.putExtra("Element3_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.moment_of_ineria_solid_cylinder);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    } else if(item == 2) {
                        // Sphere row, the only one that launches this class.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1E04e2e3p2.class); //inertia moment of solid sphere calculator
                        tmp.putExtra("Name", getString(R.string.moment_of_inertia_solid_sphere));
                        tmp.putExtra("Description", getString(R.string._solid_sphere_description));
                        tmp.putExtra("Element1", "I");
                        tmp.putExtra("Element1_Base_Unit", "kgm^2");
                        tmp.putExtra("Element2", "m");
                        tmp.putExtra("Element2_Base_Unit", "kg");
                        tmp.putExtra("Element3", "r");
                        tmp.putExtra("Element3_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.moment_of_ineria_solid_sphere);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }

                } else if(nameOfCategory.equals(getString(R.string.simple_machine))){

                    // Lever sends four elements in the order F1, a, F2, b. Wheel and axle at
                    // position 2 sends F1, R, F2, r to the same class.
                    if(item == 0) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1e2Ee3e4.class); //lever calculator
                        tmp.putExtra("Name", getString(R.string.simple_machine_lever));
                        tmp.putExtra("Description", getString(R.string._lever_description));
                        tmp.putExtra("Element1", "F1");
                        tmp.putExtra("Element1_Base_Unit", "N");
                        tmp.putExtra("Element2", "a");
                        tmp.putExtra("Element2_Base_Unit", "m");
                        tmp.putExtra("Element3", "F2");
                        tmp.putExtra("Element3_Base_Unit", "N");
                        tmp.putExtra("Element4", "b");
                        tmp.putExtra("Element4_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.simple_machine_lever);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 1) {
                        // Pulley sends just two forces, F1 and F2, both in newtons.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1E05e2.class); //pulley calculator
                        tmp.putExtra("Name", getString(R.string.simple_machine_pulley));
                        tmp.putExtra("Description", getString(R.string._pulley_description));
                        tmp.putExtra("Element1", "F1");
                        tmp.putExtra("Element1_Base_Unit", "N");
                        tmp.putExtra("Element2", "F2");
                        tmp.putExtra("Element2_Base_Unit", "N");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.simple_machine_pulley);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    } else if(item == 2) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1e2Ee3e4.class); //wheel and axle calculator
                        tmp.putExtra("Name", getString(R.string.simple_machine_wheel_and_axle));
                        tmp.putExtra("Description", getString(R.string._wheel_and_axle_description));
                        tmp.putExtra("Element1", "F1");
                        tmp.putExtra("Element1_Base_Unit", "N");
                        tmp.putExtra("Element2", "R");
                        tmp.putExtra("Element2_Base_Unit", "m");
                        tmp.putExtra("Element3", "F2");
                        tmp.putExtra("Element3_Base_Unit", "N");
                        tmp.putExtra("Element4", "r");
                        tmp.putExtra("Element4_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.simple_machine_wheel_and_axle);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    } else if(item == 3) {
                        // Both inclined plane rows send identical element lists: F, m, g and the
                        // angle α in degrees. They differ only in calculator class, texts and
                        // image.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3sine4.class); //inclined plane 1 calculator
                        tmp.putExtra("Name", getString(R.string.simple_machine_inclined_plane1));
                        tmp.putExtra("Description", getString(R.string._inclined_plane1_description));
                        tmp.putExtra("Element1", "F");
                        tmp.putExtra("Element1_Base_Unit", "N");
                        tmp.putExtra("Element2", "m");
                        tmp.putExtra("Element2_Base_Unit", "kg");
                        tmp.putExtra("Element3", "g");
                        tmp.putExtra("Element3_Base_Unit", "m/s^2");
                        tmp.putExtra("Element4", "α");
                        tmp.putExtra("Element4_Base_Unit", "°");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.simple_machine_inclened_plane);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    } else if(item == 4) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3cose4.class); //inclined plane 2 calculator
                        tmp.putExtra("Name", getString(R.string.simple_machine_inclined_plane2));
                        tmp.putExtra("Description", getString(R.string._inclined_plane2_description));
                        tmp.putExtra("Element1", "F");
                        tmp.putExtra("Element1_Base_Unit", "N");
                        tmp.putExtra("Element2", "m");
                        tmp.putExtra("Element2_Base_Unit", "kg");
                        tmp.putExtra("Element3", "g");
                        tmp.putExtra("Element3_Base_Unit", "m/s^2");
                        tmp.putExtra("Element4", "α");
                        tmp.putExtra("Element4_Base_Unit", "°");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.simple_machine_inclened_plane2);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }

                }  else if(nameOfCategory.equals(getString(R.string.gravitational_field_intensity))){

                    // The only formula in this activity with five elements. It adds h to the four
                    // sent by the on-surface case.
                    if(item == 0) {
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3De4ae5P2.class); //gravitational field intensity (above planets surface) calculator
                        tmp.putExtra("Name", getString(R.string.gravitational_field_intensity_above_planets_surface));
                        tmp.putExtra("Description", getString(R.string._above_planets_surface_description));
                        tmp.putExtra("Element1", "K");
                        tmp.putExtra("Element1_Base_Unit", "N/kg");
                        // ϰ carries the unit m^3kg^-1s^-2 as plain text, like every other unit
                        // string in this listener.
                        tmp.putExtra("Element2", "ϰ");
                        tmp.putExtra("Element2_Base_Unit", "m^3kg^-1s^-2");
                        tmp.putExtra("Element3", "M");
                        tmp.putExtra("Element3_Base_Unit", "kg");
                        tmp.putExtra("Element4", "R");
                        tmp.putExtra("Element4_Base_Unit", "m");
                        tmp.putExtra("Element5", "h");
                        tmp.putExtra("Element5_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.above_planet_surface);
                        tmp.putExtras(extras);
                        startActivity(tmp);

                    } else if(item == 1) {
                        // Position 1 sends K, ϰ, M and R, without h.
                        Intent tmp = new Intent(M_Category.this, M_Calculator_e1Ee2e3De4P2.class); //gravitational field intensity (on planets surface) calculator
                        tmp.putExtra("Name", getString(R.string.gravitational_field_intensity_on_planets_surface));
                        tmp.putExtra("Description", getString(R.string._on_planets_surface_description));
                        tmp.putExtra("Element1", "K");
                        tmp.putExtra("Element1_Base_Unit", "N/kg");
                        tmp.putExtra("Element2", "ϰ");
                        tmp.putExtra("Element2_Base_Unit", "m^3kg^-1s^-2");
                        tmp.putExtra("Element3", "M");
                        tmp.putExtra("Element3_Base_Unit", "kg");
                        tmp.putExtra("Element4", "R");
                        tmp.putExtra("Element4_Base_Unit", "m");
                        Bundle extras = new Bundle();
                        extras.putInt("image", R.drawable.on_oplanets_surface);
                        tmp.putExtras(extras);
                        startActivity(tmp);
                    }

                }
            }
        });
    }

    /**
     * Handles action bar clicks. The up arrow, with id android.R.id.home, is consumed here; any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            // Behaves like the system back button, so the activity returns to whatever started it
            // rather than to a declared parent.
            onBackPressed();
            // Returning true marks the click as handled, so no further handler processes it.
            return true;
        }
        // Any other menu id gets the default AppCompat handling and its result.
        return super.onOptionsItemSelected(item);
    }
}
