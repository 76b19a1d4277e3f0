/*
 * Builds a promotion dialog for a smart lock app from a title, an icon and a message only, with no
 * custom view.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.welvelix.quicktouch.R;

/**
 * SmartLock suggestion dialog.
 *
 */
public final class SmartLockSuggestionDialog extends DialogFragment
{
    public static SmartLockSuggestionDialog newInstance()
    {
        SmartLockSuggestionDialog dialog = new SmartLockSuggestionDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get-it goes to SmartLockSuggestionListener, while OK has a null listener and just closes
        // the dialog. It uses the same title and button strings as PromotionDialog.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setIcon(R.drawable.ic_smart_applock_free)
        .setTitle(R.string.promotion_dialog_title)
        .setMessage(R.string.dialog_message_smart_lock_suggestion)
        .setPositiveButton(R.string.promotion_dialog_btn_get_it, new SmartLockSuggestionListener(this))
        .setNegativeButton(R.string.btn_ok, null)
        .create()
        ;
        return dialog;
    }
}
