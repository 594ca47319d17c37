package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The kind of post whose publish page shows the leave-the-page panel.
 */
class PublishTypeEvent(
    @SerializedName("publish_type") val publishType: String
) : JsonAsyncEvent() {
    override fun getEventName() = "publish_pop_exit_show"
}
