/*
 * Backs the OK button of SearchExpandOnStartTipDialog. The stored fragment is never read and
 * onClick is empty, so the click only dismisses the dialog.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SearchExpandOnStartOkListener implements DialogInterface.OnClickListener
{
    final SearchExpandOnStartTipDialog fragment;

    SearchExpandOnStartOkListener(final SearchExpandOnStartTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
