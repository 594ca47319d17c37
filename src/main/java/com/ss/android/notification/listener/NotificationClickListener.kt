package com.ss.android.notification.listener

/**
 * What a notification row reports to its page: clicks, redirects (the position is -1 when the
 * caller leaves it out), the shown tab and badge changes.
 */
interface NotificationClickListener {
    fun onItemClick(groupId: Long, adId: Int, url: String)

    fun onNotifyItemClickRedirect(userId: String?, sourceId: String?, source: String, position: Long = -1L)

    fun onTabSelected(tabName: String?, type: Int?)

    fun onBadgeChanged(unReadCount: Int)
}
