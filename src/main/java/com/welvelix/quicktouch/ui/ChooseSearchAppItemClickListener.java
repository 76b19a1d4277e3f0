/*
 * Records the tapped list item as the chooser's selected launch target and moves the adapter's
 * check mark to that position.
 */
package com.welvelix.quicktouch.ui;

import com.welvelix.common.thinklist.OnThinkItemClickListener;
import com.welvelix.quicktouch.LaunchTarget;

/**
 * 单击 应用列表Item 监听
 */
final class ChooseSearchAppItemClickListener implements OnThinkItemClickListener{

	final ChooseSearchAppActivity activity;
	
	ChooseSearchAppItemClickListener(ChooseSearchAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		// An out-of-range position keeps the previous selection, but the adapter's checked
		// position is still set to it below.
		if (position < activity.appList.size()) {
			activity.selectedApp = (LaunchTarget) activity.appList.get(position);
		}

		// 更新列表值
		activity.appAdapter.setCheckedPosition(position);
		activity.appAdapter.notifyDataChanged();
	}
}
