/*
 * Holds the item views and prepares each one for display. getView binds the item, shows a divider
 * under every row except the last when dividers are on, and shows or hides the prefix icon.
 * ThinkList sets listView when it takes the adapter, and notifyDataChanged uses that reference to
 * rebuild the list. Lookups and removal by id compare each item's view id and stop at the first
 * match. addItem and removeItemById change only the list; visible rows change after
 * notifyDataChanged.
 */
package com.welvelix.common.thinklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvelix.common.ResourceIds;

import java.util.LinkedList;
import java.util.List;

public class ThinkListAdapter {
    protected List items;
    ThinkList listView = null;

    private boolean showDividers = true;

    public ThinkListAdapter() {
        this.items = new LinkedList();
    }

    public ThinkListAdapter(List thinkListItemList) {
        this.items = thinkListItemList;
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * supply view after data binding
     */
    public ThinkListItem getView(int position, View convertView, ViewGroup parent) {
        // Returns the stored view itself, not a copy, so one item can sit in only one parent at a
        // time.
        ThinkListItem view = (ThinkListItem) this.items.get(position);
        view.bind();

        // With three items, positions 0 and 1 get a divider and position 2 does not.
        if (position < items.size() - 1 && showDividers) {
            view.setDividerVisible(true);
        } else {
            view.setDividerVisible(false);
        }

        View prefixIconView = view.findViewById(ResourceIds.th_iv_item_prefix_icon);

        // Layouts without this view skip icon handling.
        if (prefixIconView != null) {
            ImageView imageView = (ImageView) prefixIconView;
            if (view.hasPrefixIcon()) {
                imageView.setImageResource(view.getPrefixIconDrawableId());
                imageView.setVisibility(View.VISIBLE);
            } else {
                // Resource 0 clears the image, and GONE frees its space.
                imageView.setImageResource(0);
                imageView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public final void addItem(int index, ThinkListItem item) {
        // The index must lie in 0..size, or the list throws IndexOutOfBoundsException.
        this.items.add(index, item);
    }

    public final ThinkListItem getItemById(int id) {
        if (items != null) {
            for (Object obj : items) {
                ThinkListItem item = (ThinkListItem) obj;
                if (item.getId() == id) {
                    return item;
                }
            }
        }

        return null;
    }

    public final void notifyDataChanged() {
        if (listView != null) {
            listView.refresh();
        }
    }

    /**
     * Returns the first matching index, or -1 when no id matches or the list is null; for ids [5,
     * 7], id 7 gives 1.
     */
    public final int getPositionById(int id) {
        if(items != null){
            int index = 0;
            for (Object obj : items) {
                ThinkListItem item = (ThinkListItem) obj;
                if (item.getId() == id) {
                    return index;
                }

                index++;
            }
            return -1;
        }

        return -1;
    }

    /**
     * Removes only the first item with the id; an unknown id leaves the list unchanged.
     */
    public final void removeItemById(int id){

        if(items != null) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                ThinkListItem item = (ThinkListItem) items.get(i);
                if (item.getId() == id) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                items.remove(index);
            }
        }
    }
}
