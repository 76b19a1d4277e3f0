/*
 * FragmentActivity base that hands itself to com.google.a.a.a.n when created, started and stopped,
 * so subclasses get these calls just by extending it.
 */
package com.welvelix.common;

import android.content.Context;
import android.os.Bundle;

public class AnalyticsActivity extends android.support.v4.app.FragmentActivity {
    // 为false时不在onStart/onStop中通知统计。
    private boolean trackingEnabled = true;
    
    public AnalyticsActivity() {}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Runs on every create; trackingEnabled only gates the start and stop calls.
		com.google.a.a.a.n.a().a((Context) this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (trackingEnabled)
			com.google.a.a.a.n.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (trackingEnabled)
			com.google.a.a.a.n.a().b(this);
	}
}
