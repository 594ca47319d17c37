/*
 * Contract for binding to a tab layout, with one method for SlidingTabLayout and one for its
 * ViewPager2 variant.
 */
package com.ss.android.buzz.home;

import com.ss.android.uilib.tablayout.SlidingTabLayout;
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout;

public interface TabLayoutBinder {
    void bindTabLayout(SlidingTabLayout slidingTabLayout);

    void bindViewPagerTabLayout(SlidingViewPager2TabLayout slidingViewPager2TabLayout);
}
