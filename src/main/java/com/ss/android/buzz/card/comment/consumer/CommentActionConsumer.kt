/*
 * Handles a click on a feed comment: when the action carries an event helper it reports a feed
 * comment click event, and in every case it then opens the detail page for that comment.
 */
package com.ss.android.buzz.card.comment.consumer

import android.content.Context
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.business.service.mediarepost.model.CommentHelperParams
import com.ss.android.buzz.comment.Comment2
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

class CommentActionConsumer(private val context: Context) : ActionConsumer<CommentHelperParams> {
    override fun consume(action: CommentHelperParams) {
        val comment: Comment2 = action.comment
        // The click event needs the helper for impr_id and category_name, so without a helper only
        // the navigation runs.
        action.helper?.run {
            FeedCommentClickEvent().apply {
                extractJsonStrings(mapOf(
                        Pair("group_id", comment.groupId ?: 0L),
                        Pair("item_id", comment.groupId ?: 0L),
                        Pair("impr_id", getLong("impr_id", 0L)),
                        Pair("comment_id", comment.id),
                        Pair("comment_type", "comment"),
                        Pair("category_name", getString("category_name") ?: ""),
                        Pair("comment_position", "feed")
                ))
                EventDispatcher.sendEvent(this)
            }
        }
        navigateToContentDetail(action.comment, context)
    }
}
