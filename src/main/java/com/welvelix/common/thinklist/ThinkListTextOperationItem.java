/*
 * Row with a title and an icon that is shown unless hidden at construction. The public constructor
 * always passes true, so only the private path can hide it. Clicks go through the inherited item
 * listener.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.widget.TextView;

import com.welvelix.common.LayoutIds;
import com.welvelix.common.ResourceIds;

public final class ThinkListTextOperationItem extends ThinkListCommentItem {

    private String titleText;
    private boolean iconVisible;

    private TextView titleView;

    public ThinkListTextOperationItem(Context context, int viewId, String title) {
        this(context, viewId, title, true);
    }

    private ThinkListTextOperationItem(Context context, int viewId, String title, boolean iconVisible) {
        super(context, viewId);

        this.titleText = title;
        this.iconVisible = iconVisible;
        titleView = (TextView) this.findViewById(ResourceIds.th_tv_list_item_text);
    }

    @Override
    protected final void bind() {
        super.bind();

        titleView.setText(titleText);
        this.setBackgroundResource(getListItemBgDrawableId());

        // Hiding looks the view up on each bind, so the layout must contain it.
        if (!iconVisible) {
            this.findViewById(ResourceIds.th_iv_icon).setVisibility(GONE);
        }
    }

    @Override
    protected final int getLayout() {
        return LayoutIds.th_thinklist_item_view_text_operation;
    }

    public final void setTitleText(String titleText) {
        this.titleText = titleText;
        titleView.setText(this.titleText);
    }
}
