package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SetDefaultSearchPromptOkListener implements DialogInterface.OnClickListener
{
    final SetDefaultSearchPromptDialog fragment;

    SetDefaultSearchPromptOkListener(SetDefaultSearchPromptDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * The cast requires getActivity() to return a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        MainActivity.launchAssistIntent((MainActivity) this.fragment.getActivity());
    }
}
