/*
 * Vertical LinearLayout that adds every item an adapter supplies as a child view. It rebuilds all
 * children whenever setAdapter or the adapter's notifyDataChanged runs. It keeps no recycled
 * views: each row is the adapter's own item view, stamped with its index.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ThinkList extends LinearLayout {

    private ThinkListAdapter adapter;

    public ThinkList(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void populateItems() {
        // The adapter returns the same item objects on every rebuild, so they must leave this
        // parent before being added again.
        this.removeAllViewsInLayout();
        int listItemCount = adapter.getCount();
        for (int i = 0; i < listItemCount; i++) {
            // No convertView is passed because the adapter hands back its stored item views.
            final ThinkListItem item = adapter.getView(i, null, this);
            item.setPosition(i);
            // Inserting at i keeps child order equal to adapter position.
            this.addView(item, i);
        }
    }

    final void refresh() {
        populateItems();
    }

    public ThinkListAdapter getAdapter() {
        return adapter;
    }

    /**
     * An UNSPECIFIED height spec lets the list grow to the full height of all its items.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
    }

    public void setAdapter(ThinkListAdapter adapter) {
        this.adapter = adapter;
        // The back-reference lets the adapter's notifyDataChanged reach refresh; a null adapter
        // throws here.
        this.adapter.listView = this;

        populateItems();
    }
}
