/*
 * Reacts to the expandable setting panel's state changes. While the setting panel expands, the
 * floating panel is made invisible. On collapse, the setting panel is set to GONE, its arrow is
 * reset to 0 degrees with its tag set to false, and the floating panel is shown again if
 * createLayoutParams returns true. When expansion finishes, the arrow is rotated to 180 degrees
 * only once, guarded by a Boolean tag on the arrow view, and ArrowAnimationListener then fixes
 * that angle.
 */
package com.welvelix.quicktouch.service;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.widget.ExpandablePanel;
import com.welvelix.quicktouch.widget.ExpandablePanelListener;

final class ExpandStateCallback implements ExpandablePanelListener {
	final FloatTouchService service;

	ExpandStateCallback(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onExpandStart() {
		FloatTouchService.log.debug("FloatTouchService callback mExpandableWindowView onExpand ..");
		service.floatPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	@SuppressLint("NewApi")
	public final void onCollapsed(ExpandablePanel floatWindow) {
		FloatTouchService.log.debug("FloatTouchService callback mExpandableWindowView onCollapse ..");

		floatWindow.setVisibility(View.GONE);
		final ImageView imageView = (ImageView)floatWindow.getPanelView().findViewById(R.id.handler_control_centre_arrow);
		if(imageView != null) {
			// setRotation exists only from Honeycomb. Older levels reset the arrow with a
			// zero-length rotate animation that fills after, ending at 0 degrees.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				imageView.clearAnimation();
				imageView.setRotation(0);
			} else {
				FloatTouchService.log.debug("handlerControlArrowImageView onCollapse ..");
				final RotateAnimation rotateAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(0);
				rotateAnimation.setFillEnabled(true);
				rotateAnimation.setFillAfter(true);
				imageView.startAnimation(rotateAnimation);
			}
			// update value
			imageView.setTag(false);
		}

		// The floating panel reappears only when createLayoutParams returns true.
		if(service.floatPanel.createLayoutParams()) {
			service.floatPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onExpanded(ExpandablePanel floatWindow) {
		final ImageView imageView = (ImageView)floatWindow.getPanelView().findViewById(R.id.handler_control_centre_arrow);
		if(imageView != null) {
			// A missing tag counts as false, meaning the arrow is not flipped. The tag stops a
			// repeated onExpanded from restarting the rotation until onCollapsed sets it back to
			// false.
			final boolean currentTag = ((imageView.getTag() != null) ? (Boolean)imageView.getTag() : false);
			if(!currentTag) {
				imageView.setTag(true);
				final RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setDuration(500);
				rotateAnimation.setFillEnabled(true);
				rotateAnimation.setFillAfter(true);
				rotateAnimation.setAnimationListener(new ArrowAnimationListener(this, imageView));
				imageView.startAnimation(rotateAnimation);
			}
		}
	}
}
