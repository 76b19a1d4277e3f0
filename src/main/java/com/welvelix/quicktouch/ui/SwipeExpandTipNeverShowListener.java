/*
 * Never-show-again handler that calls QuickTouchPrefs.clearShowSwipeExpandTip and then
 * MainActivity.showExpandSuggestion, so this button leads on to the same suggestion as OK. The
 * cast requires the host activity to be a MainActivity.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;
import com.welvelix.quicktouch.QuickTouchPrefs;

final class SwipeExpandTipNeverShowListener implements DialogInterface.OnClickListener
{
    final SwipeExpandTipDialog fragment;

    SwipeExpandTipNeverShowListener(final SwipeExpandTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QuickTouchPrefs.clearShowSwipeExpandTip(this.fragment.getActivity());
        ((MainActivity)fragment.getActivity()).showExpandSuggestion();
    }
}
