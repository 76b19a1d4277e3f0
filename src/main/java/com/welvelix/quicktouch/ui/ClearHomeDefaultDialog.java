package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welvelix.quicktouch.R;

/**
 * Tip dialog asking to clear the home default. It uses the layout's built-in text. Only OK
 * triggers openDefaultHomeAppSettings, and closing the dialog otherwise does nothing.
 */
public final class ClearHomeDefaultDialog extends android.support.v4.app.DialogFragment {
    
    public static ClearHomeDefaultDialog newInstance() {
        ClearHomeDefaultDialog dialog = new ClearHomeDefaultDialog();
        return dialog;
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_clear_default_app_tip, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_clear_home_default))
            .setPositiveButton(R.string.btn_ok, new ClearHomeDefaultOkListener(this));


        AlertDialog dialog = builder.create();
        // The zero spacing values let the custom view fill the dialog without extra padding.
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
    
}
