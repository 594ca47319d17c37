package com.ss.android.buzz.notificationinteract.item

import com.ss.android.buzz.notificationinteract.adapter.NotificationInteractState

/**
 * A row of the interaction users list.
 */
abstract class InteractItem

/**
 * The footer shown while the server has more users: binding it asks for the next page.
 */
class LoadMoreItem : InteractItem()

/**
 * The head row that tells how many of the notification's users stay anonymous.
 */
class AnonymousCountItem(val count: Int) : InteractItem() {
    override fun equals(other: Any?) = other is AnonymousCountItem && other.count == count

    override fun hashCode() = count
}

typealias LoadStateItem = NotificationInteractState
