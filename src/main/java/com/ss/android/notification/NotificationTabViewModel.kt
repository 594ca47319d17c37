package com.ss.android.notification

import androidx.lifecycle.LiveData

/**
 * The notification tab's data as the main page shows it: the unread count on its badge.
 */
interface NotificationTabViewModel {
    val unreadCount: Int?

    val unreadCountData: LiveData<Int>

    fun initData()

    fun setNeedRefresh(needRefresh: Boolean)

    fun refresh()
}
