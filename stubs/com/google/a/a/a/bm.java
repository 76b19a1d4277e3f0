// Stand-in for an analytics tracker: records page views and events in the log (no network).
package com.google.a.a.a;

import android.util.Log;

public class bm {
    private final String trackingId;

    bm(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Page view. */
    public void c(String page) {
        Log.d(n.TAG, trackingId + " view " + page);
    }

    /** Event. */
    public void a(String category, String action, String label, Long value) {
        Log.d(n.TAG, trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
    }
}
