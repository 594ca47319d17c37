/*
 * Reports a native ad that has loaded and been queued, as the JSON event "ad_send". Every field
 * has a default, so an instance can be built with no arguments.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdSendEvent(
    @SerializedName("placement_id")
    val placementId: String = "",
    @SerializedName("placement_type")
    val placementType: String = "",
    @SerializedName("content_refresh_num")
    val contentRefreshCount: Int? = 0,
    @SerializedName("category_name")
    val categoryName: String? = "",
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "ad_send"
    }
}
