package com.welvelix.quicktouch.ui;

import android.widget.SeekBar;

import com.welvelix.quicktouch.widget.HiddenTouchBar;

/**
 * Maps the seek bar to the hidden bar's location, offset by one unit height.
 */
final class HotspotOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    final HotspotSettingActivity activity;

    HotspotOffsetSeekListener(HotspotSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress 0 places the bar at one unit height, never lower. Example: unit height 40
            // and progress 25 give location 65.
            int minPosition = HiddenTouchBar.getUnitHeight(activity.appContext);
            int location = minPosition + progress;
            HiddenTouchBar.setLocation(activity.appContext, location);
            // Only user drags store a location, and each change notifies the activity at once.
            activity.notifyHiddenBarChanged();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.notifyHiddenBarChanged();
    }
}
