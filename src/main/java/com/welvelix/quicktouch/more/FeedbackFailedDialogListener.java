/*
 * Handles OK on the failure dialog by finishing the feedback activity that hosts it.
 */
package com.welvelix.quicktouch.more;

import android.content.DialogInterface;

final class FeedbackFailedDialogListener implements DialogInterface.OnClickListener {
	final FeedbackFailedDialog dialog;

	FeedbackFailedDialogListener(FeedbackFailedDialog feedbackFailedDialog) {
		dialog = feedbackFailedDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The field is the fragment, not the DialogInterface parameter, and its getActivity
		// returns the hosting screen.
		this.dialog.getActivity().finish();
	}

}
