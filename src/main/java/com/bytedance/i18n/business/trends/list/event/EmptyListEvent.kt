/*
 * Analytics event for an empty trends list API response, serialized by Gson with optional log_id
 * and uid keys.
 */
package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class EmptyListEvent(
    @SerializedName("log_id")
    val logId: String? = null,
    @SerializedName("uid")
    val uid: String? = null
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_trends_list_api_empty"
    }
}
