/*
 * Opens the more-apps dialog fragment over the launcher activity when its bound view is clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

import com.welvelix.quicktouch.ui2.MoreAppsDialogFragment;

final class AppLaunchMoreAppsListener implements View.OnClickListener {
	final AppLaunchActivity activity;
	
	AppLaunchMoreAppsListener(AppLaunchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v){
		com.google.a.a.a.n.b().c("/moreThinkApps");
		MoreAppsDialogFragment f = MoreAppsDialogFragment.newInstance();
		// The dialog is shown through the activity's support fragment manager under the tag
		// whatsMoreDialog.
		f.show(this.activity.getSupportFragmentManager(), "whatsMoreDialog");
	}

}
