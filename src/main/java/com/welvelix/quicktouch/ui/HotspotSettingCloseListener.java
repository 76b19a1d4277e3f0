/*
 * Click listener that closes the hotspot settings activity by finishing it, whichever view was
 * clicked.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

/**
 * 单击关闭按钮事件监听
 */
final class HotspotSettingCloseListener implements View.OnClickListener {
	
	final HotspotSettingActivity activity;

	HotspotSettingCloseListener(HotspotSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
