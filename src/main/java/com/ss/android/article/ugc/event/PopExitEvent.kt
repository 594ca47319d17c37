package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * How the leave-the-page panel of the publish page was answered: "cancel", "discard" or "draft".
 */
class PopExitEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("click_by") val clickBy: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_pop_exit_click"
}
