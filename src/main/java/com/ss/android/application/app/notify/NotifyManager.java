/*
 * A process-wide holder for the system notification service and for the pop-up window page now in
 * front. AbsNotifyPopupWindowActivity registers each page in onCreate and clears it in onDestroy.
 * The page is held weakly, so one the system has released reads back as null even if it was never
 * cleared.
 */
package com.ss.android.application.app.notify;

import android.app.NotificationManager;
import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.application.app.notify.lockscreen.AbsNotifyPopupWindowActivity;

import java.lang.ref.WeakReference;

/**
 * The app's access to the system notification manager, for posting and cancelling its
 * notifications.
 */
public class NotifyManager {
    private static volatile NotifyManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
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
        // The service is looked up on every call rather than cached, so callers get it as soon as
        // the app context is set.
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private WeakReference<AbsNotifyPopupWindowActivity> currentActivity;

    /**
     * The push pop-up window's page now showing; null when none is.
     */
    public AbsNotifyPopupWindowActivity getCurrentActivity() {
        WeakReference<AbsNotifyPopupWindowActivity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public void setCurrentActivity(AbsNotifyPopupWindowActivity activity) {
        // A newer page replaces the earlier one outright; passing null stores a reference that
        // reads back as null.
        currentActivity = new WeakReference<>(activity);
    }

    public void clearCurrentActivity(AbsNotifyPopupWindowActivity activity) {
        // This compares by identity, so a stale page cannot clear a newer one: page A is replaced
        // by B, and A's later onDestroy finds B current and leaves it.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
