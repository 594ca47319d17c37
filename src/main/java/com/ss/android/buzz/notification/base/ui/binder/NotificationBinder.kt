/*
 * Binds one FollowNotificationItem row. The item's show is reported first, and the shared views
 * are filled through NotificationBinders.bindCommon. A follow control appears only when the user
 * data is complete and the factory returns a presenter. The click action is wired to both the
 * whole row and the text, and redirects through the listener. A new presenter is requested from
 * createFollowPresenter on every bind, and a null result keeps the follow control hidden. Both
 * click targets use one action with the default debounce interval.
 */
package com.ss.android.buzz.notification.base.ui.binder

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowModel
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.notification.base.ui.holder.FollowNotificationViewHolder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.listener.onNotifyItemClickRedirect
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.FollowNotificationItem
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.ShiningView
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class NotificationBinder(
    val listener: NotificationClickListener,
    private val createFollowPresenter: (FollowView) -> FollowComponent.FollowPresenter?
) : ItemViewBinder<FollowNotificationItem, FollowNotificationViewHolder>() {

    /**
     * Wraps the click action in DebouncedClickListener with the given interval. A null view is
     * dropped, so action only ever receives a non-null View.
     */
    class ItemClickListener(
        private val action: (View) -> Unit,
        private val interval: Long
    ) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v != null) {
                action(v)
            }
        }
    }

    /**
     * Has the same body as ItemClickListener. It is used as a separate listener instance on the
     * text view.
     */
    class TextClickListener(
        private val action: (View) -> Unit,
        private val interval: Long
    ) : DebouncedClickListener(interval) {
        override fun doClick(v: View?) {
            if (v != null) {
                action(v)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowNotificationViewHolder {
        return FollowNotificationViewHolder(inflater, parent)
    }

    /**
     * Builds one redirect action and attaches it to the row and to the notification text. The
     * target prefers the user's link and falls back to the bean's link. For example, a null user
     * with bean.link set still redirects, with a null screen name and avatar. When both links are
     * null, the click does nothing.
     */
    private fun bindClickListeners(holder: FollowNotificationViewHolder, bean: NotificationBean) {
        val action: (View) -> Unit = {
            val link = (bean.user?.link ?: bean.link)
            if (link != null) {
                val screenName: String? = bean.user?.screenName
                listener.onNotifyItemClickRedirect(screenName, bean.user?.avatarUrl ?: null, link)
            }
        }
        val DEBOUNCE_TIME = DebouncedClickListener.DEFAULT_INTERVAL
        // setOnClickListener replaces any earlier listener on the view, so a rebound holder
        // redirects for the new bean.
        holder.itemView.setOnClickListener(ItemClickListener(action, DEBOUNCE_TIME))
        holder.findCachedView<SSTextView>(R.id.notification_text).setOnClickListener(
            TextClickListener(action, DEBOUNCE_TIME)
        )
    }

    /**
     * The show is reported before any view is touched. The click listeners are attached last.
     */
    override fun onBindViewHolder(holder: FollowNotificationViewHolder, item: FollowNotificationItem) {
        val bean = item.notificationBean
        NotificationEventReporter.reportItemShowOnce(bean)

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
            bean = bean,
            listener = listener
        )

        val followView: FollowView = holder.findCachedView(R.id.media_view)
        // A new presenter is created for every bind. A null return means the control is not bound.
        val followPresenter = createFollowPresenter(followView)
        // The view is hidden before the data check so that a recycled row never shows follow state
        // from a previous bean.
        followView.visibility = View.GONE
        // A follow model is built only when screenName, userId and hasFollow are all non-null. The
        // screen name is HTML-decoded to plain text, so "A&amp;B" becomes "A&B".
        bean.user?.let { user ->
            val followModel = user.screenName?.let { screenName ->
                user.userId?.let { userId ->
                    user.hasFollow?.let { hasFollow ->
                        FollowModel(
                            hasFollow,
                            userId,
                            (Html.fromHtml(
                                screenName
                            ).toString())
                        )
                    }
                }
            }
            // Both values must be present. A user whose hasFollow is null leaves the view GONE,
            // and so does a null presenter.
            if (followModel != null && followPresenter != null) {
                followView.visibility = View.VISIBLE
                followPresenter.bindView(followModel)
            }
        }
        bindClickListeners(holder, bean)
    }
}
