package com.ss.android.application.app.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * The app's access to the system notification manager, for posting and cancelling its
 * notifications.
 */
public class NotifyManager {
    private static volatile NotifyManager instance;

    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until the application context is known.
     */
    public NotificationManager getNotificationManager() {
        Context context = GlobalState.appContext;
        if (context == null) {
            return null;
        }
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
