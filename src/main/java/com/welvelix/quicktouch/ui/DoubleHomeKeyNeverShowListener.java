/*
 * Never-show-again handler for DoubleHomeKeyTipDialog. It clears the stored home-expand tip flag
 * through QuickTouchPrefs, using the fragment's activity as context, so it needs no MainActivity
 * host.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

import com.welvelix.quicktouch.QuickTouchPrefs;

final class DoubleHomeKeyNeverShowListener implements DialogInterface.OnClickListener {

    final DoubleHomeKeyTipDialog dialog;

    DoubleHomeKeyNeverShowListener(DoubleHomeKeyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        QuickTouchPrefs.clearShowHomeExpandTip(dialog.getActivity());
    }
}
