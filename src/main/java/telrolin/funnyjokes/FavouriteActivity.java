/*
 * Lists the jokes marked as favourite in the local database and opens the detail pager with key 1
 * when a row is tapped. DetailActivity pages through and edits the static jokes list directly, so
 * removing a favourite there removes it here too. onRestart reloads from the database and sets a
 * new adapter, so the list shown after return matches the stored favourites.
 */
package telrolin.funnyjokes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public class FavouriteActivity extends AppCompatActivity {
    public static ArrayList<JokeItem> jokes;
    public static JokeListAdapter adapter;
    int key;
    ListView listView;
    JokeDatabaseHelper dbHelper = null;
    String category;
    String table;

    /**
     * Opens a helper on the app's files directory and queries the favourites of the "table" extra
     * into the static list; an IOException on opening is only printed.
     */
    public ArrayList<JokeItem> loadJokes() {
        dbHelper = new JokeDatabaseHelper(FavouriteActivity.this, this.getFilesDir().getAbsolutePath());
        // open the database
        try {
            dbHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        jokes = (ArrayList) dbHelper.getFavouriteJokes(table);
        return jokes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourites");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        table = getIntent().getStringExtra("table");
        // Read under the key "Santa Banta"; it stays null when the launching intent has no such
        // extra, and it is passed on to the adapters.
        category = getIntent().getStringExtra("Santa Banta");

        key = getIntent().getIntExtra("keyy", 0);


        listView = (ListView) findViewById(R.id.fav_list);

        // Opens the database; the query below on a new helper then replaces the list that
        // loadJokes filled.
        loadJokes();
        dbHelper = new JokeDatabaseHelper(
                getApplicationContext(),
                this.getFilesDir().getAbsolutePath());

        jokes = (ArrayList) dbHelper.getFavouriteJokes(table);
        adapter = new JokeListAdapter(
                getApplicationContext(),
                jokes, category);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavouriteActivity.this, DetailActivity.class);
                // The row position is the start page in DetailActivity, which reads this same
                // static list.
                intent.putExtra("categoryId", position);
                intent.putExtra("table", table);
                intent.putExtra("pos", key);
                // Key 1 makes DetailActivity use this list, title each page with the joke's own
                // category, and drop removed favourites from the list.
                intent.putExtra("key", 1);
                intent.putExtra("colum", jokes.get(position).getColumn());
                // Each favourite carries its own category, which becomes the first title.
                intent.putExtra("cate_table", jokes.get(position).getCategory());
                intent.putExtra("titleName", "Gujarati Status");
                // Intent extras keep one value per key, so this category replaces the column value
                // put above.
                intent.putExtra("colum", category);
                startActivity(intent);

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onRestart() {
        // Reloads favourites when returning from the detail screen and reassigns the static list;
        // the static adapter field keeps the adapter from onCreate.
        dbHelper = new JokeDatabaseHelper(getApplicationContext(), this.getFilesDir().getAbsolutePath());
        jokes = (ArrayList) dbHelper.getFavouriteJokes(table);
        listView.setAdapter(new JokeListAdapter(getApplicationContext(), jokes, category));
        super.onRestart();


    }

}
