/*
 * Click listener that calls the redirect activity's moveToBack on any click.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class HomeRedirectClickListener implements View.OnClickListener {
	
	final HomeRedirectActivity activity;
	
	HomeRedirectClickListener(HomeRedirectActivity ha) {
		activity = ha;
	}
	
	@Override
	public final void onClick(View v) {
		activity.moveToBack();
	}

}
