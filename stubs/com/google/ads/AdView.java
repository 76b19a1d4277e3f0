// Stand-in for the ad banner: a view that shows a plain "Ad" placeholder (no network).
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Sizes itself as dp times screen density and fetches no ad, unlike the real banner, which
 * requests ads over the network.
 */
public class AdView extends TextView implements View.OnClickListener {
    private c_2 listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setOnClickListener(this);
    }

    /** Load: shows the placeholder. */
    public void a(AdRequest request) {
        setText("Ad");
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Destroy. */
    public void a() {
        listener = null;
        setText(null);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.a();
        }
    }
}
