package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SuggestSearchExpandYesListener implements DialogInterface.OnClickListener
{
    final SuggestSearchExpandDialog fragment;

    SuggestSearchExpandYesListener(final SuggestSearchExpandDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to be a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i)
    {
        ((MainActivity)fragment.getActivity()).enableSearchExpand();
    }
}
