/*
 * Binds one MessageNotificationItem row of a multitype list that offers an agree button and a
 * delete area. The shared notification views are filled through NotificationBinders.bindCommon.
 * The two controls then send the user's choice back through the constructor callback. That
 * callback receives true for the agree button and false for the delete layout, together with the
 * item and a position read when the click happens. Each bind ends by reporting the item's show.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.buzz.notification.base.ui.holder.ActionNotificationViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.entity.MessageNotificationItem
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.ShiningView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The callback decides what agree or delete means; this binder only forwards the choice, the item
 * and the holder position.
 */
class ActionNotificationBinder(
    private val eventListener: NotificationClickListener,
    val callback: (Boolean, MessageNotificationItem, Int) -> Unit
) : ItemViewBinder<MessageNotificationItem, ActionNotificationViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ActionNotificationViewHolder(
        inflater,
        parent
    )

    /**
     * Looks up the eight views shared with other notification rows through the holder's cache.
     * recommendText is typed nullable, so a layout without it can still be passed on.
     */
    override fun onBindViewHolder(holder: ActionNotificationViewHolder, item: MessageNotificationItem) {
        val avatarView: AvatarView = holder.findCachedView(R.id.notification_icon)
        val timeText: SSTextView = holder.findCachedView(R.id.notification_time)
        val notificationText: SSTextView = holder.findCachedView(R.id.notification_text)
        val recommendText: SSTextView? = holder.findCachedView(R.id.recommend_text)
        val animView: LottieAnimationView = holder.findCachedView(R.id.live_avatar_bg)
        val liveBadge: SSTextView = holder.findCachedView(R.id.live_avatar_badge)
        val shiningView: ShiningView = holder.findCachedView(R.id.shining_view)
        val badgeView: SSImageView = holder.findCachedView(R.id.notification_icon_badge)
        // The first and the sixth parameter keep their defaults
        NotificationBinders.bindCommon(
            avatarView = avatarView,
            timeText = timeText,
            notificationText = notificationText,
            recommendText = recommendText,
            animView = animView,
            liveBadge = liveBadge,
            shiningView = shiningView,
            badgeView = badgeView,
            itemView = holder.itemView,
            bean = item.notificationBean,
            listener = eventListener
        )
        // The layout must contain media_view and delete_layout, because the `!!` throws if either
        // lookup returns null.
        val agreeBtn = holder.itemView.findViewById<Button>(R.id.media_view)!!
        // Each bind installs a new listener that captures this item, so a recycled holder acts on
        // its current item.
        agreeBtn.setOnDebounceClickListener {
            // adapterPosition is read at click time, not at bind time, so a row that has moved
            // reports where it is now. A holder no longer in the adapter reports
            // RecyclerView.NO_POSITION (-1).
            callback(true, item, holder.adapterPosition)
        }
        val deleteBtn = holder.itemView.findViewById<FrameLayout>(R.id.delete_layout)!!
        deleteBtn.setOnDebounceClickListener {
            callback(false, item, holder.adapterPosition)
        }
        // Runs on every bind, after both listeners are in place.
        NotificationEventReporter.reportItemShowOnce(item.notificationBean)
    }
}
