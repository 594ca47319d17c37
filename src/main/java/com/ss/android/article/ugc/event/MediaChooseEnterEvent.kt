/*
 * Defines the rd_ugc_media_choose_enter event, which carries one non-null string under the JSON
 * key publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class MediaChooseEnterEvent constructor(
    @SerializedName("publish_type")
    val publishType: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_ugc_media_choose_enter"
    }
}
