package com.ss.android.buzz.eventbus

/**
 * An action on an article (its group) posted on the event bus, so that every card and page showing
 * the article follows it.
 */
open class BuzzEvent(val groupId: Long) {
    /**
     * The event names an article: its group id is set.
     */
    fun isValid(): Boolean = groupId > 0

    /**
     * The article's comment count changed.
     */
    class BuzzEventSubtype(groupId: Long, val commentNum: Int) : BuzzEvent(groupId) {
        val commentCount: Int
            get() = commentNum
    }

    /**
     * A count of the article (likes, favourites...) went up; count is the new one.
     */
    class CountAdded(groupId: Long, val count: Int) : BuzzEvent(groupId)

    /**
     * A count of the article went down; count is the new one.
     */
    class CountRemoved(groupId: Long, val count: Int) : BuzzEvent(groupId)
}
