package com.welvelix.quicktouch.ui;

import com.welvelix.common.widget.OnDragItemLongClickListener;

/**
 * Passes the confirm callback (a long press on the enabled grid) to the activity's enterEditMode.
 */
final class SystemTogglesConfirmListener implements OnDragItemLongClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesConfirmListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm() {
		activity.enterEditMode();
	} 
}
