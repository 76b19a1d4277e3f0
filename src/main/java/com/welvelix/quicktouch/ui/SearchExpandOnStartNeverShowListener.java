/*
 * Handles the on-start tip's never-show-again button by calling
 * QuickTouchPrefs.clearShowSearchExpandTip with the fragment's host activity.
 * SearchExpandTipNeverShowListener makes the same call.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;
import com.welvelix.quicktouch.QuickTouchPrefs;

final class SearchExpandOnStartNeverShowListener implements DialogInterface.OnClickListener
{
    final SearchExpandOnStartTipDialog fragment;

    SearchExpandOnStartNeverShowListener(final SearchExpandOnStartTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        QuickTouchPrefs.clearShowSearchExpandTip(this.fragment.getActivity());
    }
}
