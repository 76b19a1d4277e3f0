/*
 * OK handler for SwipeExpandTipDialog that calls showExpandSuggestion on the host activity, which
 * must be a MainActivity or the cast throws ClassCastException.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SwipeExpandTipOkListener implements DialogInterface.OnClickListener
{
    final SwipeExpandTipDialog fragment;

    SwipeExpandTipOkListener(final SwipeExpandTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ((MainActivity)fragment.getActivity()).showExpandSuggestion();
    }
}
