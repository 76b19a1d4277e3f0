/*
 * Closes the app launcher screen when its bound view is clicked, by finishing the activity it
 * holds.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class AppLaunchCloseListener implements View.OnClickListener {
	final AppLaunchActivity activity;
	
	AppLaunchCloseListener(AppLaunchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		this.activity.finish();
	}

}
