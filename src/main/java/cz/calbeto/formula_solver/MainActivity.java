package cz.calbeto.formula_solver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import cz.calbeto.formula_solver.other.Formulas;
import cz.calbeto.formula_solver.physics.electricityAndMagnetism.EaM_ListView;
import cz.calbeto.formula_solver.physics.hydromechanics.HListView;

/**
 * The start screen: seeds the formula table on first run and lists the sections; a row opens
 * its section's screen.
 */
public class MainActivity extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Formulas.controlFormulas(this);

        // Rows in the order of the switch below.
        String[] sections = {
                getString(R.string.Hydromechanics),
                getString(R.string.ElectricityAndMagnetism)
        };
        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, sections));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, HListView.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, EaM_ListView.class));
                        break;
                }
            }
        });
    }
}
