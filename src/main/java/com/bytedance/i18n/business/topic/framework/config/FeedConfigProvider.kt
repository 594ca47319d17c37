package com.bytedance.i18n.business.topic.framework.config

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Builds the feed of a topic tab whose tab_style is this provider's style.
 */
interface FeedConfigProvider {
    fun getTabStyle(): Int

    fun createFeed(activity: FragmentActivity, option: CreateFeedOption): Fragment?
}
