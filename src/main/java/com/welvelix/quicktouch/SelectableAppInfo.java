/*
 * An AppInfo with a public selected flag, false at first; AppUtils builds its launcher, recent,
 * system and camera lists from it.
 */
package com.welvelix.quicktouch;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class SelectableAppInfo extends AppInfo {

    public boolean selected = false;

    public SelectableAppInfo(PackageManager packageManager,
	    ActivityInfo activityInfo) {
	super(packageManager, activityInfo);
    }
}
