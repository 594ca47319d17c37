/*
 * Analytics event named football_message_impression, shaped like the click event except that
 * cardId is non-null. A companion factory accepts a different set of parameter names and
 * rearranges them positionally into the constructor.
 */
package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FootballMessageImpressionEvent(
    @SerializedName("live_id")
    val liveId: String?,
    @SerializedName("position")
    val position: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("is_pin")
    val isPin: Int,
    @SerializedName("card_name")
    val cardName: String,
    @SerializedName("card_id")
    val cardId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String = "football_message_impression"

    /**
     * invoke sets liveId=source, position=entrance, type=analysis, isPin=position, cardName=recall
     * and cardId=oid, so a position of 1 lands in is_pin. Named arguments such as oid select this
     * function, since the constructor has no parameters with those names.
     */
    companion object {
        /** The event under the pinned video row's names: oid is the message, source its room. */
        operator fun invoke(oid: String, entrance: String, analysis: String, position: Int, recall: String, source: String) =
            FootballMessageImpressionEvent(source, entrance, analysis, position, recall, oid)
    }
}
