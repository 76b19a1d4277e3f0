package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes save clicks to the activity's static onSave hook.
 */
final class SystemTogglesSaveListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesSaveListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){
		SystemTogglesConfigActivity.onSave(activity);
	}

}
