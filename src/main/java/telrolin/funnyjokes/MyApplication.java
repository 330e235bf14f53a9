package telrolin.funnyjokes;

import a.a.a.a.k;
import a.a.a.l;
import a.a.a.m;

import android.app.Application;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance;
    private m requestQueue;

    /**
     * Set in onCreate, so this returns null before the Application has been created.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Every request is given TAG before it is queued.
     */
    public <T> void addToRequestQueue(l<T> req) {
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }

    /**
     * Created on first use and reused for every later request.
     */
    public m getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = k.a(getApplicationContext());
        }

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
