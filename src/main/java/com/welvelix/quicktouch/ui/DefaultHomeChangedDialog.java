/*
 * Builds the prompt shown after the default home app changed. It uses the shared clear-default
 * layout with its text replaced, a Yes button bound to DefaultHomeChangedOkListener and a No
 * button bound to DefaultHomeChangedCancelListener. Both listeners cast the host activity to
 * MainActivity, so this fragment has to be shown from one.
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
 * Asks whether to clear the home default after it changed. Yes triggers openDefaultHomeAppSettings. No
 * declines the change and then calls checkDefaultSearch.
 */
public final class DefaultHomeChangedDialog extends android.support.v4.app.DialogFragment {
    
    public static DefaultHomeChangedDialog newInstance() {
        DefaultHomeChangedDialog dialog = new DefaultHomeChangedDialog();
        return dialog; 
    }
        
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_clear_default_app_tip, null);
        TextView textView = (TextView) view.findViewById(R.id.text_clear_app_default_tip);
        textView.setText(R.string.dialog_content_default_home_default_changed);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_default_home_default_changed))
            .setPositiveButton(R.string.btn_yes, new DefaultHomeChangedOkListener(this))
            .setNegativeButton(R.string.btn_no, new DefaultHomeChangedCancelListener(this));

        AlertDialog dialog = builder.create();
        // MainActivity.makeModal receives the created dialog before the custom view is attached.
        // What it changes is defined in MainActivity.
        MainActivity.makeModal(dialog);
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
    
}
