/*
 * Binds one notification from a media collection list to a row view, unwrapping each
 * CollectionMediaItem into its NotificationBean and filling the avatar, text, type icon, audio
 * bubble, time and media thumbnail through NotificationBinders. Each bind passes the bean to the
 * reporter's show-once call, then gives the avatar either an info dialog or a link redirect on
 * click. Listeners and visibility are set again on every bind, so a recycled row keeps nothing
 * from its previous item. Thumbnail and creation-time updates rebind only their own view, and
 * recycling releases the audio bubble.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinders
import com.ss.android.buzz.notification.base.ui.holder.audioview.NotificationAudioBubbleView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.listener.onNotifyItemClickRedirect
import com.ss.android.notification.entity.CollectionMediaItem
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.uilib.avatar.AvatarView
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

/**
 * listener is public because OpenLinkClickListener reaches it through viewBinder; the true flag
 * and removeItem go to BaseNotificationBinder unchanged.
 */
class NotificationViewBinder(
    val listener: NotificationClickListener,
    private val lifecycleOwner: LifecycleOwner,
    removeItem: (Int, Int) -> Unit
) : BaseNotificationBinder<CollectionMediaItem, NotificationViewBinder.NotificationViewHolder>(true, removeItem) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): NotificationViewHolder {
        return NotificationViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, item: CollectionMediaItem) {
        // The base binding runs first, and everything below is set on top of it.
        super.onBindViewHolder(holder, item)

        val notification = item.notificationBean
        NotificationEventReporter.reportItemShowOnce(item.notificationBean)
        bindIcons(holder, notification)
        // Avatar click: dialog for anonymous senders, otherwise open the sender's link
        if (notification.userInfo?.takeIf { it.isAllAnonymous == true } != null) {
            // For example, a userInfo with isAllAnonymous true gets a DialogClickListener, which
            // replaces any link listener left on this recycled row.
            holder.itemView.requireViewById<View>(R.id.notification_icon_single)
                .setOnClickListener(
                    DialogClickListener(holder, holder, this, notification)
                )
        } else {
            // This branch runs when userInfo is null or isAllAnonymous is not true, so a null flag
            // counts as not anonymous. With a null link, any earlier listener is cleared and none is attached.
            holder.itemView.requireViewById<View>(R.id.notification_icon_single).setOnClickListener(null)
            // setOnClickListener makes the view clickable again, so this only lasts when no link
            // listener is attached below.
            holder.itemView.requireViewById<View>(R.id.notification_icon_single).isClickable = false
            notification.userInfo?.link?.let { link ->
                holder.itemView.requireViewById<View>(R.id.notification_icon_single).setOnClickListener(
                    OpenLinkClickListener(link, holder, holder, this, notification)
                )
            }
        }
        // The text colour comes from the fp resource, resolved against the row's own context.
        holder.itemView.context?.let {
            NotificationBinders.bindText(
                holder.itemView.requireViewById(R.id.notification_text),
                notification,
                listener,
                ContextCompat.getColor(it, R.color.fp)
            )
        }
        NotificationBinders.bindTypeIcon(holder.itemView.requireViewById(R.id.notification_type_icon), notification.type)
        NotificationBinders.bindAudioBubble(
            lifecycleOwner,
            holder.itemView.requireViewById(R.id.notification_audio_bubble),
            notification
        )
        // The divider dot is always hidden in this row type.
        NotificationBinders.hide(holder.itemView.requireViewById(R.id.divider_dot))
        NotificationBinders.bindTimeText(holder.itemView.requireViewById(R.id.notification_time), notification.createTime)
        NotificationBinders.bindMediaImage(holder.itemView.requireViewById(R.id.iv_media_view), notification.contentMedia?.url)
        // This runs after the text is bound and is given the same text view.
        NotificationBinders.bindItemContent(holder.itemView, null, null, holder.itemView.requireViewById(R.id.notification_text), listener, notification)
    }

    override fun onViewRecycled(holder: NotificationViewHolder) {
        super.onViewRecycled(holder)
        // The bubble bound in onBindViewHolder is released before the holder is reused for another
        // item.
        holder.itemView.requireViewById<NotificationAudioBubbleView>(R.id.notification_audio_bubble)
            .release()
    }

    /**
     * Only the media image is refreshed here, without a full rebind of the row.
     */
    override fun onThumbUrlChanged(holder: NotificationViewHolder, thumbUrl: String) {
        NotificationBinders.bindMediaImage(holder.itemView.requireViewById(R.id.iv_media_view), thumbUrl)
    }

    /**
     * Only the single avatar is shown; the first and second avatars are hidden on every bind, so a
     * reused row never shows a pair.
     */
    private fun bindIcons(holder: NotificationViewHolder, notification: NotificationBean) {
        holder.itemView.requireViewById<AvatarView>(R.id.notification_icon_single).visibility = View.VISIBLE
        holder.itemView.requireViewById<AvatarView>(R.id.notification_icon_first).visibility = View.GONE
        holder.itemView.requireViewById<AvatarView>(R.id.notification_icon_second).visibility = View.GONE
        NotificationBinders.bindIcon(
            holder.itemView.requireViewById(R.id.notification_icon_single),
            notification.iconType,
            notification
        )
        NotificationBinders.bindAuthInfo(
            holder.itemView.requireViewById(R.id.notification_icon_single),
            notification.user?.userAuthInfo
        )
    }

    /**
     * Only the time text is refreshed, with the new creation time.
     */
    override fun onCreateTimeChanged(holder: NotificationViewHolder, time: Long) {
        NotificationBinders.bindTimeText(holder.itemView.requireViewById(R.id.notification_time), time)
    }

    /**
     * onBindViewHolder passes the same holder as both holder and itemHolder; onClick uses only
     * notification.
     */
    class DialogClickListener(
        private val holder: NotificationViewHolder,
        private val itemHolder: NotificationViewHolder,
        private val viewBinder: NotificationViewBinder,
        private val notification: NotificationBean
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            NotificationEventReporter.reportItemClick(notification)
            // The view passed in must be non-null, or the !! throws before any dialog is created.
            NotificationBinders.createInfoDialog(v!!.context).show()
        }
    }

    class OpenLinkClickListener(
        private val link: String,
        private val holder: NotificationViewHolder,
        private val itemHolder: NotificationViewHolder,
        private val viewBinder: NotificationViewBinder,
        private val notification: NotificationBean
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            NotificationEventReporter.reportItemClick(notification)
            // Passes null for the first two arguments, so the redirect rests on the link alone.
            viewBinder.listener.onNotifyItemClickRedirect(null, null, link)
        }
    }

    /**
     * Inflates R.layout.yo through the package-level NotificationViewHolder base class.
     */
    class NotificationViewHolder(
        inflater: LayoutInflater, parent: ViewGroup
    ) : com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewHolder(
        R.layout.yo,
        inflater, parent
    ), LayoutContainer
}
