/*
 * Holds an optional comment list, which is null when none is given.
 */
package com.ss.android.buzz.card.comment.model

import com.ss.android.buzz.comment.Comment2

class CommentListModel(val comments: List<Comment2>? = null)
