package com.ss.android.notification.entity;

/**
 * A notification of an action on the user's posts (like, comment, share...) with no media.
 */
public final class ActionNotificationItem extends BeanNotificationItem {
    public ActionNotificationItem(NotificationBean bean) {
        super(bean, 4);
    }
}
