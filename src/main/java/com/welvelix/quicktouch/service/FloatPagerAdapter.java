package com.welvelix.quicktouch.service;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
		// A position equal to the page count adds nothing and returns null. Any other position
		// adds the page and returns it as its own key.
		if(position == service.pages.size()) {
			result = null;
		} else {
			((ViewPager)container).addView((View)service.pages.get(position));
			result = service.pages.get(position);
		}
		return result;
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if(position < service.pages.size()) ((ViewPager)container).removeView((View)service.pages.get(position));
	}
}
