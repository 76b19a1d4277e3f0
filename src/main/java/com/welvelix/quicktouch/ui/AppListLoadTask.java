/*
 * Loads the app list for the activity's current tab off the UI thread, then updates the activity's
 * views on the UI thread. doInBackground picks a source by currentTab. The system and all-apps
 * tabs reuse lists cached on the application object, query AppUtils only when that cache is null
 * or empty, and store a fresh non-null result back. The recent tab always queries. The list is
 * written straight into activity.appList instead of being returned, so onPostExecute reads that
 * shared field, toggles the loading, list and empty views, and then rebuilds and refreshes the
 * adapter.
 */
package com.welvelix.quicktouch.ui;

import android.os.AsyncTask;
import android.view.View;

import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载app列表
 */
final class AppListLoadTask extends AsyncTask {

	/**
	 * The activity whose currentTab is read and whose appList, views and adapter this task writes.
	 */
	final AppLaunchActivity activity;

	AppListLoadTask(AppLaunchActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only forwards to the one-argument constructor.
	 */
	AppListLoadTask(AppLaunchActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		MyApplication myApplication = MyApplication.getInstance();
		if (activity.currentTab == AppLaunchActivity.tabSysTag) {
			// 系统应用tab
			List sysApps = null;
			if (myApplication != null) {
				sysApps = myApplication.getAllApps();
			}
			if (sysApps == null || sysApps.size() == 0) {
				// 重新获取系统app列表
				sysApps = AppUtils.getSystemApps(activity.getApplicationContext());
				// When the application instance is missing, a freshly fetched list is not used
				// either, so appList becomes a new empty list.
				if (sysApps == null || myApplication == null) {
					// 获取失败
					activity.appList = new ArrayList<>();
				} else {
					activity.appList = sysApps;
					myApplication.setAllApps(sysApps);
				}
			} else {
				activity.appList = sysApps;
			}
		} else if (activity.currentTab == AppLaunchActivity.tabRecentTag) {
			// 最近使用tab
			activity.appList = AppUtils.getRecentApps(activity.getApplicationContext());
		} else if (activity.currentTab == AppLaunchActivity.tabAllTag) {
			// 全部应用tab
			List launchableApps = null;
			if (myApplication != null) {
				launchableApps = myApplication.getLaunchableApps();
			}
			if (launchableApps == null || launchableApps.size() == 0) {
				launchableApps = AppUtils.getLauncherApps(activity.getApplicationContext());
				if (launchableApps == null || myApplication == null) {
					// 获取失败
					activity.appList = new ArrayList<>();
				} else {
					activity.appList = launchableApps;
					myApplication.setLaunchableApps(launchableApps);
				}
			} else {
				activity.appList = launchableApps;
			}
		}

		if (activity.appList != null && activity.appList.size() <= 0) {
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.findViewById(R.id.ll_loading).setVisibility(View.GONE);
		activity.appListView.setVisibility(View.VISIBLE);
		// The empty view is shown only for the recent tab; for the other tabs an empty result
		// leaves the list view visible and the empty view untouched.
		if (activity.appList != null && activity.appList.size() != 0) {
			activity.findViewById(R.id.list_empty_view).setVisibility(View.GONE);
			activity.appListView.setVisibility(View.VISIBLE);
		} else if (activity.currentTab == AppLaunchActivity.tabRecentTag) {
			// 最近使用
			activity.findViewById(R.id.list_empty_view).setVisibility(View.VISIBLE);
			activity.appListView.setVisibility(View.GONE);
		}

		// setupAppList and markAppsLoaded run after the visibility changes in every case,
		// including an empty list.
		AppLaunchActivity.setupAppList(activity);

		activity.appAdapter.notifyDataSetChanged();

		AppLaunchActivity.markAppsLoaded(activity);

		System.gc();
	}

}
