package com.ss.android.buzz.comment.listener

import com.ss.android.buzz.comment.Comment

/**
 * A comment's replies were closed again.
 */
class CommentDetailDismissEvent(val comment: Comment)
