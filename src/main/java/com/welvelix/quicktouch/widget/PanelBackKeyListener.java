package com.welvelix.quicktouch.widget;

import android.view.KeyEvent;
import android.view.View;

final class PanelBackKeyListener implements View.OnKeyListener {
	
	final ExpandablePanel panel;
	
	PanelBackKeyListener(ExpandablePanel panel) {
		this.panel = panel;
	}

	/**
	 * name: onKey
	 * 手机进入控制中 按下返回键 关闭控制中心
	 *  @param v
	 *   @param keyCode
	 *   @param event
	 *   @return
	 * boolean
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Back is consumed only while expanded; otherwise it passes on to other handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK && (panel.expanded)) {
			panel.collapse();
			return true;
		} 
		return false;
	}

}
