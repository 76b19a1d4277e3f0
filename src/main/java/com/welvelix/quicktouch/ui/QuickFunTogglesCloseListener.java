/*
 * Finishes the quick-function toggles configuration activity when its bound view is clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class QuickFunTogglesCloseListener implements View.OnClickListener {
	final QuickFunTogglesConfigActivity activity;
	
	QuickFunTogglesCloseListener(QuickFunTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){
		activity.finish();
	}

}
