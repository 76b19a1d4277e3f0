/*
 * Touch listener on the handle that records the vertical direction from successive raw Y values
 * and feeds each event to a fling detector. When the detector does not consume an event, a move
 * drags the panel and an up event snaps it to one end.
 */
package com.welvelix.quicktouch.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 容器 dragHandle 添加touch监听器
 */
final class PanelHandlerTouchListener implements View.OnTouchListener {
	
	final ExpandablePanel panel;
	
	GestureDetector gestureDetector;
	
	private float lastY;
	
	PanelHandlerTouchListener(ExpandablePanel panel) {
		this.panel = panel;
		gestureDetector = new GestureDetector(panel.context, new PanelHandlerFlingListener(this));
		// -1 marks no previous sample; lastY is not reset between gestures, so the first sample of
		// a new touch is compared with the last sample of the previous one.
		lastY = -1;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		
		
        float currentY = event.getRawY();
			
			if (lastY != -1) {
				// e.g. lastY 800 and currentY 780 give -20, so the direction becomes 1 (up); equal
				// values keep the previous direction.
				float yInterval = currentY - lastY; //上下滑动会产生正负
				ExpandablePanel.LOG.info("PanelHandlerView diff  " + yInterval);
				//向上为1，向下为-1
				if (yInterval < 0) {
					 panel.flingDirection = 1;
				} else if (yInterval > 0) {
					panel.flingDirection = -1;
				}
			}
			lastY = currentY;
						
		ExpandablePanel.LOG.info("PanelHandlerView  onTouch  ");
		if (!gestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				panel.onHandleDrag(event);
			}
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				panel.onHandleReleased();
			}
			// Unconsumed events are claimed only while the panel is expanded.
			return panel.expanded;
		}
		return true;
	}
}
