/*
 * Turns the default Bluetooth adapter on or off, starting from the cached enabled flag rather than
 * the adapter's current state.
 */
package com.welvelix.quicktouch.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.widget.ImageView;

public final class BluetoothToggle extends BooleanStateToggle{

	public BluetoothToggle(ImageView iv) {
		super(iv);
	}

	@Override
	public final int toggle(Context context){
		boolean toggleTo = !enabled;
		
		try {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// enable and disable are called only when the adapter is not already in the wanted
			// state.
			if (toggleTo) {
				if (!bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.enable();
				}
			} else {
				if (bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.disable();
				}
			}
			// If any call above throws, this assignment is skipped, so the flag and icon keep
			// their previous state.
			enabled = toggleTo;
		} catch (Exception ex) {
		}
		
		icon.setSelected(enabled);
		return enabled ? 1 : 0;
	}
	
	@Override
	public final boolean queryState(Context context) {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter != null ? bluetoothAdapter.isEnabled() : false;
	}

}
