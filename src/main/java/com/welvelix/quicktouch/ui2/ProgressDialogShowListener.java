/*
 * Closes a restored progress dialog right after it appears, but only when the hosting activity
 * implements DismissCondition and canDismiss returns true; otherwise the dialog stays open.
 */
package com.welvelix.quicktouch.ui2;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class ProgressDialogShowListener implements DialogInterface.OnShowListener {
    
    final ProgressDialogFragment owner;

    ProgressDialogShowListener(ProgressDialogFragment frag){
        owner = frag;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // If the fragment is detached this is null, the instanceof check fails, and nothing
        // happens.
        FragmentActivity activity = owner.getActivity();
        if (activity instanceof DismissCondition) {
            DismissCondition dc = (DismissCondition) activity;
            if (dc.canDismiss()) {
                dialog.dismiss();
            }
        }
    }

}
