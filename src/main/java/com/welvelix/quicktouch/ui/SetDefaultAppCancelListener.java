package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

/**
 * No path. Home expand is turned off before checkDefaultSearch runs. The host must be a
 * MainActivity.
 */
final class SetDefaultAppCancelListener implements DialogInterface.OnClickListener {

    final SetDefaultAppTipDialog dialog;

    SetDefaultAppCancelListener(SetDefaultAppTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        MainActivity activity = (MainActivity) dialog.getActivity();
        MainActivity.disableHomeExpand(activity);
        activity.checkDefaultSearch();
    }
}
