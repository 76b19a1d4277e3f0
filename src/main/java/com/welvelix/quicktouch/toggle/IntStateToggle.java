/*
 * Base for toggles whose state is an int mode rather than on/off.
 */
package com.welvelix.quicktouch.toggle;

import android.widget.ImageView;

/**
 * 多状态用Int来表示
 */
public abstract class IntStateToggle extends ToggleItem {
    int mode;

    public IntStateToggle(ImageView iv) {
        super(iv);
    }
}
