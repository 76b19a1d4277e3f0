package com.welvelix.quicktouch.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.google.a.a.a.ao;
import com.google.a.a.a.bm;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

import java.util.List;

/**
 * Transparent activity that receives the Home key.
 * When the control panel is enabled, a second press within 200 ms expands it;
 * otherwise the home app chosen by the user is launched.
 */
public class HomeRedirectActivity extends android.support.v4.app.FragmentActivity {

	private Context appContext = null;
	private ao analytics;
	private bm tracker;
	
	private Handler handler = new HomeRedirectHandler(this);
	private BroadcastReceiver hideReceiver = new HomeHideReceiver(this);
	
	/**
	 * Builds an explicit MAIN/HOME intent for the given component. ActivityNotFoundException from
	 * startActivity is passed to the caller so it can fall back.
	 */
	private void startHomeComponent(String packageName, String clzName) throws ActivityNotFoundException {
		ComponentName comp = new ComponentName(packageName, clzName);
		Intent intentHome = new Intent();
		intentHome.setComponent(comp);
		intentHome.setAction(Intent.ACTION_MAIN);
		intentHome = intentHome.addCategory(Intent.CATEGORY_HOME);
		
		// The home app opens in its own task, and the launch is kept out of the recent-apps list.
		intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentHome.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intentHome.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intentHome);
	}
	
	/*
	 * Launch default Home Application selected by the user. This Application will be
	 * loaded from HomeSearchLauncher's LaunchTarget object.
	 */
	final void launchDefaultHome() {
		MyApplication mApp = MyApplication.getInstance();
		LaunchTarget defaultHome = HomeSearchLauncher.getInstance(appContext).getHomeItem();
		if(defaultHome != null) {
			String packageName = defaultHome.packageName;
			String className = defaultHome.className;
			try {
				// Via Intent to start Application
				startHomeComponent(packageName, className);
			} catch (ActivityNotFoundException e) {
				// If the stored home cannot start, the first listed home app becomes the new
				// default, both in the application and in prefs. If the list is null or empty, the
				// retry uses the same component, and a second failure is ignored.
				List<LaunchTarget> homeApps = AppUtils.getHomeAppsExcludingSelf(appContext);

				if(homeApps != null && homeApps.size() > 0) {
					// The stored home app is gone, fall back to the first available one.
					LaunchTarget fallbackHome = homeApps.get(0);
					if(mApp != null) {
						// Update local store values and LaunchTarget
						mApp.setHomeTarget(fallbackHome);
						QuickTouchPrefs.setHomeAppPkgName(appContext, fallbackHome.packageName);
						QuickTouchPrefs.setHomeAppActName(appContext, fallbackHome.className);
					}
					packageName = fallbackHome.packageName;
					className = fallbackHome.className;
				}
				try {
					// invoke again
					startHomeComponent(packageName, className);
				} catch (ActivityNotFoundException e0) {
					
				}
			}
		}

		// This is always reached, so this activity goes to the back whether or not a home app
		// started.
		moveTaskToBack(true);
	}
	
	final void moveToBack() {
		moveTaskToBack(true);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		
		analytics = ao.a(this);
		tracker = analytics.a("UA-00000000-0");
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_redirect);
		findViewById(R.id.ll_root).setOnClickListener(new HomeRedirectClickListener(this));
		
		Intent launchIntent = getIntent();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welvelix.intent.action.HIDE_MYSELF");
		// This is unregistered in onDestroy, and the two calls must stay paired.
		registerReceiver(hideReceiver, filter);
		
		// The launch intent goes through the same path as later Home presses, so the first press
		// is counted too.
		onNewIntent(launchIntent);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		unregisterReceiver(hideReceiver);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		MyApplication mApp = MyApplication.getInstance();
		if(mApp != null){
			// A null flag counts as disabled.
			Boolean chooserState = mApp.getHomeChooserPending();
			boolean chooserPending = chooserState != null && chooserState.booleanValue() == true;
			// This branch runs when home-expand is off or the home chooser flag is set. MainActivity
			// opens, and the flag is reset afterwards so the case is handled once.
			if(!QuickTouchPrefs.getHomeExpandEnabled(appContext) || chooserPending) {
				LaunchTarget defaultHome = AppUtils.getDefaultHome(appContext);
				Intent launchMain = new Intent(this, MainActivity.class);
				
				if(defaultHome != null){
				String homePackageName = defaultHome.packageName;
					// Only when this app is the default home is home-expand switched on and the
					// service told to reload the hidden bar.
					if(homePackageName.equalsIgnoreCase(appContext.getPackageName())) {
						QuickTouchPrefs.setHomeExpandEnabled(appContext, true);
						sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED")); // notify control panel service
						AppUtils.cancelNotification(appContext);
						launchMain.putExtra("HomeDefaultActiveResult", "HomeDefaultResultReady");
					}else
						launchMain.putExtra("HomeDefaultActiveResult", "HomeDefaultResultNotSet");
				}

				startActivity(launchMain);
				
				if(chooserPending)
					mApp.setHomeChooserPending(Boolean.valueOf(false));
				
				return;
			}
		}
		
		// Home needs only the control panel pref; the home-expand pref is checked only in the
		// branch above.
		if(QuickTouchPrefs.getControlPanelEnabled(appContext)) {
			// A pending message 0 means a first press came in less than 200 ms ago. Removing all
			// messages stops that press from reaching the handler.
			if(handler.hasMessages(0)) {
				// Second press while the first one is still pending: expand the panel.
				handler.removeCallbacksAndMessages(null);
				tracker.c("/HomeKeyExpand");
				sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL"));
			} else {
				// Wait 200 ms for a possible second press.
				Message msg = handler.obtainMessage(0, intent);
				handler.sendMessageDelayed(msg, 200);
			}
		} else {
			launchDefaultHome();
		}
	}
}
