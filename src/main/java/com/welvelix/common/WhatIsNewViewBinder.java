/*
 * Binds SimpleAdapter data into text views as plain strings.
 */
package com.welvelix.common;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

/**
 * Puts each what's-new item into its row's text view.
 */
final class WhatIsNewViewBinder implements SimpleAdapter.ViewBinder {
    @Override
    public final boolean setViewValue(View view, Object data, String textRepresentation) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textRepresentation);
            // Returning false makes SimpleAdapter fall back to its default binding for that view.
            return true;
        }
        return false;
    }
}
