/*
 * List item that carries a header bean as page state, read through getState.
 */
package com.ss.android.notification.entity;

public final class NotificationPageState extends NotificationItem {

    public NotificationHeaderBean state;

    public final NotificationHeaderBean getState() {
        return state;
    }
}
