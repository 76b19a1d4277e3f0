/*
 * Closes the feedback screen when its back-style logo button is pressed, leaving any text typed
 * there unsent.
 */
package com.welvelix.quicktouch.more;

import android.view.View;

final class CloseFeedbackClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	CloseFeedbackClickListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
