package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.welvelix.quicktouch.R;

/**
 * This dialog is used to suggest users to enable search expand.
 *
 */
public final class SuggestSearchExpandDialog extends DialogFragment
{
    public static SuggestSearchExpandDialog newInstance()
    {
        SuggestSearchExpandDialog dialog = new SuggestSearchExpandDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A plain message dialog with no custom view. No has no listener and only dismisses, while
        // Yes calls enableSearchExpand.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.dialog_title_suggest_search_expand)
        .setMessage(R.string.dialog_content_suggest_search_expand)
        .setPositiveButton(R.string.btn_yes, new SuggestSearchExpandYesListener(this))
        .setNegativeButton(R.string.dialog_btn_disable_notification_no, null)
        .create()
        ;
        return dialog;
    }
}
