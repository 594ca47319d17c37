/*
 * Event enter_football_schedule_sub_tab carrying an optional sub-tab name under the key sub_tab,
 * null by default.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class EnterScheduleSubTabEvent(@SerializedName("sub_tab")
                               val subTab: String? = null) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "enter_football_schedule_sub_tab"
    }
}
