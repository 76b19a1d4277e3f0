/*
 * OK handler for DoubleHomeKeyTipDialog with an empty body. The alert dialog's own button handling
 * closes it, and the stored tip flag is left unchanged.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class DoubleHomeKeyTipOkListener implements DialogInterface.OnClickListener {

    final DoubleHomeKeyTipDialog dialog;

    DoubleHomeKeyTipOkListener(DoubleHomeKeyTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
    }
}
