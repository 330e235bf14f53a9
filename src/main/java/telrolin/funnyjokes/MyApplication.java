/*
 * Holds the app-wide instance, set in onCreate, and one lazily created Volley request queue that
 * all network requests share.
 */
package telrolin.funnyjokes;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.app.Application;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance;
    private RequestQueue requestQueue;

    /**
     * Returns null until the application's onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every queued request gets the same tag, so all of them can be cancelled together by that
        // tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with the application context, which outlives activities.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
