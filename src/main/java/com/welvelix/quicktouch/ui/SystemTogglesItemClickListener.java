/*
 * Moves a tapped available toggle into the enabled list, saves, then refreshes both grids and the
 * visibility of the sections.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;
import android.widget.AdapterView;

import com.welvelix.quicktouch.toggle.Toggle;

import java.util.List;

final class SystemTogglesItemClickListener implements AdapterView.OnItemClickListener {
	final SystemTogglesConfigActivity activity;
	
	SystemTogglesItemClickListener(SystemTogglesConfigActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id){
		List<Toggle> availableToggles = this.activity.availableAdapter.getItems();
		Toggle toggle = null;
		if(position < availableToggles.size()){
			toggle = availableToggles.get(position);
			// Removal happens before the cap check, so with 12 toggles already enabled this toggle
			// is not added, and the available list is then replaced by getAvailableToggles.
			availableToggles.remove(position);
		}
		
		List<Toggle> enabledToggles = this.activity.enabledAdapter.getItems();
		// Enabled toggles are capped at 12: the add runs only while fewer than 12 are present.
		if(enabledToggles.size() < 12 && toggle != null){
			enabledToggles.add(toggle);
		}
		this.activity.saveToggles();
		
		availableToggles = this.activity.getAvailableToggles();
		this.activity.availableAdapter.setItems(availableToggles);
		
		this.activity.availableAdapter.notifyDataSetChanged();
		this.activity.enabledAdapter.notifyDataSetChanged();
		
		this.activity.updateSectionVisibility();
	}


}
