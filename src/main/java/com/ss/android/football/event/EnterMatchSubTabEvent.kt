/*
 * Event enter_match_sub_tab carrying a match id, a live id and a sub-tab name, all required and
 * written under the snake_case keys given by @SerializedName.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class EnterMatchSubTabEvent(@SerializedName("match_id")
                            val matchId: String,
                            @SerializedName("live_id")
                            val liveId: String,
                            @SerializedName("sub_tab")
                            val subTab: String) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "enter_match_sub_tab"
    }
}
