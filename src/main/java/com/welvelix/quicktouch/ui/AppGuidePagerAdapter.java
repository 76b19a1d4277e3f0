/*
 * Supplies AppGuideActivity's pageViews to a ViewPager, adding and removing the stored views
 * themselves rather than building new ones.
 */
package com.welvelix.quicktouch.ui;

import android.view.View;
import android.view.ViewGroup;

final class AppGuidePagerAdapter extends android.support.v4.view.PagerAdapter
{
    final AppGuideActivity activity;

    AppGuidePagerAdapter(AppGuideActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        // There is one position past the last guide view. It has no page, and selecting it makes
        // AppGuidePageChangeListener call finishGuide.
        return activity.pageViews.size()+1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // Identity comparison works because instantiateItem returns the same view object it added.
        return (view == object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // The extra position returns null and adds nothing to the container.
        if (position == activity.pageViews.size())
            return null;
        else {
            container.addView(activity.pageViews.get(position));
            return activity.pageViews.get(position);
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        // Skips the extra position, which never added a view.
        if(position<activity.pageViews.size())
            container.removeView(activity.pageViews.get(position));
    }
}
