/*
 * Base for clickable rows. It sets its view id from the constructor and looks up comment and tag
 * text views in the layout already inflated by ThinkListItem. On bind, it makes the whole row
 * forward clicks to the item listener with that id.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ResourceIds;

public abstract class ThinkListCommentItem extends ThinkListItem implements View.OnClickListener {

    protected OnThinkItemClickListener clickListener = null;

    private TextView commentView;

    private TextView newTagView;

    public ThinkListCommentItem(Context context, int viewId) {
        super(context);
        // This id is what adapter lookups compare and what the listener receives.
        this.setId(viewId);

        commentView = (TextView) this.findViewById(ResourceIds.th_tv_list_item_comment);
        newTagView = (TextView) this.findViewById(ResourceIds.th_tv_new_tag);
    }

    @Override
    protected void bind() {
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses may register this same object on inner views, so only clicks on the row
        // itself are forwarded.
        if (v == ThinkListCommentItem.this) {
            if (clickListener != null) {
                clickListener.onItemClick(ThinkListCommentItem.this.getId());
            }
        }
    }

    public void setComment(String comment) {
        commentView.setText(comment);
        // Makes the comment visible whatever its earlier visibility.
        commentView.setVisibility(VISIBLE);
    }

    public void setThinkItemClickListener(OnThinkItemClickListener listener) {
        this.clickListener = listener;
    }
}
