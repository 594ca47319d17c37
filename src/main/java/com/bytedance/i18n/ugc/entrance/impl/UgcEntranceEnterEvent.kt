package com.bytedance.i18n.ugc.entrance.impl

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent each time the entrance page shows a tab: "enter" for the first, "switch" after.
 */
class UgcEntranceEnterEvent(
    @SerializedName("tab_name") val tabName: String?,
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("event_type") val eventType: String,
    @SerializedName("enter_from") val enterFrom: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_entrance_enter"
}
