/*
 * Switches the launcher to the tab named by the clicked view's String tag, then reloads that tab's
 * list.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;

final class AppLaunchTabClickListener implements View.OnClickListener {
	final AppLaunchActivity activity;
	
	AppLaunchTabClickListener(AppLaunchActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v){
		final Object tag = v.getTag();
		if(tag instanceof String){
			final String tabTag = (String)tag;
			// Case is ignored, so clicking the tab already shown neither rehighlights nor reloads.
			if(!this.activity.currentTab.equalsIgnoreCase(tabTag)){
				this.activity.currentTab = tabTag;	
				// The highlight moves to the new tab before its list reloads.
				this.activity.highlightCurrentTab();
				AppLaunchActivity.reloadAppList(this.activity);
			}
		}else{
			// Views without a String tag change nothing and are only logged.
			AppLaunchActivity.logger.info("find no tab tag elements");
		}
	}

}
