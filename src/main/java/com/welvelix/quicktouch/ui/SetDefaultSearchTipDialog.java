/*
 * Builds the yes/no dialog shown when the default search app has changed, reusing the set-default
 * layout and picture. Yes leads to MainActivity.launchAssistIntent and No leads to
 * disableSearchExpand. These are the same outcomes as the prompt's OK and the clear-default
 * dialog's No.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvelix.quicktouch.R;

/**
 * Set as default application tip.
 *
 */
public final class SetDefaultSearchTipDialog extends DialogFragment
{
    public static SetDefaultSearchTipDialog newInstance()
    {
        SetDefaultSearchTipDialog dialog = new SetDefaultSearchTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_set_default_app_tip, null);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.text_set_me_app_default_tip);
        // This string and the default-search-changed title set it apart from
        // SetDefaultSearchPromptDialog, which uses the same layout and picture.
        tipTextView.setText(R.string.dialog_content_set_me_search_default_for_Changed);
        ImageView tipPic = (ImageView) dialogView.findViewById(R.id.set_default_app_tip_pic);
        tipPic.setImageResource(R.drawable.set_default_search_tip);
        // Yes continues to launchAssistIntent and No goes to disableSearchExpand, both
        // through a MainActivity cast.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_default_search_changed))
            .setPositiveButton(R.string.btn_yes, new SetDefaultSearchTipYesListener(this))
            .setNegativeButton(R.string.btn_no, new SetDefaultSearchTipNoListener(this))
            .create();
        // makeModal is applied to the created dialog before setView, as in
        // ClearDefaultAppTipDialog.
        MainActivity.makeModal(dialog);
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
