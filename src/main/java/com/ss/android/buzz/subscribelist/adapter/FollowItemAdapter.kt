/*
 * Binds FollowItem rows to FollowViewHolder with the shared presenter. Through the recycleItem
 * override, it also calls release on a holder so that holder's follow presenter is detached, and a
 * reused holder keeps no follow presenter from the row it showed before.
 */
package com.ss.android.buzz.subscribelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.subscribelist.presenter.SubscribePresenter

/**
 * Adapter for [FollowViewHolder]
 */
class FollowItemAdapter(@Suppress("MemberVisibilityCanBePrivate") var presenter: SubscribePresenter) : SubscribeItemDelegate<FollowItem, FollowViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder = newViewHolder(inflater, parent)
    override fun recycleItem(holder: FollowViewHolder) {
        recycleViewHolder(holder)
    }

    override fun bindViewHolder(viewHolder: FollowViewHolder, baseItem: FollowItem) {
        // The holder builds a fresh follow presenter on each bind, so recycleItem is what keeps
        // those presenters from staying attached.
        viewHolder.bind(baseItem, presenter)
    }

    fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder = FollowViewHolder(inflater, parent)
    fun recycleViewHolder(viewHolder: FollowViewHolder) {
        viewHolder.release()
    }
}
