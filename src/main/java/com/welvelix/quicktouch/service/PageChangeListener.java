package com.welvelix.quicktouch.service;

import android.support.v4.view.bb;

/**
 * changed viewpager page listener
 */
final class PageChangeListener implements bb {
	final FloatTouchService service;

	PageChangeListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void a(int position) {
		// Delegates to handlePageSelected, the same handling ViewPagerPageListener uses.
		FloatTouchService.handlePageSelected(service, position);
	}
}
