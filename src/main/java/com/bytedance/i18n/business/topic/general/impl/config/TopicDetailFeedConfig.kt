/*
 * Feed config for tab style 0 that builds a topic detail feed (TOPIC_DETAIL_FEED_V2) fragment. It
 * starts from a fresh Bundle holding the topic id, tab info and trend flag and passes the caller's
 * event parameters along.
 */
package com.bytedance.i18n.business.topic.general.impl.config

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.business.topic.framework.config.CreateFeedOption
import com.bytedance.i18n.business.topic.framework.config.FeedConfigProvider
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

@ServiceBinding(value = FeedConfigProvider::class)
class TopicDetailFeedConfig : FeedConfigProvider {
    private var type: Int = 0

    override fun getTabStyle(): Int {
        return this.type
    }

    override fun createFeed(activity: FragmentActivity, option: CreateFeedOption): Fragment {
        val bundle = Bundle()
        bundle.putLong("topic_id", option.topicId)
        bundle.putParcelable("tab_info", option.tabInfo)
        // This changes the caller's eventParamHelper, so "extra_from" stays set to "supertopic"
        // for later users of the same helper.
        option.eventParamHelper.put("extra_from", "supertopic")
        val feedFragmentFactory = ServiceFactory.get(FeedFragmentFactory::class.java)
        // is_trend is true only when topicType is 3.
        bundle.putBoolean("is_trend", option.topicType == 3)
        return feedFragmentFactory.createFeedFragment(option.eventParamHelper, bundle, "", FeedType.TOPIC_DETAIL_FEED_V2)
    }
}
