/*
 * Keeps the activity given at construction and calls its openFeedback on each click, whichever
 * view was clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes clicks on the feedback button to the activity's openFeedback.
 */
final class SystemTogglesFeedbackListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesFeedbackListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){
		activity.openFeedback();
	}

}
