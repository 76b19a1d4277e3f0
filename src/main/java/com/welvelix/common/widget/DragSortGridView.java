/*
 * Turns a long press into a drag mode tracked by dragPosition. onItemLongClick sets it and tells
 * the long-click listener. While it is set, onTouchEvent consumes the gesture, reports each step
 * into a new cell to the reordering listener and moves dragPosition along. Up or cancel clears it,
 * and normal touch handling resumes.
 */
package com.welvelix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose items are picked up by a long press and then dragged over the others. Each
 * cell the drag enters is reported as a move from the dragged item's position to that cell; the
 * listener moves the item in the adapter.
 */
public class DragSortGridView extends GridView implements AdapterView.OnItemLongClickListener {
    private OnReorderingListener reorderingListener;
    private OnDragItemLongClickListener dragItemLongClickListener;
    /**
     * INVALID_POSITION means no drag is running.
     */
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own long clicks, so another setOnItemLongClickListener call
        // would replace this one and stop drags from starting.
        setOnItemLongClickListener(this);
    }

    public void setOnReorderingListener(OnReorderingListener listener) {
        reorderingListener = listener;
    }

    public void setOnDragItemLongClickListener(OnDragItemLongClickListener listener) {
        dragItemLongClickListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragPosition = position;
        if (dragItemLongClickListener != null) {
            dragItemLongClickListener.onConfirm();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Example: dragging item 2 across cell 3 and then cell 4 reports (2,3) and then
                // (3,4), because dragPosition follows the item. Gaps between cells give
                // INVALID_POSITION and are ignored.
                if (position != INVALID_POSITION && position != dragPosition) {
                    if (reorderingListener != null) {
                        reorderingListener.onReordering(dragPosition, position);
                    }
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                return super.onTouchEvent(ev);
            default:
                return true;
        }
    }
}
