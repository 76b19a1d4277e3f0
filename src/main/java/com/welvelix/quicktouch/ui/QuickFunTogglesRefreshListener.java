package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Click handler that passes refreshing to the activity's static onRefresh hook.
 */
final class QuickFunTogglesRefreshListener implements View.OnClickListener {
	final QuickFunTogglesConfigActivity activity;
	
	QuickFunTogglesRefreshListener(QuickFunTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		QuickFunTogglesConfigActivity.onRefresh(activity);
	}

}
