/*
 * PinnedHeaderListView asks for the state at its first visible position, then passes its header
 * view and an alpha from 0 to 255 to be filled.
 */
package com.welvelix.quicktouch.widget;

import android.view.View;

/**
 * Adapter of a PinnedHeaderListView: tells the state of the header at a position and fills it.
 */
public interface PinnedHeaderAdapter {

	// 0: no header, 1: header visible, 2: header pushed up by the next section
	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View header, int position, int alpha);
}
