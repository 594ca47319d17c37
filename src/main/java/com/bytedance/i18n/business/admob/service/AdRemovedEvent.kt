/*
 * Builds the JSON event "ad_removed", with the same refresh count, category, placement id and
 * position fields as AdCloseEvent but no reason. Every field must be passed.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdRemovedEvent(
    @SerializedName("content_refresh_num")
    val feedRefreshCount: Int?,
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("pos_num")
    val position: Int,
) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "ad_removed"
    }
}
