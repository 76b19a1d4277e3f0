/*
 * Maps the checked radio button to an align type and, only when that differs from the stored
 * preference, saves it and tells the activity the hidden bar changed.
 */
package com.welvelix.quicktouch.ui;

import android.widget.RadioGroup;

import com.welvelix.quicktouch.QuickTouchPrefs;

final class HotspotModeChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final HotspotSettingActivity activity;

	HotspotModeChangeListener(HotspotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int type = HotspotSettingActivity.getAlignType(checkedId);
		// Comparing first avoids a write and a notification when the same mode is checked again.
		if (type != QuickTouchPrefs.getHiddenTouchBarAlignType(activity.appContext)) {
			QuickTouchPrefs.setHiddenTouchBarAlignType(activity.appContext, type);
			activity.notifyHiddenBarChanged();
		}
	}

}
