/*
 * A ViewGroup that lays its pages out end to end vertically and shows one at a time by scrolling
 * itself. setAdapter creates every page at once, and onLayout places page i at i times the pager's
 * height. Touch handling scrolls with the finger, then settles on the next, previous or same page
 * through a Scroller that computeScroll advances. items, currentItem and the drag fields are
 * shared by the layout and touch code.
 */
package com.welvelix.common.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages stacked top to bottom, each the size of the pager. A vertical swipe past the touch slop
 * moves one page up or down.
 */
public class VerticalViewPager extends ViewGroup {
    private ViewPagerAdapter adapter;
    /**
     * Holds the adapter's key for each page. It starts empty, so touch math before setAdapter sees
     * zero pages.
     */
    private Object[] items = new Object[0];
    private ViewPagerPageListener pageListener;
    /**
     * Index of the page the pager settles on. onLayout scrolls to it, and showPage changes it.
     */
    private int currentItem;

    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        // Pages of the previous adapter are destroyed through that adapter before the new one
        // replaces it.
        if (this.adapter != null) {
            for (int i = 0; i < items.length; i++) {
                this.adapter.destroyItem(this, i);
            }
        }
        this.adapter = adapter;
        items = new Object[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            // Every page is created up front, not just the visible ones, and the adapter adds its
            // own views to this container.
            items[i] = adapter.instantiateItem(this, i);
        }
        currentItem = 0;
        // Jumps back to page 0 at once, without animation.
        scrollTo(0, 0);
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPagerPageListener listener) {
        pageListener = listener;
    }

    private int pageOf(View child) {
        for (int i = 0; i < items.length; i++) {
            // A linear search that matches a child to its page through the adapter. A child that
            // matches no page gets -1 and is not laid out.
            if (adapter.isViewFromObject(child, items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures children with the pager's own specs to find the largest size,
        // which sets the pager's size where the specs allow it.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = getSuggestedMinimumWidth();
        int maxHeight = getSuggestedMinimumHeight();
        for (int i = 0; i < getChildCount(); i++) {
            maxWidth = Math.max(maxWidth, getChildAt(i).getMeasuredWidth());
            maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
        }
        // resolveSize keeps an EXACTLY size, caps at an AT_MOST size and takes the child size when
        // UNSPECIFIED. For example, a child of 300 under AT_MOST 250 gives 250.
        int width = resolveSize(maxWidth, widthMeasureSpec);
        int height = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The second pass forces every page to the pager's exact size, so each page fills the
        // pager.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = pageOf(child);
            if (page >= 0) {
                // Example: with a height of 800, page 2 spans y 1600 to 2400.
                child.layout(0, page * height, r - l, (page + 1) * height);
            }
        }
        // Snaps only when no animation is running, so a relayout mid-settle does not cut the
        // scroll short.
        if (scroller.isFinished()) {
            scrollTo(0, currentItem * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                // Intercepts only when the vertical move passes the slop and exceeds the
                // horizontal move, so taps and horizontal swipes stay with the child.
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                    dragging = true;
                }
                break;
        }
        // Once this is true, the rest of the gesture goes to this view's onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                // Returning true on down keeps the gesture here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Unlike interception, this check looks only at the vertical distance.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int maxScroll = Math.max(0, (items.length - 1) * getHeight());
                    // The scroll moves opposite to the finger: a finger moving up by 30 raises
                    // scrollY by 30 and shows content further down.
                    int y = (int) (getScrollY() + lastY - ev.getY());
                    // Clamped to the first and last page; for example, 3 pages of height 800 allow
                    // offsets from 0 to 1600.
                    scrollTo(0, Math.max(0, Math.min(maxScroll, y)));
                }
                // lastY updates on every move, even before dragging starts, so the first dragged
                // move scrolls only by its own step and not by the whole slop distance.
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = currentItem;
                // Any upward drag advances one page and any downward drag goes back one, whatever
                // the distance or speed. A cancel or a tap settles back on currentItem.
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    target += ev.getY() < downY ? 1 : -1;
                }
                dragging = false;
                // Clamped so the first and last pages cannot be passed; with no items the target
                // becomes 0.
                showPage(Math.max(0, Math.min(items.length - 1, target)));
                return true;
        }
        return false;
    }

    private void showPage(int page) {
        // The listener hears only real changes, and settling back on the same page just animates.
        boolean changed = page != currentItem;
        currentItem = page;
        // Scrolls by the gap between the current offset and the page's top; for example, going
        // from 950 to page 1 at height 800 scrolls by -150.
        scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY());
        // The redraw calls computeScroll, which advances the animation.
        invalidate();
        if (changed && pageListener != null) {
            pageListener.onPageSelected(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the Scroller reports that it is done.
            postInvalidate();
        }
    }
}
