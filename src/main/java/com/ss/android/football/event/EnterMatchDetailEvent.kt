/*
 * Event enter_match_detail_page carrying a match id and the position it was entered from; both are
 * required and are written under the annotated keys.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class EnterMatchDetailEvent(@SerializedName("position")
                            val position: String,
                            @SerializedName("match_id")
                            val matchId: String) : JsonAsyncEvent() {

    override fun getEventName(): String {
        return "enter_match_detail_page"
    }
}
