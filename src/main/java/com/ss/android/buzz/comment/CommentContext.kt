package com.ss.android.buzz.comment

/**
 * The post a comment list belongs to.
 */
interface CommentContext {
    val groupId: Long
    val itemId: Long
    val aggrType: Int
}
