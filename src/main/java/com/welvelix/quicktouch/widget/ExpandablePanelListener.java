/*
 * Callbacks for the start of an expand and for the end of expand and collapse animations.
 */
package com.welvelix.quicktouch.widget;

public interface ExpandablePanelListener {
    
    void onExpandStart();

    void onExpanded(ExpandablePanel panel);
    
    void onCollapsed(ExpandablePanel panel);
    
}
