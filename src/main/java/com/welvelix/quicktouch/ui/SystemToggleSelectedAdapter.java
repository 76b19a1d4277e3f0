/*
 * Shows the enabled toggles in a reorderable grid, with delete buttons visible only in delete
 * mode. The constructor copies the given list. getItems returns the live list, which other classes
 * edit directly before calling notifyDataSetChanged.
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

final class SystemToggleSelectedAdapter extends BaseAdapter {
	final SystemTogglesConfigActivity activity;
	private List<Toggle> items = new ArrayList<Toggle>();
	private boolean deleteMode = false;
	
	public SystemToggleSelectedAdapter(SystemTogglesConfigActivity activity, List<Toggle> items){
		this.activity = activity;
		for(Toggle t : items){
			this.items.add(t);
		}
	}
	
	public final List<Toggle> getItems(){
		return this.items;
	}
	
    public final void moveItem(int from, int to) {
        if (from != to) {
            // The item is removed first and then inserted, so to indexes the shortened list; for
            // items A B C D, moveItem(0, 2) gives B C A D.
            Toggle toggle = this.items.remove(from);
            this.items.add(to, toggle);
            notifyDataSetChanged();
        }
    }
    
    public final void setItems(List<Toggle> items){
    	this.items = items;
    }
    
    public final void setDeleteMode(boolean deleteMode){
    	// Nothing is notified here, so callers must call notifyDataSetChanged before the buttons
    	// change.
    	this.deleteMode = deleteMode;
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
		SystemToggleSelectedViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.system_toggle_config_item, parent, false);	
			
			holder = new SystemToggleSelectedViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.toggle_icon);
			holder.deleteButton = (ImageView) convertView.findViewById(R.id.toggle_delete);
			convertView.setTag(holder);
		}else{
			holder = (SystemToggleSelectedViewHolder)convertView.getTag();
		}
		
		final Toggle toggle = this.items.get(position);
		if(toggle != null){
			holder.icon.setImageResource(toggle.iconResId);
		}else{
			holder.icon.setImageDrawable(null);
		}
		
		// INVISIBLE rather than GONE keeps the button's space, so cells keep the same size in both
		// modes.
		if(this.deleteMode){
			holder.deleteButton.setVisibility(View.VISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
		// A fresh listener on each bind ties the button to this row's current position, even in a
		// recycled cell.
		holder.deleteButton.setOnClickListener(new SystemToggleDeleteClickListener(this, position));
		
		return convertView;
	}
}
