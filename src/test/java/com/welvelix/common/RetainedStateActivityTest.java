/*
 * Starts a task whose background work waits on a latch, then recreates its activity while the task
 * is still blocked. It then releases the latch, waits for the result and drains the main looper.
 * The task's activityRef must then point at the new activity, not the destroyed one.
 */
package com.welvelix.common;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class RetainedStateActivityTest {
    static class GatedTask extends Task {
        final CountDownLatch gate = new CountDownLatch(1);
        FragmentActivity finishedOn;

        GatedTask(FragmentActivity activity) {
            super("gated", activity);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Blocks until the test counts down, so the task is still running across the
                // recreate.
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before the method returns null.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Records which activity the task saw when it finished.
            finishedOn = activityRef.get();
        }
    }

    @Test
    public void runningTaskReachesTheRecreatedActivity() throws Exception {
        ActivityController<RetainedStateActivity> controller =
                Robolectric.buildActivity(RetainedStateActivity.class).setup();
        RetainedStateActivity first = controller.get();
        GatedTask task = new GatedTask(first);
        task.start();

        controller.recreate();
        // Released only after recreate, so the task's result arrives after the new activity
        // exists.
        task.gate.countDown();
        task.get();
        // Lets anything posted to the main looper, such as onPostExecute, run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(first, controller.get());
        assertSame(controller.get(), task.finishedOn);
    }
}
