/*
 * Root-window touch listener that runs events through a single-tap detector. When the detector
 * does not consume an event, it forwards the same event to the handle view, so drags anywhere on
 * the root also move the panel.
 */
package com.welvelix.quicktouch.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RootView Touch 回调
 * 单击时交给手势检测处理，否则把事件分发给手柄
 */
final class PanelTouchListener implements View.OnTouchListener {

	final ExpandablePanel panel;
	
	GestureDetector gestureDetector;
	
	PanelTouchListener(ExpandablePanel panel) {
		this.panel = panel;
		gestureDetector = new GestureDetector(panel.context, new PanelSingleTapListener(this));
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean result= gestureDetector.onTouchEvent(event);
		if (result) {
			return true;
		} else {
			//把事件分发给手柄
			panel.handleView.dispatchTouchEvent(event);
			// After forwarding, the root still reports the event as unconsumed.
			return false;
		}
	}
}
