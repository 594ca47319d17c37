package com.bytedance.i18n.business.topic.general.service.ugc

import com.ss.android.buzz.BuzzTopic

/**
 * What a post started from a topic page starts with: the topic, the feed card shown when it was
 * started (null when there is none) and the page's name.
 */
data class UgcStartInTopicParams(
    val topic: BuzzTopic,
    val feedCard: FeedCardInUgcParams?,
    val profile: String
)
