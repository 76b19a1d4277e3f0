/*
 * Connects a SeekBar to the hidden touch bar's stored height through HiddenTouchBar. It reads the
 * activity's appContext and notifies the activity of changes.
 */
package com.welvelix.quicktouch.ui;

import android.widget.SeekBar;

import com.welvelix.quicktouch.widget.HiddenTouchBar;

/**
 * Maps the seek bar to the hidden bar's height, offset by the lowest bar height.
 */
final class HotspotHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

    final HotspotSettingActivity activity;

    HotspotHeightSeekListener(HotspotSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, such as the bar's starting position, arrives with fromUser false
        // and leaves the stored height alone.
        if (fromUser) {
            // Progress 0 places the bar at the lowest height, never lower. Example: lowest height 40
            // and progress 25 give height 65.
            int minHeight = HiddenTouchBar.getMinBarHeight(activity.appContext);
            int barHeight = minHeight + progress;
            HiddenTouchBar.setBarHeight(activity.appContext, barHeight);
            // Only user drags store a height, and each change notifies the activity at once.
            activity.notifyHiddenBarChanged();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb notifies once more, even when the progress did not change.
        activity.notifyHiddenBarChanged();
    }
}
