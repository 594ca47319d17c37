package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * How the media chooser the publish page opened ended: "success" or "cancel".
 */
class UgcResultEvent(
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("result") val result: String
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_result"
}
