/*
 * Builds the search-expand tip shown on start, with an image and text picked by whether the device
 * has a navigation bar. OK goes to SearchExpandOnStartOkListener and never-show-again goes to
 * SearchExpandOnStartNeverShowListener. It shares its layout and steps with SearchExpandTipDialog
 * and differs only in the on-start strings and the listener classes.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvelix.common.FeatureChecker;
import com.welvelix.quicktouch.R;

public final class SearchExpandOnStartTipDialog extends DialogFragment
{
    public static SearchExpandOnStartTipDialog newInstance()
    {
        SearchExpandOnStartTipDialog dialog = new SearchExpandOnStartTipDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        // Same layout as SearchExpandTipDialog, inflated without a parent because setView attaches
        // it below.
        View dialogView = inflater.inflate(R.layout.dialog_search_expand_tip, null);
        TextView tipTextView = (TextView) dialogView.findViewById(R.id.text_tip_content);
        ImageView tipImageView = (ImageView) dialogView.findViewById(R.id.tip_image);
        // When the layout has no tip_image view, both the image and the text are left as the
        // layout defines them.
        if (tipImageView != null)
        {
            // With a navigation bar the plain drawable and string are used; without one, the
            // _no_bar variants are used.
            if (FeatureChecker.hasNavigationBar(this.getActivity()))
            {
                tipImageView.setImageResource(R.drawable.search_expand_dialog);
                tipTextView.setText(R.string.dialog_content_search_expand_usage_on_start);
            } else {
                tipImageView.setImageResource(R.drawable.search_expand_dialog_no_bar);
                tipTextView.setText(R.string.dialog_content_search_expand_usage_on_start_no_bar);
            }
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(getString(R.string.dialog_title_search_expand_tip))
        .setPositiveButton(R.string.btn_ok, new SearchExpandOnStartOkListener(this))
        .setNegativeButton(R.string.never_show_again, new SearchExpandOnStartNeverShowListener(this))
        .create()
        ;
        dialog.setView(dialogView, 0, 0, 0, 0);
        return dialog;
    }
}
