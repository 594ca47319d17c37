package com.ss.android.buzz.repost.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.RichSpan

/**
 * A row of a post's repost list: a repost (its comment, author and the repost post's ids), the
 * empty tip, the error row, or the loading row.
 */
sealed class RepostModel {

    class CommentItem(
        @SerializedName("id")
        val id: Long,
        @SerializedName("content")
        val content: String,
        @SerializedName("create_time")
        val createTime: Long,
        @SerializedName("digg_count")
        val diggCount: Int,
        @SerializedName("user")
        val user: BuzzUserInfo2,
        @SerializedName("rich_span")
        val richSpan: RichSpan?
    ) : RepostModel() {
        @SerializedName("group_id")
        var groupId: Long = 0

        @SerializedName("item_id")
        var itemId: Long = 0

        /**
         * A row made on this device (a comment just posted) has no post of its own to open.
         */
        @Transient
        var isDetailDisabled: Boolean = false
            private set

        fun update(detailDisabled: Boolean) {
            isDetailDisabled = detailDisabled
        }
    }

    /**
     * type 0: the post has no reposts; 1: none yet, and the page was opened to repost it.
     */
    class EmptyItem(val type: Int) : RepostModel()

    class ErrorItem(private val onRetry: () -> Unit) : RepostModel() {
        fun retry() = onRetry()
    }

    class LoadMoreItem(val isFirstPage: Boolean, val hasMore: Boolean) : RepostModel()
}
