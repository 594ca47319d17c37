/*
 * Turns each SearchPersonModel into a BuzzUserSearchEntryView row. bindItem derives a per-item
 * EventParamHelper from the shared one and adds the user's media id and name. It binds the row
 * with the account service's answer for that user id. It then sets a click listener that routes to
 * the profile page carrying the same helper.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.SearchPersonModel
import com.bytedance.i18n.search.main.result.user.view.BuzzUserSearchEntryView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.account.AccountService
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener

/**
 * The general search's user card: the user row of the user results (avatar, name, followers,
 * Follow); a tap opens the user's profile.
 */
class BuzzGeneralSearchPersonCardBinder(
    private val eventParamHelper: EventParamHelper,
    val searchViewModel: SearchViewModel
) : FeedItemViewBinder<SearchPersonModel, BuzzGeneralSearchPersonCardBinder.Holder>() {

    /**
     * The entry view is both the holder's item view and the view that bindItem binds.
     */
    class Holder(val view: BuzzUserSearchEntryView) : FeedViewHolder<SearchPersonModel>(view)

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(BuzzUserSearchEntryView(parent.context))

    /**
     * Called for each bind, including when a recycled holder gets a new item.
     */
    override fun bindItem(holder: Holder, item: SearchPersonModel) {
        /**
         * A response without data binds nothing.
         */
        val user = item.user.data ?: return
        /**
         * A fresh helper per bind keeps one user's media id and name off the shared params.
         */
        val helper = EventParamHelper(eventParamHelper, BuzzGeneralSearchPersonCardBinder::class.java.name)
        helper.putLong("media_id", user.userId)
        helper.putString("media_name", user.name)
        holder.view.bind(user, ServiceFactory.getService(AccountService::class.java).isAccountBound(user.userId), helper)
        /**
         * The listener is replaced on every bind and captures this user's id and helper.
         */
        holder.view.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                // Routes with the app context and passes user_id as the profile's parameter.
                SmartRouter.buildRoute(AppInit.context, "//buzz/user_profile_v2").withParam("user_id", user.userId)
                    .withEventParams(helper).open()
            }
        })
    }
}
