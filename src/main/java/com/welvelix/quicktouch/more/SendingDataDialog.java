/*
 * A non-cancelable, indeterminate progress dialog shown while feedback is sent. SendFeedbackTask
 * shows it and later dismisses it by its tag.
 */
package com.welvelix.quicktouch.more;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class SendingDataDialog extends DialogFragment {
	public static SendingDataDialog newInstance() {
		SendingDataDialog dialog = new SendingDataDialog();
		// Not cancelable, so the user cannot dismiss it while the send is running; only
		// onPostExecute removes it.
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(R.string.dialog_sending_data));
		dialog.setIndeterminate(true);
		return dialog;
	}
}
