/*
 * Holds the values that CardTagSection's onBind reads to fill its tag row. groupId, author,
 * superTopicPreview and comments may be null.
 */
package com.ss.android.buzz.card.imagecardv2.section

import com.ss.android.buzz.OperationLog
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.comment.Comment2

class TagInfo(
    val id: Long,
    val groupId: Long?,
    val formatPublishTime: String,
    val author: OperationLog?,
    val timestamp: Long,
    val formatImpressionCount: String,
    val superTopicPreview: SuperTopicPreview?,
    val comments: List<Comment2>?,
    val isShowLocation: Boolean,
)
