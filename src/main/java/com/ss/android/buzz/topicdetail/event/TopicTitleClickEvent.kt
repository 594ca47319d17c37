package com.ss.android.buzz.topicdetail.event

/**
 * Posted on the default EventBus when a topic page's title bar name is tapped.
 */
class TopicTitleClickEvent
