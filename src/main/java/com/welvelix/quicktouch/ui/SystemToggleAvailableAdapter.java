/*
 * Shows the toggles that are not yet enabled as icon cells in the configuration screen's available
 * grid. The constructor copies the given list, but getItems and setItems share the list itself.
 * Callers that edit the returned list therefore change what the grid shows once
 * notifyDataSetChanged is called.
 */
package com.welvelix.quicktouch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.toggle.Toggle;

import java.util.ArrayList;
import java.util.List;

final class SystemToggleAvailableAdapter extends BaseAdapter {
	final SystemTogglesConfigActivity activity;
	private List<Toggle> items = new ArrayList<Toggle>();
	
	public SystemToggleAvailableAdapter(SystemTogglesConfigActivity activity, List<Toggle> items){
		this.activity = activity;
		// Elements go into a new list, so later edits to the caller's list don't reach the
		// adapter.
		for(Toggle t : items){
			this.items.add(t);
		}
	}
	
	public final List<Toggle> getItems(){
		return this.items;
	}
	
	public final void setItems(List<Toggle> items){
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SystemToggleAvailableViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.system_toggle_config_item, parent, false);	
			
			holder = new SystemToggleAvailableViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.toggle_icon);
			convertView.setTag(holder);
		}else{
			holder = (SystemToggleAvailableViewHolder)convertView.getTag();
		}
		
		final Toggle toggle = this.items.get(position);
		// A null entry clears the icon so a recycled cell doesn't keep an older toggle's image.
		if(toggle != null){
			holder.icon.setImageResource(toggle.iconResId);
		}else{
			holder.icon.setImageDrawable(null);
		}
		return convertView;
	}
}
