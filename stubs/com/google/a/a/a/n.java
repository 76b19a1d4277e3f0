// Stand-in for the analytics tracker: records the calls in the log, sends nothing (no network).
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class n {
    static final String TAG = "Analytics";

    private static n instance;

    private Context context;

    public static n a() {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    /** The default tracker. */
    public static bm b() {
        return ao.a(a().context).a("default");
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Activity start. */
    public void a(Activity activity) {
        Log.d(TAG, "activityStart " + activity.getClass().getName());
    }

    /** Activity stop. */
    public void b(Activity activity) {
        Log.d(TAG, "activityStop " + activity.getClass().getName());
    }
}
