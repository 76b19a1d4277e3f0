/*
 * Handler that launches the default home when it receives a message whose what is 0; it ignores
 * other codes.
 */
package com.welvelix.quicktouch.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 处理HomeRedirectActivity的消息，启动桌面
 */
final class HomeRedirectHandler extends Handler {
	
	final HomeRedirectActivity activity;
	
	HomeRedirectHandler(HomeRedirectActivity ha) {
		activity = ha;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// 启动桌面
			activity.launchDefaultHome();
			break;
		}
		default:
			break;
		}

		// Base handling still runs after the switch, for every message.
		super.handleMessage(msg);
	}
}
