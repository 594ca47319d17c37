/*
 * Binds recommended-user profiles to card view holders in a MultiType list. Each bind fills the
 * holder and sends a card-show analytics event. Creation inflates the card layout and passes the
 * shared context, event params and listener to the holder. Recycling unregisters the holder.
 */
package com.ss.android.buzz.recommenduser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.recommenduser.RecommendUserListener
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class BuzzRecmdUserBinder(
    private val context: Context,
    private val helper: EventParamHelper,
    private val callback: RecommendUserListener
) : ItemViewBinder<ProfileInfoModel, RecommendUserViewHolder>() {
    override fun onBindViewHolder(holder: RecommendUserViewHolder, item: ProfileInfoModel) {
        holder.bind(item)
        // A new helper built from the shared one gives each bind its own impression id. A profile
        // without an id sends an empty string rather than null.
        val eventHelper = EventParamHelper(helper, BuzzRecmdUserBinder::class.java.name)
        eventHelper.set("impr_id", item.impressionId ?: "")
        val event = BuzzEvents.RecommendCardShow(eventHelper).apply {
            cardType = "user"
            // The event records the card type as user and takes the user id from the profile's
            // mediaId.
            userId = item.mediaId
        }
        EventDispatcher.send(event)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecommendUserViewHolder {
        val view = inflater.inflate(R.layout.k1, parent, false)
        return RecommendUserViewHolder(view, context, helper, callback)
    }

    override fun onViewRecycled(holder: RecommendUserViewHolder) {
        // This runs as the holder is recycled, before the same holder can be bound to another
        // profile.
        holder.unregister()
    }

}
