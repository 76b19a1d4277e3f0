/*
 * Gesture callback for the handle that passes fast flings to the panel's onFling and returns that
 * result as whether the fling was consumed.
 */
package com.welvelix.quicktouch.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手柄快速滑动监听
 */
final class PanelHandlerFlingListener extends GestureDetector.SimpleOnGestureListener {
	
	final PanelHandlerTouchListener touchListener;
	
	PanelHandlerFlingListener(PanelHandlerTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * 快速滑动速度足够大且不在动画中时，交给面板处理
	 */
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// GestureDetector reports velocity in pixels per second, so either axis reaching 300
		// qualifies; while an animation runs the fling is ignored and left unconsumed.
		if (!touchListener.panel.animating && (Math.abs(velocityX) >= 300 || Math.abs(velocityY) >= 300)) {
			return touchListener.panel.onFling();
		}
		
		return false;
	}
}
