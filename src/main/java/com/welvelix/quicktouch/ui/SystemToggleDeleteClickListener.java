/*
 * Asks the configuration activity to remove the toggle at the position this listener was created
 * for.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class SystemToggleDeleteClickListener implements View.OnClickListener {
	final SystemToggleSelectedAdapter adapter;
	/**
	 * Fixed at creation; getView makes a new listener on each bind, so it follows recycled cells.
	 */
	private final int position;
	
	SystemToggleDeleteClickListener(SystemToggleSelectedAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v){
		this.adapter.activity.removeToggle(position);
	}

}
