package com.ss.android.notification.entity;

/**
 * A notification of type 110 (new follower), shown as a follow notification.
 */
public final class UnknownNotificationItem extends FollowNotificationItem {
    public UnknownNotificationItem(NotificationBean bean) {
        super(bean);
    }
}
