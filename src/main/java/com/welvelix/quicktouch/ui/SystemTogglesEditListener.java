package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes edit clicks to the activity's static onEdit hook.
 */
final class SystemTogglesEditListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesEditListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		SystemTogglesConfigActivity.onEdit(activity);
	}
}
