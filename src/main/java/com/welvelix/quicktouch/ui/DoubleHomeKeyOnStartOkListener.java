/*
 * Positive-button handler for DoubleHomeKeyOnStartTipDialog. It does nothing, so the dialog's own
 * dismissal is the button's only effect.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class DoubleHomeKeyOnStartOkListener implements DialogInterface.OnClickListener
{
    final DoubleHomeKeyOnStartTipDialog fragment;

    DoubleHomeKeyOnStartOkListener(DoubleHomeKeyOnStartTipDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Nothing to do here, since AlertDialog dismisses itself after any button click.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
