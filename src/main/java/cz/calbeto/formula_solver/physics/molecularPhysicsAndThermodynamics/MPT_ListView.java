/*
 * Shows the molecular physics and thermodynamics formula list and sends a tapped row to a
 * calculator or category screen. onCreate first fills a drawer list with eight physics topics,
 * each of which starts that topic's list activity. It then opens MPaT_Adapter, clears and reseeds
 * its table, and binds a cursor over all rows to the main list through a SimpleCursorAdapter. Text
 * typed in the search field filters that adapter, and the adapter's query provider asks the same
 * MPaT_Adapter for rows whose name contains the text. A tapped row's code picks the target
 * activity and a drawable, and the row's name, description and element columns travel along as
 * intent extras.
 */
package cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;

import cz.calbeto.formula_solver.physics.electricityAndMagnetism.EaM_ListView;
import cz.calbeto.formula_solver.physics.hydromechanics.HListView;
import cz.calbeto.formula_solver.physics.mechanicalOscillationsAndWavesAndAcoustics.MOWA_ListView;
import cz.calbeto.formula_solver.physics.mechanics.M_ListView;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1E1Se2de3;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1E2e2De3;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2De3;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2De3e4;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2M1ate3;
import cz.calbeto.formula_solver.physics.molecularPhysicsAndThermodynamics.calculators.MPaT_Calculator_e1Ee2e3;
import cz.calbeto.formula_solver.physics.optics.O_ListView;
import cz.calbeto.formula_solver.physics.quantumPhysics.QP_ListView;
import cz.calbeto.formula_solver.physics.specialTheoryOfRelativity.STR_ListView;
import cz.calbeto.formula_solver.R;

/**
 * Activity holding the formula list, the search box and the navigation drawer. It also receives
 * NavigationView item selections itself.
 */
public class MPT_ListView extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Main list, fed by dataAdapter with one row per formula in the table.
     */
    ListView listView;
    Button btnMadeByDavidSimak;
    /**
     * Shared by the row click handler, which reads rows back through getItemAtPosition, and by the
     * search filter. It must exist before the query provider is attached further down.
     */
    private SimpleCursorAdapter dataAdapter;
    /**
     * Kept as a field, not a local, because the filter query provider runs later queries through
     * this same open database.
     */
    private MPaT_Adapter dbHelper;
    /**
     * Drawer list of physics topics, separate from the formula list.
     */
    ListView pListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_physics);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The same toolbar is handed to the ActionBarDrawerToggle at the end of onCreate.
        setSupportActionBar(toolbar);


        //onNavigationView
        pListView = findViewById(R.id.physics_list_view); //Listview in Navigation
        //Array - Physics in Listview in Navigation
        String[] valuesPhysics = new String[]
                {
                        getString(R.string.ElectricityAndMagnetism),
                        getString(R.string.Hydromechanics),
                        getString(R.string.MechanicalOscillationsAndWavesAndAcoustics),
                        getString(R.string.Mechanics),
                        getString(R.string.MolecularPhysicsAndThermodynamics),
                        getString(R.string.Optics),
                        getString(R.string.QuantumPhysics),
                        getString(R.string.SpecialTheoryOfRelativity)
                };
        //Adapter in Listview in Navigation
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, valuesPhysics);
        // Each entry is shown with the stock one-line item layout, using its text1 view.
        pListView.setAdapter(adapter2);
        //Events in Listview in Navigation
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions follow the order of valuesPhysics. Reordering that array without changing
            // these cases opens the wrong topic.
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Switch - Position in Listview in Navigation
                switch (position) {
                    case 0:
                        startActivity(new Intent(MPT_ListView.this, EaM_ListView.class));
                        break;
                    case 1:
                        startActivity(new Intent(MPT_ListView.this, HListView.class));
                        break;
                    case 2:
                        startActivity(new Intent(MPT_ListView.this, MOWA_ListView.class));
                        break;
                    case 3:
                        startActivity(new Intent(MPT_ListView.this, M_ListView.class));
                        break;
                    // Position 4 is this activity's own topic, so it starts a new instance of the
                    // same list.
                    case 4:
                        startActivity(new Intent(MPT_ListView.this, MPT_ListView.class));
                        break;
                    case 5:
                        startActivity(new Intent(MPT_ListView.this, O_ListView.class));
                        break;
                    case 6:
                        startActivity(new Intent(MPT_ListView.this, QP_ListView.class));
                        break;
                    case 7:
                        startActivity(new Intent(MPT_ListView.this, STR_ListView.class));
                        break;
                    default:
                        break;
                }
            }

        });


        // Listview
        listView = findViewById(R.id.list_view);
        // DatabaseHelper
        dbHelper = new MPaT_Adapter(this);
        // Must run before any query. On first use it also creates the table through
        // DatabaseHelper.onCreate.
        dbHelper.open();

        // Deleting and reinserting on every onCreate leaves the table with just the built-in rows,
        // codes "0" to "14". Their names and descriptions are read from the current locale's
        // strings. Because _id is autoincrement, the new rows get fresh ids rather than reusing
        // the deleted ones.
        dbHelper.deleteAllFormula(); // Clean all data in Database
        dbHelper.insertFormula(); // Add some data into Database


        // Cursor
        Cursor cursor = dbHelper.fetchAllFormula();
        // Mapping columns to views
        String[] columns = new String[]{
                MPaT_Adapter.KEY_NAME,
        };
        // Each entry in columns is shown in the view at the same index here, so only the name
        // reaches R.id.name in each row layout.
        int[] to = new int[]{
                R.id.name,
        };
        // SimpleCursorAdapter
        dataAdapter = new SimpleCursorAdapter(this, R.layout.row, cursor, columns, to, 0);
        // Listview
        listView.setAdapter(dataAdapter);
        // Events in Listview
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The item is the adapter's cursor, already moved to the tapped row, so the reads
            // below take that row's values. After filtering, the position refers to the filtered
            // cursor, which is why the code is read from the row and not inferred from the
            // position.
            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {

                // Cursor Object - Database
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                // Code of the selected formula

                String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                // Target used when no case below matches; the bundle then carries no image.
                Intent intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                Bundle bundle = new Bundle();
                // Codes are compared as strings because the code column holds text. Example:
                // tapping the specific heat capacity row reads "1". That opens the four-element
                // calculator, with the specific_heat_capacity drawable in the bundle.
                switch (code) {
                    case "0":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.heat_capacity);
                        break;
                    case "1":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3e4.class);
                        bundle.putInt("image", R.drawable.specific_heat_capacity);
                        break;
                    case "2":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.heat_capacity_ratio);
                        break;
                    case "3":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2e3.class);
                        bundle.putInt("image", R.drawable.isobaric_process_work);
                        break;
                    case "4":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.cycling_process_efficiency);
                        break;
                    case "5":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1E1Se2de3.class);
                        bundle.putInt("image", R.drawable.cycling_process_efficiency2);
                        break;
                    case "6":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1E1Se2de3.class);
                        bundle.putInt("image", R.drawable.cycling_process_efficiency3);
                        break;
                    case "7":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1E1Se2de3.class);
                        bundle.putInt("image", R.drawable.heat_engine);
                        break;
                    case "8":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2e3.class);
                        bundle.putInt("image", R.drawable.hooke_law);
                        break;
                    case "9":
                        // Category rows ("9" here, "14" below) open MPaT_Category with the
                        // category's localized name and put no image into the bundle.
                        intent = new Intent(MPT_ListView.this, MPaT_Category.class);
                        intent.putExtra("Name_of_category", getString(R.string.thermal_expansion_in_solids));
                        break;
                    case "10":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2M1ate3.class);
                        bundle.putInt("image", R.drawable.thermal_expansion_in_solids_volume_expansion);
                        break;
                    case "11":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.surface_tension_of_liquid);
                        break;
                    case "12":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1E2e2De3.class);
                        bundle.putInt("image", R.drawable.capillary_pressure);
                        break;
                    case "13":
                        intent = new Intent(MPT_ListView.this, MPaT_Calculator_e1Ee2De3.class);
                        bundle.putInt("image", R.drawable.specific_latent_heat);
                        break;
                    case "14":
                        intent = new Intent(MPT_ListView.this, MPaT_Category.class);
                        intent.putExtra("Name_of_category", getString(R.string.humidity));
                        break;
                    default:
                        break;
                }
                // Every row gets these ten extras, category rows included. For three-quantity
                // formulas Element4 and its unit are empty strings, and for category rows all
                // element values are empty.
                intent.putExtra("Name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
                intent.putExtra("Description", cursor.getString(cursor.getColumnIndexOrThrow("description")));
                intent.putExtra("Element1", cursor.getString(cursor.getColumnIndexOrThrow("element1")));
                intent.putExtra("Element1_Base_Unit", cursor.getString(cursor.getColumnIndexOrThrow("element1_base_unit")));
                intent.putExtra("Element2", cursor.getString(cursor.getColumnIndexOrThrow("element2")));
                intent.putExtra("Element2_Base_Unit", cursor.getString(cursor.getColumnIndexOrThrow("element2_base_unit")));
                intent.putExtra("Element3", cursor.getString(cursor.getColumnIndexOrThrow("element3")));
                intent.putExtra("Element3_Base_Unit", cursor.getString(cursor.getColumnIndexOrThrow("element3_base_unit")));
                intent.putExtra("Element4", cursor.getString(cursor.getColumnIndexOrThrow("element4")));
                intent.putExtra("Element4_Base_Unit", cursor.getString(cursor.getColumnIndexOrThrow("element4_base_unit")));
                // The image bundle is merged last. For category rows it is empty and adds nothing.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        //Edit Text
        EditText myFilter = findViewById(R.id.search);
        // Only onTextChanged does work; the other two callbacks are empty.
        myFilter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke reruns the filter with the whole current text. CursorAdapter's filter
            // runs the query provider off the UI thread and then swaps the adapter's cursor for
            // the result.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MPT_ListView.this.dataAdapter.getFilter().filter(s.toString());
            }
        });
        // Without this provider, filtering would not requery the database, so the search box would
        // not narrow the list.
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            public Cursor runQuery(CharSequence constraint) {
                // Empty text returns every row; otherwise it returns rows whose name contains the
                // text, e.g. "heat" matches both heat capacity rows.
                return dbHelper.fetchFormulaByName(constraint.toString());
            }
        });

        // Button that opens a fixed web page in a browser through an ACTION_VIEW intent.
        btnMadeByDavidSimak = findViewById(R.id.btn_madeByDavidSimak);
        btnMadeByDavidSimak.setOnClickListener(new Button.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);

                // CATEGORY_BROWSABLE limits the match to activities that accept links from a
                // browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                intent.setData(Uri.parse("http://author-site.example"));

                startActivity(intent);
            }
        });

        // onNavigationView
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's drawer icon to the drawer, with the two strings used as open and
        // close accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Drawer menu selections come back to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        // If the drawer is open, Back closes it first. Only when it is closed does the activity
        // take the normal back step.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.card_physics, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Only the information item is handled here. Every item, this one included, still reaches
        // the superclass call at the end.
        if (id == R.id.information) {
            // Indexes 0 and 1 of this array match the cases in both switches below.
            final CharSequence[] items = {getString(R.string.molecular_physics), getString(R.string.thermodynamics)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Make your selection");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The language string resource, "EN" or "CZ", decides whether the English or
                    // Czech article set is opened.
                    if (getString(R.string.language).equals("EN")) {
                        switch (item) {
                            case 0:
                                intent.setData(Uri.parse("https://en.m.wikipedia.org/wiki/Molecular_physics"));
                                break;
                            case 1:
                                intent.setData(Uri.parse("https://en.m.wikipedia.org/wiki/Thermodynamics"));
                                break;
                            default:
                                break;
                        }
                    } else if (getString(R.string.language).equals("CZ")) {
                        switch (item) {
                            case 0:
                                intent.setData(Uri.parse("https://cs.m.wikipedia.org/wiki/Molekulov%C3%A1_fyzika"));
                                break;
                            case 1:
                                intent.setData(Uri.parse("https://cs.m.wikipedia.org/wiki/Termodynamika"));
                                break;
                            default:
                                break;
                        }
                    }
                    // Runs after a dialog item is tapped, with whichever article address the
                    // branches above set.
                    startActivity(intent);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Any drawer menu selection closes the drawer and returns true, marking the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
