package com.welvelix.common.widget;

public interface OnReorderingListener {
    /**
     * An item dragged from position from now sits at position to.
     */
    void onReordering(int from, int to);
}
