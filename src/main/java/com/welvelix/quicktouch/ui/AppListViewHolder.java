/*
 * Caches a launcher row's icon, label and checkbox views so AppListAdapter.getView skips repeated
 * lookups.
 */
package com.welvelix.quicktouch.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppListViewHolder {
	final AppListAdapter adapter;
	ImageView icon;
	TextView name;
	CheckBox selected;
	
	AppListViewHolder(AppListAdapter adapter){
		this.adapter = adapter;
	}
}
