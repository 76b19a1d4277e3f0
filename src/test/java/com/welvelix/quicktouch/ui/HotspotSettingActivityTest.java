/*
 * Robolectric test of HotspotSettingActivity against a running FloatTouchService. Starting the
 * service adds a HiddenTouchBar strip to the window manager, and the test finds it among the
 * shadow window manager's views. The test then changes the alignment radio and the width and
 * height seek bars. It checks that each change is stored in QuickTouchPrefs and applied to the
 * strip's window layout params. It also checks the strip's background highlight while the screen
 * is resumed and after it pauses.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.welvelix.quicktouch.QuickTouchPrefs;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.service.FloatTouchService;
import com.welvelix.quicktouch.widget.HiddenTouchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HotspotSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Drains the main looper so posted work and broadcasts between service and activity take
        // effect before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pressRight(SeekBar bar) {
        // A real key-down moves the bar by one key step as a user would, so the activity's change
        // listener runs.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void alignAndSlidersStoreAndUpdateTheRunningStrip() {
        // Type 2 is stored first, so the screen must open with rb_right checked; rb_left later
        // stores 0.
        QuickTouchPrefs.setHiddenTouchBarAlignType(app, 2);
        // Creating and starting the service adds the strip window. A start id of 1 stands for the
        // first start.
        Robolectric.buildService(FloatTouchService.class).create().startCommand(0, 1);
        HiddenTouchBar strip = null;
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The last HiddenTouchBar found is kept; if none is added, strip stays null and the
        // background checks fail.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof HiddenTouchBar) strip = (HiddenTouchBar) v;
        }
        ActivityController<HotspotSettingActivity> controller = Robolectric.buildActivity(HotspotSettingActivity.class).setup();
        HotspotSettingActivity activity = controller.get();
        idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_right)).isChecked());
        // ENTER_HOTSPOT_ACTIVITY highlights the strip while this screen is in front.
        assertEquals(0xA033B5E5, ((ColorDrawable) strip.getBackground()).getColor());

        ((RadioButton) activity.findViewById(R.id.rb_left)).performClick();
        idle();
        assertEquals(0, QuickTouchPrefs.getHiddenTouchBarAlignType(app));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) strip.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, lp.gravity);

        SeekBar width = (SeekBar) activity.findViewById(R.id.sb_hidden_bar_width);
        SeekBar height = (SeekBar) activity.findViewById(R.id.sb_hidden_bar_height);
        int oldWidth = lp.width, oldHeight = lp.height;
        pressRight(width);
        pressRight(height);
        idle();
        // One step from the starting position gives 55. Width maps linearly: base + 0.55 × extend
        // percent of the screen width.
        assertEquals(55, width.getProgress());
        assertEquals(HiddenTouchBar.getBaseWidthPercent() + 0.55f * HiddenTouchBar.getExtendWidthPercent(),
                HiddenTouchBar.getScaledSize(app), 1e-4);
        // Height is the minimum bar height plus the raw progress in pixels.
        assertEquals(HiddenTouchBar.getMinBarHeight(app) + height.getProgress(), HiddenTouchBar.getBarHeight(app));
        lp = (WindowManager.LayoutParams) strip.getLayoutParams();
        // The layout width is the screen width times the scaled fraction, truncated by the int
        // cast.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * HiddenTouchBar.getScaledSize(app)), lp.width);
        assertEquals(HiddenTouchBar.getBarHeight(app), lp.height);
        assertTrue(lp.width > oldWidth && lp.height > oldHeight);

        // Pausing the screen removes the highlight and makes the strip transparent again.
        controller.pause();
        idle();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) strip.getBackground()).getColor());
    }
}
