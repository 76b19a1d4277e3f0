/*
 * OK handler for SearchExpandTipDialog. Its onClick is empty, so pressing OK does nothing besides
 * the dialog's own dismissal.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SearchExpandTipOkListener implements DialogInterface.OnClickListener
{
    final SearchExpandTipDialog fragment;

    SearchExpandTipOkListener(final SearchExpandTipDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
