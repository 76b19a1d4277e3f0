/*
 * Runs the ShortcutToggle stored as the clicked view's tag and then collapses the setting panel.
 * Views tagged with anything else, or untagged, are ignored.
 */
package com.welvelix.quicktouch.service;

import android.view.View;

import com.welvelix.quicktouch.toggle.ShortcutToggle;

final class TagActionClickListener implements View.OnClickListener {
	final FloatTouchService service;

	TagActionClickListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		if(v.getTag() instanceof ShortcutToggle) {
			final ShortcutToggle toggle = (ShortcutToggle)v.getTag();
			toggle.toggle(service.getApplicationContext());
			service.settingPanel.collapse();
		}
	}
}
