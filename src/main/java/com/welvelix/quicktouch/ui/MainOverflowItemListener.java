/*
 * Sends overflow menu ids to actions on MainActivity: 1 opens the feedback screen, 2 shares text,
 * 3 opens the store page for this app's own package, 4 opens the guide in help mode and 5 opens
 * the about screen. Unknown ids match no case and do nothing.
 */
package com.welvelix.quicktouch.ui;

import android.content.Intent;

import com.welvelix.common.AppMarketHelper;
import com.welvelix.common.FeatureChecker;
import com.welvelix.quicktouch.R;
import com.welvelix.quicktouch.more.AboutActivity;
import com.welvelix.quicktouch.more.FeedbackActivity;
import com.welvelix.common.thinklist.OnThinkItemClickListener;

final class MainOverflowItemListener implements OnThinkItemClickListener {
    
    final MainActivity activity;
    
    MainOverflowItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int id) {
        switch (id) {
            case 3: {
                String appPackageName = activity.getPackageName();
                AppMarketHelper.openAppInMarket(activity, appPackageName);
                break;
            }
            case 4: {
                Intent i = new Intent(activity, AppGuideActivity.class);
                // This path always sends guide_mode_help under the guide_mode key to
                // AppGuideActivity.
                i.putExtra("guide_mode", "guide_mode_help");
                activity.startActivity(i);
                break;
            }
            case 5: {
                Intent i = new Intent(activity, AboutActivity.class);
                activity.startActivity(i);
                break;
            }
            case 1:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case 2: {
                String subject = activity.getString(R.string.share_subject);
                // The literal "share" is passed as the format argument of share_text and fills its
                // placeholder before the subject and body go to FeatureChecker.shareText.
                String text = activity.getString(R.string.share_text, "share");
                FeatureChecker.shareText(activity, subject, text);
                break;
            }
        }
    }
    
}
