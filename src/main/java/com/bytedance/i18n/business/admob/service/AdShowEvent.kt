/*
 * Builds the JSON event "ad_show" with refresh count, category, placement id and position. Here
 * position may be null, while the close and removed events require it.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdShowEvent(
    @SerializedName("content_refresh_num")
    val feedRefreshCount: Int?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("pos_num")
    val position: Int?,
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "ad_show"
    }
}
