/*
 * On a long press, flips the stored logging flag and applies it to the Logger. It then shows a
 * short toast with the new state.
 */
package com.welvelix.quicktouch.more;

import android.view.View;
import android.widget.Toast;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.QuickTouchPrefs;

final class LogToggleLongClickListener implements View.OnLongClickListener {

	final AboutActivity activity;

	LogToggleLongClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final boolean onLongClick(View v) {

		// Reads the saved flag and inverts it, so each long press alternates between on and off.
		boolean enabled = !QuickTouchPrefs.getLogEnabled(activity.getApplicationContext());
		QuickTouchPrefs.setLogEnabled(activity.getApplicationContext(), enabled);

		if (enabled) {
			Logger.enableAll();
		} else {
			Logger.disableAll();
		}

		Toast.makeText(
				activity.getApplicationContext(),
				enabled ? "Log enabled" : "Log disabled",
				Toast.LENGTH_SHORT).show();
		// Returning true consumes the press, so the about block's click listener does not also
		// open the what's-new dialog.
		return true;
	}
}
