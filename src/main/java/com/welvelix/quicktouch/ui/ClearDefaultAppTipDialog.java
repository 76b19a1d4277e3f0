/*
 * Builds a dialog fragment asking whether to clear the default search app, and its buttons hand
 * the answer back to MainActivity through the Yes and No listeners. newInstance takes no
 * arguments, so every instance is built the same way.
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
 * Clear default application tip.
 *
 */
public final class ClearDefaultAppTipDialog extends DialogFragment
{
    public static ClearDefaultAppTipDialog newInstance()
    {
        ClearDefaultAppTipDialog dialog = new ClearDefaultAppTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Inflated with a null parent because the view is handed to the dialog later by setView.
        View dialogView = inflater.inflate(R.layout.dialog_clear_default_app_tip, null);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.text_clear_app_default_tip);
        tipTextView.setText(R.string.dialog_content_clear_search_default);
        // Yes calls MainActivity.openDefaultSearchAppSettings and No calls disableSearchExpand. Both listeners
        // cast getActivity() to MainActivity.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_default_search_changed))
            .setPositiveButton(R.string.btn_yes, new ClearDefaultAppYesListener(this))
            .setNegativeButton(R.string.btn_no, new ClearDefaultAppNoListener(this))
            .create();
        // Passed to MainActivity.makeModal after create() and before setView, as
        // SetDefaultSearchTipDialog also does.
        MainActivity.makeModal(dialog);
        // Zero spacing on all four sides places the view against the dialog's content edges.
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
