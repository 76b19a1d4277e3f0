/*
 * Builds an alert dialog around the shared clear-default tip layout and replaces its body with the
 * search message. OK goes to ClearSearchDefaultOkListener, which sends a MainActivity host to the
 * default search app settings. Closing the dialog any other way runs no code here. newInstance
 * sets no arguments, so onCreateDialog rebuilds everything from resources each time.
 */
package com.welvelix.quicktouch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvelix.quicktouch.R;

/**
 * Reuses the clear-default layout, but replaces its text with the search-specific content. Only OK
 * triggers openDefaultSearchAppSettings.
 */
public final class ClearSearchDefaultDialog extends android.support.v4.app.DialogFragment {

    public static ClearSearchDefaultDialog newInstance() {
        ClearSearchDefaultDialog dialog = new ClearSearchDefaultDialog();
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        View view = factory.inflate(R.layout.dialog_clear_default_app_tip, null);
        // The cast and setText throw if the inflated layout lacks text_clear_app_default_tip. The
        // title resource is the same one ClearHomeDefaultDialog uses, so only the body text
        // differs.
        TextView textView = (TextView) view.findViewById(R.id.text_clear_app_default_tip);
        textView.setText(R.string.dialog_content_clear_search_default);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.dialog_title_clear_home_default))
            .setPositiveButton(R.string.btn_ok, new ClearSearchDefaultOkListener(this));


        AlertDialog dialog = builder.create();
        // setView with four zero spacings places the custom view with no extra spacing around it,
        // and it is attached after create().
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }

}
