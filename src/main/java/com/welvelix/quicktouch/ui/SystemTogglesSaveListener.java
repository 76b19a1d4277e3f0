package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes clicks on the feedback button to the activity's openFeedback.
 */
final class SystemTogglesSaveListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesSaveListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){
		activity.openFeedback();
	}

}
