/*
 * Re-reads the on/off state of every bound boolean toggle when the panel expands. States are
 * queried in doInBackground, and they are applied to icon views only in onPostExecute, which runs
 * on the main thread. After that, the volume and brightness controls are resynced.
 */
package com.welvelix.quicktouch.service;

import android.os.AsyncTask;

import com.welvelix.quicktouch.toggle.BooleanStateToggle;
import com.welvelix.quicktouch.toggle.ToggleItem;

import java.util.Set;

final class SelectedStateTask extends AsyncTask {
	
	final FloatTouchService service;
	
	SelectedStateTask(FloatTouchService service) {
		super();
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object...objs) {
        for (String s : (Set<String>) service.actionMap.keySet()) {
            ToggleItem toggleitem = (ToggleItem) service.actionMap.get(s);
            if (toggleitem instanceof BooleanStateToggle) {
                BooleanStateToggle stateToggle = (BooleanStateToggle) toggleitem;
                // Storing the result in enabled lets onPostExecute read it without querying again.
                stateToggle.enabled = stateToggle.queryState(service.getApplicationContext());
            }
        }
        
        return null;
	}
	
	@Override
	protected final void onPostExecute(Object obj)
    {
        for (String s : (Set<String>) service.actionMap.keySet()) {
            ToggleItem toggleitem = (ToggleItem) service.actionMap.get(s);
            if (toggleitem instanceof BooleanStateToggle) {
                BooleanStateToggle stateToggle = (BooleanStateToggle) toggleitem;
                stateToggle.icon.setSelected(stateToggle.enabled);
            }
        }
        
        // Runs after the icons are updated, so the sliders show current system values each time
        // the panel opens.
        service.refreshVolume(service.getApplicationContext());
        service.refreshBrightness(service.getApplicationContext());
    }

}
