package com.ss.android.commentinput

/**
 * The comment dialog's name for the input's submit listener.
 */
interface CommentSubmitListener : com.ss.android.comment.CommentSubmitListener
