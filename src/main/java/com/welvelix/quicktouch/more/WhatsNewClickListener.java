/*
 * Opens the what's-new dialog when the about block on the About screen is tapped.
 */
package com.welvelix.quicktouch.more;

import android.view.View;

import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.ui2.WhatIsNewDialogFragment;

final class WhatsNewClickListener implements View.OnClickListener {

	final AboutActivity activity;

	WhatsNewClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		// Passes the version code stored in preferences, and the dialog's content depends on that
		// value.
		WhatIsNewDialogFragment.newInstance(QuickTouchPrefs.getVersionCode(activity.getApplicationContext()))
				.show(activity.getSupportFragmentManager(), "what's new");
	}

}
