package com.ss.android.notification.entity;

/**
 * An official (system) notification of the notification tab, shown as the entrance row.
 */
public final class CollectionOfficialItem extends HeaderNotificationItem {
    public CollectionOfficialItem(NotificationBean bean) {
        super(bean);
    }
}
