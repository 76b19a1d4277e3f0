/*
 * Row with a title, an optional item icon and a check mark whose visibility SingleChoiceAdapter
 * sets through setChecked. Title and icon are kept in fields so bind, which the adapter calls
 * before each display, can reapply them. The setters also update the views at once.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.LayoutIds;
import com.welvelix.common.ResourceIds;

public final class ThinkListSelectionItem extends ThinkListCommentItem {

    private String titleText;
    private Drawable itemIconDrawable;

    private TextView titleView;
    private ImageView checkedView;
    private ImageView itemIconView;

    public ThinkListSelectionItem(Context context, int viewId, String title) {
        super(context, viewId);

        this.titleText = title;
        // These lookups work because the superclass constructor has already inflated this class's
        // layout.
        titleView = (TextView) this.findViewById(ResourceIds.th_tv_list_item_text);
        checkedView = (ImageView) this.findViewById(ResourceIds.th_iv_checked);
        itemIconView = (ImageView) this.findViewById(ResourceIds.th_iv_list_item_icon);
    }

    @Override
    protected final void bind() {
        super.bind();

        titleView.setText(titleText);
        // The icon is shown only when the layout has the view and a drawable was set; otherwise
        // the layout's own state stays.
        if (itemIconView != null && itemIconDrawable != null) {
            itemIconView.setVisibility(VISIBLE);
            itemIconView.setImageDrawable(itemIconDrawable);
        }

        // Reapplied on every bind, so a changed background id takes effect on the next rebuild.
        this.setBackgroundResource(getListItemBgDrawableId());
    }

    @Override
    protected final int getLayout() {
        return LayoutIds.th_thinklist_item_view_text_selection;
    }

    public final void setChecked(boolean checked) {
        // INVISIBLE keeps the check mark's space, so the row's layout does not shift between
        // states.
        checkedView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    public final void setItemIcon(Drawable d) {
        // A null drawable or missing view is ignored, leaving any earlier icon in place.
        if (itemIconView != null && d != null) {
            itemIconView.setVisibility(VISIBLE);
            itemIconView.setImageDrawable(d);
            itemIconDrawable = d;
        }
    }

    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(this.titleText);
    }
}
