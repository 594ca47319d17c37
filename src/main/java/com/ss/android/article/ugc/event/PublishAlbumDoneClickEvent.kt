/*
 * Defines the "publish_album_done_click" analytics event, which carries the picked media count and
 * total video duration under the annotated keys. Publish type, entrance tab and trace id may be
 * null, but clickBy may not.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 发帖-相册-完成按钮点击埋点
 */

class PublishAlbumDoneClickEvent(
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String?,
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("media_cnt") val mediaCount: Int,
    @SerializedName("video_total_duration") val videoTotalDuration: Long,
    @SerializedName("click_by") val clickBy: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_album_done_click"
}
