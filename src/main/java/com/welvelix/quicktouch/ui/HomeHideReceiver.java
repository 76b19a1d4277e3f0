/*
 * Receiver bound to one HomeRedirectActivity. Every broadcast it receives calls moveToBack on that
 * activity, whatever the intent holds.
 */
package com.welvelix.quicktouch.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives HIDE_MYSELF, sent when the control panel collapses, and sends the redirect activity to
 * the back.
 */
final class HomeHideReceiver extends BroadcastReceiver {
	
	final HomeRedirectActivity activity;
	
	HomeHideReceiver(HomeRedirectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.moveToBack();
	}
}
