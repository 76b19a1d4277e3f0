/*
 * Finishes the arrow rotation that ExpandStateCallback.onExpanded starts: when the 0 to 180 degree
 * animation ends, the animation is cleared and the view's rotation property is set to 180 so the
 * arrow stays flipped.
 */
package com.welvelix.quicktouch.service;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.animation.Animation;
import android.widget.ImageView;

final class ArrowAnimationListener implements Animation.AnimationListener {
	final ExpandStateCallback expandCallback;
	private final ImageView arrowView;

	ArrowAnimationListener(ExpandStateCallback expandCallback, ImageView arrowView) {
		this.expandCallback = expandCallback;
		this.arrowView = arrowView;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onAnimationEnd(Animation animation) {
		// setRotation exists only from Honeycomb; older levels rely on the animation's fill-after
		// to hold the arrow at 180 degrees.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			arrowView.clearAnimation();
			arrowView.setRotation(180);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
