/*
 * A fallback FeedConfigProvider that reports tab style -1 and, for every request, returns a new
 * blank Fragment while ignoring both the activity and the option.
 */
package com.bytedance.i18n.business.topic.framework.config

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class DefaultTopicFragmentFactory : FeedConfigProvider {

    override fun getTabStyle() = -1

    override fun createFeed(activity: FragmentActivity, option: CreateFeedOption): Fragment {
        return Fragment()
    }
}
