/*
 * Opens whichever app handles a geo view intent at coordinates 0,0 and collapses the setting panel
 * on success.
 */
package com.welvelix.quicktouch.service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welvelix.quicktouch.R;

final class MapClickListener implements View.OnClickListener {
	final FloatTouchService service;

	MapClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			// The system picks the handling app for ACTION_VIEW on this geo URI; NEW_TASK is
			// needed when starting from the application context.
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + 0 + "," + 0));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.getApplicationContext().startActivity(intent);

			service.settingPanel.collapse();
		} catch(ActivityNotFoundException ex) {
			// When no map handler exists, the panel stays open and a not-found toast names the map
			// app.
			final String mapAppName = service.getString(R.string.toast_shortcut_app_map_name);
			Toast.makeText(service.getApplicationContext(), service.getString(R.string.toast_app_not_found, mapAppName), Toast.LENGTH_SHORT).show();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}
	}
}
