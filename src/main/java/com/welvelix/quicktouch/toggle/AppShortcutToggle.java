/*
 * Launches a chosen app from a shortcut button. The target is the app cached in MyApplication.
 * When none is cached, it is the first camera app AppUtils returns, which is then cached for later
 * taps. A missing app or an ActivityNotFoundException shows a toast, and any other exception is
 * only logged.
 */
package com.welvelix.quicktouch.toggle;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvelix.common.Logger;
import com.welvelix.quicktouch.AppInfo;
import com.welvelix.quicktouch.AppUtils;
import com.welvelix.quicktouch.MyApplication;
import com.welvelix.quicktouch.R;

import java.util.List;

public class AppShortcutToggle extends ShortcutToggle{			
	private static final Logger logger = new Logger(AppShortcutToggle.class.getSimpleName());
	

	public AppShortcutToggle(ImageView icon) {
		super(icon);
	}

	@Override
	public final boolean toggle(Context context) {
		try {
			AppInfo appInfo = null;
			MyApplication myApplication = MyApplication.getInstance();
			if(myApplication != null) {
				appInfo = myApplication.getCurrentApp();
			}

            // This lookup runs only while the cache is empty, because the first camera app found
            // becomes the current app and later taps skip it.
            if(appInfo == null) {
                List<AppInfo> apps = AppUtils.getCameraApps(context);
                if (apps != null && apps.size() > 0) {
                	myApplication.setCurrentApp(apps.get(0));
                	appInfo = apps.get(0);
                }
            }

			if(appInfo != null) {
				String appPackage = appInfo.getPackageName();
				String appClass = appInfo.getClassName();
				
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(appPackage, appClass));
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
				// Activity, such as a service or the application.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				Toast.makeText(context, 
						context.getString(R.string.toast_app_not_found, context.getString(R.string.toast_shortcut_app_map_name)),
						Toast.LENGTH_SHORT).show();
			}
		} catch(ActivityNotFoundException ex) {
			Toast.makeText(context, 
					context.getString(R.string.toast_app_not_found, context.getString(R.string.toast_shortcut_app_map_name)),
					Toast.LENGTH_SHORT).show();
		} catch(Exception ex) {
			logger.info(ex.getMessage());
		}
		
		// True is returned on every path, including the failure paths.
		return true;
	}    	

}
