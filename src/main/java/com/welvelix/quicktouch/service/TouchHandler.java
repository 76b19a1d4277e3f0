/*
 * Handles touches on the view it is attached to. Each event goes to a GestureDetector wired to
 * GestureListener, and a detected fling or vertical scroll resets the setting panel. Down, move
 * and up events are then forwarded to the panel's handle view; other actions, such as cancel, are
 * not forwarded.
 */
package com.welvelix.quicktouch.service;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TouchHandler implements View.OnTouchListener {
	GestureDetector gestureDetector;
	final FloatTouchService service;

	TouchHandler(FloatTouchService service) {
		this.service = service;
		gestureDetector = new GestureDetector(service.context, new GestureListener(this));
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final boolean isSingleFingerGesture = gestureDetector.onTouchEvent(event);
		// onTouchEvent is true when GestureListener's onFling or onScroll returned true for this
		// event.
		if(isSingleFingerGesture) {
			service.settingPanel.reset();
			FloatTouchService.log.debug("Float touch onFling or onScrool Touch detect, show panel...");
		}

		// forward the touch to the panel handle
		switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				FloatTouchService.log.debug("Float touch ACTION_MOVE Touch ...");
				service.settingPanel.getHandleView().dispatchTouchEvent(event);
				break;
			case MotionEvent.ACTION_UP:
				service.settingPanel.getHandleView().dispatchTouchEvent(event);

				FloatTouchService.log.debug("Float touch ACTION_UP Touch ...");
				break;

			case MotionEvent.ACTION_DOWN:
				FloatTouchService.log.debug("Float touch ACTION_DOWN Touch ...");
				service.settingPanel.getHandleView().dispatchTouchEvent(event);
				break;
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
