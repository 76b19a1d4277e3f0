/*
 * Never-show-again handler for SearchExpandTipDialog that calls
 * QuickTouchPrefs.clearShowSearchExpandTip with the fragment's activity. The on-start variant of
 * the dialog uses the same call.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;
import com.welvelix.quicktouch.QuickTouchPrefs;

final class SearchExpandTipNeverShowListener implements DialogInterface.OnClickListener
{
    final SearchExpandTipDialog fragment;

    SearchExpandTipNeverShowListener(final SearchExpandTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QuickTouchPrefs.clearShowSearchExpandTip(this.fragment.getActivity());
    }
}
