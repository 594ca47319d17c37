package com.ss.android.buzz.comment

/**
 * The post a comment list belongs to.
 */
interface CommentContext {
    val groupId: Long
    val itemId: Long
    val aggrType: Int

    companion object {
        /** A context of the post [groupId] (none: a picker whose post its arguments name). */
        operator fun invoke(groupId: Long = 0L, itemId: Long = 0L, aggrType: Int = 0): CommentContext =
            object : CommentContext {
                override val groupId = groupId
                override val itemId = itemId
                override val aggrType = aggrType
            }
    }
}
