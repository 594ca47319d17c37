/*
 * Plugs into a multitype adapter, which asks for a FollowRequestViewHolder and then binds each
 * FollowEntranceItem through its state. A click writes to that state, so a later bind of the same
 * item keeps the dot hidden.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.buzz.notification.base.ui.holder.FollowRequestViewHolder
import com.ss.android.notification.entity.FollowEntranceItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds the follow-requests entrance of the notification tab: its title, description and icon
 * (the default ones where the item has none), and its tip dot, which a tap clears.
 */
class FollowEntranceBinder : ItemViewBinder<FollowEntranceItem, FollowRequestViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowRequestViewHolder {
        // Inflation is left to FollowRequestViewHolder's constructor.
        return FollowRequestViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: FollowRequestViewHolder, item: FollowEntranceItem) {
        val state = item.state
        holder.findCachedView<TextView>(R.id.follow_request_title).setText(state.titleRes ?: R.string.notification_follow_requests)
        holder.findCachedView<TextView>(R.id.follow_request_desc).setText(state.descRes ?: R.string.notification_follow_requests_desc)
        holder.findCachedView<ImageView>(R.id.follow_notification_icon).setImageResource(state.imageRes ?: R.drawable.notification_type_follow)
        val tips = holder.findCachedView<View>(R.id.tips)
        // Only an explicit true shows the dot; null or false leave it INVISIBLE, which keeps its
        // layout space.
        tips.visibility = if (state.showTips == true) View.VISIBLE else View.INVISIBLE
        // The listener replaces any earlier one on a recycled row, so a tap clears only the
        // current item's state.
        holder.itemView.setOnClickListener {
            state.showTips = false
            tips.visibility = View.INVISIBLE
        }
    }
}
