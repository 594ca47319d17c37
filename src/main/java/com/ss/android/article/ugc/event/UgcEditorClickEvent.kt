/*
 * Logged as ugc_editor_click with the position and the element tapped; the UgcType goes out as
 * publish_type, and the trace id may be left null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** A tool of an editor tapped (element: "text", "crop"). */
class UgcEditorClickEvent(
    @SerializedName("position") val position: String,
    @SerializedName("publish_type") val ugcType: UgcType?,
    @SerializedName("element") val element: String,
    @SerializedName("trace_id") val traceId: String? = null
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_editor_click"
}
