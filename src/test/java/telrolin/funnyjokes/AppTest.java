/*
 * Drives the app end to end through StartApp's launch and open helpers. These tap rows by their
 * visible text under Robolectric and return the controller of the activity that the tap started.
 * The tests check which screens the launcher rows open, the row counts of the category lists, that
 * category jokes are read from the copied jokes.sqlite and that the copy is reused once it exists,
 * and that Up finishes each screen. The h2000dp qualifier makes the screen tall, so every row is
 * laid out and can be found by its text.
 */
package telrolin.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telrolin.funnyjokes.StartApp.launch;
import static telrolin.funnyjokes.StartApp.open;
import static telrolin.funnyjokes.StartApp.title;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The start, the categories, a category's jokes, and Up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTest {

    /**
     * Its first row in Bollywood, which the copy test reads back and then marks as a favourite.
     */
    static final String BOLLYWOOD_JOKE =
            "The hero jumped from a plane without a parachute and still landed before the interval.";

    @Test
    public void launcherRowsOpenTheThreeScreens() throws Exception {
        Activity menu = launch().get();
        assertEquals(MainActivity.class, menu.getClass());
        assertEquals(CategoryActivity.class, open(menu, "Categories").get().getClass());
        assertEquals(FreshListActivity.class, open(menu, "Latest Jokes").get().getClass());
        assertEquals(FavouriteActivity.class, open(menu, "Favourites").get().getClass());
    }

    @Test
    public void categoriesListFifteenAndATapOpensThatCategory() throws Exception {
        Activity categories = open(launch().get(), "Categories").get();
        assertEquals(15, ((ListView) categories.findViewById(R.id.list)).getAdapter().getCount());
        // Rows are matched after trimming, so this also finds a category row whose text has extra
        // spaces around it.
        Activity desi = open(categories, "Desi").get();
        assertEquals("Desi", title(desi));
        assertEquals(2, ((ListView) desi.findViewById(R.id.fav_list)).getAdapter().getCount());
    }

    @Test
    public void categoryJokesComeFromTheBundledDatabaseWhoseCopyIsKept() throws Exception {
        // A copy that fails (here the asset can't be read) leaves no file, so the next open copies.
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "jokes.sqlite");
        // Resources.getSystem() gives the framework's assets, which hold none of the app's files.
        // So openDatabase can't read the bundled database here.
        new JokeDatabaseHelper(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, copy.getParent()).openDatabase();
        assertFalse(copy.exists());

        // With no copy left behind, this open of a category has to copy the asset again.
        Activity categories = open(launch().get(), "Categories").get();
        Activity bollywood = open(categories, "Bollywood").get();
        assertEquals("Bollywood", title(bollywood));
        ListView list = (ListView) bollywood.findViewById(R.id.fav_list);
        assertEquals(BOLLYWOOD_JOKE, ((JokeItem) list.getAdapter().getItem(0)).text);

        // Writes straight into the copied file. If the app copied the asset again on the next
        // open, this flag would be lost and the assertion below would fail.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE jokes SET fav = 1 WHERE content = ?", new Object[]{BOLLYWOOD_JOKE});
        db.close();
        Activity again = open(categories, "Bollywood").get();
        list = (ListView) again.findViewById(R.id.fav_list);
        assertEquals(1, ((JokeItem) list.getAdapter().getItem(0)).getFavourite());
    }

    @Test
    public void upLeavesEveryScreen() throws Exception {
        Activity menu = launch().get();
        Activity categories = open(menu, "Categories").get();
        Activity couples = open(categories, "Couples").get();
        // Opens the pager by tapping the text of the first Couples joke, so this test doesn't
        // depend on what that joke says.
        Activity joke = open(couples, ((JokeItem) ((ListView) couples.findViewById(R.id.fav_list))
                .getAdapter().getItem(0)).text).get();
        // Favourites and Latest Jokes are opened straight from the launcher, so the loop covers
        // every screen type that has a toolbar.
        for (Activity screen : new Activity[]{joke, couples, categories,
                open(menu, "Favourites").get(), open(menu, "Latest Jokes").get()}) {
            up(screen);
            // The class name is the failure message, so a failure names the screen that Up did not
            // finish.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    /** Clicks the toolbar's Up button. */
    static void up(Activity screen) {
        ViewGroup toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar. The navigation (Up) button is one, and any
        // other image buttons would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.ImageButton) {
                child.performClick();
            }
        }
    }
}
