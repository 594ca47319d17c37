/*
 * Defines the "publish_album_close" analytics event, sent as JSON with the publish type, trace id,
 * duration, count of media shown and click source. Every field is non-null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PublishAlbumCloseEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("showed_media_cnt") val showedMediaCount: Int,
    @SerializedName("click_by") val clickBy: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_album_close"
}
