package com.ss.android.buzz.home

import androidx.core.content.ContextCompat
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.uilib.tablayout.SlidingTabLayout
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import id.co.quavinia.R

/**
 * Gives either kind of tab row the main page's tab colours: the classic row through
 * [HomeTabStyleService], the ViewPager2 row the same selected and unselected colours.
 */
@ServiceBinding(TabLayoutBinder::class)
class DefaultTabLayoutBinder : TabLayoutBinder {
    override fun bindTabLayout(slidingTabLayout: SlidingTabLayout) {
        ServiceFactory.getService(HomeTabStyleService::class.java).decorate(slidingTabLayout)
    }

    override fun bindViewPagerTabLayout(slidingViewPager2TabLayout: SlidingViewPager2TabLayout) {
        val context = slidingViewPager2TabLayout.context
        slidingViewPager2TabLayout.setTextSelectColor(ContextCompat.getColor(context, R.color.home_tab_text_selected))
        slidingViewPager2TabLayout.setTextUnselectColor(ContextCompat.getColor(context, R.color.home_tab_text_unselected))
    }
}
