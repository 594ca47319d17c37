package com.ss.android.notification.entity;

/**
 * A new-follower notification, with the follow button for the follower.
 */
public class FollowNotificationItem extends BeanNotificationItem {
    public FollowNotificationItem(NotificationBean bean) {
        super(bean, 6);
    }
}
