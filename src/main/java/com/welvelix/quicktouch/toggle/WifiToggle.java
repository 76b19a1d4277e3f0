/*
 * Turns Wi-Fi on or off through WifiManager and reads the state back through NetworkUtils.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.welvelix.quicktouch.ui2.NetworkUtils;

public class WifiToggle extends BooleanStateToggle{
	
	public WifiToggle(ImageView iv) {
		super(iv);
	}

	@Override
	public final int toggle(Context context){
		boolean toggleTo = !enabled;
		
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiManager.setWifiEnabled(toggleTo);
		
		// enabled and the icon follow the requested state without checking setWifiEnabled's
		// result; refresh later reads the real state.
		enabled = toggleTo;
		icon.setSelected(enabled);
		return enabled ? 1 : 0;
	}
	
	
	@Override
	public final boolean queryState(Context context) {
		return NetworkUtils.isWifiEnabled(context);
	}

}
