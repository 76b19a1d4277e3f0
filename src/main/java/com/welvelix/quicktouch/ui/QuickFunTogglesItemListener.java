package com.welvelix.quicktouch.ui;

import com.welvelix.common.thinklist.OnToggleButtonClickListener;

final class QuickFunTogglesItemListener implements OnToggleButtonClickListener {
	final QuickFunTogglesConfigActivity activity;
	
	QuickFunTogglesItemListener(QuickFunTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onBeforeToggle(int itemId, boolean checked){
		// Only item 0 being switched on is intercepted; returning false there vetoes the toggle,
		// and every other change goes through.
		boolean result = true;
		switch(itemId){
		case 0:
			if(!checked){
				activity.enableScreenLock();
				result = false;
			}
			break;
		default:
			break;			
		}
		return result;
	}
	
	@Override
	public final void onToggled(int itemId, boolean checked){
		// Reacts only to item 0 being switched off.
		switch(itemId){
		case 0:
			if(!checked){
				activity.disableScreenLock();
			}
			break;
		default:
			break;			
		}
	}

}
