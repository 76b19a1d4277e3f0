package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SetDefaultSearchTipYesListener implements DialogInterface.OnClickListener
{
    final SetDefaultSearchTipDialog fragment;

    SetDefaultSearchTipYesListener(SetDefaultSearchTipDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to be a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity.launchAssistIntent((MainActivity) this.fragment.getActivity());
    }
}
