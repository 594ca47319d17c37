package com.ss.android.buzz.service.topic

import com.ss.android.buzz.BuzzTopic

/**
 * An no-op implementation for handling topics
 * */
class NoOpTopicHandler : TopicService {
    /**
     * Accepts any topic and leaves it untouched.
     */
    override fun bindTopic(topic: BuzzTopic) {
        // no-op
    }
}
