/*
 * Binds an action notification to the simple row layout. It reports the item's log data and type
 * to the listener, then passes the row's views, the item and the listener to
 * NotificationBinders.bindCommon. The row has no media view, so nothing else is bound here.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.notification.base.ui.holder.SimpleNotificationViewHolder
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.entity.ActionNotificationItem
import kotlinx.android.synthetic.main.item_notification_simple.*
import me.drakeet.multitype.ItemViewBinder

/**
 * The lifecycle owner is used only as the first argument to bindCommon.
 */
class SimpleNotificationBinder(val listener: NotificationClickListener, val lifecycleOwner: LifecycleOwner) : ItemViewBinder<ActionNotificationItem, SimpleNotificationViewHolder>() {

    /**
     * create Holder by inflater and parent
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return SimpleNotificationViewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SimpleNotificationViewHolder {
        return SimpleNotificationViewHolder(inflater, parent)
    }


    override fun onBindViewHolder(holder: SimpleNotificationViewHolder, item: ActionNotificationItem) {
        // This call runs on every bind, so a row that is bound again reports again.
        listener.onTabSelected(item.notificationBean.logPb,item.notificationBean.type )
        val notification = item.notificationBean
        val itemView = holder.itemView
        val avatarView = holder.notification_icon
        val timeSpanView = holder.notification_time
        val textContentView = holder.notification_text
        val audioBubbleView = holder.notification_audio_bubble
        val liveAvatarIcon = holder.live_avatar_badge
        val avatarAnimationView = holder.live_avatar_bg
        val shiningView = holder.shining_view
        val badgeView = holder.notification_icon_badge

        // The fifth argument is null, as in the media binder. The remaining views come from this
        // row's holder.
        NotificationBinders.bindCommon(
            lifecycleOwner,
            avatarView,
            timeSpanView,
            textContentView,
            null,
            audioBubbleView,
            avatarAnimationView,
            liveAvatarIcon,
            shiningView,
            badgeView,
            itemView,
            notification,
            listener
        )
    }
}
