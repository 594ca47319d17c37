/*
 * Binds a system notification that carries media. It reports the notification's log data and type
 * to the listener and hands the row's views to NotificationBinders.bindCommon. It then loads the
 * media image into its own view. When a row is recycled, its audio bubble is released before the
 * holder is bound to another item.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.notification.base.ui.holder.MediaNotificationViewHolder
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.entity.SystemNotificationItem
import id.co.quavinia.R
import kotlinx.android.synthetic.main.item_notification_media.*
import me.drakeet.multitype.ItemViewBinder

class MediaNotificationBinder(val listener: NotificationClickListener, val lifecycleOwner: LifecycleOwner) :
    ItemViewBinder<SystemNotificationItem, MediaNotificationViewHolder>() {
    override fun onViewRecycled(holder: MediaNotificationViewHolder) {
        // The superclass hook runs first, then the bubble of this holder is released.
        super.onViewRecycled(holder)
        // 直接释放
        holder.notification_audio_bubble.release()

    }

    /**
     * create Holder by inflater and parent
     * @param inflater LayoutInflater
     * @param parent ViewGroup
     * @return MediaNotificationViewHolder
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaNotificationViewHolder {
        return MediaNotificationViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: MediaNotificationViewHolder, item: SystemNotificationItem) {
        // Called on every bind, before any view is touched, with the item's log data and type.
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

        // The fifth argument is passed as null. Every other view comes from this holder, and
        // bindCommon also receives the item and the listener.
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
        // The placeholder drawable is set on the same chain before load receives the image. When
        // contentMedia is null, the value passed to load is null.
        holder.iv_media_view.placeholder(R.drawable.w1)
            .load(notification.contentMedia?.image)
    }

}
