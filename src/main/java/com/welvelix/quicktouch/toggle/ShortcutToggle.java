/*
 * Base for buttons that perform a one-off action on an icon rather than holding a state.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.widget.ImageView;

public abstract class ShortcutToggle {
	
	ImageView icon = null;
	
	public ShortcutToggle(ImageView iv) {
		icon = iv;
	}
	
	public abstract boolean toggle(Context context);
}
