/*
 * Applies a drag reorder in the enabled grid by moving the item in its adapter, which then
 * redraws.
 */
package com.welvelix.quicktouch.ui;

import com.welvelix.common.widget.OnReorderingListener;

final class SystemTogglesReorderListener implements OnReorderingListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesReorderListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReordering(int from, int to) {
		SystemTogglesConfigActivity.logger.info("onReordering fromPosition:" + from + ",toPosition:" + to);
		// The grid's adapter is cast to SystemToggleSelectedAdapter, so the grid must hold that
		// type.
		final SystemToggleSelectedAdapter adapter = (SystemToggleSelectedAdapter)activity.enabledGrid.getAdapter();
        adapter.moveItem(from, to);
	}
}
