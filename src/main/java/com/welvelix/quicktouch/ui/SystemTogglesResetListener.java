package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes reset clicks to the activity's static onReset hook.
 */
final class SystemTogglesResetListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesResetListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		SystemTogglesConfigActivity.onReset(activity);
	}

}
