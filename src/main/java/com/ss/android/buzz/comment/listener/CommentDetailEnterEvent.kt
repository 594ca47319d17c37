package com.ss.android.buzz.comment.listener

import com.ss.android.buzz.comment.Comment

/**
 * A comment's replies were opened over the page showing its post.
 */
class CommentDetailEnterEvent(val comment: Comment)
