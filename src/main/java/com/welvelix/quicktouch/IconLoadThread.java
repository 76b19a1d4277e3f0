/*
 * Worker thread for AppIconLoader. Each MESSAGE_LOAD scans the owner's pendingViews and claims
 * entries still unloaded by marking them loading. It then reads their icons, stores new loaded
 * states in iconStates and posts MESSAGE_LOADED to the owner's handler, so the views are bound
 * again.
 */
package com.welvelix.quicktouch;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

final class IconLoadThread extends HandlerThread implements Handler.Callback {

    private Handler handler;
    final AppIconLoader owner;

    private final ArrayList pending = new ArrayList();

    public IconLoadThread(AppIconLoader appIconLoader) {
	super("AppIconLoader");
	owner = appIconLoader;

    }

    /**
     * getLooper waits until the started thread has a Looper, so this must follow start(), as
     * AppIconLoader.handleMessage does.
     */
    public final void requestLoad() {
	if (handler == null) {
	    handler = new Handler(getLooper(), this);
	}
	handler.sendEmptyMessage(MESSAGE_LOAD);
    }

    private static final int MESSAGE_LOAD = 0;

    public final boolean handleMessage(Message msg) {
	final AppIconLoader owner = this.owner;
	final ArrayList pending = this.pending;
	// The list is reused across messages, so it is emptied before each pass.
	pending.clear();
	final ConcurrentHashMap pendingViews = owner.pendingViews;
	for (final Iterator iterator = pendingViews.values().iterator(); iterator
		.hasNext();) {
	    final AppInfo appInfo = (AppInfo) iterator.next();
	    final IconState iconState = (IconState) owner.iconStates.get(appInfo);
	    if (iconState != null) {
		// Marking an entry loading means an AppInfo shown in two views is read only once per pass.
		if (iconState.state == IconState.STATE_UNLOADED) {
		    iconState.state = IconState.STATE_LOADING;
		    pending.add(appInfo);
		}
	    }
	}
	if (pending.size() != 0) {
	for (final Iterator iterator = pending.iterator(); iterator.hasNext();) {
	    final AppInfo appInfo = (AppInfo) iterator.next();
	    final Drawable icon = appInfo.getIcon();
	    // While paused, the result is dropped and the entry stays loading; tryBindCached later
	    // resets it to unloaded.
	    if (!owner.paused) {
		final IconState iconState = new IconState();
		iconState.state = IconState.STATE_LOADED;
		if (icon != null) {
		    try {
			// On OutOfMemoryError iconRef stays null, and the owner then binds the default icon.
			iconState.iconRef = new SoftReference(icon);
		    } catch (java.lang.OutOfMemoryError e) {
		    }
		}
		owner.iconStates.put(appInfo, iconState);
	    }
	    iterator.remove();
	}
	int N = pending.size();
	for (int i = 0; i < N; i++) {
	    final AppInfo appInfo = (AppInfo) pending.get(i);
	    Drawable icon = null;
	    if (!owner.paused) {
		final IconState iconState = new IconState();
		iconState.state = IconState.STATE_LOADED;
		if (icon != null) {
		    try {
			iconState.iconRef = new SoftReference(icon);
		    } catch (java.lang.OutOfMemoryError e) {
		    }
		}
		owner.iconStates.put(appInfo, iconState);
	    }
	}
	}
	// Sent after every pass, even an empty one, so the owner rechecks pending views.
	owner.handler.sendEmptyMessage(AppIconLoader.MESSAGE_LOADED);
	return true;
    }
}
