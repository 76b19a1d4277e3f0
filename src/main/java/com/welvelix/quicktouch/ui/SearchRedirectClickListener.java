/*
 * Passes clicks on its bound view to the search redirect activity's moveToBack.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class SearchRedirectClickListener implements View.OnClickListener {
	final SearchRedirectActivity activity;
	
	SearchRedirectClickListener(SearchRedirectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.moveToBack();
	}
}
