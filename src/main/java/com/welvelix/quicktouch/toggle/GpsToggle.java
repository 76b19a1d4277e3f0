/*
 * Switches the GPS location provider through Settings.Secure. When that call throws, it opens the
 * system location settings screen instead, so the user can change it there.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.welvelix.common.Logger;

public class GpsToggle extends BooleanStateToggle{
	private static final Logger logger = new Logger(GpsToggle.class.getSimpleName());
	
	public GpsToggle(ImageView iv) {
		super(iv);
	}

	@Override
	public final int toggle(Context context){
		boolean toggleTo = !enabled;
		try {
			// On success the result is 1 or 0, as with the other toggles, and the method returns
			// here.
			Settings.Secure.setLocationProviderEnabled(context.getContentResolver(),
					LocationManager.GPS_PROVIDER, toggleTo);
			enabled = toggleTo;
			icon.setSelected(enabled);
			return enabled ? 1 : 0;
		} catch (Exception ex) {
			logger.info(ex.getMessage());
		}
		
		//modify failed show gps setting
		try {          
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			
			// -1 tells the caller that the settings screen was opened and the state is unchanged.
			// If even that fails, 0 is returned and enabled and the icon are left untouched.
			return -1;
		} catch (Exception ex) {
			logger.info(ex.getMessage());
		}
		
		return 0;
	}
	
	@Override
	public final boolean queryState(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

}
