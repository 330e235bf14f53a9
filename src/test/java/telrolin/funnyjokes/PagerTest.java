/*
 * Tests DetailActivity, the joke pager reached from a category list or from the favourites list.
 * The pager shows a counter of the form <<page/total>>, moves with Next and Prev, and offers
 * share, copy and a favourite toggle in the toolbar. The helpers tap a toolbar action and idle the
 * main looper, read the counter, read the fav column straight from the jokes.sqlite copy in the
 * files dir, and tell the favourite icon by its drawable. The favourites tests first mark jokes
 * through JokeDatabaseHelper.addFavourite, so the Favourites screen has rows to show.
 */
package telrolin.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolin.funnyjokes.StartApp.launch;
import static telrolin.funnyjokes.StartApp.open;
import static telrolin.funnyjokes.StartApp.title;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The joke pager with share, copy and favourites, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PagerTest {

    static final String COUPLES_FIRST =
            "Wife: Do you remember our anniversary? Husband: I remember the day I stopped arguing.";
    static final String COUPLES_SECOND =
            "He said he would go to the ends of the earth for her. She asked him to start with the shop.";

    /** Launcher, Categories, Couples, and a tap on its first joke. */
    static Activity firstCouplesJoke() throws Exception {
        // Couples holds exactly two jokes, COUPLES_FIRST and then COUPLES_SECOND, which the
        // counter assertions rely on.
        return open(open(open(launch().get(), "Categories").get(), "Couples").get(), COUPLES_FIRST).get();
    }

    static void click(Activity detail, int itemId) {
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String counter(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tv_randome_number)).getText().toString();
    }

    static int fav(String content) {
        // Opens the file the app writes, read-only, so the assertions see what the app committed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getFilesDir() + "/jokes.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT fav FROM jokes WHERE content = ?", new String[]{content});
        // The result of moveToFirst is not checked: a content with no row makes getInt throw,
        // which fails the test.
        cursor.moveToFirst();
        int fav = cursor.getInt(0);
        cursor.close();
        db.close();
        return fav;
    }

    static boolean iconIs(Activity detail, int drawable) {
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        // Drawables loaded from the same resource share one ConstantState, so an identity check
        // tells which icon is set without comparing pixels.
        return menu.findItem(R.id.action_favourite).getIcon().getConstantState()
                == detail.getResources().getDrawable(drawable).getConstantState();
    }

    @Test
    public void pagerCountsAndMovesWithNextAndPrev() throws Exception {
        Activity detail = firstCouplesJoke();
        assertEquals("Couples", title(detail));
        // COUPLES_FIRST is page 1 of the 2 Couples jokes.
        assertEquals("<<1/2>>", counter(detail));
        detail.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("<<2/2>>", counter(detail));
        detail.findViewById(R.id.btn_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("<<1/2>>", counter(detail));
    }

    @Test
    public void shareSendsTheShownJoke() throws Exception {
        Activity detail = firstCouplesJoke();
        // After Next, the shown joke is the second one, so the shared text must be COUPLES_SECOND
        // rather than the joke that was opened.
        detail.findViewById(R.id.btn_next).performClick();
        click(detail, R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(COUPLES_SECOND, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheJokeOnTheClipboard() throws Exception {
        Activity detail = firstCouplesJoke();
        click(detail, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(COUPLES_FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // snackbar is a static field of DetailActivity, so it holds the last snackbar any instance
        // showed.
        assertTrue(DetailActivity.snackbar.isShownOrQueued());
        assertEquals("Text Copied", ((TextView) DetailActivity.snackbar.getView()
                .findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void favouriteIsAddedThenRemovedOnce() throws Exception {
        Activity detail = firstCouplesJoke();
        assertTrue(iconIs(detail, R.drawable.favorite_unpress));
        click(detail, R.id.action_favourite);
        // The toggle writes to the database at once: fav goes from 0 to 1 and the icon changes to
        // pressed.
        assertEquals(1, fav(COUPLES_FIRST));
        assertTrue(iconIs(detail, R.drawable.favorite_press));
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.action_favourite);
        // Removing sets fav back to 0 and the icon back to unpressed.
        assertEquals(0, fav(COUPLES_FIRST));
        assertTrue(iconIs(detail, R.drawable.favorite_unpress));
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        // A category keeps its jokes: only the flag changes.
        assertEquals(2, CategoryListActivity.jokes.size());
        assertEquals("<<1/2>>", counter(detail));

        // Marked again, it can't be removed a second time on this screen.
        click(detail, R.id.action_favourite);
        assertEquals("Added to Favourite", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.action_favourite);
        assertEquals("You already Removed", ShadowToast.getTextOfLatestToast());
        // The refused removal leaves the database at 1.
        assertEquals(1, fav(COUPLES_FIRST));
    }

    @Test
    public void removingAFavouriteShowsTheNextOnesTitleAndIcon() throws Exception {
        // Giving the files dir makes the helper work on the same jokes.sqlite copy that the app
        // opens and that fav reads.
        JokeDatabaseHelper helper = new JokeDatabaseHelper(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        helper.openDatabase();
        // Two favourites are marked before any screen opens, so the Favourites list has two rows.
        helper.addFavourite(COUPLES_FIRST, "jokes");
        helper.addFavourite(AppTest.BOLLYWOOD_JOKE, "jokes");
        Activity detail = open(open(launch().get(), "Favourites").get(), COUPLES_FIRST).get();
        click(detail, R.id.action_favourite);
        // Removing the first of two favourites leaves a single page.
        assertEquals("<<1/1>>", counter(detail));
        // The title now belongs to the remaining Bollywood joke, and it keeps a leading space.
        assertEquals(" Bollywood", title(detail));
        // The joke now shown is still a favourite, so the icon must show pressed.
        assertTrue(iconIs(detail, R.drawable.favorite_press));
    }

    @Test
    public void favouritesListOpensThePagerAndReloads() throws Exception {
        JokeDatabaseHelper helper = new JokeDatabaseHelper(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        helper.openDatabase();
        helper.addFavourite(COUPLES_FIRST, "jokes");
        helper.addFavourite(AppTest.BOLLYWOOD_JOKE, "jokes");

        ActivityController<? extends Activity> favourites = open(launch().get(), "Favourites");
        ListView list = (ListView) favourites.get().findViewById(R.id.fav_list);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are read in list order, which the counter check below relies on: the Bollywood row
        // is second.
        assertEquals("Couples", ((TextView) list.getChildAt(0).findViewById(R.id.text_category)).getText().toString());
        assertEquals(" Bollywood", ((TextView) list.getChildAt(1).findViewById(R.id.text_category)).getText().toString());

        Activity detail = open(favourites.get(), AppTest.BOLLYWOOD_JOKE).get();
        assertEquals(" Bollywood", title(detail));
        // Opening from the second favourites row gives page 2 of 2.
        assertEquals("<<2/2>>", counter(detail));
        detail.findViewById(R.id.btn_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Couples", title(detail));
        detail.findViewById(R.id.btn_next).performClick();
        // The favourite action runs on the last page, which holds the Bollywood joke.
        click(detail, R.id.action_favourite);
        assertEquals("Removed from Favourite", ShadowToast.getTextOfLatestToast());
        // The last page is gone: the pager, its counter and the actions move to the joke left.
        assertEquals("Couples", title(detail));
        assertEquals("<<1/1>>", counter(detail));
        assertEquals(COUPLES_FIRST, ((TextView) detail.findViewById(R.id.pagerTextview)).getText().toString());
        // Copy after the removal must take the joke that is now shown, not the one just removed.
        click(detail, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(COUPLES_FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.finish();
        // Takes the favourites screen through pause, stop, restart, start and resume, as coming
        // back to it would. It must then reload from the database.
        favourites.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) favourites.get().findViewById(R.id.fav_list);
        // Only the joke that was not removed is left after the reload.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(COUPLES_FIRST, ((JokeItem) list.getAdapter().getItem(0)).text);

        // Removing the only favourite closes the pager.
        detail = open(favourites.get(), COUPLES_FIRST).get();
        click(detail, R.id.action_favourite);
        // isFinishing turns true as soon as finish() is called, so no further lifecycle steps are
        // needed.
        assertTrue(detail.isFinishing());
    }
}
