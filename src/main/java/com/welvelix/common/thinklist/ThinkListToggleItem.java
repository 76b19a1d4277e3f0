/*
 * Row with a title and an on/off switch. This object is the switch's click handler, and each click
 * flips the state and restyles the switch. Without a toggle listener every click flips. With one,
 * onBeforeToggle gets the current state and can veto by returning false, and onToggled gets the
 * new state after the flip. bind does not call super.bind, and onClick reacts only to the switch,
 * so this class forwards no row clicks to the item listener.
 */
package com.welvelix.common.thinklist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.DrawableIds;
import com.welvelix.common.LayoutIds;
import com.welvelix.common.ResourceIds;

public final class ThinkListToggleItem extends ThinkListCommentItem {

    private String title;
    /**
     * Separate from View's own enabled state; it tracks only the switch.
     */
    private boolean enabled;
    private OnToggleButtonClickListener toggleListener;

    private LinearLayout toggleView;
    private TextView toggleLeftView;

    public ThinkListToggleItem(Context context, int viewId, String title, boolean enabled) {
        super(context, viewId);

        this.title = title;
        this.enabled = enabled;
        toggleView = (LinearLayout) this.findViewById(ResourceIds.th_ll_toggle);
        // Registered at construction, so the switch responds even before bind.
        toggleView.setOnClickListener(this);
        toggleLeftView = (TextView) this.findViewById(ResourceIds.th_tv_toggle_left);
    }

    private void updateToggleView() {
        // On shows the on background with white text; off shows the off background with light gray
        // text.
        if (enabled) {
            toggleView.setBackgroundResource(DrawableIds.th_button_switch_on);
            toggleLeftView.setTextColor(Color.WHITE);
        } else {
            toggleView.setBackgroundResource(DrawableIds.th_button_switch_off);
            toggleLeftView.setTextColor(Color.LTGRAY);
        }
    }

    @Override
    protected final void bind() {
        TextView titleView = (TextView) this.findViewById(ResourceIds.th_tv_list_item_text);
        titleView.setText(title);
        updateToggleView();
    }

    @Override
    protected final int getLayout() {
        return LayoutIds.th_thinklist_item_view_text_toggle;
    }

    public final boolean getToggleButtonEnabled() {
        return enabled;
    }

    @Override
    public final void onClick(View v) {
        if (v == toggleView) {
            // if toggle lsn hasn't been set, toggle the button, always
            if (toggleListener == null) {
                enabled = !enabled;
                updateToggleView();
            } else {
                // For example, with enabled true and a listener returning true, enabled becomes
                // false, the switch restyles, and onToggled receives the id and false.
                if (toggleListener.onBeforeToggle(ThinkListToggleItem.this.getId(), enabled)) {
                    enabled = !enabled;
                    updateToggleView();
                    toggleListener.onToggled(ThinkListToggleItem.this.getId(), enabled);
                }
            }
        }
    }

    public final void setToggleButtonClickListener(OnToggleButtonClickListener listener) {
        this.toggleListener = listener;
    }

    /**
     * Sets the state without calling either listener callback.
     */
    public final void setToggleButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        updateToggleView();
    }
}
