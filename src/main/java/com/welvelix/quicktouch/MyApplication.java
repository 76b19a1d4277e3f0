/*
 * Application subclass that holds state shared across the process: cached app lists, the chosen
 * home and assist targets, chooser-pending flags and a Camera handle. onCreate stores the instance
 * that getInstance returns, so getInstance gives null before the application is created. Only the
 * launchable-apps and all-apps accessors are synchronized; the others are plain field reads and
 * writes.
 */
package com.welvelix.quicktouch;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.service.FloatTouchService;

import java.util.List;

public class MyApplication extends Application {
	
	private static MyApplication instance = null;
	
	private List launchableApps = null;
	private List allApps = null;
	private AppInfo currentApp = null;
	private AppInfo lastApp = null;
	private LaunchTarget homeTarget = null;
	private LaunchTarget assistTarget = null;
	private List assistApps = null;
	private long timestamp = 0l;
	/**
	 * Boolean rather than boolean, so null means the flag was never set.
	 */
	private Boolean homeChooserPending = null;
	private Boolean assistChooserPending = null;
	private Camera camera = null;
	
	
	public final static synchronized MyApplication getInstance(){
		return instance;
	}
	
	public final void setCamera(Camera camera){ 
		this.camera = camera;
	}
	
	public final void setCurrentApp(AppInfo currentApp) {
		this.currentApp = currentApp;
	}

	public final void setHomeTarget(LaunchTarget homeTarget) {
		this.homeTarget = homeTarget;
	}
	
	public final void setHomeChooserPending(Boolean pending) {
		this.homeChooserPending = pending;
	}
	
	public final synchronized void setLaunchableApps(List apps) {
		this.launchableApps = apps;
	}
	
	public final synchronized List getLaunchableApps() {
		return launchableApps;
	}
	
	public final void setAssistTarget(LaunchTarget assistTarget) {
		this.assistTarget = assistTarget;
	}
	
	public final void setAssistChooserPending(Boolean pending) {
		this.assistChooserPending = pending;
	}	
	
	public final synchronized void setAllApps(List apps) {
		this.allApps = apps;
	}
	
	public final synchronized List getAllApps() {
		return allApps;
	}
	
	public final void setAssistApps(List assistApps) {
		this.assistApps = assistApps;
	}
	
	public final LaunchTarget getHomeTarget() {
		return homeTarget;
	}
	
	public final Boolean getHomeChooserPending() {
		return homeChooserPending;
	}
	
	public final AppInfo getCurrentApp() {
		return currentApp;
	}
	
	public final LaunchTarget getAssistTarget() {
		return assistTarget;
	}
	
	public final Boolean getAssistChooserPending() {
		return assistChooserPending;
	}
	
	public final List getAssistApps() {
		return assistApps;
	}
	
	public final Camera getCamera(){
		return camera;
	}
	
	@Override
	public void onCreate() {
		// Logging is switched on before super.onCreate when the log preference allows it.
		if (QuickTouchPrefs.getLogEnabled(getApplicationContext())) {
			Logger.enableAll();
		}
		super.onCreate();
		// Code that runs before this line sees getInstance() return null.
		instance = this;
		// The floating control service starts with the process only when the control panel
		// preference is on.
		if (QuickTouchPrefs.getControlPanelEnabled(this)) {
			Intent startIntent = new Intent(this, FloatTouchService.class);
			startService(startIntent);
		}
		// The assist handlers are queried once at startup; later changes appear only through
		// setAssistApps.
		assistApps = AppUtils.getAssistApps(getApplicationContext());
		return;
	}
	
}
