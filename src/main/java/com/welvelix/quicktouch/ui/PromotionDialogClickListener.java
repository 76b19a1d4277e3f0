package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class PromotionDialogClickListener implements DialogInterface.OnClickListener
{
	final PromotionDialog fragment;
    private final String url;

    PromotionDialogClickListener(PromotionDialog fragment, String url)
    {
        this.fragment = fragment;
        this.url = url;
    }

    /**
     * The cast requires getActivity() to return a MainActivity, otherwise it throws ClassCastException.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	((MainActivity)this.fragment.getActivity()).openMarketPage(url);
    }
}
