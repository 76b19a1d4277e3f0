/*
 * Switches the device-wide automatic sync setting through ContentResolver's static methods;
 * neither call uses the context argument.
 */
package com.welvelix.quicktouch.toggle;

import android.content.ContentResolver;
import android.content.Context;
import android.widget.ImageView;

import com.welvelix.common.Logger;

public class SyncToggle extends BooleanStateToggle {
    private static final Logger logger = new Logger(SyncToggle.class.getSimpleName());
    public SyncToggle(ImageView iv) {
        super(iv);
    }

    @Override
    public final int toggle(Context context) {
        boolean toggleTo = !enabled;
        try {
            // If this throws, enabled is not flipped, so the icon keeps showing the previous
            // state.
            ContentResolver.setMasterSyncAutomatically(toggleTo);
            enabled = toggleTo;
        } catch (Exception ex) {
            logger.info(ex.getMessage());
        }

        icon.setSelected(enabled);
        return enabled ? 1 : 0;
    }

    @Override
    public final boolean queryState(Context context) {
        boolean synced = false;
        try {
            // A failed read is logged and reported as off.
            synced = ContentResolver.getMasterSyncAutomatically();
        } catch (Exception ex) {
            logger.info(ex.getMessage());
        }

        return synced;
    }
}
