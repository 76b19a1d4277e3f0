/*
 * Builds a vertical pager over three plain pages and records each page it reports as selected.
 * Three upward swipes from page 0 reach 1 and then 2; the third has no page after 2, so nothing is
 * reported. One downward swipe then returns to 1, which gives [1, 2, 1].
 */
package com.welvelix.common.widget.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
    @Test
    public void verticalSwipeSelectsNeighbourPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> pages = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            View page = new View(activity);
            // Clickable pages take the down event themselves, so the swipe exercises the pager's
            // interception of the later moves.
            page.setClickable(true);
            pages.add(page);
        }
        VerticalViewPager pager = new VerticalViewPager(activity, null);
        pager.setAdapter(new ViewPagerAdapter() {
            public int getCount() { return pages.size(); }
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public void destroyItem(ViewGroup container, int position) { container.removeView(pages.get(position)); }
        });
        final List<Integer> selected = new ArrayList<Integer>();
        pager.setOnPageChangeListener(position -> selected.add(position));
        activity.setContentView(pager);
        // Lets layout run so the pager has a height to swipe over.
        shadowOf(Looper.getMainLooper()).idle();

        int h = pager.getHeight();
        // Moves the finger from three quarters to one quarter of the height, an upward swipe that
        // goes to the next page.
        swipe(pager, h * 3 / 4, h / 4);
        swipe(pager, h * 3 / 4, h / 4);
        swipe(pager, h * 3 / 4, h / 4);
        swipe(pager, h / 4, h * 3 / 4);

        assertEquals(List.of(1, 2, 1), selected);
    }

    private static void swipe(View pager, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        // For h = 900, a swipe from 675 to 225 steps through 675, 525, 375 and 225.
        float[] ys = {fromY, (fromY * 2 + toY) / 3, (fromY + toY * 2) / 3, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All four events share one down time and are 10 ms apart, so the 450 px swipe above
            // takes 30 ms.
            MotionEvent ev = MotionEvent.obtain(down, down + i * 10, actions[i], x, ys[i], 0);
            pager.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }
}
