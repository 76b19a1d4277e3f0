/*
 * Flips airplane mode by writing the setting for the running API level and broadcasting the
 * change. When the write fails or throws, it opens the airplane settings screen instead. The
 * target state is the inverse of the cached enabled flag, not a fresh query. queryState reads the
 * same setting.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;

import com.welvelix.common.Logger;

/**
 * Airplane mode, stored in AIRPLANE_MODE_ON (Settings.System before API 17, Settings.Global
 * from then on).
 */
public final class AirplaneAction extends BooleanStateToggle {
	private static final Logger logger = new Logger(AirplaneAction.class.getSimpleName());

	public AirplaneAction(ImageView iv) {
		super(iv);
	}

	@SuppressWarnings("deprecation")
	@Override
	public final int toggle(Context context) {
		// Return codes as GpsToggle: 1 or 0 after a direct change, -1 when the airplane mode
		// settings screen was opened instead, 0 when both failed.
		boolean toggleTo = !enabled;
		try {
			boolean written;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				written = Settings.Global.putInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, toggleTo ? 1 : 0);
			} else {
				written = Settings.System.putInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, toggleTo ? 1 : 0);
			}
			// putInt returns false when the value could not be stored, and the code then falls
			// through to the settings screen.
			if (written) {
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", toggleTo);
				// The broadcast carries the new state under the extra name "state". enabled and
				// the icon change only after a stored write.
				context.sendBroadcast(intent);
				enabled = toggleTo;
				icon.setSelected(enabled);
				return enabled ? 1 : 0;
			}
		} catch (Exception ex) {
			logger.info(ex.getMessage());
		}

		try {
			Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			// NEW_TASK lets the screen start from a context that is not an activity, such as a
			// service.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return -1;
		} catch (Exception ex) {
			logger.info(ex.getMessage());
		}
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final boolean queryState(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// A missing setting reads as 0, so only the stored value 1 counts as on.
			return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}
}
