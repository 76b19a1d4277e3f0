/*
 * Runnable that RetainedStateActivity.onResume posts to a Handler when a result is pending, so it
 * runs after onResume has returned.
 */
package com.welvelix.common;

import android.content.Intent;

final class PendingResultDispatcher implements Runnable {
    final RetainedStateActivity activity;
    
    PendingResultDispatcher(RetainedStateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        ResultCallback listener = activity.pendingResult.listener;
        int requestCode = activity.pendingResult.requestCode;
        int resultCode = activity.pendingResult.resultCode;
        Intent data = activity.pendingResult.data;
        
        // Clearing the field stops later resumes from posting another dispatcher for the same
        // result.
        activity.pendingResult = null;
    }
}
