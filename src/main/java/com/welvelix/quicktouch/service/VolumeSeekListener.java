/*
 * Sets the music stream volume to the seek bar's progress when the user drags it; flags 0 means no
 * system volume UI or sound.
 */
package com.welvelix.quicktouch.service;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FloatTouchService service;

	VolumeSeekListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used as the volume index directly, so each bar position maps to the same
		// stream volume index.
		if(fromUser) {
			((AudioManager)seekBar.getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
