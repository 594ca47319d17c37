package com.ss.android.buzz.eventbus

/**
 * A comment of the user's went out.
 */
class CommentPublishedEvent
