/*
 * Binds app icons to ImageViews without reading them on the main thread. loadIcon shows a cached
 * icon at once, or the default image while it queues the view in pendingViews and posts
 * MESSAGE_LOAD to its own handler. Handling MESSAGE_LOAD starts or reuses an IconLoadThread, which
 * fills iconStates and posts MESSAGE_LOADED back; each pending view is then bound again from the
 * cache. Both concurrent maps and the paused flag are shared with that thread. stop() quits the
 * thread, while pause() and clear() leave it running.
 */
package com.welvelix.quicktouch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class AppIconLoader implements Handler.Callback {

    /**
     * IconLoadThread reads this too, so pausing also stops it from storing new results.
     */
    boolean paused;

    private final int defaultIconRes;
    private final Context context;

    final ConcurrentHashMap iconStates = new ConcurrentHashMap();
    /**
     * Keyed by view, so a recycled ImageView keeps only the AppInfo it was last asked to show.
     */
    final ConcurrentHashMap pendingViews = new ConcurrentHashMap();

    final Handler handler = new Handler(this);

    private IconLoadThread loaderThread;
    /**
     * Folds repeated scheduleLoad calls into one queued MESSAGE_LOAD until that message is
     * handled.
     */
    private boolean scheduled;

    public AppIconLoader(Context context) {
	defaultIconRes = R.drawable.default_icon;
	this.context = context;
    }

    public final void stop() {
	paused = true;
	if (loaderThread != null) {
	    loaderThread.quit();
	    loaderThread = null;
	}
	pendingViews.clear();
	iconStates.clear();
    }

    public final void loadIcon(ImageView imageView, AppInfo appInfo) {
	if (appInfo == null) {
	    imageView.setImageResource(defaultIconRes);
	    pendingViews.remove(imageView);
	} else if (tryBindCached(imageView, appInfo)) {
	    pendingViews.remove(imageView);
	} else {
	    pendingViews.put(imageView, appInfo);

	    if (!paused) {
		scheduleLoad();
	    }
	}
    }

    /**
     * Returns true once the view has its final image: a live cached drawable, or the default when
     * loading produced no icon. A missing entry, a drawable the collector has reclaimed, or any
     * state other than loaded shows the default, marks the entry unloaded and returns false, so
     * the loader thread will pick it up.
     */
    private boolean tryBindCached(ImageView imageView, AppInfo appInfo) {
	IconState state = (IconState) iconStates.get(appInfo);
	if (state == null) {
	    state = new IconState();
	    iconStates.put(appInfo, state);
	} else if (state.state == IconState.STATE_LOADED) {
	    if (state.iconRef == null) {
		imageView.setImageResource(defaultIconRes);
		return true;
	    }

	    final Drawable drawable = (Drawable) state.iconRef.get();
	    if (drawable != null) {
		imageView.setImageDrawable(drawable);
		return true;
	    }

	    state.iconRef = null;
	}

	imageView.setImageResource(defaultIconRes);
	state.state = IconState.STATE_UNLOADED;
	return false;
    }

    public final void clear() {
	pendingViews.clear();
	iconStates.clear();
    }

    public final void pause() {
	paused = true;
    }

    public final void resume() {
	paused = false;
	if (!pendingViews.isEmpty()) {
	    scheduleLoad();
	}
    }

    private void scheduleLoad() {
	if (!scheduled) {
	    scheduled = true;
	    handler.sendEmptyMessage(MESSAGE_LOAD);
	}
    }

    private static final int MESSAGE_LOAD = 1;
    static final int MESSAGE_LOADED = 2;

    public boolean handleMessage(Message msg) {
	switch (msg.what) {
	case MESSAGE_LOAD: {
	    scheduled = false;
	    if (!paused) {
		if (loaderThread == null) {
		    loaderThread = new IconLoadThread(this);
		    loaderThread.start();
		}
		loaderThread.requestLoad();
	    }
	    return true;
	}

	case MESSAGE_LOADED: {
	    if (!paused) {
		// The key iterator removes only views that were bound; any left over trigger another pass
		// below.
		final Iterator iterator = ((AbstractMap) pendingViews).keySet().iterator();
		while (iterator.hasNext()) {
		    final ImageView imageView = (ImageView) iterator.next();
		    final AppInfo appInfo = (AppInfo) pendingViews
			    .get(imageView);
		    if (tryBindCached(imageView, appInfo)) {
			iterator.remove();
		    }
		}
		if (!pendingViews.isEmpty()) {
		    scheduleLoad();
		}
	    }
	    return true;
	}
	}
	return false;
    }

}
