package com.bytedance.i18n.business.topic.framework.config

import com.ss.android.buzz.BuzzTopic

/**
 * Readable names of the topic types, for the local-test label on the topic page.
 */
object TopicTypeLabels {
    fun typeName(topicType: Int): String = when (topicType) {
        BuzzTopic.TYPE_NORMAL_TOPIC -> "normal topic"
        BuzzTopic.TYPE_LONG_TIME_EFFECT -> "long time effect topic"
        BuzzTopic.TYPE_SUPER_TOPIC -> "super topic"
        BuzzTopic.TYPE_TREND_TOPIC -> "trend topic"
        BuzzTopic.TYPE_CHALLENGE_TOPIC -> "challenge topic"
        else -> "topic type $topicType"
    }
}
