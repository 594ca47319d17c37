/*
 * Accumulates paged interact-user responses into one response and turns it into adapter rows. The
 * repository passes each new page through mergeResponses and keeps the result as its cache, then
 * calls toItems on that cache. The cursor chosen here is read back as max_cursor for the next
 * request.
 */
package com.ss.android.buzz.notificationinteract.repository

import com.ss.android.buzz.notificationinteract.adapter.EmptyItem
import com.ss.android.buzz.notificationinteract.adapter.ErrorItem
import com.ss.android.buzz.notificationinteract.adapter.InteractItem
import com.ss.android.buzz.notificationinteract.adapter.LoadingItem
import com.ss.android.buzz.notificationinteract.adapter.NotificationInteractRange
import com.ss.android.buzz.notificationinteract.adapter.UserInteractItem
import com.ss.android.buzz.notificationinteract.model.BuzzInteractUsersDataResp
import com.ss.android.buzz.notificationinteract.model.BuzzNotificationInteractItem

object InteractDataMerger {
    fun mergeResponses(cachedData: BuzzInteractUsersDataResp?, preparedData: BuzzInteractUsersDataResp) = mergeResultData(cachedData, preparedData)

    /**
     * Returns preparedData for the first page, its min_behot_time as the next cursor. Later pages are appended after the cached
     * notifications, in order and without removing duplicates. hasMore, the times and the
     * exception always come from the newest response.
     */
    fun mergeResultData(cachedData: BuzzInteractUsersDataResp?, preparedData: BuzzInteractUsersDataResp): BuzzInteractUsersDataResp {
        // With no cache, the page itself is returned and mutated. For example, minBehotTime 500
        // sets nextCursor to 500, and a null minBehotTime sets it to null.
        val result = cachedData ?: return preparedData.apply { nextCursor = minBehotTime }
        val list = ArrayList<BuzzNotificationInteractItem>()
        result.notifications?.let { list.addAll(it) }
        preparedData.notifications?.let { list.addAll(it) }
        // The cursor falls back to the page's own nextCursor when minBehotTime is null or 0. For
        // example, minBehotTime 0 with nextCursor 300 gives 300, while minBehotTime 800 gives 800.
        return BuzzInteractUsersDataResp(list, preparedData.hasMore, preparedData.maxBehotTime, preparedData.minBehotTime, preparedData.minBehotTime?.takeIf { it != 0L } ?: preparedData.nextCursor, preparedData.exception)
    }

    fun toItems(data: BuzzInteractUsersDataResp?, start: Int, number: Int) = buildItems(data, start, number)

    private fun buildItems(data: BuzzInteractUsersDataResp?, start: Int, number: Int): List<InteractItem> {
        val newListItems = ArrayList<InteractItem>()

        if (data == null) {
            newListItems.add(EmptyItem())
            return newListItems
        }

        data.notifications?.let {
            for (notification in it) {
                // Notifications without a user are skipped, so they never produce a row.
                val user = notification.user ?: continue
                newListItems.add(UserInteractItem(user, notification))
            }
        }

        when {
            // Only the first matching case adds a trailing row: an error wins over loading more,
            // and EmptyItem is added only when neither applies and no user rows exist.
            data.exception != null -> newListItems.add(ErrorItem(data.exception!!))
            data.hasMore == true -> newListItems.add(LoadingItem())
            newListItems.isEmpty() -> newListItems.add(EmptyItem())
            // The hint row ends a finished list only when start is non-zero. It carries start and
            // number, and the repository passes the message type as number.
            data.hasMore == false && start != 0 -> newListItems.add(NotificationInteractRange(start, number))
        }

        return newListItems
    }
}
