package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.CommentContext

/**
 * The post a comment list dialog was opened for, as it reads it back from its arguments.
 */
interface CommentItemContext : CommentContext
