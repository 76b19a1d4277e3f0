/*
 * Fills MyApplication's app caches on a background thread: launchable apps, all system apps and
 * the current app. Each cache is loaded only while it is still null. A null lookup result leaves
 * that cache null, so a later run tries again.
 */
package com.welvelix.quicktouch.service;

import android.os.AsyncTask;

import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.MyApplication;

import java.util.List;

final class PreloadTask extends AsyncTask<Object, Object, Object> {
	final FloatTouchService service;

	PreloadTask(FloatTouchService service) {
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		final MyApplication application = MyApplication.getInstance();
		// Without an application instance nothing is loaded.
		if(application != null) {
			if(application.getLaunchableApps() == null) {
				final List<AppInfo> launcherList = AppUtils.getLauncherApps(service.context);
				if(launcherList != null) {
					application.setLaunchableApps(launcherList);
				}
			}

			if(application.getAllApps() == null) {
				final List<AppInfo> appList = AppUtils.getSystemApps(service.context);
				if(appList != null) {
					application.setAllApps(appList);
				}
			}

			if(application.getCurrentApp() == null) {
				final List<AppInfo> cameraApps = AppUtils.getCameraApps(service.context);
				// The first camera app found becomes the current app; an empty or null list leaves
				// it unset.
				if((cameraApps != null) && (cameraApps.size() > 0)) {
					application.setCurrentApp(cameraApps.get(0));
				}
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object param) {}
}
