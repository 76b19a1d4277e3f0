/*
 * Shows an indeterminate spinner dialog with a message, optionally with a cancel button wired to a
 * given listener. Message and tag survive recreation through onSaveInstanceState. A dialog rebuilt
 * from saved state gets a ProgressDialogShowListener, so the hosting activity can close it as soon
 * as it is shown.
 */
package com.welvelix.quicktouch.ui2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class ProgressDialogFragment extends DialogFragment {
    String message;
    String tag;
    /**
     * Not saved in the bundle, so after recreation it is null and no cancel button is added.
     */
    DialogInterface.OnClickListener cancelListener=null;

    /**
     * The fields are set directly, not as arguments. After recreation, message and tag come only
     * from the state saved in onSaveInstanceState.
     */
    public static ProgressDialogFragment newInstance(String tag, String message
            , DialogInterface.OnClickListener cancelListener) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        frag.message = message;
        frag.tag = tag;
        if (cancelListener != null) {
            frag.cancelListener = cancelListener;
        } else {
            // Without a listener, the back key or a touch outside the dialog cannot dismiss it.
            frag.setCancelable(false);
        }
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            tag = savedInstanceState.getString("tag");
        }

        ProgressDialog dlg = new ProgressDialog(getActivity());
        dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlg.setIndeterminate(true);
        dlg.setMessage(message);
        if (cancelListener != null) {
            // The cancel action uses the positive button slot with the system cancel label.
            dlg.setButton(ProgressDialog.BUTTON_POSITIVE
                , getResources().getText(android.R.string.cancel), this.cancelListener);
        } 
        // Only a dialog rebuilt from saved state consults the activity's DismissCondition when
        // shown.
        if (savedInstanceState != null) {
            dlg.setOnShowListener(new ProgressDialogShowListener(this));
        }
        return dlg;
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        outState.putString("message", message);
        outState.putString("tag", tag);
        super.onSaveInstanceState(outState);
    }

}
