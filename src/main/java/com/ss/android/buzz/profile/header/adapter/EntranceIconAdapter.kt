/*
 * Binds each BuzzProfileIconModel in a multitype list to a new BuzzProfileEntranceIconView, giving
 * every holder it creates the same event helper and more-click callback. All per-item work is left
 * to the holder's bind.
 */
package com.ss.android.buzz.profile.header.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.buzz.profile.header.view.BuzzProfileEntranceIconView
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds profile entrance icons to [BuzzProfileEntranceIconView]
 */
internal class EntranceIconAdapter(
    private var helper: EventParamHelper,
    private val moreClickAction: () -> Unit
) : ItemViewBinder<BuzzProfileIconModel, EntranceIconViewHolder>() {

    /**
     * The inflater goes unused because the view is built in code from the parent's context.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = EntranceIconViewHolder(BuzzProfileEntranceIconView(parent.context), helper, moreClickAction)

    override fun onBindViewHolder(
        viewHolder: EntranceIconViewHolder,
        data: BuzzProfileIconModel
    ) {
        viewHolder.bind(data)
    }
}
