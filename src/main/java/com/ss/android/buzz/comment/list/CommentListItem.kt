package com.ss.android.buzz.comment.list

/**
 * A row of a comment page's list that is not a comment: the reply page's loading, retry
 * and first-comment rows.
 */
interface CommentListItem

/**
 * The loading row at the list's end; binding it asks for the next page. [isLoading] is the
 * first page's load, shown as a lone spinner, else the row shows its "Loading" line.
 */
class LoadMoreItem(private val loading: Boolean = false) : CommentListItem {
    fun isLoading(): Boolean = loading
}

/**
 * A failed load: [error] picks the message; the list's first row ([isFirst]) is one tappable tip.
 */
class RetryItem(val error: Throwable?, val isFirst: Boolean = false) : CommentListItem {
    var retryVisible: Boolean = false
        private set

    fun setRetryVisible(visible: Boolean) {
        retryVisible = visible
    }
}

/**
 * The "write the first comment" row.
 */
class ClickableItem : CommentListItem

/**
 * The gap between the reply page's comment and its replies.
 */
class CommentSpacerItem : CommentListItem

/**
 * The reply page's line for a comment with no replies.
 */
class CommentEmptyItem : CommentListItem

/**
 * An empty row keeping a comment list's space.
 */
class PlaceholderItem : CommentListItem
