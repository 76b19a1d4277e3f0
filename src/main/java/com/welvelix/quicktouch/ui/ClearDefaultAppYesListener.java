package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class ClearDefaultAppYesListener implements DialogInterface.OnClickListener
{
    final ClearDefaultAppTipDialog fragment;

    ClearDefaultAppYesListener(ClearDefaultAppTipDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to be a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity.openDefaultSearchAppSettings((MainActivity) this.fragment.getActivity());
    }
}
