package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SetHomeDefaultOkListener implements DialogInterface.OnClickListener
{
    final SetHomeDefaultTipDialog fragment;

    SetHomeDefaultOkListener(SetHomeDefaultTipDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to be a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity.launchHomeIntent((MainActivity) this.fragment.getActivity());
    }
}
