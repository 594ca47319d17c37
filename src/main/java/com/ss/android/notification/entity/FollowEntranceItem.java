package com.ss.android.notification.entity;

/**
 * The row at the head of the notification tab that leads to the follow requests: what it shows
 * (title, description, icon and tip dot).
 */
public final class FollowEntranceItem extends NotificationItem {
    private final NotificationHeaderBean state;

    public FollowEntranceItem(NotificationHeaderBean state) {
        super(null, null, 11, null);
        this.state = state;
    }

    public final NotificationHeaderBean getState() {
        return state;
    }
}
