/*
 * Collapses the panel on a confirmed single tap when it is not expanded or when the tap lands
 * above the expanded panel's top edge; every confirmed tap is reported as handled.
 */
package com.welvelix.quicktouch.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PanelSingleTapListener extends GestureDetector.SimpleOnGestureListener {
	
	final PanelTouchListener touchListener;
	
	PanelSingleTapListener(PanelTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		ExpandablePanel.LOG.info("ExpandablePanelView on single tap ....y :" + event.getRawY());
		int y = touchListener.panel.getExpandedY();
		if (!touchListener.panel.expanded || event.getRawY() < y) {
			touchListener.panel.collapse();
		}
		return true;
	}
}
