/*
 * Defines the "rd_topic_api" event with a result, an error message and a network flag.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * result and errorMsg are null when not given, and isNetworkAvailable is 0.
 */
class TopicApiEvent(@SerializedName("result") val result: String? = null, @SerializedName("error_msg") val errorMsg: String? = null, @SerializedName("is_network_available") val isNetworkAvailable: Int = 0) : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_topic_api"
}
