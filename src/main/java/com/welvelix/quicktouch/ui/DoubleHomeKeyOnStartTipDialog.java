/*
 * Builds the home key tip as a DialogFragment. onCreateDialog inflates a custom layout, fills its
 * text view and wraps it in an AlertDialog with a title and two buttons, whose listeners hold this
 * fragment. Because the dialog comes from onCreateDialog, the fragment manager recreates it along
 * with the fragment.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.welvelix.quicktouch.R;

/**
 * Tip about expanding with the home key on start. OK only closes it, and "never show again" clears
 * the home expand tip preference.
 */
public final class DoubleHomeKeyOnStartTipDialog extends DialogFragment
{
    public static DoubleHomeKeyOnStartTipDialog newInstance()
    {
        // No arguments are set, so the fragment has no state to restore beyond what onCreateDialog
        // builds again.
        DoubleHomeKeyOnStartTipDialog dialog = new DoubleHomeKeyOnStartTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // With a null root, the layout_* attributes on the layout's root view are ignored.
        View dialogView = inflater.inflate(R.layout.dialog_double_home_key_tip, null);
        // The cast needs text_tip_content to be a TextView in that layout; otherwise it throws.
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.text_tip_content);
        tipTextView.setText(R.string.dialog_content_double_home_key_expand_on_start);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.dialog_title_home_expand_tip))
        .setPositiveButton(R.string.btn_ok, new DoubleHomeKeyOnStartOkListener(this))
        .setNegativeButton(R.string.never_show_again, new DoubleHomeKeyOnStartNeverShowListener(this))
        .create()
        ;
        // Zero spacing keeps the custom view flush with the dialog frame. It is attached after
        // create() and before the dialog is shown.
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
