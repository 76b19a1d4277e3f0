package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Reloads the activity's settings on every click, with no other state checks.
 */
final class MainRefreshClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.refreshSettings();
    }
}
