/*
 * Analytics event that carries one stack leak report; Gson serialises its three fields under
 * so_name, leak_info and leak_brief, and the event is named rd_stack_leak_event.
 */
package com.ss.android.article.pagenewark.boot.idletask

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.PriorityEvent

class StackLeakEvent(@SerializedName("so_name") val soName: String,
                     @SerializedName("leak_info")
                     val leakInfo: String,
                     @SerializedName("leak_brief")
                     val leakBrief: String) : PriorityEvent() {

    override fun getEventName(): String {
        return "rd_stack_leak_event"
    }
}
