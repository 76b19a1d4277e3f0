package com.welvelix.quicktouch.service;

/**
 * changed viewpager page listener
 */
final class ViewPagerPageListener implements com.welvelix.common.widget.viewpager.ViewPagerPageListener {
	final FloatTouchService service;

	ViewPagerPageListener(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final void onPageSelected(int position) {
		// Delegates to focusIndicator, so both pager listeners react the same way to a
		// selection.
		service.focusIndicator(position);
	}
}
