package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The background chosen when the word background picker closed.
 */
class WordBgSelectedEvent(
    @SerializedName("trace_id") val pageId: String?,
    @SerializedName("bg_id") val backgroundId: String
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_word_bg_selected"
}
