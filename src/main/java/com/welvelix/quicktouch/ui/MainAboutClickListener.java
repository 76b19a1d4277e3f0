/*
 * Holds the MainActivity given at construction and hands every click to the static
 * MainActivity.openAbout with it; the clicked view is never read.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Opens the About screen on every click, with no other state checks.
 */
final class MainAboutClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    MainAboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.openAbout(activity);
    }
}
