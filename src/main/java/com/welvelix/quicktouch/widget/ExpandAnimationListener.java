/*
 * Reports the start of an expand animation to the panel listener; at the end it commits the
 * translation as the layout position at the expanded Y, clears the animation and reports
 * onExpanded.
 */
package com.welvelix.quicktouch.widget;

import android.view.animation.Animation;

final class ExpandAnimationListener implements Animation.AnimationListener {
	
	final ExpandablePanel panel;
	
	ExpandAnimationListener(ExpandablePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
        ExpandablePanel.LOG.info(" end ");
        // getExpandedY is read again at the end instead of reusing the value the animation was
        // built from.
        panel.setPosition(0, panel.getExpandedY());
        panel.panelView.clearAnimation();
        ExpandablePanel.LOG.info("thread ExpandablePanelView expanded ...");
        panel.listener.onExpanded(panel);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		//do nothing
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
        panel.listener.onExpandStart(); //控制中心开始打开执行
	}

}
