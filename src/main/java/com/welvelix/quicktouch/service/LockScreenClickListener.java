/*
 * Locks the screen on click when the app's device admin receiver is active. Otherwise it opens
 * QuickFunTogglesConfigActivity, the class that holds that receiver. Either way the setting panel
 * collapses; any exception skips the collapse and is only logged.
 */
package com.welvelix.quicktouch.service;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import com.welvelix.quicktouch.ui.QuickFunTogglesConfigActivity;

final class LockScreenClickListener implements View.OnClickListener {
	final FloatTouchService service;

	LockScreenClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		try {
			final Context appContext = service.context;
			ComponentName adminReceiver = new ComponentName(appContext, QuickFunTogglesConfigActivity.PolicyAdminReceiver.class);

			// lockNow needs an active device admin, so this check decides between locking and
			// opening the config screen.
			final boolean admin = ((DevicePolicyManager)appContext.getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(adminReceiver);
			if(admin) {
				final Context lockContext = service.context;
				final DevicePolicyManager policyManager = (DevicePolicyManager)lockContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
				final PowerManager pm = (PowerManager)lockContext.getSystemService(Context.POWER_SERVICE);
				final boolean screenOn = pm.isScreenOn();
				// lockNow is called only while the screen is on; otherwise nothing is locked but
				// the panel still collapses.
				if(screenOn) {
					policyManager.lockNow();
				}
			} else {
				final Intent intent = new Intent(service.context, QuickFunTogglesConfigActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.context.startActivity(intent);
			}

			service.settingPanel.collapse();
		} catch(Exception ex) {
			FloatTouchService.log.debug(ex.getMessage());
		}
	}
}
