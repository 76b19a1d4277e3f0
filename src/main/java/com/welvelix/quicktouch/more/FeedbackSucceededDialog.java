/*
 * A dialog confirming that feedback was sent. SendFeedbackTask shows it on success.
 */
package com.welvelix.quicktouch.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class FeedbackSucceededDialog extends DialogFragment {
	public static FeedbackSucceededDialog newInstance() {
		FeedbackSucceededDialog dialog = new FeedbackSucceededDialog();
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setMessage(R.string.dialog_content_feedback_succeeded).setPositiveButton(
						R.string.th_btn_ok, new FeedbackSucceededDialogListener(this)).create();
		return dialog;
	}
}
