/*
 * Builds a yes/no prompt from the set-default-app tip layout, with the changed-home text and the
 * same title as DefaultHomeChangedDialog. Yes goes to SetDefaultAppOkListener, which calls
 * launchHomeIntent. No goes to SetDefaultAppCancelListener, which turns home expand off and then
 * runs checkDefaultSearch. Both listeners cast the host to MainActivity, and the dialog is passed
 * to makeModal before its view is attached.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvelix.quicktouch.R;

/**
 * Asks whether to set the control panel launcher as default. Yes sets it. No declines the change
 * and calls checkDefaultSearch, the same as DefaultHomeChangedCancelListener.
 */
public final class SetDefaultAppTipDialog extends android.support.v4.app.DialogFragment {
    
    public static SetDefaultAppTipDialog newInstance() {
        SetDefaultAppTipDialog dialog = new SetDefaultAppTipDialog();
        return dialog; 
    }
        
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_set_default_app_tip, null);
        // The result of findViewById is used without a null check, so a layout lacking
        // text_set_me_app_default_tip makes this throw.
        TextView textView = (TextView) view.findViewById(R.id.text_set_me_app_default_tip);
        textView.setText(R.string.dialog_content_set_me_home_default_for_Changed);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_default_home_default_changed))
            .setPositiveButton(R.string.btn_yes, new SetDefaultAppOkListener(this))
            .setNegativeButton(R.string.btn_no, new SetDefaultAppCancelListener(this));

        AlertDialog dialog = builder.create();
        MainActivity.makeModal(dialog);
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
    
}
