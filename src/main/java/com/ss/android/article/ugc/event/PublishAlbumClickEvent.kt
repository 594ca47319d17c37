/*
 * Defines the "publish_album_click" analytics event. Each constructor value is serialized under
 * the JSON key in its SerializedName annotation, and only enterPage is non-null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PublishAlbumClickEvent(
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String?,
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("enter_page") val enterPage: String,
    @SerializedName("click_by") val clickBy: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_album_click"
}
