/*
 * Cycles the phone's ringer mode from normal to vibrate to silent and back to normal, showing a
 * different icon for each mode instead of a selected state.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.welvelix.quicktouch.R;

public class RingerModeToggle extends IntStateToggle {
    public RingerModeToggle(ImageView iv) {
        super(iv);
    }

    /**
     * Silent and vibrate each get their own icon, and any other mode value gets the normal icon.
     */
    private int iconForMode() {
        int iconId = R.drawable.selector_ic_ringer_normal;
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            iconId = R.drawable.selector_ic_ringer_silent;
        }

        if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            iconId = R.drawable.selector_ic_ringer_vibration;
        }
        return iconId;
    }

    private static int readRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    @Override
    public final int toggle(Context context){
        // The current mode is read from AudioManager rather than the cached field, so changes made
        // outside the app count before the next step is chosen.
        this.mode = readRingerMode(context);
        int newMode = AudioManager.RINGER_MODE_NORMAL;
        // case loud -> vibrate -> mute -> loud
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            newMode = AudioManager.RINGER_MODE_VIBRATE;
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            newMode = AudioManager.RINGER_MODE_SILENT;
        } else {
            // Silent and any unrecognised mode both lead back to normal.
            newMode = AudioManager.RINGER_MODE_NORMAL;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(newMode);

        this.mode = newMode;
        icon.setImageResource(iconForMode());

        // always return 1 (on) for ringer mode switch
        return 1;
    }

    @Override
    public final void refresh(Context context) {
        // Re-reads the system mode and redraws the icon without changing the setting.
        this.mode = readRingerMode(context);
        icon.setImageResource(iconForMode());
    }
}
