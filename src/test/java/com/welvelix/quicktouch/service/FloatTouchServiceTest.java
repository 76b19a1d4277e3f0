/*
 * Exercises the floating service end to end. It covers the edge strip window and the panel window
 * the service adds, and the gestures, broadcasts and back key that expand or collapse the panel.
 * It also covers toggle slots that change system settings, and reloads driven by preferences. Each
 * test starts the service from the intent the application queued at launch, as the system would.
 * AsyncTask bodies run inline, while posted work and result callbacks run only when idle()
 * advances the main looper by two seconds, which lets delayed posts finish before the asserts.
 */
package com.welvelix.quicktouch.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.ui.AppLaunchActivity;
import com.welvelix.quicktouch.ui.SystemTogglesConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatTouchServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both fields are set by start(), so every test must call start() before using them.
     */
    private ServiceController<FloatTouchService> controller;
    private FloatTouchService service;

    @Before
    public void setUp() throws Exception {
        // AsyncTasks run on the calling thread; onPostExecute still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the singleton would keep the previous test's application
        Field instance = HomeSearchLauncher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the next use build a fresh instance bound to this test's
        // application.
        instance.set(null, null);
    }

    /** Starts the service from the intent MyApplication sent, as Android would. */
    private void start() {
        // The queued start intent is taken from the shadow application's list, and the class check
        // proves the application asked for this service.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatTouchService.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildService(FloatTouchService.class, intent);
        // Runs onCreate and then onStartCommand with flags 0 and startId 1; later commands in a
        // test use startIds 2 and 3.
        service = controller.create().startCommand(0, 1).get();
        idle();
    }

    private static void idle() {
        // idleFor runs every main-looper task due within two seconds of virtual time, including
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View panel() {
        return service.settingPanel.getPanelView();
    }

    private ImageView slot(int i) {
        // Each toggleViews entry is a slot container. Its toggle_action_common image carries the
        // selected state and icon that the tests read.
        return (ImageView) ((View) service.toggleViews.get(i)).findViewById(R.id.toggle_action_common);
    }

    private static int iconOf(ImageView iv) {
        // getCreatedFromResId returns the drawable resource the image was inflated from, so icons
        // are compared by resource id.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static void touch(View v, long down, long t, int action, float y) {
        // x is fixed at 100 and meta state is 0; only y and timing vary.
        v.dispatchTouchEvent(MotionEvent.obtain(down, t, action, 100, y, 0));
    }

    private void swipeUpOnStrip() {
        // The swipe starts 5 px above the bottom and climbs a tenth of the screen per move. With h
        // = 800 the y values run 795, 715, 635, 555, 475, 395, and the up event lands at 395.
        int h = service.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        touch(service.floatPanel, t, t, MotionEvent.ACTION_DOWN, h - 5);
        for (int i = 1; i <= 5; i++) {
            touch(service.floatPanel, t, t + i * 10, MotionEvent.ACTION_MOVE, h - 5 - i * h / 10);
        }
        touch(service.floatPanel, t, t + 60, MotionEvent.ACTION_UP, h - 5 - 5 * h / 10);
        idle();
    }

    private void expandByBroadcast() {
        // The action string must match the one the service's receiver listens for.
        app.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL"));
        idle();
    }

    private void assertCollapsed() {
        // Collapsed means the panel is GONE and the strip is VISIBLE.
        assertEquals(View.GONE, panel().getVisibility());
        assertEquals(View.VISIBLE, service.floatPanel.getVisibility());
    }

    @Test
    public void startAddsStripAndPanelWindows() throws Exception {
        start();
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager lists the views added through addView, so membership proves
        // that both windows were added and later removed.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertTrue(views.contains(service.floatPanel));
        assertTrue(views.contains(panel()));
        assertCollapsed();
        // workerHandler is private, so it is read by reflection to reach its looper's thread.
        Field handler = FloatTouchService.class.getDeclaredField("workerHandler");
        handler.setAccessible(true);
        Thread worker = ((Handler) handler.get(service)).getLooper().getThread();

        controller.destroy();
        views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertFalse(views.contains(service.floatPanel));
        assertFalse(views.contains(panel()));
        // Destroy must quit the worker looper. The join waits up to two seconds before checking
        // that the thread has ended.
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void swipeOnStripExpandsPanelAndRefreshesToggleStates() {
        start();
        // Slot 3 of the default order holds the Wi-Fi toggle.
        ImageView wifi = slot(3);
        boolean shown = wifi.isSelected();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(!shown);

        swipeUpOnStrip();
        assertEquals(View.VISIBLE, panel().getVisibility());
        // While expanded, the strip is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, service.floatPanel.getVisibility());
        // The arrow's tag is TRUE when the panel is expanded.
        assertEquals(Boolean.TRUE, panel().findViewById(R.id.handler_control_centre_arrow).getTag());
        // PANEL_EXPANDED re-read the Wi-Fi state
        assertEquals(!shown, wifi.isSelected());

        // a tap above the open panel collapses it
        long t = SystemClock.uptimeMillis();
        // y = 5 is at the top of the screen, above the open panel's content.
        touch(panel(), t, t, MotionEvent.ACTION_DOWN, 5);
        touch(panel(), t, t + 20, MotionEvent.ACTION_UP, 5);
        idle();
        assertCollapsed();

        expandByBroadcast();
        assertEquals(View.VISIBLE, panel().getVisibility());
        // The panel must hold focus before dispatchKeyEvent delivers the back key to its handler.
        panel().requestFocus();
        panel().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertCollapsed();
    }

    @Test
    public void tapOnFreshStripLeavesPanelClosed() {
        start();
        int h = service.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot with no moves count as a tap, not a swipe, so the
        // panel stays closed.
        touch(service.floatPanel, t, t, MotionEvent.ACTION_DOWN, h - 5);
        touch(service.floatPanel, t, t + 20, MotionEvent.ACTION_UP, h - 5);
        idle();
        assertCollapsed();
    }

    @Test
    public void secondTogglePageFocusesItsDot() {
        start();
        ViewPager pager = (ViewPager) panel().findViewById(R.id.system_toggles_setting_viewpager);
        // The default toggle set fills two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The dot for the shown page gets the focus drawable and the other dot gets the unfocus
        // drawable.
        assertEquals(R.drawable.viewpager_indicator_unfocus, iconOf(service.indicators[0]));
        assertEquals(R.drawable.viewpager_indicator_focus, iconOf(service.indicators[1]));
    }

    @Test
    public void togglesFlipSystemStateAndIcon() {
        // GPS (103) and mobile data (105) are left out: on SDK 35 the provider switch and the
        // hidden mobile-data setter they call no longer change anything.
        QuickTouchPrefs.setSortedToggleIds(app, "101,102,104,106,107,108,");
        // The order is saved before start so the first load uses it. As the asserts show, the
        // slots then hold airplane, rotation, Wi-Fi, Bluetooth, sync and ringer.
        start();
        ContentResolver cr = app.getContentResolver();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        slot(0).performClick();
        // Airplane mode and rotation start at 0 in fresh settings, so one click must write 1.
        assertEquals(1, Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0));
        assertTrue(slot(0).isSelected());
        slot(1).performClick();
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertTrue(slot(1).isSelected());
        // The Wi-Fi, Bluetooth and sync states are read first because their starting value is not
        // fixed, and each is then checked to be flipped along with its icon.
        boolean wifi = wm.isWifiEnabled();
        slot(2).performClick();
        assertEquals(!wifi, wm.isWifiEnabled());
        assertEquals(!wifi, slot(2).isSelected());
        boolean bt = BluetoothAdapter.getDefaultAdapter().isEnabled();
        slot(3).performClick();
        assertEquals(!bt, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(!bt, slot(3).isSelected());
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        slot(4).performClick();
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
        assertEquals(!sync, slot(4).isSelected());

        // The ringer is forced to normal so the cycle is predictable: normal, then vibrate, then
        // silent, then back to normal, with the icon following each step.
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        slot(5).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        assertEquals(R.drawable.selector_ic_ringer_vibration, iconOf(slot(5)));
        slot(5).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertEquals(R.drawable.selector_ic_ringer_silent, iconOf(slot(5)));
        slot(5).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        assertEquals(R.drawable.selector_ic_ringer_normal, iconOf(slot(5)));
    }

    @Test
    public void moreSlotAndShortcutsStartTheirScreensAndCollapse() {
        // A fake system camera that resolves IMAGE_CAPTURE gives the camera shortcut a target to
        // start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        camera.activityInfo.applicationInfo.sourceDir = "/data/app/camera.apk";
        camera.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        start();
        View[] clicks = {
                slot(7), // the default set has 7 toggles; "more" follows them
                panel().findViewById(R.id.shortcut_3),
                panel().findViewById(R.id.shortcut_4),
                panel().findViewById(R.id.shortcut_5) };
        // A null entry means the check is on the settings action rather than on a component class.
        String[] started = {
                SystemTogglesConfigActivity.class.getName(), "com.example.camera.Camera",
                AppLaunchActivity.class.getName(), null };
        for (int i = 0; i < clicks.length; i++) {
            // Each click starts from an expanded panel and an empty started list, so the next
            // started activity is the one this click launched.
            expandByBroadcast();
            shadowOf(app).clearNextStartedActivities();
            clicks[i].performClick();
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (started[i] != null) {
                assertEquals(started[i], intent.getComponent().getClassName());
            } else {
                assertEquals(Settings.ACTION_SETTINGS, intent.getAction());
            }
            // Every launch from the panel also collapses it.
            assertCollapsed();
        }
    }

    @Test
    public void searchShortcutWithNoSearchAppSaysSo() {
        start();
        expandByBroadcast();
        panel().findViewById(R.id.shortcut_search).performClick();
        idle();
        // No app answers the search intent, so the shortcut shows the toast instead of starting
        // anything.
        assertEquals("Could not find the Search app.", ShadowToast.getTextOfLatestToast());
        assertCollapsed();
    }

    @Test
    public void brightnessAndVolumeBarsWriteTheirSettings() {
        start();
        expandByBroadcast();
        ContentResolver cr = app.getContentResolver();
        SeekBar brightness = (SeekBar) panel().findViewById(R.id.sb_screenlightness);
        KeyEvent right = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The key press raises the bar's progress. The written brightness is the progress plus 20,
        // so a progress of 0 stores brightness 20.
        brightness.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        assertEquals(brightness.getProgress() + 20, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));

        panel().findViewById(R.id.rl_auto_screen_brightness).performClick();
        // Mode 1 is automatic brightness. The checkbox follows it, and the manual bar is disabled
        // while automatic mode is on.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertTrue(((CheckBox) panel().findViewById(R.id.cb_auto_screen_brightness)).isChecked());
        assertFalse(brightness.isEnabled());

        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) panel().findViewById(R.id.sb_audio);
        int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, right);
        // Volume progress maps one to one onto the music stream volume.
        assertTrue(volume.getProgress() > before);
        assertEquals(volume.getProgress(), am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void savedToggleOrderShowsOnReload() {
        start();
        // The order changes after start, and the broadcast is what makes the service reload it.
        // Six ids are listed, so the first three slots show ringer, sync and airplane.
        QuickTouchPrefs.setSortedToggleIds(app, "108,107,101,102,103,104,");
        app.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.SYSTEM_TOGGLES_CONFIG_CHANGED"));
        idle();
        assertEquals(R.drawable.selector_ic_ringer_normal, iconOf(slot(0)));
        assertEquals(R.drawable.selector_ic_sync, iconOf(slot(1)));
        assertEquals(R.drawable.selector_ic_airplane, iconOf(slot(2)));
        assertEquals(R.drawable.selector_ic_toggle_more, iconOf(slot(6)));
        // With six toggles the more button moves to slot 6, and the eighth container stays
        // INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, ((View) service.toggleViews.get(7)).getVisibility());
    }

    @Test
    public void settingsChangeRefreshesToggleIcons() {
        start();
        assertFalse(slot(1).isSelected());
        // The setting is written directly, bypassing the service, so only its content observer can
        // update the icon.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // the observer runs on the service's worker thread
        for (int i = 0; i < 100 && !slot(1).isSelected(); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(slot(1).isSelected());
    }

    @Test
    public void notificationBarFollowsOptionAndActionKey() {
        // The preference is set before start, so the service starts in the foreground with its
        // notification.
        QuickTouchPrefs.setShowNotificationBar(app, true);
        start();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(20130818));
        // The same id serves as both the posted notification's id and the foreground
        // notification's id.
        assertEquals(20130818, shadowOf(service).getLastForegroundNotificationId());

        // Action_KEY 2 removes the notification and leaves the foreground state; Action_KEY 1
        // posts it again and returns to the foreground.
        controller.withIntent(new Intent(app, FloatTouchService.class).putExtra("Action_KEY", 2)).startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(20130818));
        assertTrue(shadowOf(service).isForegroundStopped());
        controller.withIntent(new Intent(app, FloatTouchService.class).putExtra("Action_KEY", 1)).startCommand(0, 3);
        assertNotNull(shadowOf(nm).getNotification(20130818));
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void hiddenBarChangedReappliesStripPrefs() {
        start();
        int width = service.getResources().getDisplayMetrics().widthPixels;
        // Align type 0 gives bottom-left gravity. A width of 0.5 becomes half the screen width in
        // pixels, for example 1080 gives 540, and the height of 30 is used as given.
        QuickTouchPrefs.setHiddenTouchBarAlignType(app, 0);
        QuickTouchPrefs.setHiddenTouchBarWidthPercent(app, 0.5f);
        QuickTouchPrefs.setHiddenTouchBarHeight(app, 30);
        app.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED"));
        idle();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) service.floatPanel.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, lp.gravity);
        assertEquals(width / 2, lp.width);
        assertEquals(30, lp.height);
        assertEquals(View.VISIBLE, service.floatPanel.getVisibility());

        // hidden only while an expand is on as well
        QuickTouchPrefs.setHideHotspot(app, true);
        // Turning on hotspot hiding alone leaves the strip visible.
        app.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED"));
        idle();
        assertEquals(View.VISIBLE, service.floatPanel.getVisibility());
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        app.sendBroadcast(new Intent("com.welvelix.intent.action.ControlPanelService.HIDDEN_BAR_CHANGED"));
        idle();
        // With home expand enabled as well, the same broadcast hides the strip.
        assertEquals(View.GONE, service.floatPanel.getVisibility());
    }

    @Test
    public void packageBroadcastReloadsAppCaches() {
        start();
        // The two launcher apps are added after start, so the cache can only learn of them through
        // the package broadcast.
        for (String name : new String[] { "com.example.a", "com.example.b" }) {
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = name;
            ri.activityInfo.name = name + ".Main";
            ri.activityInfo.nonLocalizedLabel = name;
            ri.activityInfo.applicationInfo = new ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = name;
            ri.activityInfo.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
        // The package-added broadcast makes the service reload the app cache and send APPS_UPDATE
        // to other components.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.b")));
        idle();
        List apps = MyApplication.getInstance().getLaunchableApps();
        // Only these two activities answer the launcher query, so the reloaded list holds exactly
        // two apps.
        assertEquals(2, apps.size());
        boolean updated = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            updated |= "com.welvelix.intent.action.APPS_UPDATE".equals(i.getAction());
        }
        assertTrue(updated);
    }
}
