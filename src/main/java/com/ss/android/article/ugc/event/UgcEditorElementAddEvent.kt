/*
 * Logged as ugc_editor_element_add: where and from which entrance the element was added, its id
 * when it has one, and the flow's trace id, with the UgcType sent as publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.UgcType
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/** Something added to the post in an editor (element: "text"). */
class UgcEditorElementAddEvent(
    @SerializedName("publish_type") val ugcType: UgcType?,
    @SerializedName("entrance") val entrance: String,
    @SerializedName("position") val position: String,
    @SerializedName("element") val element: String,
    @SerializedName("element_id") val elementId: String?,
    @SerializedName("trace_id") val traceId: String
) : JsonAsyncEvent() {
    override fun getEventName() = "ugc_editor_element_add"
}
