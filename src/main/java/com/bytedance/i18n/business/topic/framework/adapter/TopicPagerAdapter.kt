/*
 * Gives a ViewPager one fragment per tab in the current CreateAdapterOption. Each page comes from
 * a FeedConfigProvider service whose tab style matches the tab, or from the style-0 provider if
 * that fails. Whenever a different page becomes primary, it is published as TopicFilterState in
 * the activity-scoped TopicViewModel. setOption replaces the tab list and tells the pager to
 * refresh.
 */
package com.bytedance.i18n.business.topic.framework.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.business.topic.framework.config.CreateFeedOption
import com.bytedance.i18n.business.topic.framework.config.FeedConfigProvider
import com.bytedance.i18n.business.topic.framework.model.TopicFilterState
import com.bytedance.i18n.business.topic.framework.viewmodel.TopicViewModel
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TabInfo

/**
 * With BEHAVIOR_SET_USER_VISIBLE_HINT, the adapter reports the current page through
 * setUserVisibleHint and does not cap page lifecycles.
 */
class TopicPagerAdapter(val activity: FragmentActivity, val fm: FragmentManager, private var option: CreateAdapterOption) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount(): Int {
        return option.tabInfo.size
    }

    fun getCurrentFragment(viewPager: ViewPager): Fragment? {
        return findFragment(viewPager, viewPager.currentItem)
    }

    /**
     * The shown tab's page is the topic's filter state (the widget hides the publish button over a
     * chat room); it is set again only when another page is shown.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        val state = ViewModelProviders.of(activity).get(TopicViewModel::class.java).sortState
        // The identity check skips the assignment while the same page stays primary, so sortState
        // is not given a new state on every call.
        if (state.value?.fragment !== `object`) {
            // If the page is not a Fragment, the safe cast stores a null fragment.
            state.value = TopicFilterState(`object` as? Fragment)
        }
    }

    override fun getItem(position: Int): Fragment {
        return createFragment(option.tabInfo[position], option)
    }

    /**
     * This throws IndexOutOfBoundsException if currentItem is outside tabInfo, for example when
     * the list is empty and currentItem is 0.
     */
    fun getCurrentTabInfo(viewPager: ViewPager): TabInfo {
        return option.tabInfo[viewPager.currentItem]
    }

    override fun getPageTitle(position: Int) =
        option.tabInfo[position].name

    fun setOption(option: CreateAdapterOption) {
        this.option = option
        // The default getItemPosition returns POSITION_UNCHANGED, so pages that already exist are
        // found by tag and kept. getItem, using the new option, runs only for positions not yet
        // created.
        notifyDataSetChanged()
    }

    fun findFragment(viewPager: ViewPager, position: Int): Fragment? {
        // This matches the tag FragmentPagerAdapter gives a page when getItemId is the position.
        // For pager id 5 and position 2, the tag is "android:switcher:5:2". It returns null if
        // that page has not been created yet.
        return fm.findFragmentByTag("android:switcher:" + viewPager.id + ":" + position)
    }

    private fun createFragment(info: TabInfo, option: CreateAdapterOption): Fragment {
        // Providers are iterated again on each call, and the first one with a matching style is
        // used. If it returns null, the fallback runs as well.
        return ServiceFactory.iterator(FeedConfigProvider::class.java).asSequence().firstOrNull { it.getTabStyle() == info.tabStyle }
                ?.createFeed(activity, CreateFeedOption(option.topicId, option.topicType, option.eventParamHelper, info)) ?: createFallbackFragment(info, option)
    }

    // Uses the provider registered for tab style 0 when no matching provider yields a fragment
    private fun createFallbackFragment(info: TabInfo, option: CreateAdapterOption): Fragment {
        return ServiceFactory.iterator(FeedConfigProvider::class.java).asSequence().firstOrNull { 0 == it.getTabStyle() }
            ?.createFeed(activity, CreateFeedOption(option.topicId, option.topicType, option.eventParamHelper, info))
            ?: throw IllegalArgumentException("fallback feed is error.")
    }
}
