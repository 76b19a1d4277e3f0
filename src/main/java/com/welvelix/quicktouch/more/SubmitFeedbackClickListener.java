/*
 * Validates the feedback form and starts the send. Empty advice text or a malformed, non-empty
 * email shows an error dialog and focuses the field. Otherwise it creates a SendFeedbackTask and
 * stores it on the activity.
 */
package com.welvelix.quicktouch.more;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.common.FeatureChecker;

final class SubmitFeedbackClickListener implements View.OnClickListener {

	final FeedbackActivity activity;

	SubmitFeedbackClickListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public final void onClick(View v) {
		String message = activity.adviceEditText.getText().toString();
		// Empty advice stops the submit; an empty string has length 0.
		if (message == null || message.length() <= 0) {
			activity.adviceEditText.requestFocus();
			NoAdviceDialog.newInstance().show(activity.getSupportFragmentManager(), "noAdviceDialog");
			return;
		}

		String email = activity.emailEditText.getText().toString();
		// The email is optional and is only checked when something was typed.
		if (!TextUtils.isEmpty(email) && !FeatureChecker.isValidEmail(email)) {
			activity.emailEditText.requestFocus();
			EmailFormatErrorDialog.newInstance().show(activity.getSupportFragmentManager(), "incorrectEmailFormatDialog");
			return;
		}

		// Stored on the activity so getRetainedObject can hand it to a recreated screen.
		activity.feedbackTask = new SendFeedbackTask(activity);
		// Argument order must match SendFeedbackTask.sendFeedback: advice, email, name.
		activity.feedbackTask.execute(activity.adviceEditText.getText().toString(),
				activity.emailEditText.getText().toString(), activity.nameEditText.getText()
						.toString());
	}
}
