package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class ClearDefaultAppNoListener implements DialogInterface.OnClickListener
{
    final ClearDefaultAppTipDialog fragment;

    ClearDefaultAppNoListener(ClearDefaultAppTipDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to be a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity.disableSearchExpand((MainActivity) this.fragment.getActivity());
    }
}
