/*
 * A dialog that tells the user the email address they typed is malformed.
 * SubmitFeedbackClickListener shows it when validation fails.
 */
package com.welvelix.quicktouch.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class EmailFormatErrorDialog extends DialogFragment {
	public static EmailFormatErrorDialog newInstance() {
		EmailFormatErrorDialog dialog = new EmailFormatErrorDialog();
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The OK button has no listener, so it only dismisses the dialog and the form stays open
		// for editing.
		Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage(
				R.string.dialog_content_email_format_error).setPositiveButton(R.string.th_btn_ok,
				null).create();
		return dialog;
	}
}
