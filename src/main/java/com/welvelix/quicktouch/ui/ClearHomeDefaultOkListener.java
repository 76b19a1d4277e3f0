package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

/**
 * Calls openDefaultHomeAppSettings on the host, which must be a MainActivity or the cast throws.
 */
final class ClearHomeDefaultOkListener implements DialogInterface.OnClickListener {

    final ClearHomeDefaultDialog dialog;

    ClearHomeDefaultOkListener(ClearHomeDefaultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        MainActivity activity = (MainActivity) dialog.getActivity();
        MainActivity.openDefaultHomeAppSettings(activity);
    }
}
