/*
 * Shows a home-expand tip with a picture chosen by whether the device has a navigation bar. OK is
 * bound to a listener with an empty body, so that button only dismisses. The negative button
 * clears the stored tip flag through DoubleHomeKeyNeverShowListener. No listener here casts the
 * host, so any activity can show it.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.FeatureChecker;
import com.welvelix.quicktouch.R;

public final class DoubleHomeKeyTipDialog extends android.support.v4.app.DialogFragment {
    
    public static DoubleHomeKeyTipDialog newInstance() {
        DoubleHomeKeyTipDialog dialog = new DoubleHomeKeyTipDialog();
        return dialog;
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_double_home_key_tip, null);
        ImageView tip_image = (ImageView) view.findViewById(R.id.tip_image);
        // A layout without tip_image skips the picture instead of throwing, and the dialog still
        // shows.
        if (tip_image != null) {
            if (FeatureChecker.hasNavigationBar(getActivity())) {
                tip_image.setImageResource(R.drawable.double_home_key_dialog);
            } else {
                tip_image.setImageResource(R.drawable.double_home_key_no_bar_dialog);
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_home_expand_tip))
            .setPositiveButton(R.string.btn_ok, new DoubleHomeKeyTipOkListener(this))
            .setNegativeButton(R.string.never_show_again, new DoubleHomeKeyNeverShowListener(this));

        AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
    
}
