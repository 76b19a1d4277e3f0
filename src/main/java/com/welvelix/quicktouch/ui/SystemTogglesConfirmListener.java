package com.welvelix.quicktouch.ui;

import com.welvelix.common.widget.OnConfirmListener;

/**
 * Passes the confirm callback (a long press on the enabled grid) to the activity's enterEditMode.
 */
final class SystemTogglesConfirmListener implements OnConfirmListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesConfirmListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		activity.enterEditMode();
	} 
}
