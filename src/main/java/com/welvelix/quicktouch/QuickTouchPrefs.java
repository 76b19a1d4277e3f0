/*
 * Typed accessors over the preference store PreferenceHelper sets up under the name "QuickTouch".
 * Each method binds one fixed key string and a default or value, and every getter hands its
 * default to PreferenceHelper.getValue. Getter and setter pairs find each other only through
 * identical key strings, so changing a key in one member of a pair and not the other splits them.
 * HomeSearchLauncher reads and writes the home and search app names, and the toggle order, through
 * these methods.
 */
package com.welvelix.quicktouch;

import android.content.Context;

import com.welvelix.common.PreferenceHelper;

public final class QuickTouchPrefs {
    static {
        // Runs once, when the class is initialized, so the store is set up before the first
        // accessor call reads or writes.
        PreferenceHelper.init("QuickTouch");
    }

    /**
     * Writes false; getShowSearchExpandTip defaults to true, so the tip counts as pending until
     * this runs. The init guide, swipe and home tip flags follow the same pattern.
     */
    public static boolean clearShowSearchExpandTip(Context context) {
        return PreferenceHelper.setValue(context, "ShowSearchExpandTip", false);
    }

    public static boolean getShowInitGuide(Context context) {
        return PreferenceHelper.getValue(context, "ShowInitGuide", true);
    }

    public static boolean clearShowInitGuide(Context context) {
        return PreferenceHelper.setValue(context, "ShowInitGuide", false);
    }

    /**
     * An absent value falls back to the ToggleFactory default order, which
     * HomeSearchLauncher.getSortedIds then parses and filters.
     */
    public static String getSortedToggleIds(Context context) {
        return PreferenceHelper.getValue(context, "SortedToggleIds", DefaultValues.defaultSortedIds);
    }

    public static boolean getToggleScreenLockEnabled(Context context) {
        return PreferenceHelper.getValue(context, "ToggleScreenLockEnabled", false);
    }

    /**
     * The caller supplies the default, so different call sites can fall back to different widths;
     * getHiddenTouchBarHeight works the same way.
     */
    public static float getHiddenTouchBarWidthPercent(Context context, float defaultValue) {
        return PreferenceHelper.getValue(context, "HiddenTouchBarWidthPercent", defaultValue);
    }

    /**
     * Defaults to 0, the same key and default that isFreshInstall compares against.
     */
    public static int getVersionCode(Context context) {
        return PreferenceHelper.getValue(context, "VersionCode", 0);
    }

    public static boolean setVersionCode(Context context, int versionCode) {
        return PreferenceHelper.setValue(context, "VersionCode", versionCode);
    }

    /**
     * Set together with setHomeAppActName by HomeSearchLauncher. Both names must still resolve to
     * an activity label there before they are trusted.
     */
    public static boolean setHomeAppPkgName(Context context, String pkgName) {
        return PreferenceHelper.setValue(context, "HomeAppPkgName", pkgName);
    }

    public static boolean setControlPanelEnabled(Context context, boolean enabled) {
        return PreferenceHelper.setValue(context, "ControlPanelEnabled", enabled);
    }

    public static int getLaunchedTimes(Context context) {
        return PreferenceHelper.getValue(context, "LaunchedTimes", 0);
    }

    public static boolean setHiddenTouchBarWidthPercent(Context context, float percent) {
        return PreferenceHelper.setValue(context, "HiddenTouchBarWidthPercent", percent);
    }

    public static boolean setLaunchedTimes(Context context, int times) {
        return PreferenceHelper.setValue(context, "LaunchedTimes", times);
    }

    public static boolean setHomeAppActName(Context context, String actName) {
        return PreferenceHelper.setValue(context, "HomeAppActName", actName);
    }

    public static boolean setShowNotificationBar(Context context, boolean showNotificationBar) {
        return PreferenceHelper.setValue(context, "ShowNotificationBar", showNotificationBar);
    }

    /**
     * An absent value reads as 1; getControlPanelLocation and getAdsPosition likewise return 3 and
     * 1 when nothing is stored.
     */
    public static int getHiddenTouchBarAlignType(Context context) {
        return PreferenceHelper.getValue(context, "HiddenTouchBarAlignType", 1);
    }

    public static boolean setHiddenTouchBarAlignType(Context context, int alignType) {
        return PreferenceHelper.setValue(context, "HiddenTouchBarAlignType", alignType);
    }

    public static boolean setSearchAppPkgName(Context context, String pkgName) {
        return PreferenceHelper.setValue(context, "SearchAppPkgName", pkgName);
    }

    /**
     * This key is "log_enabled", unlike the capitalised keys elsewhere; getLogEnabled must use the
     * identical string.
     */
    public static boolean setLogEnabled(Context context, boolean enabled) {
        return PreferenceHelper.setValue(context, "log_enabled", enabled);
    }

    public static int getControlPanelLocation(Context context) {
        return PreferenceHelper.getValue(context, "ControlPanelLocation", 3);
    }

    public static int getHiddenTouchBarHeight(Context context, int defaultValue) {
        return PreferenceHelper.getValue(context, "HiddenTouchBarHeight", defaultValue);
    }

    public static boolean setSearchAppActName(Context context, String actName) {
        return PreferenceHelper.setValue(context, "SearchAppActName", actName);
    }

    public static boolean setShowHotspotIndicator(Context context, boolean showHotspotIndicator) {
        return PreferenceHelper.setValue(context, "ShowHotspotIndicator", showHotspotIndicator);
    }

    /**
     * Defaults to true, unlike most boolean flags here, which default to false.
     */
    public static boolean getControlPanelEnabled(Context context) {
        return PreferenceHelper.getValue(context, "ControlPanelEnabled", true);
    }

    public static boolean setHiddenTouchBarHeight(Context context, int height) {
        return PreferenceHelper.setValue(context, "HiddenTouchBarHeight", height);
    }

    public static boolean setSortedToggleIds(Context context, String ids) {
        return PreferenceHelper.setValue(context, "SortedToggleIds", ids);
    }

    public static boolean setHideHotspot(Context context, boolean hideHotspot) {
        return PreferenceHelper.setValue(context, "HideHotspot", hideHotspot);
    }

    public static boolean getShowNotificationBar(Context context) {
        return PreferenceHelper.getValue(context, "ShowNotificationBar", false);
    }

    public static boolean setHomeExpandEnabled(Context context, boolean enabled) {
        return PreferenceHelper.setValue(context, "HomeExpandEnabled", enabled);
    }

    public static boolean getHasShownGVPromotion(Context context) {
        return PreferenceHelper.getValue(context, "HasShownGVPromotion", false);
    }

    public static boolean setSearchExpandEnabled(Context context, boolean enabled) {
        return PreferenceHelper.setValue(context, "SearchExpandEnabled", enabled);
    }

    /**
     * Only ever writes true. This and markHasShownPSPromotion are the sole writers of their keys
     * in this class.
     */
    public static boolean markHasShownGVPromotion(Context context) {
        return PreferenceHelper.setValue(context, "HasShownGVPromotion", true);
    }

    public static boolean setToggleScreenLockEnabled(Context context, boolean enabled) {
        return PreferenceHelper.setValue(context, "ToggleScreenLockEnabled", enabled);
    }

    public static boolean getHasShownPSPromotion(Context context) {
        return PreferenceHelper.getValue(context, "HasShownPSPromotion", false);
    }

    public static boolean markHasShownPSPromotion(Context context) {
        return PreferenceHelper.setValue(context, "HasShownPSPromotion", true);
    }

    /**
     * True until setVersionCode stores a non-zero value; storing 0 keeps it reporting a fresh
     * install.
     */
    public static boolean isFreshInstall(Context context) {
        return PreferenceHelper.getValue(context, "VersionCode", 0) == 0 ;
    }

    public static int getAdsPosition(Context context)
    {
        return PreferenceHelper.getValue(context, "AdsPosition", 1);
    }
    public static boolean getLogEnabled(Context context) {
        return PreferenceHelper.getValue(context, "log_enabled", false);
    }

    public static boolean getShowHotspotIndicator(Context context) {
        return PreferenceHelper.getValue(context, "ShowHotspotIndicator", true);
    }

    public static boolean getHideHotspot(Context context) {
        return PreferenceHelper.getValue(context, "HideHotspot", false);
    }

    public static boolean getHomeExpandEnabled(Context context) {
        return PreferenceHelper.getValue(context, "HomeExpandEnabled", false);
    }

    /**
     * Defaults to an empty string, which HomeSearchLauncher tests with StringUtils.isEmpty before
     * using a saved name. The other three app-name getters behave the same way.
     */
    public static String getHomeAppPkgName(Context context) {
        return PreferenceHelper.getValue(context, "HomeAppPkgName", "");
    }

    public static String getHomeAppActName(Context context) {
        return PreferenceHelper.getValue(context, "HomeAppActName", "");
    }

    public static String getSearchAppPkgName(Context context) {
        return PreferenceHelper.getValue(context, "SearchAppPkgName", "");
    }

    public static String getSearchAppActName(Context context) {
        return PreferenceHelper.getValue(context, "SearchAppActName", "");
    }

    public static boolean getSearchExpandEnabled(Context context) {
        return PreferenceHelper.getValue(context, "SearchExpandEnabled", false);
    }

    public static boolean getShowSwipeExpandTip(Context context) {
        return PreferenceHelper.getValue(context, "ShowSwipeExpandTip", true);
    }

    public static boolean clearShowSwipeExpandTip(Context context) {
        return PreferenceHelper.setValue(context, "ShowSwipeExpandTip", false);
    }

    public static boolean getShowHomeExpandTip(Context context) {
        return PreferenceHelper.getValue(context, "ShowHomeExpandTip", true);
    }

    public static boolean clearShowHomeExpandTip(Context context) {
        return PreferenceHelper.setValue(context, "ShowHomeExpandTip", false);
    }

    public static boolean getShowSearchExpandTip(Context context) {
        return PreferenceHelper.getValue(context, "ShowSearchExpandTip", true);
    }


}
