/*
 * Binds one simple notification row: up to two sender avatars, the message text, a relative time
 * label and click handling on the avatar area. The base binder's bind runs first, then an
 * impression report, then the avatar, text, time and content steps. Clicks on the avatar area, or
 * on a guide bubble anchored to the first avatar, go through the shared listener as a redirect
 * with the item's link and message id. When every sender is anonymous, a tap opens an info dialog
 * instead. A later change of creation time only refreshes the time label.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinders
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewHolder as BaseNotificationViewHolder
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.entity.NotificationUser
import com.ss.android.notification.entity.SimpleNotificationItem
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class NotificationBinder(
    val listener: NotificationClickListener,
    removeItem: (Int, Int) -> Unit
) : BaseNotificationBinder<SimpleNotificationItem, NotificationBinder.NotificationViewHolder>(true, removeItem) {

    /**
     * Refreshes just the time label without rebinding the row; the `!!` throws if the inflated
     * layout has no view with this id.
     */
    override fun onCreateTimeChanged(holder: NotificationViewHolder, createTime: Long) {
        holder.itemView.findViewById<SSTextView>(R.id.notification_time)!!
            .let {
                NotificationBinders.bindTimeText(it, createTime)
            }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NotificationViewHolder {
        return NotificationViewHolder(inflater, parent)
    }

    /**
     * The base bind runs first so that the steps below apply on top of whatever it sets. The
     * impression report is sent on every bind of the row.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, notification: SimpleNotificationItem) {
        super.onBindViewHolder(holder, notification)
        val bean = notification.notificationBean
        NotificationEventReporter.reportItemShowOnce(notification.notificationBean);
        val target = bean?.userInfo
        // A null user list still binds both avatar slots, each with a null user.
        bindAvatars(holder, target?.userList)
        // All senders anonymous: tapping the avatars shows a dialog instead of opening a link
        if (target?.isAllAnonymous == true){
            holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout)!!
                .setOnClickListener {
                    NotificationBinders.createInfoDialog(it.context).show()
                }
        } else {
            val link = target?.link
            // Rows are recycled, so a listener left over from an earlier item is cleared and the
            // area made non-clickable before deciding again.
            holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout)!!
                .setOnClickListener(null)
            holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout)!!.isClickable = false
            // With no link the avatar area stays non-clickable and no guide bubble is shown.
            // Setting a listener below makes the view clickable again, as Android's
            // setOnClickListener does.
            link?.let {
                holder.itemView.findViewById<FrameLayout>(R.id.notification_icon_layout)!!
                    .setOnClickListener {
                        listener.onNotifyItemClickRedirect(null, null, link, bean.msgId)
                    }
                // The bubble is anchored to the first avatar, and tapping it triggers the same
                // redirect as the avatar area.
                super.showGuideBubble(
                    holder.itemView.findViewById<AvatarView>(R.id.notification_icon_first)!!,
                    holder.itemView.context
                ){
                    listener.onNotifyItemClickRedirect(null, null, link, bean.msgId)
                }
            }

        }

        // The text binding runs only when the row's view has a context, since the colour resource
        // is resolved from it.
        holder.itemView.context?.let {
            val color = ContextCompat.getColor(
                it,
                R.color.fp
            )
            NotificationBinders.bindText(holder.itemView.findViewById(R.id.notification_text)!!, bean, listener, color)
        }

        // Sets the initial time label; onCreateTimeChanged updates the same view later.
        NotificationBinders.bindTimeText(holder.itemView.findViewById<SSTextView>(R.id.notification_time)!!,bean.createTime)

        NotificationBinders.bindItemContent(holder.itemView,
            null, null,
            holder.itemView.findViewById(R.id.notification_text)!!, listener, bean)
    }

    /**
     * Only the first two users are shown. getOrNull returns null past the end, so a one-user list
     * binds the second slot with null instead of throwing.
     */
    private fun bindAvatars(holder: NotificationViewHolder, list: List<NotificationUser>?) {
        bindAvatar(
            holder.itemView.findViewById(R.id.notification_icon_first)!!,
            list?.getOrNull(0)
        )
        bindAvatar(
            holder.itemView.findViewById(R.id.notification_icon_second)!!,
            list?.getOrNull(1)
        )
    }

    /**
     * The placeholder and circular crop are set before the URL is loaded. The background and
     * auth-badge binding are applied on every bind, even for a null user.
     */
    private fun bindAvatar(avatarView: AvatarView, userInfo: NotificationUser?) {
        avatarView.getAvatarIcon()
            .placeholder(R.drawable.ic_user_avatar_default)
            .circleCrop()
            .load(userInfo?.avatarUrl)
        avatarView.getAvatarIcon().setBackgroundResource(R.drawable.qi)

        NotificationBinders.bindAuthInfo(
            avatarView,
            userInfo?.userAuthInfo
        )
    }

    /**
     * Inflates R.layout.qn through the base holder; the binder's methods find their views on its
     * itemView.
     */
    class NotificationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        BaseNotificationViewHolder(R.layout.qn, inflater, parent), LayoutContainer
}
