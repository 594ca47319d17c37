package com.ss.android.buzz.eventbus

/**
 * An action on an article (its group) posted on the event bus, so that every card and page showing
 * the article follows it.
 */
open class BuzzEvent(val groupId: Long) {
    /**
     * The article's comment count changed.
     */
    class BuzzEventSubtype(groupId: Long, val commentNum: Int) : BuzzEvent(groupId) {
        val commentCount: Int
            get() = commentNum
    }
}
