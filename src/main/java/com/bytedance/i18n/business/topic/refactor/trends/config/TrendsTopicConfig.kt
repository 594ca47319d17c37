/*
 * Registers, through the service binding, the page setup for trends topics. It pairs the
 * TrendsTopic class with a TrendsTopicWidgetFragment as the page view and a
 * TrendsTopicHeaderFragment as the created fragment, and adds a fixed layout id.
 */
package com.bytedance.i18n.business.topic.refactor.trends.config

import androidx.fragment.app.Fragment

import com.bytedance.i18n.business.topic.framework.config.TopicPageConfig
import com.bytedance.i18n.business.topic.framework.config.TopicPageView
import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicHeaderFragment
import com.bytedance.i18n.business.topic.refactor.trends.TrendsTopicWidgetFragment
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.BuzzTopic

@ServiceBinding(value = TopicPageConfig::class)
public class TrendsTopicConfig : TopicPageConfig {
    public override fun getTopicClass(): Class<out BuzzTopic> {
        return TrendsTopic::class.java
    }

    public override fun getPageView(): TopicPageView {
        return TrendsTopicWidgetFragment()
    }

    /**
     * The context is ignored and the result is never null despite the nullable type; each call
     * builds a new header fragment.
     */
    public override fun createFragment(context: TopicDetailContext): Fragment? {
        return TrendsTopicHeaderFragment();
    }

    public override fun getLayoutId(): Int {
        return 3
    }
}
