/*
 * Holds the activity passed at construction and calls its onTitleBackClicked on each click; which
 * view was clicked is not checked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * Passes clicks on the title bar's back logo to the activity's onTitleBackClicked.
 */
final class SystemTogglesBackListener implements View.OnClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesBackListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		activity.onTitleBackClicked();
	}

}
