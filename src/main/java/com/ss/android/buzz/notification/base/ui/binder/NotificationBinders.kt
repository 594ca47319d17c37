package com.ss.android.buzz.notification.base.ui.binder

import android.app.AlertDialog
import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieAnimationView
import com.ss.android.buzz.notification.base.ui.holder.audioview.NotificationAudioBubbleView
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ShiningView
import com.ss.android.uilib.util.RelativeTimeFormatter
import id.co.quavinia.R

/**
 * How the notification rows show a notification: its sender's avatar, text, time, type badge,
 * media, voice and live state, and what a tap on it does.
 */
object NotificationBinders {
    private const val READ_STATUS_UNREAD = 0
    private const val READ_STATUS_READ = 2

    /**
     * The parts every notification row has.
     */
    fun bindCommon(
        lifecycleOwner: LifecycleOwner? = null,
        avatarView: AvatarView,
        timeText: TextView,
        notificationText: TextView,
        recommendText: TextView?,
        audioBubble: NotificationAudioBubbleView? = null,
        animView: LottieAnimationView,
        liveBadge: TextView,
        shiningView: ShiningView,
        badgeView: SSImageView,
        itemView: View,
        bean: NotificationBean,
        listener: NotificationClickListener
    ) {
        bindIcon(avatarView, bean.iconType, bean)
        bindAuthInfo(avatarView, bean.user?.userAuthInfo)
        bindTimeText(timeText, bean.createTime)
        bindText(notificationText, bean, listener, notificationText.currentTextColor)
        recommendText?.visibility = View.GONE
        audioBubble?.let { bindAudioBubble(lifecycleOwner, it, bean) }
        // A user who is live gets the live ring, badge and glow.
        val live = (bean.user?.live_room_id ?: 0L) > 0L
        animView.visibility = if (live) View.VISIBLE else View.GONE
        liveBadge.visibility = if (live) View.VISIBLE else View.GONE
        if (live) shiningView.startShining() else shiningView.stopShining()
        badgeView.visibility = if (bean.readStatus == READ_STATUS_UNREAD) View.VISIBLE else View.GONE
        bindItemContent(itemView, avatarView, null, notificationText, listener, bean, badgeView)
    }

    /**
     * The sender's avatar (the default avatar until it loads, or when there is none).
     */
    fun bindIcon(avatarView: AvatarView, iconType: Int?, bean: NotificationBean) {
        avatarView.getAvatarIcon().placeholder(R.drawable.ic_user_avatar_default).circleCrop()
            .load(bean.user?.avatarUrl?.takeIf { it.isNotEmpty() })
    }

    /**
     * The verified mark of a user with auth info.
     */
    fun bindAuthInfo(avatarView: AvatarView, authInfo: String?) {
        avatarView.getLevelIcon().visibility = if (authInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The notification's text (it may hold HTML), with the sender's name at its start in [nameColor].
     */
    fun bindText(textView: TextView, bean: NotificationBean, listener: NotificationClickListener, nameColor: Int) {
        val text = Html.fromHtml(bean.content ?: "").toString()
        val spannable = SpannableString(text)
        val name = bean.user?.screenName
        if (!name.isNullOrEmpty() && text.startsWith(name)) {
            spannable.setSpan(ForegroundColorSpan(nameColor), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
    }

    /**
     * The entrance row's description: the latest notification's text.
     */
    fun bindDesc(textView: TextView, bean: NotificationBean, listener: NotificationClickListener) {
        textView.text = Html.fromHtml(bean.content ?: "").toString()
    }

    /**
     * When the notification came, relative to now ("5 minutes ago"); nothing without a time.
     */
    fun bindTimeText(textView: TextView, createTime: Long?) {
        textView.text = createTime?.let { RelativeTimeFormatter(textView.context).formatTime(it) } ?: ""
    }

    /**
     * The post's thumbnail, hidden when the notification has none.
     */
    fun bindMediaImage(imageView: SSImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.placeholder(R.drawable.w1).load(url)
        }
    }

    /**
     * The badge of the notification's kind on the avatar: like, comment or new follower.
     */
    fun bindTypeIcon(imageView: SSImageView, type: Int?) {
        val icon = when (type) {
            41, 42, 113, 114 -> R.drawable.notification_type_like
            32, 20, 308, 309 -> R.drawable.notification_type_comment
            110 -> R.drawable.notification_type_follow
            else -> 0
        }
        if (icon == 0) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(icon)
        }
    }

    /**
     * The voice of a voice comment, hidden when there is none (the row releases it when recycled).
     */
    fun bindAudioBubble(lifecycleOwner: LifecycleOwner?, audioBubble: NotificationAudioBubbleView, bean: NotificationBean) {
        audioBubble.bind(bean.contentMedia?.audioUrl)
    }

    fun showDivider(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * A tap on the row, its avatar or its text reports the click, marks the notification read
     * (its unread badge goes) and opens its link: the sender's page, else the notification's own.
     */
    fun bindItemContent(
        itemView: View,
        avatarView: View?,
        nameView: View?,
        textView: View,
        listener: NotificationClickListener,
        bean: NotificationBean,
        badgeView: View? = null
    ) {
        val onClick = View.OnClickListener {
            listener.onItemClick(bean.msgId, bean.type ?: 0, bean.logPb ?: "")
            if (bean.readStatus == READ_STATUS_UNREAD) {
                bean.updateReadStatus(READ_STATUS_READ)
                badgeView?.visibility = View.GONE
            }
            val link = bean.link ?: bean.openUrl ?: bean.user?.link
            if (!link.isNullOrEmpty()) {
                listener.onNotifyItemClickRedirect(bean.user?.screenName, bean.user?.avatarUrl, link, bean.msgId)
            }
        }
        itemView.setOnClickListener(onClick)
        avatarView?.setOnClickListener(onClick)
        nameView?.setOnClickListener(onClick)
        textView.setOnClickListener(onClick)
    }

    /**
     * Why the people of a notification are not shown: they chose to stay anonymous.
     */
    fun createInfoDialog(context: Context): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(R.string.notification_anonymous_info)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    fun makeToast(resId: Int, context: Context): Toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)
}
