/*
 * Describes one kind of topic page: its BuzzTopic model class, layout id, the fragment built from
 * a detail context, and the page view that renders it.
 */
package com.bytedance.i18n.business.topic.framework.config;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.topic.framework.model.TopicDetailContext;
import com.ss.android.buzz.BuzzTopic;

public interface TopicPageConfig {
    /**
     * Topic API Protocol [BuzzTopic] class
     */
    Class<? extends BuzzTopic> getTopicClass();

    int getLayoutId();

    Fragment createFragment(TopicDetailContext detailContext);

    TopicPageView getPageView();

}
