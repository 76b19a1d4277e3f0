/*
 * Dismisses the fragment registered under a tag in an activity's support fragment manager, and
 * does nothing when no fragment has that tag.
 */
package com.welvelix.quicktouch.ui2;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public final class FragmentUtils {
    
    public static void dismissFragment(FragmentActivity activity, String tag) {
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (frag != null) {
            // The cast throws ClassCastException if the tagged fragment is not a DialogFragment.
            DialogFragment df = (DialogFragment) frag;
            df.dismiss();
        }
    }
    
}
