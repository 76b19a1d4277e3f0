/*
 * Binds each more-apps list cell: the icon view receives the map's Drawable and the name view its
 * String.
 */
package com.welvelix.quicktouch.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welvelix.quicktouch.R;

final class MoreAppsViewBinder implements SimpleAdapter.ViewBinder {

    final MoreAppsDialogFragment owner;

    MoreAppsViewBinder(MoreAppsDialogFragment frag){
        owner = frag;
    }

    @Override
    public final boolean setViewValue(View view, Object data,
            String textRepresentation) {
        // Views with any other id are left untouched but are still reported as bound.
        boolean retval = true;

        // Returning false on null data hands the view back to SimpleAdapter's default binding.
        if(data == null)
            return false;

        switch (view.getId()) {
        case R.id.iv_app_icon:
            ImageView img = (ImageView) view;
            img.setImageDrawable((Drawable) data);
            break;

        case R.id.tv_app_name:
            TextView tx = (TextView) view;
            String appName = (String) data;
            tx.setText(appName);
            break;

        default:
            break;
        }
        return retval;
    }
}
