/*
 * Contract for notifications: initialize with a context, show a notification for a trigger string
 * (optionally with an id), set or clear the badge count, and register ActionCallbacks. INSTANCE
 * points to the member-less Instance singleton.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

public interface NotificationHelper {
    public static final Instance INSTANCE = Instance.INSTANCE;

    public static final class Instance {
        public static final Instance INSTANCE = new Instance();
    }

    void clearBadge();

    void initialize(Context context);

    void registerCallback(ActionCallback actionCallback);

    void setBadgeCount(long count);

    void showNotification(Context context, String trigger);

    void showNotificationWithId(Context context, String trigger, int notificationId);
}
