/*
 * Picks the home app and the assist (search) app to use, and launches the assist app. Each lookup
 * tries the target cached in MyApplication first, then the package and activity names saved in
 * QuickTouchPrefs, then the first entry of the app list from AppUtils. A saved name counts only if
 * it is non-empty and AppUtils can still find a label for that activity. Whatever is found is
 * written back to the MyApplication cache, and some fallback paths also save it to preferences.
 * The single instance also saves and restores the user's toggle order as a comma-separated id
 * string.
 */
package com.welvelix.quicktouch;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welvelix.common.FeatureChecker;
import com.welvelix.common.Logger;
import com.welvelix.common.StringUtils;
import com.welvelix.quicktouch.toggle.ToggleFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Home And Search app launcher
 */
public class HomeSearchLauncher {
    /**
     * Holds context.getApplicationContext() from getInstance, so this long-lived singleton does
     * not keep whichever Activity first called it.
     */
    private Context appContext;		// Application Context
    private static Logger logger = new Logger(HomeSearchLauncher.class.getSimpleName());
    private static HomeSearchLauncher instance = null;

    private HomeSearchLauncher(Context context) {
        appContext = context;
    }

    /**
     * Synchronized so that two threads making the first call still create only one instance; the
     * context passed on any later call is ignored.
     */
    public static synchronized HomeSearchLauncher getInstance(Context context) {
        if(instance == null) {
            instance = new HomeSearchLauncher(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * ACTION_ASSIST arrived in API 16, hence the annotation. An explicit component means
     * startActivity throws ActivityNotFoundException if that activity is gone, which
     * launchSearchApp catches.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void launchAssist(String packageName, String className) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_ASSIST);
        i.setComponent(new ComponentName(packageName, className));
        // Required because appContext is not an Activity; starting an activity from a non-Activity
        // context without a new task is rejected by Android.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(i);
    }

    /**
     * Falls back to an empty list when the application object is not available, so callers never
     * receive null from here.
     */
    public static List getCachedItems() {
        MyApplication mApp = MyApplication.getInstance();
        return mApp != null ? mApp.getAssistApps() : new ArrayList();
    }

    /**
     * Uses the same order as getHomeItem, but only updates the cache and never writes preferences.
     * A saved package is matched against the home list by package name alone, ignoring case and
     * activity. If no entry matches, the result stays "" and nothing is cached.
     */
    public final String getHomeLabel() {
        String homeLabel = "";
        MyApplication mApp = MyApplication.getInstance();
        LaunchTarget homeTarget = mApp != null ? mApp.getHomeTarget() : null;
        if(homeTarget == null) {
            // Get from preferences
            List<LaunchTarget> homeList = AppUtils.getHomeAppsExcludingSelf(appContext);
            String homePkg = QuickTouchPrefs.getHomeAppPkgName(appContext);
            String homeAct = QuickTouchPrefs.getHomeAppActName(appContext);
            if(!StringUtils.isEmpty(homePkg) && AppUtils.getActivityLabel(appContext, homePkg, homeAct) != null) {
                for(LaunchTarget target : homeList) {
                    if(target.packageName.equalsIgnoreCase(homePkg)) {
                        homeTarget = target;
                        if(mApp != null) {
                            mApp.setHomeTarget(homeTarget);
                        }
                        homeLabel = target.label;
                        break;
                    }
                }
            } else {
                // Get first item from List
                if(homeList != null && homeList.size() > 0) {
                    homeTarget = homeList.get(0);
                    if(mApp != null) {
                        mApp.setHomeTarget(homeTarget);
                    }
                    homeLabel = homeTarget.label;
                }
            }
        } else {
            homeLabel = homeTarget.label;
        }
        return homeLabel;
    }

    /**
     * Writes a trailing comma, e.g. [3, 1, 7] becomes "3,1,7,"; getSortedIds is unaffected because
     * String.split drops trailing empty strings. Returns false and writes nothing for a null or
     * empty list; otherwise it returns true whatever the preference write reports.
     */
    public final boolean saveSortedIds(List sortedIds) {
        boolean result = false;
        if(sortedIds != null && sortedIds.size() > 0) {
            result = true;
            StringBuffer idBuffer = new StringBuffer();
            for (int i = 0; i < sortedIds.size(); i++) {
                idBuffer.append(sortedIds.get(i)).append(",");
            }
            QuickTouchPrefs.setSortedToggleIds(appContext, idBuffer.toString());
        }
        return result;
    }

    /**
     * Mirrors getHomeLabel for the assist target, using AppUtils.getAssistApps as the candidate
     * list.
     */
    public final String getSearchLabel() {
        String searchLabel = "";
        MyApplication mApp = MyApplication.getInstance();
        LaunchTarget searchTarget = mApp != null ? mApp.getAssistTarget() : null;
        if(searchTarget == null) {
            // Get from preferences
            List<LaunchTarget> searchList = AppUtils.getAssistApps(appContext);
            String searchPkg = QuickTouchPrefs.getSearchAppPkgName(appContext);
            String searchAct = QuickTouchPrefs.getSearchAppActName(appContext);
            if (!StringUtils.isEmpty(searchPkg) && AppUtils.getActivityLabel(appContext, searchPkg, searchAct) != null) {
                for(LaunchTarget target : searchList) {
                    if (target.packageName.equalsIgnoreCase(searchPkg)) {
                        searchTarget = target;
                        if(mApp != null) {
                            mApp.setAssistTarget(searchTarget);
                        }
                        searchLabel = target.label;
                        break;
                    }
                }
            } else {
                if(searchList != null && searchList.size() > 0) {
                    searchTarget = searchList.get(0);
                    if(mApp != null) {
                        mApp.setAssistTarget(searchTarget);
                    }
                    searchLabel = searchTarget.label;
                }
            }
        } else {
            searchLabel = searchTarget.label;
        }
        return searchLabel;
    }

    /**
     * Unlike getHomeLabel, this builds a new LaunchTarget straight from the saved names rather
     * than looking them up in the home list. The first-entry fallback is saved to preferences only
     * when the application object exists.
     */
    public final LaunchTarget getHomeItem() {
        LaunchTarget homeItem = null;
        MyApplication mApp = MyApplication.getInstance();
        homeItem = mApp != null ? mApp.getHomeTarget() : null;
        if(homeItem == null) {
            // try to get from preference first
            String homePkg = QuickTouchPrefs.getHomeAppPkgName(appContext);
            String homeAct = QuickTouchPrefs.getHomeAppActName(appContext);
            if (!StringUtils.isEmpty(homePkg) && AppUtils.getActivityLabel(appContext, homePkg, homeAct) != null) {
                homeItem = new LaunchTarget(homePkg, homeAct, AppUtils.getActivityLabel(appContext, homePkg, homeAct));
                if(mApp != null) {
                    mApp.setHomeTarget(homeItem);
                }
            } else {
                List<LaunchTarget> homeApps = AppUtils.getHomeAppsExcludingSelf(appContext);
                // get first item
                if(homeApps != null && homeApps.size() > 0) {
                    homeItem = homeApps.get(0);
                    if(mApp != null) {
                        // Update MemCache
                        mApp.setHomeTarget(homeItem);
                        // Update Preferences
                        QuickTouchPrefs.setHomeAppPkgName(appContext, homeItem.packageName);
                        QuickTouchPrefs.setHomeAppActName(appContext, homeItem.className);
                    }
                }
            }
        }
        return homeItem;
    }

    /**
     * Resolves the target just as getHomeItem does, using the assist slots, and then tries to
     * launch it.
     */
    public final boolean launchSearchApp() {
        MyApplication mApp = MyApplication.getInstance();
        LaunchTarget searchItem = null;
        searchItem = mApp != null ? mApp.getAssistTarget() : null;
        if(searchItem == null) {
            String searchPkg = QuickTouchPrefs.getSearchAppPkgName(appContext);
            String searchAct = QuickTouchPrefs.getSearchAppActName(appContext);
            if (!StringUtils.isEmpty(searchPkg) && AppUtils.getActivityLabel(appContext, searchPkg, searchAct) != null) {
                searchItem = new LaunchTarget(searchPkg, searchAct, AppUtils.getActivityLabel(appContext, searchPkg, searchAct));
                if(mApp != null) {
                    mApp.setAssistTarget(searchItem);
                }
            } else {
                List<LaunchTarget> assistApps = AppUtils.getAssistApps(appContext);
                if(assistApps != null && assistApps.size() > 0) {
                    searchItem = assistApps.get(0);
                    if(mApp != null) {
                        // Update MemCache
                        mApp.setAssistTarget(searchItem);
                        // Update Preference
                        QuickTouchPrefs.setSearchAppPkgName(appContext, searchItem.packageName);
                        QuickTouchPrefs.setSearchAppActName(appContext, searchItem.className);
                    }
                }
            }
        }
        // When no target resolves, nothing is launched and the method returns false, as the retry
        // below does when no assist app is listed.
        if(searchItem != null) {
            // If the chosen activity has gone, this retries with the first listed assist app and
            // caches and saves it first. An exception from that second launch is not caught here.
            try {
                launchAssist(searchItem.packageName, searchItem.className);
            } catch (ActivityNotFoundException e) {
                List<LaunchTarget> assistApps = AppUtils.getAssistApps(appContext);
                // get first item
                if(assistApps != null && assistApps.size() > 0) {
                    LaunchTarget item = assistApps.get(0);
                    if(mApp != null) {
                        // Update MemCache
                        mApp.setAssistTarget(item);
                        // Update Preference
                        QuickTouchPrefs.setSearchAppPkgName(appContext, item.packageName);
                        QuickTouchPrefs.setSearchAppActName(appContext, item.className);
                    }

                    launchAssist(item.packageName, item.className);
                }
                else {
                    return false;
                }
            }
        }
        // True when a target was resolved and no launch attempt threw.
        return searchItem != null;
    }

    /**
     * FeatureChecker wins outright. Otherwise, below API 14 the answer is false, and from API 14
     * on it is true only when the device model, lowercased and trimmed, starts with "gt-". For
     * example, " GT-ABC" becomes "gt-abc" and gives true.
     */
    public final boolean isSearchExpandSupported() {
        boolean isGT = false;

        if (FeatureChecker.isSupported(appContext)) {
            return true;
        }

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
            return isGT;
        }

        String lowerModel = Build.MODEL;
        if(lowerModel != null) {
            lowerModel = lowerModel.toLowerCase().trim();
            if(lowerModel.startsWith("gt-")) {
                isGT = true;
            }
        }

        return isGT;
    }

    /**
     * Returns an empty list when the stored string is null or empty. Otherwise it drops tokens
     * that are not numbers, ids missing from ToggleFactory's map, and repeats, keeping the first
     * occurrence. For example, "3,x,3,99," with toggles {3, 5} gives [3].
     */
    public final List getSortedIds() {
        List<Integer> toggleIds = new LinkedList<Integer>();
        String toggleStr = QuickTouchPrefs.getSortedToggleIds(appContext);
        if(toggleStr == null || toggleStr.length() <= 0) {
            return toggleIds;
        }
        String[] idStrs = toggleStr.split(",");
        Map toggles = ToggleFactory.getToggles(appContext);
        for(int i = 0; i < idStrs.length; i++) {
            String idStr = idStrs[i];
            try {
                int id = Integer.valueOf(idStr);
                // id is boxed to Integer here, so only Integer keys in the toggle map can match.
                if(toggles.containsKey(id) && !toggleIds.contains(id)) {
                    toggleIds.add(id);
                }
            } catch (Exception e) {
            }
        }
        return toggleIds;
    }
}
