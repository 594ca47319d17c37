/*
 * Builds the JSON event "ad_close", carrying refresh count, category, placement id, position and a
 * mute reason. None of its fields has a default, so every value must be passed.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdCloseEvent(
    @SerializedName("content_refresh_num")
    val feedRefreshCount: Int?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("pos_num")
    val position: Int,
    @SerializedName("mute_reason")
    val reason: String,
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "ad_close"
    }
}
