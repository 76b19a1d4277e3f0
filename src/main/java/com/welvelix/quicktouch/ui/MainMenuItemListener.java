/*
 * Sends main menu item ids to MainActivity: 1 opens hotspot settings, 9 quick toggle setup, 4 the
 * home chooser, 8 system toggle setup and 6 the search chooser. Any other id is ignored.
 */
package com.welvelix.quicktouch.ui;

import android.content.Intent;

import com.welvelix.common.thinklist.OnThinkItemClickListener;

final class MainMenuItemListener implements OnThinkItemClickListener {
    
    final MainActivity activity;
    
    MainMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int id) {
        if (id == 1) {
            // Only the hotspot path clears exitBroadcastPending before starting the new screen.
            // The other items leave the flag as it was.
            activity.exitBroadcastPending = false;
            Intent i = new Intent(activity, HotspotSettingActivity.class);
            activity.startActivity(i);
        } else if (id == 9) {
            Intent i = new Intent(activity, QuickFunTogglesConfigActivity.class);
            activity.startActivity(i);
        } else if (id == 4) {
            activity.openHomeChooser();
        } else if (id == 8) {
            Intent i = new Intent(activity, SystemTogglesConfigActivity.class);
            activity.startActivity(i);
        } else if (id == 6) {
            activity.openSearchAppChooser(); 
        }
    }
    
}
