/*
 * Callbacks around a switch click: one can veto the change, one reports it.
 */
package com.welvelix.common.thinklist;

public interface OnToggleButtonClickListener {
    boolean onBeforeToggle(int id, boolean on);

    void onToggled(int id, boolean on);
}
