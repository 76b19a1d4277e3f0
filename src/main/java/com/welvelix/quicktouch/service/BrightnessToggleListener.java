/*
 * Toggles automatic brightness from a check box click. It flips the box's shown state, writes the
 * new mode to the system and sets the setting panel's window brightness to match. It then disables
 * and fades the manual brightness row while automatic mode is on, and restores it when automatic
 * mode is off.
 */
package com.welvelix.quicktouch.service;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.ui2.BrightnessUtils;

final class BrightnessToggleListener implements View.OnClickListener {
	private final CheckBox checkBox;
	final FloatTouchService service;
	private final SeekBar seekBar;

	BrightnessToggleListener(FloatTouchService service, CheckBox checkBox, SeekBar seekBar) {
		this.service = service;
		this.checkBox = checkBox;
		this.seekBar = seekBar;
	}

	@Override
	public final void onClick(View v) {
		// The box is read before it is updated, so the new state is the inverse of what it showed.
		final boolean isEnable = !checkBox.isChecked();

		// switch automatic brightness
		BrightnessUtils.setAutoBrightness(v.getContext(), isEnable);
		checkBox.setChecked(isEnable);

		// do brightness setting
		final int currentBrightness = BrightnessUtils.getBrightness(service.context);
		if(isEnable) {
			BrightnessUtils.setWindowBrightness(service.context, service.settingPanel.getPanelView(), service.settingPanel.getLayoutParams(), -1);
		} else {
			// In manual mode the current system brightness is raised to at least brightnessStep; a
			// stored 0 is applied as brightnessStep.
			BrightnessUtils.setWindowBrightness(service.context, service.settingPanel.getPanelView(), service.settingPanel.getLayoutParams(), currentBrightness < BrightnessUtils.brightnessStep ? BrightnessUtils.brightnessStep : currentBrightness);
		}
		// update brightness seek bar
		seekBar.setEnabled(!isEnable);
		if(isEnable) {
			// Fill-after keeps the row at half alpha after the 300 ms fade, and the else branch
			// fades it back to full.
			final Animation anim = new AlphaAnimation(1.0f, 0.5f);
			anim.setDuration(300);
			anim.setFillAfter(true);
			service.settingPanel.getPanelView().findViewById(R.id.ll_screen_brightness_volume).startAnimation(anim);
		} else {
			final Animation anim = new AlphaAnimation(0.5f, 1.0f);
			anim.setDuration(300);
			anim.setFillAfter(true);
			service.settingPanel.getPanelView().findViewById(R.id.ll_screen_brightness_volume).startAnimation(anim);
		}
	}
}
