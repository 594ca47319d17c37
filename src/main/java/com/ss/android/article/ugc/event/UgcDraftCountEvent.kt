package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * The draft box's log: how a save ended (status, with the error's message and the box's limit
 * when it was full) or how many drafts the user holds (num).
 */
class UgcDraftCountEvent(
    @SerializedName("status") val status: String? = null,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("max_count") val uploadDraftParams: Int? = null,
    @SerializedName("num") val num: Int? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_draft_count"
}
