/*
 * Event football_live_card_show that records a card being shown for a live id, with the card's
 * type, name and id; Gson writes all four required fields under the annotated keys.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class CardShowEvent(@SerializedName("live_id") val liveId: String,
                    @SerializedName("type") val type: String,
                    @SerializedName("card_name") val cardName: String,
                    @SerializedName("card_id") val cardId: String) : JsonAsyncEvent() {

    override fun getEventName() = "football_live_card_show"
}
