package com.ss.android.notification.entity;

/**
 * A notification of the notification tab from one user, with the post's thumbnail.
 */
public final class CollectionMediaItem extends BeanNotificationItem {
    public CollectionMediaItem(NotificationBean bean) {
        super(bean, 8);
    }
}
