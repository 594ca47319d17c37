/*
 * A search action event whose three string fields default to empty and are serialized under from,
 * offset and tab_name.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class SearchActionEvent(
   @SerializedName("from") val from: String = "",
   @SerializedName("offset") val offset: String = "",
   @SerializedName("tab_name") val tabName: String = ""
) : JsonAsyncEvent() {
    /**
     * The name is fixed and does not depend on the field values.
     */
    override fun getEventName(): String? {
        return "rd_search_action"
    }
}
