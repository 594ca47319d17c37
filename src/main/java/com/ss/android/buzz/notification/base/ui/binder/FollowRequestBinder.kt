/*
 * Binds a page-state item to the follow request row. It copies the optional title, description and
 * icon resources and the tips flag onto the held views. It also installs a click handler that
 * reports a badge change to the listener and then clears the tips flag on the state object. The
 * click does not touch the tips view; the cleared flag takes effect only on a later bind.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.notification.base.ui.holder.FollowRequestViewHolder
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.entity.NotificationPageState
import kotlinx.android.synthetic.main.item_notification_follow_request.*
import me.drakeet.multitype.ItemViewBinder

class FollowRequestBinder(val listener: NotificationClickListener) : ItemViewBinder<NotificationPageState, FollowRequestViewHolder>() {

    /**
     * create Holder by inflater and parent
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return FollowRequestViewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowRequestViewHolder {
        return FollowRequestViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: FollowRequestViewHolder, item: NotificationPageState) {
        val state = item.state
        // Each resource is applied only when it is non-null; a null one leaves the view as it was.
        state.titleRes?.let {
            holder.follow_request_title.setText(it)
        }
        state.descRes?.let {
            holder.follow_request_desc.setText(it)
        }
        state.imageRes?.let {
            holder.follow_notification_icon.setImageResource(it)
        }
        // 设置 tips
        state.showTips?.let {
            if (it) {
                holder.tips.visibility = View.VISIBLE
            } else {
                holder.tips.visibility = View.INVISIBLE
            }
        }

        // 点击时取消tips
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                state.showTips?.let {
                    if (it) {
                        // Reports 1 when tips were showing and 0 otherwise, and showTips is set to
                        // false below. So a first click on a row with tips passes 1 and any later
                        // click passes 0. A null flag skips both the report and the reset.
                        listener.onBadgeChanged(1)
                    } else {
                        listener.onBadgeChanged(0)
                    }
                    state.showTips = false
                }
            }
        })
    }
}
