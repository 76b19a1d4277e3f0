package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Opens the About screen on every click, with no other state checks.
 */
final class MainRefreshClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    MainRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.openAbout(activity);
    }
}
