/*
 * Diffs notification list items. Two entries are the same row only when item id, bean type and
 * list id all match and are non-null. Every such pair counts as changed, so the adapter gets a
 * Bundle payload with the new item's create time, unread count and thumbnail URL.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.diff

import android.os.Bundle
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.utils.ui.ListDiffCallback

class NotificationDiffCallback : ListDiffCallback<NotificationItem>() {
    companion object {
        internal const val PAYLOAD_CREATE_TIME_KEY = "create_time"
        internal const val PAYLOAD_UNREAD_COUNT_TIME_KEY = "unread_count"
        internal const val PAYLOAD_THUMB_URL_KEY = "thumb_url"
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An item whose bean is null has a null type, so it never matches any row, not even a copy
        // of itself.
        return (
            oldList[oldItemPosition].itemId == newList[newItemPosition].itemId &&
                oldList[oldItemPosition].itemId != null &&
                oldList[oldItemPosition].bean?.type == newList[newItemPosition].bean?.type &&
                newList[newItemPosition].bean?.type != null &&
                oldList[oldItemPosition].bean?.listId == newList[newItemPosition].bean?.listId &&
                newList[newItemPosition].bean?.listId != null
            )
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Always false, so every matched pair reaches getChangePayload.
        return false
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList[oldItemPosition]
        val bundle = Bundle()
        val notificationItem = newList[newItemPosition]

        // Values come only from the new item; a missing bean stores 0, 0 and a null URL.
        bundle.putLong(PAYLOAD_CREATE_TIME_KEY, notificationItem.bean?.createTime ?: 0L)
        bundle.putInt(PAYLOAD_UNREAD_COUNT_TIME_KEY, notificationItem.bean?.unreadCount ?: 0)
        bundle.putString(PAYLOAD_THUMB_URL_KEY, notificationItem.bean?.contentMedia?.url)

        return if (bundle.size() > 0) bundle else null
    }
}
