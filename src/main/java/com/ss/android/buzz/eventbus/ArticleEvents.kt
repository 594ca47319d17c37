package com.ss.android.buzz.eventbus

/**
 * Article state changes posted on the EventBus.
 */
object ArticleEvents {
    /**
     * An article's repost count is now [repostCount]; [fromServer] when the count was fetched
     * rather than counted locally.
     */
    class RepostCountChangeEvent(
        val groupId: Long,
        val itemId: Long,
        val repostCount: Int,
        val fromServer: Boolean
    )
}
