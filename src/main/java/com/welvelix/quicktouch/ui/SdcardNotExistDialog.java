/*
 * Dialog fragment that shows a fixed message about the missing SD card, with a single OK button.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.quicktouch.R;

/**
 * 提示SD卡不存在对话框
 *
 */
public final class SdcardNotExistDialog extends DialogFragment {
    
    /**
     * A public no-argument constructor is required so the fragment framework can recreate the
     * dialog, for example after rotation.
     */
    public SdcardNotExistDialog() {
    }
    
    public static SdcardNotExistDialog newInstance() {
        SdcardNotExistDialog dialog = new SdcardNotExistDialog();
        return dialog;
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null button listener means OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
           .setMessage(getString(R.string.dialog_msg_sdcard_not_exist))
	       .setPositiveButton(R.string.btn_ok, null)
	       .create();
    }

}
