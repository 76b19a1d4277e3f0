/*
 * Exercises SystemTogglesConfigActivity, which edits the ordered list of toggles shown on the
 * floating panel. Results are checked in three places: the enabled grid, the comma-separated id
 * list in QuickTouchPrefs, and the toggle objects bound to FloatTouchService's slots, which are
 * read by reflection. A long-press enters an edit mode where dragging reorders cells and delete
 * buttons remove them, but only Save writes the preference and rebinds the panel. Back first
 * discards the edits, and only a second Back leaves. Tapping an available toggle stores it at
 * once, without Save.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.welvelix.quicktouch.HomeSearchLauncher;
import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.service.FloatTouchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemTogglesConfigActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FloatTouchService service;
    private SystemTogglesConfigActivity activity;
    private GridView enabled;

    @Before
    public void startPanelAndScreen() {
        // The singleton keeps the first test's application; each test has its own.
        ReflectionHelpers.setStaticField(HomeSearchLauncher.class, "instance", null);
        // get() keeps the service instance so that panelOrder can read its private slot list.
        service = Robolectric.buildService(FloatTouchService.class).create().startCommand(0, 1).get();
        activity = Robolectric.buildActivity(SystemTogglesConfigActivity.class).setup().get();
        idle();
        enabled = (GridView) activity.findViewById(R.id.enabled_toggles_grid);
    }

    private static void idle() {
        // Unlike a plain idle(), this moves the clock forward by 100 ms, so posts delayed up to
        // that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The toggle classes bound to the running panel's slots, in slot order. */
    private String panelOrder() {
        StringBuilder sb = new StringBuilder();
        // Reads the private field by name through a raw List; renaming it breaks this helper only
        // when the test runs, not at compile time.
        for (Object slot : (List) ReflectionHelpers.getField(service, "toggleViews")) {
            Object tag = ((View) slot).findViewById(R.id.toggle_action_common).getTag();
            // Slots with no tag are skipped; every name ends with a comma, so two bound slots give
            // "WifiToggle,GpsToggle,".
            if (tag != null) sb.append(tag.getClass().getSimpleName()).append(',');
        }
        return sb.toString();
    }

    private void touch(long downTime, int action, int position) {
        // getChildAt indexes the visible children, so it matches the adapter position only while
        // position 0 is the first visible cell.
        View over = enabled.getChildAt(position);
        // The point is the cell's centre in grid coordinates; all events of a gesture share
        // downTime so the grid treats them as one gesture.
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                (over.getLeft() + over.getRight()) / 2f, (over.getTop() + over.getBottom()) / 2f, 0);
        enabled.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Long-presses the cell at from (edit mode) and drags it onto the cell at to. */
    private void longPressAndDrag(int from, int to) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, from);
        // Holding the finger down for twice the long-press timeout lets the pending long-press
        // fire and enter edit mode before the move; with a 500 ms timeout the clock advances 1000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        touch(down, MotionEvent.ACTION_MOVE, to);
        touch(down, MotionEvent.ACTION_UP, to);
        idle();
    }

    private void delete(int position) {
        enabled.getChildAt(position).findViewById(R.id.toggle_delete).performClick();
        idle();
    }

    @Test
    public void tappingAnAvailableToggleAddsItToThePanel() {
        GridView available = (GridView) activity.findViewById(R.id.available_toggles_grid);
        // One toggle is available at the start, beside the seven stored ids
        // 101,102,103,104,105,108,106.
        assertEquals(1, available.getCount());
        available.performItemClick(available.getChildAt(0), 0, 0);
        idle();
        // The tapped toggle's id 107 is appended after the seven and stored at once.
        assertEquals("101,102,103,104,105,108,106,107,", QuickTouchPrefs.getSortedToggleIds(app));
        assertTrue(panelOrder().endsWith("BluetoothToggle,SyncToggle,"));
        assertEquals(8, enabled.getCount());
        // INVISIBLE rather than GONE, so the empty section still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.available_toggles_section).getVisibility());
    }

    @Test
    public void editReorderDeleteAndSaveReachThePanel() {
        View save = activity.findViewById(R.id.th_btn_title_right_button);
        // Dragging cell 0 onto 2 gives 102,103,101,104,105,108,106 in the grid only.
        longPressAndDrag(0, 2);
        assertEquals(View.VISIBLE, save.getVisibility());
        delete(0);
        assertEquals(6, enabled.getCount());
        delete(0);
        // The second delete is refused and the count stays 6, with the warning naming 6 as the
        // minimum.
        assertEquals(6, enabled.getCount());
        assertEquals(activity.getString(R.string.toast_text_min_toggle_warn, 6), ShadowToast.getTextOfLatestToast());
        // Nothing is stored before Save.
        assertEquals("101,102,103,104,105,108,106,", QuickTouchPrefs.getSortedToggleIds(app));

        save.performClick();
        idle();
        // Deleting 102 from the dragged order leaves 103,101,104,105,108,106, which is what Save
        // stores.
        assertEquals("103,101,104,105,108,106,", QuickTouchPrefs.getSortedToggleIds(app));
        // Traced against the ids, 103 is GpsToggle, 101 AirplaneAction, 104 WifiToggle, 105
        // MobileNetworkToggle, 108 RingerModeToggle and 106 BluetoothToggle.
        assertEquals("GpsToggle,AirplaneAction,WifiToggle,MobileNetworkToggle,RingerModeToggle,BluetoothToggle,", panelOrder());
        assertEquals(View.GONE, save.getVisibility());
        // The deleted 102 rejoins 107 in the available grid, which makes two.
        assertEquals(2, ((GridView) activity.findViewById(R.id.available_toggles_grid)).getCount());
    }

    @Test
    public void backInEditModeDiscardsThenLeaves() {
        longPressAndDrag(0, 1);
        delete(0);
        activity.onBackPressed();
        idle();
        // The first Back only leaves edit mode: the activity is not finishing, the grid returns to
        // the seven stored toggles, Save is hidden and nothing has been written.
        assertFalse(activity.isFinishing());
        assertEquals(7, enabled.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.th_btn_title_right_button).getVisibility());
        assertEquals("101,102,103,104,105,108,106,", QuickTouchPrefs.getSortedToggleIds(app));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
