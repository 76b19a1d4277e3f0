/*
 * Builds a three-column grid of four items and logs both the long-press confirm callback and the
 * reorder callback. It presses the first cell, waits past the long-press timeout, moves onto the
 * third cell and lifts. The log must show the confirm first and then a single move from 0 to 2.
 */
package com.welvelix.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DragSortGridViewTest {
    @Test
    public void longPressThenDragReportsReorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DragSortGridView grid = new DragSortGridView(activity, null);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c", "d"}));
        final StringBuilder log = new StringBuilder();
        grid.setOnDragItemLongClickListener(() -> log.append("confirm;"));
        grid.setOnReorderingListener((from, to) -> log.append(from).append("->").append(to).append(";"));
        activity.setContentView(grid);
        // Lets layout run so the child cells have positions.
        shadowOf(Looper.getMainLooper()).idle();

        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, first);
        // Twice the timeout, so the long-press callback has run before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        touch(grid, down, MotionEvent.ACTION_MOVE, third);
        touch(grid, down, MotionEvent.ACTION_UP, third);

        assertEquals("confirm;0->2;", log.toString());
    }

    /**
     * Touches the centre of a cell; child bounds are in the grid's coordinates, which is what
     * dispatchTouchEvent expects.
     */
    private static void touch(View grid, long downTime, int action, View over) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                (over.getLeft() + over.getRight()) / 2f, (over.getTop() + over.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(ev);
        // Returns the event to the pool once it has been dispatched.
        ev.recycle();
    }
}
