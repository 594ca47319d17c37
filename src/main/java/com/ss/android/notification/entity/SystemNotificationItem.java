package com.ss.android.notification.entity;

/**
 * A notification that shows the post's media.
 */
public final class SystemNotificationItem extends BeanNotificationItem {
    public SystemNotificationItem(NotificationBean bean) {
        super(bean, 5);
    }
}
