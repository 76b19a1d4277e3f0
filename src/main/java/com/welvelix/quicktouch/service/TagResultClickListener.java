/*
 * Toggles the BooleanStateToggle or IntStateToggle stored as the clicked view's tag. The panel
 * collapses only when the toggle returns -1, so other results keep it open.
 */
package com.welvelix.quicktouch.service;

import android.view.View;

import com.welvelix.quicktouch.toggle.BooleanStateToggle;
import com.welvelix.quicktouch.toggle.IntStateToggle;

final class TagResultClickListener implements View.OnClickListener {
	final FloatTouchService service;

	TagResultClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		if(v.getTag() instanceof BooleanStateToggle) {
			final int newState = ((BooleanStateToggle)v.getTag()).toggle(service.getApplicationContext());
			if(newState == -1) {
				service.settingPanel.collapse();
			}
		}
		// Both checks run in turn, so a tag of both types would be toggled twice.
		if(v.getTag() instanceof IntStateToggle) {
			final int newState = ((IntStateToggle)v.getTag()).toggle(service.getApplicationContext());
			if(newState == -1) {
				service.settingPanel.collapse();
			}
		}
	}
}
