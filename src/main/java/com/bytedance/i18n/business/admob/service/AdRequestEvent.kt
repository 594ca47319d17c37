/*
 * Reports the outcome of one ad request as the JSON event "ad_request". requestFailed is the only
 * field without a default.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdRequestEvent(
    @SerializedName("request_failed")
    val requestFailed: Boolean,
    @SerializedName("placement_id")
    val placementId: String = "",
    @SerializedName("placement_type")
    val placementType: String = "",
    @SerializedName("content_refresh_num")
    val contentRefreshCount: Int? = 0,
    @SerializedName("category_name")
    val categoryName: String? = "",
    @SerializedName("content_url")
    val contentUrl: String? = "",
    @SerializedName("error_code")
    val errorCode: Int? = -1,
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "ad_request"
    }
}
