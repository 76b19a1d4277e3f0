package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.widget.ImageView;

/**
 * Base for toggles that change a system state and show it on an icon. The icon is null when the
 * no-argument constructor is used.
 */
public abstract class ToggleItem {
	public ImageView icon = null;

	public ToggleItem() {
	}
	
	public ToggleItem(ImageView icon){
		this.icon = icon;
	}

	/**
	 * Returns 1 when the toggle ends up on, 0 when off, -1 when the system settings were opened instead.
	 */
	public abstract int toggle(Context context);
	/**
	 * Re-reads the system state and updates the icon to match it.
	 */
	public abstract void refresh(Context context);

}
