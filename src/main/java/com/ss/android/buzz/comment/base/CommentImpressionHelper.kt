package com.ss.android.buzz.comment.base

import com.bytedance.article.common.impression.BaseImpressionParamsBuilder
import com.bytedance.article.common.impression.ImpressionItem
import com.ss.android.buzz.comment.Comment
import org.json.JSONObject

/**
 * A comment row's impression: the comment's id, and the page's extras with the comment's ids.
 */
object CommentImpressionHelper {
    /**
     * The impression type of a comment (the target type of a comment's actions).
     */
    private const val IMPRESSION_TYPE_COMMENT = 5

    fun build(comment: Comment, extra: JSONObject?): ImpressionItem {
        val extras = JSONObject(extra?.toString() ?: "{}")
            .put("comment_id", comment.id)
            .put("group_id", comment.groupId)
        if (!comment.isRoot) {
            extras.put("to_comment_id", comment.replyToCommentId)
        }
        return object : BaseImpressionParamsBuilder() {
            override fun getImpressionId(): String = comment.id.toString()

            override fun getImpressionType(): Int = IMPRESSION_TYPE_COMMENT

            override fun getImpressionExtras(): JSONObject = extras
        }
    }
}
