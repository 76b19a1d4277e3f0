/*
 * Shows an alert dialog that explains how to uninstall, with a single OK button.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

public final class UninstallHelpDialogFragment extends DialogFragment {

	public static UninstallHelpDialogFragment newInstance(){
		return new UninstallHelpDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The OK button has a null listener, so tapping it just dismisses the dialog; the dialog
		// is built on the hosting activity.
		return new AlertDialog.Builder(getActivity())
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.dialog_title_how_to_uninstall)
		.setMessage(R.string.dialog_content_how_to_uninstall)
		.setPositiveButton(R.string.btn_ok, null)
		.create();
	}
}
