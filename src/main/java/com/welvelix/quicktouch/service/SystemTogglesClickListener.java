/*
 * Opens SystemTogglesConfigActivity from the service context and collapses the setting panel; any
 * exception is logged and leaves the panel open.
 */
package com.welvelix.quicktouch.service;

import android.content.Intent;
import android.view.View;

import com.welvelix.quicktouch.ui.SystemTogglesConfigActivity;

final class SystemTogglesClickListener implements View.OnClickListener {
	final FloatTouchService service;

	SystemTogglesClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			final Intent intent = new Intent(service.context, SystemTogglesConfigActivity.class);
			// NEW_TASK is needed because the service, not an activity, starts it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.context.startActivity(intent);

			service.settingPanel.collapse();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}
	}
}
