/*
 * Opens a package's details page in whatever app handles market links. When no installed app can
 * take the intent, it shows a toast instead.
 */
package com.welvelix.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppMarketHelper {
    public static void openAppInMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            // startActivity throws ActivityNotFoundException when no app resolves the market URI.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, context.getString(StringIds.th_dialog_content_no_android_market));
        }
    }
}
