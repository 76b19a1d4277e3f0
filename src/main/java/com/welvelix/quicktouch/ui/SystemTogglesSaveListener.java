package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes clicks on the title bar's Save button to the activity's saveAndExitEditMode.
 */
final class SystemTogglesSaveListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesSaveListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		activity.saveAndExitEditMode();
	}
}
