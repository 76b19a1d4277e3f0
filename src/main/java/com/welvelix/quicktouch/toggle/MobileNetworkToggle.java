/*
 * Turns mobile data on or off through hidden platform methods called by reflection. toggle first
 * checks that the device reports mobile network info. On Gingerbread and later it takes the
 * ConnectivityManager route; before that it takes the TelephonyManager route, which falls back to
 * the ConnectivityManager route if its reflection fails. enabled changes only when the chosen
 * route reports success, and queryState asks NetworkUtils.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.ui2.NetworkUtils;

import java.lang.reflect.Method;

public class MobileNetworkToggle extends BooleanStateToggle{
	
	private static final Logger logger = new Logger(MobileNetworkToggle.class.getSimpleName());
	
	public MobileNetworkToggle(ImageView iv) {
		super(iv);
	}
	
	private static boolean setMobileDataByTelephony(Context context, boolean enabled){
		boolean result = false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null){
			try {
				// Reflection reaches the telephony service object behind TelephonyManager, then
				// calls enableDataConnectivity or disableDataConnectivity on it.
				Method method = Class.forName(tm.getClass().getName())
						.getDeclaredMethod("getITelephony");
				method.setAccessible(true);
				Object telephonyService = method.invoke(tm);
				if(enabled){
					method = telephonyService.getClass()
							.getDeclaredMethod("enableDataConnectivity");
					method.setAccessible(true);
					method.invoke(telephonyService);
					result = true;
				}else{
					method = telephonyService.getClass()
							.getDeclaredMethod("disableDataConnectivity");
					method.setAccessible(true);
					method.invoke(telephonyService);
					result = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any reflection failure retries through setMobileDataEnabled, so the result
				// becomes that call's outcome.
				return setMobileDataByConnectivity(context, enabled);
			}
		}
		// A null TelephonyManager returns false without trying the other route.
		return result;
	}
	
	private static boolean setMobileDataByConnectivity(Context context, boolean enabled){
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
			try {
				Class<?>[] argTypes = new Class[]{ Boolean.TYPE };
				// setMobileDataEnabled takes one primitive boolean, hence Boolean.TYPE; true is
				// returned only if invoke does not throw.
				Method method = ConnectivityManager.class.getMethod("setMobileDataEnabled", argTypes);
				method.invoke(cm, enabled);
				result = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.info(ex.getMessage());
			}
		}
		return result;
	}

	@Override
	public final int toggle(Context context){
		boolean toggleTo = !enabled;
		
		boolean support = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo mNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A device without a mobile NetworkInfo, or with one that has no state, is treated as
			// unsupported and no switch is attempted.
			if (mNetworkInfo != null && mNetworkInfo.getState() != null) {
				support = true;
			}
		}
		
		if(support && 
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? 
						setMobileDataByConnectivity(context, toggleTo) : 
							setMobileDataByTelephony(context, toggleTo))){
			enabled = toggleTo;
		}
		
		icon.setSelected(enabled);
		return enabled ? 1 : 0;
	}
	
	
	@Override
	public final boolean queryState(Context context) {
		return NetworkUtils.isMobileDataEnabled(context);
	}

}
