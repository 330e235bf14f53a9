/*
 * Pages through one list of jokes, one per page, with next and previous buttons, a "<<n/total>>"
 * counter, and menu actions to share, copy or toggle a favourite. The "key" extra takes the source
 * list by reference from another activity's static field: 1 for favourites, 2 for latest jokes,
 * and any other value for the category list. "categoryId" gives the starting index. The position
 * field is the index every action uses, and onPageSelected keeps it, the counter, the favourite
 * icon and, for favourites, the title in step with the pager.
 */
package telrolin.funnyjokes;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreateOptionsMenu. Code using getItem(1) expects the favourite action at index 1 of
     * the detail menu.
     */
    public static Menu optionsMenu;
    /**
     * The same list object as the source activity's, so removing an item here removes it from that
     * activity's list too.
     */
    public static ArrayList<JokeItem> jokes;
    public static Snackbar snackbar;
    ViewPager pager;
    ImageButton nextButton;
    ImageButton prevButton;
    JokePagerAdapter pagerAdapter;
    int key = 0;
    String cateTable;
    String table;
    int numb = 0;
    /**
     * Index of the page shown; it starts at the "categoryId" extra and then follows page changes.
     */
    int position;
    int pos = 0;
    int jokeCount;
    TextView counter;
    int extraPosition;

    JokeDatabaseHelper dbHelper;
    private ClipboardManager clipboard;
    private ClipData clip;
    private MenuItem favouriteItem;
    /**
     * Once set, no later removal runs in this activity instance; any further press on a flagged
     * joke only shows a toast.
     */
    private boolean alreadyRemoved = false;
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                pager.setCurrentItem(position + 1);
                break;
            case R.id.btn_pre:
                pager.setCurrentItem(position - 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        key = getIntent().getIntExtra("key", 0);
        numb = getIntent().getIntExtra("numb", 0);
        pos = getIntent().getIntExtra("pos", 0);
        position = getIntent().getIntExtra("categoryId", 0);
        table = getIntent().getStringExtra("table");
        cateTable = getIntent().getStringExtra("cate_table");
        getSupportActionBar().setTitle(cateTable);
        extraPosition = getIntent().getIntExtra("position", 0);
        pager = (ViewPager) findViewById(R.id.pager);
        // The three branches differ only in the source list; the adapter, counter, buttons and
        // start page are set up the same way in each.
        if (key == 1) {
            jokes = FavouriteActivity.jokes;
            pagerAdapter = new JokePagerAdapter(getApplicationContext(), jokes, cateTable);
            counter = (TextView) findViewById(R.id.tv_randome_number);
            nextButton = (ImageButton) findViewById(R.id.btn_next);
            prevButton = (ImageButton) findViewById(R.id.btn_pre);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
        } else if (key == 2) {
            jokes = FreshListActivity.jokes;
            pagerAdapter = new JokePagerAdapter(getApplicationContext(), jokes, cateTable);
            counter = (TextView) findViewById(R.id.tv_randome_number);
            nextButton = (ImageButton) findViewById(R.id.btn_next);
            prevButton = (ImageButton) findViewById(R.id.btn_pre);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
        } else {
            jokes = CategoryListActivity.jokes;
            pagerAdapter = new JokePagerAdapter(getApplicationContext(), jokes, cateTable);
            counter = (TextView) findViewById(R.id.tv_randome_number);
            nextButton = (ImageButton) findViewById(R.id.btn_next);
            prevButton = (ImageButton) findViewById(R.id.btn_pre);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
        }
        // The counter is 1-based: starting at index 4 of 20 jokes shows "<<5/20>>".
        int currentPosition = position + 1;
        jokeCount = jokes.size();
        counter.setText("<<" + currentPosition + "/" + jokeCount + ">>");
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is set through
                // DetailActivity.this.
                DetailActivity.this.position = position;
                counter.setText("<<" + (position + 1) + "/" + jokes.size() + ">>");
                // Relies on the menu having been created; optionsMenu is null until
                // onCreateOptionsMenu runs.
                if (jokes.get(DetailActivity.this.position).favourite == 1) {
                    optionsMenu.getItem(1).setIcon(getResources().getDrawable(R.drawable.favorite_press));
                } else {
                    optionsMenu.getItem(1).setIcon(getResources().getDrawable(R.drawable.favorite_unpress));
                }
                if (key == 1) {
                    // Favourites come from several categories, so the title follows each joke;
                    // other lists keep the title from the intent.
                    getSupportActionBar().setTitle(jokes.get(DetailActivity.this.position).getCategory());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        };
        // The same listener object is also called directly after a favourite change.
        pager.setOnPageChangeListener(pageListener);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.detail, menu);
        // Reads the joke at the current page, so the source list must hold an item at that index
        // when the menu is built.
        JokeItem joke = jokes.get(position);
        favouriteItem = menu.findItem(R.id.action_favourite);
        if (joke.favourite == 1)
            favouriteItem.setIcon(getResources().getDrawable(R.drawable.favorite_press));
        else
            favouriteItem.setIcon(getResources().getDrawable(R.drawable.favorite_unpress));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_favourite);
        // The favourite action is hidden only for key 2, the latest jokes list.
        if (key == 2) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                // Shares the current joke's text as plain text through the system chooser.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, jokes.get(position).text);
                pager.setCurrentItem(position);
                startActivity(Intent.createChooser(sendIntent, "Share"));
                break;
            case R.id.action_favourite:
                // addFavourite is called before the flag is checked, so it runs on both adding and
                // removing presses; the in-memory flag of the joke then picks the branch.
                dbHelper = new JokeDatabaseHelper(DetailActivity.this, this.getFilesDir().getAbsolutePath());
                dbHelper.addFavourite(jokes.get(position).text, "jokes");
                JokeItem joke = jokes.get(position);
                // Example: a press on a joke with flag 0 sets it to 1 and shows the pressed icon.
                // A press on a flagged joke removes it and sets alreadyRemoved. Any later press on
                // a flagged joke in this screen shows only the "already" toast.
                if (joke.getFavourite() == 0) {
                    joke.setFavourite(1);
                    optionsMenu.getItem(1).setIcon(getResources().getDrawable(R.drawable.favorite_press));
                    Toast.makeText(getApplicationContext(), "Added to Favourite", Toast.LENGTH_LONG).show();
                } else {
                    if (alreadyRemoved) {
                        Toast.makeText(getApplicationContext(), "You already Removed", Toast.LENGTH_LONG).show();
                    } else {
                        dbHelper.removeFavourite(jokes.get(position).text, "jokes");
                        joke.setFavourite(0);
                        optionsMenu.getItem(1).setIcon(getResources().getDrawable(R.drawable.favorite_unpress));
                        Toast.makeText(getApplicationContext(), "Removed from Favourite", Toast.LENGTH_LONG).show();
                        // Only the favourites list drops the joke; other lists keep it with its flag cleared.
                        if (key == 1) jokes.remove(position);
                    }
                    // Set on every press that finds the joke flagged, whether or not a removal
                    // ran.
                    alreadyRemoved = true;

                }
                pager.setCurrentItem(position);
                // Tells the pager the list may have changed, so a removed favourite's page is
                // dropped.
                pagerAdapter.notifyDataSetChanged();
                // Removing the last favourite leaves no joke to show or act on. Otherwise the
                // counter, icon and title follow the joke now shown, which may be a new one at the
                // same index, for which the pager calls no page-change listener.
                if (jokes.isEmpty()) finish();
                else pageListener.onPageSelected(pager.getCurrentItem());
                break;
            case R.id.action_copy:
                // Copies the current joke's text to the system clipboard and confirms with a
                // Snackbar in white text.
                clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip = ClipData.newPlainText("", jokes.get(position).text);
                clipboard.setPrimaryClip(clip);
                // The Snackbar is anchored to the copy action's view in the toolbar.
                snackbar = Snackbar.make(findViewById(R.id.action_copy), "Text Copied", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
                break;

            default:
                // Unhandled items go to the superclass; handled ones return true at the end.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
