/*
 * Static typed getters and setters over one private SharedPreferences file whose name is set by
 * init. Each call looks the file up again through the given Context, so init must run before any
 * get or set. The getters return the caller's default when the key is absent.
 */
package com.welvelix.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file, named by init.
 */
public final class PreferenceHelper {
    /**
     * Shared by every call and null until init runs. Getters and setters use whatever name it
     * holds at call time.
     */
    private static String name;

    public static void init(String preferencesName) {
        name = preferencesName;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static float getValue(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static boolean setValue(Context context, String key, boolean value) {
        // commit writes to disk synchronously and returns whether it succeeded, so each setter
        // blocks its thread and reports that result.
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean setValue(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean setValue(Context context, String key, float value) {
        return prefs(context).edit().putFloat(key, value).commit();
    }

    public static boolean setValue(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }
}
