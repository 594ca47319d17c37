/*
 * Event stay_match_sub_tab carrying a match id, a live id, a sub-tab name and a duration as a
 * Long. All four are required, and each is written under its annotated key.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class StayMatchSubTabEvent(@SerializedName("match_id")
                           val matchId: String,
                           @SerializedName("live_id")
                           val liveId: String,
                           @SerializedName("sub_tab")
                           val subTab: String,
                           @SerializedName("duration")
                           val duration: Long) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "stay_match_sub_tab"
    }
}
