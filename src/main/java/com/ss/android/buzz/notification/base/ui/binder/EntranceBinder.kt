package com.ss.android.buzz.notification.base.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.notification.base.ui.holder.ItemHolderEight
import com.ss.android.framework.AppInit
import com.ss.android.notification.entity.HeaderNotificationItem
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.listener.onNotifyItemClickRedirect
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.page.SSLabelImageView
import com.ss.android.uilib.util.RelativeTimeFormatter
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * 通知入口
 */
class EntranceBinder constructor(val listener: NotificationClickListener, val readMsg: () -> Unit) : ItemViewBinder<HeaderNotificationItem, ItemHolderEight>() {

    /**
     * Every bind reports the tab to the listener, so binding the same item again reports it again.
     */
    override fun onBindViewHolder(holder: ItemHolderEight, item: HeaderNotificationItem) {
        listener.onTabSelected(item.notificationBean.category, item.notificationBean.msgType)
        // The background color is applied only when containerView and its resources are available.
        val color = holder.containerView?.resources?.getColor(R.color.fi)
        if (color != null) {
            holder.findCachedView(R.id.iv_entrance)!!.setBackgroundColor(color)
        }

        (holder.findCachedView(R.id.iv_entrance) as SSLabelImageView).setImageResource(R.drawable.a6z)
        (holder.findCachedView(R.id.tv_entrance_name) as TextView).text =
            GlobalState.application?.resources?.getString(R.string.iy)
        NotificationBinders.bindDesc(holder.findCachedView(R.id.tv_entrance_desc) as TextView, item.notificationBean, listener)
        (holder.findCachedView(R.id.tv_entrance_time) as TextView).text = item.notificationBean.createTime?.let {
            RelativeTimeFormatter(AppInit.context).formatTime(
                it
            )
        }
        // Both visibilities are set on every bind, so a reused holder does not keep the previous
        // item's state.
        holder.findCachedView(R.id.tv_entrance_time)!!.visibility = View.VISIBLE
        holder.findCachedView(R.id.arrow_icon)!!.visibility = View.GONE
        // Clicking the icon reports the click only when msgType and category are both present. It
        // marks the item read with status 2. It then redirects to the user's link, or to openUrl
        // if there is none. It does not hide the badge or call readMsg.
        holder.findCachedView(R.id.iv_entrance)!!.setOnClickListener {
            item.notificationBean.msgType?.let {
                item.notificationBean.category?.let { category ->
                    listener.onItemClick(
                        item.notificationBean.msgId,
                        it.toInt(),
                        category
                    )
                }
            }
            item.notificationBean.updateReadStatus(2)
            (item.notificationBean.user?.link ?: item.notificationBean.openUrl)?.let { url ->
                listener.onNotifyItemClickRedirect(
                    item.notificationBean.user?.screenName,
                    item.notificationBean.user?.avatarUrl,
                    url
                )
            }
        }
        // The badge shows only when readStatus is 0. A null or any other value hides it.
        if (item.notificationBean.readStatus?.toInt() == 0) {
            (holder.findCachedView(R.id.notification_icon_badge) as SSImageView).visibility =
                View.VISIBLE
        } else {
            (holder.findCachedView(R.id.notification_icon_badge) as SSImageView).visibility =
                View.GONE
        }
        // Only an item still at readStatus 0 is marked read, loses its badge and triggers readMsg.
        holder.itemView.setOnClickListener {
            if (item.notificationBean.readStatus?.toInt() == 0) {
                item.notificationBean.updateReadStatus(2)
                (holder.findCachedView(R.id.notification_icon_badge) as SSImageView).visibility =
                    View.GONE
                readMsg()
            }
            item.notificationBean.msgType?.let {
                item.notificationBean.category?.let { category ->
                    listener.onItemClick(
                        item.notificationBean.msgId,
                        it.toInt(),
                        category
                    )
                }
            }
            // The row click redirects only through openUrl and ignores the user's link.
            item.notificationBean.openUrl?.let {
                listener.onNotifyItemClickRedirect(
                    item.notificationBean.user?.screenName,
                    item.notificationBean.user?.avatarUrl,
                    it
                )
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolderEight {
        return ItemHolderEight(inflater, parent)
    }
}
