/*
 * Counts resumed activities in the ResumeState object, adding one for each resume and removing one
 * for each pause.
 */
package com.welvelix.common.a;

import android.os.Bundle;

import com.welvelix.common.Retainable;
import com.welvelix.common.RetainedStateActivity;

// 通过ResumeState统计当前处于前台的Activity数量。
public abstract class ForegroundTrackingActivity extends RetainedStateActivity implements Retainable {
    private ResumeState tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ResumeState.getInstance();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Tested before the increment, so it is true only on the resume that lifts the count from
        // 0 to 1.
        if (tracker.count == 0 && tracker.pendingAction != null) {
            PendingAction action = tracker.pendingAction;
        }
        tracker.count++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.count--;
        // Tested after the decrement, so it is true on the pause that brings the count back to 0.
        if (tracker.count == 0 && tracker.pendingAction != null) {
            PendingAction action = tracker.pendingAction;
        }
    }
}
