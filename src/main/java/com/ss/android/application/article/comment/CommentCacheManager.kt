package com.ss.android.application.article.comment

import android.content.Context
import com.ss.android.buzz.comment.Comment
import java.util.concurrent.ConcurrentHashMap

/**
 * The comments the comment pages loaded, by id, for this process; a deleted comment is dropped.
 */
class CommentCacheManager private constructor() {
    private val comments = ConcurrentHashMap<Long, Comment>()

    fun put(comment: Comment) {
        comments[comment.id] = comment
    }

    fun remove(id: Long) {
        comments.remove(id)
    }

    companion object {
        private val instance = CommentCacheManager()

        fun getInstance(context: Context): CommentCacheManager = instance
    }
}
