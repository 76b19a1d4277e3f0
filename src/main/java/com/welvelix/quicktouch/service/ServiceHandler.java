/*
 * A Handler on the looper the caller passes in. Messages sent to it do nothing, though posted
 * Runnables still run because they bypass handleMessage.
 */
package com.welvelix.quicktouch.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	final FloatTouchService service;

	public ServiceHandler(FloatTouchService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		// no messages are handled
	}
}
