/*
 * Abstract vertical row that inflates its subclass layout into itself during construction.
 * getLayout is therefore called from this constructor before subclass fields are assigned, so it
 * must not depend on them. The row holds a background drawable id that subclasses apply in bind
 * and an optional prefix icon id, where 0 means none. It also holds the list position, which
 * ThinkList sets on each rebuild, and a divider line created only when first shown.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvelix.common.ColorIds;
import com.welvelix.common.DrawableIds;
import com.welvelix.common.Logger;

/**
 * ThinkList item template
 */
public abstract class ThinkListItem extends LinearLayout {

    private static final Logger logger =
            new Logger(ThinkListItem.class.getSimpleName());

    private int listItemBgDrawableId = DrawableIds.th_list_item_select;

    private int prefixIconDrawableId = 0;

    private View divider;

    private int position;

    public ThinkListItem(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated views children of the row.
        inflater.inflate(getLayout(), this);
    }

    protected abstract void bind();

    protected abstract int getLayout();

    public int getListItemBgDrawableId() {
        return listItemBgDrawableId;
    }

    public void setListItemBgDrawableId(int listItemBgDrawableId) {
        this.listItemBgDrawableId = listItemBgDrawableId;
    }

    public final boolean hasPrefixIcon() {
        return this.prefixIconDrawableId != 0;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * get prefix icon drawable id, 0 if without icon
     * @return prefixIconDrawableId
     */
    public int getPrefixIconDrawableId() {
        return prefixIconDrawableId;
    }

    public void setPrefixIconDrawableId(int prefixIconDrawableId) {
        this.prefixIconDrawableId = prefixIconDrawableId;
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            // Created on first request and appended after the inflated content, so it sits at the
            // bottom; later calls only change its visibility.
            if (divider == null) {
                divider = new View(getContext());
                divider.setBackgroundColor(getContext().getResources().getColor(ColorIds.th_thinklist_divider));

                // Full width and one pixel tall.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, 1);

                divider.setLayoutParams(layoutParams);
                this.addView(divider);
            }

            divider.setVisibility(VISIBLE);
        } else {
            if (divider != null) {
                // GONE removes its height, so a hidden divider takes no space.
                divider.setVisibility(GONE);
            }
        }

        // A visibility change alters the row's height, so it is measured and drawn again.
        requestLayout();
        invalidate();
    }
}
