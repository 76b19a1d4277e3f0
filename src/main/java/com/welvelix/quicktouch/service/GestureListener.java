/*
 * Tells TouchHandler whether a touch counts as a fling or a vertical scroll; the boolean results
 * come back through GestureDetector.onTouchEvent.
 */
package com.welvelix.quicktouch.service;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final TouchHandler touchHandler;

	GestureListener(TouchHandler touchHandler) {
		this.touchHandler = touchHandler;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling qualifies if either axis reaches 5 pixels per second; velocities (3, -7) pass on
		// the Y axis.
		final boolean xfast = Math.abs(velocityX) >= 5.0f;
		final boolean yfast = Math.abs(velocityY) >= 5.0f;
		return xfast || yfast;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		FloatTouchService.log.debug("FloatFouchService: onScrool on hidenTouchBar");
		// Only vertical movement counts here: 5 pixels or more since the previous scroll event.
		return Math.abs(distanceY) >= 5.0f;
	}
}
