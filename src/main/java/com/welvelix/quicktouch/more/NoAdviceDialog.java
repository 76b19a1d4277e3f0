/*
 * A dialog telling the user that the feedback text is required. The OK button only dismisses it.
 */
package com.welvelix.quicktouch.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class NoAdviceDialog extends DialogFragment {

	public static NoAdviceDialog newInstance() {
		NoAdviceDialog dialog = new NoAdviceDialog();
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage(
				R.string.dialog_content_feedback_no_advice).setPositiveButton(R.string.th_btn_ok,
				null).create();
		return dialog;
	}

}
