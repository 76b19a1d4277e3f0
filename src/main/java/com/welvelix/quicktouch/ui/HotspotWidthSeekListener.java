/*
 * Maps the seek bar position to a hidden touch bar scale and stores it through
 * HiddenTouchBar.setScale with the application context. It then asks the settings activity to
 * refresh, and releasing the thumb triggers one more refresh.
 */
package com.welvelix.quicktouch.ui;

import android.widget.SeekBar;

import com.welvelix.quicktouch.widget.HiddenTouchBar;

final class HotspotWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

    final HotspotSettingActivity activity;

    HotspotWidthSeekListener(HotspotSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The mapping is linear. Progress 0 gives the base width percent, progress 50 adds
            // half the extend percent, and progress 100 adds all of it. Changes made in code
            // rather than by the user are skipped by the fromUser check.
            float scale = HiddenTouchBar.getBaseWidthPercent() + (progress / 100f) * HiddenTouchBar.getExtendWidthPercent();
            HiddenTouchBar.setScale(activity.getApplicationContext(), scale);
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
