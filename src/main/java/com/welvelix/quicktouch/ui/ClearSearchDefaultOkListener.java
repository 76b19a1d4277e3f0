package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

/**
 * Calls openDefaultSearchAppSettings on the host, which must be a MainActivity or the cast throws.
 */
final class ClearSearchDefaultOkListener implements DialogInterface.OnClickListener {

    final ClearSearchDefaultDialog dialog;

    ClearSearchDefaultOkListener(ClearSearchDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        MainActivity activity = (MainActivity) dialog.getActivity();
        MainActivity.openDefaultSearchAppSettings(activity);
    }
}
