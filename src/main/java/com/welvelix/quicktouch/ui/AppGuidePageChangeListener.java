/*
 * Keeps the guide's page indicators and next button in step with the ViewPager's selected page,
 * reading pageViews, pageIndicators, returnToMain and nextButton from the shared AppGuideActivity.
 */
package com.welvelix.quicktouch.ui;

import com.welvelix.quicktouch.R;

final class AppGuidePageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
    final AppGuideActivity activity;

    AppGuidePageChangeListener(AppGuideActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Ignores the byte and delegates to the one-argument constructor.
     */
    AppGuidePageChangeListener(AppGuideActivity activity, byte b)
    {
        this(activity);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // The extra adapter position past the last view runs finishGuide instead of
        // updating the indicators.
        if( position!=activity.pageViews.size())
        {
            // Fills the indicators up to and including the current page. With four indicators at
            // position 1, indices 0 and 1 get the selected drawable and indices 2 and 3 the
            // default one.
            for (int index = 0; index < activity.pageIndicators.length; index ++)
            {
                if (index <= position)
                {
                    activity.pageIndicators[index].setBackgroundResource(R.drawable.pager_indicator_select);
                } else {
                    activity.pageIndicators[index].setBackgroundResource(R.drawable.page_indicator_default);
                }
            }
            // On the last real page the button reads begin navigation when returnToMain is set,
            // and done otherwise.
            if (position == activity.pageViews.size()-1)
            {
                if (activity.returnToMain)
                    activity.nextButton.setText(R.string.btn_begin_navigation);
                else
                    activity.nextButton.setText(R.string.th_btn_done);
            }
            else
            {
                activity.nextButton.setText(R.string.btn_tutorial_next);
            }
        }else{
            activity.finishGuide();
        }
    }
}
