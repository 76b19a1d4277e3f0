/*
 * Opens MainActivity in a new task from the service context and collapses the setting panel.
 * Failures are logged and leave the panel open.
 */
package com.welvelix.quicktouch.service;

import android.content.Intent;
import android.view.View;

import com.welvelix.quicktouch.ui.MainActivity;

final class OpenMainClickListener implements View.OnClickListener {
	final FloatTouchService service;

	OpenMainClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			final Intent intent = new Intent(service.context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.context.startActivity(intent);

			service.settingPanel.collapse();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}
	}
}
