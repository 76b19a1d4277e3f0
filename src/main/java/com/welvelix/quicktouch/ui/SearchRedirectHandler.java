/*
 * Handles messages for the search redirect activity: what 0 calls expandPanel, and other codes get
 * only the base handler's handling.
 */
package com.welvelix.quicktouch.ui;

import android.os.Handler;
import android.os.Message;

final class SearchRedirectHandler extends Handler {
	final SearchRedirectActivity activity;
	
	SearchRedirectHandler(SearchRedirectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        switch(msg.what){
		case 0:
			activity.expandPanel();
			break;
		default:
			break;
        }
		super.handleMessage(msg);
	}

}
