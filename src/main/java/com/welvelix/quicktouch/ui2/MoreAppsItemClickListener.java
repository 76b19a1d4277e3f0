/*
 * Handles a row click in the more-apps list. It opens the market details page for the app at that
 * position in the owner's items array, then passes the event names and the package name to
 * n.b().a.
 */
package com.welvelix.quicktouch.ui2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.a.a.a.n;

final class MoreAppsItemClickListener implements AdapterView.OnItemClickListener {

    final MoreAppsDialogFragment owner;

    MoreAppsItemClickListener(MoreAppsDialogFragment frag){
        owner = frag;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // open market
        owner.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + owner.items[position].packageName)));
        n.b().a("MoreTools", "ClickedItem"
                , owner.items[position].packageName, Long.valueOf(0L));
    }
}
