package com.welvelix.common.widget;

/**
 * Told when an item of a DragSortGridView is long-pressed and picked up for dragging.
 */
public interface OnDragItemLongClickListener {
    void onConfirm();
}
