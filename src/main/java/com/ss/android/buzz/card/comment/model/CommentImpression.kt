/*
 * Describes one feed comment impression for the impression tracker, keyed by the impression id as
 * a string, with no minimum durations, a 10% visibility threshold and the comment's ids in its
 * extras.
 */
package com.ss.android.buzz.card.comment.model

import com.bytedance.article.common.impression.ImpressionItem
import com.ss.android.buzz.comment.Comment2
import org.json.JSONObject

class CommentImpression(val comment: Comment2, val topicId: String, val imprId: Long) : ImpressionItem {
    override fun getImpressionId(): String {
        return imprId.toString()
    }

    override fun getMinViewablityDuration(): Long {
        return 0L
    }

    override fun getMinValidDuration(): Long {
        return 0L
    }

    override fun getImpressionExtras(): JSONObject {
        return JSONObject().apply {
            put("group_id", comment.groupId ?: 0L)
            // item_id repeats the group id, and both fall back to 0.
            put("item_id", comment.groupId ?: 0L)
            put("impr_id", imprId)
            put("comment_id", comment.id)
            put("comment_type", "comment")
            put("comment_position", "feed")
        }
    }

    override fun getImpressionType(): Int = 20

    override fun getMinViewabilityPercentage(): Float = 0.1f
}
