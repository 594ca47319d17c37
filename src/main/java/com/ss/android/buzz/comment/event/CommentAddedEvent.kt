package com.ss.android.buzz.comment.event

import com.ss.android.buzz.comment.Comment

/**
 * A comment was posted and the server took it.
 */
class CommentAddedEvent(val comment: Comment)
