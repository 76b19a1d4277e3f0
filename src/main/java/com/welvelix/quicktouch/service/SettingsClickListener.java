/*
 * Opens the system Settings screen in a new task and collapses the setting panel; if starting it
 * throws, the message is logged and the panel stays open.
 */
package com.welvelix.quicktouch.service;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final FloatTouchService service;

	SettingsClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			final Intent intent = new Intent(
					Settings.ACTION_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplicationContext().startActivity(intent);

			service.settingPanel.collapse();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}
	}
}
