/*
 * Lists the launchable apps in a ListView under a row of three tabs, with a RulerView beside it
 * that indexes the adapter's sections. Loading runs through AppListLoadTask, which is built with
 * the activity and can call the static helpers reloadAppList, setupAppList and markAppsLoaded. A
 * floating hint TextView is added straight to the window manager in onCreate, handed to the ruler
 * as its preview, and removed in onDestroy. Long-pressing an item stores it in selectedApp in
 * onCreateContextMenu, and onContextItemSelected then acts on it: uninstall, APK backup, APK
 * share, system app info or store page.
 */
package com.welvelix.quicktouch.ui;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelix.common.FeatureChecker;
import com.welvelix.common.Logger;
import com.welvelix.common.ToastUtil;
import com.welvelix.common.a.ForegroundTrackingActivity;
import com.welvelix.quicktouch.AppIconLoader;
import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.widget.RulerView;

import java.io.File;
import java.util.List;

public class AppLaunchActivity extends ForegroundTrackingActivity {

	/**
	 * Logs under the class's simple name.
	 */
	static final Logger logger = new Logger(AppLaunchActivity.class
			.getSimpleName());

	/**
	 * highlightCurrentTab compares tab tags to currentTab with ==. Tabs must be tagged with these
	 * same String objects, not equal copies.
	 */
	public static String tabAllTag = "Tab_All_App";
	public static String tabSysTag = "Tab_SYS_App";
	public static String tabRecentTag = "Tab_Recent_App";
	/**
	 * Only markAppsLoaded sets this.
	 */
	boolean appsLoaded = false;
	AppIconLoader iconLoader;
	ListView appListView;
	/**
	 * Holds AppInfo entries as a raw List; the context menu casts each one on read and
	 * setupAppList hands the list to the adapter.
	 */
	List appList;
	AppListAdapter appAdapter;
	Context appContext;

	RulerView rulerView;

	/**
	 * Starts as the very tabAllTag reference, so the first highlightCurrentTab marks the All tab.
	 */
	String currentTab = tabAllTag;
	TextView hintView;

	/**
	 * Set when a context menu opens and read when one of its items is chosen; it keeps the last
	 * value until another menu opens.
	 */
	private AppInfo selectedApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = getApplicationContext();

		setContentView(R.layout.app_list);
		tabContainer = (LinearLayout) findViewById(R.id.table_swith);
		// Each child of the tab row is tagged by its view id; a child with any other id gets no
		// tag, and highlightCurrentTab logs it and never highlights it.
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View tabView = tabContainer.getChildAt(i);
			int id = tabView.getId();

			TextView tabTitleText = (TextView) tabView
					.findViewById(R.id.tv_tab_title);
			if (id == R.id.indicator_layout_all_app) {
				tabView.setTag(tabAllTag);
				tabTitleText.setText(R.string.tab_all_app);
			} else if (id == R.id.indicator_layout_sys_app) {
				tabView.setTag(tabSysTag);
				tabTitleText.setText(R.string.tab_system_app);
			} else if (id == R.id.indicator_layout_recent_app) {
				tabView.setTag(tabRecentTag);
				tabTitleText.setText(R.string.tab_recent_app);
			}
			// The click listener is set on every child, tagged or not; the field is already set
			// because field initializers run at construction, before onCreate.
			tabView.setOnClickListener(tabClickListener);
		}

		findViewById(R.id.th_btn_title_right_button)
				.setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_right_splitter).setVisibility(
				View.GONE);
		findViewById(R.id.th_btn_title_left_button)
				.setVisibility(View.GONE);
		findViewById(R.id.th_iv_title_left_splitter).setVisibility(
				View.GONE);

		ImageButton closeButton = (ImageButton) findViewById(R.id.th_iv_logo);
		closeButton.setImageResource(R.drawable.title_button_back_select);
		closeButton.setOnClickListener(new AppLaunchCloseListener(this));
		
		// The same right button hidden a few lines up is shown again here as the more-apps button,
		// while its splitter stays hidden.
		ImageButton moreButton = (ImageButton) findViewById(R.id.th_btn_title_right_button);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.ic_more_app_selector);
		moreButton.setOnClickListener(new AppLaunchMoreAppsListener(this));

		TextView titleText = (TextView) findViewById(R.id.th_tv_title);
		titleText.setText(R.string.title_message_apps);

		appListView = (ListView) findViewById(R.id.lv_apps);
		iconLoader = new AppIconLoader(this);
		// The hint is a separate application-type window flagged not focusable and not touchable,
		// so it floats over the list without taking input; it stays invisible until the ruler uses
		// it as its preview.
		hintView = (TextView) View.inflate(this, R.layout.overlay_hint, null);
		hintView.setVisibility(View.INVISIBLE);
		getWindowManager().addView(
				hintView,
				new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT));

		// Null on a fresh start or when the bundle has no appSelection array; otherwise the saved
		// offsets go to the load task.
		int[] selectionOffsets = null;
		if (savedInstanceState != null) {
			selectionOffsets = savedInstanceState.getIntArray("appSelection");
		}

		findViewById(R.id.list_empty_view).setVisibility(View.GONE);
		iconLoader.clear();
		View loadingView = findViewById(R.id.ll_loading);
		// The loading view is hidden only when the application singleton exists and already holds
		// a launchable-app list; in every other case it is shown while the task runs.
		MyApplication app = MyApplication.getInstance();
		if (app != null) {
			List launchableApps = app.getLaunchableApps();
			if (launchableApps != null) {
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		// A single int[] passed to the varargs execute is wrapped as one element, so the task gets
		// one array, which may be null.
		new AppListLoadTask(this).execute(selectionOffsets);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Menus opened from anything but an adapter view log the cast failure and get no items.
		AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = null;
		try {
			adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			logger.info("bad menuInfoIn, " + e.getMessage());
			return;
		}
		// The position must lie inside appList, e.g. with 10 apps positions 0 to 9 build a menu
		// and position 10 builds none.
		if (appList != null && appList.size() > adapterContextMenuInfo.position) {
			AppInfo app = (AppInfo) appList
					.get(adapterContextMenuInfo.position);
			if (app != null) {
				selectedApp = app;
				menu.setHeaderTitle(app.getLabel());
				// Item ids 1 to 5 are matched in onContextItemSelected; the order of these add
				// calls sets the menu order: uninstall, backup, share, app info, store.
				menu.add(0, 1, 0,
						getString(R.string.app_menu_uninstall));
				menu.add(0, 3, 0,
						getString(R.string.app_menu_backup_apk));
				menu.add(0, 4, 0, getString(R.string.app_menu_share_apk));
				menu.add(0, 2, 0,
						getString(R.string.app_menu_go_appinfo));
				menu.add(0, 5, 0, getString(R.string.app_menu_go_market));
			}
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean onContextItemSelected(MenuItem item) {
		try {
			item.getMenuInfo();
		} catch (ClassCastException e) {
			logger.info("bad menuInfoIn, " + e.getMessage());
			return false;
		}
		// With no selected app, every id falls through to the superclass.
		if (selectedApp != null) {
			switch (item.getItemId()) {
			// Backup starts ExportApkTask only when the SD card is available, otherwise it shows
			// the storage dialog; any exception is printed and the item still counts as handled.
			case 3: {
				try {
					if (selectedApp == null) {
						return false;
					} else {
						if (FeatureChecker.isSdcardAvailable()) {
							ExportApkTask task = new ExportApkTask(this, this,
									selectedApp);
							task.start(new Void[0]);
							return true;
						} else {
							SdcardNotExistDialog dialog = SdcardNotExistDialog
									.newInstance();
							dialog.show(getSupportFragmentManager(), "storageNotExist");
							return true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return true;
				}
			}
			// Sharing sends the app's publicSourceDir file as an APK stream, but only if that file
			// exists and is readable; otherwise a toast says export is not supported, and a
			// missing share target gives a different toast.
			case 4: {
				try {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("application/vnd.android.package-archive");
					if (selectedApp == null) {
						return false;
					} else {
						ActivityInfo activityInfo = selectedApp
								.getActivityInfo();
						ApplicationInfo applicationInfo = activityInfo.applicationInfo;
						String sourceDirString = applicationInfo.publicSourceDir;

						File file = new File(sourceDirString);
						Uri uri = null;
						if (file.exists() && file.canRead()) {
							uri = Uri.fromFile(file);
						}
						if (uri != null) {
							Bundle bundle = new Bundle();
							bundle.putParcelable(Intent.EXTRA_STREAM, uri);
							shareIntent.putExtras(bundle);
							startActivity(shareIntent);
						} else {
							ToastUtil.show(
									appContext,
									this.getString(R.string.toast_msg_not_support_apk_export));
						}

						return true;
					}
				} catch (ActivityNotFoundException ex) {
					ToastUtil.show(appContext,
							this.getString(R.string.toast_msg_share_apk_failed));

					return true;
				}
			}
			// Opens the system uninstall screen for the package through a package: URI; failures
			// are only printed.
			case 1: {
				try {
					Uri packageURI = Uri.parse("package:"
							+ selectedApp.getPackageName());
					Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
							packageURI);
					startActivity(uninstallIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			// Below Gingerbread the per-app details action is not available, so the general
			// application settings screen is used; if the chosen screen is not found, the
			// manage-applications list opens without the package data.
			case 2: {
				try {
					Intent goAppInfoIntent = null;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
						goAppInfoIntent = new Intent(
								Settings.ACTION_APPLICATION_SETTINGS);
					} else {
						goAppInfoIntent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					}
					goAppInfoIntent
							.addCategory(Intent.CATEGORY_DEFAULT);
					goAppInfoIntent.setData(Uri.parse("package:"
							+ selectedApp.getPackageName()));
					startActivity(goAppInfoIntent);
				} catch (ActivityNotFoundException e) {
					Intent goAppInfoIntent = new Intent(
							Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
					goAppInfoIntent
							.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(goAppInfoIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
			case 5: {
				try {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ selectedApp.getPackageName()));
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					ToastUtil
							.show(this, getString(R.string.th_dialog_content_no_android_market));
				} catch (Exception e) {
					ToastUtil
							.show(this,
									getString(R.string.th_dialog_content_open_android_market_failed));
				}
				return true;
			}
			default:
				break;
			}
		}
		// Unknown ids and the no-selection case go to the superclass.
		return super.onContextItemSelected(item);

	}

	@Override
	public void onDestroy() {
		// Stops the current icon loader and removes the hint window added in onCreate before the
		// superclass tears the activity down.
		iconLoader.stop();
		getWindowManager().removeView(hintView);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onUserLeaveHint() {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tab highlighting is redone each time the activity becomes visible.
		highlightCurrentTab();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes whichever icon loader is current, which after setupAppList is the one it
		// created.
		iconLoader.resume();
	}

	/**
	 * Assigned in onCreate and walked by highlightCurrentTab, so highlighting needs onCreate to
	 * have run first.
	 */
	private LinearLayout tabContainer;

	View.OnClickListener tabClickListener = new AppLaunchTabClickListener(
			this);

	// Shows the loading indicator and reloads the app list
	static void reloadAppList(AppLaunchActivity activity) {
		// Unlike onCreate, the reload passes an empty offsets array instead of possibly null, and
		// hides the list as INVISIBLE, keeping its space, until the task finishes.
		View loadingView = activity.findViewById(R.id.ll_loading);
		activity.findViewById(R.id.list_empty_view).setVisibility(View.GONE);
		int[] selectionOffsets = new int[0];
		MyApplication app = MyApplication.getInstance();
		if (app != null) {
			if (app.getLaunchableApps() != null) {
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		activity.appListView.setVisibility(View.INVISIBLE);
		// The array is wrapped by hand here, so the task again receives exactly one int[].
		new AppListLoadTask(activity).execute(new int[][] { selectionOffsets });
	}

	// Binds the loaded apps to the list view and the ruler
	static void setupAppList(AppLaunchActivity activity) {
		ListView listView = (ListView) activity.findViewById(R.id.lv_apps);
		activity.appListView = listView;
		// Builds a new adapter and a new AppIconLoader on each call, replacing the loader made in
		// onCreate; later onResume and onDestroy calls use the new one.
		activity.appAdapter = new AppListAdapter(activity.getApplicationContext());
		activity.appAdapter.setApps(activity.appList);
		activity.iconLoader = new AppIconLoader(activity);
		activity.appAdapter.setIconLoader(activity.iconLoader);
		listView.setAdapter(activity.appAdapter);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(new AppLaunchItemClickListener(activity));
		listView.setOnScrollListener(new AppLaunchScrollListener(activity));
		activity.appListView.setOnCreateContextMenuListener(activity);
		activity.rulerView = (RulerView) activity.findViewById(R.id.ruler_view);
		activity.rulerView.setPreviewView(activity.hintView);
		// Sections are rebuilt from the new app list before the ruler is bound to the list and
		// adapter as its indexer.
		activity.appAdapter.rebuildSections();
		activity.rulerView.setIndexer(activity.appListView, activity.appAdapter);
		// The ruler shows only when the adapter has items; INVISIBLE keeps its space in the
		// layout.
		if (activity.appAdapter.getCount() > 0) {
			activity.rulerView.setVisibility(View.VISIBLE);
		} else {
			activity.rulerView.setVisibility(View.INVISIBLE);
		}
	}

	static void markAppsLoaded(AppLaunchActivity activity) {
		activity.appsLoaded = true;
	}

	/**
	 * Compares each tab's tag with currentTab by reference; the matching tab gets the white
	 * background and all others the left-tab colour.
	 */
	final void highlightCurrentTab() {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View tabView = tabContainer.getChildAt(i);
			boolean isCurrentTab = false;
			if (tabView.getTag() instanceof String) {
				String tag = (String) tabView.getTag();
				if (tag == currentTab) {
					isCurrentTab = true;
				}
			} else {
				logger.info("find no tab tag elements");
			}

			View vLine = tabView.findViewById(R.id.v_line);
			if (isCurrentTab) {
				tabView.setBackgroundResource(R.color.white);
				vLine.setVisibility(View.INVISIBLE);
			} else {
				tabView.setBackgroundResource(R.color.activity_left_tab);
				vLine.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outStates) {
		super.onSaveInstanceState(outStates);
	}
}
