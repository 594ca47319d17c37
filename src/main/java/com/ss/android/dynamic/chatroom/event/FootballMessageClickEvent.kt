/*
 * Analytics event named football_message_click, each field serialized under its SerializedName
 * key. The live id and card id may be null, while position, type, card name and the Int pin flag
 * are required.
 */
package com.ss.android.dynamic.chatroom.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class FootballMessageClickEvent(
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
    val cardId: String?
) : JsonAsyncEvent() {
    override fun getEventName(): String = "football_message_click"
}
