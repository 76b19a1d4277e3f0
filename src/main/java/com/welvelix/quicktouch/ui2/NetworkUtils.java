/*
 * Reports whether mobile data and Wi-Fi are turned on. The static block looks up hidden
 * ConnectivityManager methods by reflection once per process and detects one device model.
 * isMobileDataEnabled picks its source from those results: a system setting on that model, the
 * reflected getter elsewhere, and false when the getter is missing or any step fails.
 */
package com.welvelix.quicktouch.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

@SuppressLint("DefaultLocale")
public final class NetworkUtils {
    
    private static Method setMobileDataMethod = null;

    private static Method getMobileDataMethod = null;

    /**
     * Set only when both the setter and the getter were found.
     */
    private static boolean hasMobileDataMethods = false;
    
    private static boolean isPantechDevice = false;
    
    /**
     * Stays null when the method does not exist on this platform version.
     */
    private static Method isNetworkSupportedMethod = null;

    
    static {
        try
        {
            setMobileDataMethod = ConnectivityManager.class.getMethod("setMobileDataEnabled",
                    Boolean.TYPE);
            getMobileDataMethod = ConnectivityManager.class.getMethod("getMobileDataEnabled");
            hasMobileDataMethods = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            hasMobileDataMethods = false;
        }
        
        String manufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        // The manufacturer is compared case-insensitively and the model exactly.
        if((manufacturer.toLowerCase().equals("pantech")) && deviceModel.equals("EIS01PT")) {
            isPantechDevice = true;
        }

        try {
            isNetworkSupportedMethod = ConnectivityManager.class.getMethod("isNetworkSupported"
                    , Integer.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            isNetworkSupportedMethod = null;
        }        
    }

    public final static boolean isMobileDataEnabled(Context ctx) {
        ConnectivityManager cm 
            = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Even the device-specific path below runs only when the reflected getter was found.
        if (getMobileDataMethod != null) {
            try {
                if(isPantechDevice) {
                    // On that model any nonzero value counts as enabled; if the setting is
                    // missing, getInt throws and the catch returns false.
                    int isEnabled=Settings.System.getInt(ctx.getContentResolver()
                            , "socket_data_call_enable");
                    return (isEnabled == 0) ? false : true;
                } else {
                    // invoke returns a boxed Boolean. Reflection failures and unboxing a null both
                    // end in the catch below.
                    return (Boolean) getMobileDataMethod.invoke(cm);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
    
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager =  
                (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
        // Reports the Wi-Fi radio setting, not whether a network is connected.
        return wifiManager.isWifiEnabled();                  
    }
}
