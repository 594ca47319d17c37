/*
 * Describes the analytics event "ugc_pictures_edit_enter", sent when the picture editor opens;
 * each constructor value is sent as a JSON field under its SerializedName key, such as img_cnt and
 * video_cnt for the media counts.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** The picture editor opened with its pictures. */
class UgcPicturesEditEnterEvent(
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("publish_type") val ugcType: UgcType?,
    @SerializedName("img_cnt") val imageCount: Int,
    @SerializedName("video_cnt") val videoCount: Int,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("enter_page") val enterPage: String,
    @SerializedName("template_id") val templateId: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_pictures_edit_enter"
}
