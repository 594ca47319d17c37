package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A publish task was asked for again from its upload card: its post type, its id and the tasks
 * listed then.
 */
class RetryPublishEvent(
    @SerializedName("post_type")
    val postType: String,
    @SerializedName("task_id")
    val taskId: Long?,
    @SerializedName("task_list")
    val taskList: String?
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_publish_retry"
    }
}
