/*
 * Carries one ad click as the JSON event "ad_click", with the category, placement id and placement
 * type under snake_case keys.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class AdClickEvent(
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("placement_id")
    val placementId: String,
    @SerializedName("placement_type")
    val placementType: String,
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "ad_click"
    }
}
