/*
 * Reacts to system and app broadcasts for the floating-panel service by matching each action
 * string and updating the panel. Toggle lookups go through the service's actionMap, keyed by
 * toggle class canonical name, so only toggles bound on the current panel are refreshed. Package
 * and configuration changes start AppsUpdateTask to rebuild app lists off the main thread. Panel
 * layout changes call back into FloatTouchService directly. Actions with no branch here are only
 * logged.
 */
package com.welvelix.quicktouch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.quicktouch.toggle.AirplaneAction;
import com.welvelix.quicktouch.toggle.MobileNetworkToggle;
import com.welvelix.quicktouch.toggle.WifiToggle;

final class ActionReceiver extends BroadcastReceiver {
	
	/**
	 * Owns actionMap, both panels and orientation, which every branch reads or changes; the
	 * service registers this receiver in onCreate and unregisters it in onDestroy.
	 */
	final FloatTouchService service;
	
	ActionReceiver(FloatTouchService floattouchservice) {
		super();
		service = floattouchservice;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String actionstr = intent.getAction();
		FloatTouchService.log.info("broadcase action=" + actionstr);
		if (actionstr.equals("android.intent.action.AIRPLANE_MODE")) {
			// The instanceof test also rejects a missing entry, because instanceof is false for
			// null.
			Object obj = service.actionMap.get(AirplaneAction.class.getCanonicalName());
			if (obj != null && obj instanceof AirplaneAction) {
				((AirplaneAction) obj).refresh(service.getApplicationContext());
			}
		} else if (actionstr.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			Object obj = service.actionMap
					.get(MobileNetworkToggle.class.getCanonicalName());
			if (obj != null && obj instanceof MobileNetworkToggle) {
				((MobileNetworkToggle) obj).refresh(service.getApplicationContext());
			}
			// One connectivity broadcast can concern mobile data or Wi-Fi, so both toggles are
			// refreshed from it.
			obj = service.actionMap
					.get(WifiToggle.class.getCanonicalName());
			if (obj != null && obj instanceof WifiToggle) {
				((WifiToggle) obj).refresh(service.getApplicationContext());
			}
		} else if (actionstr.equals("android.intent.action.PACKAGE_ADDED") || actionstr.equals("android.intent.action.PACKAGE_CHANGED") ||
				actionstr.equals("android.intent.action.PACKAGE_REPLACED") || actionstr.equals("android.intent.action.PACKAGE_REMOVED")) {
			// The app lists are rebuilt in an AsyncTask rather than in this main-thread callback.
			new AppsUpdateTask(service).execute();
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.ENTER_MAIN_ACTIVITY")) {
			service.setPanelBackground(true);
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.ENTER_HOTSPOT_ACTIVITY")) {
			service.setHotspotPanelState(true);
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.EXIT_MAIN_ACTIVITY")) {
			service.setPanelBackground(false);
		}  else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.EXIT_HOTSPOT_ACTIVITY")) {
			service.setHotspotPanelState(false);
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED")) {
			if (service.floatPanel != null)
				service.floatPanel.updateLayout();
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.PANEL_EXPANDED")) {
			new SelectedStateTask(service).execute();
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL")) {
			// Skipped while no bottom panel exists.
			if (service.settingPanel != null) {
				service.settingPanel.reset();
				service.settingPanel.expand();
			}
		} else if (actionstr.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
			FloatTouchService.log.info("Configuration Change");
			// When orientation flips, the new value is stored before the rebuild so the next
			// change compares against it. Any other configuration change also rebuilds the panel
			// and refreshes the app lists.
			if (service.getResources().getConfiguration().orientation != service.orientation) {
				service.orientation = service.getResources().getConfiguration().orientation;
				service.reloadPanel();
			} else {
				service.reloadPanel();
				new AppsUpdateTask(service).execute();
			}
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.SYSTEM_TOGGLES_CONFIG_CHANGED")) {
			FloatTouchService.log.info("SYSTEM_TOGGLES_CONFIG Change");
			service.reloadPanel();
		} else if (actionstr.equals("com.welvelix.intent.action.ControlPanelService.TOOLS_TOGGLES_CONFIG_CHANGED")) {
			FloatTouchService.log.info("TOOLS_TOGGLES_CONFIG Change");
			// Only the lock-screen shortcut depends on this config, so the panel is not rebuilt.
			service.refreshLockScreen();
		} 	
	}
}
