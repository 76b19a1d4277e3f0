package com.welvelix.common.widget;

/**
 * The same callback as OnDragItemLongClickListener under the name its implementers use.
 */
public interface OnConfirmListener extends OnDragItemLongClickListener {
}
