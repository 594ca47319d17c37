package com.ss.android.notification.entity;

/**
 * A row naming the time the notifications below it are from.
 */
public final class TimeHeaderItem extends NotificationItem {
    private final String time;

    public TimeHeaderItem(String time) {
        super(null, null, 10, null);
        this.time = time;
    }

    public final String getTime() {
        return time;
    }
}
