/*
 * Toggles the control panel from the start button. When the stored flag says the panel is off, it
 * enables it and then picks which start-up tips to show from stored preferences. When the flag
 * says it is on, it only disables it.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

import com.welvelix.quicktouch.QuickTouchPrefs;

final class MainStartClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    
    MainStartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isRunning = QuickTouchPrefs.getControlPanelEnabled(activity);
        if (!isRunning) {
            MainActivity.enableControlPanel(activity);
            boolean hideHotspot = QuickTouchPrefs.getHideHotspot(activity.appContext);
            boolean homeDoubleClick = QuickTouchPrefs.getHomeExpandEnabled(activity.appContext);
            boolean searchDoubleClick = QuickTouchPrefs.getSearchExpandEnabled(activity.appContext);
            // Tips can stack. With home expand on, search expand off and the hotspot hidden, both
            // the home tip and the swipe tip are shown if their show flags are set.
            if (homeDoubleClick && hideHotspot && QuickTouchPrefs.getShowHomeExpandTip(activity.appContext)) {
                DoubleHomeKeyOnStartTipDialog.newInstance().show(activity.getSupportFragmentManager(), "homeExpandTipOnStartDialog");
            }
            if (searchDoubleClick && hideHotspot) {
                if (QuickTouchPrefs.getShowSearchExpandTip(activity.appContext)) {
                    SearchExpandOnStartTipDialog.newInstance().show(activity.getSupportFragmentManager(), "searchExpandTipOnStartDialog");
                }
            } else {
                // This branch runs whenever search expand is off or the hotspot is not hidden.
                // With both of those set but the search tip flag cleared, no tip is shown here.
                if (QuickTouchPrefs.getShowSwipeExpandTip(activity.appContext)) {
                    SwipeExpandTipDialog.newInstance().show(activity.getSupportFragmentManager(), "swipeExpandTipDialog");
                }
            }
        } else {
            MainActivity.disableControlPanel(activity);
        }
    }
    
}
