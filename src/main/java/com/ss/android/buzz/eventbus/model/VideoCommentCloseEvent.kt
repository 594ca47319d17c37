package com.ss.android.buzz.eventbus.model

/**
 * The comment panel of the post of groupId was closed; its video may play on.
 */
class VideoCommentCloseEvent(val groupId: Long)
