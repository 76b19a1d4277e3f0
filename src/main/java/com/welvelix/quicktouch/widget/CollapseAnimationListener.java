/*
 * Finishes a collapse animation. It moves the panel's layout position to the collapsed Y, clears
 * the fill-after translation so it is not applied on top of the new position, and notifies the
 * panel's listener.
 */
package com.welvelix.quicktouch.widget;

import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener {
	
	final ExpandablePanel panel;
	
	private final int targetY;
	
	CollapseAnimationListener(ExpandablePanel panel, int targetY) {
		this.panel = panel;
		this.targetY = targetY;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.setPosition(0, targetY);
        panel.panelView.clearAnimation();
        ExpandablePanel.LOG.info("thread ExpandablePanelView collapse end ...");
        // listener is called without a null check, so setListener must have been called before any
        // collapse finishes.
        panel.listener.onCollapsed(panel);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// do nothing
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// do nothing
		
	}
}
