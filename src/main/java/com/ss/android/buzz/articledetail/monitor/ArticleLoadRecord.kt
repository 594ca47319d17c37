/*
 * One timing sample for an article load step, serialized under the shown keys and sent as an
 * asynchronous JSON event. By default it records success, no error text and zero total duration.
 */
package com.ss.android.buzz.articledetail.monitor

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ArticleLoadRecord(
    @SerializedName("load_step") val loadStep: String,
    @SerializedName("step_duration") val stepDuration: Long,
    @SerializedName("from_feed_card") val fromFeedCard: Boolean,
    @SerializedName("load_file_type") val loadFileType: String,
    @SerializedName("result") val result: String = "success",
    @SerializedName("error_exception") val errorException: String = "",
    @SerializedName("all_duration") val allDuration: Long = 0
) : JsonAsyncEvent() {
    /**
     * Every step shares this single event name; load_step tells the records apart.
     */
    override fun getEventName() = "rd_long_article_detail_record"

    companion object
}
