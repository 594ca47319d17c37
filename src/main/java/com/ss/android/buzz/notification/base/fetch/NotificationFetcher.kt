/*
 * Pulls the cursor and list id from the parse arguments and forwards them to the repository's
 * getNotification.
 */
package com.ss.android.buzz.notification.base.fetch

import com.ss.android.notification.entity.NotificationListResponse
import com.ss.android.notification.data.NotificationParser
import com.ss.android.notification.data.NotificationRepository

class NotificationFetcher(var remote: NotificationRepository) : NotificationParser() {

    override fun parse(args: HashMap<String, Any?>): NotificationListResponse? {
        // A missing key or a wrongly typed value, such as an Int cursor, becomes null instead of
        // throwing.
        val cursor = args["cursor"] as? Long
        val list = args["list_id"] as? Int
        return queryByCursor(cursor, list)
    }

    fun queryByCursor(cursor: Long?, listId: Int?): NotificationListResponse? {
        return remote.getNotification(cursor, listId)
    }
}
