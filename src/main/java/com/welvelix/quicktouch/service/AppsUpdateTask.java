/*
 * Refreshes the application's cached launchable-app and all-app lists in the background, then
 * broadcasts APPS_UPDATE from the main thread so listeners can reload.
 */
package com.welvelix.quicktouch.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.MyApplication;

import java.util.List;

final class AppsUpdateTask extends AsyncTask {
	
	final FloatTouchService service;
	
	AppsUpdateTask(FloatTouchService floattouchservice) {
		super();
		service = floattouchservice;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		MyApplication app = MyApplication.getInstance();
		if (app != null) {
			List list1 = app.getLaunchableApps();
			List list2 = AppUtils.getLauncherApps(service.getApplicationContext());
	        // A fresh list replaces the cache only if it has more than one entry. Otherwise an
	        // existing cache is cleared to null. For example, a result holding one app, with a
	        // prior cache, leaves null.
	        if (list2 != null && list2.size() > 1)
	        	app.setLaunchableApps(list2);
	        else if (list1 != null)
	        	app.setLaunchableApps(null);
	        list1 = app.getAllApps();
	        list2 = AppUtils.getSystemApps(service.getApplicationContext());
	        if (list2 != null && list2.size() > 1)
	        	app.setAllApps(list2);
	        else if (list1 != null)
	        	app.setAllApps(null);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		service.sendBroadcast(new Intent("com.welvelix.intent.action.APPS_UPDATE"));
	}

}
