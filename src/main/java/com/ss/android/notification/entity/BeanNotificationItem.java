/*
 * Base for rows built from one NotificationBean. The bean goes to NotificationItem along with the
 * subclass's item type, and is also kept here for getNotificationBean.
 */
package com.ss.android.notification.entity;

/**
 * A row that shows one notification.
 */
public abstract class BeanNotificationItem extends NotificationItem {
    private final NotificationBean notificationBean;

    protected BeanNotificationItem(NotificationBean notificationBean, int itemType) {
        super(notificationBean, itemType);
        this.notificationBean = notificationBean;
    }

    public final NotificationBean getNotificationBean() {
        return notificationBean;
    }
}
