/*
 * Flips the system auto-rotate setting by writing ACCELEROMETER_ROTATION as 1 or 0, and reads it
 * back the same way.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

public final class AutoRotationToggle extends BooleanStateToggle{
	
	public AutoRotationToggle(ImageView iv) {
		super(iv);
	}

	@Override
	public final int toggle(Context context){
		boolean toggleTo = !enabled;
		Settings.System.putInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, toggleTo ? 1 : 0);
		enabled = toggleTo;
		icon.setSelected(enabled);
		return enabled ? 1 : 0;
	}
	
	@Override
	public final boolean queryState(Context context) {
		// A missing setting reads as 0, so it reports off; only the exact value 1 counts as on.
		return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

}
