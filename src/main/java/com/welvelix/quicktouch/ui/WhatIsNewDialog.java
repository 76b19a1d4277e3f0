/*
 * Shows release notes by handing the host activity, the dialog_what_is_new_content string array
 * and a version string to WhatIsNewDialogs.createWhatIsNewDialog.
 */
package com.welvelix.quicktouch.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.welvelix.common.WhatIsNewDialogs;
import com.welvelix.quicktouch.R;

public final class WhatIsNewDialog extends DialogFragment
{
    public static WhatIsNewDialog newInstance(String version)
    {
        WhatIsNewDialog dialog = new WhatIsNewDialog();
        Bundle args = new Bundle();
        // Stored under "version" in the arguments so that onCreateDialog can read it back after
        // the fragment is recreated.
        args.putString("version", version);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
    	return WhatIsNewDialogs.createWhatIsNewDialog(getActivity(), getResources().getStringArray(R.array.dialog_what_is_new_content), getArguments().getString("version"));
    }
}
