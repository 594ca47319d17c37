/*
 * Defines the "publish_album_shoot_btn_click" analytics event, sent as JSON with a non-null
 * publish type, trace id and click source under their annotated keys.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PublishAlbumShootBtnClickEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("click_by") val clickBy: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_album_shoot_btn_click"
}
