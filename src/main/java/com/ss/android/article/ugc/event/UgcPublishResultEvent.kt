/*
 * Describes the analytics event "ugc_publish_result", sent with how going on from the picture
 * editor ended; each constructor value is sent under its SerializedName key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** How going on from the picture editor ended (result "fail", with the reason). */
class UgcPublishResultEvent(
    @SerializedName("result") val result: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("img_cnt") val imageCount: Int,
    @SerializedName("music_id") val musicId: Long,
    @SerializedName("fail_reason") val reason: String,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("img_url") val imageUrl: String?,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("is_shot") val isShot: String?,
    @SerializedName("topic_id") val topicId: String?
) : JsonAsyncEvent() {
    /**
     * trace_id, img_cnt and click_by use the same keys as UgcPicturesEditEnterEvent, but
     * publish_type is a plain String here rather than a UgcType.
     */
    override fun getEventName() = "ugc_publish_result"
}
