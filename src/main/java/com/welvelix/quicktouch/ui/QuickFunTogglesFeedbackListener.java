/*
 * Keeps the activity passed at construction and calls its openFeedbackPage on each click; the
 * clicked view is ignored.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Click handler that passes feedback button clicks to the activity's openFeedbackPage.
 */
final class QuickFunTogglesFeedbackListener implements View.OnClickListener {
	final QuickFunTogglesConfigActivity activity;
	
	QuickFunTogglesFeedbackListener(QuickFunTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		activity.openFeedbackPage();
	}

}
