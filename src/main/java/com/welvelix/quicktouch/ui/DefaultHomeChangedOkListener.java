/*
 * Yes handler for DefaultHomeChangedDialog. It casts the fragment's host to MainActivity, so any
 * other host throws ClassCastException, and passes it to openDefaultHomeAppSettings.
 */
package com.welvelix.quicktouch.ui;

import android.content.DialogInterface;

final class DefaultHomeChangedOkListener implements DialogInterface.OnClickListener {

    final DefaultHomeChangedDialog dialog;

    DefaultHomeChangedOkListener(DefaultHomeChangedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog_, int which) {
        MainActivity activity = (MainActivity) dialog.getActivity();
        MainActivity.openDefaultHomeAppSettings(activity);
    }
}
