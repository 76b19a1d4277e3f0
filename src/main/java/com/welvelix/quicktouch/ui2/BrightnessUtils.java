/*
 * Reads and writes the system screen brightness and auto-brightness mode through Settings.System,
 * and applies a brightness to one overlay window through its layout params. Levels use the system
 * setting's 0..maxBrightness scale, and setWindowBrightness converts them to the 0..1 fraction the
 * window expects. The putInt calls need permission to write system settings.
 */
package com.welvelix.quicktouch.ui2;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

public final class BrightnessUtils {

    /**
     * Top of the system brightness scale, and also the divisor that turns a level into a window
     * fraction.
     */
    public static int maxBrightness = 255;
    public static int brightnessStep = 20;
    
    public static int getBrightness(Context context) {
        int nowBrightnessValue = 0;
        // Any failure to read the setting yields 0, so a return of 0 can mean either darkest or
        // unknown.
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }
    
    public static void setBrightness(Context context, int brightness) {
        Settings.System.putInt(
                context.getContentResolver()
                , Settings.System.SCREEN_BRIGHTNESS
                , brightness);
    }
    
    public static void setWindowBrightness(Context ctx, View windowLayout
            , WindowManager.LayoutParams windowParams, int brightness) {
        WindowManager winMgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Example: a brightness of 128 gives 128/255 ≈ 0.50, and 255 gives 1.0.
        windowParams.screenBrightness = (1f/BrightnessUtils.maxBrightness) 
                * Float.valueOf(brightness);
        // The new params take effect only for windowLayout, which must already be added through
        // this window manager.
        winMgr.updateViewLayout(windowLayout, windowParams);
    }
    
    public static void setAutoBrightness(Context context, boolean enable) {
        Settings.System.putInt(
                context.getContentResolver()
                , Settings.System.SCREEN_BRIGHTNESS_MODE
                , enable ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
    
    public static boolean isAutoBrightness(Context context) {
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return autoBrightness;
    }
}
