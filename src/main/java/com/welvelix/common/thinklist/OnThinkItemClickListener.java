/*
 * Callback for a row click, receiving the clicked row's view id.
 */
package com.welvelix.common.thinklist;

public interface OnThinkItemClickListener {
    public void onItemClick(int id);

}
