package com.ss.android.notification.entity;

/**
 * A notification from one or two users, shown with their avatars and no thumbnail.
 */
public class SimpleNotificationItem extends BeanNotificationItem {
    public SimpleNotificationItem(NotificationBean bean) {
        super(bean, 10);
    }
}
