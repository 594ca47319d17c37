/*
 * Feed config for tab style 2 that builds a configurable H5 feed fragment. It fills a Bundle with
 * the trend flag, loading, scroll, URL and category flags and hands it to the feed fragment
 * factory. When the activity has a list fragment, its arguments Bundle is reused.
 */
package com.bytedance.i18n.business.topic.general.impl.config

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.topic.framework.TopicFragmentProvider
import com.bytedance.i18n.business.topic.framework.config.CreateFeedOption
import com.bytedance.i18n.business.topic.framework.config.FeedConfigProvider
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

@ServiceBinding(value = FeedConfigProvider::class)
class H5FeedConfig : FeedConfigProvider {
    private val type: Int = 2

    override fun getTabStyle(): Int {
        return this.type
    }

    override fun createFeed(activity: FragmentActivity, option: CreateFeedOption): Fragment {
        val topicDetailFragment = ServiceFactory.get(TopicFragmentProvider::class.java).getListFragment(activity)
        val feedFragmentFactory = ServiceFactory.get(FeedFragmentFactory::class.java)
        // The list fragment's own arguments Bundle is modified in place, so the keys set below
        // also change that fragment's arguments.
        val arguments = topicDetailFragment?.arguments ?: Bundle()
        // A topicType of 3 sets is_trend to true; any other value sets it to false.
        arguments.putBoolean("is_trend", option.topicType == 3)
        arguments.putBoolean("show_loading", false)
        arguments.putBoolean("nested_scroll", true)
        val extra = option.tabInfo.extra
        // A tab without extra data or without an H5 link gets an empty bundle_url instead of null.
        val h5Link = extra?.h5Link ?: ""
        arguments.putString("bundle_url", h5Link)
        arguments.putString("category_name", option.tabInfo.category)
        return feedFragmentFactory.createFeedFragment(option.eventParamHelper, arguments, "", FeedType.CONFIGURABLE_H5_FEED)
    }
}
