package com.welvelix.quicktouch.ui;

import com.welvelix.common.widget.OnConfirmListener;

/**
 * Passes the confirm callback to the activity's static onConfirm hook.
 */
final class SystemTogglesConfirmListener implements OnConfirmListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesConfirmListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		SystemTogglesConfigActivity.onConfirm(activity);
	} 
}
