/*
 * Declares one callback that receives the position of the selected page.
 */
package com.welvelix.common.widget.viewpager;

public interface ViewPagerPageListener {
    void onPageSelected(int position);
}
