/*
 * Defines the ugc_hashtag_tip_show event, which carries publish_type, topic_id and trace_id as
 * non-null strings keyed by @SerializedName.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class HashtagTipShowEvent constructor(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("topic_id")
    val topicId: String,
    @SerializedName("trace_id")
    val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "ugc_hashtag_tip_show"
    }
}
