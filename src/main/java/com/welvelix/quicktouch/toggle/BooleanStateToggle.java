/*
 * Base for on/off toggles: subclasses supply queryState, and refresh copies that system state into
 * enabled and the icon's selected look.
 */
package com.welvelix.quicktouch.toggle;

import android.content.Context;
import android.widget.ImageView;

/**
 * 只有两个状态的开关
 *
 */
public abstract class BooleanStateToggle extends ToggleItem {

    /**
     * This is the cached state that each subclass's toggle flips, and it may differ from the
     * system until refresh runs.
     */
    public boolean enabled;

    public BooleanStateToggle() {
    }

    public BooleanStateToggle(ImageView icon) {
        super(icon);
    }

    public abstract boolean queryState(Context context);

    @Override
    public final void refresh(Context context) {
        enabled = queryState(context);
        icon.setSelected(enabled);
    }
}
