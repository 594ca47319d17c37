package com.ss.android.buzz.notificationinteract.adapter

import com.ss.android.buzz.notificationinteract.item.LoadMoreItem

typealias InteractItem = com.ss.android.buzz.notificationinteract.item.InteractItem

/** The footer while more users are to come. */
typealias LoadingItem = LoadMoreItem

/** The list's state row when no user is there. */
typealias EmptyItem = NotificationInteractState

/** The list's state row when a page failed. */
typealias ErrorItem = NotificationInteractState

/**
 * A state row of the list: empty when it carries no exception, failed (with a retry) when it does.
 */
open class NotificationInteractState(val exception: Exception? = null) : InteractItem()
