/*
 * Shows the main menu in the list of activity_category and starts a screen when a row is tapped.
 * Rows and target classes are paired by index in two parallel arrays, so reordering one needs the
 * same change in the other.
 */
package telrolin.funnyjokes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: a main menu whose rows open the categories, the latest jokes and the favourites.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        MenuItem[] rows = new MenuItem[]{
                new MenuItem("Categories"),
                new MenuItem("Latest Jokes"),
                new MenuItem("Favourites")};
        // Indexed by the tapped position: 0 opens CategoryActivity, 1 opens FreshListActivity and
        // 2 opens FavouriteActivity. Its length must match rows, or a tap throws
        // ArrayIndexOutOfBoundsException.
        final Class<?>[] screens = {CategoryActivity.class, FreshListActivity.class, FavouriteActivity.class};
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new MenuArrayAdapter(this, R.layout.list_item, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // screens is final because the anonymous listener captures it. Every row gets the
                // same extra, whichever screen it opens.
                Intent intent = new Intent(MainActivity.this, screens[position]);
                // FavouriteActivity reads its table from this extra, as CategoryListActivity does.
                intent.putExtra("table", "jokes");
                startActivity(intent);
            }
        });
    }
}
