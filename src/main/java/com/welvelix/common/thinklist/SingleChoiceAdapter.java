/*
 * Adapter that shows a check mark on the row whose position equals checkedPosition and hides it on
 * every other row. Items must be ThinkListSelectionItem, because getView casts to that type.
 */
package com.welvelix.common.thinklist;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class SingleChoiceAdapter extends ThinkListAdapter {

    private int checkedPosition;

    public SingleChoiceAdapter(List items, int defaultCheckedPosition) {
        super(items);
        // A position outside 0..count-1, such as -1, leaves no row checked.
        this.checkedPosition = defaultCheckedPosition;
    }

    @Override
    public final ThinkListItem getView(int position, View convertView, ViewGroup parent) {
        ThinkListSelectionItem view = (ThinkListSelectionItem) super.getView(position, convertView, parent);
        view.setChecked(position == checkedPosition);
        return view;
    }

    public final void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebuilds the attached list; with no list attached only the field changes, and it applies
        // on the next getView.
        notifyDataChanged();
    }
}
