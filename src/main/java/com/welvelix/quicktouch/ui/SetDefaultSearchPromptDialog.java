/*
 * Builds a one-button prompt asking the user to make this app the default search app. It fills the
 * shared dialog_set_default_app_tip layout with its own text and the set_default_search_tip
 * picture, and OK reaches MainActivity.launchAssistIntent through
 * SetDefaultSearchPromptOkListener.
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
public final class SetDefaultSearchPromptDialog extends DialogFragment
{
    public static SetDefaultSearchPromptDialog newInstance()
    {
        SetDefaultSearchPromptDialog dialog = new SetDefaultSearchPromptDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // The same layout backs SetDefaultSearchTipDialog and SetHomeDefaultTipDialog, and each
        // fills its views differently.
        View dialogView = inflater.inflate(R.layout.dialog_set_default_app_tip, null);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.text_set_me_app_default_tip);
        // Apart from the title and buttons, this string is the only content difference from
        // SetDefaultSearchTipDialog.
        tipTextView.setText(R.string.dialog_content_set_me_default_search);
        ImageView tipPic = (ImageView) dialogView.findViewById(R.id.set_default_app_tip_pic);
        tipPic.setImageResource(R.drawable.set_default_search_tip);
        // Only OK is offered, and it leads to the same launchAssistIntent as
        // SetDefaultSearchTipYesListener.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_set_me_default_search))
            .setPositiveButton(R.string.btn_ok, new SetDefaultSearchPromptOkListener(this))
            .create();
        // Unlike SetDefaultSearchTipDialog, this dialog is not passed to MainActivity.makeModal
        // before the view is attached.
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
