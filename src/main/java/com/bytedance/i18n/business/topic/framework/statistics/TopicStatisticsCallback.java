/*
 * Receives a topic together with its EventParamHelper when a topic event is reported.
 */
package com.bytedance.i18n.business.topic.framework.statistics;

import com.ss.android.buzz.BuzzTopic;
import com.ss.android.framework.statistic.EventParamHelper;

public interface TopicStatisticsCallback {
    void onTopicEvent(BuzzTopic topic, EventParamHelper eventParamHelper);
}
