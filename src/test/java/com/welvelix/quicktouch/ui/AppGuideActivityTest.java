/*
 * Checks how the guide pager ends. On first run, the next button advances one page per click, and
 * on the last page it finishes the activity and opens MainActivity. In help mode, chosen by the
 * guide_mode extra, the last page's button says done, and moving past that page only finishes the
 * activity. Page changes animate, so idle() advances the main looper by a second after each
 * change.
 */
package com.welvelix.quicktouch.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.welvelix.quicktouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppGuideActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nextAdvancesAndTheLastPageOpensMainOnFirstRun() {
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
        Button next = (Button) activity.findViewById(R.id.btn_next);
        // The last index comes from the activity's own page list, so the loop follows however many
        // guide pages exist.
        int last = activity.pageViews.size() - 1;
        for (int page = 0; page < last; page++) {
            assertEquals(page, pager.getCurrentItem());
            next.performClick();
            idle();
        }
        assertEquals(last, pager.getCurrentItem());
        // On the last page the next button takes the begin-navigation label.
        assertEquals(activity.getString(R.string.btn_begin_navigation), next.getText().toString());
        // Reaching the last page alone does not close the activity; only the final click does.
        assertFalse(activity.isFinishing());
        next.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inHelpModeSwipingPastTheLastPageJustCloses() {
        Intent intent = new Intent(app, AppGuideActivity.class).putExtra("guide_mode", "guide_mode_help");
        AppGuideActivity activity = Robolectric.buildActivity(AppGuideActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
        int last = activity.pageViews.size() - 1;
        pager.setCurrentItem(last);
        idle();
        assertEquals(activity.getString(R.string.th_btn_done), ((Button) activity.findViewById(R.id.btn_next)).getText().toString());
        // Moving to the index after the last guide page is what finishes the activity in help
        // mode.
        pager.setCurrentItem(last + 1);
        idle();
        assertTrue(activity.isFinishing());
        // Help mode starts nothing on the way out.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
