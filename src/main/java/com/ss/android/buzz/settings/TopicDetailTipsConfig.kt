package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

/**
 * Defaults cover a missing remote config: 2 page entries, 3 scrolls, a shown-count limit of 3 and
 * a 3-day gap.
 */
class TopicDetailTipsConfig(

    // configure for tips in topic detail page
    @SerializedName("enable") val enable: Boolean = true,
    /** enter topic detail page count */
    @SerializedName("enter_topic_detail_page_count") val enterTopicDetailPageCount: Int = 2,
    /** Topic list item scroll count */
    @SerializedName("topic_item_scroll_count") val topicItemScrollCount: Int = 3,

    // configure for showed times
    /** Tips show max count */
    @SerializedName("topic_detail_show_max_count") val topicDetailShowMaxCount: Int = 3,
    /** Tips show time interval */
    @SerializedName("topic_detail_show_day_interval") val topicDetailShowDayInterval: Int = 3
)
