/*
 * Blocks only the back key on a dialog. Every back event is consumed, down and up alike, and all
 * other keys pass through.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Attached to dialogs that must not be dismissed with the back key.
 */
final class BackKeyBlockListener implements DialogInterface.OnKeyListener {

    // Consumes the back key so the dialog stays open
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back return false, so their default handling still runs.
        return false;
    }
    
}
