/*
 * Multitype ItemViewBinder that turns each BuzzProfile into a recent-visit row, creating one
 * BuzzRecentVisitEntryView per holder and rebinding it with the shared EventParamHelper.
 */
package com.ss.android.buzz.profile.header.visits.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class RecentVisitAdapter(
    private val eventParamHelper: EventParamHelper
) : ItemViewBinder<BuzzProfile, RecentVisitViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecentVisitViewHolder {
        return RecentVisitViewHolder(BuzzRecentVisitEntryView(inflater.context))
    }

    override fun onBindViewHolder(
        holder: RecentVisitViewHolder,
        item: BuzzProfile
    ) {
        // isFollowStatus is always false here, so every row shows its follow button.
        holder.entryView.bind(item, false, eventParamHelper)
    }
}
