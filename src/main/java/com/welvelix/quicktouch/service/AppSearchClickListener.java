/*
 * Handles a click on the search shortcut by asking HomeSearchLauncher to open the search app. A
 * false return or a thrown ActivityNotFoundException shows a short not-found toast, and any other
 * exception is only logged. The setting panel is collapsed afterwards in every case.
 */
package com.welvelix.quicktouch.service;

import android.content.ActivityNotFoundException;
import android.view.View;
import android.widget.Toast;

import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.R;

final class AppSearchClickListener implements View.OnClickListener {
	final FloatTouchService service;

	AppSearchClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			// show a toast when the search app could not be launched
			if(!HomeSearchLauncher.getInstance(service.context).launchSearchApp()) {
				final String searchAppName = service.context.getString(R.string.toast_shortcut_app_search_name);
				Toast.makeText(service.context, service.context.getString(R.string.toast_app_not_found, searchAppName), Toast.LENGTH_SHORT).show();
			}
		} catch(ActivityNotFoundException ex) {
			// A thrown ActivityNotFoundException shows the same toast as a false return from
			// launchSearchApp.
			final String searchAppName = service.context.getString(R.string.toast_shortcut_app_search_name);
			Toast.makeText(service.context, service.context.getString(R.string.toast_app_not_found, searchAppName), Toast.LENGTH_SHORT).show();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}

		// This sits after the try block, so it runs after every outcome, including a caught
		// failure, and the panel closes even when nothing launched.
		service.settingPanel.collapse();
	}
}
