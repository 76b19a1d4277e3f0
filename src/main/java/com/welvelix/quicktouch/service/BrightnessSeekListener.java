/*
 * Applies seek bar changes to screen brightness, both to the setting panel's window and to the
 * system setting, but only for changes the user makes.
 */
package com.welvelix.quicktouch.service;

import android.content.Context;
import android.widget.SeekBar;

import com.welvelix.quicktouch.ui2.BrightnessUtils;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FloatTouchService service;

	BrightnessSeekListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// brightnessStep is added as an offset, so progress 0 gives a brightness of brightnessStep
		// rather than zero.
		final int brightness = progress + BrightnessUtils.brightnessStep;
		// Programmatic setProgress calls report fromUser as false, so they change nothing here.
		if(fromUser) {
			final Context context = service.getApplicationContext();
			// for window layout
			BrightnessUtils.setWindowBrightness(context, service.settingPanel.getPanelView(), service.settingPanel.getLayoutParams(), brightness);
			// for system
			BrightnessUtils.setBrightness(context, brightness);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
