/*
 * Static checks of the device and its setup, plus a helper that shares text through the system
 * chooser. Each method reads platform state at call time and keeps nothing between calls.
 */
package com.welvelix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Patterns;
import android.view.ViewConfiguration;

public final class FeatureChecker {

    /**
     * True when the device has no hardware menu key, i.e. the keys are drawn on screen.
     */
    public static boolean hasNavigationBar(Context context) {
        // Before ICE_CREAM_SANDWICH the answer is always false, and the && means
        // hasPermanentMenuKey is only reached on that level and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * Search expand works when an app other than this one handles the assist action, so the
     * search key can be handed on to it.
     */
    public static boolean isSupported(Context context) {
        Intent assist = new Intent(Intent.ACTION_ASSIST);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(assist, 0)) {
            // A handler in this app's own package is skipped, so when it is the only handler the
            // result is false.
            if (!context.getPackageName().equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdcardAvailable() {
        // Only the fully mounted state counts; read-only, shared or removed storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isValidEmail(String email) {
        // Null returns false without reaching the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void shareText(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The subject also titles the chooser, and the chooser lets the user pick the target each
        // time.
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
