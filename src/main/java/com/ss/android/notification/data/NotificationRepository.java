/*
 * Declares data access for notifications: a list fetched by a time and a type, and the list of
 * tabs.
 */
package com.ss.android.notification.data;

import com.ss.android.notification.entity.NotificationTabListResp;
import com.ss.android.notification.entity.NotificationListResponse;

public interface NotificationRepository {
    NotificationListResponse getNotification(Long time, Integer type);
    NotificationTabListResp getTabList();
}
