/*
 * Checks WatchDogService by moving the main looper forward one CHECK_INTERVAL at a time and
 * looking at what it started, stopped or posted. The first test shows that it restarts a destroyed
 * panel service while the control panel is enabled, and stops itself once the panel is disabled.
 * The second shows that, with home expand enabled, it posts notification 99 when another app
 * resolves as the default home, and does not post it again after it is cancelled.
 */
package com.welvelix.watchdog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.service.FloatTouchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchDogServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FloatTouchService> panelService;

    /** Starts the panel service as MyApplication does, then the watchdog it asked for. */
    private WatchDogService startWatchDog() {
        // Each getNextStartedService call removes the intent it returns, so this call takes the
        // panel's intent and the next call takes the one recorded after it.
        panelService = Robolectric.buildService(FloatTouchService.class, shadowOf(app).getNextStartedService()).create();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(WatchDogService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(WatchDogService.class, intent).create().startCommand(0, 1).get();
    }

    private static void tick() {
        // Moves the clock forward one interval, so a check scheduled that far ahead comes due and
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WatchDogService.CHECK_INTERVAL));
    }

    @Test
    public void restartsStoppedPanelServiceWhileEnabled() {
        WatchDogService watchDog = startWatchDog();
        panelService.destroy();
        // Clearing the record after destroy means any service seen after the tick was started by
        // the watchdog.
        shadowOf(app).clearStartedServices();
        tick();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(FloatTouchService.class.getName(), restart.getComponent().getClassName());

        QuickTouchPrefs.setControlPanelEnabled(app, false);
        shadowOf(app).clearStartedServices();
        tick();
        assertNull(shadowOf(app).getNextStartedService());
        // Once the panel is disabled, the check starts nothing and the watchdog calls stopSelf,
        // which the shadow records.
        assertTrue(shadowOf(watchDog).isStoppedBySelf());
    }

    @Test
    public void notifiesOnceWhenAnotherAppTakesDefaultHome() {
        // The flag is set before the watchdog starts, so its first check already runs with it
        // enabled.
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        startWatchDog();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        tick();
        // While no other home resolves, a check posts nothing.
        assertNull(shadowOf(nm).getNotification(99));

        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        home.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        home.activityInfo.applicationInfo.packageName = "com.example.launcher";
        // Registering a foreign ResolveInfo for MAIN with the HOME category makes the package
        // manager resolve home to that package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        tick();
        Notification n = shadowOf(nm).getNotification(99);
        assertNotNull(n);
        assertEquals(app.getString(R.string.dialog_title_default_home_default_changed), shadowOf(n).getContentText().toString());

        nm.cancel(99);
        tick();
        // After a cancel, the next check does not post the notice again, even though the other
        // home is still the default.
        assertNull(shadowOf(nm).getNotification(99));
    }
}
