package com.ss.android.buzz

/**
 * A super topic (innerForumType 2), shown by its bare name.
 */
val BuzzTopic.isSuperTopic: Boolean
    get() = innerForumType == BuzzTopic.TYPE_SUPER_TOPIC
