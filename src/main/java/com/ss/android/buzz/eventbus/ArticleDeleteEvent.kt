package com.ss.android.buzz.eventbus

/**
 * A post was deleted: the pages that show it close.
 */
class ArticleDeleteEvent(val groupId: Long, val isDeleted: Boolean = true) {
    /**
     * The deleted item: the id the event names.
     */
    val itemId: Long
        get() = groupId
}
