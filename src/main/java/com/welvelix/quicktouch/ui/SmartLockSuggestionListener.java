/*
 * Dialog listener that, for any button, casts the fragment's host activity to MainActivity and
 * asks it to open the market page for one fixed package.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class SmartLockSuggestionListener implements DialogInterface.OnClickListener
{
    final SmartLockSuggestionDialog fragment;

    SmartLockSuggestionListener(SmartLockSuggestionDialog fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ((MainActivity) this.fragment.getActivity()).openMarketPage("com.welvelix.smartlockfree");
    }
}
