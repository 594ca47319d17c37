/*
 * Logged as ugc_enter with what was tapped (click_by) and the post type; either may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The publish page opened the media chooser.
 */
class UgcEnterEvent(
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("publish_type") val publishType: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_enter"
}
