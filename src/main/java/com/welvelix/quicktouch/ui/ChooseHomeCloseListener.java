/*
 * Click listener that closes the choose-home activity by finishing it, whichever view fired.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * 单击关闭按钮事件监听
 */
final class ChooseHomeCloseListener implements View.OnClickListener {
	
	final ChooseHomeActivity activity;
	
	ChooseHomeCloseListener(ChooseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
