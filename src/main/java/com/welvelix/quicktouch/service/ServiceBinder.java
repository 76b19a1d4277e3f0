/*
 * Lets bound clients show or remove the service's foreground notification; both methods use the
 * notification id 20130818.
 */
package com.welvelix.quicktouch.service;

import android.app.Notification;
import android.os.Binder;

/**
 * 简单的组件绑定器
 */
public final class ServiceBinder extends Binder {
	final FloatTouchService service;

	public ServiceBinder(FloatTouchService service) {
		this.service = service;
	}

	/**
	 * 移除前台通知
	 */
	public final void removeForegroundNotification() {
		service.stopForeground(true);
		// The explicit cancel removes a notification with this id even when the service was not in
		// the foreground.
		service.notificationManager.cancel(20130818);
	}

	/**
	 * 显示前台通知
	 */
	public final void showForegroundNotification() {
		final Notification n = service.buildStudioNotification();
		// A null notification leaves the service out of the foreground.
		if(n != null) {
			service.startForeground(20130818, n);
		}
	}
}
