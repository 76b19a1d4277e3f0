/*
 * Tests the app launcher screen against a fake package manager that holds twelve installed apps,
 * one of them flagged as system. setUp writes a small file per package as its base.apk and
 * registers a launcher activity for it, so listing, sharing and backup all work with real paths
 * and bytes. The tests cover the sorted all-apps list and its letter sections, the side ruler and
 * the pinned header, tab switching and the recent list, the context-menu intents, and apk backup
 * to external storage. AsyncTasks run inline, and idle() drains the main looper so their results
 * reach the list before the asserts.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.widget.PinnedHeaderListView;
import com.welvelix.quicktouch.widget.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Tasks run inline; their results arrive on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The labels are unsorted and include one non-Latin label, which the expected order places
        // in section B between Apple and Banana.
        String[] labels = {"Zebra", "Apple", "百度", "Banana", "Cherry", "Date", "Fig", "Grape",
                "Kiwi", "Lemon", "Mango", "Olive"};
        for (int i = 0; i < labels.length; i++) {
            // Only Banana carries the system flag, so the system tab lists just that app.
            install("com.example.app" + i, labels[i], labels[i].equals("Banana"));
        }
    }

    private void install(String pkg, String label, boolean system) throws Exception {
        // Current Android names every installed package file base.apk, in a folder of its own.
        File apk = new File(new File(app.getFilesDir(), pkg), "base.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        // The bytes include the label, so each apk's content differs and a backup copy can be
        // matched to its own source.
        out.write(("apk of " + label).getBytes("UTF-8"));
        out.close();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // Both directory fields get the same path; the share and backup checks read
        // publicSourceDir.
        ai.sourceDir = ai.publicSourceDir = apk.getPath();
        ai.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        // Installing registers the package, and the launcher activity added next makes it answer
        // MAIN/LAUNCHER queries.
        shadowOf(app.getPackageManager()).installPackage(pi);
        addLauncherActivity(ai, "Main", label);
    }

    private void addLauncherActivity(ApplicationInfo ai, String className, String label) {
        ComponentName component = new ComponentName(ai.packageName, ai.packageName + "." + className);
        // The returned ActivityInfo is linked to the ApplicationInfo, so the flags and the apk
        // path reach whatever reads the activity.
        ActivityInfo act = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        act.applicationInfo = ai;
        act.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppLaunchActivity start() {
        // setup runs create, start and resume; the idle that follows lets the loading task's
        // result fill the list.
        AppLaunchActivity activity = Robolectric.buildActivity(AppLaunchActivity.class).setup().get();
        idle();
        return activity;
    }

    private static List<String> labels(AppLaunchActivity activity) {
        List<String> labels = new ArrayList<String>();
        // appList is untyped, and its elements are AppInfo.
        for (Object o : activity.appList) {
            labels.add(((AppInfo) o).getLabel());
        }
        return labels;
    }

    private static int positionOf(AppLaunchActivity activity, String label) {
        return labels(activity).indexOf(label);
    }

    private static void click(AppLaunchActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        idle();
    }

    /** Long-presses the row of the given app and picks the item at menuIndex from its context menu. */
    private static void pickMenuItem(AppLaunchActivity activity, String label, int menuIndex) {
        ListView list = activity.appListView;
        int position = positionOf(activity, label);
        // setSelection brings the row on screen. Its child index is the list position minus the
        // first visible position.
        list.setSelection(position);
        idle();
        assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).showContextMenu());
        // The item is picked by index on the context menu dialog's list. As the tests show, 0
        // uninstalls, 1 backs up, 2 shares, 3 opens app details and 4 opens the market page.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, menuIndex, menuIndex);
        idle();
    }

    @Test
    public void allTabListsLauncherAppsSortedInLetterSections() {
        AppLaunchActivity activity = start();

        assertEquals("[Apple, 百度, Banana, Cherry, Date, Fig, Grape, Kiwi, Lemon, Mango, Olive, Zebra]",
                labels(activity).toString());
        assertArrayEquals(new Object[] {"A", "B", "C", "D", "F", "G", "K", "L", "M", "O", "Z"},
                activity.appAdapter.getSections());
        // Section 2 is C, and its first row is Cherry at position 3, after Apple, the non-Latin
        // label and Banana.
        assertEquals(3, activity.appAdapter.getPositionForSection(2));
        // Row 1 shows the non-Latin label, so the list displays it unchanged.
        assertEquals("百度", ((TextView) activity.appListView.getChildAt(1).findViewById(R.id.tv_app_name)).getText());
        assertEquals(View.VISIBLE, activity.rulerView.getVisibility());
    }

    @Test
    public void rulerTouchMovesTheListAndPinnedHeaderFollowsTheFirstRow() throws Exception {
        AppLaunchActivity activity = start();
        RulerView ruler = activity.rulerView;
        // The ruler is split into 27 equal rows. A touch at 3.5 row heights lands in the middle of
        // row 3.
        float rowHeight = ruler.getHeight() / 27f;

        // Row 3 of the ruler is 'C'.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, rowHeight * 3.5f, 0));
        idle();

        // The touch jumps the list to section C's first position, 3, and shows C in the hint view.
        assertEquals(3, activity.appListView.getFirstVisiblePosition());
        assertEquals("C", activity.hintView.getText().toString());
        assertEquals("C", pinnedHeaderText(activity));

        // A scroll by a row and a half brings Date (D) to the top.
        activity.appListView.scrollListBy(activity.appListView.getChildAt(0).getHeight() * 3 / 2);
        assertEquals(4, activity.appListView.getFirstVisiblePosition());
        assertEquals("D", pinnedHeaderText(activity));
    }

    private static String pinnedHeaderText(AppLaunchActivity activity) throws Exception {
        // The pinned header view is a private field of the list, so it is read by reflection.
        Field header = PinnedHeaderListView.class.getDeclaredField("header");
        header.setAccessible(true);
        View pinned = (View) header.get(activity.appListView);
        return ((TextView) pinned.findViewById(R.id.header_text)).getText().toString();
    }

    @Test
    public void tabsSwitchTheListAndALaunchedAppHeadsTheRecentTab() throws Exception {
        // A second launcher activity in Apple's package is recorded beside the first.
        addLauncherActivity(app.getPackageManager().getApplicationInfo("com.example.app1", 0), "Notes", "Apple Notes");
        AppLaunchActivity activity = start();
        click(activity, R.id.indicator_layout_sys_app);
        assertEquals("[Banana]", labels(activity).toString());
        assertEquals(1, activity.appListView.getAdapter().getCount());
        click(activity, R.id.indicator_layout_recent_app);
        // No app has been launched yet, so the recent tab shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_view).getVisibility());
        click(activity, R.id.indicator_layout_all_app);

        for (String label : new String[] {"Zebra", "Apple", "Apple Notes"}) {
            int position = positionOf(activity, label);
            AppInfo info = (AppInfo) activity.appList.get(position);
            // Clicking a row starts that app's component and finishes the activity, so each round
            // builds a new activity.
            activity.appListView.performItemClick(null, position, position);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(new ComponentName(info.getPackageName(), info.getClassName()), started.getComponent());
            assertTrue(activity.isFinishing());
            // The recent list orders by a time stamp in seconds.
            Thread.sleep(1100);
            activity = start();
        }

        click(activity, R.id.indicator_layout_recent_app);
        // The recent list puts the newest launch first. Apple and Apple Notes share a package yet
        // appear as separate entries, so entries are kept per component.
        assertEquals("[Apple Notes, Apple, Zebra]", labels(activity).toString());
    }

    @Test
    public void contextMenuItemsSendTheirIntents() {
        AppLaunchActivity activity = start();
        AppInfo apple = (AppInfo) activity.appList.get(0);
        // The package: URI is the data for both the uninstall intent and the app details intent.
        Uri packageUri = Uri.parse("package:" + apple.getPackageName());

        pickMenuItem(activity, "Apple", 0);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(packageUri, uninstall.getData());

        pickMenuItem(activity, "Apple", 2);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the apk file's URI as its stream extra.
        assertEquals(Uri.fromFile(new File(apple.getActivityInfo().applicationInfo.publicSourceDir)),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        pickMenuItem(activity, "Apple", 3);
        Intent appInfo = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appInfo.getAction());
        assertEquals(packageUri, appInfo.getData());

        pickMenuItem(activity, "Apple", 4);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + apple.getPackageName()), market.getData());
    }

    @Test
    public void backupCopiesTheApkOrShowsTheNoSdcardDialog() throws Exception {
        AppLaunchActivity activity = start();

        // Backup needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both package files are named base.apk; each backup keeps its own copy.
        for (String label : new String[] {"Apple", "Banana"}) {
            pickMenuItem(activity, label, 1);
        }
        String path = null;
        for (String label : new String[] {"Apple", "Banana"}) {
            AppInfo info = (AppInfo) activity.appList.get(positionOf(activity, label));
            File source = new File(info.getActivityInfo().applicationInfo.publicSourceDir);
            // The copy is named after the package, so two source files both called base.apk end up
            // in separate backups.
            path = Environment.getExternalStorageDirectory() + "/app_backup/" + info.getPackageName() + ".apk";
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(path).toPath()));
        }
        // The toast after the last backup names that backup's path.
        assertEquals(activity.getString(R.string.toast_msg_save_apk_ok, path), ShadowToast.getTextOfLatestToast());

        // With storage removed, the backup shows the storageNotExist dialog instead of copying.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pickMenuItem(activity, "Apple", 1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("storageNotExist");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
    }
}
