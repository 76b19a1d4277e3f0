/*
 * Opens AppLaunchActivity from the service and collapses the setting panel.
 */
package com.welvelix.quicktouch.service;

import android.content.Intent;
import android.view.View;

import com.welvelix.quicktouch.ui.AppLaunchActivity;

final class LaunchAppClickListener implements View.OnClickListener {
	final FloatTouchService service;

	LaunchAppClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(service.getApplicationContext(), AppLaunchActivity.class);
		// NEW_TASK is required because the start comes from the application context, not from an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.getApplicationContext().startActivity(intent);

		service.settingPanel.collapse();
	}
}
