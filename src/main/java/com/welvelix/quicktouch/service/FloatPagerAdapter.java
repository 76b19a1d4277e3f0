/*
 * Adapts the service's pages list to a support ViewPager. Each page object is itself the View that
 * is added to and removed from the container, so isViewFromObject is a plain identity check.
 */
package com.welvelix.quicktouch.service;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FloatPagerAdapter extends PagerAdapter {
	final FloatTouchService service;

	FloatPagerAdapter(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final int getCount() {
		return service.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object result = null;
		// A position equal to the page count returns null without adding a view.
		if(position == service.pages.size()) {
			result = null;
		} else {
			container.addView((View)service.pages.get(position));
			result = service.pages.get(position);
		}
		return result;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Positions at or beyond the current page count are skipped.
		if(position < service.pages.size()) container.removeView((View)service.pages.get(position));
	}
}
