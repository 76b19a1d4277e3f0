/*
 * Robolectric tests that drive the home-button and search (assist) expand flows end to end. They
 * cover the expand-list toggles on MainActivity and the dialogs those toggles raise. They also
 * follow the system-chooser round trip through HomeRedirectActivity or SearchRedirectActivity back
 * to MainActivity, the timed press handling inside the redirect activities, and the choose-app
 * screens that save a target. Each test seeds the shadow package manager with fake apps and
 * preferred activities. It then reads the outcome from QuickTouchPrefs, MyApplication's pending
 * flags and the shadow application's queues of started activities and broadcasts. Timed steps
 * advance the main looper clock by exact amounts, so the delay assertions are precise to the
 * millisecond.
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
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.LaunchTarget;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpandFlowsTest {
    /**
     * Action the redirect activities broadcast to open the panel. broadcastSent matches on it by
     * action string only.
     */
    private static final String EXPAND_PANEL = "com.welvelix.intent.action.ControlPanelService.EXPAND_PANEL";

    private Application app;
    /**
     * Shadow of the same package manager the app queries, so apps and intent filters added here
     * are what the code under test resolves.
     */
    private ShadowPackageManager pm;

    @Before
    public void setUp() throws Exception {
        // The launcher singleton keeps the application context of the first test in this JVM.
        Field launcher = HomeSearchLauncher.class.getDeclaredField("instance");
        // getDeclaredField plus setAccessible let the test write the static field whatever its
        // declared visibility.
        launcher.setAccessible(true);
        // The null receiver is allowed because the field is static. Writing null drops any
        // instance kept from an earlier test.
        launcher.set(null, null);
        app = RuntimeEnvironment.getApplication();
        pm = shadowOf(app.getPackageManager());
        // Without this, MainActivity's launch starts AppGuideActivity and finishes (see
        // MainActivityTest), and the expand list would never be reached.
        QuickTouchPrefs.clearShowInitGuide(app);
    }

    /**
     * Registers a fake activity named pkg + ".Main" that answers action plus category. For
     * example, addApp("com.a.launcher", MAIN, HOME) yields com.a.launcher/com.a.launcher.Main as a
     * home candidate. The activity must exist before a filter can be attached to it.
     */
    private ComponentName addApp(String pkg, String action, String category) throws Exception {
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        pm.addIntentFilterForActivity(c, filter(action, category));
        return c;
    }

    /**
     * CATEGORY_DEFAULT is always added because implicit activity starts only match filters that
     * carry it.
     */
    private static IntentFilter filter(String action, String category) {
        IntentFilter f = new IntentFilter(action);
        f.addCategory(category);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        return f;
    }

    /**
     * Marks c as the preferred handler for the same filter shape, so resolving that intent returns
     * c instead of a chooser.
     */
    private void makeDefault(ComponentName c, String action, String category) {
        app.getPackageManager().addPreferredActivity(filter(action, category), IntentFilter.MATCH_CATEGORY_EMPTY, null, c);
    }

    /**
     * Clicks only the toggle area of an expand-list row, then drains the main looper so dialog
     * fragments are committed before the test looks them up.
     */
    private static void clickToggle(MainActivity a, int itemId) {
        a.findViewById(R.id.tlv_expand_settings).findViewById(itemId).findViewById(R.id.th_ll_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment has that tag, which lets tests assert that a dialog was or was
     * not shown.
     */
    private static AlertDialog dialog(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling runs whatever the button handler posted, such as fragment transactions or
        // activity starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one entry of the started-activity queue and returns null once it is
     * empty.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The broadcast list accumulates for the whole test, so later steps clear it first to avoid
     * matching an older broadcast.
     */
    private boolean broadcastSent(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeExpandSwitch_followsCurrentDefaultHome() throws Exception {
        // A non-default launcher is made the preferred home, so toggle 3 meets a foreign default.
        ComponentName other = addApp("com.other.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        makeDefault(other, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Another launcher is default: it is stored and the user is asked to clear it.
        clickToggle(main, 3);
        assertFalse(QuickTouchPrefs.getHomeExpandEnabled(app));
        assertEquals("com.other.launcher", QuickTouchPrefs.getHomeAppPkgName(app));
        assertEquals("com.other.launcher.Main", QuickTouchPrefs.getHomeAppActName(app));
        // Cleared so the next started activity is the one the dialog's OK button causes.
        shadowOf(app).clearNextStartedActivities();
        click(dialog(main, "clearDefaultHomeDialog"), DialogInterface.BUTTON_POSITIVE);
        Intent details = nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // The settings intent's data is "package:" followed by the package name of the stored
        // foreign launcher.
        assertEquals("package:com.other.launcher", details.getDataString());

        // This app is default: home expand turns on and the tip shows.
        app.getPackageManager().clearPackagePreferredActivities("com.other.launcher");
        makeDefault(new ComponentName(app, HomeRedirectActivity.class), Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        clickToggle(main, 3);
        assertTrue(QuickTouchPrefs.getHomeExpandEnabled(app));
        assertNotNull(dialog(main, "homeExpandTipDialog"));
    }

    @Test
    public void homeChooserResult_reachesMainActivityAndOpensChooseHome() throws Exception {
        // Two home apps with no preference, plus setShouldShowActivityChooser(true), make home
        // resolution end in a chooser, which counts as "no default".
        addApp("com.a.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        addApp("com.b.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        pm.setShouldShowActivityChooser(true);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();

        // No default home: the user is asked to set this app, and OK opens the system chooser.
        clickToggle(main, 3);
        assertFalse(QuickTouchPrefs.getHomeExpandEnabled(app));
        shadowOf(app).clearNextStartedActivities();
        click(dialog(main, "setDefaultHomeDialog"), DialogInterface.BUTTON_POSITIVE);
        Intent home = nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The pending flag records that a chooser trip is under way, so the redirect activity can
        // tell the pick apart from a normal home press.
        assertEquals(Boolean.TRUE, MyApplication.getInstance().getHomeChooserPending());
        // MainActivity is stopped as it would be while the system chooser covers it.
        mainCtl.pause().stop();

        // The user picks this app: the redirect activity hands the result back to MainActivity.
        makeDefault(new ComponentName(app, HomeRedirectActivity.class), Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        // Starting the redirect activity with the same home intent stands for the user picking
        // this app in the chooser.
        Robolectric.buildActivity(HomeRedirectActivity.class, home).setup();
        Intent result = nextStarted();
        assertEquals(MainActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("HomeDefaultResultReady", result.getStringExtra("HomeDefaultActiveResult"));
        assertTrue(QuickTouchPrefs.getHomeExpandEnabled(app));
        // The redirect activity resets the pending flag once it has handed the result over.
        assertEquals(Boolean.FALSE, MyApplication.getInstance().getHomeChooserPending());

        // The result intent is delivered by onNewIntent before restart and resume; MainActivity
        // then opens ChooseHomeActivity.
        mainCtl.newIntent(result).restart().resume();
        assertEquals(ChooseHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homePresses_doubleExpandsPanel_singleStartsChosenLauncher() throws Exception {
        ComponentName chosen = addApp("com.chosen.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        // A saved package and activity name give single presses a fixed target.
        QuickTouchPrefs.setHomeAppPkgName(app, chosen.getPackageName());
        QuickTouchPrefs.setHomeAppActName(app, chosen.getClassName());
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        Intent press = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() delivers the first press through onCreate.
        ActivityController<HomeRedirectActivity> ctl = Robolectric.buildActivity(HomeRedirectActivity.class, press).setup();

        // This second press arrives with no clock advance after the first, so it counts as a
        // double press and broadcasts at once.
        ctl.newIntent(press);
        assertTrue(broadcastSent(EXPAND_PANEL));
        // Advancing 300 ms shows that no launcher start is queued behind a double press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(nextStarted());

        shadowOf(app).clearBroadcastIntents();
        ctl.newIntent(press);
        // A lone press waits: at 199 ms nothing has started, and at 200 ms the saved launcher
        // starts. The single-press delay is therefore exactly 200 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(chosen, nextStarted().getComponent());
        assertFalse(broadcastSent(EXPAND_PANEL));
        // The redirect activity sends its own task back after handing off to the launcher.
        assertTrue(shadowOf(ctl.get()).isTaskMovedToBack());
    }

    @Test
    public void homePress_withNoSavedLauncher_startsTheOtherLauncher() throws Exception {
        // With no saved launcher, the only other registered home app is chosen, and
        // HomeSearchLauncher records it as the home item.
        ComponentName other = addApp("com.zz.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        Intent press = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Robolectric.buildActivity(HomeRedirectActivity.class, press).setup();
        // The same 200 ms single-press delay applies before the fallback launcher starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(other, nextStarted().getComponent());
        assertEquals("com.zz.launcher", HomeSearchLauncher.getInstance(app).getHomeItem().packageName);
    }

    @Test
    public void searchExpandSwitch_followsCurrentDefaultAssist() throws Exception {
        // Toggle 5 is the search row; a foreign default assist app is preferred here.
        ComponentName other = addApp("com.other.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        makeDefault(other, Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();

        // Another search app is default: it is stored and the user is asked to clear it.
        clickToggle(main, 5);
        assertFalse(QuickTouchPrefs.getSearchExpandEnabled(app));
        assertEquals("com.other.search", QuickTouchPrefs.getSearchAppPkgName(app));
        shadowOf(app).clearNextStartedActivities();
        // The search flow reuses the dialog tag "clearDefaultHomeDialog".
        click(dialog(main, "clearDefaultHomeDialog"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("package:com.other.search", nextStarted().getDataString());

        // Back from the settings with no default chosen: the one-shot check asks to set this app.
        app.getPackageManager().clearPackagePreferredActivities("com.other.search");
        // A second assist app plus chooser mode leave no default once the foreign preference is
        // cleared.
        addApp("com.second.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        pm.setShouldShowActivityChooser(true);
        // The stop-restart cycle stands for returning from the app settings; the check runs on
        // restart and posts the dialog that idle() then commits.
        mainCtl.pause().stop().restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog(main, "setDefaultSearchDialog"));

        // This app is default: search expand turns on and the tip shows.
        makeDefault(new ComponentName(app, SearchRedirectActivity.class), Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        clickToggle(main, 5);
        assertTrue(QuickTouchPrefs.getSearchExpandEnabled(app));
        assertNotNull(dialog(main, "SearchExpandTipDialog"));
    }

    @Test
    public void searchChooserResult_reachesMainActivityAndOpensChooseSearchApp() throws Exception {
        // Two assist apps in chooser mode give "no default", so the toggle asks to set this app.
        addApp("com.a.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        addApp("com.b.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        pm.setShouldShowActivityChooser(true);
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();

        clickToggle(main, 5);
        shadowOf(app).clearNextStartedActivities();
        click(dialog(main, "setDefaultSearchDialog"), DialogInterface.BUTTON_POSITIVE);
        // OK starts an ACTION_ASSIST intent for the system to resolve, marking the assist chooser
        // trip as pending.
        Intent assist = nextStarted();
        assertEquals(Intent.ACTION_ASSIST, assist.getAction());
        assertEquals(Boolean.TRUE, MyApplication.getInstance().getAssistChooserPending());
        mainCtl.pause().stop();

        makeDefault(new ComponentName(app, SearchRedirectActivity.class), Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        // The redirect activity, reached with the assist intent, returns a result intent to
        // MainActivity and clears the pending flag.
        Robolectric.buildActivity(SearchRedirectActivity.class, assist).setup();
        Intent result = nextStarted();
        assertEquals("SearchDefaultResultReady", result.getStringExtra("SearchDefaultActiveResult"));
        assertTrue(QuickTouchPrefs.getSearchExpandEnabled(app));
        assertEquals(Boolean.FALSE, MyApplication.getInstance().getAssistChooserPending());

        // On return, MainActivity opens the screen for choosing which search app to forward to.
        mainCtl.newIntent(result).restart().resume();
        assertEquals(ChooseSearchAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchPress_expandsPanelAfter300ms_orStartsChosenSearchAppWhenPanelOff() throws Exception {
        ComponentName chosen = addApp("com.chosen.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        QuickTouchPrefs.setSearchAppPkgName(app, chosen.getPackageName());
        QuickTouchPrefs.setSearchAppActName(app, chosen.getClassName());
        QuickTouchPrefs.setSearchExpandEnabled(app, true);
        // A plain ACTION_ASSIST with no category, as a search key would send.
        Intent press = new Intent(Intent.ACTION_ASSIST);
        ActivityController<SearchRedirectActivity> ctl = Robolectric.buildActivity(SearchRedirectActivity.class, press).setup();
        // The first press, from setup, expands the panel after 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(broadcastSent(EXPAND_PANEL));

        shadowOf(app).clearBroadcastIntents();
        ctl.newIntent(press);
        // The delay is exact: at 299 ms no broadcast has gone out, and the next millisecond sends
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertFalse(broadcastSent(EXPAND_PANEL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(broadcastSent(EXPAND_PANEL));
        // Expanding the panel starts no activity.
        assertNull(nextStarted());

        // With the control panel off there is no delay: the press immediately starts the saved
        // search app with ACTION_ASSIST, addressed to its component.
        QuickTouchPrefs.setControlPanelEnabled(app, false);
        ctl.newIntent(press);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_ASSIST, started.getAction());
        assertEquals(chosen, started.getComponent());
    }

    @Test
    public void choosingLauncherOrSearchApp_savesIt() throws Exception {
        addApp("com.a.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        addApp("com.b.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        // A prior choice of com.a is stored so that switching to com.b is observable.
        QuickTouchPrefs.setHomeAppPkgName(app, "com.a.launcher");
        ChooseHomeActivity home = Robolectric.buildActivity(ChooseHomeActivity.class).setup().get();
        pick(home.appList, home.findViewById(R.id.tlv_choose_app_name), "com.b.launcher");
        // The title's right button saves the picked entry to prefs and MyApplication, then
        // finishes the screen.
        home.findViewById(R.id.th_btn_title_right_button).performClick();
        assertEquals("com.b.launcher", QuickTouchPrefs.getHomeAppPkgName(app));
        assertEquals("com.b.launcher.Main", QuickTouchPrefs.getHomeAppActName(app));
        assertEquals("com.b.launcher", MyApplication.getInstance().getHomeTarget().packageName);
        assertTrue(home.isFinishing());

        // The search chooser starts with nothing stored and saves com.b the same way.
        addApp("com.a.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        addApp("com.b.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        ChooseSearchAppActivity search = Robolectric.buildActivity(ChooseSearchAppActivity.class).setup().get();
        pick(search.appList, search.findViewById(R.id.tlv_choose_app_name), "com.b.search");
        search.findViewById(R.id.th_btn_title_right_button).performClick();
        assertEquals("com.b.search", QuickTouchPrefs.getSearchAppPkgName(app));
        assertEquals("com.b.search.Main", QuickTouchPrefs.getSearchAppActName(app));
        assertEquals("com.b.search", MyApplication.getInstance().getAssistTarget().packageName);
    }

    /**
     * The raw List is indexed to find the entry for pkg. The view in list whose id equals that
     * index is clicked, so row ids are taken to match list positions. A package that is absent
     * clicks nothing.
     */
    private static void pick(java.util.List apps, View list, String pkg) {
        for (int i = 0; i < apps.size(); i++) {
            if (pkg.equals(((LaunchTarget) apps.get(i)).packageName)) {
                list.findViewById(i).performClick();
            }
        }
    }

    @Test
    public void hideMyself_sendsRedirectActivitiesBack() {
        // Both features are enabled so each redirect activity stays in front after setup.
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        QuickTouchPrefs.setSearchExpandEnabled(app, true);
        HomeRedirectActivity home = Robolectric.buildActivity(HomeRedirectActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        SearchRedirectActivity search = Robolectric.buildActivity(SearchRedirectActivity.class,
                new Intent(Intent.ACTION_ASSIST)).setup().get();
        assertFalse(shadowOf(home).isTaskMovedToBack());
        assertFalse(shadowOf(search).isTaskMovedToBack());

        // One HIDE_MYSELF broadcast must reach both redirect activities.
        app.sendBroadcast(new Intent("com.welvelix.intent.action.HIDE_MYSELF"));
        // Idling delivers the broadcast to the registered receivers.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertTrue(shadowOf(search).isTaskMovedToBack());
    }

    @Test
    public void expandOnButDefaultsLost_mainScreenAsksAndNoTurnsExpandOff() throws Exception {
        // Home expand is on while a foreign launcher is default, and search expand is on while
        // assist resolution shows a chooser; both saved defaults are lost.
        ComponentName other = addApp("com.other.launcher", Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        makeDefault(other, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
        addApp("com.a.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        addApp("com.b.search", Intent.ACTION_ASSIST, Intent.CATEGORY_DEFAULT);
        pm.setShouldShowActivityChooser(true);
        QuickTouchPrefs.setHomeExpandEnabled(app, true);
        QuickTouchPrefs.setSearchExpandEnabled(app, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Home is asked first; declining turns home expand off and goes on to the search check.
        assertNull(dialog(main, "EnabledDefaultSearchNotSetDialog"));
        click(dialog(main, "DefaultHomeChangedDialog"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(QuickTouchPrefs.getHomeExpandEnabled(app));
        // The negative button of each dialog switches its own feature off.
        click(dialog(main, "EnabledDefaultSearchNotSetDialog"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(QuickTouchPrefs.getSearchExpandEnabled(app));
    }
}
