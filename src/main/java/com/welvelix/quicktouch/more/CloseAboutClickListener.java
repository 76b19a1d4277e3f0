/*
 * Closes the About screen when the back-style logo button is pressed.
 */
package com.welvelix.quicktouch.more;

import android.view.View;

final class CloseAboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	CloseAboutClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
