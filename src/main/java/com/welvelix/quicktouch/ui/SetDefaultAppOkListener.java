package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

/**
 * Yes path. It calls launchHomeIntent on the host, which must be a MainActivity.
 */
final class SetDefaultAppOkListener implements DialogInterface.OnClickListener {

    final SetDefaultAppTipDialog dialog;

    SetDefaultAppOkListener(SetDefaultAppTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        MainActivity activity = (MainActivity) dialog.getActivity();
        MainActivity.launchHomeIntent(activity);
    }
}
