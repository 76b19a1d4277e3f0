/*
 * Launches the app behind a tapped launcher row, records it as recent, then closes the launcher
 * activity.
 */
package com.welvelix.quicktouch.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.AppUtils;

final class AppLaunchItemClickListener implements AdapterView.OnItemClickListener {
	final AppLaunchActivity activity;
	
	AppLaunchItemClickListener(AppLaunchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// A null list or a position past its end is ignored, so a stale click can't index out of
		// range.
		if(this.activity.appList == null || this.activity.appList.size() <= position){
			return;
		}
		final AppInfo app = (AppInfo)this.activity.appList.get(position);
	
		final String packageName = app.getPackageName();
		final String className = app.getClassName();
		
		final Intent intent = new Intent();
		intent.setComponent(new ComponentName(packageName, className));
    	// NEW_TASK starts the chosen app in its own task, apart from the launcher screen.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try{
			this.activity.startActivity(intent);
			// Saving the recent app and finishing run only after startActivity returns; when no
			// activity matches the component, the catch leaves the launcher open and nothing is
			// saved.
			AppUtils.saveRecentApp(this.activity.getApplicationContext(), packageName, className);
			this.activity.finish();
		}catch(ActivityNotFoundException e){
			
		}
	}

}
