/*
 * Builds the swipe-expand tip, whose only varying content is a hotspot picture chosen by whether
 * the device has a navigation bar. Both buttons end in MainActivity.showExpandSuggestion, and
 * never-show-again first calls QuickTouchPrefs.clearShowSwipeExpandTip.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.welvelix.common.FeatureChecker;
import com.welvelix.quicktouch.R;

public final class SwipeExpandTipDialog extends DialogFragment
{
    public static SwipeExpandTipDialog newInstance()
    {
        SwipeExpandTipDialog dialog = new SwipeExpandTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Only tip_image is looked up in this layout. No text view is set, so any text there is
        // left as the layout defines it.
        View dialogView = inflater.inflate(R.layout.dialog_swipe_expand_tip, null);
        ImageView tipImageView = (ImageView) dialogView.findViewById(R.id.tip_image);
        if (tipImageView != null)
        {
            // With a navigation bar the plain hotspot drawable is used; without one, the _no_bar
            // drawable is used. A missing tip_image skips this choice.
            if (FeatureChecker.hasNavigationBar(this.getActivity()))
            {
                tipImageView.setImageResource(R.drawable.swipe_expand_dialog_hotspot);
            } else {
                tipImageView.setImageResource(R.drawable.swipe_expand_dialog_hotspot_no_bar);
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.dialog_title_swipe_expand_tip))
        .setPositiveButton(R.string.btn_ok, new SwipeExpandTipOkListener(this))
        .setNegativeButton(R.string.never_show_again, new SwipeExpandTipNeverShowListener(this))
        .create()
        ;
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
