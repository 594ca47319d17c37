/*
 * Holds one recommended-user row. Each bind stores impr_id in the helper, sends a
 * RecommendCardShow event with the user's type, the card type "user" and the user's id, and then
 * passes the data, helper and scene to the item view. Because this happens on every bind, a row
 * scrolled back into view logs another show event.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

class KOLUserViewHolder(
        val kolItemView: KOLItemView, val eventParamHelper: EventParamHelper, val scene: KOLScene
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(kolItemView) {

    fun bind(data: KolItem,eventParamHelper: EventParamHelper) {
        // A null id becomes 0L, so impr_id is always set. The value here is user.id, which differs
        // from the userId that KOLUserBinder writes right after this call.
        eventParamHelper.put("impr_id", data.user.id ?: 0L)
        val showEvent = BuzzEvents.RecommendCardShow(eventParamHelper)
        // A missing user type is sent as an empty string instead of null.
        showEvent.userType = data.user.userType ?: ""
        showEvent.cardType = "user"
        showEvent.userId = data.user.userId
        EventDispatcher.sendEvent(showEvent)
        kolItemView.bindData(data, eventParamHelper, scene,
                2,false,false)
    }
}
