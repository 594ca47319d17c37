/*
 * Tells the list diff when two interaction rows stand for the same entry. User rows compare by
 * user id and other rows by equality, and contents are always reported unchanged.
 */
package com.ss.android.buzz.notificationinteract.binder

import com.ss.android.buzz.notificationinteract.item.InteractItem
import com.ss.android.buzz.notificationinteract.adapter.UserInteractItem
import com.ss.android.utils.ui.ListDiffCallback

class NotificationDiffCallback : ListDiffCallback<InteractItem>() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems()[oldItemPosition]
        val newItem = newItems()[newItemPosition]
        return if (oldItem is UserInteractItem && newItem is UserInteractItem) {
            // Two user rows that both have a null user compare as the same item, because null
            // equals null.
            oldItem.user?.userId == newItem.user?.userId
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Because this is always true, a row that keeps its identity never gets a change
        // notification from the diff.
        return true
    }
}
