package com.bytedance.i18n.business.trends.related.item

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * A page of /topic/related_forums: the module's related topics, whether more follow, and the
 * session impression id the next page's request sends back.
 */
class RelatedTopicsData(
    @SerializedName("topics")
    val topics: List<BuzzTopic?>? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    @SerializedName("session_impr_id")
    val sessionImpressionId: Long? = null
)
