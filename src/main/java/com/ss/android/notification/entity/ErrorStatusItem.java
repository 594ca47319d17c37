package com.ss.android.notification.entity;

import com.ss.android.notification.util.NotificationDataStatus;

/**
 * The single row of a list that has no items to show: empty, no network or not found.
 */
public final class ErrorStatusItem extends NotificationItem {
    private final NotificationDataStatus errorStatus;

    public ErrorStatusItem(NotificationDataStatus errorStatus) {
        super(null, null, 2, null);
        this.errorStatus = errorStatus;
    }

    public final NotificationDataStatus getErrorStatus() {
        return errorStatus;
    }
}
