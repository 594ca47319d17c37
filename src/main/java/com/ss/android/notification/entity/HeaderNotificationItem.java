package com.ss.android.notification.entity;

/**
 * The system notifications' entrance (type 50) at the head of the list.
 */
public class HeaderNotificationItem extends BeanNotificationItem {
    public HeaderNotificationItem(NotificationBean bean) {
        super(bean, 7);
    }
}
