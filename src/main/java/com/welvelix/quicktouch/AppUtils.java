/*
 * Static helpers built on PackageManager. They query launcher, home, assist and camera activities
 * and wrap them as SelectableAppInfo or LaunchTarget, resolve the current default home and assist
 * handlers, switch this app's redirect activities on and off, and post or cancel one notification.
 * Labels on AppInfo lists are loaded at creation, so LabelComparator and the section indexer can
 * sort and group them at once. Recently used apps come from RecentAppsDao and are checked against
 * what is still installed.
 */
package com.welvelix.quicktouch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.db.RecentAppsDao;
import com.welvelix.quicktouch.ui.HomeRedirectActivity;
import com.welvelix.quicktouch.ui.MainActivity;
import com.welvelix.quicktouch.ui.SearchRedirectActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppUtils {

    private static final Logger logger = new Logger(
	    AppUtils.class.getSimpleName());

     /**
      * Falls back to defaultIcon when either name is null, when NameNotFoundException says the
      * activity is not installed, or when its loaded icon is null.
      */
     public final static Drawable getActivityIcon(Context context,
     String packageName, String className, Drawable defaultIcon) {
         Drawable drawable = defaultIcon;
         if (packageName != null && className != null) {
    	 final PackageManager packageManager = context
    		 .getPackageManager();
             try {
    	 final ComponentName componentName = new ComponentName(
    		 packageName, className);
    	 final ActivityInfo ai = packageManager.getActivityInfo(
    		 componentName, PackageManager.GET_META_DATA);
    	 if (ai != null) {
    	     Drawable icon = ai.loadIcon(packageManager);
    	     if (icon != null) {
    		 drawable = icon;
    	     }
    	 }
             } catch (NameNotFoundException e) {
    	 // ignore
             }
         }

         return drawable;
     }

    /**
     * Get all launcher-able apps on the device, excluding this app
     */
    public final static List getLauncherApps(Context context) {
	// Holds only this app's package, so the app does not list itself.
	Set myAppPackages = new HashSet();
	myAppPackages.add(context.getPackageName());
	List launcherApps = new ArrayList();
	try {
	    PackageManager pm = context.getPackageManager();
	    final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    // MAIN plus LAUNCHER matches the activities a launcher shows as app entries.
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    final List activities = pm.queryIntentActivities(mainIntent, 0);
	    launcherApps = new ArrayList(activities.size());
	    for (final Iterator it = activities.iterator(); it.hasNext();) {
		final ResolveInfo candidate = (ResolveInfo) it.next();
		final ActivityInfo ai = candidate.activityInfo;
		if (!myAppPackages.contains(ai.packageName)) {
		    final AppInfo app = new SelectableAppInfo(pm, ai);
		    // Loads the label and sort key now, so the sort below compares filled keys.
		    app.loadLabel();
		    launcherApps.add(app);
		}
	    }
	    Collections.sort(launcherApps, labelComparator);
	} catch (Exception e) {
	    // Any failure returns what was built so far: empty if the query failed, or partial and
	    // unsorted if it failed inside the loop.
	    logger.info("Package manager has died");
	    return launcherApps;
	}
	return launcherApps;
    }

    /**
     * Builds a notification that opens MainActivity and dismisses itself when tapped, posted under
     * id 99. cancelNotification removes it by the same id, and a later call replaces an earlier
     * one.
     */
    private static void notifyDefaultChanged(Context context, String text) {
	Intent mainIntent = new Intent(context.getApplicationContext(),
		MainActivity.class);
	// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras
	// each time.
	PendingIntent contentIntent = PendingIntent.getActivity(context
		.getApplicationContext(), 0, mainIntent,
		PendingIntent.FLAG_UPDATE_CURRENT);
	NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext())
		.setSmallIcon(R.drawable.ic_nt_launcher);
	builder.setContentTitle(context.getString(R.string.app_name));
	builder.setContentText(text);
	builder = builder.setTicker(text).setWhen(System.currentTimeMillis());
	builder.setContentIntent(contentIntent);
	builder.setAutoCancel(true);
	final Notification notification = builder.getNotification();

	NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
	notificationManager.notify(99, notification);
    }

    /**
     * Opens a new RecentAppsDao on each call and returns its saveRecentApp result unchanged.
     */
    public final static boolean saveRecentApp(Context context,
	    String packageName, String className) {
	RecentAppsDao dao = new RecentAppsDao(context);
	return dao.saveRecentApp(packageName, className);
    }

    /**
     * Same lookup as getActivityIcon, but returns null when either name is null or the activity is
     * unknown. A null loaded label falls back to the package name.
     */
    public final static String getActivityLabel(Context context,
	    String packageName, String className) {

	String label = null;
	if (packageName != null && className != null) {

	    final PackageManager packageManager = context
		    .getPackageManager();

	    try {
		final ComponentName componentName = new ComponentName(
			packageName, className);
		final ActivityInfo ai = packageManager.getActivityInfo(
			componentName, PackageManager.GET_META_DATA);
		if (ai != null) {
		    CharSequence labelText = ai.loadLabel(packageManager);
		    label = (labelText != null ? labelText.toString()
			    : ai.packageName);
		}
	    } catch (NameNotFoundException e) {
		// ignore
	    }

	}
	return label;
    }

    /**
     * Each cursor row gives a package and activity name, which are resolved as an explicit intent;
     * only pairs still installed become SelectableAppInfo, so uninstalled apps drop out silently.
     * The cursor is closed in both branches.
     */
    public final static List getRecentApps(Context context) {
	PackageManager packageManager = null;
	final List recentAppsList = new ArrayList();
	final RecentAppsDao dao = new RecentAppsDao(context);
	final Cursor cur = dao.getRecentApps();
	// Moves to the first row so the do-while below reads it before advancing.
	cur.moveToFirst();
	if (cur.getCount() > 0) {

	    packageManager = context.getPackageManager();
	    try {
		final int packageIndex = cur.getColumnIndexOrThrow("package");
		final int componentNameIndex = cur
			.getColumnIndexOrThrow("activity");
		do {
		    String packageName = cur.getString(packageIndex);
		    String className = cur.getString(componentNameIndex);
		    final Intent intent = new Intent();
		    final ComponentName componentName = new ComponentName(
			    packageName, className);
		    intent.setComponent(componentName);
		    List installedActivities = packageManager
			    .queryIntentActivities(intent, 0);

		    // An explicit component resolves only to itself, so an empty result means that
		    // activity is no longer installed.
		    if (installedActivities != null
			    && installedActivities.size() > 0) {
			ActivityInfo ai = ((ResolveInfo) installedActivities
				.get(0)).activityInfo;
			final AppInfo app = new SelectableAppInfo(
				packageManager, ai);
			app.loadLabel();
			recentAppsList.add(app);
		    }
		} while (cur.moveToNext());
	    } catch (IllegalArgumentException e) {
		// getColumnIndexOrThrow raises this when the "package" or "activity" column is missing,
		// before any row is read.
		logger.error("error occured when get recently used apps", e);
	    } catch (Exception e) {
		logger.info("Package manager has died");
	    } finally {
		cur.close();
	    }
	} else {
	    cur.close();
	}
	return recentAppsList;
    }

    /**
     * Same query as getLauncherApps, but keeps only apps whose ApplicationInfo has FLAG_SYSTEM,
     * meaning they were installed in the system image.
     */
    public final static List getSystemApps(Context context) {
	Set myAppPackages = new HashSet();
	myAppPackages.add(context.getPackageName());
	List systemApps = new ArrayList();
	try {
	    PackageManager pm = context.getPackageManager();
	    final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    final List activities = pm.queryIntentActivities(mainIntent, 0);
	    for (final Iterator it = activities.iterator(); it.hasNext();) {
		final ResolveInfo candidate = (ResolveInfo) it.next();
		final ActivityInfo ai = candidate.activityInfo;
		if (!myAppPackages.contains(ai.packageName)) {
		    ApplicationInfo aInfo = ai.applicationInfo;
		    if ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			final AppInfo app = new SelectableAppInfo(pm, ai);
			app.loadLabel();
			systemApps.add(app);
		    }

		}
	    }
	    Collections.sort(systemApps, labelComparator);
	    return systemApps;
	} catch (Exception e) {
	    logger.info("Package manager has died");
	    return systemApps;
	}
    }

    /**
     * Lists every activity that handles the home intent, this app included. Each label falls back
     * to the package name.
     */
    public final static List getHomeApps(Context context) {

	PackageManager packageManager = context.getPackageManager();

	Intent intent = new Intent(Intent.ACTION_MAIN);
	intent.addCategory(Intent.CATEGORY_HOME);
	List resolveInfoList = packageManager
		.queryIntentActivities(intent, 0);

	List homeApps = new ArrayList();
	if (resolveInfoList != null) {
	    for (Iterator iterator = resolveInfoList.iterator(); iterator
		    .hasNext();) {
		ResolveInfo info = (ResolveInfo) iterator.next();
		String packageName = info.activityInfo.packageName;
		String className = info.activityInfo.name;
		final CharSequence labelText = info.activityInfo.loadLabel(context
			.getPackageManager());
		String label = labelText != null ? labelText.toString()
			: packageName;
		LaunchTarget appInfo = new LaunchTarget(packageName, className,
			label);
		homeApps.add(appInfo);
	    }
	}

	return homeApps;
    }

    /**
     * Like getHomeApps, but drops entries from this app's package, compared without regard to
     * case.
     */
    public final static List getHomeAppsExcludingSelf(Context context) {

	PackageManager packageManager = context.getPackageManager();

	Intent intent = new Intent(Intent.ACTION_MAIN);
	intent.addCategory(Intent.CATEGORY_HOME);
	List resolveInfoList = packageManager
		.queryIntentActivities(intent, 0);

	List homeApps = new ArrayList();
	if (resolveInfoList != null) {
	    for (Iterator iterator = resolveInfoList.iterator(); iterator
		    .hasNext();) {
		ResolveInfo info = (ResolveInfo) iterator.next();
		String packageName = info.activityInfo.packageName;
		String className = info.activityInfo.name;
		final CharSequence labelText = info.activityInfo.loadLabel(context
			.getPackageManager());
		String label = labelText != null ? labelText.toString()
			: packageName;
		if (!context.getPackageName().equalsIgnoreCase(packageName)) {
		    LaunchTarget appInfo = new LaunchTarget(packageName,
			    className, label);
		    homeApps.add(appInfo);
		}
	    }
	}

	return homeApps;
    }

    /**
     * resolveActivity returns the chosen home when one is set. Otherwise it returns the system's
     * resolver, whose package is "android", and that case is reported with an empty class and
     * label.
     */
    public final static LaunchTarget getDefaultHome(Context context) {

	Intent homeIntent = new Intent(Intent.ACTION_MAIN);
	homeIntent.addCategory(Intent.CATEGORY_HOME);
	PackageManager pm = context.getPackageManager();
	ResolveInfo info = pm.resolveActivity(homeIntent, 0);

	LaunchTarget homeActivity = null;
	if (info.activityInfo.packageName.equals("android")) {

	    homeActivity = new LaunchTarget("android", "", "");

	} else {
	    String homePkgName = info.activityInfo.packageName;
	      logger.info("homePkgName is"+homePkgName);
	    String actName = info.activityInfo.name;
	      logger.info("actName is"+actName);
	    CharSequence labelText = info.activityInfo.loadLabel(context
		    .getPackageManager());
	    String label = labelText != null ? labelText.toString()
		    : homePkgName;
	    homeActivity = new LaunchTarget(homePkgName, actName, label);
	}
	return homeActivity;
    }

    /**
     * True when the resolved home package is this app's, or when no target or package is
     * available. The "android" resolver result returns false.
     */
    public final static boolean isDefaultHome(Context context) {

	LaunchTarget target = getDefaultHome(context);
	if (target == null) {
	    return true;
	}
	String homeName = target.packageName;
	if (homeName == null) {
	    return true;
	} else {
	    if (homeName.equals(context.getPackageName()))
		return true;
	}

	return false;

    }
    
    /**
     * Same test as isDefaultHome, applied to the assist intent through getDefaultAssist.
     */
    public final static boolean isDefaultAssist(Context context) {
	LaunchTarget target = getDefaultAssist(context);
	if (target == null) {
	    return true;
	}
	String packageName = target.packageName;
	if (packageName == null) {
	    return true;
	} else {
	    if (packageName.equals(context.getPackageName()))
		return true;
	}

	return false;

    }

    /**
     * Both notifiers go through notifyDefaultChanged with id 99, so the later one replaces the
     * earlier one.
     */
    public final static void notifyDefaultHomeChanged(Context context) {
	notifyDefaultChanged(context, context.getString(R.string.dialog_title_default_home_default_changed));
    }
    
    public final static void notifyDefaultSearchChanged(Context context) {
	notifyDefaultChanged(context, context.getString(R.string.dialog_title_default_search_changed));
    }

    public final static void cancelNotification(Context context) {
	NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
	notificationManager.cancel(99);
    }

    /**
     * Disabling removes HomeRedirectActivity from intent resolution until enableHomeRedirect runs.
     * DONT_KILL_APP keeps this app's process alive during the change.
     */
    public final static void disableHomeRedirect(Context context) {
	context.getPackageManager().setComponentEnabledSetting(
		new ComponentName(context, HomeRedirectActivity.class
			.getName()),
		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
		PackageManager.DONT_KILL_APP);
    }

    public final static void enableHomeRedirect(Context context) {
	context.getPackageManager().setComponentEnabledSetting(
		new ComponentName(context, HomeRedirectActivity.class
			.getName()),
		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		PackageManager.DONT_KILL_APP);
    }
    
    /**
     * Same switching for SearchRedirectActivity; disableSearchRedirect below undoes it.
     */
    public final static void enableSearchRedirect(Context context) {
	context.getPackageManager().setComponentEnabledSetting(
		new ComponentName(context, SearchRedirectActivity.class
			.getName()),
		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		PackageManager.DONT_KILL_APP);
    }

    public final static void disableSearchRedirect(Context context) {
	context.getPackageManager().setComponentEnabledSetting(
		new ComponentName(context, SearchRedirectActivity.class
			.getName()),
		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
		PackageManager.DONT_KILL_APP);
    }
    
    /**
     * Activities that handle ACTION_IMAGE_CAPTURE, limited to system apps and excluding this one.
     * Unlike the other AppInfo lists here, this one is returned unsorted.
     */
    public final static List getCameraApps(Context context) {

	Set myAppPackages = new HashSet();
	myAppPackages.add(context.getPackageName());
	List cameraApps = new ArrayList();
	try {
	    PackageManager pm = context.getPackageManager();

	    final Intent mainIntent = new Intent(
		    MediaStore.ACTION_IMAGE_CAPTURE, null);
	    final List activities = pm.queryIntentActivities(mainIntent, 0);
	    for (final Iterator it = activities.iterator(); it.hasNext();) {
		final ResolveInfo candidate = (ResolveInfo) it.next();
		final ActivityInfo ai = candidate.activityInfo;
		if (!myAppPackages.contains(ai.packageName)) {
		    ApplicationInfo aInfo = ai.applicationInfo;
		    if ((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			final AppInfo app = new SelectableAppInfo(pm, ai);
			app.loadLabel();
			cameraApps.add(app);
		    }

		}
	    }
	    return cameraApps;
	} catch (Exception e) {
	    logger.info("Package manager has died");
	    return cameraApps;
	}

    }
    
    /**
     * Activities that answer ACTION_ASSIST in CATEGORY_DEFAULT, minus this app's own, as
     * LaunchTargets. MyApplication.onCreate caches the result.
     */
    public final static List getAssistApps(Context context) {

	PackageManager packageManager = context.getPackageManager();

	Intent intent = new Intent(Intent.ACTION_ASSIST);
	intent.addCategory(Intent.CATEGORY_DEFAULT);
	List resolveInfoList = packageManager
		.queryIntentActivities(intent, 0);

	List assistApps = new ArrayList();
	if (resolveInfoList != null) {
	    for (Iterator iterator = resolveInfoList.iterator(); iterator
		    .hasNext();) {
		ResolveInfo info = (ResolveInfo) iterator.next();
		String packageName = info.activityInfo.packageName;
		String className = info.activityInfo.name;
		final CharSequence labelText = info.activityInfo.loadLabel(context
			.getPackageManager());
		String label = labelText != null ? labelText.toString()
			: packageName;
		if (!context.getPackageName().equalsIgnoreCase(packageName)) {
		     LaunchTarget appInfo = new
		     LaunchTarget(packageName,
		     className, label);
		    assistApps.add(appInfo);
		}
	    }
	}

	return assistApps;
    }
    
    /**
     * Mirrors getDefaultHome for the assist intent, including the "android" resolver case with an
     * empty class and label.
     */
    public final static LaunchTarget getDefaultAssist(Context context) {

	Intent assistIntent = new Intent(Intent.ACTION_ASSIST);
	assistIntent.addCategory(Intent.CATEGORY_DEFAULT);
	PackageManager pm = context.getPackageManager();
	ResolveInfo info = pm.resolveActivity(assistIntent, 0);

	LaunchTarget assistActivity = null;
	if (info.activityInfo.packageName.equals("android")) {

	    assistActivity = new LaunchTarget("android", "", "");

	} else {
	    String assistPkgName = info.activityInfo.packageName;
	      logger.info("assistPkgName is"+assistPkgName);
	    String actName = info.activityInfo.name;
	      logger.info("actName is"+actName);
	    CharSequence labelText = info.activityInfo.loadLabel(context
		    .getPackageManager());
	    String label = labelText != null ? labelText.toString()
		    : assistPkgName;
	    assistActivity = new LaunchTarget(assistPkgName, actName, label);
	}
	return assistActivity;
    }
	

    /**
     * A single comparator instance that every sort in this class shares; it orders AppInfo by sort
     * key.
     */
    static final public Comparator labelComparator = new LabelComparator();

}
