/*
 * Analytics event describing one trends list API call: its type, result, timings, network state,
 * error text and preload flag. Every field is mutable, so it can be filled in after construction.
 */
package com.bytedance.i18n.business.trends.list.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class TrendsListApiEvent(
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("result")
    var result: String? = "",
    @SerializedName("duration")
    var totalTime: Long? = 0L,
    @SerializedName("network_time")
    var networkTime: Long? = 0L,
    @SerializedName("parse_time")
    var parseTime: Long? = 0L,
    @SerializedName("network")
    var isNetworkEnable: String? = "", //是否联网
    @SerializedName("err_msg")
    var errMsg: String? = "",
    @SerializedName("is_preload")
    var isPreload: Int? = 0
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_trends_list_api"
    }

    companion object
}
