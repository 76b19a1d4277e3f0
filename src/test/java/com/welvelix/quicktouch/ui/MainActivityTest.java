/*
 * Robolectric tests of MainActivity's start-up decisions and its list items. They cover the
 * first-launch guide, the what's-new dialog after an upgrade, dialogs tied to launch counts, the
 * service on/off button, the settings and more lists, and the default-search check. The launch
 * helpers clear the shadow queues of started activities and services after setup, so each
 * assertion sees only what a click caused. QuickTouchPrefs persists across launches within a test,
 * which the "shown once" checks depend on.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelix.common.thinklist.ThinkList;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.more.AboutActivity;
import com.welvelix.quicktouch.more.FeedbackActivity;
import com.welvelix.quicktouch.service.FloatTouchService;
import com.welvelix.watchdog.WatchDogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Clearing both queues hides whatever onCreate and onResume started, such as the float
     * service.
     */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowApp.clearNextStartedActivities();
        shadowApp.clearStartedServices();
        return activity;
    }

    /** A launch after the first: the guide was seen and version 1 is stored. */
    private MainActivity launchAgain() {
        QuickTouchPrefs.clearShowInitGuide(app);
        // Only a zero version is replaced, so a version a test stored itself, as in the upgrade
        // test, survives.
        if (QuickTouchPrefs.getVersionCode(app) == 0) {
            QuickTouchPrefs.setVersionCode(app, 1);
        }
        return launch();
    }

    /**
     * Null means no dialog with that tag was shown.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void click(MainActivity activity, int listId, int itemId) {
        activity.findViewById(listId).findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toggle(MainActivity activity, int itemId) {
        // No looper idle follows, because the settings checks read prefs and broadcasts directly
        // after the click.
        activity.findViewById(R.id.tlv_settings).findViewById(itemId)
                .findViewById(com.welvelix.common.R.id.th_ll_toggle).performClick();
    }

    private static void pressGetIt(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextActivity() {
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensGuideAndFinishes() {
        // The guide flag is left set, so this is the first launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(AppGuideActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(QuickTouchPrefs.getShowInitGuide(app));
        // A launch diverted to the guide is not counted.
        assertEquals(0, QuickTouchPrefs.getLaunchedTimes(app));
    }

    @Test
    public void laterLaunchShowsListsAndAnUpgradeShowsWhatsNewOnce() throws Exception {
        QuickTouchPrefs.setVersionCode(app, 1);
        // The installed version 2 is newer than the stored 1, which triggers what's-new.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;

        MainActivity activity = launchAgain();
        assertFalse(activity.isFinishing());
        assertEquals(5, ((ThinkList) activity.findViewById(R.id.tlv_settings)).getChildCount());
        assertEquals(4, ((ThinkList) activity.findViewById(R.id.tlv_more)).getChildCount());
        assertTrue(((ThinkList) activity.findViewById(R.id.tlv_expand_settings)).getChildCount() > 0);
        assertEquals("Ad", ((TextView) ((LinearLayout) activity.findViewById(R.id.ll_ad_bottom)).getChildAt(0))
                .getText().toString());
        assertNotNull(dialog(activity, "whatsNewDialog"));
        // The stored version is raised to 2 and the launch count becomes 1. The next launch
        // compares 2 with 2 and shows nothing.
        assertEquals(2, QuickTouchPrefs.getVersionCode(app));
        assertEquals(1, QuickTouchPrefs.getLaunchedTimes(app));

        assertNull(dialog(launchAgain(), "whatsNewDialog"));
    }

    @Test
    public void launches25_35_45ShowTheirDialogOnce() {
        // Count 24 makes this the 25th launch. OK opens the store page from the dialog, and launch
        // 26 shows no dialog.
        QuickTouchPrefs.setLaunchedTimes(app, 24);
        MainActivity activity = launchAgain();
        pressGetIt(dialog(activity, "suggestSmartLockDialog"));
        assertEquals("market://details?id=com.welvelix.smartlockfree", nextActivity().getDataString());
        assertNull(dialog(launchAgain(), "suggestSmartLockDialog"));

        QuickTouchPrefs.setLaunchedTimes(app, 34);
        DialogFragment promotion = dialog(launchAgain(), "promotionDialog");
        assertEquals(app.getString(R.string.promotion_dialog_content1_ps), ((TextView) promotion.getDialog()
                .findViewById(R.id.tv_content1)).getText().toString());
        // The count is reset to 34 so the 35th launch repeats. No dialog appears, so the dialog is
        // suppressed by something beyond the count.
        QuickTouchPrefs.setLaunchedTimes(app, 34);
        assertNull(dialog(launchAgain(), "promotionDialog"));

        // Launch 45 shows the same promotion tag with an OK that opens a store page. A repeat of
        // launch 45 shows nothing.
        QuickTouchPrefs.setLaunchedTimes(app, 44);
        activity = launchAgain();
        pressGetIt(dialog(activity, "promotionDialog"));
        assertEquals("market://details?id=com.welvelix.galleryvault", nextActivity().getDataString());
        QuickTouchPrefs.setLaunchedTimes(app, 44);
        assertNull(dialog(launchAgain(), "promotionDialog"));
    }

    @Test
    public void buttonDisablesAndEnablesTheService() {
        MainActivity activity = launchAgain();
        Button button = (Button) activity.findViewById(R.id.btn_touch_srv_status);
        assertEquals(app.getString(R.string.btn_disable_quicktouch), button.getText().toString());

        button.performClick();
        assertFalse(QuickTouchPrefs.getControlPanelEnabled(app));
        assertEquals(app.getString(R.string.btn_enable_quicktouch), button.getText().toString());
        // Disabling stops FloatTouchService first and then WatchDogService.
        assertEquals(FloatTouchService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(WatchDogService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.toast_control_panel_status_off), ShadowToast.getTextOfLatestToast());

        button.performClick();
        assertTrue(QuickTouchPrefs.getControlPanelEnabled(app));
        assertEquals(app.getString(R.string.btn_disable_quicktouch), button.getText().toString());
        Intent started = shadowApp.getNextStartedService();
        assertEquals(FloatTouchService.class.getName(), started.getComponent().getClassName());
        // Re-enabling starts FloatTouchService with ENTER_MAIN_ACTIVITY set to true.
        assertTrue(started.getBooleanExtra("ENTER_MAIN_ACTIVITY", false));
        assertEquals(app.getString(R.string.toast_control_panel_status_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsItemsDoTheirJobs() {
        MainActivity activity = launchAgain();
        click(activity, R.id.tlv_settings, 1);
        assertEquals(HotspotSettingActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(activity, R.id.tlv_settings, 8);
        assertEquals(SystemTogglesConfigActivity.class.getName(), nextActivity().getComponent().getClassName());
        click(activity, R.id.tlv_settings, 9);
        assertEquals(QuickFunTogglesConfigActivity.class.getName(), nextActivity().getComponent().getClassName());

        boolean arrow = QuickTouchPrefs.getShowHotspotIndicator(app);
        shadowApp.clearBroadcastIntents();
        toggle(activity, 2);
        assertEquals(!arrow, QuickTouchPrefs.getShowHotspotIndicator(app));
        // Flipping the indicator sends TISP_HIDDEN_BAR_CHANGED as the first broadcast since the
        // clear.
        assertEquals(MainActivity.TISP_HIDDEN_BAR_CHANGED, shadowApp.getBroadcastIntents().get(0).getAction());

        boolean bar = QuickTouchPrefs.getShowNotificationBar(app);
        toggle(activity, 7);
        assertEquals(!bar, QuickTouchPrefs.getShowNotificationBar(app));
        // The service action reflects the new state. For example, if the bar was shown (true), it
        // becomes hidden and Action_KEY is 2; otherwise it is 1.
        assertEquals(bar ? 2 : 1, shadowApp.getNextStartedService().getIntExtra("Action_KEY", -1));
    }

    @Test
    public void moreItemsLogoAndTitleButtonDoTheirJobs() {
        MainActivity activity = launchAgain();
        click(activity, R.id.tlv_more, 1);
        assertEquals(FeedbackActivity.class.getName(), nextActivity().getComponent().getClassName());

        click(activity, R.id.tlv_more, 2);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose text is the share string formatted with
        // "share".
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_text, "share"), share.getStringExtra(Intent.EXTRA_TEXT));

        click(activity, R.id.tlv_more, 3);
        assertEquals("market://details?id=" + app.getPackageName(), nextActivity().getDataString());

        click(activity, R.id.tlv_more, 4);
        Intent guide = nextActivity();
        assertEquals(AppGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("guide_mode_help", guide.getStringExtra("guide_mode"));

        activity.findViewById(R.id.th_iv_logo).performClick();
        assertEquals(AboutActivity.class.getName(), nextActivity().getComponent().getClassName());

        activity.findViewById(R.id.th_btn_title_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView apps = (ListView) dialog(activity, "whatsMoreDialog").getDialog().findViewById(R.id.lv_more_apps);
        assertEquals(5, apps.getCount());
        // Position 2 of the more-apps list opens that app's store page.
        apps.performItemClick(null, 2, 0);
        assertEquals("market://details?id=com.welvelix.galleryvault", nextActivity().getDataString());
    }

    private void setDefaultAssist(String packageName) {
        // Builds a single assist handler named packageName + ".Search". Entries for
        // "com.other.search" are removed first, so the later call with "android" replaces the
        // first one.
        Intent assist = new Intent(Intent.ACTION_ASSIST).addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Search";
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(assist, "com.other.search");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(assist, info);
    }

    @Test
    public void searchDefaultClearedInAppSettingsAsksToSetItAgain() {
        // Search expand is on while another app answers assist, which MainActivity treats as the
        // default having changed.
        QuickTouchPrefs.setSearchExpandEnabled(app, true);
        setDefaultAssist("com.other.search");
        QuickTouchPrefs.clearShowInitGuide(app);
        QuickTouchPrefs.setVersionCode(app, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pressGetIt(dialog(controller.get(), "DefaultSearchChangedDialog"));
        // OK opens the app-details settings for the foreign search app.
        assertEquals("package:com.other.search", shadowApp.getNextStartedActivity().getDataString());

        setDefaultAssist("android");
        // The full stop and restart cycle reruns the check. Now that no foreign app is default,
        // MainActivity asks to set this app rather than showing the "enabled but not set" dialog.
        controller.pause().stop().restart().resume();
        assertNotNull(dialog(controller.get(), "setDefaultSearchDialog"));
        assertNull(dialog(controller.get(), "EnabledDefaultSearchNotSetDialog"));
    }
}
