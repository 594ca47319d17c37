package com.ss.android.buzz.eventbus

import com.ss.android.buzz.section.interactionbar.helper.DoubleClickLikeHelper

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
     * The article's action bar shows a count this event changed.
     */
    open val shouldRefreshActionBar: Boolean
        get() = false

    /**
     * Whether the feed, having applied the event to the article's card, redraws the card.
     */
    var needNotify: Boolean = true

    /**
     * The viewer saved the article (isChecked) or took the save back.
     */
    class ToggleEvent(groupId: Long, val isChecked: Boolean) : BuzzEvent(groupId)

    /**
     * The article's repost count changed; repostCount is the new one.
     */
    class FlagEvent(groupId: Long, val repostCount: Int) : BuzzEvent(groupId)

    /**
     * The like of one of the article's top comments changed: its new like state and count.
     */
    open class CommentUpdateEvent(groupId: Long, val commentId: Long, val diggCount: Int, val isDigged: Boolean) :
        BuzzEvent(groupId)

    /**
     * A feed card's hot comment was liked or unliked there: the same update, with the item's id.
     */
    class CommentDiggEvent(groupId: Long, val itemId: Long, commentId: Long, isDigged: Boolean, diggCount: Int, val fromDetail: Boolean) :
        CommentUpdateEvent(groupId, commentId, diggCount, isDigged)

    /**
     * The article's comment count changed.
     */
    open class BuzzEventSubtype(groupId: Long, val commentNum: Int) : BuzzEvent(groupId) {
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

    /**
     * Asks the views of the article to invite a like by a double tap; count is its like count.
     */
    class DoubleClickLikeAnimEvent(
        groupId: Long,
        val count: Int,
        val isDisliked: Boolean = false,
        val buryCount: Int = 0
    ) : BuzzEvent(groupId) {
        fun isLiked(): Boolean = DoubleClickLikeHelper.getLikeState(groupId).isLiked()

        /**
         * The like count the article shows after it.
         */
        val diggCount: Int
            get() = count
    }

    /**
     * The viewer liked or buried the article, or took it back; the counts are the new ones.
     * sourceTag names the bar that posted it, doubleClick a like by a double tap.
     */
    class DigStateChanged(
        groupId: Long,
        val itemId: Long,
        val isDigged: Boolean,
        val digCount: Int,
        val isBuried: Boolean,
        val buryCount: Int,
        val sourceTag: String,
        val doubleClick: Boolean = false
    ) : BuzzEvent(groupId)

    /**
     * A comment's like changed: the comment's new like state and count, by the post's group and
     * item ids; fromComment for a like on a comment row.
     */
    class DiggChanged(
        groupId: Long,
        val itemId: Long,
        val commentId: Long,
        val isDigged: Boolean,
        val diggCount: Int,
        val fromComment: Boolean
    ) : BuzzEvent(groupId)

    /**
     * The viewer saved the article (isFavorite) or took the save back.
     */
    class FavoriteStateChanged(groupId: Long, val itemId: Long, val isFavorite: Boolean, val sourceTag: String) :
        BuzzEvent(groupId)

    /**
     * The viewer saved the article (isRepin) or took the save back from a share panel (fromShare).
     */
    class RepinChangedEvent(groupId: Long, val itemId: Long, val isRepin: Boolean, val fromShare: Boolean) :
        BuzzEvent(groupId)

    /**
     * Asks the article's detail page to open its comments (withInput: the input box).
     */
    class OpenComment(groupId: Long, val itemId: Long, val withInput: Boolean) : BuzzEvent(groupId)

    /**
     * The article was shared; shareCount is the new count.
     */
    open class ShareEvent(groupId: Long, val shareCount: Int) : BuzzEvent(groupId) {
        override val shouldRefreshActionBar: Boolean
            get() = true
    }

    /**
     * A share of the article (itemId) went out (isShared); shareCount is the new count.
     */
    class ShareCountChanged(groupId: Long, val itemId: Long, shareCount: Int, val isShared: Boolean) :
        ShareEvent(groupId, shareCount)

    /**
     * The article was reposted; repostCount is the new count.
     */
    open class RepostEvent(groupId: Long, val repostCount: Int) : BuzzEvent(groupId) {
        override val shouldRefreshActionBar: Boolean
            get() = true
    }

    /**
     * The repost count of the article (itemId) was fetched again after a repost (isReposted).
     */
    class RepostCountUpdate(groupId: Long, val itemId: Long, repostCount: Int, val isReposted: Boolean) :
        RepostEvent(groupId, repostCount)

    /**
     * The article's cards are drawn again; refresh: its feed reloads instead (when it is next shown).
     */
    class Refresh(groupId: Long, private val refresh: Boolean) : BuzzEvent(groupId) {
        fun shouldRefresh(): Boolean = refresh
    }

    /**
     * The article was viewed; viewCount is the new count.
     */
    class ViewEvent(groupId: Long, val viewCount: Int) : BuzzEvent(groupId) {
        override val shouldRefreshActionBar: Boolean
            get() = true
    }
}
