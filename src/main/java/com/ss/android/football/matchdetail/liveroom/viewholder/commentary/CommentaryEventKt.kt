/*
 * Picks one of three statistics events for a commentary row: a non-null groupId always wins, then
 * a classType of "card", and anything else falls through to the football message event.
 * sendClickStatistic sends its event at once through FootballEvents, while buildClickEvent only
 * builds the matching impression or show event and leaves sending to the caller.
 */
package com.ss.android.football.matchdetail.liveroom.viewholder.commentary

import com.ss.android.dynamic.chatroom.model.CardMeta
import com.ss.android.dynamic.chatroom.event.FootballMessageClickEvent
import com.ss.android.dynamic.chatroom.event.FootballMessageImpressionEvent
import com.ss.android.dynamic.chatroom.event.GroupClickEvent
import com.ss.android.dynamic.chatroom.event.GroupImpressionEvent
import com.ss.android.football.event.CardClickEvent
import com.ss.android.football.event.CardShowEvent
import com.ss.android.football.event.FootballEvents
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

fun sendClickStatistic(groupId: Long?, liveId: String, type: String, id: String, cardMeta: CardMeta?, classType: String, title: String = "") {
    if (groupId != null) {
        // groupId fills two arguments, and a null cardMeta gives an empty mediaId and name rather
        // than failing.
        FootballEvents.send(GroupClickEvent("click_football_live", groupId, cardMeta?.mediaId ?: "", cardMeta?.name ?: "", groupId, classType, liveId))
    } else if (classType == "card") {
        FootballEvents.send(CardClickEvent(liveId, type, title, id))
    } else {
        // The message event is always tagged "live" with a fixed 0 argument, so only type, title
        // and id vary here.
        FootballEvents.send(FootballMessageClickEvent(liveId, "live", type, 0, title, id))
    }
}

fun buildClickEvent(groupId: Long?, liveId: String, type: String, id: String, cardMeta: CardMeta?, classType: String, title: String = ""): JsonAsyncEvent {
    return if (groupId != null) {
        GroupImpressionEvent("click_football_live", groupId, cardMeta?.mediaId ?: "", cardMeta?.name ?: "", groupId, classType, liveId)
    } else if (classType == "card") {
        CardShowEvent(liveId, type, title, id)
    } else {
        FootballMessageImpressionEvent(liveId, "live", type, 0, title, id)
    }
}
