/*
 * Shows a short toast and checks whether text is null or only whitespace.
 */
package com.welvelix.common;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True for null or blank text, so callers may trim and read the first character otherwise.
     */
    public static boolean isEmpty(String s) {
        // Example: "  " trims to length 0 and returns true, while " a " trims to "a" and returns
        // false.
        return s == null || s.trim().length() == 0;
    }
}
