package com.ss.android.notification.entity;

/**
 * A follow request waiting for the user's answer (agree or delete).
 */
public class MessageNotificationItem extends BeanNotificationItem {
    public MessageNotificationItem(NotificationBean bean) {
        super(bean, 11);
    }
}
