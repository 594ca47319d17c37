/*
 * Binds a collection notification row. After the base class handles highlighting, it reports an
 * item show, fills two user avatars plus a hidden single icon, and wires the avatar area's click
 * according to the item's user info. It then binds text, type icon, time, media and the row's
 * content click through NotificationBinders. The time and thumbnail also have partial-update hooks
 * that reuse the same binders, so a payload bind refreshes only those two views.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinders
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationUser
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.listener.onNotifyItemClickRedirect
import com.ss.android.uilib.avatar.AvatarView
import id.co.quavinia.R
import kotlinx.android.synthetic.main.yo.*

class CollectionNotificationBinder(val listener: NotificationClickListener,
                                   removeItem: (postId: Int, groupId: Int) -> Unit) : BaseNotificationBinder<CollectionNotification, CollectionNotificationBinder.CollectionViewHolder>(
    true, removeItem) {
    // Inflates the shared layout. Its child views are reached through the synthetic view
    // properties imported above.
    class CollectionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        NotificationViewHolder(R.layout.yo, inflater, parent)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CollectionViewHolder {
        return CollectionViewHolder(inflater, parent)
    }

    // Called for a "create_time" payload, using the same formatting as a full bind.
    override fun onCreateTimeChanged(holder: CollectionViewHolder, createTime: Long) {
        holder.notification_time.let {
            NotificationBinders.bindTimeText(it, createTime)
        }
    }

    // Called for a "thumb_url" payload. An empty string arrives here when the bundle held no
    // value.
    override fun onThumbUrlChanged(holder: CollectionViewHolder, thumbUrl: String) {
        holder.iv_media_view.let {
            NotificationBinders.bindMediaImage(it, thumbUrl)
        }
    }

    // Fills the first two users into the two avatar views. A shorter or null list yields null
    // users, which still get the placeholder, background and auth binding.
    private fun bindAvatars(holder: CollectionViewHolder, userList: List<NotificationUser>?) {
        fun setAvatarInfo(avatarView: AvatarView, user: NotificationUser?) {
            avatarView.getAvatarIcon().placeholder(R.drawable.ic_user_avatar_default).circleCrop().load(user?.avatarUrl)
            avatarView.getAvatarIcon().setBackgroundResource(R.drawable.qi)
            NotificationBinders.bindAuthInfo(avatarView, user?.userAuthInfo)
        }

        holder.notification_icon_first.let {
            setAvatarInfo(it, userList?.getOrNull(0))
        }

        holder.notification_icon_second.let {
            setAvatarInfo(it, userList?.getOrNull(1))
        }
    }

    // The single icon is still bound from the bean's icon type, but it stays invisible while the
    // two-avatar pair is shown.
    private fun bindSingleAvatar(holder: CollectionViewHolder,
                                 notificationBean: NotificationBean) {
        holder.notification_icon_single.visibility = View.INVISIBLE
        holder.notification_icon_first.visibility = View.VISIBLE
        holder.notification_icon_second.visibility = View.VISIBLE

        NotificationBinders.bindIcon(
            holder.notification_icon_single,
            notificationBean.iconType,
            notificationBean
        )
        NotificationBinders.bindAuthInfo(
            holder.notification_icon_single,
            notificationBean.user?.userAuthInfo
        )
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, item: CollectionNotification) {
        super.onBindViewHolder(holder, item)

        val bean = item.bean

        // Runs on every full bind, but not on payload-only binds.
        NotificationEventReporter.reportItemShowOnce(bean)

        bindSingleAvatar(holder, bean)

        val userInfo = bean.userInfo
        bindAvatars(holder, userInfo?.userList)

        // Anonymous senders get an info dialog on click instead of a redirect, and no guide bubble
        // is offered.
        if (userInfo?.isAllAnonymous == true) {
            holder.notification_icon_layout.setOnClickListener { view ->
                NotificationEventReporter.reportItemClick(bean)
                NotificationBinders.createInfoDialog(view.context).show()
            }
        } else {
            val link = userInfo?.link
            // With no link, the click listener is cleared and no guide bubble is offered.
            if (link != null) {
                holder.notification_icon_layout.setOnClickListener {
                    NotificationEventReporter.reportMultiUserClick(bean)
                    NotificationEventReporter.reportItemClick(bean)
                    listener.onNotifyItemClickRedirect(null, null, link)
                }

                // The bubble is anchored to the first avatar. Its click reports an item click and
                // redirects to the same link as the avatar area, but without the multi-user
                // report.
                super.showGuideBubble(holder.notification_icon_first, holder.itemView.context) {
                    NotificationEventReporter.reportItemClick(bean)
                    listener.onNotifyItemClickRedirect(null, null, link)
                }
            } else {
                holder.notification_icon_layout.setOnClickListener(null)
                holder.notification_icon_layout.isClickable = false
            }
        }

        holder.itemView.context?.let {
            holder.notification_text.let { textView ->
                NotificationBinders.bindText(
                    textView,
                    bean,
                    listener,
                    ContextCompat.getColor(it, R.color.fp)
                )
            }
        }

        holder.notification_type_icon.let {
            NotificationBinders.bindTypeIcon(it, bean.type)
        }

        holder.divider_dot.let {
            NotificationBinders.showDivider(it)
        }

        // Uses the same binding as the create-time payload hook, so full and partial binds show
        // the same text.
        holder.notification_time.let {
            NotificationBinders.bindTimeText(it, bean.createTime)
        }

        holder.iv_media_view.let {
            NotificationBinders.bindMediaImage(it, bean.contentMedia?.url)
        }

        // Runs last, after the text view has already been bound above.
        NotificationBinders.bindItemContent(
            holder.itemView,
            null,
            null,
            holder.notification_text,
            listener,
            bean
        )
    }
}
