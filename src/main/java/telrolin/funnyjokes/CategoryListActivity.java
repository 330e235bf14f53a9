/*
 * Loads the jokes of one category from the local joke database, lists them, and opens the detail
 * pager when a row is tapped. The "categoryId" extra is mapped by a switch to the query value and
 * the toolbar title. The result is kept in the static jokes list, which DetailActivity reads by
 * position when it gets neither key 1 nor key 2. onRestart queries again on return, so changes
 * made in the detail screen, such as favourite flags, appear both in the list and in the shared
 * static list.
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

public class CategoryListActivity extends AppCompatActivity {

    /**
     * Static and shared: DetailActivity uses jokes directly, so an index sent in an intent must
     * refer to this list as it stands when the detail screen is created.
     */
    public static CategoryJokeListAdapter adapter;
    public static ArrayList<JokeItem> jokes;
    String language;
    int key;
    ListView listView;
    JokeDatabaseHelper dbHelper = null;
    private int categoryId;
    String category;
    String table;

    /**
     * Builds a helper on the app's files directory, opens the database and queries the current
     * table and category into the static list. An IOException from opening is only printed, and
     * the query is still attempted. Both table and category must be set before the call, which is
     * why each case assigns them first.
     */
    public ArrayList<JokeItem> loadJokes() {
        dbHelper = new JokeDatabaseHelper(CategoryListActivity.this, this.getFilesDir().getAbsolutePath());
        // open the database
        try {
            dbHelper.openDatabase();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cast succeeds at run time only if getJokes returns an ArrayList.
        jokes = (ArrayList) dbHelper.getJokes(table, category);
        return jokes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }


        // Only case 0 keeps this value; every other case sets table to "jokes".
        table = getIntent().getStringExtra("table");
        language = getIntent().getStringExtra("language");
        key = getIntent().getIntExtra("keyy", 0);


        listView = (ListView) findViewById(R.id.fav_list);
        categoryId = getIntent().getIntExtra("categoryId", 0);

        // For any id from 0 to 14, loadJokes replaces this field with a helper it has opened, and
        // the query after the switch runs on that one. For any other id no case runs, category
        // stays null, and this unopened helper is used.
        dbHelper = new JokeDatabaseHelper(
                getApplicationContext(),
                this.getFilesDir().getAbsolutePath());

        // Each case sets the category value queried in the database and the title, then loads. The
        // order follows the array in CategoryActivity; for example, id 9 gives "Boys Girls".
        switch (categoryId) {
            case 0:
                category = "Santa Banta";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 1:
                table = "jokes";
                category = "Class Room";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 2:
                table = "jokes";
                category = "Couples";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 3:
                table = "jokes";
                category = "Funny Shayari";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 4:
                table = "jokes";
                category = "Superstar Rajni";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 5:
                table = "jokes";
                category = "Funny Status";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 6:
                table = "jokes";
                category = "Children";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 7:
                table = "jokes";
                category = "General";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 8:
                table = "jokes";
                // Here and in case 13, the query value and the title are set separately, so the
                // value passed to getJokes is not the text shown in the toolbar.
                category = " Bollywood";
                getSupportActionBar().setTitle("Bollywood");
                loadJokes();
                break;
            case 9:
                table = "jokes";
                category = "Boys Girls";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 10:
                table = "jokes";
                category = "Tapori";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 11:
                table = "jokes";
                category = "Friendship";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;

            case 12:
                table = "jokes";
                category = "Business";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
            case 13:
                table = "jokes";
                category = "Insult Joke";
                getSupportActionBar().setTitle("Insult Jokes");
                loadJokes();
                break;

            case 14:
                table = "jokes";
                category = "Desi";
                getSupportActionBar().setTitle(category);
                loadJokes();
                break;
        }
        // Queries the same table and category again, replacing the list that loadJokes just
        // filled; the adapter is built on this latest list.
        jokes = (ArrayList) dbHelper.getJokes(table, category);
        adapter = new CategoryJokeListAdapter(
                getApplicationContext(),
                jokes, category);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryListActivity.this, DetailActivity.class);
                // The row position is sent as "categoryId", which DetailActivity uses as its
                // starting page in this same static list, so row and page indices line up.
                intent.putExtra("categoryId", position);
                intent.putExtra("table", table);
                // DetailActivity shows "cate_table" as its title.
                intent.putExtra("cate_table", category);
                intent.putExtra("numb", 1);
                intent.putExtra("colum", jokes.get(position).getColumn());
                intent.putExtra("titleName", "Santa Banta");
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
        // Rebuilds the list after returning from another screen, for example after a favourite was
        // toggled. It also reassigns the static list, so a later detail screen pages through the
        // refreshed jokes. A new adapter is set on the view, while the static adapter field still
        // refers to the one from onCreate. This helper is not opened before the query.
        dbHelper = new JokeDatabaseHelper(getApplicationContext(), this.getFilesDir().getAbsolutePath());
        jokes = (ArrayList) dbHelper.getJokes(table, category);
        listView.setAdapter(new CategoryJokeListAdapter(getApplicationContext(), jokes, category));
        super.onRestart();


    }

}
