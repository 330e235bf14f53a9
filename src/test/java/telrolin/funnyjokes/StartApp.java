/*
 * Runs the app under Robolectric from the launcher activity the manifest names, and holds the
 * navigation helpers the other tests share. run follows the steps in -Dopen and prints what the
 * last screen shows. open finds a row by its trimmed text, taps it, takes the intent that the tap
 * recorded and starts that activity through start. start runs the activity up to resumed and then
 * waits with settle until any pull-to-refresh stops.
 */
package telrolin.funnyjokes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in its host, Robolectric: starts the manifest's launcher activity as Android would,
 * taps the rows named by -Dopen (steps split by '/', e.g. -Dopen="Categories/Couples"), and prints
 * the title and the texts of the screen shown. Not named like a test, so the suite leaves it out:
 * mvn -q test -Dtest=StartApp -Dopen=Categories
 * The screen is tall, so that every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        Activity screen = launch().get();
        // A missing or empty -Dopen gives no steps, so only the launcher is printed. Splitting an
        // empty string would otherwise give one empty step.
        String open = System.getProperty("open", "");
        for (String step : open.isEmpty() ? new String[0] : open.split("/")) {
            ActivityController<? extends Activity> next = open(screen, step.trim());
            // A missing row and a tap that starts nothing both give null. The loop then stops and
            // prints the last screen reached.
            if (next == null) {
                System.out.println("No row \"" + step + "\" on " + title(screen));
                break;
            }
            screen = next.get();
        }
        System.out.println("== " + title(screen));
        print(screen.findViewById(android.R.id.content));
        // getTextOfLatestToast gives null when no toast was shown, so the toast line is printed
        // only when there was one.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Starts the manifest's launcher activity, as Android does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity. Without one it
        // gives null, and start throws.
        return start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("telrolin.funnyjokes"));
    }

    /** Taps the row with the given text and starts the screen that the tap asks for, or gives null. */
    static ActivityController<? extends Activity> open(Activity screen, String rowText) throws Exception {
        View row = findRow(screen.getWindow().getDecorView(), rowText);
        if (row == null) {
            return null;
        }
        tap(row);
        // getNextStartedActivity takes the intent the tap recorded on this screen's shadow. It is
        // null when the tap started nothing.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Starts the activity that the intent names, and waits up to 5 s for what it fetches. */
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        settle(controller.get());
        return controller;
    }

    /** Runs the main looper until the screen's pull-to-refresh, if it has one, has stopped. */
    static void settle(Activity activity) throws InterruptedException {
        // Screens without this view get null here and only one idle pass.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeping gives a background fetch real time to finish, and each idle then runs what it
        // posted to the main looper. After 5000 ms the loop stops without an error, and the
        // caller's assertions see whatever has arrived.
        for (long end = System.currentTimeMillis() + 5000;
             refresh != null && refresh.isRefreshing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String title(Activity activity) {
        // String.valueOf makes a null title come out as "null" instead of throwing.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    /** The row of a list or a RecyclerView whose text is the given one. */
    static View findRow(View view, String text) {
        // Compares trimmed text, so " Bollywood" is found by "Bollywood".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            View row = view;
            // Climbs from the matching TextView to the child directly under the list. That child
            // is the view that item positions and clicks refer to.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)
                    && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // When the climb reaches the root without passing a list, this match is not a row, for
            // example a title. The null lets the search go on with later views.
            return row.getParent() instanceof View ? row : null;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, so the first match in tree order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Taps a row as a finger would reach its list: an item click, or a touch on a RecyclerView. */
    static void tap(View row) {
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // getPositionForView maps the row to its adapter position, so the click reports the
            // position the adapter uses.
            int position = list.getPositionForView(row);
            // performItemClick calls the list's OnItemClickListener directly, with no touch
            // events.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            RecyclerView list = (RecyclerView) row.getParent();
            // getLeft and getTop are relative to the parent, so this is the row's centre in the
            // RecyclerView's coordinates, where the events are sent.
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart form a tap. Sending them to the
            // RecyclerView lets the touch listeners added to it see the tap.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the text of every TextView that is on screen, leaving out the toolbar. */
    static void print(View view) {
        // Skips views that are not shown or lie wholly off screen, along with their children,
        // since this check runs before recursing.
        if (view instanceof Toolbar || !view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out, so blank TextViews print no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
