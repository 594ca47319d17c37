/*
 * Registered through ServiceBinding, this topic page configuration pairs plain BuzzTopic models
 * with a NormalTopicWidgetFragment page view and a NormalTopicHeaderFragment content fragment.
 */
package com.bytedance.i18n.business.topic.supertopic.config

import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.topic.framework.config.TopicPageConfig
import com.bytedance.i18n.business.topic.framework.config.TopicPageView
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.supertopic.NormalTopicHeaderFragment
import com.bytedance.i18n.business.topic.supertopic.NormalTopicWidgetFragment
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzTopic

@ServiceBinding(TopicPageConfig::class)
class NormalTopicConfig : TopicPageConfig {
    private var type: Int = 0
    private val topicClass: Class<out BuzzTopic> = BuzzTopic::class.java
    override fun getLayoutId() = type

    override fun getTopicClass(): Class<out BuzzTopic> = topicClass

    /**
     * Each call builds a new widget fragment, and no instance is cached. createFragment likewise
     * ignores its context and always returns a fresh header fragment.
     */
    override fun getPageView(): TopicPageView = NormalTopicWidgetFragment()

    override fun createFragment(context: TopicDetailContext): Fragment {
        return NormalTopicHeaderFragment()
    }
}
