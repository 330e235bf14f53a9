/*
 * Fetches the latest jokes as a JSON array from a URL stored in string resources, using the
 * app-wide Volley queue, and shows them in a RecyclerView with pull-to-refresh. The static jokes
 * list is filled in place, cleared and refilled on each non-empty response. Both the adapter built
 * in onCreate and DetailActivity with key 2 are handed this same list object. Tapping a row opens
 * the detail pager at that row with the favourite action hidden.
 */
package telrolin.funnyjokes;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshListActivity extends AppCompatActivity {
    /**
     * Created once per process and never reassigned, only cleared and refilled, so a new screen
     * starts with the jokes of the last successful fetch until its own request completes.
     */
    public static ArrayList<JokeItem> jokes = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyText;
    String url;
    String table = "jokes";
    String category = "Latest";
    JokeDatabaseHelper dbHelper = null;

    /**
     * Shows the refresh spinner and queues one request; whichever listener Volley calls stops the
     * spinner. Volley delivers both callbacks on the main thread, so they can update views
     * directly.
     */
    private void fetchLatestJokes() {
        swipeRefresh.setRefreshing(true);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty array leaves the current list and the empty-text view unchanged.
                if (response.length() > 0) {
                    jokes.clear();
                    // Each element must be an object with a string "jokes", and one that fails to
                    // parse is skipped. For example, 3 elements where the second lacks "jokes"
                    // give 2 jokes.
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(i);
                            String line = jsonObject.getString("jokes");
                            JokeItem jokeItem = new JokeItem();
                            jokeItem.setText(line);
                            jokes.add(jokeItem);
                        } catch (JSONException e) {
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Because the array was non-empty, this is reached only when every element
                    // failed to parse.
                    if (jokes.isEmpty()) {
                        emptyText.setText("Internet Not Connected");
                    } else {
                        // Once hidden, this view is not shown again by this code.
                        emptyText.setVisibility(View.GONE);
                    }
                }
                swipeRefresh.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the list from earlier fetches stays in place.
                Toast.makeText(getApplicationContext(), "Connet to the Internet to get Latest Jokes", Toast.LENGTH_LONG).show();


                swipeRefresh.setRefreshing(false);
            }
        });
        MyApplication.getInstance().addToRequestQueue(jsonArrayRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fresh_jokes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Latest Jokes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        url = getResources().getString(R.string.url);
        emptyText = (TextView) findViewById(R.id.tv);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) findViewById(R.id.list_tabtwo);
        recyclerView.setHasFixedSize(true);


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built before the first fetch, so it shows the existing static list until
        // data arrives.
        adapter = new JokeRecyclerAdapter(this, jokes, category);
        recyclerView.setAdapter(adapter);
        fetchLatestJokes();
        recyclerView.addOnItemTouchListener(new JokeTouchListener(this, new JokeTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(FreshListActivity.this, DetailActivity.class);
                intent.putExtra("categoryId", position);
                intent.putExtra("cate_table", category);
                // Key 2 makes DetailActivity read this list and hide its favourite action.
                intent.putExtra("key", 2);
                intent.putExtra("visibility", true);
                intent.putExtra("colum", jokes.get(position).getColumn());
                startActivity(intent);

            }
        }));

        // Each pull runs a new fetch, which replaces the list only on a non-empty response.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchLatestJokes();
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

}
