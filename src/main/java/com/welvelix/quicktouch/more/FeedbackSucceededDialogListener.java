/*
 * Handles OK on the success dialog by finishing the feedback activity that hosts the dialog.
 */
package com.welvelix.quicktouch.more;

import android.content.DialogInterface;

final class FeedbackSucceededDialogListener implements DialogInterface.OnClickListener {

	final FeedbackSucceededDialog dialog;

	FeedbackSucceededDialogListener(FeedbackSucceededDialog feedbackSucceededDialog) {
		dialog = feedbackSucceededDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Uses the fragment's host activity rather than the DialogInterface parameter.
		this.dialog.getActivity().finish();
	}
}
