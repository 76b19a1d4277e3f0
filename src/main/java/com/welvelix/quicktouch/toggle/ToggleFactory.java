/*
 * Maps the numeric toggle ids 101 to 108 to their icons, live toggle objects and labels.
 * iconResource and createToggle are stateless switches over the id. defaultToggleIds builds the
 * comma-separated default list. getToggles lazily builds one shared map of Toggle entries that
 * later calls reuse.
 */
package com.welvelix.quicktouch.toggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.welvelix.quicktouch.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToggleFactory {
	
	/**
	 * The map is built on the first getToggles call and shared by all callers after that; it is
	 * null until then.
	 */
	private static Map<Integer, Toggle> toggles = null;
		
	public static int iconResource(int id) {
        // Unknown ids fall back to the airplane icon, the same one as id 101.
        int iconId = R.drawable.selector_ic_airplane;
		switch(id){
		case 101: 
	    	iconId = R.drawable.selector_ic_airplane;
	    	break;
		case 102:
	    	iconId = R.drawable.selector_ic_auto_orientation;
	    	break;
		case 103:
	    	iconId = R.drawable.selector_ic_gps;
	    	break;
		case 104:
	    	iconId = R.drawable.selector_ic_wifi;
	    	break;
		case 105:
	    	iconId = R.drawable.selector_ic_mobile_network;
	    	break;
		case 106:
	    	iconId = R.drawable.selector_ic_bluetooth;
	    	break;
        case 107:
            iconId = R.drawable.selector_ic_sync;
            break;
        // 108 gives the normal ringer icon; its case falls into default, which only breaks.
        case 108:
            iconId = R.drawable.selector_ic_ringer_normal;
	    default:
	    	break;
		}
		return iconId;
	}

	/**
	 * Each call returns a fresh toggle bound to the given icon, or null for an id outside 101 to
	 * 108, so callers must check for null.
	 */
	public static ToggleItem createToggle(int id, ImageView iv) {
		switch(id){
		case 101: 
	    	return new AirplaneAction(iv);
		case 102:
			return new AutoRotationToggle(iv);
		case 103:
			return new GpsToggle(iv);
		case 104:
			return new WifiToggle(iv);
		case 105:
			return new MobileNetworkToggle(iv);
		case 106:
			return new BluetoothToggle(iv);
        case 107:
        	return new SyncToggle(iv);
        case 108:
            return new RingerModeToggle(iv);
	    default:
	    	break;
		}
		return null;
	}
		
	/**
	 * The string keeps this list's order: ringer (108) sits before Bluetooth (106), and sync (107)
	 * is not included.
	 */
	public static String defaultToggleIds(){		
		List<Integer> defalultIds = new ArrayList<Integer>();
		defalultIds.add(101);
		defalultIds.add(102);
		defalultIds.add(103);
		defalultIds.add(104);
		defalultIds.add(105);
		defalultIds.add(108);
		defalultIds.add(106);
		
		// Every id is followed by a comma, including the last, which gives
		// "101,102,103,104,105,108,106,".
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<defalultIds.size(); i++) {
			sb.append(defalultIds.get(i)).append(",");
		}
		return sb.toString();
	}
	
	@SuppressLint("UseSparseArrays") 
	public static synchronized Map<Integer, Toggle> getToggles(Context context){
		if(toggles == null){
		    toggles = new HashMap<Integer, Toggle>();
		    
		    toggles.put(101, new Toggle(101, 
                    context.getString(R.string.toggle_item_label_air_plane),
				    R.drawable.ic_airplane_mode_pressed));
		    
		    toggles.put(102, new Toggle(102, 
                    context.getString(R.string.toggle_item_label_auto_rotation),
		    		R.drawable.ic_auto_orientation_pressed));
		    
		    toggles.put(103, new Toggle(103,
                    context.getString(R.string.toggle_item_label_gps),
				    R.drawable.ic_gps_pressed));
		    
		    toggles.put(104, new Toggle(104,
                    context.getString(R.string.toggle_item_label_wifi),
				    R.drawable.ic_wifi_pressed));
		    
		    toggles.put(105, new Toggle(105,
                    context.getString(R.string.toggle_item_label_mobile_network),
				    R.drawable.ic_mobile_network_pressed));
		    
		    toggles.put(106, new Toggle(106,
                    context.getString(R.string.toggle_item_label_bluetooth),
				    R.drawable.ic_bluetooth_pressed));

            toggles.put(108, new Toggle(108,
                    context.getString(R.string.toggle_item_label_ringer_mode),
                    R.drawable.ic_ringer_normal_pressed));

            toggles.put(107, new Toggle(107,
                    context.getString(R.string.toggle_item_label_account_sync),
				    R.drawable.ic_sync_pressed));	
		}
		return toggles;
	}
}
