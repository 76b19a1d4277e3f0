/*
 * A dialog reporting that feedback could not be sent. SendFeedbackTask shows it when the sender
 * returns false.
 */
package com.welvelix.quicktouch.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class FeedbackFailedDialog extends DialogFragment {
	public static FeedbackFailedDialog newInstance() {
		FeedbackFailedDialog dialog = new FeedbackFailedDialog();
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_content_feedback_failed).setPositiveButton(R.string.th_btn_ok,
						new FeedbackFailedDialogListener(this)).create();
		return dialog;
	}
}
