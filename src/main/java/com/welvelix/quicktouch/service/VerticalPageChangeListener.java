/*
 * Forwards page selections from the vertical pager to the FloatTouchService it was built with.
 */
package com.welvelix.quicktouch.service;

/**
 * changed viewpager page listener
 */
final class VerticalPageChangeListener implements com.welvelix.common.widget.viewpager.ViewPagerPageListener {
	/**
	 * The service whose indicator follows the selected page.
	 */
	final FloatTouchService service;

	VerticalPageChangeListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onPageSelected(int position) {
		// Delegates to focusIndicator, so both pager listeners react the same way to a
		// selection.
		service.focusIndicator(position);
	}
}
