/*
 * Caches the icon view of an available-toggle cell for SystemToggleAvailableAdapter.
 */
package com.welvelix.quicktouch.ui;

import android.widget.ImageView;

final class SystemToggleAvailableViewHolder {
	final SystemToggleAvailableAdapter adapter;
	ImageView icon;
	
	SystemToggleAvailableViewHolder(SystemToggleAvailableAdapter adapter){
		this.adapter = adapter;
	}
}
