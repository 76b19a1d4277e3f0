/*
 * Click listener that closes the search-app chooser activity by finishing it, whichever view was
 * clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * 单击关闭按钮事件监听
 */
final class ChooseSearchAppCloseListener implements View.OnClickListener {
	
	final ChooseSearchAppActivity activity;
	
	ChooseSearchAppCloseListener(ChooseSearchAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
