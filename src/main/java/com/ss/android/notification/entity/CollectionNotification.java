package com.ss.android.notification.entity;

/**
 * A notification of the notification tab that gathers several users (its user_info list).
 */
public final class CollectionNotification extends BeanNotificationItem {
    public CollectionNotification(NotificationBean bean) {
        super(bean, 9);
    }
}
