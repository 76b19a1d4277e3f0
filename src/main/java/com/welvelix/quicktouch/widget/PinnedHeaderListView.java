/*
 * Draws one extra header view over the rows; it is inflated once and never added as a child. Each
 * measure pass sizes the header by hand, and each layout places it at the top. Every layout and
 * every scroll call updatePinnedHeader with the first visible position. That method asks the
 * adapter for a state, then fills and moves the header and records headerVisible. dispatchDraw
 * reads headerVisible and draws the header after the rows so it covers them.
 */
package com.welvelix.quicktouch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welvelix.quicktouch.R;

/**
 * A ListView that pins the header of the current section over its top, pushed up by the next
 * section as it scrolls in.
 */
public class PinnedHeaderListView extends ListView {

	private PinnedHeaderAdapter adapter;

	private View header;

	/**
	 * Set by updatePinnedHeader and read by dispatchDraw; false until an adapter and rows exist.
	 */
	private boolean headerVisible;

	private int headerWidth;

	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		header = LayoutInflater.from(context).inflate(R.layout.app_list_pinned_header, this, false);
		setFadingEdgeLength(0);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter turns the header off, because updatePinnedHeader then returns early
		// with headerVisible false.
		this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is not a child, so the list must measure it with its own specs on every pass
		// or headerWidth and headerHeight stay zero.
		measureChild(header, widthMeasureSpec, heightMeasureSpec);
		headerWidth = header.getMeasuredWidth();
		headerHeight = header.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		header.layout(0, 0, headerWidth, headerHeight);
		updatePinnedHeader(getFirstVisiblePosition());
	}

	/**
	 * Called on every scroll and layout of the list, whatever scroll listener is installed.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updatePinnedHeader(getFirstVisiblePosition());
	}

	public final void updatePinnedHeader(int position) {
		// With no adapter or no rows, nothing is drawn.
		if (adapter == null || getChildCount() == 0) {
			headerVisible = false;
			return;
		}
		int state = adapter.getPinnedHeaderState(position);
		if (state == 1) {
			adapter.configurePinnedHeader(header, position, 255);
			if (header.getTop() != 0) {
				header.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
		} else if (state == 2) {
			// The last row of a section: the header moves up with that row's bottom edge and fades.
			int bottom = getChildAt(0).getBottom();
			int y = 0;
			int alpha = 255;
			if (bottom < headerHeight) {
				y = bottom - headerHeight;
				// For example, headerHeight 60 and a row bottom at 45 give y = -15 and alpha = 255
				// * 45 / 60 = 191 by integer division.
				alpha = 255 * (headerHeight + y) / headerHeight;
			}
			adapter.configurePinnedHeader(header, position, alpha);
			// Relaid out only when the offset changes, so a scroll that keeps the same y skips the
			// layout call.
			if (header.getTop() != y) {
				header.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
		} else {
			headerVisible = false;
		}
		// Forces dispatchDraw to run again so the header's new place and alpha show.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, header, getDrawingTime());
		}
	}
}
