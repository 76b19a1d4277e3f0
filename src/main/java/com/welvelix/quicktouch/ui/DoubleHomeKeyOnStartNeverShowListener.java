/*
 * Negative-button handler for DoubleHomeKeyOnStartTipDialog that clears a stored preference
 * through QuickTouchPrefs, using the fragment's activity as the context.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;
import com.welvelix.quicktouch.QuickTouchPrefs;

final class DoubleHomeKeyOnStartNeverShowListener implements DialogInterface.OnClickListener
{
    /**
     * Kept so that the activity is looked up when the button is pressed, not when the listener is
     * built.
     */
    final DoubleHomeKeyOnStartTipDialog fragment;

    DoubleHomeKeyOnStartNeverShowListener(DoubleHomeKeyOnStartTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Clears the show-home-expand-tip preference. The dialog still dismisses itself after this
        // returns.
        QuickTouchPrefs.clearShowHomeExpandTip(this.fragment.getActivity());
    }
}
