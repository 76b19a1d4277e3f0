/*
 * Passes toggle list callbacks to MainActivity. onBeforeToggle returns the host's boolean for ids
 * 3, 5, 7 and 8 and true for every other id. onToggled refreshes the settings items after 3 and 5,
 * the hotspot arrow after 2, and hotspot hiding after 8.
 */
package com.welvelix.quicktouch.ui;

import com.welvelix.common.thinklist.OnToggleButtonClickListener;

final class MainToggleStateListener implements OnToggleButtonClickListener {

    final MainActivity activity;
    
    MainToggleStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onBeforeToggle(int id, boolean newState) {
        switch (id) {
            case 3: {
                return activity.applyHomeExpand();
            }
            case 5: {
                return activity.applySearchExpand();
            }
            case 7: {
                return MainActivity.toggleNotificationBar(activity);
            }
            case 8: {
                // Id 8 applies nothing here; the answer depends only on whether some expand mode
                // is enabled. The actual change happens later in onToggled through
                // toggleHideHotspot.
                return activity.isAnyExpandEnabled();
            }
        }
        return true;
    }

    @Override
    public final void onToggled(int id, boolean isEnabled) {
        switch (id) {
            case 2: {
                activity.toggleHotspotArrow();
                break;
            }
            case 3: {
                activity.refreshSettingsItems();
                break;
            }
            case 5: {
                activity.refreshSettingsItems();
                break;
            }
            case 8: {
                activity.toggleHideHotspot();
                break;
            }
        }
    }
    
}
