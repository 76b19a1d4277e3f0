/*
 * Caches the icon and delete-button views of an enabled-toggle cell for
 * SystemToggleSelectedAdapter.
 */
package com.welvelix.quicktouch.ui;

import android.widget.ImageView;

final class SystemToggleSelectedViewHolder {
	final SystemToggleSelectedAdapter adapter;
	ImageView icon;
	ImageView deleteButton;
	
	SystemToggleSelectedViewHolder(SystemToggleSelectedAdapter adapter){
		this.adapter = adapter;
	}
}
