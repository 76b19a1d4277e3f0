/*
 * Watches settings content for changes made elsewhere, and on each change that carries a URI runs
 * a fresh SelectedStateTask for the service.
 */
package com.welvelix.quicktouch.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class SettingsObserver extends ContentObserver {
	final FloatTouchService service;

	public SettingsObserver(FloatTouchService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		return false;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// The one-argument form only defers to the base class and starts no task.
		super.onChange(selfChange);
	}

	@Override
	public final void onChange(boolean selfChange, Uri uri) {
		super.onChange(selfChange);
		// A new task is created for each change, since an AsyncTask can be executed only once.
		new SelectedStateTask(service).execute();
	}
}
