package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class DoubleHomeKeyTipOkListener2 implements DialogInterface.OnClickListener
{
    final DoubleHomeKeyTipDialog2 fragment;

    DoubleHomeKeyTipOkListener2(DoubleHomeKeyTipDialog2 fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Nothing to do here, since AlertDialog dismisses itself after any button click.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
