/*
 * Shows a one-letter index hint while the launcher list scrolls and pauses icon loading during
 * flings. onScrollStateChanged sets the scrolling flag and the hint's visibility; onScroll updates
 * the hint text only while that flag is set and the apps have loaded.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;
import android.widget.AbsListView;

import com.welvelix.quicktouch.AppInfo;

final class AppLaunchScrollListener implements AbsListView.OnScrollListener {
	final AppLaunchActivity activity;
	/**
	 * True from any non-idle scroll state until the next idle one; gates the hint text updates.
	 */
	boolean scrolling;
	
	AppLaunchScrollListener(AppLaunchActivity activity){
		this.activity = activity;
		this.scrolling = false;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		if(this.activity.appsLoaded && this.scrolling && this.activity.appList != null && this.activity.appList.size() > firstVisibleItem){
			final AppInfo app = (AppInfo)this.activity.appList.get(firstVisibleItem);
			final String sortKey = app.getCachedSortKey();
			// Takes the first character of the top visible app's sort key; an empty key leaves the
			// previous letter shown.
			if(sortKey.length() > 0){
				this.activity.hintView.setText(sortKey.substring(0, 1));
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState){
		if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			this.scrolling = true;
			this.activity.hintView.setVisibility(View.VISIBLE);
		}else{
			this.scrolling = false;
			this.activity.hintView.setVisibility(View.INVISIBLE);
		}
		
		// The icon loader pauses only during a fling and resumes in any other state.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			this.activity.iconLoader.pause();
		}else{
			this.activity.iconLoader.resume();
		}
	}

}
