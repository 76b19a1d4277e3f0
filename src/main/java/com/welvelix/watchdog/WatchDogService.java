/*
 * A Handler on the thread that creates the service runs one shared Runnable. The scheduled flag
 * keeps at most one post pending, so repeated onStartCommand calls do not multiply the checks.
 * Each run clears the flag first so that its own schedule call can post again. onDestroy removes
 * the pending post, which ends the loop.
 */
package com.welvelix.watchdog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.service.FloatTouchService;

/**
 * Checks every CHECK_INTERVAL ms: while the control panel is enabled it starts FloatTouchService
 * again (a no-op when it runs), and while home or search expand is on it posts a notification once
 * another app has become the default home or search app. Stops itself once the panel is disabled.
 */
public class WatchDogService extends Service {
	private static final Logger logger = new Logger(WatchDogService.class.getSimpleName());

	static final long CHECK_INTERVAL = 5000;

	private final Handler handler = new Handler();
	/**
	 * True only while a post of check is pending.
	 */
	private boolean scheduled = false;
	/** The other package last notified for each default, so a change is notified once. */
	private String notifiedHome = null;
	private String notifiedSearch = null;

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			// Cleared before anything else so that schedule at the end can post again.
			scheduled = false;
			if (!QuickTouchPrefs.getControlPanelEnabled(WatchDogService.this)) {
				stopSelf();
				// Returns without calling schedule, so no further check is posted.
				return;
			}
			startService(new Intent(WatchDogService.this, FloatTouchService.class));
			checkDefaults();
			schedule();
		}
	};

	public static void startWatchDogService(Context context) {
		context.startService(new Intent(context, WatchDogService.class));
	}

	public static void stopWatchDog(Context context) {
		context.stopService(new Intent(context, WatchDogService.class));
	}

	private void schedule() {
		if (!scheduled) {
			scheduled = true;
			handler.postDelayed(check, CHECK_INTERVAL);
		}
	}

	/** Returns the package of another app that is the default, else null. */
	private String otherDefault(boolean home) {
		// Any exception from the lookup counts as no other default and is only logged.
		try {
			LaunchTarget target = home ? AppUtils.getDefaultHome(this) : AppUtils.getDefaultAssist(this);
			// "android" is the chooser: no default is set.
			if (target != null && !"android".equals(target.packageName)
					&& !getPackageName().equals(target.packageName)) {
				return target.packageName;
			}
		} catch (Exception ex) {
			// nothing resolves
			logger.info(ex.getMessage());
		}
		return null;
	}

	private void checkDefaults() {
		String home = null;
		if (QuickTouchPrefs.getHomeExpandEnabled(this)) {
			home = otherDefault(true);
			// For example: notified is null and "x" is found, so a notification is sent and "x" is
			// stored; the next run finds "x" again and stays silent. A reset to this app stores
			// null, so a later switch to "x" notifies again.
			if (home != null && !home.equals(notifiedHome)) {
				AppUtils.notifyDefaultHomeChanged(this);
			}
		}
		// Stored even when expand is off, so turning it back on with another default set notifies
		// again.
		notifiedHome = home;

		String search = null;
		if (QuickTouchPrefs.getSearchExpandEnabled(this)) {
			search = otherDefault(false);
			if (search != null && !search.equals(notifiedSearch)) {
				AppUtils.notifyDefaultSearchChanged(this);
			}
		}
		notifiedSearch = search;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		schedule();
		// Sticky, so the system may restart the service after killing it; the intent is not read,
		// so a null intent on restart is harmless here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		scheduled = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
