/*
 * Each click creates a new MoreAppsDialogFragment and shows it through the activity's support
 * fragment manager under the tag whatsMoreDialog.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

import com.welvelix.quicktouch.ui2.MoreAppsDialogFragment;

final class MoreAppsClickListener implements View.OnClickListener {

    final MainActivity activity;
    
    MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        com.google.a.a.a.n.b().c("/moreVendorApps");
        MoreAppsDialogFragment fragment = MoreAppsDialogFragment.newInstance();
        fragment.show(activity.getSupportFragmentManager(), "whatsMoreDialog");
    }
    
}
