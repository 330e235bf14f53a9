/*
 * Shows the fixed list of joke categories and opens the joke list for the tapped one. The tapped
 * position is the only value that selects the category: CategoryListActivity maps it back to a
 * name through its own switch, so the order of the array here must match that switch for indices 0
 * to 14.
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

public class CategoryActivity extends AppCompatActivity {
    /**
     * Static, so it is replaced with a new array each time this screen is created.
     */
    public static CategoryItem[] categories;
    private ListView categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // Fifteen entries, and each one's index is the categoryId sent on tap. For example,
        // "Couples" at index 2 opens the list that CategoryListActivity loads for its case 2.
        categories = new CategoryItem[]{
                new CategoryItem("Santa Banta"),
                new CategoryItem("Class Room"),
                new CategoryItem("Couples"),
                new CategoryItem("Funny Shayari"),
                new CategoryItem("Superstar Rajni"),
                new CategoryItem("Funny Status"),
                new CategoryItem("Children"),
                new CategoryItem("General"),
                new CategoryItem("Bollywood"),
                new CategoryItem("Boys Girls"),
                new CategoryItem("Tapori"),
                new CategoryItem("Friendship"),
                new CategoryItem("Business"),
                new CategoryItem("Insult Jokes"),
                new CategoryItem("Desi")};
        MenuArrayAdapter adapter = new MenuArrayAdapter(
                this, R.layout.list_item, categories);
        categoryList = (ListView) findViewById(R.id.list);
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                Intent intent = new Intent(CategoryActivity.this, CategoryListActivity.class);
                // The position is sent as "categoryId"; the receiver reads it with a default of 0,
                // which would pick the first category if the extra were absent.
                intent.putExtra("categoryId", position);
                // Case 0 in CategoryListActivity is the only case that keeps this table value;
                // every other case sets its own.
                intent.putExtra("table", "jokes");
                intent.putExtra("numb", 1);
                intent.putExtra("titleName", "Santa Banta");

                startActivity(intent);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // With no break or return here, a home press also reaches the superclass handler, and
            // that handler's result is returned.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
