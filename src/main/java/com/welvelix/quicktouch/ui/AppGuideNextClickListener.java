package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Advances the guide one page per click. On the last page it calls finishGuide instead. A
 * null pager makes the click do nothing.
 */
final class AppGuideNextClickListener implements View.OnClickListener {

    final AppGuideActivity activity;
    
    AppGuideNextClickListener(AppGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.guidePager != null) {
            int currentPage = activity.guidePager.getCurrentItem();
            // Example: with 3 pages, indices 0 and 1 advance, and index 2 ends the guide.
            if (currentPage < (activity.pageViews.size() - 1)) {
                activity.guidePager.setCurrentItem(currentPage + 1);
            } else {
                activity.finishGuide();
            }
        }
    }
    
}
