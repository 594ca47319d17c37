package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The word background picker opened on the text publish page.
 */
class WordBgPanelShowEvent(
    @SerializedName("position") val position: String?,
    @SerializedName("trace_id") val pageId: String?
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_word_bg_panel_show"
}
