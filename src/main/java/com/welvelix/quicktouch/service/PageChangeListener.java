package com.welvelix.quicktouch.service;

import android.support.v4.view.ViewPager;

/**
 * changed viewpager page listener
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final FloatTouchService service;

	PageChangeListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onPageSelected(int position) {
		// Delegates to focusIndicator, the same handling VerticalPageChangeListener uses.
		service.focusIndicator(position);
	}
}
