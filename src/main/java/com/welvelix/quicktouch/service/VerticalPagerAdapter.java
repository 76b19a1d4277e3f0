/*
 * Serves the service's pages list to the vertical pager. Each entry is a View that the adapter
 * adds to the container and also uses as its own key. The count, creation and removal all read
 * service.pages at call time.
 */
package com.welvelix.quicktouch.service;

import android.view.View;
import android.view.ViewGroup;

final class VerticalPagerAdapter extends com.welvelix.common.widget.viewpager.ViewPagerAdapter {
	final FloatTouchService service;

	VerticalPagerAdapter(FloatTouchService service) {
		this.service = service;
	}

	@Override
	public final int getCount() {
		// VerticalViewPager calls this once in setAdapter to size its items, so later changes to
		// the list take effect only through a new setAdapter.
		return service.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object result = null;
		// A position equal to the page count returns null without adding a view. Otherwise the
		// page view is its own key.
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
		// Uses identity, not equals, to pair a child with its key.
		return view == object;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position) {
		// Positions at or beyond the page count are ignored.
		if(position < service.pages.size()) container.removeView((View)service.pages.get(position));
	}
}
