package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A search result page was drawn: the page and where it was entered from, the element shown, and
 * how long after the search the page appeared.
 */
class PageExposureEvent(
    @SerializedName("g_page_name") val pageName: String?,
    @SerializedName("g_page_params") val pageParams: String?,
    @SerializedName("enter_from") val enterFrom: String?,
    @SerializedName("previous_page") val previousPage: String?,
    @SerializedName("ugc_community_id") val ugcCommunityId: String?,
    @SerializedName("response_time") val responseTime: Long,
    @SerializedName("element_type") val elementType: String?,
    @SerializedName("element_pos") val elementPos: String?,
    @SerializedName("element_subitem_pos") val elementSubitemPos: String?,
    @SerializedName("topic_id") val topicId: String?,
    @SerializedName("tab_name") val tabName: String?,
    @SerializedName("keyword") val keyword: String?,
    @SerializedName("element_id") val elementId: String?
) : JsonAsyncEvent() {
    override fun getEventName(): String = "page_exposure"
}
