package telrolin.funnyjokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static telrolin.funnyjokes.StartApp.launch;
import static telrolin.funnyjokes.StartApp.open;
import static telrolin.funnyjokes.StartApp.settle;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The latest jokes, fetched from the stand-in server in stubs/ on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LatestJokesTest {

    static String[] rows(Activity latest) {
        // Only the children that are laid out are read, so a row scrolled out of view would be
        // missing from the result.
        RecyclerView list = (RecyclerView) latest.findViewById(R.id.list_tabtwo);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) list.getChildAt(i)).getText().toString();
        }
        return rows;
    }

    /**
     * Pulls to refresh. Robolectric draws no frames, so the spinner's animation, at whose end the
     * layout calls its listener, never ends: the listener that the screen set is called directly.
     */
    static void pull(Activity latest) throws Exception {
        // getDeclaredField reaches a private field of SwipeRefreshLayout. If the field is absent,
        // it throws NoSuchFieldException and the test fails.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(latest.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The fetch finishes off the main thread, so settle keeps idling until the layout is no
        // longer refreshing, for up to 5 s.
        settle(latest);
    }

    @Test
    public void servedJokesShowRefreshAndOpenThePagerWithoutFavourite() throws Exception {
        File jokes = File.createTempFile("latest", ".txt");
        Files.write(jokes.toPath(), "First \"new\" joke\nSecond joke\n".getBytes(StandardCharsets.UTF_8));
        // Starts the server from its source file with the JDK that runs the tests. Its error
        // stream is merged into its output, so a startup failure also ends the readLine wait
        // below.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/LatestJokesServer.java", "8765", jokes.getPath()).redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line, which it does only after
            // server.start(). So the app's first fetch finds the port open.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Activity latest = open(launch().get(), "Latest Jokes").get();
            // The quotes are escaped in the JSON and must come back as plain quotes in the row
            // text.
            assertEquals("First \"new\" joke,Second joke", String.join(",", rows(latest)));

            // The server reads the file again on every request, so appending a line changes the
            // next fetch without restarting the server.
            Files.write(jokes.toPath(), "Third joke\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            pull(latest);
            assertEquals("First \"new\" joke,Second joke,Third joke", String.join(",", rows(latest)));

            Activity detail = open(latest, "Second joke").get();
            // Tapping the second of three rows must open the pager at page 2 of 3.
            assertEquals("<<2/3>>", ((TextView) detail.findViewById(R.id.tv_randome_number)).getText().toString());
            // Fetched jokes must not offer the favourite action.
            assertFalse(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu()
                    .findItem(R.id.action_favourite).isVisible());
        } finally {
            server.destroy();
            // Waiting for the process to exit frees port 8765 before another test binds it.
            server.waitFor();
        }
    }

    @Test
    public void noServerGivesTheToast() throws Exception {
        // Nothing listens on the port here, so the fetch fails and the screen must show this
        // toast.
        open(launch().get(), "Latest Jokes");
        assertEquals("Connet to the Internet to get Latest Jokes", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unusableElementsSayNotConnected() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/latest", exchange -> {
            // The first element has the key joke rather than jokes, and the second element is a
            // number, so neither matches the [{"jokes": ...}] shape.
            byte[] body = "[{\"joke\":\"x\"},1]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Activity latest = open(launch().get(), "Latest Jokes").get();
            assertEquals("Internet Not Connected", ((TextView) latest.findViewById(R.id.tv)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
