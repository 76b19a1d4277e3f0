/*
 * Builds the what's-new dialog from the description string array and the app's current version
 * name, and leaves the layout to WhatIsNewDialogs.
 */
package com.welvelix.quicktouch.ui2;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welvelix.common.WhatIsNewDialogs;
import com.welvelix.quicktouch.R;

public final class WhatIsNewDialogFragment extends DialogFragment {

    public static WhatIsNewDialogFragment newInstance(int lastVersionCode) {
        Bundle args = new Bundle();
        args.putInt("last_version_code", lastVersionCode);
        WhatIsNewDialogFragment frag = new WhatIsNewDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the package lookup fails, the dialog is built with this empty version name.
        String versionName = "";
        PackageManager pm = getActivity().getPackageManager();
        try {
            versionName = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Each entry of this array is passed on as one description item for the dialog.
        String[] descriptions = getResources().getStringArray(R.array.dialog_what_is_new_content);
        return WhatIsNewDialogs.createWhatIsNewDialog(getActivity(), descriptions, versionName);
    }
    
}
