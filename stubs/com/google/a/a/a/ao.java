// Stand-in for the analytics tracker factory: hands out one logging tracker per id (no network).
package com.google.a.a.a;

import android.content.Context;

import java.util.HashMap;

public class ao {
    private static ao instance;

    private final HashMap<String, bm> trackers = new HashMap<String, bm>();

    public static ao a(Context context) {
        if (instance == null) {
            instance = new ao();
        }
        return instance;
    }

    public bm a(String trackingId) {
        bm tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new bm(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
