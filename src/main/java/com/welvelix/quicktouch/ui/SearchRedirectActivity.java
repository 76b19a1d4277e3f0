package com.welvelix.quicktouch.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

import com.google.a.a.a.ao;
import com.google.a.a.a.bm;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

/**
 * Transparent activity that receives the Search key.
 * When the control panel is enabled the press is handed to a delayed handler,
 * otherwise the search app is launched.
 */
public class SearchRedirectActivity extends android.support.v4.app.FragmentActivity {

	private Context appContext = null;
	private ao analytics;
	bm tracker;
	
	private Handler handler = new SearchRedirectHandler(this);
	private BroadcastReceiver hideReceiver = new SearchHideReceiver(this);

	/**
	 * The expand is recorded before the service is asked to open the panel.
	 */
	void expandPanel() {
		tracker.c("/SearchKeyExpand");
		sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL"));
	}

	/**
	 * Method to move current Activity into Background, in this case, it's invisible.
	 */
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
		findViewById(R.id.ll_root).setOnClickListener(new SearchRedirectClickListener(this));
		
		Intent launchIntent = getIntent();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welvelix.intent.action.HIDE_MYSELF");
		// This is unregistered in onDestroy, and the two calls must stay paired.
		registerReceiver(hideReceiver, filter);
		
		// The launch intent goes through the same path as later Search presses.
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
			// Search reads the assist chooser flag, not the home chooser flag. A null flag
			// counts as disabled.
			Boolean chooserState = mApp.getAssistChooserPending();
			boolean chooserPending = chooserState != null && chooserState.booleanValue() == true;
			
			// This branch runs when search-expand is off or the assist chooser flag is set. MainActivity
			// opens, and the flag is reset once it has been handled.
			if(!QuickTouchPrefs.getSearchExpandEnabled(appContext) || chooserPending) {
				// Search-expand is switched on only when the default assist app is this one.
				LaunchTarget defaultAssist = AppUtils.getDefaultAssist(appContext);
				Intent launchMain = new Intent(this, MainActivity.class);
				
				if(defaultAssist != null){
				String assistPackageName = defaultAssist.packageName;
					if(assistPackageName.equalsIgnoreCase(appContext.getPackageName())) {
						QuickTouchPrefs.setSearchExpandEnabled(appContext, true);
						sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED")); // notify control panel service
						// cancel notification
						AppUtils.cancelNotification(appContext);
						launchMain.putExtra("SearchDefaultActiveResult", "SearchDefaultResultReady");
					}else
						launchMain.putExtra("SearchDefaultActiveResult", "SearchDefaultResultNotSet");
				}
				startActivity(launchMain);
				if(chooserPending)
					mApp.setAssistChooserPending(Boolean.valueOf(false));
				return;
			}
		}
		
		// Both prefs must be on. Unlike the Home key, there is no second-press check: each press
		// posts its own message 0 after 300 ms.
		if(QuickTouchPrefs.getSearchExpandEnabled(appContext) && QuickTouchPrefs.getControlPanelEnabled(appContext)) {
			// Hand the press to the handler after 300 ms.
			Message msg = handler.obtainMessage(0, intent);
			handler.sendMessageDelayed(msg, 300);

		} else {
			// A false return and ActivityNotFoundException show the same toast. Any other
			// exception passes without a message.
			try {
				boolean searchEventSent = HomeSearchLauncher.getInstance(appContext).launchSearchApp();
				if(!searchEventSent) {
					// Show a Toast to tell the user event failed.
					String searchAppName = appContext.getString(R.string.toast_shortcut_app_search_name);
					Toast.makeText(appContext, appContext.getString(R.string.toast_app_not_found, searchAppName), Toast.LENGTH_SHORT).show();
				}
			} catch (ActivityNotFoundException e) {
				// Show a Toast to tell the user event failed.
				String searchAppName = appContext.getString(R.string.toast_shortcut_app_search_name);
				Toast.makeText(appContext, appContext.getString(R.string.toast_app_not_found, searchAppName), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
		}
	}
}
