/*
 * Click listener that tells the choose-home activity to save its selected home app, whichever view
 * was clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * 单击保存按钮 监听器
 */
final class ChooseHomeActionListener implements View.OnClickListener {
	
	final ChooseHomeActivity activity;
	
	ChooseHomeActionListener(ChooseHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.saveHomeApp();
	}
}
