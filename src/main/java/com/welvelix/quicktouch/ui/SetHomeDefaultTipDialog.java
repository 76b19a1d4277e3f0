/*
 * Builds a single-button dialog asking the user to make this app the home app, with OK handled by
 * SetHomeDefaultOkListener.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import com.welvelix.quicktouch.R;

/**
 * Set as default application tip.
 *
 */
public final class SetHomeDefaultTipDialog extends DialogFragment
{
    public static SetHomeDefaultTipDialog newInstance()
    {
        SetHomeDefaultTipDialog dialog = new SetHomeDefaultTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Reuses the set-default layout but sets neither its text nor its picture, so both show
        // whatever the layout itself defines.
        View dialogView = inflater.inflate(R.layout.dialog_set_default_app_tip, null);
        // Only a positive button is offered. It leads to MainActivity.launchHomeIntent.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_set_me_home_default))
            .setPositiveButton(R.string.btn_ok, new SetHomeDefaultOkListener(this))
            .create();
        // Attached with zero spacing after create(), like the other tip dialogs.
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
