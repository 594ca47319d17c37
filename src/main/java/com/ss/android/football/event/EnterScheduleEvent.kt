/*
 * Event enter_football_schedule_page; its optional enterPosition is written under the key position
 * rather than the property name.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class EnterScheduleEvent(@SerializedName("position")
                         val enterPosition: String? = null) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "enter_football_schedule_page"
    }
}
